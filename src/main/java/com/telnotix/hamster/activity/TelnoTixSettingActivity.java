/*
 * One onClick handles the version, share, cache and sign-out rows, while the language radio group
 * has its own listener. The language choice is stored in the default SharedPreferences and the app
 * restarts on the main screen. Signing out goes through UserManager, whose reply arrives in
 * onResponse. The cache size and the sign-out button's visibility are refreshed in onResume, so
 * they reflect changes made while the screen was covered.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnotix.component.request.UserManager;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.CacheUtil;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

/**
 * 设置：版本信息、分享二维码、清除缓存、语言（默认首选项 "language"：auto、zh、en，主页面据此设置语言），
 * 已登录时可退出登录（user/signout）。
 */
public class TelnoTixSettingActivity extends BaseActivity implements View.OnClickListener, HttpResponseListener2 {

	private TextView cacheSizeView;
	private View signOutButton;
	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		setStatusBarColor(R.color.public_theme_color_normal);
		initTopView();
		findViewById(R.id.setting_version).setOnClickListener(this);
		findViewById(R.id.setting_share).setOnClickListener(this);
		findViewById(R.id.setting_clear_cache).setOnClickListener(this);
		cacheSizeView = (TextView) findViewById(R.id.setting_cache_size);
		signOutButton = findViewById(R.id.setting_signout);
		signOutButton.setOnClickListener(this);

		final SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		String language = defaultPrefs.getString("language", "auto");
		RadioGroup languageGroup = (RadioGroup) findViewById(R.id.setting_language);
		// equalsIgnoreCase means "ZH" or "En" also select their buttons; any other stored value,
		// including the default "auto", selects auto.
		languageGroup.check("zh".equalsIgnoreCase(language) ? R.id.setting_language_zh
				: "en".equalsIgnoreCase(language) ? R.id.setting_language_en : R.id.setting_language_auto);
		// The listener is attached after the initial check, so restoring the saved choice neither
		// stores it again nor restarts the app.
		languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				String chosen = checkedId == R.id.setting_language_zh ? "zh" : checkedId == R.id.setting_language_en ? "en" : "auto";
				// commit writes synchronously, so the value is stored before the new main screen
				// starts and reads it.
				defaultPrefs.edit().putString("language", chosen).commit();
				// the main screen closes on this event; a new one starts in the chosen language
				EventBus.getDefault().post(new Attribute("changelanguage"));
				Intent intent = new Intent(TelnoTixSettingActivity.this, TelnoTixMainActivity.class);
				// NEW_TASK with CLEAR_TASK drops every screen of the current task, so none stays
				// in the old language.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});

		userManager = new UserManager(this);
		userManager.addListener(this);
	}

	@Override
	void initTopView() {
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.start_setting);
		((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sign-out button is shown only while PreferenceUtil returns a non-empty string for
		// "userInfo" and "uid".
		boolean signedIn = !TextUtils.isEmpty(PreferenceUtil.getString(this, "userInfo", "uid"));
		signOutButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
		showCacheSize();
	}

	private void showCacheSize() {
		// Any failure while measuring is printed and leaves the previous text in place.
		try {
			cacheSizeView.setText(CacheUtil.getFormattedFileSize(getCacheDir()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_version:
				startActivity(new Intent(this, TelnoTixVersionActivity.class));
				break;
			case R.id.setting_share:
				Intent shareIntent = new Intent(this, TelnoTixShareQRCodeActivity.class);
				shareIntent.putExtra("startType", 1);
				startActivity(shareIntent);
				break;
			case R.id.setting_clear_cache:
				CacheUtil.deleteRecursive(getCacheDir().getPath(), false);
				// The size is measured again right after deleting, so the row shows what is left.
				showCacheSize();
				break;
			case R.id.setting_signout:
				final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.account_signout), getString(R.string.account_signout_sure));
				dialog.setPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						// Sign-out is requested only after the user confirms; cancelling just
						// closes the dialog.
						userManager.signOut();
					}
				});
				dialog.setNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.show();
				break;
			default:
				break;
		}
	}

	@Override
	public void onResponse(String endpoint, String body, ApiResult status) {
		if ("user/signout".equals(endpoint)) {
			if (status.getSucceed() == 1) {
				// the main screen drops the signed-out user's avatar
				EventBus.getDefault().post(new Attribute("exsit"));
				// On success the screen closes; on failure it stays open and shows the server's
				// text.
				finish();
			} else {
				new MessageDialog(this, status.getErrorDesc()).show();
			}
		}
	}
}
