/*
 * Overrides only measuring: any height spec other than EXACTLY is swapped for a very large AT_MOST
 * one, so ListView measures all its rows.
 */
package com.telnotix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for use inside a scrolling parent: as tall as all its rows, unless ListViewHeightUtil (or the
 * layout) has given it an exact height.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // MeasureSpec keeps its mode in the top two bits, so a size shifted right by two is
            // the largest that fits.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
