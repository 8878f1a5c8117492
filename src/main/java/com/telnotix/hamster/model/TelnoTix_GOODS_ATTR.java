/*
 * Holds one goods attribute as a name and value string pair and converts it to and from a JSON
 * object with "name" and "value" keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_GOODS_ATTR implements Serializable {
    private String name;
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static TelnoTix_GOODS_ATTR fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        TelnoTix_GOODS_ATTR item = new TelnoTix_GOODS_ATTR();
        // optString turns a missing key into an empty string, so parsed attributes never hold
        // null.
        item.name = jsonObject.optString("name");
        item.value = jsonObject.optString("value");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray nav_list = new JSONArray();
        // A null name or value set through the setters is dropped from the output by put instead
        // of being written as JSON null.
        json.put("name", name);
        json.put("value", value);
        return json;
    }

}
