/*
 * Wraps one Toast made in the constructor at the short length; the setters change that same toast
 * before show().
 */
package com.telnotix.component.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message that shows for a moment and goes by itself. setGravity places it on the screen;
 * setDuration takes milliseconds and picks the nearer of the two toast lengths.
 */
public class MessageDialog {

    private final Toast toast;

    public MessageDialog(Context context, String message) {
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public MessageDialog(Context context, int messageRes) {
        toast = Toast.makeText(context, messageRes, Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setDuration(int millis) {
        // Only values above 2000 choose the long length: 2000 stays short and 2001 is long; zero
        // and negative values are short.
        toast.setDuration(millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void show() {
        toast.show();
    }
}
