/*
 * Holds one goods line of the review list, read from server JSON by fromJson and written back by
 * toJson. The nested image comes from TelnoTix_PHOTO.fromJson, and the list sets type itself after
 * parsing, so type never travels through JSON.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods line of an order waiting for (or holding) a review.
 */
public class TelnoTix_ORDER_COMMENTS_LIST {

    private String rec_id;

    private String goods_name;

    private String goods_price;

    private String attr;

    private TelnoTix_PHOTO img;

    /**
     * optInt gives 0 when is_commented is missing or not numeric, so an absent flag reads as not
     * reviewed.
     */
    private int is_commented;

    private int is_showorder;

    /**
     * What the row's button opens: 1 write a review, 2 show the order, 0 view. Set by
     * the list, not part of the JSON.
     */
    private int type;

    public String getRec_id() {
        return rec_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getAttr() {
        return attr;
    }

    public TelnoTix_PHOTO getImg() {
        return img;
    }

    public int getIs_commented() {
        return is_commented;
    }

    public int getIs_showorder() {
        return is_showorder;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Strings default to empty through optString. The two flags default to 0 through optInt. The
     * image stays null when "img" is absent or is not an object.
     */
    public static TelnoTix_ORDER_COMMENTS_LIST fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_ORDER_COMMENTS_LIST item = new TelnoTix_ORDER_COMMENTS_LIST();
        item.rec_id = json.optString("rec_id");
        item.goods_name = json.optString("goods_name");
        item.goods_price = json.optString("goods_price");
        item.attr = json.optString("attr");
        // optJSONObject returns null for a missing or non-object "img", and
        // TelnoTix_PHOTO.fromJson passes that null on, so getImg can return null.
        item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
        item.is_commented = json.optInt("is_commented");
        item.is_showorder = json.optInt("is_showorder");
        return item;
    }

    /**
     * type is not written, so after fromJson(toJson()) it is back at 0 and the list has to set it
     * again.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("rec_id", rec_id);
        json.put("goods_name", goods_name);
        json.put("goods_price", goods_price);
        json.put("attr", attr);
        // Guarded because img is null whenever the server sent no image object; in that case the
        // "img" key is simply omitted.
        if (img != null) {
            json.put("img", img.toJson());
        }
        json.put("is_commented", is_commented);
        json.put("is_showorder", is_showorder);
        return json;
    }
}
