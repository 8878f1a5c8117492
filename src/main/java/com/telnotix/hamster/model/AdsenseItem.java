/*
 * A Serializable pair of picture URL and link, read from and written to JSON under image_url and
 * link.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad picture with the link it opens.
 */
public class AdsenseItem implements Serializable {

    private String imageUrl;

    private String link;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public static AdsenseItem fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        AdsenseItem adsenseItem = new AdsenseItem();
        // optString reads a missing key as an empty string, so a partial object still parses.
        adsenseItem.imageUrl = json.optString("image_url");
        adsenseItem.link = json.optString("link");
        return adsenseItem;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // put drops a null value, so a field that was never set comes back from fromJson as an
        // empty string.
        json.put("image_url", imageUrl);
        json.put("link", link);
        return json;
    }
}
