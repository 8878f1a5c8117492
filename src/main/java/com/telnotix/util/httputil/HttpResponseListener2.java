/*
 * Lets a screen branch on the parsed status while still reading the raw body for its data.
 */
package com.telnotix.util.httputil;

import com.telnotix.hamster.model.ApiResult;

/**
 * A screen's callback from a request component: the endpoint, the response body and its parsed status.
 */
public interface HttpResponseListener2 {

    void onResponse(String endpoint, String body, ApiResult status);
}
