/*
 * Wraps a goods image's "thumb" URL. It is read with optString, so a missing value becomes an
 * empty string, and written back under the same key.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Image of a goods entry. Only the thumbnail URL is used.
 */
public class TelnoTix_PHOTO implements Serializable {

    private String thumb;

    public String getThumb() {
        return thumb;
    }

    /**
     * A null object returns null, which the goods models keep as their img when no image was sent.
     */
    public static TelnoTix_PHOTO fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_PHOTO item = new TelnoTix_PHOTO();
        item.thumb = json.optString("thumb");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("thumb", thumb);
        return json;
    }
}
