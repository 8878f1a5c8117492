/*
 * Sends the cart requests (list, create, update, delete) through the shared httpUtil, each as a
 * JSON body with device and token. Replies come back to onResponse. A successful list reply
 * rebuilds goods, cartTotal and the item count given to app, and a successful create reply stores
 * recId and goodsNumber. Each request method sets the loading dialog's cancel listener to cancel
 * its own request id, but only loadCart (when asked) and addToCart show the dialog. A reply that
 * parses is followed by dismissing the dialog and calling the three-argument onResponse with its
 * status, and every reply then reaches handleResponseStatus.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.PriceInfo;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartManager extends BaseComponent {
	public PriceInfo cartTotal;
	/**
	 * The sum of goods_number over the items of the last successful cart/list reply. It is reset
	 * to 0 before each sum, so a repeated reply does not add twice.
	 */
	private int totalGoodsNumber;
	public String recId;
	public int goodsNumber;
	public ArrayList<TelnoTix_GOODS_LIST> goods = new ArrayList<>();
	public JSONObject cartData;
	public TelnoTix_ADDRESS address;
	
	public CartManager(Context mContext) {
		super(mContext);
		// Registers this manager with httpUtil, whose replies are handled in onResponse below.
		httpUtil.addListener(this);
	}
	
	public void loadCart(boolean showLoading) {
		if (showLoading) {
			loadingDialog.show();
		}
		
		JSONObject data = new JSONObject();
		try {
			data.put("device", device.toJson());
			data.put("token", getToken());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		httpUtil.sendRequest("cart/list", data.toString());
		
		// The listener is set after the request is sent. Cancelling the dialog dismisses it and
		// cancels the pending request by its id, here cart/list.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("cart/list");
			}
		});
	}
	
	/**
	 * Sends the same cart/list request as loadCart but never shows the loading dialog itself.
	 */
	public void reloadCart() {
		JSONObject data = new JSONObject();
		try {
			data.put("device", device.toJson());
			data.put("token", getToken());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		httpUtil.sendRequest("cart/list", data.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("cart/list");
			}
		});
	}
	
	/**
	 * id is sent as rec_id. The cart/delete reply changes no local field, so goods only changes
	 * when a later cart/list reply arrives.
	 */
	public void deleteItem(int id) {
		JSONObject data = new JSONObject();
		try {
			data.put("device", device.toJson());
			data.put("token", getToken());
			data.put("rec_id", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		httpUtil.sendRequest("cart/delete", data.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("cart/delete");
			}
		});
	}
	
	/**
	 * count is sent as new_number for the item rec_id. As with delete, the reply leaves goods and
	 * totals unchanged until the cart is listed again.
	 */
	public void updateItemNumber(int id, int count) {
		JSONObject data = new JSONObject();
		try {
			data.put("device", device.toJson());
			data.put("token", getToken());
			data.put("rec_id", id);
			data.put("new_number", count);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		httpUtil.sendRequest("cart/update", data.toString());

		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("cart/update");
			}
		});
	}
	public void addToCart(String goodsId, ArrayList<String> specIds, int goodsQuantity) {
		loadingDialog.show();
		JSONArray spec = new JSONArray();
		JSONObject requestData = new JSONObject();
		try {
			requestData.put("device", device.toJson());		
			requestData.put("goods_id", goodsId);
			requestData.put("token", getToken());
			requestData.put("number", goodsQuantity);			
			
			// Spec ids are copied into the JSON array in list order, and an empty list sends an
			// empty array. A null list throws NullPointerException, which the JSONException catch
			// does not cover.
			for (int c = 0; c < specIds.size(); c++) {
				spec.put(specIds.get(c));
			}
			requestData.put("spec", spec);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		httpUtil.sendRequest("cart/create", requestData.toString());
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				dismissLoading();
				httpUtil.cancelRequest("cart/create");
			}
		});
	}
	
	@Override
	public void onResponse(final String requestId, String responseString) {
		super.onResponse(requestId, responseString);
		try {
			// If the reply is not a JSON object, parsing throws here. That skips the cases,
			// dismissLoading and the three-argument onResponse, leaving only the catch and
			// handleResponseStatus.
			final JSONObject response = new JSONObject(responseString);
			Logger.logInfo("==="+requestId+"返回==="+response.toString());
			final ApiResult status = ApiResult.fromJson(response.optJSONObject("status"));

			switch (requestId) {
			case "cart/list":
				if (status.getSucceed()==1) {
					cartData = response;
					JSONObject data = response.optJSONObject("data");
					cartTotal = PriceInfo.fromJson(data.optJSONObject("total"));
					JSONArray goodsList = data.optJSONArray("goods_list");
					goods.clear();
					totalGoodsNumber=0;
					if (goodsList!=null && goodsList.length() > 0) {
						for (int c = 0; c < goodsList.length(); c++) {
							TelnoTix_GOODS_LIST aGood = TelnoTix_GOODS_LIST.fromJson(goodsList.getJSONObject(c));
							goods.add(aGood);
							// Integer.valueOf turns each goods_number into an int. For example,
							// items with 2 and 3 give totalGoodsNumber 5.
							totalGoodsNumber = totalGoodsNumber + Integer.valueOf(aGood.getGoods_number());
						}
					}
					// This also runs when goods_list is missing or empty, which sets the count to
					// 0.
					app.setItemCount(totalGoodsNumber);
				}
				break;
				
			case "cart/create":
				if (status.getSucceed()==1) {
					JSONObject data = response.optJSONObject("data");
					if (data!=null) {
						// optString and optInt return defaults for missing keys instead of
						// throwing. If data is absent, both fields keep the values from the
						// previous reply.
						recId = data.optString("rec_id");
						goodsNumber = data.optInt("goods_number");
					}
				}
				break;

			case "cart/delete":
				break;
				
			case "cart/update":
				break;
				
			default:
				break;
			}
			
			dismissLoading();
			// It is called only after the fields above are set and the dialog is dismissed, so
			// whatever it notifies sees the updated cart.
			onResponse(requestId, responseString, status);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.logInfo("==="+requestId+"返回==="+responseString);
		}
		// Runs for every reply, including one that failed to parse.
		handleResponseStatus(responseString);
	}
}
