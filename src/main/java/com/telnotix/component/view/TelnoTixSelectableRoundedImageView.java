/*
 * Rounds the corners through the view outline rather than by redrawing the bitmap. The provider
 * gives a rounded rectangle the size of the view, and clipping to the outline cuts the image to
 * that shape.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image clipped to rounded corners.
 */
public class TelnoTixSelectableRoundedImageView extends ImageView {

    private static final float RADIUS_DP = 4;

    public TelnoTixSelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public TelnoTixSelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp in pixels, e.g. 12 on a density of 3, computed once in the constructor.
        final float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the current width and height each time the outline is requested, so it
                // follows size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
