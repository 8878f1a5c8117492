/*
 * Reads the order's pay_code from JSON with optString, so a missing code gives an empty string,
 * and toJson writes it back under the same key.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment part of an order in the order list.
 */
public class TelnoTix_ORDER_INFO implements Serializable {

    private String pay_code;

    public String getPay_code() {
        return pay_code;
    }

    /**
     * A null object gives a null result rather than an empty item.
     */
    public static TelnoTix_ORDER_INFO fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_ORDER_INFO item = new TelnoTix_ORDER_INFO();
        item.pay_code = json.optString("pay_code");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pay_code", pay_code);
        return json;
    }
}
