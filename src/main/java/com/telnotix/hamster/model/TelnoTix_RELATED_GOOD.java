/*
 * Holds a related goods entry for display. fromJson copies id, name and the shop, market and
 * promote prices as text and builds the image through TelnoTix_PHOTO.fromJson, and toJson writes
 * the same keys back.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods entry related to the one shown.
 */
public class TelnoTix_RELATED_GOOD {

    private String id;

    private String good_name;

    private String shop_price;

    private String market_price;

    private String promote_price;

    private TelnoTix_PHOTO img;

    public String getId() {
        return id;
    }

    public String getGood_name() {
        return good_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public TelnoTix_PHOTO getImg() {
        return img;
    }

    /**
     * Every price stays a string exactly as sent, and a missing one becomes empty through
     * optString, so no price is parsed or compared here.
     */
    public static TelnoTix_RELATED_GOOD fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_RELATED_GOOD item = new TelnoTix_RELATED_GOOD();
        item.id = json.optString("id");
        item.good_name = json.optString("good_name");
        item.shop_price = json.optString("shop_price");
        item.market_price = json.optString("market_price");
        item.promote_price = json.optString("promote_price");
        // Null when "img" is absent or is not an object, so getImg may return null.
        item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
        return item;
    }

    /**
     * Mirrors fromJson key for key, so a parsed entry survives a round trip unchanged.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("good_name", good_name);
        json.put("shop_price", shop_price);
        json.put("market_price", market_price);
        json.put("promote_price", promote_price);
        if (img != null) {
            // The image is nested as its own object, and the key is skipped when there is no
            // image.
            json.put("img", img.toJson());
        }
        return json;
    }
}
