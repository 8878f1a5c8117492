package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.model.UserInfo;
import com.telnotix.util.PreferenceUtil;

import org.robolectric.Robolectric;

/** Helpers of the account screens' tests: start a screen as the app does, type, click, follow what it opens. */
public abstract class AccountScreenTest extends ShopTest {

    /** Starts a screen with the intent its caller sends (null: no extras) and waits for its first requests. */
    <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent == null ? new Intent(app(), screen) : intent).setup().get();
        settle();
        return activity;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks, then waits for the requests it makes. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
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
