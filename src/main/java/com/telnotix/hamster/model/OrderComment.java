/*
 * Carries two integer scores, delivery and server, plus a list of Comment2 entries, and converts
 * them to and from a JSONObject. The keys comment_delivery, comment_server and comment_goods
 * mirror the fields, so fromJson and toJson read and write the same shape.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderComment {
	private int delivery;
	private int server;
	/**
	 * Starts empty rather than null, so fromJson can append to it and toJson can iterate it
	 * without a null check; setGoodsComments replaces it with the caller's list.
	 */
	private ArrayList<Comment2> goodsComments = new ArrayList<Comment2>();
	
	public int getDelivery() {
		return delivery;
	}
	public void setDelivery(int delivery) {
		this.delivery = delivery;
	}
	public int getServer() {
		return server;
	}
	public void setServer(int server) {
		this.server = server;
	}
	public ArrayList<Comment2> getGoodsComments() {
		return goodsComments;
	}
	public void setGoodsComments(ArrayList<Comment2> goodsComments) {
		this.goodsComments = goodsComments;
	}
	
	/**
	 * Returns null for null input. Missing numeric keys become 0 through optInt, and a missing or
	 * non-array comment_goods leaves the list empty.
	 */
	public static OrderComment fromJson(JSONObject json) throws JSONException {
		if (json == null) return null;
		OrderComment instance = new OrderComment();
	
		instance.setDelivery(json.optInt("comment_delivery"));
		instance.setServer(json.optInt("comment_server"));
		JSONArray array = json.optJSONArray("comment_goods");
		if(array!=null){
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws JSONException when an element is not an object, which
				// aborts the whole parse.
				Comment2 comment = Comment2.fromJson(array.getJSONObject(i));
				instance.goodsComments.add(comment);
			}
		}
		return instance;
	}
 
	public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        
        json.put("comment_delivery", delivery);
        json.put("comment_server", server);
        for (int i = 0; i < goodsComments.size(); i++) {
			array.put(goodsComments.get(i).toJson());
		}
        // Written even when the list is empty, so the output always carries comment_goods as an
        // array.
        json.put("comment_goods", array);
        return json;
    }
}
