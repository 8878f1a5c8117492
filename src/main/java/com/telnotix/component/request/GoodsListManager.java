/*
 * Loads a shop's goods list page by page from the "merchant/goods/list" endpoint and keeps the
 * results in goodsList. Each load method builds a JSON request and sends it through httpUtil, and
 * onResponse parses the reply. The isRefresh flag is set before each send, and onResponse reads it
 * to decide whether to replace the list or append to it. After a successful reply, the server's
 * paging info is stored in pagination.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.Paginated;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表请求类,按分页加载店铺商品
 */
public class GoodsListManager extends BaseComponent {

    /**
     * Holds goods from every page loaded so far, and loadNextPage derives the next page number
     * from its size.
     */
    public ArrayList<TelnoTix_SIMPLEGOODS> goodsList = new ArrayList<>();

    /**
     * Set by whichever load method ran last; true makes a successful reply replace the list rather
     * than extend it.
     */
    private boolean isRefresh;

    private static final int PAGE_SIZE = 10;

    public static String SORT_PRICE_DESC = "price_desc";
    public static String SORT_PRICE_ASC = "price_asc";

    public static String FILTER_IS_HOT = "is_hot";
    public static String FILTER_IS_NEW = "is_new";

    public Paginated pagination;

    public GoodsListManager(Context context) {
        super(context);
        // Registers this object so that replies come back through onResponse.
        httpUtil.addListener(this);
    }

    /**
     * 加载首页
     *
     * @param showDialog 是否显示loading
     */
    public void loadFirstPage(TelnoTix_FILTER filter, boolean showDialog) {

        isRefresh = true;

        if (showDialog) loadingDialog.show();

        // This local holds the request's paging parameters and shadows the field that stores the
        // server's reply.
        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(PAGE_SIZE);

        JSONObject json = new JSONObject();
        // If a put fails, the exception is only printed, and the request still goes out with the
        // fields added before the failure.
        try {
            json.put("device", device.toJson());
            json.put("token", getToken());
            json.put("filter", filter.toJson());
            json.put("location", getLocation().toJson());

            json.put("seller_id", getSellerId());
            json.put("city_id", getCityId());
            json.put("pagination", pagination.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpUtil.sendRequest("merchant/goods/list", json.toString());

        // Cancelling the dialog also cancels the in-flight request for this URL.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("merchant/goods/list");
            }
        });

    }

    /**
     * 加载下一页
     */
    public void loadNextPage(TelnoTix_FILTER filter) {
        isRefresh = false;

        Pagination pagination = new Pagination();

        // Rounds up so that a partly filled last page still counts as one page: 25 items gives
        // ceil(2.5)+1 = 4, and an empty list gives page 1.
        pagination.setPage( ((int) Math.ceil(goodsList.size() * 1.0 / PAGE_SIZE)) + 1);
        pagination.setCount(PAGE_SIZE);

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", getToken());
            json.put("filter", filter.toJson());
            json.put("location", getLocation().toJson());

            json.put("seller_id", getSellerId());
            json.put("city_id", getCityId());
            json.put("pagination", pagination.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpUtil.sendRequest("merchant/goods/list", json.toString());

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("merchant/goods/list");
            }
        });
    }

    @Override
    public void onResponse(String url, String json) {
        super.onResponse(url, json);
        try {
            JSONObject resp = new JSONObject(json);
            Logger.logInfo("===" + url + "返回===" + resp.toString());
            ApiResult status = ApiResult.fromJson(resp.optJSONObject("status"));

            switch (url) {
                case "merchant/goods/list":
                    // On a failed status the list is left as it was, even for a refresh.
                    if (status.getSucceed() == 1) {
                        JSONArray dataArray = resp.optJSONArray("data");

                        // On a refresh, the list is cleared before parsing, so a reply with no
                        // data leaves the list empty.
                        if (isRefresh) {
                            goodsList.clear();
                        }
                        if (dataArray != null && dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                TelnoTix_SIMPLEGOODS goods = TelnoTix_SIMPLEGOODS.fromJson(dataArray.getJSONObject(i));
                                goodsList.add(goods);
                            }
                        }

                        // The field is overwritten only on success, and it may hold whatever
                        // fromJson returns when "paginated" is absent.
                        pagination = Paginated.fromJson(resp.optJSONObject("paginated"));
                    }
                    break;
                default:
                    break;
            }

            // The loading dialog is closed, and the parsed status is passed to the three-argument
            // onResponse.
            dismissLoading();
            onResponse(url, json, status);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + url + "返回===" + json);
        }
        // Runs after the try block, so it also runs when the reply could not be parsed as JSON.
        handleResponseStatus(json);
    }

}
