/*
 * The constructor adds two plain views to the activity's decor view, sized to the status and
 * navigation bar heights and pinned to its top and bottom. The setters then only switch their
 * visibility and background. Both start hidden, so nothing shows until enabled.
 */
package com.telnotix.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the system bars of a window drawn under translucent bars: a view of each bar's height is
 * laid over the top (status bar) and bottom (navigation bar) of the window's decor view.
 */
public class StatusBarHelper {

    private final View statusBarTint;
    private final View navigationBarTint;

    public StatusBarHelper(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTint = addTint(decor, ScreenUtils.getStatusBarHeight(activity), Gravity.TOP);
        navigationBarTint = addTint(decor, ScreenUtils.getNavigationBarHeight(activity), Gravity.BOTTOM);
    }

    private static View addTint(ViewGroup decor, int height, int gravity) {
        View tint = new View(decor.getContext());
        // The decor view is a FrameLayout, so FrameLayout params with a gravity place the tint at
        // the top or bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        tint.setLayoutParams(params);
        tint.setVisibility(View.GONE);
        // Added last, so it draws above the content already in the decor view.
        decor.addView(tint);
        return tint;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTint.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTint.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int resId) {
        statusBarTint.setBackgroundResource(resId);
    }

    public void setNavigationBarTintResource(int resId) {
        navigationBarTint.setBackgroundResource(resId);
    }
}
