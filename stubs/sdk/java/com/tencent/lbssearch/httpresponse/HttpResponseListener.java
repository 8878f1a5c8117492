/*
 * Stand-in for the Tencent search SDK's com.tencent.lbssearch.httpresponse.HttpResponseListener
 * (the SDK can't be had): the answer to a TencentSearch query, on the main thread.
 */
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {

    void onSuccess(int statusCode, BaseObject object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
