/*
 * Holds the signed-in user from user/info. fromJson maps the server's snake_case keys onto
 * camelCase fields and builds the nested OrderCounts, and toJson writes those same keys back.
 * Because every key written is read again, fromJson(toJson()) rebuilds an equal object, which
 * keeps the copy saved in preferences in the same shape as a fresh server reply.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user as user/info returns it. It is saved in preferences, so it and its order
 * counts are Serializable. Amounts and counts stay as the server's strings.
 */
public class UserInfo implements Serializable {

    private String id;

    private String name;

    /**
     * Session token of the sign-in; empty when signed out.
     */
    private String token;

    private String avatarUrl;

    private String userLevel;

    private String cardNumber;

    /**
     * Kept as the server's text, for example a formatted amount, and never parsed here.
     */
    private String balance;

    /**
     * Counts such as bonusCount, favoriteCount and integral stay strings, so callers parse them
     * before doing any arithmetic.
     */
    private String bonusCount;

    private String integral;

    private String favoriteCount;

    private String bonusUrl;

    private String openId;

    /**
     * When the user name was last changed; empty if never.
     */
    private String usernameUpdateTime;

    private OrderCounts orderCounts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBalance() {
        return balance;
    }

    public String getBonusCount() {
        return bonusCount;
    }

    public String getIntegral() {
        return integral;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public String getBonusUrl() {
        return bonusUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUsernameUpdateTime() {
        return usernameUpdateTime;
    }

    public OrderCounts getOrderCounts() {
        return orderCounts;
    }

    /**
     * Every string falls back to empty through optString, so after fromJson only orderCounts can
     * be null, and a missing token reads as empty.
     */
    public static UserInfo fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        UserInfo userInfo = new UserInfo();
        userInfo.id = json.optString("id");
        userInfo.name = json.optString("name");
        userInfo.token = json.optString("token");
        userInfo.avatarUrl = json.optString("avatar_url");
        userInfo.userLevel = json.optString("user_level");
        userInfo.cardNumber = json.optString("card_number");
        userInfo.balance = json.optString("balance");
        userInfo.bonusCount = json.optString("bonus_count");
        userInfo.integral = json.optString("integral");
        userInfo.favoriteCount = json.optString("favorite_count");
        userInfo.bonusUrl = json.optString("bonus_url");
        userInfo.openId = json.optString("open_id");
        userInfo.usernameUpdateTime = json.optString("username_update_time");
        // Null when "order_counts" is missing or is not an object, so getOrderCounts callers must
        // handle null.
        userInfo.orderCounts = OrderCounts.fromJson(json.optJSONObject("order_counts"));
        return userInfo;
    }

    /**
     * Writes the keys fromJson reads, which is what lets the saved copy be parsed again by
     * fromJson.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("name", name);
        json.put("token", token);
        json.put("avatar_url", avatarUrl);
        json.put("user_level", userLevel);
        json.put("card_number", cardNumber);
        json.put("balance", balance);
        json.put("bonus_count", bonusCount);
        json.put("integral", integral);
        json.put("favorite_count", favoriteCount);
        json.put("bonus_url", bonusUrl);
        json.put("open_id", openId);
        json.put("username_update_time", usernameUpdateTime);
        // Left out when there are no counts; parsing the output then gives null counts again,
        // matching the original.
        if (orderCounts != null) {
            json.put("order_counts", orderCounts.toJson());
        }
        return json;
    }

    /**
     * The user's orders counted by state.
     */
    public static class OrderCounts implements Serializable {

        /**
         * Each count stays text as sent, for example "3"; a missing one becomes an empty string.
         */
        private String waitPay;

        private String waitShip;

        private String waitReceive;

        private String finished;

        public String getWaitPay() {
            return waitPay;
        }

        public String getWaitShip() {
            return waitShip;
        }

        public String getWaitReceive() {
            return waitReceive;
        }

        public String getFinished() {
            return finished;
        }

        /**
         * A null object returns null, which UserInfo keeps as its orderCounts.
         */
        public static OrderCounts fromJson(JSONObject json) throws JSONException {
            if (json == null) {
                return null;
            }

            OrderCounts counts = new OrderCounts();
            counts.waitPay = json.optString("wait_pay");
            counts.waitShip = json.optString("wait_ship");
            counts.waitReceive = json.optString("wait_receive");
            counts.finished = json.optString("finished");
            return counts;
        }

        /**
         * Writes the same four snake_case keys fromJson reads, so the counts survive the save and
         * reload.
         */
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("wait_pay", waitPay);
            json.put("wait_ship", waitShip);
            json.put("wait_receive", waitReceive);
            json.put("finished", finished);
            return json;
        }
    }
}
