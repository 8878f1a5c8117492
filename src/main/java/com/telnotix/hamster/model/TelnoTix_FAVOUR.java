/*
 * Holds a promotion name and a type label. fromJson reads them and toJson writes them back under
 * name and type_label, both as plain display strings.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A promotion headline: its name and the label of its type.
 */
public class TelnoTix_FAVOUR {

    private String name;

    private String type_label;

    public String getName() {
        return name;
    }

    public String getType_label() {
        return type_label;
    }

    /**
     * Returns null for a null object; a missing key gives an empty string.
     */
    public static TelnoTix_FAVOUR fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_FAVOUR item = new TelnoTix_FAVOUR();
        item.name = json.optString("name");
        item.type_label = json.optString("type_label");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("type_label", type_label);
        return json;
    }
}
