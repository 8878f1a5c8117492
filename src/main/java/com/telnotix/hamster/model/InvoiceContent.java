/*
 * Holds one invoice content choice as an id and a display value, read from JSON by fromJson and
 * written back by toJson under the same two keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An invoice content offered at checkout.
 */
public class InvoiceContent {

    private String id;

    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns null for a null object; a missing key becomes an empty string through optString.
     */
    public static InvoiceContent fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        InvoiceContent invoiceContent = new InvoiceContent();
        invoiceContent.id = json.optString("id");
        invoiceContent.value = json.optString("value");
        return invoiceContent;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("value", value);
        return json;
    }
}
