/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentPagerAdapter: getItem returns
 * the fragment at the position and getCount the list size.
 */
package com.telnotix.hamster.goods.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class TelnoTixProductDetailPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = null;
    private List<String> titles = null;


    public TelnoTixProductDetailPagerAdapter(FragmentManager fm,
                                          List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public TelnoTixProductDetailPagerAdapter(FragmentManager fm,
                                          List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public TelnoTixProductDetailPagerAdapter(FragmentManager fm,
                                          Fragment... fragments) {
        super(fm);
        // Arrays.asList wraps the argument array in a fixed-size list, so this list cannot grow or
        // shrink.
        this.fragments = Arrays.asList(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    /**
     * Every page gets an empty title, whichever constructor was used.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
