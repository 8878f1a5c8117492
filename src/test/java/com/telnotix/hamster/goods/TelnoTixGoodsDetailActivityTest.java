/*
 * Drives the goods detail screen for seeded goods, opened with a goods_id after a seller and city
 * are stored. Tests cover the favourite toggle, adding to the cart and the cart panel, sharing,
 * checkout from the cart, buy now with and without a spec dialog, the layout of the cart total on
 * a small screen, the sign-in redirect, and the promote price. Cart results are checked both in
 * the test server's store and in the screen's badge and total fields.
 */
package com.telnotix.hamster.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.activity.TelnoTixBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Goods detail, opened as the goods lists open it (extra goods_id). */
public class TelnoTixGoodsDetailActivityTest extends ShopTest {

    /**
     * Every test opens the detail screen with seller 101 and city 21 already committed, as the
     * goods lists leave them.
     */
    private TelnoTixGoodsDetailActivity open(String goodsId) {
        app().getSharedPreferences("location", 0).edit().putString("seller_id", "101").putString("city_id", "21").commit();
        Intent intent = new Intent(app(), TelnoTixGoodsDetailActivity.class).putExtra("goods_id", goodsId);
        return launch(TelnoTixGoodsDetailActivity.class, intent);
    }

    @Test
    public void showsTheGoodsKeepsFavouriteAndCartAndBuys() {
        signIn();
        TelnoTixGoodsDetailActivity activity = open("2");
        assertEquals("Banana", text(activity, R.id.goods_name));
        assertEquals("¥6.50", text(activity, R.id.goods_price));
        // The image pager's parent is expected to be visible for goods 2.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewPager_parent).getVisibility());

        // Banana is a seed favourite: the button takes it out and puts it back
        assertTrue(activity.productFragment.collected);
        // Each click is followed by settle() before the flag is read, and two clicks must bring
        // the flag back to where it started.
        activity.collectionButton.performClick();
        settle();
        assertFalse(activity.productFragment.collected);
        activity.collectionButton.performClick();
        settle();
        assertTrue(activity.productFragment.collected);

        activity.findViewById(R.id.add_to_cart).performClick();
        settle();
        // advance(2000) moves time on after the add, before the badge and total are read.
        advance(2000);
        assertEquals(1, server.store().cartOf(1).size());
        assertEquals("1", activity.shoppingCartNum.getText().toString());
        assertEquals("6.50", activity.cart_total_price.getText().toString());

        // the cart panel: one line, "+" makes it two
        activity.cart_icon.performClick();
        ListView lines = (ListView) activity.findViewById(R.id.cart_list);
        settle();
        lines.getChildAt(0).findViewById(R.id.goods_edit_add).performClick();
        settle();
        assertEquals(2, server.store().cartOf(1).get(0).optInt("number"));
        assertEquals("2", activity.shoppingCartNum.getText().toString());

        activity.findViewById(R.id.top_right_image).performClick();
        // The started activity is a chooser, so the share intent is read from its EXTRA_INTENT
        // extra; its text must end with the goods path for id 2.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/goods/2"));

        activity.findViewById(R.id.iv_to_balance).performClick();
        Intent balance = shadowOf(activity).getNextStartedActivity();
        assertEquals(TelnoTixBalanceActivity.class.getName(), balance.getComponent().getClassName());
        // Checking out from the panel passes the cart line's rec_id under rec_ids.
        ArrayList<String> recIds = (ArrayList<String>) balance.getSerializableExtra("rec_ids");
        assertEquals(server.store().cartOf(1).get(0).optString("rec_id"), recIds.get(0));

        // clearing the cart from the panel, once confirmed
        activity.findViewById(R.id.clear_cart_btn).performClick();
        confirm();
        assertEquals(0, server.store().cartOf(1).size());
        assertEquals(View.INVISIBLE, activity.cart_icon.getVisibility());
    }

    @Test
    public void buyNowChecksOutThisGoodsOnly() {
        signIn();
        addToCart("2", 1);
        TelnoTixGoodsDetailActivity orange = open("3");
        orange.findViewById(R.id.buy_now).performClick();
        settle();
        advance(2000);
        JSONObject line = server.store().cartOf(1).get(1);
        assertEquals(3, line.optInt("goods_id"));
        assertEquals(Arrays.asList(line.optString("rec_id")), shadowOf(orange).getNextStartedActivity().getSerializableExtra("rec_ids"));
    }

    @Test
    public void aClosedBuyNowSpecDialogLeavesAddingToTheCart() {
        signIn();
        TelnoTixGoodsDetailActivity apple = open("1");
        apple.findViewById(R.id.buy_now).performClick();
        // The dialog's decor view is kept and reused below, so the test expects the same dialog
        // instance to be shown again by add to cart and by the second buy now.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.close).performClick();
        apple.findViewById(R.id.add_to_cart).performClick();
        settle();
        ((GridLayout) dialog.findViewById(R.id.spec_gridlayout)).getChildAt(1).performClick();
        dialog.findViewById(R.id.add_to_cart).performClick();
        settle();
        advance(2000);
        // Tapping the second spec in the grid makes the cart line's goods_attr_id 2.
        assertEquals("2", server.store().cartOf(1).get(0).optString("goods_attr_id"));
        assertEquals("1", apple.shoppingCartNum.getText().toString());
        // No screen was started: the add went to the cart only.
        assertEquals(null, shadowOf(apple).getNextStartedActivity());
        // buy now through the dialog still checks out the added line
        apple.findViewById(R.id.buy_now).performClick();
        dialog.findViewById(R.id.add_to_cart).performClick();
        settle();
        advance(2000);
        // Buy now through the reopened dialog checks out the line at index 0 alone.
        assertEquals(Arrays.asList(server.store().cartOf(1).get(0).optString("rec_id")), shadowOf(apple).getNextStartedActivity().getSerializableExtra("rec_ids"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "+w360dp-h640dp-xxhdpi")
    public void theCartTotalReadsBesideTheThreeButtons() {
        signIn();
        addToCart("1", 1);
        TextView price = open("1").cart_total_price;
        // One apple in the cart gives a total of 12.00, which must fit on one line within the
        // TextView's width.
        assertEquals("12.00", price.getText().toString());
        assertTrue(price.getLineCount() == 1 && price.getLayout().getLineWidth(0) <= price.getWidth());
        // Child 0 of the total's parent is its label, which must not wrap either.
        assertEquals(1, ((TextView) ((ViewGroup) price.getParent()).getChildAt(0)).getLineCount()); // 合计：
    }

    @Test
    public void addingAsksForSignIn() {
        // Without signIn(), adding to the cart starts the login screen.
        TelnoTixGoodsDetailActivity activity = open("2");
        activity.findViewById(R.id.add_to_cart).performClick();
        assertEquals(TelnoTixLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goodsOnOfferSellAtThePromotePrice() {
        TelnoTixGoodsDetailActivity activity = open("3");
        // Goods 3 on offer shows ¥8.00 as its price and ¥12.00 as its market price.
        assertEquals("¥8.00", text(activity, R.id.goods_price));
        assertEquals("¥12.00", text(activity, R.id.goods_market_price));
    }
}
