/*
 * Holds a price for one rank, with a display price and an unformatted price side by side as
 * strings. The rank id travels under the key "id" in both directions.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RankPrice{
	private int rankId;
	private String price;
	private String rankName;
	private String unformattedPrice;
	
	public String getUnformattedPrice() {
		return unformattedPrice;
	}
	public void setUnformattedPrice(String unformattedPrice) {
		this.unformattedPrice = unformattedPrice;
	}
	public int getRankId() {
		return rankId;
	}
	public void setRankId(int rankId) {
		this.rankId = rankId;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRankName() {
		return rankName;
	}
	public void setRankName(String rankName) {
		this.rankName = rankName;
	}
	public static RankPrice fromJson(JSONObject json) throws JSONException {
		if (json == null) {return null;}
		RankPrice rp = new RankPrice();
		// A missing "id" gives 0. toJson writes the value back under "id", not "rank_id".
		rp.rankId = json.optInt("id");
		rp.price = json.optString("price");
		rp.rankName = json.optString("rank_name");
		// A numeric value such as 12.5 becomes "12.5" through optString, so the field is always
		// text.
		rp.unformattedPrice = json.optString("unformatted_price");
		return rp;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Uses the same keys that fromJson reads; null strings are dropped by put.
		json.put("id", rankId);
		json.put("price", price);
		json.put("rank_name", rankName);
		json.put("unformatted_price", unformattedPrice);
		return json;
	}
}
