/*
 * Exercises the two POI pickers against the stubbed search SDK, reading what they return from the
 * shadow's result intent and result code. The keyword screen is launched twice on the same intent,
 * so the second launch shows the history left by the first pick and can clear it. The map screen's
 * list comes from nearby POIs around the current fix. The test picks a row other than the fix to
 * show that the tapped POI, not the fix, is returned.
 */
package com.telnotix.hamster.location;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.util.PreferenceUtil;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** POI search by keyword in a city with its history; map and nearby POIs returning the POI tapped. */
public class PoiTest extends ShopTest {

    @Test
    public void keywordSearchInTheCityReturnsThePickKeepsItAndClearsTheHistory() {
        // Both launches share this intent so that the second one searches the same city and sees
        // its history.
        Intent intent = new Intent().putExtra("city_name", "深圳");
        TelnoTixPOIActivity poi = Robolectric.buildActivity(TelnoTixPOIActivity.class, intent).setup().get();
        final ListView results = poi.findViewById(R.id.mlv_poi);
        ((EditText) poi.findViewById(R.id.et_poi)).setText("图书馆");
        // Typing starts the search; the adapter is only checked once it has been set.
        waitUntil(() -> results.getAdapter() != null);
        assertEquals(1, results.getAdapter().getCount()); // 广州图书馆 is in another city
        results.performItemClick(null, 0, 0);
        Intent picked = shadowOf(poi).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(poi).getResultCode());
        assertEquals("深圳图书馆", picked.getStringExtra("address_name"));
        assertEquals("22.5458", picked.getStringExtra("lat"));

        // A fresh activity reads the history back from storage, not from the first instance's
        // memory.
        TelnoTixPOIActivity again = Robolectric.buildActivity(TelnoTixPOIActivity.class, intent).setup().get();
        ListView history = again.findViewById(R.id.mlv_history);
        assertEquals(1, history.getAdapter().getCount());
        click(again.findViewById(R.id.btn_clean_history));
        // confirm() is ShopTest's helper. The history is expected to be emptied only after that
        // confirmation.
        confirm();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals("", PreferenceUtil.getString(again, "location", "address_history"));
    }

    @Test
    public void mapScreenReturnsTheTappedPoiNotTheFix() {
        TelnoTixLocationPOIActivity map = Robolectric.buildActivity(TelnoTixLocationPOIActivity.class).setup().get();
        final ListView pois = map.findViewById(R.id.mlv_poi);
        waitUntil(() -> pois.getAdapter() != null);
        int library = 1; // nearest first: 市民中心 (the fix itself), then 深圳图书馆
        // Position 1 skips the fix's own row at 0.
        pois.performItemClick(null, library, 0);
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals("深圳图书馆", picked.getStringExtra("address_name"));
        assertEquals("22.5458", picked.getStringExtra("lat"));
        assertEquals("114.0571", picked.getStringExtra("lng"));
        // address_city keeps the trailing 市 here, unlike the plain 深圳 passed in as city_name.
        assertEquals("深圳市", picked.getStringExtra("address_city"));
    }
}
