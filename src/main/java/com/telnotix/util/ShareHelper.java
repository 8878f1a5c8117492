/*
 * Builds a plain-text ACTION_SEND intent and wraps it in the system chooser, started from the
 * given activity, so the user picks the target app.
 */
package com.telnotix.util;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {

    /** Offers the text (a link) to the apps that can send text, through the system chooser. */
    public static void share(Activity activity, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
