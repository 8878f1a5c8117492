/*
 * Checks two GeoUtils rules directly, with no screen: how a distance string in metres is shown,
 * and how a located city name is matched to a city code from a list of CategoryNode entries.
 */
package com.telnotix.hamster.location;

import com.telnotix.hamster.model.CategoryNode;
import com.telnotix.util.GeoUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The rules the location screens rest on: distances as shown, and a city name's code. */
@RunWith(RobolectricTestRunner.class)
public class GeoRulesTest {

    @Test
    public void distanceIsWholeMetresBelowAKilometreAndKilometresWithTwoDecimalsFromThere() {
        // Empty input shows 0m rather than failing.
        assertEquals("0m", GeoUtils.formatDistance(""));
        // Below 1000 the metres are cut to a whole number: 999.9 shows 999m, not 1000m.
        assertEquals("999m", GeoUtils.formatDistance("999.9"));
        // From 1000 on it switches to kilometres with two decimals: 1000 is 1.00km and 12345 is
        // 12.35km.
        assertEquals("1.00km", GeoUtils.formatDistance("1000"));
        assertEquals("12.35km", GeoUtils.formatDistance("12345"));
    }

    @Test
    public void cityCodeIsTheFirstListedCityWhoseNameTheGivenNameHolds() {
        ArrayList<CategoryNode> cities = new ArrayList<>();
        // Each row is an id and a name; 广 is listed after 广州 to test which match wins.
        for (Object[] c : new Object[][]{{21, "深圳"}, {31, "广州"}, {32, "广"}}) {
            CategoryNode node = new CategoryNode();
            node.setId((Integer) c[0]);
            node.setName((String) c[1]);
            cities.add(node);
        }
        assertEquals("21", GeoUtils.findMatchingCode("深圳市", cities));
        // 广州市 holds both 广州 and 广, and the earlier listed 广州 gives 31.
        assertEquals("31", GeoUtils.findMatchingCode("广州市", cities));
        // A name that holds no listed city gives 0.
        assertEquals("0", GeoUtils.findMatchingCode("北京市", cities));
    }
}
