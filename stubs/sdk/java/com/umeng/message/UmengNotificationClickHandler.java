/*
 * Stand-in for Umeng Push's com.umeng.message.UmengNotificationClickHandler (the SDK can't be
 * had): what a tap on a push notification does, chosen by the message's after_open:
 * "go_url" -> openUrl, "go_custom" -> dealWithCustomAction, anything else ("go_app",
 * "go_activity") -> launchApp. PushAgent.clickNotification stands in for the tap.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        if ("go_url".equals(msg.after_open)) {
            openUrl(context, msg);
        } else if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            // A "go_activity" message just launches the app here, unlike the SDK, which opens the
            // activity the message names.
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openUrl(Context context, UMessage msg) {
        if (!TextUtils.isEmpty(msg.url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
