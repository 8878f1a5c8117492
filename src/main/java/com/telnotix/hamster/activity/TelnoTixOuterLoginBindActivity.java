/*
 * A sign-in form that links the pending third-party account to an existing shop account. onClick
 * checks both fields and calls UserRequest.bindAccount, and onResponse, registered as the
 * request's listener in onCreate, acts only on the connect/bind reply. Failure shows the server's
 * error text and keeps the form open for another try.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.request.UserRequest;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

/**
 * 第三方账号绑定：QQ/微信账号未绑定时由登录页打开。登录一个已有账号（connect/bind）即把该平台账号绑定到它并登录，
 * 然后以 RESULT_OK 返回。平台账号 id 是登录页存在首选项 "userInfo" 里的那一项。
 */
public class TelnoTixOuterLoginBindActivity extends BaseActivity implements View.OnClickListener, HttpResponseListener2 {

	private EditText nameEdit;
	private EditText passwordEdit;
	private UserRequest userRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_outer_login_bind);
		setStatusBarColor(R.color.public_theme_color_normal);
		initTopView();
		nameEdit = (EditText) findViewById(R.id.bind_name);
		passwordEdit = (EditText) findViewById(R.id.bind_password);
		findViewById(R.id.bind_submit).setOnClickListener(this);

		userRequest = new UserRequest(this);
		userRequest.addListener(this);
	}

	@Override
	void initTopView() {
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.account_bind_title);
		((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Neither field is trimmed, so a name or password of only spaces passes the emptiness
		// checks.
		String name = nameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		// The name is checked before the password, so with both empty only the name message
		// appears.
		if (TextUtils.isEmpty(name)) {
			new MessageDialog(this, R.string.register_user_name_cannot_be_empty).show();
		} else if (TextUtils.isEmpty(password)) {
			new MessageDialog(this, R.string.register_password_cannot_be_empty).show();
		} else {
			// the login screen keeps the platform account's id under this key of "userInfo"
			userRequest.bindAccount(name, password, PreferenceUtil.getString(this, "userInfo", ""));
		}
	}

	@Override
	public void onResponse(String endpoint, String body, ApiResult status) {
		// Replies for other endpoints that reach this listener are ignored.
		if ("connect/bind".equals(endpoint)) {
			if (status.getSucceed() == 1) {
				new MessageDialog(this, R.string.login_welcome).show();
				// Unlike the register and reset screens, no login extra is set; RESULT_OK alone
				// signals the bind.
				setResult(RESULT_OK);
				finish();
			} else {
				new MessageDialog(this, status.getErrorDesc()).show();
			}
		}
	}
}
