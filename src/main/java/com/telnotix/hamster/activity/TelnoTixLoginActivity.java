/*
 * Drives a sign-in screen that offers username and password login through UserRequest, and OAuth
 * sign-in for the QQ and WEIXIN platforms through UMShareAPI. For OAuth, the platform's id is
 * taken first, then the profile is fetched, stored in the "userInfo" preferences and sent as a
 * third-party login request. onCreate sets up the status-bar spacer, the share API, the request
 * listener, the views and then the background. Server replies arrive in onResponse, keyed by
 * request path. A successful login, a returned register or reset screen, a finished bind screen,
 * or a matching EventBus event all end the activity with RESULT_OK and a "login" extra set to
 * true.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.request.UserRequest;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.constants.AppConstants;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.AvatarCache;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.LoginBgDownloader;
import com.telnotix.util.Logger;
import com.telnotix.util.NetworkUtil;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.Map;

/**
 * The activity is its own listener for every click target, both edit fields, the show-password box
 * and UserRequest replies, so each callback must tell its sources apart by view id or request
 * path.
 */
public class TelnoTixLoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener, HttpResponseListener2 {

	private ImageView backButton; // 返回
	private TextView registerText; // 注册按钮
	private Button loginButton; // 登录点击按钮
	private TextView forgotPasswordText; // 忘记密碼

	/** 编辑框 **/
	private EditText nameEdit;
	private EditText passwordEdit;

	private CheckBox showPasswordCheck; // 显示密码按钮
	private View bottomView;
	private String userName;
	private String password;
	private UserRequest userRequest;
	private Resources resources;

	private ImageView rootImage;

	public final String placeholder = "";

	/**
	 * When true, the next tap on the password field empties it and resets the flag.
	 */
	boolean clearPasswordOnClick = false;
	private SharedPreferences.Editor userInfoEditor;

	/**
	 * A per-activity preference file that remembers the last typed user name under "name", kept
	 * apart from the shared "userInfo" file.
	 */
	public SharedPreferences activityPrefs; // 首选项

	public SharedPreferences.Editor activityPrefsEditor; // 编辑器
	private SharedPreferences userInfoPrefs; // 首选项
	private String savedUserName;
	private String localUid;
	/**
	 * Recomputed by onTextChanged from the name field, the saved "uname" and the local uid; it is
	 * read by updateAvatar.
	 */
	private boolean sameUser = true;
	private LinearLayout rootLayout;
	private RelativeLayout userImageItem;
	private TelnoTixCircleImage userHeadImage;

	private LinearLayout outerLoginLayout;
	private ImageView qqLoginButton;
	private ImageView wxLoginButton;
	UMShareAPI shareApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_login, null);
		setContentView(contentView);

		// With a translucent status bar the layout would draw under it, so the ll_bar spacer is
		// shown and given exactly the status bar's height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout bar = (LinearLayout) findViewById(R.id.ll_bar);
			bar.setVisibility(View.VISIBLE);
			int statusBarHeight = getStatusBarHeight();  //状态栏高度
			LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) bar.getLayoutParams();
			barParams.height = statusBarHeight;
			bar.setLayoutParams(barParams);
		}

		// 初始化分享、登录
		shareApi = UMShareAPI.get(this);

		// The listener is registered before any view can fire a request, so every login reply
		// reaches onResponse.
		userRequest = new UserRequest(this);
		userRequest.addListener(this);

		initViews();

		loadBackground();

	}

	private void loadBackground() {
		rootImage = (ImageView) findViewById(R.id.root_view);
		// The cached downloaded background is used only when the network is up and a cached copy
		// exists; in every other case the bundled login_bg drawable is shown.
		boolean isNetWorkConnected = NetworkUtil.isNetworkAvailable(this);
		if (isNetWorkConnected && LoginBgDownloader.isLoginBackgroundCached()) {
			BitmapDrawable bg = new BitmapDrawable(ImageLoaderHelper.loadLoginBackground());
			rootImage.setBackgroundDrawable(bg);
		} else {
			rootImage.setBackgroundResource(R.drawable.login_bg);
		}
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.root_view_2);
		userImageItem = (RelativeLayout) findViewById(R.id.user_img_item);
		userHeadImage = (TelnoTixCircleImage) findViewById(R.id.user_head_img);

		outerLoginLayout = (LinearLayout) findViewById(R.id.ll_outer_login);
		outerLoginLayout.setVisibility(View.VISIBLE);
		qqLoginButton = (ImageView) findViewById(R.id.qq_login);
		wxLoginButton = (ImageView) findViewById(R.id.wx_login);
		qqLoginButton.setOnClickListener(this);
		wxLoginButton.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.login_back);
		registerText = (TextView) findViewById(R.id.login_register);
		nameEdit = (EditText) findViewById(R.id.login_name);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		showPasswordCheck = (CheckBox) findViewById(R.id.login_show_pwd);
		loginButton = (Button) findViewById(R.id.login_login);
		forgotPasswordText = (TextView) findViewById(R.id.login_getpassword);
		forgotPasswordText.setTextColor(Color.WHITE);
		forgotPasswordText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		registerText.setOnClickListener(this);

		showPasswordCheck.setOnCheckedChangeListener(this);
		loginButton.setOnClickListener(this);

		// Mode 0 is MODE_PRIVATE; "uname" is the name of the user stored at last login, compared
		// later in onTextChanged.
		userInfoPrefs = getSharedPreferences("userInfo", 0);
		savedUserName = userInfoPrefs.getString("uname", "");
		localUid = PreferenceUtil.getString(this, "userInfo", "local_uid");

		userInfoEditor = userInfoPrefs.edit();

		activityPrefs = getPreferences(Context.MODE_APPEND);
		activityPrefsEditor = activityPrefs.edit();

		String userNameText = activityPrefs.getString("name", placeholder);

		resources = this.getResources();

		// The watcher is added before setText, so prefilling the remembered name already runs
		// onTextChanged and afterTextChanged. Because the password field has no watcher yet, the
		// button starts with the gray background.
		nameEdit.addTextChangedListener(this);
		nameEdit.setText(userNameText);
		passwordEdit.addTextChangedListener(this);
		// A tap clears the field only once after clearPasswordOnClick was set, and then turns the
		// flag off.
		passwordEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clearPasswordOnClick) {
					passwordEdit.setText("");
					clearPasswordOnClick = false;
				}
			}
		});

		bottomView = findViewById(R.id.buttom_view);

		// bottomView is the anchor that must stay visible above the soft keyboard when the form
		// scrolls.
		bindKeyboardScroll(rootLayout, bottomView);

		// This is the only call, so the avatar reflects the prefilled name; later typing changes
		// sameUser without redrawing the image.
		updateAvatar(sameUser);
	}

	@Override
	public void onClick(View v) {

		String userNameNotNullAlert = resources.getString(R.string.register_user_name_cannot_be_empty);
		String passwordNotNullAlert = resources.getString(R.string.register_password_cannot_be_empty);
		String connectIntenetFailed = resources.getString(R.string.check_the_network);

		switch (v.getId()) {
		// Request code 2 is matched in onActivityResult, which closes this screen when the reset
		// screen returns data.
		case R.id.login_getpassword:
			Intent forgetPwdIntent = new Intent(TelnoTixLoginActivity.this, TelnoTixGetPasswordActivity.class);
			startActivityForResult(forgetPwdIntent, 2);

			break;

		case R.id.qq_login:

			startOauth(SHARE_MEDIA.QQ);
			break;

		case R.id.wx_login:

			startOauth(SHARE_MEDIA.WEIXIN);
			break;

		case R.id.login_back:
			finish();
			hideKeyboard();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		// Request code 1 is matched in onActivityResult, which closes this screen when
		// registration returns data.
		case R.id.login_register:

			Intent registerIntent = new Intent(TelnoTixLoginActivity.this, TelnoTixGetCodeActivity.class);
			startActivityForResult(registerIntent, 1);
			break;
		case R.id.login_login:
			userName = nameEdit.getText().toString();
			password = passwordEdit.getText().toString();

			// Only a truly empty field is rejected; a name or password of spaces passes on to the
			// request.
			if ("".equals(userName)) {
				MessageDialog dialog = new MessageDialog(this, userNameNotNullAlert);
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();

			} else if ("".equals(password)) {
				MessageDialog dialog = new MessageDialog(this, passwordNotNullAlert);
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();

			} else {
				// The name is saved before the request is sent, so it is prefilled next time even
				// if the login fails.
				activityPrefsEditor.putString("name", nameEdit.getText().toString());
				activityPrefsEditor.commit();

				// The reply comes back asynchronously to onResponse under the user/signin path.
				userRequest.login(userName, password);
				hideKeyboard();

			}

		default:
			break;
		}

	}


	/**
	 * Asks the chosen platform for OAuth consent. On success, QQ passes its openid on, while
	 * WEIXIN prefers a non-empty unionid and falls back to openid; that id then goes to
	 * fetchThirdPartyInfo. A null result map shows a toast instead.
	 */
	private void startOauth(final SHARE_MEDIA share_media) {
		shareApi.doOauthVerify(TelnoTixLoginActivity.this, share_media, new UMAuthListener() {
			@Override
			public void onCancel(SHARE_MEDIA share_media, int i) {

			}

			@Override
			public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

				if (map != null) {

					// In debug builds every returned key and value is logged.
					if (AppConstants.debugLog) {
						Iterator it = map.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry entry = (Map.Entry) it.next();
							Object key = entry.getKey();
							Object value = entry.getValue();
							Logger.logError("key=" + key + " value=" + value);
						}
					}

					if (share_media == com.umeng.socialize.bean.SHARE_MEDIA.QQ) {
						fetchThirdPartyInfo(share_media, map.get("openid"));

					} else if (share_media == com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN) {
						if (!TextUtils.isEmpty(map.get("unionid"))) {
							fetchThirdPartyInfo(share_media, map.get("unionid"));

						}else{
							fetchThirdPartyInfo(share_media, map.get("openid"));
						}
					}

				} else {
					Toast.makeText(TelnoTixLoginActivity.this, "", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
				Toast.makeText(TelnoTixLoginActivity.this, "", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart(SHARE_MEDIA share_media) {

			}
		});
	}

	/**
	 * The thirdLog flag is set before the request goes out, so it is stored whatever the server
	 * answers; the reply is handled in onResponse under connect/signin.
	 */
	private void loginWithThirdParty(String userName,String openId,String unionid) {

		PreferenceUtil.putBoolean(this, "userInfo", "thirdLog", true);

		userRequest.thirdPartyLogin(userName, openId, unionid);

	}

	/**
	 * Codes 1 and 2 close this screen whenever the child returned any data, whatever the result
	 * code. Code 1001, the bind screen, needs RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is forwarded to the share API first, so OAuth flows that came back through
		// this activity can finish.
		shareApi.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {
			if (data != null) {
				Intent registerIntent = new Intent();
				registerIntent.putExtra("login", true);
				setResult(RESULT_OK, registerIntent);
				finish();
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}

		} else if (requestCode == 2) {
			if (data != null) {
				Intent forgetPasswordIntent = new Intent();
				forgetPasswordIntent.putExtra("login", true);
				setResult(RESULT_OK, forgetPasswordIntent);
				finish();
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}

		} else if (requestCode == 1001 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, new Intent().putExtra("login", true));
			finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}

	}


	/**
	 * Fetches the platform profile once OAuth has given an id. It stores the nickname and avatar
	 * URL under platform-specific keys (QQ uses myscreen_name and qq_log_img; WEIXIN uses
	 * nick_name and wx_log_img), then logs in with the profile's screen_name and the id from
	 * startOauth, not an id from this map.
	 */
	private void fetchThirdPartyInfo(final SHARE_MEDIA platform, final String openId) {

		shareApi.getPlatformInfo(TelnoTixLoginActivity.this, platform, new UMAuthListener() {
			@Override
			public void onCancel(SHARE_MEDIA share_media, int i) {

			}

			@Override
			public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {

				// action 2: user profile fetched
				if (action == 2 && map != null) {

					if (AppConstants.debugLog) {
						Iterator it = map.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry entry = (Map.Entry) it.next();
							Object key = entry.getKey();
							Object value = entry.getValue();
							Logger.logError("key2=" + key + " value2=" + value);
						}
					}

					if (platform == com.umeng.socialize.bean.SHARE_MEDIA.QQ) {
						PreferenceUtil.putString(TelnoTixLoginActivity.this, "userInfo", "myscreen_name", map.get("screen_name"));
						PreferenceUtil.putString(TelnoTixLoginActivity.this, "userInfo", "qq_log_img", map.get("profile_image_url"));
						PreferenceUtil.putString(TelnoTixLoginActivity.this, "userInfo", "", openId);
						loginWithThirdParty(map.get("screen_name"), openId,"");

					} else if (platform == com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN) {
						PreferenceUtil.putString(TelnoTixLoginActivity.this, "userInfo", "nick_name", map.get("screen_name"));
						PreferenceUtil.putString(TelnoTixLoginActivity.this, "userInfo", "wx_log_img",  map.get("profile_image_url"));
						PreferenceUtil.putString(TelnoTixLoginActivity.this, "userInfo", "", openId);

						Logger.logError(""+openId+"");

						loginWithThirdParty(map.get("screen_name"), openId,"");
					}

				} else {
					Logger.logInfo("获取用户信息失败");
				}

			}

			@Override
			public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

			}

			@Override
			public void onStart(SHARE_MEDIA share_media) {

			}
		});

	}

	/**
	 * Back finishes with the same slide-up animation as the back button and reports the key as
	 * handled; all other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Focus is cleared first, and the name field's window token is enough to hide the keyboard for
	 * the whole window.
	 */
	public void hideKeyboard() {
		nameEdit.clearFocus();
		InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
	}

	/**
	 * When checked, the password shows as plain text; when unchecked, the masking dots come back.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus delivers Attribute events to this method by its name; a matching name with type 0
	 * closes the screen as logged in.
	 */
	public void onEvent(Attribute event) {
		if (event.getName().equals("") && event.getType() == 0) {
			Intent loginIntent = new Intent();
			loginIntent.putExtra("login", true);
			setResult(RESULT_OK, loginIntent);
			finish();
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * True only when the field is non-empty, equals the saved uname and a local uid is stored. For
	 * example, with "abc" saved and a uid present, typing "ab" gives false and "abc" gives true.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		sameUser = nameEdit.getText().toString().length() >= 1 && savedUserName.equals(nameEdit.getText().toString())
				&& !TextUtils.isEmpty(localUid);
	}

	// 文本框编辑完成后，按钮颜色发生改变
	@Override
	public void afterTextChanged(Editable s) {
		if (nameEdit.getText().length() > 0 && passwordEdit.getText().length() > 0) {
			loginButton.setBackgroundResource(R.drawable.selector_login_button);
		} else {
			loginButton.setBackgroundResource(R.drawable.shape_login_btn_graybg);
		}

	}

	/**
	 * On every layout pass, compares the window's visible bottom with the full root height. A gap
	 * over 100 pixels, such as an open soft keyboard, scrolls the root so the anchor's bottom edge
	 * meets the visible bottom and hides the avatar row; otherwise the scroll is reset and the row
	 * shown.
	 */
	public void bindKeyboardScroll(final View rootView, final View anchorView) {
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				int screenHeight = rootView.getRootView().getHeight();
				int distanceToBottom = screenHeight - r.bottom;

				if (distanceToBottom > 100) {

					int[] location = new int[2];
					anchorView.getLocationInWindow(location);
					// For example, with r.bottom 1100 and an anchor at y 1000 with height 200, the
					// scroll is 100. If the anchor already ends above r.bottom the value is
					// negative, and the content moves down.
					int scrollHeight = (location[1] + anchorView.getHeight()) - r.bottom;

					rootView.scrollTo(0, scrollHeight);
					userImageItem.setVisibility(View.INVISIBLE);
				} else {

					rootView.scrollTo(0, 0);
					userImageItem.setVisibility(View.VISIBLE);

				}
			}
		});
	}

	/**
	 * Branches on the request path. A success posts two Attribute events, shows the welcome
	 * dialog, and finishes with the login result. A failure shows the server's error text, except
	 * that an unbound third-party account opens the bind screen with request code 1001.
	 */
	@Override
	public void onResponse(String path, String responseText, ApiResult result) {
		if (path.equals("user/signin")) {
			if (result.getSucceed() == 1) {
				EventBus.getDefault().post(new Attribute(""));
				EventBus.getDefault().post(new Attribute(""));
				String invalidPassword = resources.getString(R.string.login_invalid_password);
				String welcome = resources.getString(R.string.login_welcome);

				MessageDialog dialog = new MessageDialog(TelnoTixLoginActivity.this, welcome);
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();

			
				Intent backIntent = new Intent();
				backIntent.putExtra("login", true);
				setResult(RESULT_OK, backIntent);
				finish();
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else {

				MessageDialog dialog = new MessageDialog(this, result.getErrorDesc());
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
			}
		}else if(path.equals("connect/signin")){//第三方登录
			if(result.getSucceed() == 1){
				EventBus.getDefault().post(new Attribute(""));
				EventBus.getDefault().post(new Attribute(""));
				String invalidPassword = resources.getString(R.string.login_invalid_password);
				String welcome = resources.getString(R.string.login_welcome);

				MessageDialog dialog = new MessageDialog(TelnoTixLoginActivity.this, welcome);
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();


				Intent backIntent = new Intent();
				backIntent.putExtra("login", true);
				setResult(RESULT_OK, backIntent);
				finish();
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else{

				// The connect_no_userbind code means the platform account has no linked user yet;
				// the bind screen's RESULT_OK then closes this screen in onActivityResult.
				if (result.getErrorCodeStr().equals("connect_no_userbind")) {
					Intent registerIntent = new Intent(TelnoTixLoginActivity.this,TelnoTixOuterLoginBindActivity.class);
					startActivityForResult(registerIntent,1001);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}else{
					MessageDialog dialog = new MessageDialog(this, result.getErrorDesc());
					dialog.setGravity(Gravity.CENTER, 0, 0);
					dialog.show();
				}
			}

		}
	}

	/**
	 * For a matching user, shows the cached avatar for the local uid, or the light placeholder
	 * when none is cached. A different user or a missing uid gets the default placeholder.
	 */
	private void updateAvatar(boolean sameUser) {
		if (sameUser) {
			if (!TextUtils.isEmpty(localUid)) {
				if (AvatarCache.getInstance().hasAvatar(localUid)) {
					userHeadImage.setImageBitmap(AvatarCache.getInstance().getAvatar(localUid));
				} else {
					userHeadImage.setImageResource(R.drawable.profile_no_avarta_icon_light);
				}
			} else {
				userHeadImage.setImageResource(R.drawable.profile_no_avarta_icon);
			}
		} else {
			userHeadImage.setImageResource(R.drawable.profile_no_avarta_icon);
		}
	}

}
