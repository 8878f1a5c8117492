/*
 * Builds a row of comment-type tabs in the caller's LinearLayout; a subclass reacts to a choice in
 * onTabChanged. The child at zero-based slot i has tab index i + 1, and selectedTab holds that
 * 1-based index. Rebuilding through setTabData keeps the stored index and colours again, so a
 * selection made earlier survives new data.
 */
package com.telnotix.hamster.goods.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

/**
 * The comment type tabs: one tab a type, each with its title and count, in the given layout.
 * Tabs are numbered from 1; the chosen one is drawn in the theme colour and reported through
 * onTabChanged.
 */
public abstract class CommentTabs {

    private Activity activity;
    private LinearLayout tabLayout;
    /**
     * 0 matches no tab because indices start at 1, so every tab is drawn black until selectTab
     * runs.
     */
    private int selectedTab = 0;

    public CommentTabs(Activity activity, LinearLayout tabLayout) {
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    public abstract void onTabChanged(int index);

    /**
     * Neither the range nor a repeat of the current tab is checked, so reselecting a tab fires
     * onTabChanged again. Colours are updated before the callback.
     */
    public void selectTab(int index) {
        selectedTab = index;
        updateTabColors();
        onTabChanged(index);
    }

    /**
     * Builds the tabs again from the titles and the counts (same order).
     */
    public void setTabData(ArrayList<String> titles, ArrayList<String> counts) {
        tabLayout.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            View tab = LayoutInflater.from(activity).inflate(R.layout.item_comment_tab, tabLayout, false);
            ((TextView) tab.findViewById(R.id.comment_tab_title)).setText(titles.get(i));
            ((TextView) tab.findViewById(R.id.comment_tab_count)).setText(i < counts.size() ? counts.get(i) : "0");
            // A final copy for the click listener, shifted to the 1-based numbering.
            final int index = i + 1;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabLayout.addView(tab);
        }
        // Recolouring after the rebuild makes an earlier selection apply to the new views. For
        // example, selectedTab 2 highlights the second new tab.
        updateTabColors();
    }

    private void updateTabColors() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            // Child i is the chosen tab when i + 1 equals selectedTab.
            int color = activity.getResources().getColor(i + 1 == selectedTab ? R.color.public_theme_color_normal : R.color.my_black);
            ((TextView) tabLayout.getChildAt(i).findViewById(R.id.comment_tab_title)).setTextColor(color);
            ((TextView) tabLayout.getChildAt(i).findViewById(R.id.comment_tab_count)).setTextColor(color);
        }
    }
}
