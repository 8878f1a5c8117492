/*
 * An animator drives fraction from 0 to 1 and back, and each update triggers a redraw. onDraw
 * places the two dots from fraction alone. startAnimator and stopAnimator control the loop, and
 * detaching from the window stops it.
 */
package com.telnotix.component.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meltarix.android.lzxmf.R;

/**
 * Two dots that swap places back and forth while something loads.
 */
public class TelnoTixTwoDotLoadingView extends View {

    private final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * At 0 the left-coloured dot is on the left, at 1 it is on the right; the field keeps its last
     * value after the animator stops.
     */
    private float fraction;

    public TelnoTixTwoDotLoadingView(Context context) {
        this(context, null);
    }

    public TelnoTixTwoDotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftPaint.setColor(getResources().getColor(R.color.ui_dot_left));
        rightPaint.setColor(getResources().getColor(R.color.ui_dot_right));
    }

    public void startAnimator() {
        // Stopping first means repeated calls never leave two animators updating the view.
        stopAnimator();
        animator = ValueAnimator.ofFloat(0f, 1f);
        // Each direction takes 600 ms; REVERSE with INFINITE repeats swings back and forth without
        // a jump.
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                fraction = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the updates, so a detached view is not kept invalidating.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For width 120 and height 40: radius is min(20, 20) = 20, cy is 20, from is 20 and to is
        // 100. At fraction 0 the dots sit at 20 and 100, at 0.5 both are at 60, and at 1 they have
        // swapped.
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f);
        float cy = getHeight() / 2f;
        float from = getWidth() / 2f - 2 * radius;
        float to = getWidth() / 2f + 2 * radius;
        float leftX = from + (to - from) * fraction;
        float rightX = to - (to - from) * fraction;
        canvas.drawCircle(leftX, cy, radius, leftPaint);
        canvas.drawCircle(rightX, cy, radius, rightPaint);
    }
}
