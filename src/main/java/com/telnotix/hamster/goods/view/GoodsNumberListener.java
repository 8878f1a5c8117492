/*
 * Callback that receives a goods count whenever that number changes.
 */
package com.telnotix.hamster.goods.view;

public interface GoodsNumberListener {

	abstract void onNumberChanged(int number);
}
