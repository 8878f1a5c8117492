/*
 * Adds a section-and-item title lookup to the sticky list headers adapter and redeclares its
 * getHeaderView.
 */
package com.telnotix.hamster.adapter;

import android.view.View;
import android.view.ViewGroup;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public interface StickyHeaderAdapter extends StickyListHeadersAdapter{

	public abstract String getSectionTitle(int section, int item);

	@Override
	public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

}
