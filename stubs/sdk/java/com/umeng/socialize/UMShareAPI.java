/*
 * Stand-in for Umeng Social's com.umeng.socialize.UMShareAPI (the SDK and the QQ / WeChat
 * sign-in services behind it can't be had). A sign-in service: doOauthVerify and
 * getPlatformInfo answer with a platform account only when one is set for that platform, else
 * they answer onCancel. Answers come on the main looper, after onStart.
 *
 * Test hook: UMShareAPI.setPlatformAccount(SHARE_MEDIA.QQ, account) sets the account the
 * platform signs in as (keys as the platforms give them: "openid", "unionid", "screen_name",
 * "profile_image_url", ...); doOauthVerify and getPlatformInfo both answer with a copy of it.
 * setPlatformAccount(platform, null) removes it again.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS =
            new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);
    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test hook: the account this platform signs in as; null: none (the user cancels). */
    public static synchronized void setPlatformAccount(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            ACCOUNTS.remove(platform);
        } else {
            ACCOUNTS.put(platform, new HashMap<String, String>(account));
        }
    }

    /**
     * The activity is never used here; Umeng's doOauthVerify opens the platform's own sign-in app
     * or page from it, while this one only posts the answer.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** The platforms' sign-in screens are not opened here, so no result comes back to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> account;
        synchronized (UMShareAPI.class) {
            Map<String, String> set = ACCOUNTS.get(platform);
            account = set == null ? null : new HashMap<String, String>(set);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account == null) {
                    listener.onCancel(platform, action);
                } else {
                    listener.onComplete(platform, action, account);
                }
            }
        });
    }
}
