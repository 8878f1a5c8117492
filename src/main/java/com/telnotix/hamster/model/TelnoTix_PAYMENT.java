/*
 * Describes one checkout payment method. fromJson maps the snake_case keys pay_id, pay_code,
 * pay_name and is_default onto camelCase fields, and toJson writes those same keys back. The
 * selection mark inherited from SelectableItem is never read or written here.
 */
package com.telnotix.hamster.model;

import com.telnotix.hamster.base.SelectableItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment method of the checkout. The selection mark is UI state and stays out of the JSON.
 */
public class TelnoTix_PAYMENT extends SelectableItem {

    private String payId;

    private String payCode;

    private String payName;

    /**
     * 1 marks the payment chosen first.
     */
    private Integer isDefault;

    public String getPayId() {
        return payId;
    }

    public String getPayCode() {
        return payCode;
    }

    public String getPayName() {
        return payName;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

    public static TelnoTix_PAYMENT fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_PAYMENT item = new TelnoTix_PAYMENT();
        item.payId = json.optString("pay_id");
        item.payCode = json.optString("pay_code");
        item.payName = json.optString("pay_name");
        // optInt yields 0 for a missing or non-numeric is_default, so isDefault is never null
        // after fromJson.
        item.isDefault = json.optInt("is_default");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pay_id", payId);
        json.put("pay_code", payCode);
        json.put("pay_name", payName);
        // On an instance not built by fromJson, isDefault is null and the "is_default" key is left
        // out of the output.
        json.put("is_default", isDefault);
        return json;
    }
}
