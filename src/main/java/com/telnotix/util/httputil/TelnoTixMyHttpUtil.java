package com.telnotix.util.httputil;

import com.meltarix.android.lzxmf.R;
import com.telnotix.constants.AppConstants;
import com.telnotix.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The shop API transport. A request is an HTTP POST to AppConstants.getApiBaseUrl() + endpoint with
 * one form field "json" holding the request's JSON text (multipart/form-data, with file parts, for
 * sendRequestWithFiles). The response body is handed to every listener as (endpoint, body) on the
 * main thread.
 *
 * When no response comes (no connection, timeout, an HTTP error status) or its body is not JSON (an
 * error page, a cut-off reply), listeners still get a call, with a body in the server's own envelope
 * so that their usual parsing takes the failure path:
 * {"status":{"succeed":0,"error_code":-1,"error_desc":<R.string.network_error>}}.
 * A cancelled request gets no call.
 */
public class TelnoTixMyHttpUtil {

    /** error_code of the envelope made when no response came; the server's own codes are >= 0. */
    private static final int NO_RESPONSE = -1;

    private final ArrayList<HttpResultHandler> listeners = new ArrayList<HttpResultHandler>();
    private final Map<String, ArrayList<Callback.Cancelable>> pending = new HashMap<String, ArrayList<Callback.Cancelable>>();

    public void addListener(HttpResultHandler listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void sendRequest(String endpoint, String json) {
        RequestParams params = newParams(endpoint);
        params.addBodyParameter("json", json);
        post(endpoint, params);
    }

    /** Like sendRequest, as multipart/form-data; each existing file in files is sent as a part named fileField. */
    public void sendRequestWithFiles(String endpoint, String json, String fileField, ArrayList<String> files) {
        RequestParams params = newParams(endpoint);
        params.setMultipart(true);
        params.addBodyParameter("json", json);
        for (String path : files) {
            if (path != null && new File(path).isFile()) {
                params.addBodyParameter(fileField, new File(path));
            }
        }
        post(endpoint, params);
    }

    /** Cancels every request to endpoint still under way; their listeners get no call. */
    public void cancelRequest(String endpoint) {
        ArrayList<Callback.Cancelable> requests = pending.remove(endpoint);
        if (requests != null) {
            for (Callback.Cancelable request : requests) {
                request.cancel();
            }
        }
    }

    private RequestParams newParams(String endpoint) {
        RequestParams params = new RequestParams(AppConstants.getApiBaseUrl() + endpoint);
        params.setCharset("UTF-8");
        params.setUseCookie(false);
        return params;
    }

    private void post(final String endpoint, RequestParams params) {
        Logger.logInfo("request " + endpoint + " " + params);
        final Callback.Cancelable[] self = new Callback.Cancelable[1];
        self[0] = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String body) {
                try {
                    new JSONObject(body);
                } catch (JSONException e) {
                    body = failureBody();
                }
                deliver(endpoint, body);
            }

            @Override
            public void onError(Throwable error, boolean fromCallback) {
                Logger.logError("request " + endpoint + " failed: " + error);
                deliver(endpoint, failureBody());
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                ArrayList<Callback.Cancelable> requests = pending.get(endpoint);
                if (requests != null) {
                    requests.remove(self[0]);
                    if (requests.isEmpty()) {
                        pending.remove(endpoint);
                    }
                }
            }
        });
        ArrayList<Callback.Cancelable> requests = pending.get(endpoint);
        if (requests == null) {
            requests = new ArrayList<Callback.Cancelable>();
            pending.put(endpoint, requests);
        }
        requests.add(self[0]);
    }

    private void deliver(String endpoint, String body) {
        Logger.logInfo("response " + endpoint + " " + body);
        for (HttpResultHandler listener : new ArrayList<HttpResultHandler>(listeners)) {
            listener.onResponse(endpoint, body);
        }
    }

    private static String failureBody() {
        try {
            JSONObject status = new JSONObject();
            status.put("succeed", 0);
            status.put("error_code", NO_RESPONSE);
            status.put("error_desc", x.app().getString(R.string.network_error));
            return new JSONObject().put("status", status).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
