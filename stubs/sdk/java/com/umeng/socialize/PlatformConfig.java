/*
 * Stand-in for Umeng Social's com.umeng.socialize.PlatformConfig (the SDK can't be had): the app
 * keys of the sign-in platforms. The platforms are not reached here (see UMShareAPI), so the keys
 * are not needed: both calls are no-ops.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String id, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
