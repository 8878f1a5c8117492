/*
 * Robolectric tests for the city chooser and the seller list. They start each screen, wait for its
 * lists to fill, tap rows or views, then check the values saved in the "location" preferences and
 * which screen is started next. One test sets a system property to change the city the next
 * location fix reports, and clears it afterwards.
 */
package com.telnotix.hamster.location;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.util.PreferenceUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the seller, as the main screen's tabs open the list (no extras); the first city chooser that leads to it. */
public class SellerListTest extends ShopTest {

    /**
     * Returns the list's own adapter from inside the header wrapper, after waitUntil reports it
     * has at least one row, so callers never see a list that has not loaded yet.
     */
    private ListAdapter sellers(TelnoTixSellerListActivity screen) {
        final ListView list = screen.findViewById(R.id.xlv_seller);
        waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void firstCityChooserStoresTheCityTappedAndOpensTheSellerList() {
        // setup() takes the activity through create, start and resume, so its views exist.
        TelnoTixFirstChooseCityActivity chooser = Robolectric.buildActivity(TelnoTixFirstChooseCityActivity.class).setup().get();
        final GridView grid = chooser.findViewById(R.id.mgv_city);
        TextView located = chooser.findViewById(R.id.local_city_text);
        // Neither the three-city grid nor the located-city label is filled at setup, so the test
        // waits for both before reading either.
        waitUntil(() -> grid.getAdapter().getCount() == 3 && located.length() > 0);
        assertEquals("深圳", located.getText().toString());
        // A tap on grid position 0 with no view: the chooser saves that city's id and then opens
        // the seller list.
        grid.performItemClick(null, 0, 0);
        assertEquals("21", PreferenceUtil.getString(chooser, "location", "first_city_id"));
        assertEquals(TelnoTixSellerListActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        // located elsewhere on the next fix: a city the shop lists none of, so its label saves nothing
        TelnoTixFirstChooseCityActivity again = Robolectric.buildActivity(TelnoTixFirstChooseCityActivity.class).setup().get();
        // The second chooser has to load its grid before the label tap means anything.
        waitUntil(() -> ((GridView) again.findViewById(R.id.mgv_city)).getAdapter().getCount() == 3);
        // Sets the city named by the next location fix; the city is not among the three in the
        // grid.
        System.setProperty("tencent.location.city", "成都市");
        try {
            // Moves time forward 5000 ms so the next fix arrives before the label is tapped.
            advance(5000);
            click(again.findViewById(R.id.local_city_text));
        } finally {
            // Cleared in finally so later tests get the default located city even if the tap
            // throws.
            System.clearProperty("tencent.location.city");
        }
        // The stored name is still the one from the first chooser, so tapping an unlisted city's
        // label saves nothing, and the screen stays open.
        assertEquals("深圳", PreferenceUtil.getString(chooser, "location", "first_city_name"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void listsTheSellersMarksTheCurrentOneAndStoresTheOneTapped() {
        // Saving seller 102 first lets the list mark it as the current seller.
        PreferenceUtil.putString(app(), "location", "seller_id", "102");
        TelnoTixSellerListActivity screen = Robolectric.buildActivity(TelnoTixSellerListActivity.class).setup().get();
        ListAdapter sellers = sellers(screen);
        assertEquals(10, sellers.getCount()); // the first page of 13
        View bakery = sellers.getView(1, null, null);
        assertEquals(View.VISIBLE, bakery.findViewById(R.id.tv_seller_select_now).getVisibility());
        // Passing the row at 1 as the convertView checks that a recycled row for the last stall
        // gets no goods adapter.
        RecyclerView goods = sellers.getView(9, bakery, null).findViewById(R.id.rlv_seller_goods); // a stall with no goods
        assertNull(goods.getAdapter());
        // A refresh of page 1 must replace the rows, not append to them, so the count is still 10
        // afterwards.
        screen.onRefresh(1);
        settle();
        assertEquals(10, sellers(screen).getCount());

        // Change address opens the location screen for a result and leaves the list open.
        click(screen.findViewById(R.id.ll_change_address));
        assertEquals(TelnoTixLocationActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Tapping row 0 saves its id and name as the current seller and closes the list.
        click(sellers.getView(0, null, null).findViewById(R.id.ll_seller_item));
        assertEquals("101", PreferenceUtil.getString(app(), "location", "seller_id"));
        assertEquals("Green Grocer", PreferenceUtil.getString(app(), "location", "seller_name"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWithNoSellerChosenWarnsAndStays() {
        // No seller_id is saved in this test, so back has no chosen seller.
        TelnoTixSellerListActivity screen = Robolectric.buildActivity(TelnoTixSellerListActivity.class).setup().get();
        sellers(screen);
        // Back is delivered through onKeyDown, the path the screen handles, so it shows a dialog
        // and does not finish.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertVolumeKeyPasses(screen);
    }
}
