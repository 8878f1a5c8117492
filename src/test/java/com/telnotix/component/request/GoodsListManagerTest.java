/*
 * Loads goods through GoodsListManager with a category filter and with price sorting in both
 * directions, and checks the order of names and the pagination "more" flag. The second test shows
 * that loadNextPage() appends to goodsList rather than replacing it.
 */
package com.telnotix.component.request;

import static org.junit.Assert.assertEquals;

import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GoodsListManagerTest extends RequestTest {

    /**
     * Reduces goods to their names so a whole sorted list can be compared in one assertion.
     */
    private static List<String> names(List<TelnoTix_SIMPLEGOODS> goods) {
        List<String> names = new ArrayList<>();
        for (TelnoTix_SIMPLEGOODS g : goods) names.add(g.getName());
        return names;
    }

    @Test
    public void goodsOfACategoryComeSortedByPrice() {
        GoodsListManager manager = new GoodsListManager(app());
        TelnoTix_FILTER filter = new TelnoTix_FILTER();
        filter.setCategory_id("1");
        filter.setSort_by(GoodsListManager.SORT_PRICE_ASC);
        assertEquals(1, call(manager, "merchant/goods/list", () -> manager.loadFirstPage(filter, false)).getSucceed());

        // Fresh food holds fruit (11) and vegetables (12); Orange is on offer at 8.00
        assertEquals(List.of("Cucumber", "Tomato", "Banana", "Orange", "Red apple"), names(manager.goodsList));
        // All five goods fit on one page, so "more" is 0.
        assertEquals(0, manager.pagination.getMore());
    }

    @Test
    public void theNextPageIsAddedAfterTheFirst() {
        GoodsListManager manager = new GoodsListManager(app());
        TelnoTix_FILTER filter = new TelnoTix_FILTER();
        filter.setSort_by(GoodsListManager.SORT_PRICE_DESC);
        call(manager, "merchant/goods/list", () -> manager.loadFirstPage(filter, false));
        // The first page holds ten goods and "more" is 1, so a next page exists.
        assertEquals(10, manager.goodsList.size());
        assertEquals(1, manager.pagination.getMore());

        call(manager, "merchant/goods/list", () -> manager.loadNextPage(filter));
        // The second page adds one item: the dearest stays at index 0 and the cheapest lands last
        // at index 10, with "more" back to 0.
        assertEquals(11, manager.goodsList.size());
        assertEquals("Harbour Stories", manager.goodsList.get(0).getName());
        assertEquals("Cucumber", manager.goodsList.get(10).getName());
        assertEquals(0, manager.pagination.getMore());
    }
}
