/*
 * Lifecycle and playback callbacks that a host forwards to animated sections.
 */
package com.telnotix.hamster.home.view;

public interface PlayControl {
    public void startPlay();

    public void onResume();

    public void onDetach();

    public void onDestroy();

    public void onRefresh();
}
