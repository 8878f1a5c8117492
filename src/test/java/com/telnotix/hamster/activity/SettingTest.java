/*
 * Tests the settings screen's actions and two pages reached around it: the shared shop QR code and
 * the last-viewed goods list. QR_FILE is where the QR image is downloaded, and the @After hook
 * deletes it so that each test starts without it. Sign-out, language and navigation are checked
 * through preferences, finishing screens and started intents.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.meltarix.android.lzxmf.R;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;

import org.junit.After;
import org.junit.Test;

import java.io.File;

/** Settings (sign-out, language, version, share), the shared QR code, the goods last viewed. */
public class SettingTest extends AccountScreenTest {

    /**
     * A relative path, so it resolves against the test run's working directory.
     */
    private static final File QR_FILE = new File("sdcard/android/data/com.meltarix.android.lzxmf/cache/qrcode/qrcode.jpg");

    @After
    public void dropDownloadedQrCode() {
        QR_FILE.delete();
    }

    @Test
    public void signOut() {
        signIn();
        Activity setting = launch(TelnoTixSettingActivity.class, null);
        click(setting, R.id.setting_signout);
        confirm();
        // Signing out empties uid in the userInfo preferences. A freshly opened settings screen
        // then hides the sign-out row.
        assertEquals("", app().getSharedPreferences("userInfo", 0).getString("uid", ""));
        assertTrue(setting.isFinishing());
        assertEquals(View.GONE, launch(TelnoTixSettingActivity.class, null).findViewById(R.id.setting_signout).getVisibility());
    }

    @Test
    public void languageSwitchRestartsTheMainScreen() {
        Activity main = launch(TelnoTixMainActivity.class, null);
        Activity setting = launch(TelnoTixSettingActivity.class, null);
        click(setting, R.id.setting_language_en);
        // The language goes into the default preferences. The running main screen finishes and a
        // new one starts in English, so its home tab reads "Home".
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(app()).getString("language", null));
        assertTrue(main.isFinishing());
        Activity restarted = opened(setting, TelnoTixMainActivity.class);
        assertEquals("en", restarted.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Home", text(restarted, R.id.tv_tab_home));
    }

    @Test
    public void versionAndShareAreReachable() {
        Activity setting = launch(TelnoTixSettingActivity.class, null);
        click(setting, R.id.setting_version);
        opened(setting, TelnoTixVersionActivity.class);
        click(setting, R.id.setting_share);
        Intent share = shadowOf(setting).getNextStartedActivity();
        assertEquals(TelnoTixShareQRCodeActivity.class.getName(), share.getComponent().getClassName());
        // The settings screen starts the share page with startType 1, which is the same extra the
        // QR test below passes.
        assertEquals(1, share.getIntExtra("startType", 0));
    }

    @Test
    public void sharedQrCodeNamesTheShopAndIsDownloaded() {
        Intent intent = new Intent(app(), TelnoTixShareQRCodeActivity.class).putExtra("startType", 1);
        // The test waits for the shop config so the first launch can show the shop's name from it.
        waitUntil(() -> app().getShopConfig() != null);
        assertEquals("Neighbourhood Shop", text(launch(TelnoTixShareQRCodeActivity.class, intent), R.id.shareqrcode_shopname));
        waitUntil(QR_FILE::exists);
        // With the cached config cleared, a second launch still shows the name and later loads the
        // QR image into its view.
        app().setShopConfig(null);
        Activity share = launch(TelnoTixShareQRCodeActivity.class, intent);
        assertEquals("Neighbourhood Shop", text(share, R.id.shareqrcode_shopname));
        waitUntil(() -> ((ImageView) share.findViewById(R.id.shareqrcode_qrcode)).getDrawable() != null);
    }

    @Test
    public void goodsViewedAreListedNewestFirst() {
        for (String goodsId : new String[] {"1", "6"}) {
            // Goods 1 is viewed and then goods 6. Newest first puts goods 6 at row 0, which is the
            // row tapped below.
            launch(TelnoTixGoodsDetailActivity.class, new Intent(app(), TelnoTixGoodsDetailActivity.class).putExtra("goods_id", goodsId));
        }
        Activity browse = launch(TelnoTixLastBrowseActivity.class, null);
        ListView list = (ListView) browse.findViewById(R.id.last_browse_list);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("6", opened(browse, TelnoTixGoodsDetailActivity.class).getIntent().getStringExtra("goods_id"));
    }
}
