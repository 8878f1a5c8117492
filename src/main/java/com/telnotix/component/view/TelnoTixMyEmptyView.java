/*
 * Inflates view_my_empty into itself and keeps its image, text and suggestion views. The setters
 * change those views, and taps on the suggestion go to one listener.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;

/**
 * Shown in place of an empty list: an image, a line of text, and a suggestion the user can tap.
 */
public class TelnoTixMyEmptyView extends LinearLayout {

    public interface SuggestClickListener {
        void onSuggestClick();
    }

    private final ImageView attentionImage;
    private final TextView attentionText;
    private final TextView suggestText;
    /**
     * Null until setOnSuggestClickListener is called.
     */
    private SuggestClickListener suggestListener;

    public TelnoTixMyEmptyView(Context context) {
        this(context, null);
    }

    public TelnoTixMyEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_my_empty, this, true);
        attentionImage = (ImageView) findViewById(R.id.empty_attention_image);
        attentionText = (TextView) findViewById(R.id.empty_attention_text);
        suggestText = (TextView) findViewById(R.id.empty_suggest_text);
        // The click handler is attached once here and reads suggestListener when tapped, so the
        // listener can be set or replaced at any time; with none set, a tap does nothing.
        suggestText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suggestListener != null) {
                    suggestListener.onSuggestClick();
                }
            }
        });
    }

    /**
     * Takes a drawable resource id.
     */
    public void setAttentionImage(int imageRes) {
        attentionImage.setImageResource(imageRes);
    }

    public void setAttentionText(String text) {
        attentionText.setText(text);
    }

    public void setSuggestText(String text) {
        suggestText.setText(text);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE hides the suggestion and frees its space.
     */
    public void setSeggestTextVisibility(int visibility) {
        suggestText.setVisibility(visibility);
    }

    public void setOnSuggestClickListener(SuggestClickListener listener) {
        suggestListener = listener;
    }
}
