/*
 * Holds a start and end time as strings, with a selection flag that exists only in memory;
 * fromJson and toJson carry just the two times.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_TIME implements Serializable {

    private String start_time;

    private String end_time;

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    /**
     * The setter is named setIsSelect while the getter is isSelect. Both use the same select
     * field, which fromJson leaves false.
     */
    public void setIsSelect(boolean isSelect) {
        this.select = isSelect;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public static TelnoTix_TIME fromJson(JSONObject json) throws JSONException{
        if(json==null){
            return null;
        }

        TelnoTix_TIME order = new TelnoTix_TIME();
        order.start_time=json.optString("start_time");
        order.end_time=json.optString("end_time");

        return order;
    }

    /**
     * select is not written, so it resets to false after a round trip through fromJson.
     */
    public JSONObject toJson() throws JSONException{
        JSONObject order_item=new JSONObject();
        order_item.put("start_time",start_time);
        order_item.put("end_time",end_time);

        return order_item;
    }
}
