/*
 * Stand-in for Umeng Social's com.umeng.socialize.bean.SHARE_MEDIA (the SDK can't be had): the
 * platforms the app signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's SHARE_MEDIA lists many more platforms than these two.
     */
    QQ,
    WEIXIN
}
