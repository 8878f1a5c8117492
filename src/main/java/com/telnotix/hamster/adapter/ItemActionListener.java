/*
 * Callbacks to select or remove items by id and to report the selected index and the total count.
 */
package com.telnotix.hamster.adapter;

public interface ItemActionListener {
	public void onSelected(String id);
	public void onSelectedAt(String id,int position);
	public void onRemoved(String id);
	public int getSelectedIndex();
	public int getTotalCount();
}
