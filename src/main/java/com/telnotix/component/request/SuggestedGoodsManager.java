/*
 * Loads suggested goods for the current seller and an action type into suggestedGoods, eight per
 * page. refreshSuggestedGoods asks for page 1 and sets refreshing, so the next successful reply
 * replaces the list and then clears the flag. loadMoreSuggestedGoods asks for the page that
 * follows the current list size, and its reply is appended. Neither method shows the loading
 * dialog, though both set its cancel listener. Replies reach onResponse through the httpUtil
 * registration in the constructor.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.GoodsInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.Paginated;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestedGoodsManager extends BaseComponent {
	public ArrayList<GoodsInfo> suggestedGoods = new ArrayList<>();
	
	public Paginated pagination;
	
	private boolean refreshing;

	private Context context2;

	public SuggestedGoodsManager(Context mContext) {
		super(mContext);
		httpUtil.addListener(this);
		context2 = mContext;
	}

	public void refreshSuggestedGoods(String typeCode) {
		refreshing = true;
		Pagination paging = new Pagination();
		paging.setPage(1);
		paging.setCount(8);

		JSONObject data = new JSONObject();
		try {
			data.put("token", getToken());
			data.put("device", device.toJson());
			data.put("pagination", paging.toJson());
			data.put("seller_id", getSellerId());
			data.put("action_type", typeCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		httpUtil.sendRequest("merchant/goods/suggestlist", data.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("merchant/goods/suggestlist");
			}
		});
	}
	
	public void loadMoreSuggestedGoods(String typeCode) {
		Pagination paging = new Pagination();
		// Integer division gives the next page. For example, 16 goods give page 3, and 12 goods
		// give page 2 because the partial page is dropped.
		paging.setPage((suggestedGoods.size() / 8) + 1);
		paging.setCount(8);
		
		JSONObject data = new JSONObject();
		try {
			data.put("token", getToken());
			data.put("device", device.toJson());
			data.put("pagination", paging.toJson());
			data.put("seller_id", getSellerId());
			data.put("action_type", typeCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		httpUtil.sendRequest("merchant/goods/suggestlist", data.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("merchant/goods/suggestlist");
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
			case "merchant/goods/suggestlist":
				if (status.getSucceed()==1) {
					JSONArray data = response.optJSONArray("data");
					
					if (refreshing) {
						// The flag is cleared as soon as the refresh reply is handled, so later
						// load-more replies append. loadMoreSuggestedGoods never touches the flag.
						refreshing = false;
						suggestedGoods.clear();
					}
					
					if (data!=null && data.length() > 0) {
						for (int c = 0; c < data.length(); c++) {
							// optJSONObject returns null for an entry that is not an object, and
							// that null is handed to GoodsInfo.fromJson.
							suggestedGoods.add(GoodsInfo.fromJson(data.optJSONObject(c)));
						}
					}
					
					// Replaced on every successful reply with whatever paginated object the reply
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
