/*
 * Inflates view_close_shop into itself and relays taps on the suggest button to one listener that
 * is set later.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meltarix.android.lzxmf.R;

/**
 * Covers a closed shop's content with a notice and a button that suggests other shops.
 */
public class TelnoTixCloseShopView extends LinearLayout {

    public interface OnSuggestClickListener {
        void onSuggestClick();
    }

    private OnSuggestClickListener suggestListener;

    public TelnoTixCloseShopView(Context context) {
        this(context, null);
    }

    public TelnoTixCloseShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Being clickable, the cover consumes touches itself, so they do not reach the views
        // beneath it.
        setClickable(true);
        // A background given in the layout attributes wins; only when there is none is the cover
        // made white.
        if (getBackground() == null) {
            setBackgroundResource(R.color.white);
        }
        LayoutInflater.from(context).inflate(R.layout.view_close_shop, this, true);
        findViewById(R.id.close_shop_suggest).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction is used; with
                // none set, the tap is ignored.
                if (suggestListener != null) {
                    suggestListener.onSuggestClick();
                }
            }
        });
    }

    public void setOnSuggestClickListener(OnSuggestClickListener listener) {
        suggestListener = listener;
    }
}
