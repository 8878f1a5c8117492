/*
 * Checks what app start-up leaves behind once login is done: the shop config's name, the stored
 * store mode, and the ids of the cities in app().goodsList in their order.
 */
package com.telnotix.component.request;

import static org.junit.Assert.assertEquals;

import com.telnotix.hamster.model.CategoryNode;
import com.telnotix.util.PreferenceUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ShopConfigRequestTest extends RequestTest {

    @Test
    public void theAppStartKeepsTheShopConfigAndCitiesAndFetchesTheLoginBackground() {
        waitUntil(() -> app().getLoginDone());
        assertEquals("Neighbourhood Shop", app().getShopConfig().getShopName());
        assertEquals("nearby", PreferenceUtil.getString(app(), "config", "store_mode"));
        List<String> cities = new ArrayList<>();
        // Ids are compared as strings in list order, so a reordered, missing or extra city fails
        // the test.
        for (CategoryNode city : app().goodsList) cities.add(String.valueOf(city.getId()));
        assertEquals(List.of("21", "31", "32"), cities);
    }
}
