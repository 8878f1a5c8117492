/*
 * A Scroller whose startScroll multiplies every requested duration by scaleFactor, which is 1
 * until setScaleFactor changes it.
 */
package com.telnotix.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller{

	private double scaleFactor = 1;
	
	public ScaledScroller(Context context) {
		super(context);
	}
	
	public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
	
	public void setScaleFactor(double factor) {
		scaleFactor = factor;
	}
	
	/**
	 * Example: a factor of 3 turns 250 ms into 750 ms. The product is truncated to an int.
	 */
	@Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scale the received duration by the scale factor
        super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
    }

}
