/*
 * Only supplies a default background; its size comes from the layout that places it.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meltarix.android.lzxmf.R;

/**
 * A grey gap between two sections; a layout may give it another background.
 */
public class TelnoTixMyGraygapView extends View {

    public TelnoTixMyGraygapView(Context context) {
        this(context, null);
    }

    public TelnoTixMyGraygapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in the layout is kept; only when none is set does the ui_gap colour
        // apply.
        if (getBackground() == null) {
            setBackgroundResource(R.color.ui_gap);
        }
    }
}
