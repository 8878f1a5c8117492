/*
 * A brand's id, name and url; fromJson and toJson use the keys brand_id, brand_name and url.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods brand.
 */
public class Brand {

    private String brandId;

    private String brandName;

    private String url;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null in gives null out; an absent key leaves an empty string, so brandId is never null after
     * parsing.
     */
    public static Brand fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        Brand brand = new Brand();
        brand.brandId = json.optString("brand_id");
        brand.brandName = json.optString("brand_name");
        brand.url = json.optString("url");
        return brand;
    }

    /**
     * Each call builds a new JSONObject, so changing it does not touch the brand.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("brand_id", brandId);
        json.put("brand_name", brandName);
        json.put("url", url);
        return json;
    }
}
