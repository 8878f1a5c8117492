/*
 * Holds a goods entry listed under a seller: id, name and shop price are kept as text, and an
 * optional image is built through TelnoTix_PHOTO.fromJson. toJson writes the same keys back.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods entry shown under a seller.
 */
public class TelnoTix_SELLER_GOODS implements Serializable {

    private String goods_id;

    private String name;

    private String shop_price;

    private TelnoTix_PHOTO img;

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public TelnoTix_PHOTO getImg() {
        return img;
    }

    /**
     * A missing key gives an empty string through optString; a missing or non-object "img" leaves
     * img null.
     */
    public static TelnoTix_SELLER_GOODS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_SELLER_GOODS item = new TelnoTix_SELLER_GOODS();
        item.goods_id = json.optString("goods_id");
        item.name = json.optString("name");
        item.shop_price = json.optString("shop_price");
        item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
        return item;
    }

    /**
     * No "img" key is written when img is null, matching an entry parsed without an image.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("goods_id", goods_id);
        json.put("name", name);
        json.put("shop_price", shop_price);
        if (img != null) {
            json.put("img", img.toJson());
        }
        return json;
    }
}
