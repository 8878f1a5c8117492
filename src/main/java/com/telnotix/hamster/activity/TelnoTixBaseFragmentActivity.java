/*
 * Base for screens that hold fragments. onCreate caches the application, cast to
 * TelnoTixApplication, so subclasses may read application only after super.onCreate. The status
 * bar height comes from ScreenUtils.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meltarix.android.lzxmf.TelnoTixApplication;
import com.telnotix.util.ScreenUtils;

/**
 * Base of the screens that hold fragments: the application, which holds the signed-in user, and
 * the status bar height.
 */
public class TelnoTixBaseFragmentActivity extends FragmentActivity {

    protected TelnoTixApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (TelnoTixApplication) getApplication();
    }

    public int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight(this);
    }
}
