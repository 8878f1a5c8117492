/*
 * Asks the server how to pay one order with order/pay and stores the answer in public fields for
 * the caller. requestPayment records the order id, shows a cancellable loading dialog and sends
 * the request. onResponse was registered in the constructor. On success it copies the pay code,
 * name, description, WAP page, status and error, and parses PayInfo and the WeChat pay parameters.
 * It then dismisses the dialog and passes the status on.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.PayInfo;
import com.telnotix.hamster.model.TelnoTix_WXPAY;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付请求（order/pay）：取得订单的支付方式及其支付参数
 */
public class PayComponent extends BaseComponent {
    /**
     * The order id is kept from the last requestPayment call, so callers can tell which order the
     * result belongs to.
     */
    public String orderId;
    public String payCode;
    public String payName;
    public String payDesc;
    /** A WAP page for paying in the web view. */
    public String payHtml;
    /** "error" when the balance payment failed; payError then tells why. */
    public String payStatus;
    public String payError;
    public PayInfo payInfo;
    public TelnoTix_WXPAY payResult;

    public PayComponent(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    public void requestPayment(String orderId) {
        this.orderId = orderId;
        showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("order/pay", json.toString());
        // Cancelling the dialog aborts the pending order/pay request.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("order/pay");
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
            // On failure every pay field keeps its value from the previous response.
            if ("order/pay".equals(path) && status.getSucceed() == 1) {
                JSONObject data = json.optJSONObject("data");
                // optString gives an empty string for a missing key, so absent values clear the
                // old ones instead of becoming null.
                payCode = data.optString("pay_code");
                payName = data.optString("pay_name");
                payDesc = data.optString("pay_desc");
                payHtml = data.optString("pay_html");
                payStatus = data.optString("pay_status");
                payError = data.optString("pay_error");
                // PayInfo is read from the whole data object, while the WeChat parameters come
                // from its wxpay child.
                payInfo = PayInfo.fromJson(data);
                payResult = TelnoTix_WXPAY.fromJson(data.optJSONObject("wxpay"));
            }
            // The dialog is dismissed whatever the status, before callers get the result.
            dismissLoading();
            onResponse(path, responseJson, status);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + path + "返回===" + responseJson);
        }
        handleResponseStatus(responseJson);
    }
}
