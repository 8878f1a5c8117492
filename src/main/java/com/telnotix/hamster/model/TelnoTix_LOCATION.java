/*
 * Holds a map position as the server sends it. fromJson fills latitude, longitude and distance
 * with optString, so a missing key becomes an empty string, and toJson writes the same three keys
 * back.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A map position. Latitude and longitude stay as the server's text; callers parse them when
 * they need numbers. distance is only ever read from the server.
 */
public class TelnoTix_LOCATION implements Serializable {

    private String latitude;

    private String longitude;

    private String distance;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Returns null for a null object, so callers can pass an optJSONObject result straight in; no
     * value is parsed as a number here.
     */
    public static TelnoTix_LOCATION fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_LOCATION item = new TelnoTix_LOCATION();
        item.latitude = json.optString("latitude");
        item.longitude = json.optString("longitude");
        item.distance = json.optString("distance");
        return item;
    }

    /**
     * A field that is still null, as on an instance made with new, is left out, because put with a
     * null value stores no key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("latitude", latitude);
        json.put("longitude", longitude);
        json.put("distance", distance);
        return json;
    }
}
