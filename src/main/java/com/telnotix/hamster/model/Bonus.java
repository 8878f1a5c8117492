/*
 * Maps one of two server shapes onto a single Serializable bean. One shape is a red packet with
 * id, name, money, seller, validity dates and status; the other is a discount activity that fills
 * only amount and content. fromJson reads every key with optString, so whichever shape arrives,
 * the keys it lacks become empty strings.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A red packet (bonus) of the user or the checkout, or a seller's discount activity, which uses
 * only amount and content. Amounts stay as the server's formatted strings.
 */
public class Bonus implements Serializable {

    private String bonusId;

    private String name;

    /**
     * Formatted text, not a number; parse it before doing arithmetic.
     */
    private String money;

    private String changeMoney;

    /**
     * Stored under min_goods_amount, and the seller under seller_name. Bonus2 uses min_amount and
     * seller instead, so Bonus.fromJson leaves these empty for Bonus2 JSON.
     */
    private String minGoodsAmount;

    private String sellerName;

    private String startDate;

    private String endDate;

    /**
     * allow_use, is_used or expired.
     */
    private String status;

    private String amount;

    private String content;

    public String getBonusId() {
        return bonusId;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getChangeMoney() {
        return changeMoney;
    }

    public String getMinGoodsAmount() {
        return minGoodsAmount;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns null for null input; any other input yields an object, even one with no known key.
     */
    public static Bonus fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        Bonus bonus = new Bonus();
        bonus.bonusId = json.optString("bonus_id");
        bonus.name = json.optString("name");
        bonus.money = json.optString("money");
        bonus.changeMoney = json.optString("change_money");
        bonus.minGoodsAmount = json.optString("min_goods_amount");
        bonus.sellerName = json.optString("seller_name");
        bonus.startDate = json.optString("start_date");
        bonus.endDate = json.optString("end_date");
        bonus.status = json.optString("status");
        bonus.amount = json.optString("amount");
        bonus.content = json.optString("content");
        return bonus;
    }

    /**
     * Writes all eleven keys whether or not the shape uses them; put leaves out any field that is
     * still null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("bonus_id", bonusId);
        json.put("name", name);
        json.put("money", money);
        json.put("change_money", changeMoney);
        json.put("min_goods_amount", minGoodsAmount);
        json.put("seller_name", sellerName);
        json.put("start_date", startDate);
        json.put("end_date", endDate);
        json.put("status", status);
        json.put("amount", amount);
        json.put("content", content);
        return json;
    }
}
