/*
 * Holds a titled list of AdsenseItem entries and builds it from a JSON object through fromJson,
 * which reads "title" and then converts each element of the "adsense" array in order.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_ADSENSE_GROUP implements Serializable {
    private String title;
    /**
     * Starts empty rather than null, so a group parsed without an "adsense" array still gives an
     * empty list from getAdsense.
     */
    private ArrayList<AdsenseItem> adsense = new ArrayList<AdsenseItem>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<AdsenseItem> getAdsense() {
        return adsense;
    }

    public void setAdsense(ArrayList<AdsenseItem> adsense) {
        this.adsense = adsense;
    }

    public static TelnoTix_ADSENSE_GROUP fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        TelnoTix_ADSENSE_GROUP item = new TelnoTix_ADSENSE_GROUP();
        item.title = jsonObject.optString("title");

        JSONArray jsonAdsense = jsonObject.optJSONArray("adsense");

        if (jsonAdsense != null) {
            for (int i = 0; i < jsonAdsense.length(); ++i) {
                // getJSONObject throws JSONException when an element is not an object, which
                // aborts the whole parse.
                AdsenseItem adsenseItem = AdsenseItem.fromJson(jsonAdsense.getJSONObject(i));
                item.adsense.add(adsenseItem);
            }
        }
        return item;
    }
}
