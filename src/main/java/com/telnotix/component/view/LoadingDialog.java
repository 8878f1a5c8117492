/*
 * Extends Dialog directly rather than BaseDialog: the private constructor sets the content view
 * and looks up the text, and create() is the only way to get one.
 */
package com.telnotix.component.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;

/**
 * A spinner with a line of text, shown while a request runs. It shows only over a live activity:
 * a component made on the application context keeps it hidden.
 */
public class LoadingDialog extends Dialog {

    private final Context owner;
    private final TextView textView;

    private LoadingDialog(Context context) {
        super(context, R.style.dialog);
        owner = context;
        setContentView(R.layout.dialog_loading);
        textView = (TextView) findViewById(R.id.loading_text);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setLoadingText(String text) {
        textView.setText(text);
    }

    @Override
    public void show() {
        // A non-Activity owner, or an activity that is already finishing, makes show() do nothing,
        // so callers may call it without checking first.
        if (owner instanceof Activity && !((Activity) owner).isFinishing()) {
            super.show();
        }
    }
}
