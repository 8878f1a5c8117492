/*
 * Crops the image to fill the view and clips its drawing to the largest circle centred in the
 * view, through an outline provider.
 */
package com.telnotix.component.imagecircle;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * An image clipped to the largest circle that fits in the view.
 */
public class TelnoTixCircleImage extends ImageView {

    public TelnoTixCircleImage(Context context) {
        this(context, null);
    }

    public TelnoTixCircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Example: a 200x100 view gives size 100, left 50 and top 0, so the oval is (50,
                // 0, 150, 100).
                int size = Math.min(view.getWidth(), view.getHeight());
                int left = (view.getWidth() - size) / 2;
                int top = (view.getHeight() - size) / 2;
                outline.setOval(left, top, left + size, top + size);
            }
        });
        // Without this, the outline would only shape shadows, and the corners would still be
        // drawn.
        setClipToOutline(true);
    }
}
