/*
 * Holds six strings read with optString and written with put. Unlike Bonus it is not Serializable.
 * Its keys min_amount and seller differ from Bonus's min_goods_amount and seller_name.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A red packet of a member seller.
 */
public class Bonus2 {

    /**
     * Id of the red packet, sent back when it is used.
     */
    private String argument;

    private String amount;

    private String minAmount;

    private String seller;

    private String startDate;

    private String endDate;

    public String getArgument() {
        return argument;
    }

    public String getAmount() {
        return amount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getSeller() {
        return seller;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Null in, null out; absent keys become empty strings, so a missing argument leaves an empty
     * id rather than null.
     */
    public static Bonus2 fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        Bonus2 bonus2 = new Bonus2();
        bonus2.argument = json.optString("argument");
        bonus2.amount = json.optString("amount");
        bonus2.minAmount = json.optString("min_amount");
        bonus2.seller = json.optString("seller");
        bonus2.startDate = json.optString("start_date");
        bonus2.endDate = json.optString("end_date");
        return bonus2;
    }

    /**
     * put leaves out fields that are still null, so toJson of an object built without fromJson can
     * have fewer than six keys.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("argument", argument);
        json.put("amount", amount);
        json.put("min_amount", minAmount);
        json.put("seller", seller);
        json.put("start_date", startDate);
        json.put("end_date", endDate);
        return json;
    }
}
