/*
 * Adds nothing to MyListView but the two constructors that let layouts and code create it; all its
 * behaviour comes from MyListView.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telnotix.util.MyListView;

/**
 * A ListView as tall as all its rows, for use inside a scrolling parent (MyListView under this package's name).
 */
public class TelnoTixMyListView extends MyListView {

    public TelnoTixMyListView(Context context) {
        super(context);
    }

    public TelnoTixMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
