/*
 * Describes a device by udid, client and code strings, converts it to and from JSON under the same
 * three keys, and keeps one shared static instance. The constructor overwrites that instance each
 * time it runs, so getInstance returns whichever object was built last, including one created by
 * fromJson.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_DEVICE implements Serializable {
    private static TelnoTix_DEVICE instance;

    public TelnoTix_DEVICE(){
        instance = this;
    }

    public static TelnoTix_DEVICE getInstance() {
        // Creates the shared device lazily only when no object has been constructed yet; the
        // constructor itself does the storing.
        if (instance == null) {
            instance = new TelnoTix_DEVICE();
        }
        return instance;
    }

    private String udid;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String code;
    private String client;

    public static TelnoTix_DEVICE fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        TelnoTix_DEVICE item = new TelnoTix_DEVICE();
        // optString gives an empty string for a missing key, so a parsed device has no null
        // fields.
        item.udid = jsonObject.optString("udid");
        item.client = jsonObject.optString("client");
        item.code = jsonObject.optString("code");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray nav_list = new JSONArray();
        json.put("udid", udid);
        json.put("client", client);
        json.put("code", code);
        return json;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
