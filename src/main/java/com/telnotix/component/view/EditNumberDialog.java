/*
 * The constructor stores the text, calls prepare() so bindViews fills the field, then asks for the
 * soft keyboard whenever the window shows. Callers read editText and hook cancelView and
 * confirmView.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.meltarix.android.lzxmf.R;

/**
 * Edits a count: a number field filled with the current count, with cancel and confirm views
 * whose clicks the caller handles.
 */
public class EditNumberDialog extends BaseDialog {

    public View cancelView;
    public View confirmView;
    public EditText editText;
    private final String number;

    public EditNumberDialog(Context context, String number) {
        super(context, R.layout.dialog_edit_number, R.style.dialog);
        this.number = number;
        prepare();
        // Needs the window that prepare() made; this mode keeps the keyboard up so typing can
        // start at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void bindViews(View view) {
        editText = (EditText) view.findViewById(R.id.edit_number_text);
        cancelView = view.findViewById(R.id.edit_number_cancel);
        confirmView = view.findViewById(R.id.edit_number_confirm);
        editText.setText(number);
        // Puts the cursor after the last character, e.g. after the 3 of "123", so typing appends.
        editText.setSelection(editText.getText().length());
    }
}
