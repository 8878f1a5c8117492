/*
 * Tests the location screen, which lists the chosen city's addresses when signed in and places
 * near the location fix when signed out. chooseCity writes the city preferences the screen reads;
 * the tests also write them before answering the city chooser. stored() reads an object saved
 * under the location preferences. defaultAddressId scans the server's addresses of user 1 for the
 * one flagged default, and returns 0 if none is.
 */
package com.telnotix.hamster.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.component.request.ShopConfigRequest;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.util.PreferenceUtil;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The location screen, as the seller list opens it (no extras). */
public class LocationTest extends ShopTest {

    private void chooseCity(String name, String id) {
        PreferenceUtil.putString(app(), "location", "first_city_name", name);
        PreferenceUtil.putString(app(), "location", "first_city_id", id);
    }

    private TelnoTix_ADDRESS stored(String key) {
        return (TelnoTix_ADDRESS) PreferenceUtil.getObject(app(), "location", key);
    }

    private int defaultAddressId() {
        try {
            // JSONException is turned into an AssertionError so that the helper can be called from
            // a waitUntil lambda.
            for (JSONObject a : server.store().addressesOf(1)) if (a.optInt("default_address") == 1) return a.optInt("id");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return 0;
    }


    @Test
    public void signedInListsTheChosenCitysAddressesAndPickingOneMakesItDefaultWithItsCity() {
        signIn();
        chooseCity("深圳", "21");
        TelnoTixLocationActivity location = Robolectric.buildActivity(TelnoTixLocationActivity.class).setup().get();
        final ListView list = location.findViewById(R.id.mlv_location_address);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // one address and the footer
        assertEquals("市民中心", ((TelnoTix_ADDRESS) list.getAdapter().getItem(0)).getAddress());

        click(location.findViewById(R.id.ll_location_city));
        Intent cities = shadowOf(location).getNextStartedActivityForResult().intent;
        assertEquals(TelnoTixLocationChooseCityActivity.class.getName(), cities.getComponent().getClassName());
        // The city chooser's job is done here by writing the preferences before returning
        // RESULT_OK with no data. The screen rereads them, relabels itself and reloads the list to
        // the new city's address (id 2).
        chooseCity("广州", "31");
        shadowOf(location).receiveResult(cities, Activity.RESULT_OK, null);
        assertEquals("广州", ((TextView) location.findViewById(R.id.tv_location_name)).getText().toString());
        waitUntil(() -> ((TelnoTix_ADDRESS) list.getAdapter().getItem(0)).getId() == 2);

        click(list.getAdapter().getView(0, null, list).findViewById(R.id.location_item));
        // Picking an address closes with RESULT_OK and stores it together with its city. The
        // server's default address is updated asynchronously, hence the wait.
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        assertEquals(2, stored("address").getId());
        assertEquals("31", PreferenceUtil.getString(app(), "location", "city_id"));
        assertEquals("广州", PreferenceUtil.getString(app(), "location", "city_name"));
        waitUntil(() -> defaultAddressId() == 2);
    }

    @Test
    public void signedOutListsThePoisNearTheFixAndPickingOneSetsTheAddressAndCity() {
        chooseCity("深圳", "21");
        // Fetching the shop config fills app().goodsList, which the test waits on before opening
        // the screen.
        new ShopConfigRequest(app()).requestShopConfig(); // the app's city list, as the first screens fetch it
        waitUntil(() -> !app().goodsList.isEmpty());
        ActivityController<TelnoTixLocationActivity> screen = Robolectric.buildActivity(TelnoTixLocationActivity.class).setup();
        TelnoTixLocationActivity location = screen.get();
        final ListView list = location.findViewById(R.id.mlv_location_address);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Position 1 is a place near the fix. It becomes both poi_address and address, and the
        // city id stays 21.
        list.performItemClick(null, 1, 1);
        assertEquals("深圳图书馆", stored("poi_address").getAddress_name());
        assertEquals("22.5458", stored("address").getLocation().getLatitude());
        assertEquals("21", PreferenceUtil.getString(app(), "location", "city_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        // After the screen is destroyed, advancing past the next fix leaves the same adapter, so
        // no later fix rebuilds the list.
        screen.pause().stop().destroy();
        ListAdapter shown = list.getAdapter();
        advance(60000); // the next fix would be due
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void signingInHereKeepsTheAddressesWhenTheNextFixComes() {
        chooseCity("深圳", "21");
        TelnoTixLocationActivity location = Robolectric.buildActivity(TelnoTixLocationActivity.class).setup().get();
        final ListView list = location.findViewById(R.id.mlv_location_address);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        click(location.findViewById(R.id.tv_location_login));
        Intent login = shadowOf(location).getNextStartedActivityForResult().intent;
        signIn();
        // The login screen's result is simulated after signing in directly. The list switches from
        // places to addresses, and the next fix does not put the places back.
        shadowOf(location).receiveResult(login, Activity.RESULT_OK, null);
        waitUntil(() -> list.getAdapter().getItem(0) instanceof TelnoTix_ADDRESS);
        advance(60000); // the next fix
        assertEquals("市民中心", ((TelnoTix_ADDRESS) list.getAdapter().getItem(0)).getAddress());
        assertEquals(View.VISIBLE, location.findViewById(R.id.ll_location_bottom).getVisibility());
    }

    @Test
    public void signedOutAnotherCitysPlacesAreListedAndThePickedOneBecomesTheLocation() {
        chooseCity("深圳", "21");
        TelnoTixLocationActivity location = Robolectric.buildActivity(TelnoTixLocationActivity.class).setup().get();
        final ListView list = location.findViewById(R.id.mlv_location_address);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        click(location.findViewById(R.id.ll_location_city));
        Intent cities = shadowOf(location).getNextStartedActivityForResult().intent;
        chooseCity("广州", "31");
        shadowOf(location).receiveResult(cities, Activity.RESULT_OK, null);
        // The test waits until the first row shows a 广州 place, proving the list was reloaded for
        // the new city.
        waitUntil(() -> "广州塔".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_poi_name)).getText().toString()));
        list.performItemClick(null, 1, 1); // 广州火车站
        TelnoTix_LOCATION at = (TelnoTix_LOCATION) PreferenceUtil.getObject(app(), "location", "location");
        // The picked place's latitude is stored as a string and is compared numerically within
        // 1e-4.
        assertEquals(23.1494, Double.parseDouble(at.getLatitude()), 1e-4);
    }

    @Test
    public void aPlaceFromTheSearchBecomesTheAddressAndLocation() {
        chooseCity("深圳", "21");
        TelnoTixLocationActivity location = Robolectric.buildActivity(TelnoTixLocationActivity.class).setup().get();
        click(location.findViewById(R.id.ll_location_search));
        Intent search = shadowOf(location).getNextStartedActivityForResult().intent;
        // The search screen is told the current city's name.
        assertEquals("深圳", search.getStringExtra("city_name"));
        shadowOf(location).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("address_name", "南山书城")
                .putExtra("address_city", "深圳").putExtra("lat", "22.521").putExtra("lng", "113.93"));
        // The search result's extras become the stored address and location. The longitude string
        // is kept exactly as it was passed.
        assertEquals("南山书城", stored("address").getAddress());
        TelnoTix_LOCATION at = (TelnoTix_LOCATION) PreferenceUtil.getObject(app(), "location", "location");
        assertEquals("113.93", at.getLongitude());
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
    }
}
