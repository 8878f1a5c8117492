/*
 * Exercises the category tab of the main screen, with a seller chosen and, apart from one test,
 * nobody signed in. Helpers read the goods from the list adapter and find on-screen rows by their
 * leading text. Tests click those rows, feed raw touch sequences to the pull-to-refresh list, and
 * compare list contents, view visibilities, the server's cart and started intents. Fresh food
 * holds five goods, fewer than one page of ten, unless copyGoods adds more.
 */
package com.meltarix.android.lzxmf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** The category tab. */
public class CategoryTabTest extends StartTest {

    /**
     * No signIn here; tests that need the cart sign in first.
     */
    private TelnoTixMainActivity openCategories() {
        chooseSeller();
        TelnoTixMainActivity main = launch();
        click(main.findViewById(R.id.main_tabs_category));
        return main;
    }

    /** The goods listed, by name. */
    private static String goods(TelnoTixMainActivity main) {
        // Reads the adapter rather than the child views, so goods scrolled out of sight still
        // count.
        ListView list = (ListView) main.findViewById(R.id.xlv_homes);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Header rows and the load-more footer are not TelnoTix_SIMPLEGOODS items, so they are
            // skipped.
            if (list.getAdapter().getItem(i) instanceof TelnoTix_SIMPLEGOODS) {
                names.append(((TelnoTix_SIMPLEGOODS) list.getAdapter().getItem(i)).getName()).append(';');
            }
        }
        // Each name ends in ';', and String.split drops the trailing empty piece, so "Red
        // apple;Banana;".split(";") has length 2, the number of goods.
        return names.toString();
    }

    /** The row of a list or grid that shows this text. */
    private static View row(TelnoTixMainActivity main, int listId, String text) {
        ViewGroup list = (ViewGroup) main.findViewById(listId);
        // Only laid-out children are searched, so the row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching label plus newline keeps "Fruit" from matching a longer label that starts
            // with it.
            if (texts(list.getChildAt(i)).startsWith(text + "\n")) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not shown");
    }

    @Test
    public void showsTheShopItsCategoriesAndTheFirstCategorysGoods() {
        TelnoTixMainActivity main = openCategories();
        String screen = texts(main.findViewById(R.id.ll_category_header));
        // The header starts with name and hours and ends with the phone number.
        assertTrue(screen, screen.startsWith("Green Grocer\n08:00-22:00\n"));
        assertTrue(screen, screen.endsWith("0755-5000101\n"));
        // Top-level categories in order; the first one is selected on open, so its goods fill the
        // list.
        assertEquals("Fresh food\nBakery\nBooks\n", texts(main.findViewById(R.id.rv_oneList)));
        assertEquals("Red apple;Banana;Orange;Tomato;Cucumber;", goods(main));
    }

    @Test
    public void aSubCategoryReloadsTheGoods() {
        TelnoTixMainActivity main = openCategories();
        // Opens the twoLL panel: one leading entry, then the sub-categories of the current
        // category.
        click(main.findViewById(R.id.allClassify));
        assertEquals("全部分类\nFruit\nVegetables\n", texts(main.findViewById(R.id.rv_twoList)));
        click(row(main, R.id.rv_twoList, "Vegetables"));
        // Picking a sub-category closes the panel and narrows the list to that sub-category's
        // goods.
        assertEquals(View.GONE, main.findViewById(R.id.twoLL).getVisibility());
        assertEquals("Tomato;Cucumber;", goods(main));
    }

    @Test
    public void goodsSortByPrice() {
        TelnoTixMainActivity main = openCategories();
        // The sort options sit in rv_twoList_right, and the panel must be opened again before each
        // choice.
        click(main.findViewById(R.id.colligateSort));
        click(row(main, R.id.rv_twoList_right, "价格最高"));
        // Only a prefix is checked: highest price first puts the apple ahead of the orange at 8.00
        // and the banana at 6.50.
        assertTrue(goods(main), goods(main).startsWith("Red apple;Orange;Banana;"));
        click(main.findViewById(R.id.colligateSort));
        click(row(main, R.id.rv_twoList_right, "价格最低"));
        // Lowest price first: cucumber and tomato are both cheaper than the banana at 6.50.
        assertTrue(goods(main), goods(main).startsWith("Cucumber;Tomato;Banana;"));
        click(main.findViewById(R.id.colligateSort));
        click(row(main, R.id.rv_twoList_right, "综合排序"));
        // The default choice restores the server's own order exactly.
        assertEquals("Red apple;Banana;Orange;Tomato;Cucumber;", goods(main));
    }

    @Test
    public void aDragOnTheOnlyPageOffersNoMore() {
        TelnoTixMainActivity main = openCategories();
        View list = main.findViewById(R.id.xlv_homes);
        long t = SystemClock.uptimeMillis();
        // DOWN at y 900, MOVE to 700, then UP: a 200 px upward drag, the gesture that would reveal
        // the footer for another page.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 700, 0));
        // settle lets any request the gesture started finish before the footer is checked.
        settle();
        assertEquals(View.GONE, list.findViewById(R.id.xlist_footer_content).getVisibility());
    }

    @Test
    public void loadMoreAddsEachPageUpToTheLastAndRefreshEnds() throws Exception {
        server.store().copyGoods(1, 24); // Fresh food: 29 goods, pages of 10
        TelnoTixMainActivity main = openCategories();
        ListView list = (ListView) main.findViewById(R.id.xlv_homes);
        // With 29 goods in pages of 10, the clicks show 20, then 29 from the last page of 9, then
        // still 29, because a click after the last page adds nothing.
        for (int shown : new int[]{20, 29, 29}) {
            click(list.findViewById(R.id.xlist_footer_content));
            assertEquals(shown, goods(main).split(";").length);
        }
        // a pull from the top reloads page 1, and the header goes back
        long t = SystemClock.uptimeMillis();
        // DOWN at y 300, twelve MOVEs from 350 to 900 stamped t+35 to t+90, then UP at 900 at
        // t+100: a 600 px downward pull with rising timestamps.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 350; y <= 900; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y / 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
        settle();
        // The refresh replaces the list instead of appending to it, leaving page 1's 10 goods.
        assertEquals(10, goods(main).split(";").length);
        // The header's progress view being gone shows the refresh has finished.
        assertEquals(View.GONE, list.findViewById(R.id.xlist_header_progress).getVisibility());
    }

    @Test
    public void plusAddsTheGoodsToTheCart() throws Exception {
        // Signed in before opening, so the add goes to the server's cart.
        signIn();
        TelnoTixMainActivity main = openCategories();
        ListView list = (ListView) main.findViewById(R.id.xlv_homes);
        // Adapter position headers+1 is the second goods item, the banana; with 2 headers,
        // positions 0 and 1 are headers, 2 is the apple and 3 the banana. Subtracting
        // getFirstVisiblePosition turns that position into a child index, because ListView only
        // holds views for visible items.
        click(list.getChildAt(list.getHeaderViewsCount() + 1 - list.getFirstVisiblePosition()).findViewById(R.id.addDelView));
        List<JSONObject> cart = server.store().cartOf(1);
        assertEquals(1, cart.size());
        // goods_id 2 is the banana, the same id the cart tests add.
        assertEquals(2, cart.get(0).getInt("goods_id"));
        assertEquals("1", main.cartBadge.getText().toString());
    }

    @Test
    public void thePhoneRowAsksBeforeCalling() {
        TelnoTixMainActivity main = openCategories();
        click(main.findViewById(R.id.rl_category_phone));
        // The tap only opens a confirmation; no intent is started before confirm.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        confirm();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the one shown in the header.
        assertEquals("tel:0755-5000101", call.getDataString());
    }
}
