/*
 * Pager adapter that loops over a fixed list of views by reporting a very large page count and
 * mapping each page position back onto the list with a modulo.
 */
package com.telnotix.hamster.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;

/**
 * 可实现无限循环的轮播图
 */
public class TelnoTixCirculatoryPagerAdapter extends PagerAdapter {

    public ArrayList<View> views;
    /**
     * The last view handed out by instantiateItem; only that method writes it.
     */
    View currentView;

    public TelnoTixCirculatoryPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // With two or more views the count is Integer.MAX_VALUE, so swiping appears endless; zero
        // or one view gives a normal count.
        int count = 0;
        if (views.size() == 0) {
            count = 0;
        } else if (views.size() == 1) {
            count = 1;
        } else {
            count = Integer.MAX_VALUE;
        }
        return count;
    }

    /**
     * Views are never removed here; instead, instantiateItem detaches a view from its current
     * parent before adding it again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (views.size() == 0) {
            view = null;
        } else if (views.size() == 1) {
            currentView = views.get(position);
            if (currentView.getParent() != null) {
                ((ViewGroup) currentView.getParent()).removeView(currentView);
            }
            container.addView(currentView);
            view = currentView;
        } else {
            // Maps a page to a list index: page 7 with 3 views gives 1, and the negative check
            // turns -1 into 2.
            int p = position % views.size();
            if (p < 0) {
                p = p + views.size();
            }
            currentView = views.get(p);
            ViewParent vp = currentView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(currentView);
            }
            container.addView(currentView);
            view = currentView;
        }

        return view;
    }

    @Override
    public int getItemPosition(Object item) {
        // POSITION_NONE makes the pager recreate every page when notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
