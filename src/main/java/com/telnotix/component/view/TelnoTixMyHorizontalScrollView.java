/*
 * The row's own open state is only its scroll position, while the swiped flag lives in the
 * ScrollStatusListener. onInterceptTouchEvent closes an open row elsewhere on the first touch, and
 * onTouchEvent replaces the scroll view's release handling with a snap to open or shut.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A row that swipes left to reveal its action view. Let go past half the action's width and it
 * opens, else it closes. While another row is open, touching a closed row closes that one first:
 * the listener redraws the list and the touch goes no further.
 */
public class TelnoTixMyHorizontalScrollView extends HorizontalScrollView {

    public interface ScrollStatusListener {
        void onStatusChanged();

        void setSwiped(boolean swiped);

        boolean isSwiped();
    }

    private View action;
    private ScrollStatusListener statusListener;

    public TelnoTixMyHorizontalScrollView(Context context) {
        super(context);
    }

    public TelnoTixMyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAction(View action) {
        this.action = action;
    }

    public void onStatusChangeListener(ScrollStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down on a row scrolled fully shut counts; a down on a row that is scrolled open
        // (scrollX above 0) scrolls normally.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && statusListener != null
                && statusListener.isSwiped() && getScrollX() == 0) {
            statusListener.setSwiped(false);
            statusListener.onStatusChanged();
            // Returning true takes the gesture from the row's children, so the touch reaches none
            // of its child views.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int masked = ev.getActionMasked();
        if (masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_CANCEL) {
            // Turning a copy into a cancel lets the base class end its drag without starting a
            // fling that would fight the snap; the copy is recycled and the original event is left
            // untouched.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            int width = action != null ? action.getWidth() : 0;
            // With an action 160px wide, scrollX 81 opens to 160 and scrollX 80 closes to 0; with
            // no action or zero width, the row always closes.
            boolean open = width > 0 && getScrollX() > width / 2;
            smoothScrollTo(open ? width : 0, 0);
            if (statusListener != null) {
                statusListener.setSwiped(open);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
