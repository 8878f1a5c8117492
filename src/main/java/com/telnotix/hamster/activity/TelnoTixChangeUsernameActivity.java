/*
 * Screen for changing the signed-in user's username. onCreate binds the views, registers this
 * activity as a UserManager listener and reads the current name and last-change time from the
 * application's user info. setupViews fills in the field, wires the save action and locks editing
 * when DateUtil says the last change is not older than thirty days. Save checks the name and calls
 * updateUser, and the answer arrives in onResponse, which finishes with RESULT_OK on success or
 * shows the server's error text.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.request.UserManager;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.DateUtil;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

public class TelnoTixChangeUsernameActivity extends TelnoTixSecondaryActivity implements HttpResponseListener2 {

	@BindView(R.id.change_username_topview)
	TelnoTixTopView changeUsernameTopview;
	@BindView(R.id.et_username)
	EditText etUsername;
	@BindView(R.id.tv_changname_disable)
	TextView tvChangnameDisable;
	@BindView(R.id.tv_changname_tips)
	TextView tvChangnameTips;

	/**
	 * Starts as "" so the length and equals checks work when no user info or name is stored.
	 */
	private String oldUsername = "";
	/**
	 * Stays null when no change time is stored, which leaves editing unlocked.
	 */
	private String updateTime;
	private String newUsername;
	private UserManager userManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_change_username);
		setStatusBarColor(R.color.public_theme_color_normal);
		// Must follow setContentView, or the bound views cannot be found.
		ButterKnife.bind(this);

		userManager = new UserManager(this);
		// Registered before any request is made, so the update reply reaches onResponse.
		userManager.addListener(this);

		if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getName())) {
			oldUsername = application.getUserInfo().getName();
			if (!TextUtils.isEmpty(application.getUserInfo().getUsernameUpdateTime())) {
				updateTime = application.getUserInfo().getUsernameUpdateTime();
			}
		}

		setupViews();
	}

	void setupViews() {
		etUsername.setText(oldUsername);
		// Places the cursor after the existing text, e.g. at 5 for "alice".
		if (oldUsername.length() > 0) {
			etUsername.setSelection(oldUsername.length());
		}
		changeUsernameTopview.setTitleText("");
		changeUsernameTopview.setLeftType(1);
		changeUsernameTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		changeUsernameTopview.setRightType(11);
		changeUsernameTopview.setRightText(R.string.save, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newUsername = etUsername.getText().toString();

				// Names shorter than 4 characters are rejected before the format check, so "abc"
				// gets the same tip as a badly formed name.
				if (newUsername.length() < 4 || !PriceFormatter.isValidUserName(newUsername)) {
					MessageDialog dialog = new MessageDialog(TelnoTixChangeUsernameActivity.this, R.string.input_username_tips2);
					dialog.setGravity(Gravity.CENTER, 0, 0);
					dialog.show();
				} else {
					// The comparison is exact and case-sensitive, so "Alice" against "alice"
					// counts as a change and is sent.
					if (newUsername.equals(oldUsername)) {
						MessageDialog dialog = new MessageDialog(TelnoTixChangeUsernameActivity.this, R.string.input_username_tips3);
						dialog.setGravity(Gravity.CENTER, 0, 0);
						dialog.show();
					}else {
						userManager.updateUser(newUsername, "", "");
					}

				}
			}
		});

		// With no recorded change time the user may edit right away, so the keyboard is opened.
		if (TextUtils.isEmpty(updateTime)) {
			showSoftInput(etUsername);
		} else {
			if (DateUtil.isOlderThanThirtyDays(updateTime)) {
				showSoftInput(etUsername);
			}else {
				// Editing is locked; show when the username was last changed
				etUsername.setTextColor(resources.getColor(R.color.TextColorHint));
				etUsername.setEnabled(false);
				tvChangnameDisable.setVisibility(View.VISIBLE);
				
				changeUsernameTopview.setRightType(13);
				
				// The tip joins two string resources and then the raw stored time, with no extra
				// formatting.
				String tips = resources.getString(R.string.input_username_tips4) + resources.getString(R.string.input_username_update_time) + updateTime;
				tvChangnameTips.setText(tips);
			}
		}
	}

	@Override
	public void onResponse(String httpId, String result, ApiResult status) {
		// Replies to other requests are ignored.
		if ("user/update".equals(httpId)) {
			if (status.getSucceed() == 1) {
				// Posts an Attribute event with an empty string to EventBus subscribers before
				// closing, so other screens are notified.
				EventBus.getDefault().post(new Attribute(""));
				this.setResult(RESULT_OK);
				finish();
			}else {
				MessageDialog dialog = new MessageDialog(TelnoTixChangeUsernameActivity.this, status.getErrorDesc());
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
			}
		}
	}

}
