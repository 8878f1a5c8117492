/*
 * Holds an order summary (id, time, total fee, serial number and status) and converts it to and
 * from JSON with the same five keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {

	private int id;
	private String orderTime;
	private String totalFee;
	private String orderSn;
	private String orderStatus;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}


	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}



	public static OrderInfo fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return null;
		OrderInfo info = new OrderInfo();
		// optInt gives 0 when id is missing or not numeric, so 0 cannot be told apart from an
		// absent id.
		info.id = json.optInt("id");
		info.orderTime = json.optString("order_time");
		// Fee and time stay strings as sent.
		info.totalFee = json.optString("total_fee");
		info.orderSn = json.optString("order_sn");
		info.orderStatus = json.optString("order_status");
		return info;
	}
	
	/**
	 * JSONObject.put removes a key whose value is null, so an OrderInfo made with the constructor
	 * and no setters serializes to just {"id":0}.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		
		json.put("id", id);
		json.put("order_time", orderTime);
		json.put("total_fee", totalFee);
		json.put("order_sn", orderSn);
		json.put("order_status", orderStatus);

		return json;
		
	}
}
