/*
 * Reads the paging block of a list response, which tells a caller how many items this page holds
 * and whether to ask for the next page. toJson writes the same three keys back.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging state a list response reports: the total number of items, the number on this page,
 * and whether more pages follow (more is 0 on the last page).
 */
public class Paginated {

    private int total;

    private int count;

    private int more;

    /**
     * The number of items of this page.
     */
    public int getPageCount() {
        return count;
    }

    public int getMore() {
        return more;
    }

    /**
     * Missing keys read as 0. For example, {"total":45,"count":20,"more":1} gives a page count of
     * 20 and a more value of 1.
     */
    public static Paginated fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        Paginated paginated = new Paginated();
        paginated.total = json.optInt("total");
        paginated.count = json.optInt("count");
        paginated.more = json.optInt("more");
        return paginated;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("total", total);
        json.put("count", count);
        json.put("more", more);
        return json;
    }
}
