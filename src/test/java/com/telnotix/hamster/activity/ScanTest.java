/*
 * Tests the QR scanner and its history. scan() turns text into a 200×200 QR bitmap and feeds it to
 * the capture screen's scanImage, asserting it decodes, then settles. saved() counts the rows
 * ScanHistoryManager holds. Every decoded scan is recorded, including plain text, as the counts of
 * 1 and 3 show. The history test seeds records directly, then pages, copies, deletes, opens and
 * clears them.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meltarix.android.lzxmf.R;
import com.telnotix.hamster.adapter.ScanHistoryManager;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.SweepRecord;
import com.telnotix.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The scanner: a goods link, a merchant link, another link; the scan history. */
public class ScanTest extends AccountScreenTest {

    /**
     * The goods-link test expects seller 102 to be stored after this scan, so goods 6 belongs to
     * that seller in the server's data.
     */
    private static final String GOODS_LINK = "http://localhost/app?open_type=goods_detail&goods_id=6";

    /** The camera sees a QR code of text. */
    private static void scan(TelnoTixMyCaptureActivity capture, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // The pixel array is row-major with index y*200+x; for example x=3, y=1 lands at
                // 203. A set module becomes opaque black and an unset one opaque white.
                pixels[y * 200 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // scanImage reports whether a code was decoded; false fails the test before any navigation
        // is checked.
        assertTrue(capture.scanImage(Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)));
        settle();
    }

    private int saved() {
        Cursor cursor = ScanHistoryManager.getInstance(app()).queryRecords();
        int count = cursor.getCount();
        // The cursor is closed once it has been counted so that repeated calls do not leave it
        // open.
        cursor.close();
        return count;
    }

    @Test
    public void goodsLinkOpensTheGoodsOfItsSeller() throws Exception {
        TelnoTixMyCaptureActivity capture = launch(TelnoTixMyCaptureActivity.class, null);
        scan(capture, GOODS_LINK);
        assertEquals("102", PreferenceUtil.getString(app(), "location", "seller_id"));
        assertTrue(capture.isFinishing());
        assertEquals("6", opened(capture, TelnoTixGoodsDetailActivity.class).getIntent().getStringExtra("goods_id"));
        assertEquals(1, saved());
    }

    @Test
    public void merchantLinkSwitchesSellerAndOtherLinksOpenInTheWebView() throws Exception {
        TelnoTixMyCaptureActivity capture = launch(TelnoTixMyCaptureActivity.class, null);
        // Plain text opens nothing, yet it still counts toward the three saved records checked at
        // the end.
        scan(capture, "6901234567892"); // plain text: nothing opens, scanning goes on
        advance(500);
        scan(capture, "http://localhost/shop/page");
        Activity web = opened(capture, TelnoTixWebViewActivity.class);
        assertEquals("http://localhost/shop/page", web.getIntent().getStringExtra("url"));
        assertVolumeKeyPasses(web);
        advance(500);
        scan(capture, "http://localhost/app?open_type=merchant&seller_id=101");
        // A merchant link stores the seller's name in the location preferences and closes the
        // scanner.
        assertEquals("Green Grocer", PreferenceUtil.getString(app(), "location", "seller_name"));
        assertTrue(capture.isFinishing());
        assertEquals(3, saved());
    }

    @Test
    public void historyIsPagedCopiedDeletedClearedAndOpensLinks() {
        for (int i = 0; i < 9; i++) {
            SweepRecord record = new SweepRecord();
            // Nine records are added, and only the last one (i == 8) is the goods link. The list
            // is newest first, so row 0 is the goods link and row 1 is "text 7".
            record.setContent(i == 8 ? GOODS_LINK : "text " + i);
            record.setType("");
            ScanHistoryManager.getInstance(app()).addRecord(record);
        }
        // the scanner opens the history with no extras
        Activity history = launch(TelnoTixSweepRecordActivity.class, null);
        // The first page shows 8 of the 9 records. onLoadMore plus the clock advance brings in the
        // ninth.
        assertEquals(8, rows(history, R.id.sweep_record_list));
        ((TelnoTixSweepRecordActivity) history).onLoadMore(1);
        advance(1000);
        assertEquals(9, rows(history, R.id.sweep_record_list));

        row(history, R.id.sweep_record_list, 1).findViewById(R.id.sweep_copy).performClick();
        assertEquals("text 7", ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("已拷贝到剪切板", ShadowToast.getTextOfLatestToast());
        row(history, R.id.sweep_record_list, 1).findViewById(R.id.sweep_delete).performClick();
        confirm();
        // Deleting row 1 after the confirm dialog leaves 8 of the 9 stored records.
        assertEquals(8, saved());

        // Tapping a goods link in the history opens that goods, just as scanning it does.
        row(history, R.id.sweep_record_list, 0).findViewById(R.id.item_sweep_left).performClick();
        settle();
        assertEquals("6", opened(history, TelnoTixGoodsDetailActivity.class).getIntent().getStringExtra("goods_id"));

        history = launch(TelnoTixSweepRecordActivity.class, null);
        click(history, R.id.top_right_text);
        confirm();
        assertEquals(0, saved());
        // Clearing every record shows the empty page.
        assertEquals(View.VISIBLE, history.findViewById(R.id.null_pager).getVisibility());
    }
}
