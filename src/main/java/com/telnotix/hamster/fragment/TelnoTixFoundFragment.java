/*
 * Builds the parent order-list screen unchanged, then hides its back button.
 */
package com.telnotix.hamster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltarix.android.lzxmf.R;

/**
 * The third tab of the main screen, MainTabs' order tab, which opens only after sign-in: the
 * signed-in user's orders, the same list Mine switches to, without its way back to Mine.
 */
public class TelnoTixFoundFragment extends TelnoTixOrderListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Must run after super.onCreateView, since the view exists only then. The parent's layout
        // must contain top_view_back, or this line throws NullPointerException.
        view.findViewById(R.id.top_view_back).setVisibility(View.GONE);
        return view;
    }
}
