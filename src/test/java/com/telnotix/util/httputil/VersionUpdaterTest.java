/*
 * Runs one update check against the test shop server and captures what the listener receives in
 * one-element arrays, which the anonymous listener can write and the waiting lambda can read.
 * Integer.MIN_VALUE stands for no answer yet, since 0 is a valid result. The listener is set on
 * the shared VersionUpdater instance.
 */
package com.telnotix.util.httputil;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.model.TelnoTix_VERSION;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VersionUpdaterTest extends ShopTest {

    @Test
    public void theShopsReleaseIsReadAndMatchesTheInstalledOne() {
        TelnoTix_VERSION[] offered = new TelnoTix_VERSION[1];
        int[] verdict = {Integer.MIN_VALUE};
        VersionUpdater.getInstance().setListener(new VersionUpdater.VersionListener() {
            @Override
            public void onCheckStart() {
            }

            @Override
            public void onCheckResult(int id, TelnoTix_VERSION version) {
                verdict[0] = id;
                offered[0] = version;
            }
        });
        // A bare Robolectric activity is enough as the context for the check.
        VersionUpdater.getInstance().checkUpdate(Robolectric.setupActivity(Activity.class));
        waitUntil(() -> verdict[0] != Integer.MIN_VALUE);

        assertEquals(0, verdict[0]); // the manifest's versionName is the shop's release
        assertEquals("3.1.5", offered[0].getVersion());
        assertEquals("http://localhost/shop/app.apk", offered[0].getUrl());
    }
}
