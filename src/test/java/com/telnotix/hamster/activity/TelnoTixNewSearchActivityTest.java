/*
 * Tests the seller search results screen, launched with filter and keywords extras. open() stores
 * city 21 in the location preferences before launching. Results are checked through the list's
 * views: a seller row holds its goods list. Tapping a goods item or the seller header changes the
 * current seller in the location preferences and opens the next screen.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;

import org.junit.Test;

/** Seller search results, opened as the search history opens them (extras keywords and filter). */
public class TelnoTixNewSearchActivityTest extends ShopTest {

    private TelnoTixNewSearchActivity open(String keywords) {
        app().getSharedPreferences("location", 0).edit().putString("city_id", "21").commit();
        Intent intent = new Intent(app(), TelnoTixNewSearchActivity.class).putExtra("filter", "{}").putExtra("keywords", keywords);
        return launch(TelnoTixNewSearchActivity.class, intent);
    }

    @Test
    public void findsSellersAndOpensTheirGoodsOrShop() {
        TelnoTixNewSearchActivity activity = open("grocer");
        // The list's adapter wraps a header (see the second test), so child 0 is the header and
        // child 1 is the first seller.
        View row = activity.listView.getChildAt(1);
        assertEquals("Green Grocer", ((TextView) row.findViewById(R.id.tv_search_name)).getText().toString());
        ListView goods = (ListView) row.findViewById(R.id.goods_listview_search);
        assertEquals("Banana", ((TextView) goods.getChildAt(1).findViewById(R.id.tv_shop_name)).getText().toString());

        // Tapping a goods item opens its detail (goods 2) and makes its seller (101) the current
        // one.
        goods.performItemClick(goods.getChildAt(1), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TelnoTixGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("goods_id"));
        SharedPreferences location = app().getSharedPreferences("location", 0);
        assertEquals("101", location.getString("seller_id", ""));

        // seller_id is reset first, so the seller_name checked below can only come from the header
        // tap.
        location.edit().putString("seller_id", "").commit();
        row.findViewById(R.id.ll_search_top_item).performClick();
        assertEquals(TelnoTixMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Green Grocer", location.getString("seller_name", ""));
    }

    @Test
    public void aReboundRowExpandsOnItsFirstTapAndShowsOnlyItsOwnShopsGoods() {
        Intent intent = new Intent(app(), TelnoTixNewSearchActivity.class).putExtra("filter", "{}").putExtra("keywords", "fresh food");
        TelnoTixNewSearchActivity activity = launch(TelnoTixNewSearchActivity.class, intent);
        // Going through the wrapped adapter skips the header, so position 0 is the first seller.
        ListAdapter sellers = ((HeaderViewListAdapter) activity.listView.getAdapter()).getWrappedAdapter();
        View row = sellers.getView(0, null, activity.listView); // Green Grocer, five goods
        click(row.findViewById(R.id.ll_up_down));
        // Passing the old row as the convert view rebinds it. The rebound row comes back folded,
        // and one tap expands it again.
        row = sellers.getView(0, row, activity.listView); // drawn again, folded
        click(row.findViewById(R.id.ll_up_down));
        assertEquals(View.VISIBLE, row.findViewById(R.id.goods_listview_search_two).getVisibility());
        // Reusing the expanded row for a seller with no goods hides both goods lists, so one row's
        // expansion does not carry over to another seller.
        row = sellers.getView(1, row, activity.listView); // a fruit stall with no goods
        assertEquals(View.GONE, row.findViewById(R.id.goods_listview_search).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.goods_listview_search_two).getVisibility());
    }

    @Test
    public void noSellerShowsTheEmptyPage() {
        TelnoTixNewSearchActivity activity = open("nothing like this");
        // No matching seller shows the empty view.
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }
}
