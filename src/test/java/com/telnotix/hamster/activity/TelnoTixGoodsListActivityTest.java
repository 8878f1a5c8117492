/*
 * Tests the goods list opened by category. The shop and city are stored in the "location"
 * preferences before launch, and the category goes in the category_id extra. The checks cover the
 * two-goods-per-row list under each sort button, adding and removing goods with the row buttons
 * against the server cart of user 1, the spec dialog for goods with specs, the price shown, and
 * paging. Row views are looked up each time they are read, because every change can rebuild the
 * list.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Goods list by category, opened as the home category block opens it (extra category_id). */
public class TelnoTixGoodsListActivityTest extends ShopTest {

    private TelnoTixGoodsListActivity open(String sellerId, String categoryId) {
        // commit writes the seller and city at once, so the screen reads them when it launches.
        app().getSharedPreferences("location", 0).edit().putString("seller_id", sellerId).putString("city_id", "21").commit();
        Intent intent = new Intent(app(), TelnoTixGoodsListActivity.class).putExtra("category_id", categoryId);
        return launch(TelnoTixGoodsListActivity.class, intent);
    }

    /** The view of list row `row` (after the pull-to-refresh header), laid out. */
    private static View row(TelnoTixGoodsListActivity activity, int row) {
        // Child 0 is the pull-to-refresh header and children are counted from the first visible
        // position. With that position at 0, list row 0 is child 1.
        return activity.goodsListview.getChildAt(row + 1 - activity.goodsListview.getFirstVisiblePosition());
    }

    private int inCart(int goodsId) throws Exception {
        int n = 0;
        // Sums the number on every cart line for the goods item, so lines of the same goods with
        // different specs add up.
        for (JSONObject line : server.store().cartOf(1)) {
            if (line.optInt("goods_id") == goodsId) n += line.optInt("number");
        }
        return n;
    }

    @Test
    public void listsSortsAndKeepsTheCartOfPlainGoods() throws Exception {
        signIn();
        TelnoTixGoodsListActivity activity = open("101", "11");
        // newest first: Orange, Banana | Red apple
        assertEquals("Orange", text(row(activity, 0), R.id.suggest_good_name_left));
        assertEquals("Banana", text(row(activity, 0), R.id.suggest_good_name_right));
        assertEquals("Red apple", text(row(activity, 1), R.id.suggest_good_name_left));

        // The right goods item of row 0 is goods 2, so two taps give 2 in the cart, on the row and
        // on the badge.
        click(row(activity, 0).findViewById(R.id.goods_edit_add_right));
        click(row(activity, 0).findViewById(R.id.goods_edit_add_right));
        assertEquals(2, inCart(2));
        assertEquals("2", text(row(activity, 0), R.id.goods_number_right));
        assertEquals("2", activity.cartBadge.getText().toString());
        click(row(activity, 0).findViewById(R.id.goods_edit_delete_right));
        click(row(activity, 0).findViewById(R.id.goods_edit_delete_right));
        assertEquals(0, inCart(2));
        // Removing down to zero empties the cart line and hides the badge rather than showing 0.
        assertEquals(View.GONE, activity.cartBadge.getVisibility());

        activity.goodListShoppingCart.performClick();
        assertEquals(TelnoTixShoppingCartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.flHotGoods);
        // Sorting by hot goods puts Red apple first. Its left cell opens the detail screen for
        // goods 1.
        assertEquals("Red apple", text(row(activity, 0), R.id.suggest_good_name_left));
        row(activity, 0).findViewById(R.id.ll_suggest_item_left).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TelnoTixGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goods_id"));
        click(activity.flPriceAsc);
        // After sorting by ascending price, the new goods sort brings the newest-first order back.
        click(activity.flNewGoods);
        assertEquals("Orange", text(row(activity, 0), R.id.suggest_good_name_left));
    }

    @Test
    public void specDialogIsForTheTappedGoodsAndAddsTheChosenSpec() throws Exception {
        signIn();
        TelnoTixGoodsListActivity activity = open("102", "21");
        click(activity.flHotGoods);
        // best sellers: Baguette, Croissant (specs) | Sourdough (specs)
        click(row(activity, 0).findViewById(R.id.fl_choose_attr_right));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Croissant", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("￥7.00", text(dialog, R.id.totalprice));
        // multi-choice: pick the second value, then add
        android.widget.GridLayout grid = (android.widget.GridLayout) dialog.findViewById(R.id.spec_gridlayout);
        // Picking the second value of the spec grid selects attribute 4. Adding then creates one
        // cart line for goods 7 with that attribute.
        grid.getChildAt(1).performClick();
        click(dialog.findViewById(R.id.add_to_cart));
        List<JSONObject> cart = server.store().cartOf(1);
        assertEquals(1, cart.size());
        assertEquals(7, cart.get(0).optInt("goods_id"));
        assertEquals("4", cart.get(0).optString("goods_attr_id"));
        assertEquals("1", ((TextView) dialog.findViewById(R.id.goods_number)).getText().toString());
        click(dialog.findViewById(R.id.cart_plus));
        // The plus button in the dialog updates the server cart line, not only the number shown.
        assertEquals(2, server.store().cartOf(1).get(0).optInt("number"));
        assertEquals("2", ((TextView) dialog.findViewById(R.id.goods_number)).getText().toString());
        assertEquals("￥17.00", text(dialog, R.id.totalprice)); // (7.00 + Jam 1.50) x 2
        dialog.findViewById(R.id.close).performClick();
        // The dialog for the left goods item of row 1 shows its own total.
        click(row(activity, 1).findViewById(R.id.fl_choose_attr_left));
        assertEquals("￥22.00", text(dialog, R.id.totalprice));
    }

    @Test
    public void promotePriceWinsOverShopPrice() {
        TelnoTixGoodsListActivity activity = open("101", "11");
        // Row 0's left price is 8.00 and its right price is 6.50, both the promote price where the
        // goods has one.
        assertEquals("8.00", text(row(activity, 0), R.id.suggest_good_price_left));
        assertEquals("6.50", text(row(activity, 0), R.id.suggest_good_price_right));
    }

    @Test
    public void loadMoreStopsOnTheLastPage() {
        // no shop chosen: the whole catalogue, 11 goods, pages of 10, two a row
        TelnoTixGoodsListActivity activity = open("", null);
        View more = activity.goodsListview.findViewById(R.id.xlist_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());
        click(more);
        // The second page adds the eleventh goods, making 6 rows. That was the last page, so the
        // load-more footer is hidden.
        assertEquals(6, ((android.widget.HeaderViewListAdapter) activity.goodsListview.getAdapter()).getWrappedAdapter().getCount());
        assertEquals(View.GONE, more.getVisibility());
    }
}
