/*
 * Shows the payment HTML from extra "html" in a JavaScript-enabled WebView and checks the URL of
 * every finished page load for the success marker. On a match it posts the "wappay" event over
 * EventBus before closing, so listeners learn of the payment; the back button closes without
 * posting anything.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.telnotix.constants.AppConstants;
import com.telnotix.util.event.Value;

import de.greenrobot.event.EventBus;

/**
 * 网页支付：显示支付中心给出的支付页面（extra html）；页面的支付步骤带 pay_result=success 返回时通知支付中心（Value "wappay"）并关闭
 */
public class TelnoTixPayWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_web);
		setStatusBarColor(R.color.public_theme_color_normal);

		((TextView) findViewById(R.id.top_view_text)).setText(R.string.payment_center);
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		WebView webView = (WebView) findViewById(R.id.wv_pay);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (url.contains("pay_result=success")) {
					EventBus.getDefault().post(new Value("wappay"));
					finish();
				}
			}
		});
		// The API base URL is the base for relative links and the origin of the loaded HTML.
		webView.loadDataWithBaseURL(AppConstants.getApiBaseUrl(), getIntent().getStringExtra("html"), "text/html", "utf-8", null);
	}
}
