/*
 * Holds one cart line as read from a cart response: record id, goods id, name, quantity, chosen
 * spec ids and text, prices, check state, disabled state and picture. fromJson fills all fields
 * and toJson writes them back under the same keys, with the picture handled by TelnoTix_PHOTO.
 * Only is_checked has a setter, so changing the check mark is the only change this class allows
 * after parsing.
 */
package com.telnotix.hamster.model;

import com.telnotix.hamster.base.SelectableItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cart line. Prices stay as the server's strings. The selection mark is UI state and
 * stays out of the JSON.
 */
public class TelnoTix_GOODS_LIST extends SelectableItem {

    private String rec_id;

    /**
     * Read with optInt, unlike rec_id, which stays a string; a missing goods_id reads as 0.
     */
    private int goods_id;

    private String goods_name;

    /**
     * A missing or non-numeric goods_number reads as 0.
     */
    private int goods_number;

    /**
     * Kept as the single string the server sends.
     */
    private String goods_attr_id;

    private String attr;

    private String goods_price;

    private String formated_goods_price;

    private String subtotal;

    /**
     * "1" when the line is checked for checkout, else "0".
     */
    private String is_checked;

    /**
     * An int flag read with optInt, so it is 0 when missing. disabled_label is a separate string
     * and is not derived from this flag.
     */
    private int is_disabled;

    private String disabled_label;

    private TelnoTix_PHOTO img;

    public String getRec_id() {
        return rec_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getGoods_number() {
        return goods_number;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public String getAttr() {
        return attr;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getFormated_goods_price() {
        return formated_goods_price;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(String is_checked) {
        this.is_checked = is_checked;
    }

    public int getIs_disabled() {
        return is_disabled;
    }

    public String getDisabled_label() {
        return disabled_label;
    }

    public TelnoTix_PHOTO getImg() {
        return img;
    }

    /**
     * Returns null for a null object. is_checked is read as text, so a server value of 1 becomes
     * "1" and matches the "1" that the field comment describes.
     */
    public static TelnoTix_GOODS_LIST fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_GOODS_LIST item = new TelnoTix_GOODS_LIST();
        item.rec_id = json.optString("rec_id");
        item.goods_id = json.optInt("goods_id");
        item.goods_name = json.optString("goods_name");
        item.goods_number = json.optInt("goods_number");
        item.goods_attr_id = json.optString("goods_attr_id");
        item.attr = json.optString("attr");
        item.goods_price = json.optString("goods_price");
        item.formated_goods_price = json.optString("formated_goods_price");
        item.subtotal = json.optString("subtotal");
        item.is_checked = json.optString("is_checked");
        item.is_disabled = json.optInt("is_disabled");
        item.disabled_label = json.optString("disabled_label");
        // optJSONObject passes null when img is missing or is not an object; toJson then skips img
        // when the stored picture is null.
        item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("rec_id", rec_id);
        json.put("goods_id", goods_id);
        json.put("goods_name", goods_name);
        json.put("goods_number", goods_number);
        json.put("goods_attr_id", goods_attr_id);
        json.put("attr", attr);
        json.put("goods_price", goods_price);
        json.put("formated_goods_price", formated_goods_price);
        json.put("subtotal", subtotal);
        json.put("is_checked", is_checked);
        json.put("is_disabled", is_disabled);
        json.put("disabled_label", disabled_label);
        if (img != null) {
            json.put("img", img.toJson());
        }
        return json;
    }
}
