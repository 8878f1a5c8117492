/*
 * Runnable that, when built with animate true, shrinks the given view's horizontal scale from 1 to
 * 0 over 1000 ms on each run; built with false, run does nothing.
 */
package com.telnotix.hamster.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewGroup;

public class ViewScaleRunnable implements Runnable{
	boolean shouldAnimate = true;
	ViewGroup targetView;

	public ViewScaleRunnable(boolean animate, ViewGroup target) {
		shouldAnimate = animate;
		targetView = target;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void run() {
		if (shouldAnimate) {
			ObjectAnimator animX = ObjectAnimator.ofFloat(targetView,
					"scaleX", 1.0f, 0.0f);
			animX.setDuration(1000);
			AnimatorSet set = new AnimatorSet();
			set.play(animX);
			set.start();

		}
	}
}
