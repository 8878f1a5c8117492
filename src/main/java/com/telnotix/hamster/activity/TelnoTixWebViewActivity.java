/*
 * Displays a web page in a WebView with its own back, forward and reload controls, taking the URL
 * and starting title from the Intent extras EXTRA_URL and EXTRA_WEBTITLE. The WebViewClient hands
 * app-scheme links to UrlRouter and closes this screen. It also rewrites links on the shop's site
 * that contain login=syncapp so that they carry the user's openid and token. Page titles reported
 * by the WebChromeClient replace the starting title, and downloads are passed to whichever app
 * handles the URL.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.UrlRouter;
import com.meltarix.android.lzxmf.R;

public class TelnoTixWebViewActivity extends BaseActivity {

	/**
	 * 请求访问的地址
	 */
	public static final String EXTRA_URL = "url";

	/**
	 * 标题
	 */
	public static final String EXTRA_WEBTITLE = "webtitle";

	WebView webView;

	private TextView titleText;
	private ImageView backButton;
	private ImageView goBackButton;
	private ImageView goForwardButton;
	private ImageView reloadButton;

	/**
	 * onDestroy reads this dialog, so it is created in onCreate before anything else can fail.
	 */
	private LoadingDialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		setStatusBarColor(R.color.public_theme_color_normal);

		Intent i = getIntent();
		String url = i.getStringExtra(EXTRA_URL);
		String webTitle = i.getStringExtra(EXTRA_WEBTITLE);

		loadingDialog = LoadingDialog.create(this);

		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setText(webTitle);
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		webView = (WebView) findViewById(R.id.webview_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		setting.setUserAgentString(setting.getUserAgentString() + "");
		
		if (url != null) {
			Logger.logInfo("url==" + url);
			webView.loadUrl(url);
		}

		goBackButton = (ImageView) findViewById(R.id.web_back);
		goBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Goes back only when the WebView has history, otherwise the tap does nothing.
				if (webView.canGoBack()) {
					webView.goBack();
				}

			}
		});

		goForwardButton = (ImageView) findViewById(R.id.goForward);

		goForwardButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.goForward();
			}
		});

		reloadButton = (ImageView) findViewById(R.id.reload);
		reloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});

		// 拦截下载链接
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		/**
		 * 加载网页状态
		 */
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Empty titles are ignored, so the title from the extra stays.
				if (!TextUtils.isEmpty(title)) {
					titleText.setText(title);
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// For app-scheme links, the prefix up to open_type is removed and the rest is
				// routed in-app. Returning true stops the WebView from loading the link, and this
				// screen closes.
				if (url.contains("com.meltarix.android.shop://app?open_type")) {
					String fullPath = url.replace("com.meltarix.android.shop://app?open_type", "");
					UrlRouter.getInstance().openLink(TelnoTixWebViewActivity.this, fullPath);
					finish();
					return true;
				}else if(url.contains("")){
					UrlRouter.getInstance().openLink(TelnoTixWebViewActivity.this, url);
					finish();
					return true;
				}
				
				
				// The token is read from PreferenceUtil under userInfo. An empty token skips the
				// rewrite below.
				String Token = PreferenceUtil.getString(TelnoTixWebViewActivity.this, "userInfo", "");

				// 应用内的地址带上自动登录的参数
				if (url.contains(application.getShopConfig().getSiteUrl()) && url.contains("login=syncapp") && !TextUtils.isEmpty(Token)
						&& application != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {

					url = url.replace("login=syncapp", "origin=app&openid=" + application.getUserInfo().getOpenId() + "&token=" + Token);
					view.loadUrl(url);
					return true;
				}

				// All other URLs get the default WebViewClient handling.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the screen instead of stepping through page history, and the key is
		// reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is dismissed only if it is showing when the screen is destroyed.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}
}
