package com.telnotix.hamster.location;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * Taps a view and runs what it posts. ButterKnife's click debounce is one static flag, turned back on
 * by a task on the looper; a tap at the end of an earlier test can leave it off, so it is set on first.
 */
public final class Taps {

    private Taps() {
    }

    public static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
