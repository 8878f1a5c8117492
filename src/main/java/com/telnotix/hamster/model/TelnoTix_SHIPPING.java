/*
 * Describes one checkout shipping method. fromJson copies the id, code, name and already formatted
 * fee as strings, and toJson writes the same keys back. The selection state inherited from
 * SelectableItem is not read from or written to JSON.
 */
package com.telnotix.hamster.model;

import com.telnotix.hamster.base.SelectableItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shipping method of the checkout. The selection mark is UI state and stays out of the JSON.
 */
public class TelnoTix_SHIPPING extends SelectableItem {

    private String shipping_id;

    private String shipping_code;

    private String shipping_name;

    private String format_shipping_fee;

    public String getShipping_id() {
        return shipping_id;
    }

    public String getShipping_code() {
        return shipping_code;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getFormat_shipping_fee() {
        return format_shipping_fee;
    }

    /**
     * Each field falls back to an empty string through optString when its key is missing; a null
     * object returns null.
     */
    public static TelnoTix_SHIPPING fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_SHIPPING item = new TelnoTix_SHIPPING();
        item.shipping_id = json.optString("shipping_id");
        item.shipping_code = json.optString("shipping_code");
        item.shipping_name = json.optString("shipping_name");
        // The fee stays the server's display text, so callers do not add it up or compare it as a
        // number.
        item.format_shipping_fee = json.optString("format_shipping_fee");
        return item;
    }

    /**
     * Keys match fromJson, so a round trip keeps every value.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("shipping_id", shipping_id);
        json.put("shipping_code", shipping_code);
        json.put("shipping_name", shipping_name);
        json.put("format_shipping_fee", format_shipping_fee);
        return json;
    }
}
