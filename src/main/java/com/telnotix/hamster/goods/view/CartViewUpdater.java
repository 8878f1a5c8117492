/*
 * Contract for a cart view that can recompute its height and top margin.
 */
package com.telnotix.hamster.goods.view;

public interface CartViewUpdater {

	public void updateViewHeight();
	
	public void updateViewTopMargin();
}
