/*
 * Stand-in for Umeng Push's com.umeng.message.PushAgent (the SDK and its push servers can't be
 * had).
 *
 * register(callback) answers onSuccess with a device token made on this machine: a random UUID
 * kept in the prefs file "umeng_push" (key "device_token"), so it stays the same across starts;
 * getRegistrationId() gives it back ("" before the first register).
 *
 * Test hook: no message arrives by itself. A test or the launcher hands one in with
 *   PushAgent.getInstance(ctx).deliverMessage(new UMessage(json))   -> the app's UmengMessageHandler
 *   PushAgent.getInstance(ctx).clickNotification(new UMessage(json)) -> the app's UmengNotificationClickHandler
 * (the JSON form is in UMessage). Both run on the main looper.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One agent per application (a new application, as each test has, gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public String getRegistrationId() {
        return prefs().getString("device_token", "");
    }

    /**
     * Does nothing here, unlike the SDK, whose call records the app's start for its push
     * statistics.
     */
    public void onAppStart() {
    }

    /** No notification is drawn here (see UmengMessageHandler), in the foreground or not. */
    public void setNotificaitonOnForeground(boolean show) {
    }

    /**
     * Never calls onFailure here, unlike the SDK, whose registration with its servers can fail.
     */
    public void register(final IUmengRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.length() == 0) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("device_token", token).apply();
        }
        final String deviceToken = token;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Test hook: a push message arrives. */
    public void deliverMessage(final UMessage msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                messageHandler.handleMessage(context, msg);
            }
        });
    }

    /** Test hook: the user taps the notification of a message. */
    public void clickNotification(final UMessage msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                clickHandler.handleMessage(context, msg);
            }
        });
    }

    /** "custom" for a message the app handles itself, else "notification". */
    static String displayType(UMessage msg) {
        return msg.getRaw().optString("display_type", "notification");
    }
}
