/*
 * Loads the user's favourites page by page into collects, and adds or removes single favourites.
 * All responses come to onResponse, which registers itself with httpUtil in the constructor. A
 * successful list response either replaces collects or appends to it, depending on the refreshing
 * flag set by the last loadCollects or loadMore call. Pager is then updated from paginated. Every
 * response, including create and delete, is then passed to the three-argument onResponse and to
 * handleResponseStatus.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CartGoods;
import com.telnotix.hamster.model.Paginated;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏：列表（user/collect/list，分页）、收藏商品（user/collect/create）、取消收藏（user/collect/delete）
 */
public class CollectModel extends BaseComponent {
    /**
     * This is both the count asked for per request and the divisor loadMore uses to work out the
     * next page.
     */
    public static final int PAGE_SIZE = 10;

    public ArrayList<CartGoods> collects = new ArrayList<>();
    public Paginated pager;

    /** Whether the next user/collect/list response replaces collects or is appended to it. */
    private boolean refreshing;

    public CollectModel(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    public void loadCollects(boolean showLoading) {
        // Set before sending, so the response to this request clears the old list instead of
        // adding to it.
        refreshing = true;
        if (showLoading) {
            showLoading();
        }
        requestCollects(1);
    }

    public void loadMore() {
        refreshing = false;
        // The next page comes from how many items are already held. Example: 20 items give 20 / 10
        // + 1 = page 3. No loading dialog is shown here.
        requestCollects(collects.size() / PAGE_SIZE + 1);
    }

    private void requestCollects(int page) {
        Pagination pagination = new Pagination();
        pagination.setPage(page);
        pagination.setCount(PAGE_SIZE);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("pagination", pagination.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("user/collect/list", json.toString());
        // The cancel listener is set after each send, so cancelling the dialog aborts the pending
        // list request.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("user/collect/list");
            }
        });
    }

    /**
     * 收藏商品
     */
    public void createCollect(String goodsId) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("user/collect/create", json.toString());
    }

    /**
     * 取消收藏
     *
     * @param recId the favourite's rec_id (CartGoods.getRecId() of a listed one)
     */
    public void deleteCollect(String recId, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("rec_id", recId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("user/collect/delete", json.toString());
    }

    @Override
    public void onResponse(String path, String responseJson) {
        super.onResponse(path, responseJson);
        try {
            JSONObject json = new JSONObject(responseJson);
            Logger.logInfo("===" + path + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            // Only a successful list response changes collects and pager. Create and delete
            // responses leave them as they are, so the list must be reloaded to reflect those
            // changes.
            if ("user/collect/list".equals(path) && status.getSucceed() == 1) {
                if (refreshing) {
                    collects.clear();
                }
                JSONArray array = json.optJSONArray("data");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        collects.add(CartGoods.fromJson(array.getJSONObject(i)));
                    }
                }
                pager = Paginated.fromJson(json.optJSONObject("paginated"));
            }
            // The dialog is dismissed for every path and status.
            dismissLoading();
            onResponse(path, responseJson, status);
        } catch (JSONException e) {
            // If the response is not valid JSON, the dismiss and the callback are skipped, but
            // handleResponseStatus below still runs.
            e.printStackTrace();
            Logger.logInfo("===" + path + "返回===" + responseJson);
        }
        handleResponseStatus(responseJson);
    }
}
