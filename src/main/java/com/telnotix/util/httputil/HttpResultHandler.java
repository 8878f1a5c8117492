/*
 * Implemented by each TelnoTixMyHttpUtil listener, called once per finished request that was not
 * cancelled.
 */
package com.telnotix.util.httputil;

/**
 * The transport's callback: the endpoint asked and the response body (JSON text), on the main thread.
 */
public interface HttpResultHandler {

    void onResponse(String endpoint, String body);
}
