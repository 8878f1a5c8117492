/*
 * Holds one invoice type choice with its id, display value and fee rate. fromJson builds it from
 * JSON and toJson writes it back under the same keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An invoice type offered at checkout.
 */
public class InvoiceItem {

    private String id;

    private String value;

    /** The invoice fee, as a share of the goods amount. */
    private float rate;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public float getRate() {
        return rate;
    }

    public static InvoiceItem fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        InvoiceItem invoiceItem = new InvoiceItem();
        invoiceItem.id = json.optString("id");
        invoiceItem.value = json.optString("value");
        // A missing or non-numeric rate reads as 0. The double is narrowed to float, which keeps
        // only about seven significant digits.
        invoiceItem.rate = (float) json.optDouble("rate", 0);
        return invoiceItem;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("value", value);
        json.put("rate", rate);
        return json;
    }
}
