/*
 * Parses a shop summary, including three rating values, from a JSON object; the class only reads
 * JSON and has no method that writes it back. Top-level keys fill the id, name, logo, counts and
 * manage mode, while the ratings come from a nested comment object.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSummaryWithRating {

    //店铺id
    private String seller_id;
    //店铺名
    private String seller_name;
    //店铺logo
    private String shop_logo;
    //店铺商品数
    private String goods_count;
    //店铺关注数
    private String follower;
    //评分等
    private String comment_goods;
    /**
     * Like comment_goods, these are filled only from the nested comment object, so they stay null,
     * not empty, when that object is absent.
     */
    private String comment_server;
    private String comment_delivery;

    private String manage_mode;

    public String getManage_mode() {
        return manage_mode;
    }

    public void setManage_mode(String manage_mode) {
        this.manage_mode = manage_mode;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public String getComment_goods() {
        return comment_goods;
    }

    public void setComment_goods(String comment_goods) {
        this.comment_goods = comment_goods;
    }

    public String getComment_server() {
        return comment_server;
    }

    public void setComment_server(String comment_server) {
        this.comment_server = comment_server;
    }

    public String getComment_delivery() {
        return comment_delivery;
    }

    public void setComment_delivery(String comment_delivery) {
        this.comment_delivery = comment_delivery;
    }

    /**
     * Returns null for null input. Top-level fields use optString, so a missing key yields an
     * empty string.
     */
    public static ShopSummaryWithRating fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        ShopSummaryWithRating keyword = new ShopSummaryWithRating();
        keyword.seller_id = json.optString("seller_id");

        keyword.manage_mode = json.optString("manage_mode");

        keyword.seller_name = json.optString("seller_name");

        keyword.shop_logo = json.optString("shop_logo");

        keyword.goods_count = json.optString("goods_count");

        keyword.follower = json.optString("follower");
        // optJSONObject returns null when comment is missing or is not an object, and then all
        // three rating fields keep their null default. Callers must therefore handle null for
        // ratings but "" for the other fields. For example, {"seller_id":"7"} parses to seller_id
        // "7", seller_name "" and comment_goods null.
        JSONObject object = json.optJSONObject("comment");
        if (object != null) {
            keyword.comment_goods = object.optString("comment_goods");
            keyword.comment_server = object.optString("comment_server");
            keyword.comment_delivery = object.optString("comment_delivery");
        }

        return keyword;
    }


}
