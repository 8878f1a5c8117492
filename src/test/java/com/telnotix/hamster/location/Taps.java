package com.telnotix.hamster.location;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

/**
 * Taps a view and runs what it posts (ButterKnife's click debounce turns itself back on from the looper).
 */
public final class Taps {

    private Taps() {
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
