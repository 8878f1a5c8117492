/*
 * Holds the online payment parameters of one order, the order number and the pay body. fromJson
 * reads them from the pay response data and toJson writes them back under the same keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线支付参数（order/pay 的 data：订单号 order_sn 与 pay_body；交给支付宝的订单串由 AlipayHandler 以订单号为 out_trade_no 组成）
 */
public class PayInfo {
	private String payBody;
	private String orderSn;

	public String getPayBody() {
		return payBody;
	}

	public void setPayBody(String payBody) {
		this.payBody = payBody;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public static PayInfo fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		PayInfo info = new PayInfo();
		// Missing keys become empty strings, so a caller sees "" rather than null.
		info.payBody = json.optString("pay_body");
		info.orderSn = json.optString("order_sn");
		return info;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("pay_body", payBody);
		json.put("order_sn", orderSn);
		return json;
	}
}
