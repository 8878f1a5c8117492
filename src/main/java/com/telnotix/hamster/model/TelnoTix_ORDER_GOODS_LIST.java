/*
 * Carries one goods line of an order between screens. fromJson copies every field as text with
 * optString, so a missing key becomes an empty string, and attaches the image through
 * TelnoTix_PHOTO.fromJson. toJson writes the same keys back, so a round trip keeps every value.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods line of an order. Passed between screens, so it is Serializable.
 */
public class TelnoTix_ORDER_GOODS_LIST implements Serializable {

    private String goods_id;

    private String name;

    private String attr;

    private String formated_shop_price;

    /**
     * The count as text.
     */
    private String goods_number;

    /**
     * Comma-separated spec ids.
     */
    private String goods_attr_id;

    private TelnoTix_PHOTO img;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getAttr() {
        return attr;
    }

    public String getFormated_shop_price() {
        return formated_shop_price;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public TelnoTix_PHOTO getImg() {
        return img;
    }

    /**
     * Nothing is parsed here: goods_number stays text and goods_attr_id stays one comma-separated
     * string, for example "12,15", so callers split or parse them themselves.
     */
    public static TelnoTix_ORDER_GOODS_LIST fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_ORDER_GOODS_LIST item = new TelnoTix_ORDER_GOODS_LIST();
        item.goods_id = json.optString("goods_id");
        item.name = json.optString("name");
        item.attr = json.optString("attr");
        item.formated_shop_price = json.optString("formated_shop_price");
        item.goods_number = json.optString("goods_number");
        item.goods_attr_id = json.optString("goods_attr_id");
        // img becomes null when "img" is missing or is not an object, and getImg then returns
        // null.
        item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
        return item;
    }

    /**
     * Keys match those read by fromJson, so fromJson(toJson()) rebuilds an equal line.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("goods_id", goods_id);
        json.put("name", name);
        json.put("attr", attr);
        json.put("formated_shop_price", formated_shop_price);
        json.put("goods_number", goods_number);
        json.put("goods_attr_id", goods_attr_id);
        // Skipped when there is no image, so the output has no "img" key at all rather than an
        // empty object.
        if (img != null) {
            json.put("img", img.toJson());
        }
        return json;
    }
}
