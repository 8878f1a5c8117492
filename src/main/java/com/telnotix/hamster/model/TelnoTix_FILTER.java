/*
 * Carries product search criteria between the app and JSON, with fromJson and toJson using the
 * same keys and price_range nested as its own object through PriceRange. clear resets every field
 * to an empty value so one instance can be reused for a new search. The two nested interfaces hold
 * string codes for sorting and filtering goods.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_FILTER implements Serializable {
    private String keywords;
    private String sort_by;
    private String brand_id;
    private String category_id;
    private PriceRange price_range;
    private String filter_attr;
    private String action_type;

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getFilter_attr() {
        return filter_attr;
    }

    public void setFilter_attr(String filter_attr) {
        this.filter_attr = filter_attr;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public PriceRange getPrice_range() {
        return price_range;
    }

    public void setPrice_range(PriceRange price_range) {
        this.price_range = price_range;
    }

    public String getSort_by() {
        return sort_by;
    }

    public void setSort_by(String sort_by) {
        this.sort_by = sort_by;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public static TelnoTix_FILTER fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        TelnoTix_FILTER item = new TelnoTix_FILTER();
        // Missing keys become empty strings through optString, so a parsed filter has no null
        // string fields.
        item.keywords = jsonObject.optString("keywords");
        item.sort_by = jsonObject.optString("sort_by");
        item.brand_id = jsonObject.optString("brand_id");
        item.category_id = jsonObject.optString("category_id");
        // optJSONObject passes null when the key is absent or not an object, and whatever
        // PriceRange.fromJson returns for that is stored.
        item.price_range = PriceRange.fromJson(jsonObject.optJSONObject("price_range"));
        item.filter_attr = jsonObject.optString("filter_attr");
        item.action_type = jsonObject.optString("action_type");

        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // org.json's put removes the key for a null value, so string fields never parsed, set or
        // cleared are left out of the output.
        json.put("keywords", keywords);
        json.put("sort_by", sort_by);
        json.put("brand_id", brand_id);
        json.put("category_id", category_id);
        json.put("filter_attr", filter_attr);
        // Calling toJson on a null range would throw; after clear the range is a fresh object, so
        // the key is written then.
        if (price_range != null) {
            json.put("price_range", price_range.toJson());
        }
        json.put("action_type", action_type);

        return json;
    }

    public void clear() {
        keywords = "";
        sort_by = "";
        brand_id = "";
        category_id = "";
        action_type = "";
        filter_attr = "";
        price_range = new PriceRange();
    }
    /**
     * Uses is_-prefixed codes for hot, new and best where GoodsFilterType uses bare ones; the two
     * price codes are the same strings in both.
     */
    public interface SortOption {
        String PRICE_DESC = "price_desc";
        String PRICE_ASC = "price_asc";
        String IS_HOT = "is_hot";
        String IS_NEW = "is_new";
        String IS_BEST = "is_best";
    }

    public interface GoodsFilterType {
        String PRICE_DESC = "price_desc";
        String PRICE_ASC = "price_asc";
        String HOT = "hot";
        String NEW = "new";
        String BEST = "best";
        String PROMOTION = "promotion"; // 促销
    }
}
