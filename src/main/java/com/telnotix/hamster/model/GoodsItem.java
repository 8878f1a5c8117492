/*
 * Represents a product entry with prices, seller, promotion window, quantity and image, read from
 * and written to JSON. Keys are snake_case except "goodsNumber" and "raminTime", which both
 * directions use exactly as spelled. Prices and dates stay as strings; only id, goodsId,
 * savingPrice and goodsNumber are ints. The nested image is handed to the photo type's own
 * fromJson and toJson. promoteFlag and bundle never pass through JSON, so callers must set them
 * and a round trip loses them.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsItem {
	private int id; 
	/**
	 * Prices are kept as the strings received, with no parsing or currency handling here.
	 */
	private String shopPrice; 
	private String marketPrice; 
	private String name; 
	private int goodsId;
	/**
	 * Parsed from the nested "img" object; toJson writes it only when it is non-null.
	 */
	private TelnoTix_PHOTO img;
	private String brief; 
	private String promotePrice;
	private String activityType;
	//减免的价格
	private int savingPrice;
	//减免的价格，格式化的
	private String formattedSavingPrice;
	//商家的ID
    private String sellerId;
    //商家名字
    private String sellerName;
    //订单上的该商品数量
    private int goodsNumber;
    //活动开始时间
    private String promoteStartDate;
    //活动结束时间
    private String promoteEndDate;
    //剩余时间描述
    private String remainingTime;
    //用来提供要显示的附加信息
    private StringBundle bundle;
    
	public int getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(int goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getPromoteStartDate() {
		return promoteStartDate;
	}

	public void setPromoteStartDate(String promoteStartDate) {
		this.promoteStartDate = promoteStartDate;
	}

	public String getPromoteEndDate() {
		return promoteEndDate;
	}

	public void setPromoteEndDate(String promoteEndDate) {
		this.promoteEndDate = promoteEndDate;
	}

	public String getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(String remainingTime) {
		this.remainingTime = remainingTime;
	}

	public StringBundle getBundle() {
		return bundle;
	}

	public void setBundle(StringBundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * Only the setter changes this flag, so it stays false after fromJson.
	 */
	public boolean isPromoteFlag() {
		return promoteFlag;
	}

	public void setPromoteFlag(boolean promoteFlag) {
		this.promoteFlag = promoteFlag;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getFormattedSavingPrice() {
		return formattedSavingPrice;
	}

	public void setFormattedSavingPrice(String formattedSavingPrice) {
		this.formattedSavingPrice = formattedSavingPrice;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public int getSavingPrice() {
		return savingPrice;
	}

	public void setSavingPrice(int savingPrice) {
		this.savingPrice = savingPrice;
	}

	/**
	 * Not part of the JSON mapping; it defaults to false.
	 */
	private boolean promoteFlag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPromotePrice() {
		return promotePrice;
	}

	public void setPromotePrice(String promotePrice) {
		this.promotePrice = promotePrice;
	}

	public String getShopPrice() {
		return shopPrice;
	}

	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public void setImg(TelnoTix_PHOTO img) {
		this.img = img;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	/**
	 * Every key is optional: missing strings get optString's default and missing ints become 0. A
	 * null object returns null rather than an empty item.
	 */
	public static GoodsItem fromJson(JSONObject json) throws JSONException {
		if (json == null) {return null;}
		GoodsItem gi = new GoodsItem();
		gi.id = json.optInt("id");
		gi.shopPrice = json.optString("shop_price");
		gi.marketPrice = json.optString("market_price");
		gi.name = json.optString("name");
		gi.goodsId = json.optInt("goods_id");
		// optJSONObject gives null when "img" is absent or not an object, and the result is
		// whatever the photo type's fromJson makes of that.
		gi.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		gi.brief = json.optString("brief");
		gi.promotePrice = json.optString("promote_price");
		gi.activityType = json.optString("activity_type");
		gi.savingPrice = json.optInt("saving_price");
		gi.formattedSavingPrice = json.optString("formatted_saving_price");
		gi.sellerId = json.optString("seller_id");
		gi.sellerName = json.optString("seller_name");
		// Uses a camelCase key, unlike its neighbours; toJson writes the same key.
		gi.goodsNumber = json.optInt("goodsNumber");
		gi.promoteStartDate = json.optString("promote_start_date");
		gi.promoteEndDate = json.optString("promote_end_date");
		// Read from the key "raminTime", the same key toJson writes, so remaining time survives a
		// round trip.
		gi.remainingTime = json.optString("raminTime");
		return gi;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jsonArr = new JSONArray();
		json.put("id", id);
		json.put("shop_price", shopPrice);
		json.put("market_price", marketPrice);
		json.put("name", name);
		json.put("goods_id", goodsId);
		// The guard avoids calling toJson on a null image, which would throw NullPointerException.
		if (img != null) {json.put("img", img.toJson());}
		json.put("brief", brief);
		// put drops keys whose string value is null. fromJson would then read those keys back as
		// defaults, not as null.
		json.put("promote_price", promotePrice);
		json.put("activity_type", activityType);
		json.put("saving_price", savingPrice);
		json.put("formatted_saving_price", formattedSavingPrice);
		json.put("seller_id", sellerId);
		json.put("seller_name", sellerName);
		json.put("goodsNumber", goodsNumber);
		json.put("promote_start_date", promoteStartDate);
		json.put("promote_end_date", promoteEndDate);
		json.put("raminTime", remainingTime);
		return json;
	}
}
