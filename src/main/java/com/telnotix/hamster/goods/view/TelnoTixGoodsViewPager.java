/*
 * Puts the ViewPager's own swipe handling behind one flag. When the flag is off, both touch hooks
 * answer false before the superclass sees the event, so the pager neither takes a gesture from a
 * child nor pages itself; paging from code is untouched.
 */
package com.telnotix.hamster.goods.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The goods detail pager. While scrolling is switched off it ignores swipes, so a child that
 * scrolls sideways keeps the touch.
 */
public class TelnoTixGoodsViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until setScanScroll(false) is called.
     */
    private boolean scanScroll = true;

    public TelnoTixGoodsViewPager(Context context) {
        super(context);
    }

    public TelnoTixGoodsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scanScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scanScroll && super.onTouchEvent(event);
    }
}
