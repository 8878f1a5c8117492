/*
 * Inflates view_error into this vertical layout and keeps its text view, so setErrorText changes
 * the reason while the image comes from the layout.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;

/**
 * Shown in place of content that could not be had: an image and the reason.
 */
public class TelnoTixErrorView extends LinearLayout {

    private final TextView errorText;

    public TelnoTixErrorView(Context context) {
        this(context, null);
    }

    public TelnoTixErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_error, this, true);
        // Looked up once after inflating, so the layout must contain error_text.
        errorText = (TextView) findViewById(R.id.error_text);
    }

    public void setErrorText(String text) {
        errorText.setText(text);
    }
}
