/*
 * Animates a 100×100 copy of an image flying along a quadratic curve from the image's center to
 * the activity's cart badge, and plays a shake animation on a view. flyToView casts the context to
 * TelnoTixMainActivity, adds the copy to its fragmentContainer, and converts the window positions
 * of the container, the image and cartBadge into container coordinates to build the curve. A value
 * animator walks the curve's length, and each frame moves the copy to the point at that distance.
 * When the started animator ends, the copy is removed. The curve and the point buffer live in
 * static fields that every call shares.
 */
package com.telnotix.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.meltarix.android.lzxmf.R;

public class AnimationHelper {
    /**
     * Each flyToView call replaces this. The update listeners read the field on every frame rather
     * than a captured copy, so they follow the most recently built curve.
     */
    private static PathMeasure pathMeasure;
    /**
     * A two-slot buffer that getPosTan fills with the x and y of the current point. All calls
     * share it.
     */
    private static float[] position = new float[2];

    /**
     * 商品图片沿贝塞尔曲线飞向目标控件的动画
     */
    public static void flyToView(final ImageView img, final Context context){
        final ImageView flyView = new ImageView(context);

        //设置飞来飞去那张图片
        flyView.setImageDrawable(img.getDrawable());

        //设置图片大小
        RelativeLayout.LayoutParams flyParams = new RelativeLayout.LayoutParams(100, 100);
        ((TelnoTixMainActivity)context).fragmentContainer.addView(flyView, flyParams);


        float x = 0.0f , y = 0.0f;
        int[] in = new int[2];
        ((TelnoTixMainActivity) context).fragmentContainer.getLocationInWindow(in);
        float inX = in[0];
        float inY = in[1];

        int[] out = new int[2];
        img.getLocationInWindow(out);
        float outX = out[0];
        float outY = out[1];

        int[] cart = new int[2];
        ((TelnoTixMainActivity)context).cartBadge.getLocationInWindow(cart);
        x = cart[0];
        y = cart[1];

        // Subtracting the layout's window origin from window coordinates gives positions inside
        // fragmentContainer. The start point is the source image's center. Example: an image at
        // (300, 800), 200×200, with the layout at (0, 75) starts at (400, 825).
        float startX = outX - inX + img.getWidth()/2;
        float startY = outY - inY + img.getHeight()/2;

        // The end point is a fifth of the badge's width to the right of its left edge, level with
        // its top. Example: a badge at window (900, 100) that is 50 wide, with the layout at (0,
        // 75), gives (910, 25). The 50/5 is integer division.
        float toXDelta = x-inX+((TelnoTixMainActivity)context).cartBadge.getWidth()/5;
        float toYDelta = y-inY;

        //pathMeasure 贝塞尔曲线
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point is halfway across at the start height, so the copy leaves horizontally
        // and then bends toward the badge. With start (400, 825) and end (910, 25), the control
        // point is (655, 825).
        path.quadTo((startX + toXDelta) / 2, startY, toXDelta, toYDelta);
        pathMeasure = new PathMeasure(path, false);

        // The animated value is a distance from 0 to the curve length. With a linear interpolator,
        // the copy moves at constant speed along the path.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,pathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();

                // getPosTan writes the point at distance val into position. The tangent isn't
                // needed, so null is passed. Used as a translation, the point places the copy's
                // top-left corner on the curve, relative to where the copy was laid out.
                pathMeasure.getPosTan(val, position, null);
                flyView.setTranslationX(position[0]);
                flyView.setTranslationY(position[1]);
            }
        });

        ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(0,pathMeasure.getLength());
        valueAnimator1.setDuration(500);
        valueAnimator1.setInterpolator(new LinearInterpolator());
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();

                pathMeasure.getPosTan(val, position, null);
                flyView.setTranslationX(position[0]);
                flyView.setTranslationY(position[1]);
            }
        });

        ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0,pathMeasure.getLength());
        valueAnimator2.setDuration(500);
        valueAnimator2.setInterpolator(new LinearInterpolator());
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();

                pathMeasure.getPosTan(val, position, null);
                flyView.setTranslationX(position[0]);
                flyView.setTranslationY(position[1]);
            }
        });

        valueAnimator2.start();

        // The end handler removes the copy from fragmentContainer, so repeated flights don't leave
        // views behind.
        valueAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((TelnoTixMainActivity)context).fragmentContainer.removeView(flyView);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    public static void shake(View mView, Context mContext){

        // Loads the shake_y animation resource on each call and starts it on the view, which
        // replaces any view animation the view was already running.
        mView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.shake_y));

    }

}
