/*
 * Represents one step of an order's progress as four strings (status, order status, message and
 * time) and maps it to and from a JSONObject with the keys status, order_status, message and time.
 * The constants name status values as plain text.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderTrace {
	
	/**
	 * Plain string constants; nothing in this class checks status or orderStatus against them, so
	 * any string is accepted.
	 */
	public static final String FINISHED = "finished";
	public static final String SHIPPED = "shipped";
	public static final String SHIPPING = "shipping";
	public static final String PAYED = "payed";
	public static final String UNPAY = "unpay";
	public static final String PLACE_ORDER = "place_order";
	public static final String MERCHANT_PROCESS = "merchant_process";
	public static final String EXPRESS_USER_PICKUP = "express_user_pickup";
	public static final String CANCEL = "cancel";
	public static final String CONFIRM_RECEIPT = "confirm_receipt";
	
	private String status;
	private String orderStatus;
	private String message;
	private String time;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	 /**
	  * Unlike OrderComment.fromJson, there is no null check, so a null argument throws
	  * NullPointerException. Each missing key becomes an empty string through optString, never
	  * null.
	  */
	 public static OrderTrace fromJson(JSONObject json) {
		 OrderTrace instance =  new OrderTrace();

		 instance.setStatus(json.optString("status"));
		 instance.setOrderStatus(json.optString("order_status"));
		 instance.setMessage(json.optString("message"));
		 instance.setTime(json.optString("time"));
		 return instance;
	 }
	 
	    public JSONObject toJson() throws JSONException {
	        JSONObject json = new JSONObject();
	        JSONArray array = new JSONArray();

	        // JSONObject.put with a null value removes the key, so any field left null is omitted
	        // from the output rather than written as null.
	        json.put("status", status);
	        json.put("order_status", orderStatus);
	        json.put("message", message);
	        json.put("time", time);

	        return json;
	    }
}
