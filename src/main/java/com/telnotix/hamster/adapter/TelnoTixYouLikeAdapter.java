/*
 * Pages a fixed list of ready-made views in a loop: the page count is effectively unbounded, and
 * each position maps onto the list by remainder. The same View objects are attached again each
 * time, so a view is first detached from any earlier parent before being added to the pager.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class TelnoTixYouLikeAdapter extends PagerAdapter {
	private Context context;

	List<View> views;// 传过来的View列表

	public TelnoTixYouLikeAdapter(Context context, List<View> views) {
		this.context = context;
		this.views = views;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	public int getCount() {

		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 循环翻页：按列表大小取模
		position %= views.size();
		if (position < 0) {
			position = views.size() + position;
		}
		View view = views.get(position);
		// A View can have only one parent, so addView would throw if the view were still attached
		// elsewhere.
		ViewParent vp = view.getParent();
		if (vp != null) {
			ViewGroup parent = (ViewGroup) vp;
			parent.removeView(view);
		}
		container.addView(view);
		return views.get(position % views.size());
	}

	/**
	 * Pages are keyed by the view itself, so the identity check matches what instantiateItem
	 * returns.
	 */
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}
