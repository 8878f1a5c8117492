/*
 * Stand-in for cn.itguy.zxingportrait.CaptureActivity, the base activity of the zxing-portrait
 * scanner library (the library can't be had; its camera is a device). It keeps the members its
 * subclasses use under the library's own short names:
 *   f_3     the top bar (a FrameLayout),
 *   e_3     the top bar's right text, which subclasses make open the scan history,
 *   c       the beep (c.b()),
 *   a(ms)   scan again after ms milliseconds,
 *   d()     the status bar's height in pixels,
 *   handleDecode(Result, Bitmap, float)  called with each code found.
 * The screen is built in code: the top bar (back, title, right text) over a plain dark view
 * where the camera preview would be. There is no camera.
 *
 * Test hook: scanImage(Bitmap) stands in for the camera seeing a picture. Called on the main
 * thread, it decodes the picture with zxing core (QR and the other formats zxing reads) and,
 * when it finds a code, hands the Result to handleDecode and returns true. As with the camera,
 * scanning then pauses until a(ms) restarts it; while paused, or when the picture holds no code,
 * it returns false.
 */
package cn.itguy.zxingportrait;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

    protected FrameLayout f_3;
    protected TextView e_3;
    protected BeepManager c = new BeepManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        f_3 = new FrameLayout(this);
        f_3.setBackgroundColor(Color.BLACK);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        root.addView(f_3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight));
        TextView back = barText("返回", Gravity.START | Gravity.CENTER_VERTICAL);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        barText("扫一扫", Gravity.CENTER);
        e_3 = barText("历史记录", Gravity.END | Gravity.CENTER_VERTICAL);

        View preview = new View(this);
        preview.setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private TextView barText(String text, int gravity) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(pad, 0, pad, 0);
        f_3.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /** Called with each code found; subclasses act on it. */
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
    }

    /** Scan again after delayMs milliseconds. */
    protected void a(long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanning = true;
            }
        }, delayMs);
    }

    /** The status bar's height in pixels. */
    protected int d() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /** Test hook: the camera sees this picture. */
    public boolean scanImage(Bitmap image) {
        if (!scanning) {
            return false;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result;
        try {
            result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            return false;
        }
        scanning = false;
        handleDecode(result, image, 1f);
        return true;
    }
}
