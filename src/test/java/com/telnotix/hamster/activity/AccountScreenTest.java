/*
 * Shared helpers for the account screens' tests. They fill an EditText, build a data row of a
 * pull-to-refresh list through its wrapped adapter, and follow the intent a click started into a
 * launched screen. They also check every stored trace of a sign-in.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.model.UserInfo;
import com.telnotix.util.PreferenceUtil;

/** Helpers of the account screens' tests: type, read pull-to-refresh lists, follow what a click opens. */
public abstract class AccountScreenTest extends ShopTest {

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Row position of a pull-to-refresh list (its header and footer left out), as its adapter makes it. */
    static View row(Activity a, int listId, int position) {
        ListView list = (ListView) a.findViewById(listId);
        // Positions go to the wrapped adapter, so 0 is the first data row whatever headers the
        // list has. The cast holds only while the list has a header or footer, because ListView
        // wraps its adapter in HeaderViewListAdapter only then.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
    }

    /**
     * Counts data rows only, for the same reason as row; header and footer are not included.
     */
    static int rows(Activity a, int listId) {
        return ((HeaderViewListAdapter) ((ListView) a.findViewById(listId)).getAdapter()).getWrappedAdapter().getCount();
    }

    /** The screen a click opened, started with the intent it was opened with. */
    <T extends Activity> T opened(Activity from, Class<T> expected) {
        // Takes the next started intent off Robolectric's queue, so a second call sees the screen
        // started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is launched with that very intent, so it reads the extras the click put in.
        return launch(expected, intent);
    }

    /** What the other screens read of a sign-in: prefs "userInfo" uid and sid, the stored user, the app's user. */
    void assertSignedInAs(String name) {
        SharedPreferences prefs = app().getSharedPreferences("userInfo", 0);
        // uid and sid must both be non-empty; either one missing fails the check.
        assertFalse(prefs.getString("uid", "").isEmpty() || prefs.getString("sid", "").isEmpty());
        assertEquals(name, ((UserInfo) PreferenceUtil.getObject(app(), "userInfo", "userInfo")).getName());
        assertEquals(name, app().getUserInfo().getName());
    }
}
