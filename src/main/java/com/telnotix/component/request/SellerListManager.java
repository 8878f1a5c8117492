/*
 * Loads a paged list of sellers, ten per page, for the current city, location and keywords into
 * sellers. refreshSellers asks for page 1 and sets refreshing so that the reply replaces the list.
 * loadMoreSellers derives the next page from the list size and clears the flag, so its reply
 * appends. Replies arrive in onResponse through the httpUtil registration made in the constructor.
 * Each successful reply also stores the server's paginated data.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.Paginated;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerListManager extends BaseComponent {
	public ArrayList<TelnoTix_SHOPDATA> sellers = new ArrayList<>();
	
	public Paginated pagination;
	
	/**
	 * Set by whichever request went out last and read when a seller/list reply arrives. If a
	 * refresh and a load-more are in flight together, both replies see the same value.
	 */
	private boolean refreshing;

	public SellerListManager(Context mContext) {
		super(mContext);
		httpUtil.addListener(this);
	}

	public void refreshSellers(boolean showLoading, String keywords) {
		refreshing = true;
		if (showLoading) {
			loadingDialog.show();
		}
		
		Pagination paging = new Pagination();
		paging.setPage(1);
		paging.setCount(10);
		
		JSONObject data = new JSONObject();
		try {
			data.put("device", device.toJson());
			data.put("token", getToken());
			data.put("city_id", getCityId());
			data.put("keywords", keywords);
			data.put("location", getLocation().toJson());
			Logger.logError("sdfasdfasdfasdfhasldfhasdj"+getLocation().toJson());
			data.put("pagination", paging.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		httpUtil.sendRequest("seller/list", data.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("seller/list");
			}
		});
	}
	
	public void loadMoreSellers(String keywords) {
		loadingDialog.show();
		refreshing = false;
		Pagination paging = new Pagination();
		// Integer division picks the next page from the number of sellers held. For example, 20
		// sellers give page 3, while 25 also give page 3 because the partial page is dropped by
		// the division.
		paging.setPage((sellers.size() / 10) + 1);
		paging.setCount(10);
		
		JSONObject data = new JSONObject();
		try {
			data.put("device", device.toJson());
			data.put("token", getToken());
			data.put("city_id", getCityId());
			data.put("keywords", keywords);
			data.put("location", getLocation().toJson());
			data.put("pagination", paging.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		httpUtil.sendRequest("seller/list", data.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("seller/list");
			}
		});
	}
	
	@Override
	public void onResponse(final String requestId, String responseString) {
		super.onResponse(requestId, responseString);
		try {
			final JSONObject response = new JSONObject(responseString);
			Logger.logInfo("==="+requestId+"返回==="+response.toString());
			final ApiResult status = ApiResult.fromJson(response.optJSONObject("status"));

			switch (requestId) {
			case "seller/list":
				if (status.getSucceed()==1) {
					JSONArray data = response.optJSONArray("data");
					// Only a refresh reply clears the list first; a load-more reply appends to
					// what is there. The flag is not reset here, so it stays true until
					// loadMoreSellers clears it.
					if (refreshing) {
						sellers.clear();
					}
					if (data!=null && data.length() > 0) {
						for (int c = 0; c < data.length(); c++) {
							TelnoTix_SHOPDATA seller = TelnoTix_SHOPDATA.fromJson(data.getJSONObject(c));
							sellers.add(seller);
						}
					}
					// Replaced on every successful reply with whatever paginated object that reply
					// carries.
					pagination = Paginated.fromJson(response.optJSONObject("paginated"));
				}
				break;

			default:
				break;
			}
			
			dismissLoading();
			onResponse(requestId, responseString, status);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logInfo("==="+requestId+"返回==="+responseString);
		}
		handleResponseStatus(responseString);
	}
}
