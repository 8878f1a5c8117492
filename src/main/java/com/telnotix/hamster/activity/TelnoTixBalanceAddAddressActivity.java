/*
 * Reuses the add-address screen. Once address/add succeeds, it asks address/info about the new
 * address using the seller_id stored under location, then finishes with RESULT_OK. A successful
 * lookup adds local to the result and a failed one adds nothing; every other response goes to the
 * parent.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;

import com.telnotix.component.request.AddressApi;
import com.telnotix.hamster.location.TelnoTixAddAddressActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算时新增收货地址：保存后查询新地址是否在当前店铺的配送范围内，把 local 带回地址选择页
 */
public class TelnoTixBalanceAddAddressActivity extends TelnoTixAddAddressActivity {

	private AddressApi rangeChecker;

	@Override
	public void onResponse(String url, String json, ApiResult result) {
		if ("address/add".equals(url) && result.getSucceed() == 1) {
			try {
				// getJSONObject throws when data is missing. That is only logged and no lookup is
				// made, so the screen stays open.
				String addressId = new JSONObject(json).getJSONObject("data").optString("address_id");
				rangeChecker = new AddressApi(this);
				rangeChecker.addListener(this);
				rangeChecker.requestSellerAddressInfo(addressId, PreferenceUtil.getString(this, "location", "seller_id"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if ("address/info".equals(url)) {
			if (result.getSucceed() == 1) {
				setResult(RESULT_OK, new Intent().putExtra("local", rangeChecker.currentAddress.getLocal()));
			} else {
				setResult(RESULT_OK);
			}
			finish();
		} else {
			super.onResponse(url, json, result);
		}
	}
}
