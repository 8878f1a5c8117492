package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线支付参数（order/pay 的 data.pay_body：交给支付宝的订单串）
 */
public class PayInfo {
	private String payBody;

	public String getPayBody() {
		return payBody;
	}

	public void setPayBody(String payBody) {
		this.payBody = payBody;
	}

	public static PayInfo fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		PayInfo info = new PayInfo();
		info.payBody = json.optString("pay_body");
		return info;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("pay_body", payBody);
		return json;
	}
}
