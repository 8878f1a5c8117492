/*
 * Holds a seller's three ratings as text. The class has no getters, so the values are only
 * reachable through toJson, which writes them back under the keys fromJson read.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A seller's ratings for goods, service and delivery, as text.
 */
public class TelnoTix_SHOPCOMMENT implements Serializable {

    private String comment_goods;

    private String comment_server;

    private String comment_delivery;

    /**
     * A missing rating becomes an empty string through optString, and a null object gives a null
     * result.
     */
    public static TelnoTix_SHOPCOMMENT fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_SHOPCOMMENT item = new TelnoTix_SHOPCOMMENT();
        item.comment_goods = json.optString("comment_goods");
        item.comment_server = json.optString("comment_server");
        item.comment_delivery = json.optString("comment_delivery");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("comment_goods", comment_goods);
        json.put("comment_server", comment_server);
        json.put("comment_delivery", comment_delivery);
        return json;
    }
}
