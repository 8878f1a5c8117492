/*
 * The caller sets start and end points in this view's own coordinates and starts the animation. A
 * ValueAnimator moves a point along a quadratic Bézier curve for 600 ms; each update stores the
 * point and redraws, and onDraw paints a theme-coloured circle there. At the end the view removes
 * itself from its parent before calling the listener.
 */
package com.telnotix.util.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.ViewGroup;
import android.view.View;

import com.meltarix.android.lzxmf.R;

/**
 * A dot that flies from a start point to an end point along a curve that rises above both, then
 * takes itself off its parent and tells the listener.
 */
public class NXHooldeView extends View {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    private static final float RADIUS_DP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 8 dp in pixels, so 16 px at density 2.
     */
    private final float radius;
    private Point start = new Point();
    private Point end = new Point();
    private PointF current;

    public NXHooldeView(Context context) {
        super(context);
        paint.setColor(getResources().getColor(R.color.public_theme_color_normal));
        radius = RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    public void setStartPosition(Point start) {
        this.start = start;
    }

    public void setEndPosition(Point end) {
        this.end = end;
    }

    public void startBeizerAnimation(final OnAnimationEndListener listener) {
        // The control point sits midway in x and 200 px above the higher point (smaller y). For
        // example, start (100,800) and end (500,300) give control (300,100).
        final PointF control = new PointF((start.x + end.x) / 2f, Math.min(start.y, end.y) - 200);
        // Start and end are copied into new PointF values when the animator is built, so later
        // setter calls don't change a running flight.
        ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float t, PointF from, PointF to) {
                // Quadratic Bézier: with the example above, t = 0.5 gives (300, 325).
                float u = 1 - t;
                return new PointF(u * u * from.x + 2 * t * u * control.x + t * t * to.x,
                        u * u * from.y + 2 * t * u * control.y + t * t * to.y);
            }
        }, new PointF(start.x, start.y), new PointF(end.x, end.y));
        animator.setDuration(600);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                current = (PointF) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(NXHooldeView.this);
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before the first update.
        if (current != null) {
            canvas.drawCircle(current.x, current.y, radius, paint);
        }
    }
}
