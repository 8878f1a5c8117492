/*
 * Holds one banner picture and its link as read by fromJson. toJson writes them back under the
 * same keys, image_url and link.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture of the home banner with the link it opens.
 */
public class Player {

    private String imageUrl;

    private String link;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns null for a null object; a missing key leaves an empty string, so an entry without a
     * link still parses.
     */
    public static Player fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        Player player = new Player();
        player.imageUrl = json.optString("image_url");
        player.link = json.optString("link");
        return player;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("image_url", imageUrl);
        json.put("link", link);
        return json;
    }
}
