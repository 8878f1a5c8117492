/*
 * Three static entry points for push messages, none of them holding state. markRead only touches
 * the local inbox store. registerDeviceToken saves the token in preferences, then posts it through
 * a fresh TelnoTixMyHttpUtil whose only listener logs the answer. handlePushClick reads the
 * message's extra map and picks one of three ways into the app.
 */
package com.telnotix.util.httputil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnotix.hamster.model.Advertisement;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.PushMessageStore;
import com.telnotix.util.UrlRouter;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push messages: the device token sent to the shop, reading a message, opening what it points to.
 */
public class MessageHttpUtil {

    /** Marks the message read in the inbox. */
    public static void markRead(Context context, Advertisement message) {
        // The message is looked up by its msgId and its state set to 0; nothing is sent to the
        // server.
        PushMessageStore.getInstance(context).updateState(message.getMsgId(), 0);
    }

    /**
     * Keeps the push device token (prefs "userInfo"/"device_token") and sends it to the shop's
     * "device/token" endpoint with this device's udid and the user type ("user").
     */
    public static void registerDeviceToken(Context context, String deviceToken, String userType) {
        // Saved before the JSON is built or sent, so the token stays stored even when building or
        // sending fails.
        PreferenceUtil.putString(context, "userInfo", "device_token", deviceToken);
        JSONObject json = new JSONObject();
        try {
            json.put("udid", DeviceUtil.getDeviceId(context));
            json.put("device_token", deviceToken);
            json.put("user_type", userType);
        } catch (JSONException e) {
            Logger.logError("registerDeviceToken: " + e);
            return;
        }
        // A new transport for each call, and its listener only logs, so a failure envelope is
        // logged like any other answer and the token is not sent again.
        TelnoTixMyHttpUtil http = new TelnoTixMyHttpUtil();
        http.addListener(new HttpResultHandler() {
            @Override
            public void onResponse(String endpoint, String body) {
                Logger.logInfo("device token sent: " + body);
            }
        });
        http.sendRequest("device/token", json.toString());
    }

    /**
     * Opens what a tapped push message points to: its open_type screen (with the message's extras),
     * its url when open_type is empty, else the app's start screen.
     */
    public static void handlePushClick(Context context, UMessage message) {
        Map<String, String> extra = message.extra;
        String openType = extra == null ? null : extra.get("open_type");
        // The link branch needs open_type present but empty, plus a non-empty url.
        // {"open_type":"","url":u} opens u, while {"open_type":""} alone fails both tests and ends
        // on the start screen. A missing open_type skips this branch even when a url is given.
        if (openType != null && openType.length() == 0 && !TextUtils.isEmpty(extra.get("url"))) {
            UrlRouter.getInstance().openLink(context, extra.get("url"));
        } else if (!TextUtils.isEmpty(openType) && !"admin_message".equals(openType)) {
            // Any other non-empty open_type except admin_message hands the whole extra map to the
            // router; extra cannot be null here, because openType was read from it.
            UrlRouter.getInstance().openScreen(context, extra);
        } else {
            Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (start != null) {
                // NEW_TASK is set because the context need not be an Activity, and Android
                // requires that flag when an activity is started from any other context. With no
                // launch intent, nothing opens.
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(start);
            }
        }
    }
}
