/*
 * Adds no behaviour to ScrollView; both constructors pass straight through, so layouts and code
 * can name it.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The main screen's scrolling container.
 */
public class TelnoTixNewScrollView extends ScrollView {

    public TelnoTixNewScrollView(Context context) {
        super(context);
    }

    public TelnoTixNewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
