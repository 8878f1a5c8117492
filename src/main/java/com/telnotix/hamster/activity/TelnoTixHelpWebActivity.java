/*
 * Loads one help article by id through MerchantHomeLoader and, when the shop/help/detail reply
 * succeeds, hands the loader's helpDetail string to the WebView as HTML. The title is set in
 * initTopView before the request goes out, and TelnoTixInfoWebActivity reuses all of this
 * unchanged.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.request.MerchantHomeLoader;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

/**
 * 帮助文章：按 extra "id"（int）取文章（shop/help/detail）并显示它的 HTML；extra "title" 有值时作标题。
 */
public class TelnoTixHelpWebActivity extends BaseActivity implements HttpResponseListener2 {

	private WebView webView;
	private MerchantHomeLoader articleLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_article_web);
		setStatusBarColor(R.color.public_theme_color_normal);
		initTopView();
		webView = (WebView) findViewById(R.id.article_webview);

		articleLoader = new MerchantHomeLoader(this);
		articleLoader.addListener(this);
		// A missing "id" extra is requested as id 0.
		articleLoader.loadHelpDetail(getIntent().getIntExtra("id", 0));
	}

	@Override
	void initTopView() {
		String title = getIntent().getStringExtra("title");
		TextView titleView = (TextView) findViewById(R.id.top_view_text);
		// A null or empty title falls back to the help-centre string.
		titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.start_help) : title);
		((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResponse(String endpoint, String body, ApiResult status) {
		// Any other endpoint that reaches this listener is ignored.
		if ("shop/help/detail".equals(endpoint)) {
			if (status.getSucceed() == 1) {
				// The article is passed to the WebView as data rather than fetched as a page, so
				// it shows whatever helpDetail holds after the success reply.
				webView.loadDataWithBaseURL(null, articleLoader.helpDetail, "text/html", "utf-8", null);
			} else {
				new MessageDialog(this, status.getErrorDesc()).show();
			}
		}
	}
}
