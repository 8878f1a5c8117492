/*
 * Wraps an android.app.Dialog that is created lazily. The subclass constructor passes the layout
 * and style, prepare() creates the Dialog, inflates the layout and binds it, and show() and
 * dismiss() act on that Dialog. The dialog field stays null until prepare() runs. Subclasses that
 * touch their views or the window therefore call prepare() first, in their constructor or builder.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog built from one layout in one style. prepare() inflates the layout and hands it to
 * bindViews once; show() prepares first when needed. Closing by back key or outside touch goes
 * through dismiss(), so a subclass that overrides dismiss() hears of every close.
 */
public abstract class BaseDialog {

    protected Context context;
    public Dialog dialog;
    private final int layoutRes;
    private final int styleRes;

    public BaseDialog(Context context, int layoutRes, int styleRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.styleRes = styleRes;
    }

    public abstract void bindViews(View view);

    /**
     * Returns at once when a dialog already exists, so bindViews runs only once and a second
     * show() reuses the same views and listeners.
     */
    public void prepare() {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(context, styleRes);
        // Inflating with the dialog's context gives the layout the style's theme; with no parent,
        // the root's own layout attributes are not applied.
        View view = LayoutInflater.from(dialog.getContext()).inflate(layoutRes, null);
        dialog.setContentView(view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                dismiss();
            }
        });
        bindViews(view);
    }

    public void show() {
        prepare();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isOpen() {
        return dialog != null && dialog.isShowing();
    }
}
