/*
 * Signs users in and registers them. This covers password login, third-party login and binding,
 * registration, password reset, and the texted codes those need. Every request goes through send,
 * which shows a cancellable loading dialog. onResponse was registered in the constructor. When a
 * response succeeds and carries data.session, it stores the uid and sid in the user preferences
 * and the user info in preferences and on the application, then dismisses the dialog and notifies
 * callers. loginName must be set by login before its response arrives, because it is saved only
 * for user/signin.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.UserInfo;
import com.telnotix.hamster.model.UserSession;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求：账号密码登录（user/signin）、第三方登录（connect/signin）与绑定（connect/bind）、注册（user/signup）、
 * 找回密码（user/reset_password），以及它们要的短信验证码（user/send_code）。
 * 成功后保存 uid、sid（首选项 userInfo 与 UserSession）和用户信息。
 */
public class UserRequest extends BaseComponent {

    /** The name given to login, kept as "uname" so the login screen knows the returning user. */
    private String loginName;

    public UserRequest(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    /**
     * The name is kept before sending so the user/signin response can store it as uname.
     */
    public void login(String name, String password) {
        loginName = name;
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("name", name);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/signin", json);
    }

    /**
     * No password is sent; the account is found by the open and union ids.
     */
    public void thirdPartyLogin(String userName, String openId, String unionId) {
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("user_name", userName);
            json.put("open_id", openId);
            json.put("union_id", unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("connect/signin", json);
    }

    /** Texts a verification code to mobile; type "signup" (register) or "password" (forgot password). */
    public void sendCode(String mobile, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("mobile", mobile);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/send_code", json);
    }

    /** Registers with a texted code and signs the new user in. */
    public void register(String mobile, String code, String name, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("mobile", mobile);
            json.put("code", code);
            json.put("name", name);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/signup", json);
    }

    /** Sets a new password with a texted code and signs the user in. */
    public void resetPassword(String mobile, String code, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("mobile", mobile);
            json.put("code", code);
            json.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/reset_password", json);
    }

    /** Binds a QQ/WeChat account (openId) to a shop account and signs it in. */
    public void bindAccount(String userName, String password, String openId) {
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("user_name", userName);
            json.put("password", password);
            json.put("open_id", openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("connect/bind", json);
    }

    /**
     * path is final because the cancel listener captures it, so cancelling the dialog aborts
     * exactly this request.
     */
    private void send(final String path, JSONObject json) {
        showLoading();
        httpUtil.sendRequest(path, json.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest(path);
            }
        });
    }

    @Override
    public void onResponse(String path, String responseJson) {
        super.onResponse(path, responseJson);
        try {
            JSONObject json = new JSONObject(responseJson);
            Logger.logInfo("===" + path + "返回===" + json.toString());
            // connect/signin answers an unbound account with a text error_code.
            ApiResult status = "connect/signin".equals(path) ? ApiResult.fromJsonBrief(json.optJSONObject("status"))
                    : ApiResult.fromJson(json.optJSONObject("status"));
            JSONObject data = json.optJSONObject("data");
            // The session is stored only on success and only when data carries a session, so a
            // response without one, such as a sent code, leaves the stored uid and sid untouched.
            if (status.getSucceed() == 1 && data != null && data.has("session")) {
                UserSession session = UserSession.fromJson(data.optJSONObject("session"));
                UserInfo userInfo = UserInfo.fromJson(data.optJSONObject("user"));
                // The session uid is written both as uid and as local_uid.
                userPrefsEditor.putString("uid", session.getUid());
                userPrefsEditor.putString("sid", session.getSid());
                userPrefsEditor.putString("local_uid", session.getUid());
                // Only password login records uname; third-party, register, reset and bind logins
                // leave the previous value in place.
                if ("user/signin".equals(path)) {
                    userPrefsEditor.putString("uname", loginName);
                }
                // The editor is committed before the callback below, so listeners read the new uid
                // and sid.
                userPrefsEditor.commit();
                PreferenceUtil.putObject(context, "userInfo", "userInfo", userInfo);
                app.setUserInfo(userInfo);
            }
            // The dialog is dismissed for every path and status.
            dismissLoading();
            onResponse(path, responseJson, status);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + path + "返回===" + responseJson);
        }
        handleResponseStatus(responseJson);
    }
}
