/*
 * Drives the account screens against the shop server as seeded in the base class. The profile
 * shows the seed user. The name change screen refuses two bad names, saves a third, and is then
 * locked. The version screen starts a market intent. Each test signs in where it needs a user and
 * launches screens through the shared helpers. It checks views, toasts, result codes and started
 * intents only after the requests a step makes have settled.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltarix.android.lzxmf.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The profile, changing the user name (its checks and the month lock), the version screen. */
public class AccountTest extends AccountScreenTest {

    @Test
    public void profileLeadsToAUserNameChangeThatLocksForAMonth() {
        signIn();
        Activity profile = launch(TelnoTixCustomercenterActivity.class, null);
        assertEquals(USER, text(profile, R.id.customer_name));
        assertEquals("13800000001", text(profile, R.id.customer_mobile));

        click(profile, R.id.customer_name_layout);
        Activity change = opened(profile, TelnoTixChangeUsernameActivity.class);
        assertEquals(USER, text(change, R.id.et_username));
        // The name with an illegal character is refused with the tips2 toast, and the unchanged
        // name is refused with the tips3 toast.
        type(change, R.id.et_username, "al!ce");
        click(change, R.id.top_right_text);
        assertEquals(app().getString(R.string.input_username_tips2), ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_username, USER);
        click(change, R.id.top_right_text);
        assertEquals(app().getString(R.string.input_username_tips3), ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_username, "alice2");
        click(change, R.id.top_right_text);
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        profile = launch(TelnoTixCustomercenterActivity.class, null);
        assertEquals("alice2", text(profile, R.id.customer_name));
        // changed just now: the name is locked for a month
        change = launch(TelnoTixChangeUsernameActivity.class, null);
        assertFalse(change.findViewById(R.id.et_username).isEnabled());
        assertEquals(View.VISIBLE, change.findViewById(R.id.tv_changname_disable).getVisibility());
        // With the cached user cleared, the change screen has no name to put in its field, so the
        // field reads empty.
        app().clearUserData(); // the user not yet read back, as after a restart
        assertEquals("", text(launch(TelnoTixChangeUsernameActivity.class, null), R.id.et_username));
    }

    @Test
    public void versionScreenShowsTheVersionAndOpensTheMarket() {
        Activity version = launch(TelnoTixVersionActivity.class, null);
        assertTrue(text(version, R.id.version_appname).endsWith("3.1.5"));
        click(version, R.id.version_comment);
        Intent market = shadowOf(version).getNextStartedActivity();
        assertEquals("market://details?id=" + app().getPackageName(), market.getDataString());
        // From here Robolectric throws ActivityNotFoundException for any intent nothing resolves.
        // The second tap must cope with that: the screen stays open and the test does not crash.
        shadowOf(app()).checkActivities(true); // a device without an app store
        click(version, R.id.version_comment);
        assertFalse(version.isFinishing());
    }
}
