/*
 * Only fixes the style; content and behaviour are left to the caller, as with any Dialog.
 */
package com.telnotix.component.view;

import android.app.Dialog;
import android.content.Context;

import com.meltarix.android.lzxmf.R;

/**
 * A plain dialog in the app's dialog style.
 */
public class TelnoTixDialog extends Dialog {

    public TelnoTixDialog(Context context) {
        super(context, R.style.dialog);
    }
}
