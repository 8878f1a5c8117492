/*
 * Holds one seller's profile as strings and converts it to and from a JSON object whose keys match
 * the field names. fromJson builds an instance from a parsed object, and toJson writes the same
 * nine keys back, so an instance read from JSON can be sent on with the same key set. Between
 * those two calls, the getters and setters let callers read or replace any field.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Seller summary whose fields map one-to-one to JSON keys. Unlike TelnoTix_SHOPDATA it is not
 * Serializable, so it cannot go where Java serialization is required.
 */
public class AdjSeller {
    private String id;

    private String seller_name;

    private String seller_category;

    private String manage_mode;

    private String seller_logo;

    private String seller_notice;

    /**
     * Kept as the string exactly as received; nothing here converts it to a boolean.
     */
    private String is_follower;

    /**
     * Read and written under the key "address", not "seller_address" or "shop_address" as in
     * TelnoTix_SHOPDATA.
     */
    private String address;

    private String shop_banner_pic;

    public String getShop_banner_pic() {
        return shop_banner_pic;
    }

    public void setShop_banner_pic(String shop_banner_pic) {
        this.shop_banner_pic = shop_banner_pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_category() {
        return seller_category;
    }

    public void setSeller_category(String seller_category) {
        this.seller_category = seller_category;
    }

    public String getManage_mode() {
        return manage_mode;
    }

    public void setManage_mode(String manage_mode) {
        this.manage_mode = manage_mode;
    }

    public String getSeller_logo() {
        return seller_logo;
    }

    public void setSeller_logo(String seller_logo) {
        this.seller_logo = seller_logo;
    }

    public String getSeller_notice() {
        return seller_notice;
    }

    public void setSeller_notice(String seller_notice) {
        this.seller_notice = seller_notice;
    }

    public String getIs_follower() {
        return is_follower;
    }

    public void setIs_follower(String is_follower) {
        this.is_follower = is_follower;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    /**
     * Returns null for null input. Each field is read with optString, which gives an empty string
     * for a missing key, so a parsed instance has no null string fields. A key absent from the
     * input therefore reads back as "" rather than null.
     */
    public static AdjSeller fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        AdjSeller adjSeller = new AdjSeller();
        adjSeller.id = json.optString("id");
        adjSeller.seller_name = json.optString("seller_name");
        adjSeller.seller_category = json.optString("seller_category");
        adjSeller.manage_mode = json.optString("manage_mode");
        adjSeller.seller_logo = json.optString("seller_logo");
        adjSeller.seller_notice = json.optString("seller_notice");
        adjSeller.is_follower = json.optString("is_follower");
        adjSeller.address = json.optString("address");
        adjSeller.shop_banner_pic = json.optString("shop_banner_pic");


        return adjSeller;
    }

    /**
     * JSONObject.put drops the key when the value is null, so fields never set are left out: a new
     * AdjSeller with only id set to "5" gives {"id":"5"}. Passing that output back through
     * fromJson turns the missing fields into empty strings.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        //转换为json数据
        json.put("id", id);
        json.put("seller_name", seller_name);
        json.put("seller_category", seller_category);
        json.put("manage_mode", manage_mode);
        json.put("seller_logo", seller_logo);
        json.put("seller_notice", seller_notice);
        json.put("is_follower", is_follower);
        json.put("address", address);
        json.put("shop_banner_pic", shop_banner_pic);
        return json;
    }

}
