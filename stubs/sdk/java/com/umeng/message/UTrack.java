/*
 * Stand-in for Umeng Push's com.umeng.message.UTrack (the SDK can't be had). Click statistics
 * went to Umeng's servers; here they go nowhere.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

    private static final UTrack INSTANCE = new UTrack();

    public static UTrack getInstance(Context context) {
        return INSTANCE;
    }

    public void trackMsgClick(UMessage msg) {
    }
}
