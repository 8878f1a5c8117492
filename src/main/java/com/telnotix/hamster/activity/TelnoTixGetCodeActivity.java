/*
 * One click handler serves both the send-code and submit buttons, and a single onResponse sorts
 * the UserRequest replies by endpoint. The UserRequest is created in onCreate with this activity
 * as its listener, so every reply arrives in onResponse. A failed reply from either call shows the
 * server's error text and leaves the form as it is.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.request.UserRequest;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

/**
 * 注册：手机号取短信验证码（user/send_code），填验证码、用户名和密码注册（user/signup）。
 * 注册成功即已登录，以 RESULT_OK 和 extra login=true 返回登录页。
 */
public class TelnoTixGetCodeActivity extends BaseActivity implements View.OnClickListener, HttpResponseListener2 {

	private EditText mobileEdit;
	private EditText codeEdit;
	private EditText nameEdit;
	private EditText passwordEdit;
	private UserRequest userRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_get_code);
		setStatusBarColor(R.color.public_theme_color_normal);
		initTopView();
		mobileEdit = (EditText) findViewById(R.id.get_code_mobile);
		codeEdit = (EditText) findViewById(R.id.get_code_code);
		nameEdit = (EditText) findViewById(R.id.get_code_name);
		passwordEdit = (EditText) findViewById(R.id.get_code_password);
		findViewById(R.id.get_code_send).setOnClickListener(this);
		findViewById(R.id.get_code_submit).setOnClickListener(this);

		userRequest = new UserRequest(this);
		userRequest.addListener(this);
	}

	@Override
	void initTopView() {
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.account_register);
		((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The mobile is trimmed and checked before the two buttons are told apart, so neither
		// sending a code nor registering goes ahead with an empty number.
		String mobile = mobileEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			new MessageDialog(this, R.string.account_mobile_empty).show();
		} else if (v.getId() == R.id.get_code_send) {
			// "signup" tells send_code which flow the code is for; the reset screen passes
			// "password" here instead.
			userRequest.sendCode(mobile, "signup");
		} else if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
			new MessageDialog(this, R.string.account_code_empty).show();
		} else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			new MessageDialog(this, R.string.register_user_name_cannot_be_empty).show();
		} else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
			new MessageDialog(this, R.string.register_password_cannot_be_empty).show();
		} else {
			userRequest.register(mobile, codeEdit.getText().toString().trim(), nameEdit.getText().toString().trim(),
					passwordEdit.getText().toString());
		}
	}

	@Override
	public void onResponse(String endpoint, String body, ApiResult status) {
		if (status.getSucceed() != 1) {
			new MessageDialog(this, status.getErrorDesc()).show();
		} else if ("user/send_code".equals(endpoint)) {
			new MessageDialog(this, R.string.account_code_sent).show();
		} else if ("user/signup".equals(endpoint)) {
			new MessageDialog(this, R.string.login_welcome).show();
			// The caller sees RESULT_OK with login=true; failures and the send_code reply never
			// set a result.
			setResult(RESULT_OK, new Intent().putExtra("login", true));
			finish();
		}
	}
}
