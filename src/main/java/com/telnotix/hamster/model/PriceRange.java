/*
 * Holds a minimum and a maximum price as text, read from and written to JSON under price_min and
 * price_max. It implements Serializable, so a chosen range can go through Java serialization.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A price range to filter goods by.
 */
public class PriceRange implements Serializable {

    private String priceMin;

    private String priceMax;

    public String getPriceMin() {
        return priceMin;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public static PriceRange fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        // Both bounds stay strings as sent, and a missing bound becomes an empty string rather
        // than 0.
        PriceRange priceRange = new PriceRange();
        priceRange.priceMin = json.optString("price_min");
        priceRange.priceMax = json.optString("price_max");
        return priceRange;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("price_min", priceMin);
        json.put("price_max", priceMax);
        return json;
    }
}
