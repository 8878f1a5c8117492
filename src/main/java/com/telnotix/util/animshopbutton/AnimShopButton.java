/*
 * An ImageView with no behaviour of its own; the two-argument constructor lets layouts inflate it
 * from XML.
 */
package com.telnotix.util.animshopbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The add-to-cart button a goods row shows; the cart animation starts from where it sits.
 */
public class AnimShopButton extends ImageView {

    public AnimShopButton(Context context) {
        super(context);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
