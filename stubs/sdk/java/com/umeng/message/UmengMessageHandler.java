/*
 * Stand-in for Umeng Push's com.umeng.message.UmengMessageHandler (the SDK can't be had): the
 * app's hook for an arriving message. PushAgent.deliverMessage hands it a message; a "custom"
 * message goes on to dealWithCustomMessage. No system notification is drawn (a device part):
 * PushAgent.clickNotification stands in for the user tapping one.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(PushAgent.displayType(msg))) {
            dealWithCustomMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
