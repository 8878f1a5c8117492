/*
 * Stand-in for Umeng Push's com.umeng.message.IUmengRegisterCallback (the SDK can't be had):
 * the answer to PushAgent.register.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String reason);
}
