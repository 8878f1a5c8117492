/*
 * Covers the home tab. It checks what the tab shows for a chosen seller, the first-run path with
 * no seller, a closed seller, the new-goods add button signed in and out, and the taps that open
 * other screens. Helpers read sellers from the list adapter, find new-goods cells among the
 * RecyclerView's laid-out children, fetch header rows through the adapter, and search a view tree
 * for the banner pager. Assertions compare view texts, adapter counts, prefs, started intents and
 * the server's cart.
 */
package com.meltarix.android.lzxmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixSearchActivity;
import com.telnotix.hamster.activity.TelnoTixShopDistanceActivity;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.location.TelnoTixSellerListActivity;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** The home tab. */
public class HomeTabTest extends StartTest {

    private static String sellers(TelnoTixMainActivity main) {
        ListView list = (ListView) main.findViewById(R.id.xlv_home);
        StringBuilder names = new StringBuilder();
        // Reads adapter items, so sellers below the visible rows count; header rows are not
        // TelnoTix_SHOPDATA and are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TelnoTix_SHOPDATA) {
                names.append(((TelnoTix_SHOPDATA) item).getSeller_name()).append(';');
            }
        }
        return names.toString();
    }

    /** The view of the new goods cell showing that name. */
    private static View newGoods(TelnoTixMainActivity main, String name) {
        RecyclerView row = (RecyclerView) main.findViewById(R.id.rlv_new_goods);
        // Only cells currently laid out are searched, and contains also matches a name that
        // appears inside longer text.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (texts(row.getChildAt(i)).contains(name)) {
                return row.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void launchShowsTheShopsHomeData() {
        chooseSeller();
        TelnoTixMainActivity main = launch();
        // texts of the whole list: the notice, the category names, each new goods item's name
        // followed by its price, and the weekly section.
        String screen = texts(main.findViewById(R.id.xlv_home));
        assertTrue(screen, screen.contains("Fresh fruit every morning"));
        assertTrue(screen, screen.contains("Fruit\nBread\n"));
        assertTrue(screen, screen.contains("Banana\n6.50\n"));
        assertTrue(screen, screen.contains("Orange\n8.00\n"));
        assertTrue(screen, screen.contains("This week"));
        assertEquals("Green Grocer;Corner Bakery;", sellers(main));
        assertEquals(1, banner(main.findViewById(R.id.xlv_home)).getAdapter().getCount());
        // The promote row is read through header() because it may lie outside the visible part of
        // the list.
        assertEquals(1, ((RecyclerView) header(main, R.id.rlv_promote_goods)).getAdapter().getItemCount());
    }

    /** A view of the home list's header rows, whether scrolled into sight or not. */
    private static View header(TelnoTixMainActivity main, int id) {
        ListView list = (ListView) main.findViewById(R.id.xlv_home);
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            // For positions below the header count, the list's adapter returns the header views
            // themselves, attached or not, so ids inside rows scrolled out of view are still
            // found.
            View found = list.getAdapter().getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no header holds " + id);
    }

    /** The banner's pager: one page per player. */
    private static ViewPager banner(View view) {
        // Depth-first search; the first pager met is returned.
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        // The loop runs only for ViewGroups; any other view falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager pager = banner(((ViewGroup) view).getChildAt(i));
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }

    @Test
    public void firstLocationFixSetsTheCityAndOpensTheSellerList() {
        // No seller is chosen, so the first location fix writes the city into the location prefs
        // and opens the seller list.
        TelnoTixMainActivity main = launch();
        assertEquals(TelnoTixSellerListActivity.class.getName(), started(main));
        assertEquals("深圳", app().getSharedPreferences("location", 0).getString("city_name", null));
        assertEquals("21", app().getSharedPreferences("location", 0).getString("city_id", null));
    }

    @Test
    public void newGoodsPlusAddsToTheCartAndRaisesTheBadge() throws Exception {
        signIn();
        chooseSeller();
        TelnoTixMainActivity main = launch();
        // Signed in, so the tap adds the banana on the server and the badge shows the count.
        click(newGoods(main, "Banana").findViewById(R.id.home_add_shop));
        assertEquals("1", main.cartBadge.getText().toString());
        click(newGoods(main, "Banana").findViewById(R.id.home_add_shop));
        assertEquals("2", main.cartBadge.getText().toString());
        List<JSONObject> cart = server.store().cartOf(1);
        // Two taps leave one cart line with number 2: a repeated add raises the quantity instead
        // of adding a line.
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).getInt("number"));
    }

    @Test
    public void newGoodsPlusSignedOutAsksForSignIn() {
        chooseSeller();
        TelnoTixMainActivity main = launch();
        // Signed out, the tap opens the login screen instead, and the badge stays hidden.
        click(newGoods(main, "Banana").findViewById(R.id.home_add_shop));
        assertEquals(TelnoTixLoginActivity.class.getName(), started(main));
        assertEquals(View.GONE, main.cartBadge.getVisibility());
    }

    @Test
    public void aClosedShopCoversTheHomeAndOffersOtherShops() {
        // Seller 103 is written straight into the prefs instead of going through chooseSeller.
        app().getSharedPreferences("location", 0).edit().putString("seller_id", "103").putString("seller_name", "Lake Books").commit();
        TelnoTixMainActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.closeShopView).getVisibility());
        // The suggestion on the closed-shop cover leads back to the seller list.
        click(main.findViewById(R.id.close_shop_suggest));
        assertEquals(TelnoTixSellerListActivity.class.getName(), started(main));
    }

    @Test
    public void tapsAndButtonsOpenTheirScreens() {
        chooseSeller();
        TelnoTixMainActivity main = launch();
        // Tapping the cell itself, not its add button, opens the goods detail with goods_id passed
        // as the string "3".
        click(newGoods(main, "Orange"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TelnoTixGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("goods_id"));
        // Each click's intent is read before the next click, because getNextStartedActivity
        // returns started intents one at a time, oldest first.
        click(main.findViewById(R.id.iv_home_search));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(TelnoTixSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("home", search.getStringExtra("flag"));
        click(main.findViewById(R.id.iv_home_scan));
        assertEquals(TelnoTixMyCaptureActivity.class.getName(), started(main));
        click(main.findViewById(R.id.iv_home_message));
        assertEquals(TelnoTixPushActivity.class.getName(), started(main));
        click(main.findViewById(R.id.ll_home_location));
        assertEquals(TelnoTixSellerListActivity.class.getName(), started(main));
        click(main.findViewById(R.id.ll_topline_item));
        assertEquals(TelnoTixShopDistanceActivity.class.getName(), started(main));
    }
}
