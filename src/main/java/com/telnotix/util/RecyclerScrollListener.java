/*
 * Calls onHide after the user scrolls down more than 50 pixels, and onShow after scrolling back up
 * more than 50 pixels or whenever the first item is visible. Only scrolling in the direction that
 * would toggle the state is added to scrollDistance, and the sum resets on each toggle. The
 * RecyclerView must use a LinearLayoutManager, because the layout manager is cast to that type.
 */
package com.telnotix.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Describe 流式滑动监听
 */

public abstract class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    private boolean isShown = true;
    /**
     * Starts at 20, so the first hide needs a little over 30 more pixels of downward scrolling.
     */
    private int scrollDistance = 20;
    private static final int THRESHOLD = 50;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        if (firstVisibleItem == 0){
            if (!isShown){
                onShow();
                isShown = true;
            }
        }else if ((scrollDistance > THRESHOLD) && isShown) {
            isShown = false;
            scrollDistance = 0;
            onHide();

        } else if ((scrollDistance < -THRESHOLD) && !isShown) {
            isShown = true;
            scrollDistance = 0;
            onShow();
        }

        // dy is added after the checks, so the toggle fires on the callback after the sum passes
        // 50.
        if ((isShown && (dy > 0)) || ((!isShown) && (dy < 0))) {
            scrollDistance += dy;
        }
    }

    public abstract void onHide();
    public abstract void onShow();

}
