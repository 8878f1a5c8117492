/*
 * Adds to ShopTest the main screen's launch, a preset seller, and a helper that reads which
 * activity a screen started, all under a fixed screen size and density. launch() settles first, so
 * the application's start-up request is answered before the main activity is built from the
 * package's launcher intent.
 */
package com.meltarix.android.lzxmf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.hamster.activity.TelnoTixMainActivity;

import org.robolectric.annotation.Config;

/** The main screen launched as the app starts (the device stands in Shenzhen, near the seeded shops). */
@Config(qualifiers = "+w360dp-h640dp-xxhdpi")
public abstract class StartTest extends ShopTest {

    /** The store the home screen's seller list would have chosen. */
    protected void chooseSeller() {
        // commit() writes synchronously, so the values are in place before a launch reads them.
        app().getSharedPreferences("location", 0).edit().putString("seller_id", "101")
                .putString("seller_name", "Green Grocer").putString("city_id", "21").commit();
    }

    /** Launches the main screen once the application's own start-up request (shop/config) is answered. */
    protected TelnoTixMainActivity launch() {
        settle();
        return launch(TelnoTixMainActivity.class, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    protected static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each call takes one recorded intent off the activity's queue, and returns null once none
        // is left.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
