/*
 * Holds the price summary of a set of goods (totals, market price, savings, item counts and
 * discount) as strings and ints, parsed from and written to JSON under matching keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceInfo {

	private String goodsPrice;
	private String marketPrice;
	private String saving;
	private String saveRate;
	private String goodsAmount;
	/**
	 * The three counts come from optInt: a numeric string such as "3" becomes 3, and a missing or
	 * non-numeric value becomes 0.
	 */
	private int virtualGoodsCount;
	private int realGoodsCount;
	private int goodsNumber;
	
	/**
	 * discount and discountFormatted come from separate keys; neither is computed from the other
	 * or from the prices here.
	 */
	private String discount;
	private String discountFormatted;

	

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscountFormatted() {
		return discountFormatted;
	}

	public void setDiscountFormatted(String discountFormatted) {
		this.discountFormatted = discountFormatted;
	}

	public int getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(int goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(String goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public int getVirtualGoodsCount() {
		return virtualGoodsCount;
	}

	public void setVirtualGoodsCount(int virtualGoodsCount) {
		this.virtualGoodsCount = virtualGoodsCount;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public int getRealGoodsCount() {
		return realGoodsCount;
	}

	public void setRealGoodsCount(int realGoodsCount) {
		this.realGoodsCount = realGoodsCount;
	}

	public String getSaveRate() {
		return saveRate;
	}

	public void setSaveRate(String saveRate) {
		this.saveRate = saveRate;
	}

	public String getSaving() {
		return saving;
	}

	public void setSaving(String saving) {
		this.saving = saving;
	}



	/**
	 * Copies each field straight from its key with no arithmetic; saving and saveRate are taken as
	 * sent, not derived from goodsPrice and marketPrice.
	 */
	public static PriceInfo fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return null;
		PriceInfo info = new PriceInfo();
		info.goodsPrice = json.optString("goods_price");
		info.marketPrice = json.optString("market_price");
		info.saving = json.optString("saving");
		info.saveRate = json.optString("save_rate");
		info.goodsAmount = json.optString("goods_amount");
		info.realGoodsCount = json.optInt("real_goods_count");
		info.virtualGoodsCount = json.optInt("virtual_goods_count");
		info.goodsNumber = json.optInt("goods_number");
		info.discount = json.optString("discount");
		// The key is spelled discount_formated, and toJson writes the same spelling, so both sides
		// must change together to keep round trips working.
		info.discountFormatted = json.optString("discount_formated");
		
		return info;
	}
	
	/**
	 * Writes all ten fields in a different order from fromJson, which does not matter because
	 * JSONObject keys are unordered; null string fields are dropped, since put removes keys with
	 * null values.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		json.put("goods_price", goodsPrice);
		json.put("virtual_goods_count", virtualGoodsCount);
		json.put("market_price", marketPrice);
		json.put("real_goods_count", realGoodsCount);
		json.put("goods_amount", goodsAmount);
		json.put("save_rate", saveRate);
		json.put("saving", saving);
		json.put("goods_number", goodsNumber);
		json.put("discount_formated", discountFormatted);
		json.put("discount", discount);
		
		return json;
	}
	
}
