/*
 * A TextView with single-line mode turned off in both constructors, so the text from setContent
 * breaks across lines at the view's width.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that wraps onto as many lines as it needs.
 */
public class TelnoTixAutoReturnView extends TextView {

    public TelnoTixAutoReturnView(Context context) {
        this(context, null);
    }

    public TelnoTixAutoReturnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(false);
    }

    public void setContent(String content) {
        setText(content);
    }
}
