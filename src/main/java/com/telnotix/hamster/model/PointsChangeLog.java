/*
 * Represents one entry of a points history: log id, description, points amount, merchant name,
 * time and seller logo, all held as strings. fromJson reads each value from a snake_case key and
 * toJson writes the same keys, so the two mirror each other for all six fields. Points and time
 * are not parsed here, so any formatting or arithmetic is left to callers.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsChangeLog {
	private String logId;
	private String changeDesc;
	private String payPoints;
	private String merchantsName;
	private String changeTime;
	//积分兑换logo
	private String sellerLogo;

	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	public String getChangeDesc() {
		return changeDesc;
	}

	public void setChangeDesc(String changeDesc) {
		this.changeDesc = changeDesc;
	}

	public String getPayPoints() {
		return payPoints;
	}

	public void setPayPoints(String payPoints) {
		this.payPoints = payPoints;
	}

	public String getMerchantsName() {
		return merchantsName;
	}

	/**
	 * The parameter is merchantName but the field is merchantsName, and the JSON key is
	 * "merchants_name".
	 */
	public void setMerchantsName(String merchantName) {
		this.merchantsName = merchantName;
	}

	public String getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(String changeTime) {
		this.changeTime = changeTime;
	}

	public String getSellerLogo() {
		return sellerLogo;
	}

	public void setSellerLogo(String sellerLogo) {
		this.sellerLogo = sellerLogo;
	}

	/**
	 * Null input returns null; absent keys become optString's default rather than null.
	 */
	public static PointsChangeLog fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		PointsChangeLog pcl = new PointsChangeLog();
		pcl.logId = json.optString("log_id");
		pcl.changeDesc = json.optString("change_desc");
		// optString turns a numeric value into text, so a JSON 120 is stored as "120".
		pcl.payPoints = json.optString("pay_points");
		pcl.merchantsName = json.optString("merchants_name");
		pcl.changeTime = json.optString("change_time");
		pcl.sellerLogo = json.optString("seller_logo");
		return pcl;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("log_id", logId);
		json.put("change_desc", changeDesc);
		json.put("pay_points", payPoints);
		json.put("merchants_name", merchantsName);
		json.put("change_time", changeTime);
		// Any field still null is dropped from the output by put.
		json.put("seller_logo", sellerLogo);
		return json;
	}

}
