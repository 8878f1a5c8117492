/*
 * Stand-in for Umeng Analytics' com.umeng.analytics.MobclickAgent (the SDK and its statistics
 * servers can't be had). Page and session statistics go nowhere: every call is a no-op.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
