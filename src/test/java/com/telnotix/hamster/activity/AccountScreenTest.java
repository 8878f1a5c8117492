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
import android.widget.TextView;

import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.model.UserInfo;
import com.telnotix.util.PreferenceUtil;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the account screens' tests: start a screen as the app does, type, click, follow what it opens. */
public abstract class AccountScreenTest extends ShopTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts a screen with the intent its caller sends (null: no extras) and waits for its first requests. */
    <T extends Activity> T launch(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent == null ? new Intent(app(), screen) : intent);
        started.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Ends the screens a test started (they leave the event bus). */
    @After
    public void destroyScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row position of a pull-to-refresh list (its header and footer left out), as its adapter makes it. */
    static View row(Activity a, int listId, int position) {
        ListView list = (ListView) a.findViewById(listId);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
    }

    static int rows(Activity a, int listId) {
        return ((HeaderViewListAdapter) ((ListView) a.findViewById(listId)).getAdapter()).getWrappedAdapter().getCount();
    }

    /** Presses OK in the confirm dialog on screen. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(com.meltarix.android.lzxmf.R.id.confirm_ok).performClick();
        settle();
    }

    /** The screen a click opened, started with the intent it was opened with. */
    <T extends Activity> T opened(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    /** What the other screens read of a sign-in: prefs "userInfo" uid and sid, the stored user, the app's user. */
    void assertSignedInAs(String name) {
        SharedPreferences prefs = app().getSharedPreferences("userInfo", 0);
        assertFalse(prefs.getString("uid", "").isEmpty() || prefs.getString("sid", "").isEmpty());
        assertEquals(name, ((UserInfo) PreferenceUtil.getObject(app(), "userInfo", "userInfo")).getName());
        assertEquals(name, app().getCart().getName());
    }
}
