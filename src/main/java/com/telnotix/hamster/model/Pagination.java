/*
 * Builds the paging block a list request sends. Callers set page and count, then call toJson,
 * which writes whatever was set and writes 0 for a value that was never set.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page a list request asks for: page number (from 1) and items per page.
 */
public class Pagination {

    private int page;

    private int count;

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("page", page);
        json.put("count", count);
        return json;
    }
}
