/*
 * Sends order requests (paged list, detail, reminder, cancel, confirm received, change of payment)
 * as JSON through httpUtil and keeps parsed list and detail replies in public fields that callers
 * read. Each sender builds its body from the token, device and its own parameters, and most show
 * loadingDialog with a cancel listener that aborts the pending path. onResponse dispatches on
 * path: order/list fills orders and pagination, order/detail fills shippingName, invoiceNo,
 * orderInfo, goodsList and statusLogs, and the other paths only reach the shared callbacks.
 * loadingMore, set by the two list loaders, decides whether a list reply replaces or extends
 * orders.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_GOODORDER;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.hamster.model.OrderDetail;
import com.telnotix.hamster.model.OrderTrace;
import com.telnotix.hamster.model.Paginated;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderComponent extends BaseComponent {

    /**
     * Cleared by a list reply that follows loadOrders and extended by one that follows
     * loadMoreOrders.
     */
    public ArrayList<TelnoTix_GOODORDER> orders = new ArrayList<>();
    public ArrayList<OrderTrace> statusLogs = new ArrayList<>();
    public ArrayList<TelnoTix_ORDER_GOODS_LIST> goodsList = new ArrayList<>();

    /**
     * Replaced from the paginated object of each successful order/list reply.
     */
    public Paginated pagination;
    public String shippingName;
    public String invoiceNo;
    /**
     * Set before sending by loadOrderDetail, cancelOrder, confirmReceived and updateOrderPayment,
     * so callers can tell which order the latest of those requests concerned; remindOrder leaves
     * it as it is.
     */
    public String orderId;
    public OrderDetail orderInfo;
    /**
     * Holds the path for the detail, reminder and update requests so their cancel listeners can
     * read it; the list, cancel and confirm senders pass their paths as literals instead.
     */
    private String currentApi;
    /**
     * true makes the next successful order/list reply clear orders first (set by loadOrders);
     * false makes it append (set by loadMoreOrders).
     */
    private boolean loadingMore;

    public OrderComponent(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    /**
     * 加载订单列表
     *
     * @param type 订单类型
     * @param showLoading 是否显示loading框 true:显示 false:不显示
     * @param is_takeout true:传当前店铺id false:不传店铺id
     */
    public void loadOrders(String type, boolean showLoading, boolean is_takeout) {
        loadingMore = true;
        if (showLoading) {
            loadingDialog.show();
        }

        //判断是否有store_id传过去
        String seller_id = "";
        // When is_takeout is false an empty store_id is sent.
        if (is_takeout) {
            seller_id = getSellerId();
        }

        Pagination page = new Pagination();
        page.setPage(1);
        // The list pages by 8, a literal repeated in loadMoreOrders for both the count and the
        // next-page arithmetic.
        page.setCount(8);
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", getToken());
            json.put("store_id",seller_id);
            json.put("pagination", page.toJson());
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("order/list", json.toString());

        // Attached after sending; cancelling the dialog dismisses it and cancels any pending
        // order/list request.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("order/list");
            }
        });
    }

    /**
     * 加载更多订单列表
     */
    public void loadMoreOrders(String type, boolean is_takeout) {
        // false makes the coming reply append to orders instead of replacing them.
        loadingMore = false;
        Pagination page = new Pagination();
        // Integer division: with 8 orders this asks for page 2, with 16 for page 3, and with 12
        // also for page 2, since 12 / 8 is 1.
        page.setPage((orders.size() / 8) + 1);
        page.setCount(8);
        //判断是否有store_id传过去
        String seller_id = "";
        if (is_takeout) {
            seller_id = getSellerId();
        }

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", getToken());
            // Unlike loadOrders, this request also carries the location.
            json.put("location", getLocation().toJson());
            json.put("store_id",seller_id);
            json.put("pagination", page.toJson());
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("order/list", json.toString());

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("order/list");
            }
        });
    }

    /**
     * 加载订单详情
     *
     * @param orderId 订单id
     */
    public void loadOrderDetail(String orderId) {
        // Stored before the request so callers have it when the detail reply arrives.
        this.orderId = orderId;
        currentApi = "order/detail";
        loadingDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest(currentApi, json.toString());

        // The listener reads currentApi only when the dialog is cancelled, so it cancels the path
        // that any sender stored there most recently.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest(currentApi);
            }
        });
    }

    /**
     * 催单
     *
     * @param orderId 订单id
     * @param time    时间
     */
    public void remindOrder(String orderId, String time) {
        currentApi = "order/reminder";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("order_id", orderId);
            json.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest(currentApi, json.toString());

        // remindOrder does not show loadingDialog, but it still replaces the dialog's cancel
        // listener.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest(currentApi);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderId 订单id
     */
    public void cancelOrder(String orderId) {
        this.orderId = orderId;
        loadingDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", getToken());
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the detail and update senders, this one leaves currentApi unchanged.
        httpUtil.sendRequest("order/cancel", json.toString());

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("order/cancel");
            }
        });
    }

    /**
     * 确认收货相关的接口
     *
     * @param orderId 订单id
     */
    public void confirmReceived(String orderId) {
        this.orderId = orderId;
        loadingDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", getToken());
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("order/affirmReceived", json.toString());

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("order/affirmReceived");
            }
        });
    }

    /**
     * 更改支付方式
     *
     * @param orderId 订单id
     * @param payId 支付方式id
     */
    public void updateOrderPayment(String orderId, String payId) {
        this.orderId = orderId;
        currentApi = "order/update";
        loadingDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("order_id", orderId);
            json.put("pay_id", payId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest(currentApi, json.toString());

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest(currentApi);
            }
        });
    }

    @Override
    public void onResponse(String path, String response) {
        // Base handling runs before this reply is parsed.
        super.onResponse(path, response);
        try {
            JSONObject json = new JSONObject(response);
            Logger.logInfo("===" + path + "" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            // Paths not listed fall through the switch untouched but still reach the shared
            // callbacks below.
            switch (path) {
                case "order/list":
                    if (status.getSucceed() == 1) {
                        JSONArray array = json.optJSONArray("data");
                        if (loadingMore) {
                            orders.clear();
                        }
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                TelnoTix_GOODORDER info = TelnoTix_GOODORDER.fromJson(array.getJSONObject(i));
                                orders.add(info);
                            }
                        }
                        // Set after the items are added, and set even when data is absent.
                        pagination = Paginated.fromJson(json.optJSONObject("paginated"));
                    }
                    break;
                case "order/detail":
                    if (status.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");

                        // optString yields an empty string when either key is missing.
                        shippingName = data.optString("shipping_name");
                        invoiceNo = data.optString("invoice_no");

                        // getJSONArray throws JSONException if goods_list or order_status_log is
                        // absent, which jumps to the catch before orderInfo and the lists are
                        // replaced, though shippingName and invoiceNo above are already set by
                        // then.
                        JSONArray goodsListArray = data.getJSONArray("goods_list");
                        JSONArray logsArray = data.getJSONArray("order_status_log");

                        // orderInfo is built from the whole data object; then both lists are
                        // cleared and refilled so they hold only this order's entries.
                        orderInfo = OrderDetail.fromJson(data);
                        goodsList.clear();
                        for (int i = 0; i < goodsListArray.length(); i++) {
                            final TelnoTix_ORDER_GOODS_LIST goodsInfo = TelnoTix_ORDER_GOODS_LIST.fromJson(goodsListArray.getJSONObject(i));
                            goodsList.add(goodsInfo);
                        }
                        statusLogs.clear();
                        for (int i = 0; i < logsArray.length(); i++) {
                            final OrderTrace traceInfo = OrderTrace.fromJson(logsArray.getJSONObject(i));
                            statusLogs.add(traceInfo);
                        }
                    }
                    break;
                // These paths store no data here; callers react through the three-argument
                // onResponse.
                case "order/cancel":
                    break;
                case "order/reminder":
                    break;
                case "order/affirmReceived":
                    break;
                case "order/update":
                    break;
            }
            // Reached only after parsing succeeded; a JSONException skips the dismissal and the
            // three-argument callback.
            dismissLoading();
            onResponse(path, response, status);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + path + "" + response);
        }
        // Outside the try, so it runs with the raw reply whether or not parsing succeeded.
        handleResponseStatus(response);
    }
}
