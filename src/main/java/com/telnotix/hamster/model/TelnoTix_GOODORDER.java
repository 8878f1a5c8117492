/*
 * Holds one order of the order list together with its line items and its nested order info.
 * fromJson reads the scalar fields, then reads each element of goods_list through
 * TelnoTix_ORDER_GOODS_LIST.fromJson and order_info through TelnoTix_ORDER_INFO.fromJson. toJson
 * walks the same structure in reverse, asking each nested object for its own JSON.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order of the order list.
 */
public class TelnoTix_GOODORDER implements Serializable {

    private String order_id;

    private String order_sn;

    /**
     * yyyy-MM-dd HH:mm:ss.
     */
    private String order_time;

    /**
     * await_pay, await_ship, shipped or finished.
     */
    private String order_status_code;

    private String label_order_status;

    private String seller_name;

    private String total_fee;

    private String goods_num;

    /**
     * Starts as an empty list, so when the key is absent goods_list is empty rather than null.
     */
    private ArrayList<TelnoTix_ORDER_GOODS_LIST> goods_list = new ArrayList<TelnoTix_ORDER_GOODS_LIST>();

    private TelnoTix_ORDER_INFO order_info;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getOrder_status_code() {
        return order_status_code;
    }

    public String getLabel_order_status() {
        return label_order_status;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public ArrayList<TelnoTix_ORDER_GOODS_LIST> getGoods_list() {
        return goods_list;
    }

    public TelnoTix_ORDER_INFO getOrder_info() {
        return order_info;
    }

    public static TelnoTix_GOODORDER fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_GOODORDER item = new TelnoTix_GOODORDER();
        item.order_id = json.optString("order_id");
        item.order_sn = json.optString("order_sn");
        item.order_time = json.optString("order_time");
        item.order_status_code = json.optString("order_status_code");
        item.label_order_status = json.optString("label_order_status");
        item.seller_name = json.optString("seller_name");
        item.total_fee = json.optString("total_fee");
        item.goods_num = json.optString("goods_num");
        // An absent or non-array goods_list leaves the list empty. Each element must be a JSON
        // object, because getJSONObject otherwise throws JSONException and the whole parse fails.
        JSONArray goods_listArray = json.optJSONArray("goods_list");
        if (goods_listArray != null) {
            for (int i = 0; i < goods_listArray.length(); i++) {
                item.goods_list.add(TelnoTix_ORDER_GOODS_LIST.fromJson(goods_listArray.getJSONObject(i)));
            }
        }
        // optJSONObject passes null when order_info is missing or is not an object, and the parsed
        // result is stored as it is.
        item.order_info = TelnoTix_ORDER_INFO.fromJson(json.optJSONObject("order_info"));
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("order_id", order_id);
        json.put("order_sn", order_sn);
        json.put("order_time", order_time);
        json.put("order_status_code", order_status_code);
        json.put("label_order_status", label_order_status);
        json.put("seller_name", seller_name);
        json.put("total_fee", total_fee);
        json.put("goods_num", goods_num);
        // goods_list is always written, as [] when the list is empty, so the key survives a round
        // trip.
        JSONArray goods_listArray = new JSONArray();
        for (int i = 0; i < goods_list.size(); i++) {
            goods_listArray.put(goods_list.get(i).toJson());
        }
        json.put("goods_list", goods_listArray);
        // When order_info is null, the key is left out.
        if (order_info != null) {
            json.put("order_info", order_info.toJson());
        }
        return json;
    }
}
