/*
 * Feeds a ViewPager from a fixed list of views. Two or more views seem endless because the adapter
 * reports Integer.MAX_VALUE pages and maps each position back onto the list by remainder.
 * instantiateItem detaches a view from any former parent before adding it, since one view object
 * serves many positions; destroyItem leaves views in place.
 */
package com.telnotix.hamster.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

public class TelnoTixCirculatoryPagerAdapter extends PagerAdapter {
	public ArrayList<View> views;
	View currentView;

	public TelnoTixCirculatoryPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		if (views.size() == 0) {
			return 0;
		} else if (views.size() == 1) {
			return 1;
		} else {
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (views.size() == 0) {
			return null;
		} else if (views.size() == 1) {
			currentView = views.get(position);
			container.addView(currentView);
			return currentView;
		}

		// For example, with 3 views, position 7 maps to 7 % 3 = 1; the negative check keeps the
		// index in range for a negative position.
		position = position % views.size();
		if (position < 0) {
			position = views.size() + position;
		}
		currentView = views.get(position);
		// A view can have only one parent, so it is removed from wherever it was before being
		// added here.
		ViewParent vp = currentView.getParent();
		if (vp != null) {
			ViewGroup parent = (ViewGroup)vp;
			parent.removeView(currentView);
		}
		container.addView(currentView);
		return currentView;
	}

}
