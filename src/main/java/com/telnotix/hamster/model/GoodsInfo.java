/*
 * Carries one product: identifiers, seller, price strings, promotion window, stock and a photo.
 * Only fromJson builds it from JSON, and there is no method that writes it back to JSON. Setters
 * let other code fill in or change fields afterward.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfo {
	/**
	 * id and goodsId are read from two separate keys, id and goods_id, and neither is derived from
	 * the other.
	 */
	private String id;
	private String goodsId;
	private String name;
	private String goodsName;
	/**
	 * Prices, dates and stock are kept as the strings the server sends; nothing here parses or
	 * formats them, so any formatting in the string is kept unchanged.
	 */
	private String marketPrice;
	private String shopPrice;
	private String promotePrice;
	private String extraPrice;
	private String unformattedPromotePrice;
	private String extraText;
	private String formatShopPrice;
	private String brief;
	private TelnoTix_PHOTO image;
	private String promoteStartDate;
	private String promoteEndDate;
	/**
	 * fromJson never sets this; it stays null until setExtraInfo is called.
	 */
	private StringBundle extraInfo;
	private String sellerId;
	private String sellerName;
	private String manageMode;
	/**
	 * Read from activity_type; the ActivityTypeAware interface uses a differently named accessor
	 * pair, and this class does not implement it.
	 */
	private String activityType;
	private String stock;
	
	

	public String getStock() {
		return stock;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public String getGoodsId() {
		return goodsId;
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
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	public String getShopPrice() {
		return shopPrice;
	}
	public void setShopPrice(String shopPrice) {
		this.shopPrice = shopPrice;
	}
	public String getPromotePrice() {
		return promotePrice;
	}
	public void setPromotePrice(String promotePrice) {
		this.promotePrice = promotePrice;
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
	public StringBundle getExtraInfo() {
		return extraInfo;
	}
	public void setManageMode(String manageMode) {
		this.manageMode = manageMode;
	}
	public String getManageMode() {
		return manageMode;
	}
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	public void setUnformattedPromotePrice(String unformattedPromotePrice) {
		this.unformattedPromotePrice = unformattedPromotePrice;
	}
	public String getActivityType(){
		return activityType;
	}


	public void setId(String id) {
		this.id = id;
	}
	public String getUnformattedPromotePrice(){
		return unformattedPromotePrice;
	}
	public String getId() {
		return id;
	}
	public TelnoTix_PHOTO getImage() {
		return image;
	}
	public void setImage(TelnoTix_PHOTO image) {
		this.image = image;
	}
	public void setExtraInfo(StringBundle extraInfo) {
		this.extraInfo = extraInfo;
	}


	/**
	 * Returns null for null input. Every string field it reads uses optString, so a missing key
	 * yields an empty string rather than null; for example, a response without stock gives
	 * getStock() equal to "".
	 */
	public static GoodsInfo fromJson(JSONObject json) throws JSONException  {
		if (json == null)
			return null;
		
		GoodsInfo info = new GoodsInfo();

		info.id = json.optString("id");
		info.goodsId = json.optString("goods_id");
		info.name = json.optString("name");
		info.goodsName = json.optString("goods_name");
		info.sellerId = json.optString("seller_id");
		info.sellerName = json.optString("seller_name");
		info.manageMode = json.optString("manage_mode");
		info.marketPrice = json.optString("market_price");
		info.shopPrice = json.optString("shop_price");
		// promote_price and unformatted_promote_price are read independently; no check ties one to
		// the other or to the promotion dates.
		info.promotePrice = json.optString("promote_price");
		info.unformattedPromotePrice = json.optString("unformatted_promote_price");
		info.formatShopPrice = json.optString("format_shop_price");
		info.brief = json.optString("brief");
		// optJSONObject gives null when "img" is missing or not an object; TelnoTix_PHOTO.fromJson
		// decides what that yields.
		info.image = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		info.promoteStartDate = json.optString("promote_start_date");
		info.promoteEndDate = json.optString("promote_end_date");
		info.activityType = json.optString("activity_type");
		info.stock = json.optString("stock");
		
		return info;
	}
	
	
}
