/*
 * Binds the dialog_confirm layout. The constructor stores the texts and calls prepare(), whose
 * bindViews fills the title and message and looks up the three buttons. Callers then pick one- or
 * two-button mode with setStyle and attach click listeners. No button closes the dialog by itself,
 * so each listener must call dismiss().
 */
package com.telnotix.component.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;

/**
 * A title and a message with a cancel and a confirm button, or with one button when the style
 * is STYLE_SINGLE. The dialog is built at once, so its buttons and window can be set before show().
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * Any other value passed to setStyle, such as 0, gives the two-button row.
     */
    private static final int STYLE_SINGLE = 1;

    public TextView confirmButton;
    public TextView cancelButton;
    public TextView singleButton;
    private View twoButtons;
    private final String title;
    private final String message;

    public ConfirmDialog(Context context, String title, String message) {
        super(context, R.layout.dialog_confirm, R.style.dialog);
        this.title = title;
        this.message = message;
        // prepare() runs here so the public button fields are set as soon as the constructor
        // returns; title and message are assigned before it because bindViews reads them.
        prepare();
    }

    public ConfirmDialog(Context context, int titleRes, int messageRes) {
        this(context, context.getString(titleRes), context.getString(messageRes));
    }

    @Override
    public void bindViews(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.confirm_title);
        TextView messageView = (TextView) view.findViewById(R.id.confirm_message);
        titleView.setText(title);
        // A null or empty title hides its view, so a message-only dialog takes no title space; the
        // message line below works the same way.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        twoButtons = view.findViewById(R.id.confirm_two_buttons);
        confirmButton = (TextView) view.findViewById(R.id.confirm_ok);
        cancelButton = (TextView) view.findViewById(R.id.confirm_cancel);
        singleButton = (TextView) view.findViewById(R.id.confirm_single);
    }

    /**
     * Relies on bindViews having run, which the constructor guarantees; until setStyle is called,
     * the layout's own visibility stands.
     */
    public void setStyle(int style) {
        boolean single = style == STYLE_SINGLE;
        twoButtons.setVisibility(single ? View.GONE : View.VISIBLE);
        singleButton.setVisibility(single ? View.VISIBLE : View.GONE);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setSingleListener(View.OnClickListener listener) {
        singleButton.setOnClickListener(listener);
    }
}
