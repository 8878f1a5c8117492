/*
 * A plain ViewPager with no behaviour of its own; both constructors pass straight through, and the
 * AttributeSet one lets a layout file inflate it.
 */
package com.telnotix.hamster.goods.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the product comments screen.
 */
public class CommentViewPager extends ViewPager {

    public CommentViewPager(Context context) {
        super(context);
    }

    public CommentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
