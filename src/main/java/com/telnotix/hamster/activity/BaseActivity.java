/*
 * Gives every screen a shared setup: onCreate caches the application, the resources and the screen
 * itself as a context for subclasses. Helpers tint the status bar and report its height.
 * Subclasses must call super.onCreate before they use these fields.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.meltarix.android.lzxmf.TelnoTixApplication;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.util.ScreenUtils;

/**
 * Base of the app's screens: the application, the resources and the screen itself as a
 * context, a title bar a screen may find into topView, and the status bar colour.
 */
public class BaseActivity extends Activity {

    /**
     * Cast from getApplication, so the application class must be TelnoTixApplication or onCreate
     * throws ClassCastException.
     */
    protected TelnoTixApplication application;
    protected Resources resources;
    protected Context context;
    protected TelnoTixTopView topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (TelnoTixApplication) getApplication();
        resources = getResources();
        context = this;
    }

    public void setStatusBarColor(int colorRes) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(colorRes));
        }
    }

    public int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight(this);
    }

    /**
     * Sets up the title bar. Screens of this package that have one override it and call it
     * themselves once their views are found.
     */
    void initTopView() {
    }
}
