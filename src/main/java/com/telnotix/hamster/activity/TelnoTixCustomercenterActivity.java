/*
 * Shows the signed-in user's profile. Each onResume first paints the copy cached in the
 * application, then requests user/info and repaints the name, level and avatar, adding phone and
 * email, when the request succeeds. The name row opens the rename screen; returning from it runs
 * onResume again, which fetches the new name.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.request.UserManager;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.UserInfo;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

/**
 * 个人信息：登录用户的头像、用户名、等级、手机和邮箱，每次回到本页重取（user/info）；点用户名去修改用户名。
 */
public class TelnoTixCustomercenterActivity extends BaseActivity implements HttpResponseListener2 {

	private ImageView avatarView;
	private TextView nameView;
	private TextView levelView;
	private TextView mobileView;
	private TextView emailView;
	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_customer_center);
		setStatusBarColor(R.color.public_theme_color_normal);
		// Runs after setContentView because the override looks up the title bar views.
		initTopView();
		avatarView = (ImageView) findViewById(R.id.customer_avatar);
		nameView = (TextView) findViewById(R.id.customer_name);
		levelView = (TextView) findViewById(R.id.customer_level);
		mobileView = (TextView) findViewById(R.id.customer_mobile);
		emailView = (TextView) findViewById(R.id.customer_email);
		findViewById(R.id.customer_name_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TelnoTixCustomercenterActivity.this, TelnoTixChangeUsernameActivity.class));
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		userManager = new UserManager(this);
		// Only the user/info request is sent, from onResume, so the listener must be in place
		// before the first resume.
		userManager.addListener(this);
	}

	@Override
	void initTopView() {
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.account_profile);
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
		// The cached user may be null, and then showUser leaves the views as they are.
		showUser(application.getUserInfo());
		userManager.requestUserInfo();
	}

	private void showUser(UserInfo user) {
		if (user == null) {
			return;
		}
		nameView.setText(user.getName());
		levelView.setText(user.getUserLevel());
		// An empty avatar URL keeps whatever image the view already shows.
		if (!TextUtils.isEmpty(user.getAvatarUrl())) {
			ImageLoaderHelper.getInstance().displayImage2(avatarView, user.getAvatarUrl());
		}
	}

	@Override
	public void onResponse(String endpoint, String body, ApiResult status) {
		// Failed replies are ignored and the cached values stay on screen; mobile and email are
		// set only from a successful reply.
		if ("user/info".equals(endpoint) && status.getSucceed() == 1) {
			showUser(userManager.userInfo);
			mobileView.setText(userManager.mobilePhone);
			emailView.setText(userManager.email);
		}
	}
}
