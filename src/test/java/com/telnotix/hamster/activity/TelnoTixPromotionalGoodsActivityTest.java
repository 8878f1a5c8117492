/*
 * Opens the promotional goods screen with no extras, as the home promotion block does, after
 * signing in and storing a seller and city. It reads the prices on the second row, taps that row's
 * add button twice, and checks that the server's cart holds one line for goods 3 with number 2 and
 * that the row's counter shows 2.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;

import org.junit.Test;

/** Suggested goods by type, opened as the home promotion block opens it (no extra: promotions). */
public class TelnoTixPromotionalGoodsActivityTest extends ShopTest {

    @Test
    public void listsTheOffersAndAddsToTheCart() {
        // Adding to the cart needs a signed-in user, and the screen takes its seller and city from
        // the location preferences.
        signIn();
        app().getSharedPreferences("location", 0).edit().putString("seller_id", "101").putString("city_id", "21").commit();
        Intent intent = new Intent(app(), TelnoTixPromotionalGoodsActivity.class);
        TelnoTixPromotionalGoodsActivity activity = launch(TelnoTixPromotionalGoodsActivity.class, intent);
        ListView list = (ListView) activity.findViewById(R.id.mobile_listview);
        View orange = list.getChildAt(1);
        // goodlist_shop_price is expected to show 8.00 and goodlist_promote_price 10.00.
        assertEquals("8.00", ((TextView) orange.findViewById(R.id.goodlist_shop_price)).getText().toString());
        assertEquals("10.00", ((TextView) orange.findViewById(R.id.goodlist_promote_price)).getText().toString());
        orange.findViewById(R.id.add_promote).performClick();
        settle();
        // The row view is fetched again after the first add, so the second tap goes to whatever
        // view sits at position 1 now.
        orange = list.getChildAt(1);
        orange.findViewById(R.id.add_promote).performClick();
        settle();
        // Two taps on the same goods make one cart line with number 2, not two lines; user 1's
        // cart is read straight from the test server's store.
        assertEquals(3, server.store().cartOf(1).get(0).optInt("goods_id"));
        assertEquals(2, server.store().cartOf(1).get(0).optInt("number"));
        assertEquals("2", ((TextView) list.getChildAt(1).findViewById(R.id.goods_num)).getText().toString());
    }
}
