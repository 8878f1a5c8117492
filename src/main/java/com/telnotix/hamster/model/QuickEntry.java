/*
 * Maps the three keys name, image_url and url to fields in fromJson and back to the same keys in
 * toJson, so a shortcut read from a response can be written out unchanged.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shortcut of the home menu: its name, icon and the link it opens.
 */
public class QuickEntry {

    private String name;

    private String imageUrl;

    private String url;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns null for a null object. Each missing key becomes an empty string; for example,
     * {"name":"Cart"} gives an entry whose imageUrl and url are both "".
     */
    public static QuickEntry fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        QuickEntry quickEntry = new QuickEntry();
        quickEntry.name = json.optString("name");
        quickEntry.imageUrl = json.optString("image_url");
        quickEntry.url = json.optString("url");
        return quickEntry;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("image_url", imageUrl);
        json.put("url", url);
        return json;
    }
}
