/*
 * Gives request component tests one helper that runs a request and waits for the status its
 * listeners report for a single endpoint. A listener is attached before the request is sent and
 * detached once that status has arrived.
 */
package com.telnotix.component.request;

import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.httputil.HttpResponseListener2;

/** Base of the request component tests. */
public abstract class RequestTest extends ShopTest {

    /** Runs send (a component's request, as a screen makes it) and gives the status its listeners get for endpoint. */
    protected static ApiResult call(BaseComponent component, String endpoint, Runnable send) {
        // One-element array so the lambda can store the status; it stays null until the endpoint
        // answers.
        ApiResult[] status = new ApiResult[1];
        HttpResponseListener2 listener = (path, body, result) -> {
            if (endpoint.equals(path)) status[0] = result;
        };
        // Added before send runs, so an answer delivered during the call itself is not missed.
        component.addListener(listener);
        send.run();
        waitUntil(() -> status[0] != null);
        // Detached after the wait, so later calls on the same component do not write into this
        // array.
        component.removeListener(listener);
        return status[0];
    }
}
