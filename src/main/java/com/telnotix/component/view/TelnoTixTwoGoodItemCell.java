/*
 * Inflates nothing itself: the slots two_good_first and two_good_second, with the name, price and
 * image inside each, must come from the layout that holds this cell. bindData fills the slots from
 * the list in order.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.util.ImageLoaderHelper;

import java.util.List;

/**
 * One row of two goods, each with its picture, name and price. A row with one goods leaves the
 * second place empty.
 */
public class TelnoTixTwoGoodItemCell extends LinearLayout {

    private static final int[] GOOD_IDS = {R.id.two_good_first, R.id.two_good_second};

    public TelnoTixTwoGoodItemCell(Context context) {
        super(context);
    }

    public TelnoTixTwoGoodItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(List<TelnoTix_SIMPLEGOODS> goods) {
        for (int i = 0; i < GOOD_IDS.length; i++) {
            View good = findViewById(GOOD_IDS[i]);
            // Slots past the list's end become INVISIBLE rather than GONE, so the shown goods
            // keeps its half of the row; an empty list hides both. The list must not be null, and
            // any goods after the second are ignored.
            if (i >= goods.size()) {
                good.setVisibility(View.INVISIBLE);
                continue;
            }
            TelnoTix_SIMPLEGOODS item = goods.get(i);
            good.setVisibility(View.VISIBLE);
            ((TextView) good.findViewById(R.id.two_good_name)).setText(item.getName());
            ((TextView) good.findViewById(R.id.two_good_price)).setText(item.getShop_price());
            ImageView image = (ImageView) good.findViewById(R.id.two_good_image);
            // The picture loads only when the goods has an image object; otherwise the image view
            // is left as it was.
            if (item.getImg() != null) {
                ImageLoaderHelper.getInstance().displayImage2(image, item.getImg().getThumb());
            }
        }
    }
}
