/*
 * Tests the two city choosers. The location chooser lists the cities from the shop config (three
 * of them), shows the located city on a label and marks the chosen city. A tap stores the city in
 * the location preferences. The located city is changed through the tencent.location.city system
 * property. The address chooser returns the tapped city in its result intent instead of storing
 * it.
 */
package com.telnotix.hamster.location;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.model.CategoryNode;
import com.telnotix.util.PreferenceUtil;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a city from shop/config's cities, the located city first. */
public class CityTest extends ShopTest {

    @Test
    public void locationCityChooserShowsTheLocatedCityAndStoresTheCityTapped() {
        TelnoTixLocationChooseCityActivity chooser = Robolectric.buildActivity(TelnoTixLocationChooseCityActivity.class).setup().get();
        final GridView grid = chooser.findViewById(R.id.mgv_city);
        TextView located = chooser.findViewById(R.id.local_city_text);
        // The grid and the label both fill asynchronously, so the test waits for both before
        // reading either.
        waitUntil(() -> grid.getAdapter().getCount() == 3 && located.length() > 0);
        assertEquals("深圳", located.getText().toString());
        // Item 0 is checked as the current choice, matching the located city shown on the label.
        assertTrue(((CategoryNode) grid.getAdapter().getItem(0)).isChecked());
        grid.performItemClick(null, 1, 1);
        assertEquals("广州", PreferenceUtil.getString(chooser, "location", "first_city_name"));
        assertEquals("31", PreferenceUtil.getString(chooser, "location", "first_city_id"));
        // A tap stores the city's name and id and closes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // 广州 chosen: the located label still saves 深圳 with its own id
        TelnoTixLocationChooseCityActivity again = Robolectric.buildActivity(TelnoTixLocationChooseCityActivity.class).setup().get();
        TextView label = again.findViewById(R.id.local_city_text);
        waitUntil(() -> label.length() > 0 && ((GridView) again.findViewById(R.id.mgv_city)).getAdapter().getCount() == 3);
        // Tapping the label stores the located city's own id (21), whatever city was chosen last.
        label.performClick();
        assertEquals("21", PreferenceUtil.getString(again, "location", "first_city_id"));
        // located in a city the shop lists none of: the label saves nothing
        System.setProperty("tencent.location.city", "成都市");
        try {
            TelnoTixLocationChooseCityActivity elsewhere = Robolectric.buildActivity(TelnoTixLocationChooseCityActivity.class).setup().get();
            // The label drops the 市 ending of the located name, as "成都市" is shown as "成都".
            waitUntil(() -> "成都".equals(((TextView) elsewhere.findViewById(R.id.local_city_text)).getText().toString()));
            click(elsewhere.findViewById(R.id.local_city_text));
            // A located city missing from the shop's list stores nothing, leaves the earlier
            // choice in place and keeps the chooser open.
            assertEquals("深圳", PreferenceUtil.getString(elsewhere, "location", "first_city_name"));
            assertFalse(elsewhere.isFinishing());
        } finally {
            // The property is cleared in finally so that later tests locate the default city
            // again.
            System.clearProperty("tencent.location.city");
        }
    }

    @Test
    public void addressCityChooserReturnsTheCityTapped() {
        TelnoTixChooseCityActivity chooser = Robolectric.buildActivity(TelnoTixChooseCityActivity.class,
                new Intent().putExtra("city_id", "21")).setup().get();
        final GridView grid = chooser.findViewById(R.id.mgv_city);
        waitUntil(() -> grid.getAdapter() != null);
        grid.performItemClick(null, 1, 1);
        // Tapping position 1 returns 31/广州 in the result intent; the preferences are not touched.
        assertEquals("31", shadowOf(chooser).getResultIntent().getStringExtra("city_id"));
        assertEquals("广州", shadowOf(chooser).getResultIntent().getStringExtra("city_name"));
    }
}
