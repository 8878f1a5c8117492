/*
 * Gives subclasses one call that focuses an EditText and then asks the input method to show the
 * keyboard for it.
 */
package com.telnotix.hamster.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Base of the screens that edit one thing: it can bring up the keyboard on a field.
 */
public class TelnoTixSecondaryActivity extends BaseActivity {

    public void showSoftInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a request that the system may decline.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
