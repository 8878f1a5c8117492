/*
 * Inflates view_top into itself and keeps the four child views, leaving their content to the
 * screen. The type setters pick which side views show, and the image and text setters fill them
 * and attach click handlers. A background from the layout is kept; the theme colour applies only
 * when none is set.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;

/**
 * The title bar: a title in the middle, a back image on the left and, on the right, a text or an
 * image. Left type 1 shows the back image, any other type hides it. Right type 11 shows the text,
 * 12 the image, any other type neither.
 */
public class TelnoTixTopView extends RelativeLayout {

    private static final int LEFT_BACK = 1;
    private static final int RIGHT_TEXT = 11;
    private static final int RIGHT_IMAGE = 12;

    private ImageView leftImage;
    private TextView titleText;
    private TextView rightText;
    private ImageView rightImage;

    public TelnoTixTopView(Context context) {
        this(context, null);
    }

    public TelnoTixTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundResource(R.color.public_theme_color_normal);
        }
        LayoutInflater.from(context).inflate(R.layout.view_top, this, true);
        leftImage = (ImageView) findViewById(R.id.top_left_image);
        titleText = (TextView) findViewById(R.id.top_title_text);
        rightText = (TextView) findViewById(R.id.top_right_text);
        rightImage = (ImageView) findViewById(R.id.top_right_image);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setTitleText(int titleRes) {
        titleText.setText(titleRes);
    }

    /**
     * Returns the view itself, so callers can style the title beyond its text.
     */
    public TextView getTitleTextView() {
        return titleText;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    /**
     * Only 1 shows the back image; 0, 2 or any other value sets it GONE, freeing its space.
     */
    public void setLeftType(int type) {
        leftImage.setVisibility(type == LEFT_BACK ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the image and handler but not visibility; until setLeftType(1) is called, the image
     * shows as the layout sets it.
     */
    public void setLeftBackImage(int imageRes, OnClickListener listener) {
        leftImage.setImageResource(imageRes);
        leftImage.setOnClickListener(listener);
    }

    /**
     * Replaces any handler given to setLeftBackImage, since a view holds only one click listener.
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    /**
     * Both sides are set in one call, so at most one shows: 11 shows the text, 12 the image, and
     * e.g. 0 hides both.
     */
    public void setRightType(int type) {
        rightText.setVisibility(type == RIGHT_TEXT ? View.VISIBLE : View.GONE);
        rightImage.setVisibility(type == RIGHT_IMAGE ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes a string resource id, not text; visibility still comes from setRightType.
     */
    public void setRightText(int textRes, OnClickListener listener) {
        rightText.setText(textRes);
        rightText.setOnClickListener(listener);
    }

    public void setRightImage(int imageRes, OnClickListener listener) {
        rightImage.setImageResource(imageRes);
        rightImage.setOnClickListener(listener);
    }
}
