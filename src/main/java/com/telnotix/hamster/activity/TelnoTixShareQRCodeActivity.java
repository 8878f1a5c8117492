/*
 * Shows the shop's QR code for sharing, with the shop name and a follow-us line. onCreate
 * registers for EventBus events and for the close-system-dialogs broadcast, then sizes the card
 * from the screen's shorter side. It then takes the shop config the application already holds, or
 * requests it and handles the reply in onResponse. Either way the QR code value goes to
 * QrCodeDownloader with the handler, which swaps the placeholder for the cached image when the
 * download message arrives. The startType extra, read in onResume, picks which back control shows
 * and whether the home key or a "not_from_widget" event closes the screen.
 */
package com.telnotix.hamster.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.request.ShopConfigRequest;
import com.telnotix.component.view.TelnoTixAutoReturnView;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.QrCodeDownloader;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

public class TelnoTixShareQRCodeActivity extends BaseActivity implements
		HttpResponseListener2 {
	private String pendingValue;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefEditor;
	/**
	 * Layout parameters built in initViews, each scaled from screenSize so the card keeps its
	 * proportions on any display.
	 */
	public LinearLayout.LayoutParams whiteBgParams, logoParams, headTextParams,
			centerParams, bottomParams, whiteBgHeadParams;
	/**
	 * Shorter of the display's width and height in pixels; it must be set before initViews runs,
	 * because every size there is derived from it.
	 */
	public int screenSize;

	private ImageView backView;
	private TextView titleView;
	private TextView backHomeView;
	private ImageView qrcodeView;
	private TelnoTixAutoReturnView shopNameView;
	private TextView attentionView;
	private LinearLayout whiteBgLayout, headLayout, headTextLayout,
			centerLayout, bottomLayout;
	private ImageView logoView;
	/**
	 * Built with the no-argument constructor while the activity is created, so it is tied to that
	 * thread's looper and handleMessage may update views directly.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Only a message whose obj is the "qrcode_download" tag and whose what is 1 loads the
			// cached file; any other message leaves the placeholder image in place.
			if ("qrcode_download".equals(msg.obj)) {
				if (msg.what == 1) {
					qrcodeView.setImageBitmap(BitmapFactory.decodeFile("sdcard/android/data/com.meltarix.android.lzxmf/cache/qrcode/qrcode.jpg"));
				}
			}
		}
	};

	private ShopConfigRequest shopConfigTask;
	/**
	 * 1 when the screen was opened with startType 1, otherwise 0; it is refreshed from the intent
	 * in onResume.
	 */
	private int startType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_share_qrcode);

		// Paired with unregister in onDestroy; while registered, onEvent below receives posted
		// Attribute objects.
		EventBus.getDefault().register(this);
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(homeKeyReceiver, intentFilter);
		prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		prefEditor = prefs.edit();
		// Example: a 1080x1920 display gives screenSize 1080 in either orientation.
		screenSize = Math.min(getWindowManager().getDefaultDisplay()
				.getWidth(), getWindowManager().getDefaultDisplay().getHeight());

		initViews();
		Resources resources = getBaseContext().getResources();
		String attention = resources.getString(R.string.share_zxing_attention);
		String appName = resources.getString(R.string.app_name);
		attentionView.setText(attention + " " + appName);
		// With no cached config the server is asked and the result arrives in onResponse;
		// otherwise the cached values are used at once and the placeholder icon shows until the
		// download message.
		if (application.getShopConfig() == null) {
			shopConfigTask = new ShopConfigRequest(this);
			shopConfigTask.requestShopConfig();
			shopConfigTask.addListener(this);

		} else {

			qrcodeView.setImageResource(R.drawable.telnotix_litle_android);
			QrCodeDownloader.downloadQrCode(application.getShopConfig().getQrcode(), handler);
			shopNameView.setContent(application.getShopConfig().getShopName());

		}

	}

	private void initViews() {

		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
		titleView = (TextView) findViewById(R.id.top_view_text);
		titleView.setText(R.string.share_zxing);

		backHomeView = (TextView) findViewById(R.id.top_back_home);
		backHomeView.setText(R.string.share_back_home);
		backHomeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回首页
				Intent intent = new Intent(TelnoTixShareQRCodeActivity.this,
						TelnoTixMainActivity.class);
				TelnoTixShareQRCodeActivity.this.startActivity(intent);
				TelnoTixShareQRCodeActivity.this.finish();
				TelnoTixShareQRCodeActivity.this.overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		shopNameView = (TelnoTixAutoReturnView) findViewById(R.id.shareqrcode_shopname);

		attentionView = (TextView) findViewById(R.id.shareqrcode_attention);

		whiteBgLayout = (LinearLayout) findViewById(R.id.share_qrcode_white_bg);
		whiteBgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Integer math multiplies before dividing, so with screenSize 1080 each side margin is 108
		// px.
		whiteBgParams.setMargins(screenSize * 1 / 10, 0, screenSize * 1 / 10, 0);
		whiteBgParams.gravity = Gravity.CENTER;
		whiteBgLayout.setLayoutParams(whiteBgParams);

		headLayout = (LinearLayout) findViewById(R.id.share_qrcode_white_bg_head);
		whiteBgHeadParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		logoView = (ImageView) findViewById(R.id.share_qrcode_white_bg_head_logo);
		logoParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// With screenSize 1080 the logo gets 72 px margins on all sides and a 216 x 216 px box.
		logoParams.setMargins(screenSize * 1 / 15, screenSize * 1 / 15,
				screenSize * 1 / 15, screenSize * 1 / 15);
		logoParams.height = screenSize * 1 / 5;
		logoParams.width = screenSize * 1 / 5;
		logoView.setLayoutParams(logoParams);

		headTextLayout = (LinearLayout) findViewById(R.id.share_qrcode_white_bg_head_text);
		headTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// With screenSize 1080 the text block has no left margin and 72 px on the other three
		// sides.
		headTextParams.setMargins(0, screenSize * 1 / 15, screenSize * 1 / 15,
				screenSize * 1 / 15);

		headTextLayout.setLayoutParams(headTextParams);

		centerLayout = (LinearLayout) findViewById(R.id.shareqrcode_center);
		centerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Square QR area: 1080 * 5 / 9 = 600 px on each side.
		centerParams.height = screenSize * 5 / 9;
		centerParams.width = screenSize * 5 / 9;
		centerLayout.setLayoutParams(centerParams);
		qrcodeView = (ImageView) findViewById(R.id.shareqrcode_qrcode);

		bottomLayout = (LinearLayout) findViewById(R.id.share_qrcode_white_bg_bottom);
		bottomParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// With screenSize 1080 the bottom strip is 180 px tall.
		bottomParams.height = screenSize * 1 / 6;
		bottomLayout.setLayoutParams(bottomParams);
	}

	/**
	 * Resume下处理逻辑
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume rather than once in onCreate, so both the back controls and the
		// close rules follow the current intent.
		startType = getIntent().getIntExtra("startType", 0);
		if (startType == 1) {
			backView.setVisibility(View.VISIBLE);
			backHomeView.setVisibility(View.GONE);
		} else {
			// This activity's own onEvent ignores this post, because it only acts on the name
			// "not_from_widget".
			EventBus.getDefault().post(new Attribute(""));
			backView.setVisibility(View.GONE);
			backHomeView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called by EventBus for each posted Attribute while registered; it closes the screen only
	 * when it was opened with startType 1.
	 */
	public void onEvent(Attribute attr) {
		String s = attr.getName();
		if ("not_from_widget".equals(s)) {
			if (startType == 1) {
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		unregisterReceiver(homeKeyReceiver);
		super.onDestroy();
	}

	/**
	 * The close-system-dialogs broadcast carries a "reason" extra; a home-key reason finishes the
	 * screen only when startType is 0.
	 */
	private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";// home key
		String SYSTEM_RECENT_APPS = "recentapps";// recent apps key

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					if (startType == 0)
						finish();
				} else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
				}
			}
		}
	};

	private void createShortcut(String title, String key, int iconResId) {

		Intent shortcutIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcutIntent.putExtra("duplicate", false);

		Intent intent1 = new Intent(Intent.ACTION_MAIN);
		intent1.putExtra("tName", title);
		intent1.setClassName(TelnoTixShareQRCodeActivity.this.getPackageName(),
				"com.telnotix.hamster.activity.TelnoTixStartActivity");
		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent1);
		Intent.ShortcutIconResource icon = Intent.ShortcutIconResource
				.fromContext(TelnoTixShareQRCodeActivity.this, iconResId);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		sendBroadcast(shortcutIntent);
		SharedPreferences preferences = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, false);
		editor.commit();
	}

	/**
	 * Acts only on a successful "shop/config" reply; any other url or a failed result is ignored.
	 */
	@Override
	public void onResponse(String url, String json, ApiResult data) {
		if (url.equals("shop/config")
				&& data.getSucceed() == 1) {
			// The shop name is committed to the "userInfo" preferences first and then read back
			// for display, so the view shows the stored value, or "" if it is missing.
			prefEditor.putString("shop_name", shopConfigTask.config.getShopName());
			prefEditor.commit();

			shopNameView.setContent(prefs.getString("shop_name", ""));

			// Starts the same download as the cached-config path; the handler swaps in the image
			// when it finishes.
			QrCodeDownloader.downloadQrCode(shopConfigTask.config.getQrcode(), handler);

			prefEditor.putString("qrcode_code", shopConfigTask.config.getQrcode());
			prefEditor.commit();
		}
	}

}
