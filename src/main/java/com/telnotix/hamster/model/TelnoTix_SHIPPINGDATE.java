/*
 * Holds a delivery day and its time slots. fromJson reads the date and builds one TelnoTix_TIME
 * per element of the "time" array, and toJson writes the date and that array back. isSelect is UI
 * state and never goes through JSON.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delivery day with its time slots.
 */
public class TelnoTix_SHIPPINGDATE implements Serializable {

    private String date;

    /**
     * Delivery time slots of this day.
     */
    private ArrayList<TelnoTix_TIME> time = new ArrayList<TelnoTix_TIME>();

    /**
     * Selection state only; not part of the JSON.
     */
    private boolean isSelect;

    public String getDate() {
        return date;
    }

    public ArrayList<TelnoTix_TIME> getTime() {
        return time;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public static TelnoTix_SHIPPINGDATE fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        // time starts as an empty list, so a day without a "time" array still parses and has no
        // slots.
        TelnoTix_SHIPPINGDATE item = new TelnoTix_SHIPPINGDATE();
        item.date = json.optString("date");
        JSONArray timeArray = json.optJSONArray("time");
        if (timeArray != null) {
            for (int i = 0; i < timeArray.length(); i++) {
                // getJSONObject throws JSONException for an element that is not an object, and
                // that exception ends the whole parse.
                item.time.add(TelnoTix_TIME.fromJson(timeArray.getJSONObject(i)));
            }
        }
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("date", date);
        // The array is always written, even when it is empty, so the output has "time": [] when
        // there are no slots.
        JSONArray timeArray = new JSONArray();
        for (int i = 0; i < time.size(); i++) {
            timeArray.put(time.get(i).toJson());
        }
        json.put("time", timeArray);
        return json;
    }
}
