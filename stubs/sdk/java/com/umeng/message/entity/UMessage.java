/*
 * Stand-in for Umeng Push's com.umeng.message.entity.UMessage (the SDK can't be had): one push
 * message, read from the JSON a push server sends:
 * {"msg_id":..,"display_type":"notification"|"custom",
 *  "body":{"title","text","after_open","url","activity","custom"}, "extra":{key:value,...}}.
 * The public fields are the ones the app reads; getRaw() gives back the JSON it was made from.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String msg_id;
    public String title;
    public String text;
    public String after_open;
    public String url;
    public String activity;
    public String custom;
    public Map<String, String> extra;

    private final JSONObject raw;

    public UMessage(JSONObject json) throws JSONException {
        raw = json;
        // display_type is not read here, though Umeng's UMessage keeps it in a display_type field,
        // as it does ticker.
        msg_id = json.optString("msg_id");
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        url = body.optString("url");
        activity = body.optString("activity");
        custom = body.optString("custom");
        JSONObject extras = json.optJSONObject("extra");
        if (extras != null) {
            extra = new HashMap<String, String>();
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
