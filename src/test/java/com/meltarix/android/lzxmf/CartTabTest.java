/*
 * Drives the main screen's cart tab against the shared server from StartTest. openCart signs in,
 * puts lines for two sellers in the server's cart, launches the main screen and switches to the
 * cart tab. Each test then reads texts, visibilities or started intents and checks them against
 * the server's stored cart.
 */
package com.meltarix.android.lzxmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.telnotix.hamster.activity.TelnoTixBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The cart tab, with two bananas of Green Grocer and a baguette of Corner Bakery. */
public class CartTabTest extends StartTest {

    /**
     * The order matters. seller_id 102 is in the prefs for the first addToCart, and chooseSeller
     * runs only between the two adds. launch comes last, so the tab's first load already sees both
     * lines.
     */
    private TelnoTixMainActivity openCart() {
        signIn();
        app().getSharedPreferences("location", 0).edit().putString("seller_id", "102").commit();
        addToCart("6", 1);
        chooseSeller();
        addToCart("2", 2);
        TelnoTixMainActivity main = launch();
        click(main.findViewById(R.id.main_tabs_cart));
        return main;
    }

    @Test
    public void showsTheCartBySellerWithTheTotalOfCheckedLines() {
        TelnoTixMainActivity main = openCart();
        ViewGroup sellers = (ViewGroup) main.findViewById(R.id.fg_cart_one).findViewById(R.id.shop_car_list);
        // One row per seller, not per goods line.
        assertEquals(2, sellers.getChildCount());
        String rows = texts(sellers);
        // Only the seller picked by chooseSeller gets the extra marker line, and texts joins each
        // view's text with newlines.
        assertTrue(rows, rows.contains("Green Grocer\n当前店铺\n共2件\n"));
        assertTrue(rows, rows.contains("Corner Bakery\n共1件\n"));
        // All lines start checked, so the total is 2×6.50 for the bananas plus 9.00 for the
        // baguette, which is 22.00.
        assertEquals("¥22.00", texts(main.findViewById(R.id.shop_car_footer_total)).trim());
    }

    @Test
    public void editModeSelectsAllAndDeletes() {
        TelnoTixMainActivity main = openCart();
        // Entering edit mode brings up the delete footer.
        click(main.findViewById(R.id.shopcar_edit));
        assertEquals(View.VISIBLE, main.findViewById(R.id.shop_car_delete_status).getVisibility());
        click(main.findViewById(R.id.shop_car_footer_checkall));
        assertEquals("已选2件", texts(main.findViewById(R.id.shop_car_footer_checked_num)).trim());
        click(main.findViewById(R.id.shop_car_footer_delete));
        confirm();
        assertEquals(1, server.calls("cart/delete")); // one reply, so the tab can't end on an earlier cart
        // The delete reached the server: the stored cart for user 1 is empty, so the badge hides
        // and the empty view shows.
        assertTrue(server.store().cartOf(1).isEmpty());
        assertEquals(View.GONE, main.cartBadge.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.shop_car_null).getVisibility());
        // A line is added again on the server, and leaving and re-entering the tab makes the cart
        // reload; the edit button is expected to be visible again.
        addToCart("2", 1);
        click(main.findViewById(R.id.main_tabs_home));
        click(main.findViewById(R.id.main_tabs_cart));
        assertEquals(View.VISIBLE, main.findViewById(R.id.shopcar_edit).getVisibility());
    }

    @Test
    public void checkoutOpensTheCheckoutWithTheCheckedLines() throws Exception {
        TelnoTixMainActivity main = openCart();
        click(main.findViewById(R.id.shop_car_footer_balance));
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(TelnoTixBalanceActivity.class.getName(), checkout.getComponent().getClassName());
        ArrayList<String> recIds = checkout.getStringArrayListExtra("rec_ids");
        // The intent's order is not relied on. The sorted ids are compared with the server's two
        // rec_ids in their stored order, which the assertion expects to be ascending.
        Collections.sort(recIds);
        assertEquals(Arrays.asList(server.store().cartOf(1).get(0).getString("rec_id"), server.store().cartOf(1).get(1).getString("rec_id")), recIds);
    }

    @Test
    public void aSellerRowOpensThatSellersCart() {
        TelnoTixMainActivity main = openCart();
        ViewGroup sellers = (ViewGroup) main.findViewById(R.id.fg_cart_one).findViewById(R.id.shop_car_list);
        // Child 1, the second row, is the bakery, as the seller_id check below confirms.
        click(sellers.getChildAt(1));
        Intent cart = shadowOf(main).getNextStartedActivity();
        assertEquals(TelnoTixShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("102", cart.getStringExtra("seller_id"));
        // Tapping the row also makes 102 the current seller in the location prefs.
        assertEquals("102", app().getSharedPreferences("location", 0).getString("seller_id", null));
        TelnoTixShoppingCartActivity bakery = launch(TelnoTixShoppingCartActivity.class, cart);
        String lines = texts(bakery.findViewById(R.id.shop_car_list));
        assertTrue(lines, lines.contains("Baguette") && !lines.contains("Banana"));
        // This screen's footer has no currency sign: one baguette at 9.00.
        assertEquals("9.00", texts(bakery.findViewById(R.id.shop_car_footer_total)).trim());
    }
}
