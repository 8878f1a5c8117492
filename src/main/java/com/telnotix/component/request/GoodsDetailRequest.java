/*
 * Fetches one goods' detail and its seller with goods/detail, storing them in goods and seller for
 * the caller. The request sends the token, device, location and city id along with the goods id.
 * The response is handled by onResponse, which was registered in the constructor. On success it
 * parses data, then dismisses the dialog and passes the status on.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.GoodsDetail;
import com.telnotix.hamster.model.ShopSummaryWithRating;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情请求（goods/detail）
 */
public class GoodsDetailRequest extends BaseComponent {

    /**
     * Set only by a successful goods/detail response; it keeps its previous value after a failure.
     */
    public GoodsDetail goods;
    /** The goods' seller, from data.seller_info. */
    public ShopSummaryWithRating seller;

    public GoodsDetailRequest(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    /**
     * objectId and recType name the promotion the goods is shown for; empty ones are not sent.
     */
    public void loadGoodsDetail(String goodsId, String objectId, String recType, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("goods_id", goodsId);
            // Empty or null ids are left out of the request body entirely rather than sent as
            // blanks.
            if (!TextUtils.isEmpty(objectId)) {
                json.put("object_id", objectId);
            }
            if (!TextUtils.isEmpty(recType)) {
                json.put("rec_type", recType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("goods/detail", json.toString());
        // Cancelling the loading dialog aborts this request and closes the dialog.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("goods/detail");
            }
        });
    }

    @Override
    public void onResponse(String path, String responseJson) {
        super.onResponse(path, responseJson);
        try {
            JSONObject json = new JSONObject(responseJson);
            Logger.logInfo("===" + path + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            // Both goods and seller are parsed from the same data object, and they are replaced
            // together only on success.
            if ("goods/detail".equals(path) && status.getSucceed() == 1) {
                JSONObject data = json.optJSONObject("data");
                goods = GoodsDetail.fromJson(data);
                seller = ShopSummaryWithRating.fromJson(data.optJSONObject("seller_info"));
            }
            // The dialog is dismissed whatever the status, before callers get the response.
            dismissLoading();
            onResponse(path, responseJson, status);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + path + "返回===" + responseJson);
        }
        // This still runs when the JSON parse above fails, with the raw response text.
        handleResponseStatus(responseJson);
    }
}
