/*
 * Stores the host main activity, the application and the resources in onAttach, so subclasses can
 * use them from attachment on. The screen-size helpers ask ScreenUtils about the current activity.
 */
package com.telnotix.hamster.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.meltarix.android.lzxmf.TelnoTixApplication;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.util.ScreenUtils;

/**
 * Base of the main screen's tabs: the main screen, the application and the resources, set when
 * the fragment is attached.
 */
public class TelnoTixBaseFragment extends Fragment {

    protected TelnoTixMainActivity mainActivity;
    protected TelnoTixApplication application;
    protected Resources resources;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the fragment can only attach to the main activity. Any other host throws
        // ClassCastException here.
        mainActivity = (TelnoTixMainActivity) context;
        application = (TelnoTixApplication) context.getApplicationContext();
        resources = context.getResources();
    }

    public int getStatusBarHeight() {
        return ScreenUtils.getStatusBarHeight(getActivity());
    }

    /** The shorter side of the screen, in pixels. */
    public int getMinScreenSize() {
        // For example, a 1080 by 1920 screen gives 1080 in either orientation.
        return Math.min(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
    }
}
