/*
 * Measures every row the adapter can produce and sets the list's layout height to their sum plus
 * dividers, capped by an optional maximum; the one-argument form has no cap.
 */
package com.telnotix.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a ListView that sits inside a scrolling parent to the height of all its rows.
 */
public class ListViewHeightUtil {

    public static void setListViewHeight(ListView listView) {
        setListViewHeight(listView, Integer.MAX_VALUE);
    }

    /** As tall as its rows, but no taller than maxHeight pixels. */
    public static void setListViewHeight(ListView listView, int maxHeight) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before the list's first layout its width is 0, so rows are then measured with no width
        // limit.
        int width = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        // n rows have n-1 dividers. For example, three 100 px rows with 2 px dividers give 304,
        // and an empty adapter adds nothing.
        height += listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        // Needs layout params, so the list must already sit in a layout.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = Math.min(height, maxHeight);
        listView.setLayoutParams(params);
    }
}
