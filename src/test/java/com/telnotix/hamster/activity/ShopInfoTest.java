/*
 * Tests the shop info screen for seller 101 and the screens it starts. The seller is written to
 * the "location" preferences before the screen is built, and the test waits until the seller's
 * name has loaded. It then checks the phone call, which needs a confirmation and a number; the QR
 * dialog; the full-screen QR image and saving it; and the map with its walking route opened in the
 * web view.
 */
package com.telnotix.hamster.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.meltarix.android.lzxmf.R;
import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.util.PreferenceUtil;
import com.tencent.tencentmap.mapsdk.map.MapView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop info screen of the chosen seller, its call, QR code and map. */
public class ShopInfoTest extends ShopTest {

    private TelnoTixShopDistanceActivity open() {
        // The seller id must be stored before the activity is set up, since the screen is built
        // and loaded straight away.
        PreferenceUtil.putString(app(), "location", "seller_id", "101");
        TelnoTixShopDistanceActivity shop = Robolectric.buildActivity(TelnoTixShopDistanceActivity.class).setup().get();
        final TextView name = shop.findViewById(R.id.mine_tex);
        // The name is filled in after the screen is built, so the test waits for the name view to
        // become non-empty.
        waitUntil(() -> name.length() > 0);
        return shop;
    }

    @Test
    public void showsTheSellerCallsAfterAskingRefusesNoNumberAndOpensAndSavesTheQrCode() {
        TelnoTixShopDistanceActivity shop = open();
        assertEquals("Green Grocer", ((TextView) shop.findViewById(R.id.mine_tex)).getText().toString());
        TextView phone = shop.findViewById(R.id.telephone_txt);
        assertEquals("0755-5000101", phone.getText().toString());

        click(shop.findViewById(R.id.mine_telephone));
        // Tapping the phone row asks first. Only after confirming is a call started, with the
        // shown number as its tel: data.
        confirm();
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0755-5000101", call.getDataString());
        // The number is read from the text view when tapped. With the text emptied, the tap only
        // shows the cannot-be-empty toast.
        phone.setText("");
        click(shop.findViewById(R.id.mine_telephone));
        assertEquals(shop.getString(R.string.setting_call_cannot_empty), ShadowToast.getTextOfLatestToast());

        click(shop.findViewById(R.id.mine_erweima));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("Green Grocer", ((TextView) qr.findViewById(R.id.dialog_name)).getText().toString());

        click(shop.findViewById(R.id.iv_shop_qrcode));
        Intent full = shadowOf(shop).getNextStartedActivity();
        // The full-screen image gets the seller's QR image address, which ends with that seller's
        // id. Tapping the image closes the screen.
        assertTrue(full.getStringExtra("img").endsWith("img/seller/101_qrcode.png"));
        TelnoTixFullScreenViewActivity image = Robolectric.buildActivity(TelnoTixFullScreenViewActivity.class, full).setup().get();
        click(image.findViewById(R.id.iv_full_screen));
        assertTrue(image.isFinishing());

        shop.findViewById(R.id.iv_shop_qrcode).performLongClick();
        String saved = shop.getString(R.string.sk_shop_qrcode_download_success_toast);
        // Saving runs after the long press. The test waits for a toast that starts with the
        // success text, and String.valueOf keeps the check from failing while no toast exists yet.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(saved));
    }

    @Test
    public void mapShowsTheSellerAndOpensTheRouteInTheWebView() {
        TelnoTixShopDistanceActivity shop = open();
        click(shop.findViewById(R.id.top_view_zxing));
        Intent toMap = shadowOf(shop).getNextStartedActivity();
        TelnoTixMapActivity map = Robolectric.buildActivity(TelnoTixMapActivity.class, toMap).setup().get();
        MapView mapView = map.findViewById(R.id.bmapView);
        // The map is centred on the seller's latitude, to within 1e-9, with one marker.
        assertEquals(22.5420, mapView.getMap().getMapCenter().getLatitude(), 1e-9);
        assertEquals(1, mapView.getMap().getMarkers().size());
        click(map.findViewById(R.id.top_view_map));
        Intent web = shadowOf(map).getNextStartedActivity();
        assertEquals(TelnoTixWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("导航", web.getStringExtra(TelnoTixWebViewActivity.EXTRA_WEBTITLE));
        String url = web.getStringExtra("url");
        // The route link asks for walking directions to the seller's coordinates. The url is
        // passed as the message so a mismatch shows it.
        assertTrue(url, url.contains("type=walk") && url.contains("tocoord=22.542,114.059"));
    }
}
