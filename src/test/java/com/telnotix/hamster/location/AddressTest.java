/*
 * Drives the address screens: the list with set default and delete, adding through the city and
 * place pickers, editing a stored address, and the add screen's field checks. Picker screens are
 * never really run; answer() taps the view, takes the intent it started for a result and hands
 * back RESULT_OK with given data. Outcomes are read from the latest toast and from the list
 * adapter, with waitUntil polling wherever the screen changes after a server reply.
 */
package com.telnotix.hamster.location;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The address list with default and delete; add and edit with their checks. */
public class AddressTest extends ShopTest {

    /** Taps the view, and answers the screen it opened with RESULT_OK and data; returns the opening intent. */
    private Intent answer(Activity a, int viewId, Intent data) {
        // The tap must start an activity for a result, since the next started one for a result is
        // read at once.
        click(a.findViewById(viewId));
        Intent opened = shadowOf(a).getNextStartedActivityForResult().intent;
        // Feeding the result back to the opening screen plays the part of the picker; the opened
        // intent is returned so callers can check what was asked.
        shadowOf(a).receiveResult(opened, Activity.RESULT_OK, data);
        return opened;
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listSetsDefaultDeletesAndRefusesToDeleteTheDefault() {
        signIn();
        TelnoTixAddressManageActivity manage = Robolectric.buildActivity(TelnoTixAddressManageActivity.class).setup().get();
        final ListView list = manage.findViewById(R.id.mlv_address_manager);
        // The list is read only after both seeded addresses have arrived.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        click(first.findViewById(R.id.address_delete_item));
        // Row 0 is the default, and deleting it is refused with the protect toast and no
        // confirmation.
        assertEquals(manage.getString(R.string.default_address_protect), toast());

        // Making row 1 the default shows the success toast and moves address 2 to the top of the
        // list.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.address_defalt_item));
        waitUntil(() -> manage.getString(R.string.address_default_succeed).equals(toast()));
        waitUntil(() -> ((TelnoTix_ADDRESS) list.getAdapter().getItem(0)).getId() == 2);

        // Row 1 is now the former default, which may be deleted once confirmed, leaving one
        // address.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.address_delete_item));
        confirm();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(manage.getString(R.string.address_delete_succeed), toast());
    }

    @Test
    public void addsThroughCityAndPlacePickersAndEditsAnAddress() {
        signIn();
        TelnoTixAddAddressActivity add = Robolectric.buildActivity(TelnoTixAddAddressActivity.class).setup().get();
        // The city row opens the city chooser, and answering it sets city 21, 深圳.
        assertEquals(TelnoTixChooseCityActivity.class.getName(), answer(add, R.id.ll_address_city,
                new Intent().putExtra("city_id", "21").putExtra("city_name", "深圳")).getComponent().getClassName());
        Intent search = answer(add, R.id.tv_address_address, new Intent().putExtra("address_name", "深圳图书馆")
                .putExtra("address_city", "深圳").putExtra("lat", "22.5458").putExtra("lng", "114.0571"));
        // The place search is opened with the city just chosen, 深圳, as its city_name.
        assertEquals("深圳", search.getStringExtra("city_name"));
        ((EditText) add.findViewById(R.id.et_address_address)).setText("3F");
        ((EditText) add.findViewById(R.id.et_address_name)).setText("Bob");
        ((EditText) add.findViewById(R.id.et_address_phone)).setText("13900000002");
        click(add.findViewById(R.id.btn_address_save));
        // The add screen finishes itself after saving, with RESULT_OK and the add toast.
        waitUntil(add::isFinishing);
        assertEquals(add.getString(R.string.address_add_succeed), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Editing loads address 2 by id; its city reads 广州 once the server reply is shown.
        TelnoTixEditAddressActivity edit = Robolectric.buildActivity(TelnoTixEditAddressActivity.class,
                new Intent().putExtra("address_id", "2")).setup().get();
        final TextView city = edit.findViewById(R.id.tv_address_city);
        waitUntil(() -> "广州".equals(city.getText().toString()));
        ((EditText) edit.findViewById(R.id.et_address_name)).setText("Alice Wang");
        click(edit.findViewById(R.id.btn_address_save));
        waitUntil(edit::isFinishing);
        assertEquals(edit.getString(R.string.address_edit_succeed), toast());
    }

    @Test
    public void saveChecksNamePhoneCityAddressNameLengthAndPhoneLengthInThatOrder() {
        // No signIn(): each check below refuses to save before any request is made, showing one
        // toast at a time.
        TelnoTixAddAddressActivity add = Robolectric.buildActivity(TelnoTixAddAddressActivity.class).setup().get();
        EditText name = add.findViewById(R.id.et_address_name);
        EditText phone = add.findViewById(R.id.et_address_phone);
        View save = add.findViewById(R.id.btn_address_save);
        // Nothing filled: the consignee is asked for first.
        click(save);
        assertEquals(add.getString(R.string.address_consignee_notnull), toast());
        // The 23-character name passes the empty check here and is only refused later for length,
        // so emptiness is checked for every field before any length.
        name.setText("Bob Bob Bob Bob Bob Bob");
        click(save);
        assertEquals(add.getString(R.string.address_mobile_notnull), toast());
        // The phone has 10 digits, refused only after the city and address checks pass.
        phone.setText("1390000000");
        click(save);
        assertEquals(add.getString(R.string.address_city_notnull), toast());
        // The city comes back from the picker and the place is typed into its TextView, but the
        // detail field stays empty.
        answer(add, R.id.ll_address_city, new Intent().putExtra("city_id", "21").putExtra("city_name", "深圳"));
        ((TextView) add.findViewById(R.id.tv_address_address)).setText("深圳图书馆");
        click(save);
        assertEquals(add.getString(R.string.address_address_notnull), toast());
        ((EditText) add.findViewById(R.id.et_address_address)).setText("3F");
        click(save);
        // With every field filled, the long name is the first length failure.
        assertEquals(add.getString(R.string.address_name_toolong), toast());
        name.setText("Bob");
        click(save);
        // A short name leaves the 10-digit phone as the last failure.
        assertEquals(add.getString(R.string.address_mobile_false), toast());
    }
}
