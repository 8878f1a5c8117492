/*
 * Drives the checkout requests. checkOrder posts the selected cart rows to "flow/checkOrder";
 * submitOrder posts the chosen payment, shipping, bonus, integral and invoice options to
 * "flow/done"; validateIntegral posts an integral amount to "validate/integral". The constructor
 * registers the object with its HTTP helper, so every reply comes back through the two-argument
 * onResponse. That method switches on the interface name and fills the public fields. It then
 * dismisses the loading dialog, passes the result to listeners and finally runs the shared error
 * handling, so listeners can read the fields as soon as they are called.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Bonus;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.TelnoTix_SHIPPING;
import com.telnotix.hamster.model.InvoiceContent;
import com.telnotix.hamster.model.InvoiceItem;
import com.telnotix.hamster.model.PriceInfo;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单流程相关接口协议组件
 */

public class CheckoutFlow extends BaseComponent{
    public ArrayList<Bonus> bonusList = new ArrayList<Bonus>();
    public TelnoTix_ADDRESS address;
    public Float discount;
    public String discountFormatted;
    public ArrayList<InvoiceContent> invoiceContentList = new ArrayList<InvoiceContent>();
    public ArrayList<InvoiceItem> invoiceTypeList = new ArrayList<InvoiceItem>();
    public ArrayList<TelnoTix_GOODS_LIST> cartGoods = new ArrayList<TelnoTix_GOODS_LIST>();
    public ArrayList<TelnoTix_GOODS_LIST> goodsList = new ArrayList<TelnoTix_GOODS_LIST>();
    public ArrayList<TelnoTix_SHIPPING> shippingList = new ArrayList<TelnoTix_SHIPPING>();
    public ArrayList<TelnoTix_PAYMENT> paymentList = new ArrayList<TelnoTix_PAYMENT>();
    public String yourIntegral;
    /**
     * Raw text of the whole checkOrder data object, kept alongside the parsed fields.
     */
    public String checkOrderJson;
    public PriceInfo orderInfo;
    /**
     * orderMaxIntegral is rewritten only when the server allows integral, and canUseIntegral is
     * true only when this value is above zero.
     */
    public int orderMaxIntegral;
    public boolean canUseIntegral;
    public boolean canUseBonus;
    public boolean canInvoice;
    public String orderId;

    public JSONObject orderResponse;
    public JSONObject payResponse;
    /**
     * doneResponse and integralResponse hold the whole reply, status included, whether or not the
     * request succeeded.
     */
    public JSONObject integralResponse;
    public JSONObject doneResponse;

    public CheckoutFlow(Context context){
        super(context);
        // This registration is what routes every httpUtil reply into onResponse below; without it
        // none of the fields would be filled.
        httpUtil.addListener(CheckoutFlow.this);
    }

    public void checkOrder(ArrayList<String> selectedRecIdList, String addressId) {
        // The dialog is shown directly rather than through showLoading, so there is no check for
        // whether it is already visible.
        loadingDialog.show();

        JSONObject json = new JSONObject();
        try {
            StringBuffer buffer = new StringBuffer();
            // Row ids are joined with commas and the trailing comma is removed, so ["12","15"]
            // gives "12,15". A null or empty list leaves rec_id out of the body entirely.
            if (selectedRecIdList != null && selectedRecIdList.size() > 0) {
                for (int i = 0; i < selectedRecIdList.size(); i++) {
                    buffer.append(selectedRecIdList.get(i)).append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                json.put("rec_id", buffer.toString());
            }

            json.put("address_id", addressId);
            json.put("device",device.toJson());
            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The cancel listener is set after sending and replaces any earlier one, so cancelling the
        // dialog aborts only the most recently started request, by its interface name.
        httpUtil.sendRequest("flow/checkOrder", json.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("flow/checkOrder");
            }
        });
    }

    /**
     * need_inv, pay_id, address_id and shipping_id are always put. The other options are added
     * only when non-empty, so null and an empty string are treated alike.
     */
    public void submitOrder(ArrayList<String> selectedRecIdList,
                    String payId, String shippingId, String bonusId,
                    String integralId, int needInv, String invType, String invPayee,
                    String invContent, String postscript, String addressId,
                    String expectShippingTime, String invTaxNo){
        loadingDialog.show();
        JSONObject json = new JSONObject();

        try {
            json.put("token", getToken());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", device.toJson());

            StringBuffer buffer = new StringBuffer();
            if (selectedRecIdList != null && selectedRecIdList.size() > 0) {
                for (int i = 0; i < selectedRecIdList.size(); i++) {
                    buffer.append(selectedRecIdList.get(i)).append(",");
                }
                buffer.deleteCharAt(buffer.length() - 1);
                json.put("rec_id", buffer.toString());
            }

            // 是否需要购买发票
            json.put("need_inv", needInv);
            // 支付方式
            json.put("pay_id", payId);
            // 收货地址id
            json.put("address_id", addressId);
            // 配送方式
            json.put("shipping_id", shippingId);
            // 红包
            if (!TextUtils.isEmpty(bonusId)) {
                json.put("bonus", bonusId);
            }
            // 使用积分
            if (!TextUtils.isEmpty(integralId)) {
                json.put("integral", integralId);
            }
            // 送货时间
            if (!TextUtils.isEmpty(expectShippingTime)) {
                json.put("expect_shipping_time", expectShippingTime);
            }

            // 发票类型
            if (!TextUtils.isEmpty(invType)) {
                json.put("inv_type", invType);
            }

            // 发票抬头
            if (!TextUtils.isEmpty(invPayee)) {
                json.put("inv_payee", invPayee);
                // The title type comes from the payee text: only that exact literal maps to
                // "personal", and any other non-empty payee becomes "enterprise".
                if (invPayee.equals("个人")) {
                    json.put("inv_title_type", "personal");
                } else {
                    json.put("inv_title_type", "enterprise");
                }
            }

            // 发票内容
            if (!TextUtils.isEmpty(invContent)) {
                json.put("inv_content", invContent);
            }
            // 订单留言
            if (!TextUtils.isEmpty(postscript)) {
                json.put("postscript", postscript);
            }

            // 发票税号
            if (!TextUtils.isEmpty(invTaxNo)) {
                json.put("inv_tax_no", invTaxNo);
            }

        } catch (JSONException e) {
        }

        // If building the body throws, the keys added up to that point are still sent.
        httpUtil.sendRequest("flow/done", json.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("flow/done");
            }
        });
    }

    /**
     * Unlike the other two requests, this one does not show the loading dialog; its reply is
     * stored raw in integralResponse.
     */
    public void validateIntegral(String integralValue){
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", getToken());
            json.put("integral", integralValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("validate/integral", json.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("validate/integral");
            }
        });
    }

    @Override
    public void onResponse(String callInterface, String response) {
        super.onResponse(callInterface, response);

        try {
            // If the body is not JSON, the catch logs it and the loading dismissal and listener
            // dispatch are skipped. handleResponseStatus still runs afterwards.
            JSONObject json = new JSONObject(response);
            Logger.logInfo("===" + callInterface + "返回===" + json.toString());
            ApiResult result = ApiResult.fromJson(json.optJSONObject("status"));

            JSONObject data;
            switch (callInterface) {
                case "flow/checkOrder":
                    // Every field below is updated only on success. On failure the fields keep the
                    // values from any earlier checkOrder.
                    if (result.getSucceed() == 1) {
                        data = json.getJSONObject("data");

                        address = TelnoTix_ADDRESS.fromJson(data.optJSONObject("consignee"));

                        JSONArray goodsListJsonArray = data.optJSONArray("goods_list");
                        // Each list is cleared before it is refilled, so a repeated checkOrder
                        // replaces its contents rather than adding to them.
                        goodsList.clear();
                        if (null != goodsListJsonArray && goodsListJsonArray.length() > 0) {
                            for (int i = 0; i < goodsListJsonArray.length(); i++) {
                                TelnoTix_GOODS_LIST item = TelnoTix_GOODS_LIST.fromJson(goodsListJsonArray.getJSONObject(i));
                                goodsList.add(item);
                            }
                            Logger.logInfo("checkorder后商品的列表种类数：" + goodsList.size());

                        }
                        Logger.logInfo("是否允许红包:" + data.optString("allow_use_bonus"));
                        // Only the exact string "1" enables bonuses. A missing key gives an empty
                        // string, which means false.
                        if (!TextUtils.isEmpty(data.optString("allow_use_bonus")) && data.optString("allow_use_bonus").equals("1")) {
                            canUseBonus = true;
                            Logger.logInfo("是否允许红包:" + canUseBonus);
                        } else {
                            canUseBonus = false;
                        }

                        JSONArray bonusListJsonArray = data.optJSONArray("bonus");
                        bonusList.clear();
                        if (null != bonusListJsonArray && bonusListJsonArray.length() > 0) {
                            for (int i = 0; i < bonusListJsonArray.length(); i++) {
                                bonusList.add(Bonus.fromJson(bonusListJsonArray.getJSONObject(i)));
                            }
                        }

                        yourIntegral = data.optString("your_integral");

                        // Example: allow_use_integral "1" with order_max_integral "200" stores 200
                        // and sets canUseIntegral true, while "0" sets it false. When integral is
                        // not allowed, orderMaxIntegral keeps its earlier value.
                        if (!TextUtils.isEmpty(data.optString("allow_use_integral")) && data.optString("allow_use_integral").equals("1")) {
                            orderMaxIntegral =Integer.valueOf(data.optString("order_max_integral"));
                            canUseIntegral = orderMaxIntegral>0? true:false;
                        } else {
                            canUseIntegral = false;
                        }

                        // discountFormatted is updated only for a positive discount; with zero it
                        // keeps whatever it held before.
                        discount = Float.valueOf(data.optString("discount"));
                        if (discount > 0) {
                            discountFormatted = data.optString("discount_formated");
                        }

                        // The invoice content and type lists are refreshed only when invoicing is
                        // allowed; otherwise they keep their previous contents.
                        if (!TextUtils.isEmpty(data.optString("allow_can_invoice")) && data.optString("allow_can_invoice").equals("1")) {
                            canInvoice = true;

                            JSONArray jsonArray = data.optJSONArray("inv_content_list");
                            invoiceContentList.clear();
                            if (null != jsonArray && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    invoiceContentList.add(InvoiceContent.fromJson(jsonArray.getJSONObject(i)));
                                }
                            }

                            JSONArray jsonArrayType = data.optJSONArray("inv_type_list");
                            invoiceTypeList.clear();
                            if (null != jsonArrayType && jsonArrayType.length() > 0) {
                                for (int i = 0; i < jsonArrayType.length(); i++) {
                                    invoiceTypeList.add(InvoiceItem.fromJson(jsonArrayType.getJSONObject(i)));
                                }
                            }

                        }else{
                            canInvoice = false;
                        }

                        checkOrderJson = data.toString();

                        JSONArray shippingListJsonArray = data.optJSONArray("shipping_list");
                        shippingList.clear();
                        if (null != shippingListJsonArray && shippingListJsonArray.length() > 0) {
                            for (int i = 0; i < shippingListJsonArray.length(); i++) {
                                TelnoTix_SHIPPING item = TelnoTix_SHIPPING.fromJson(shippingListJsonArray.getJSONObject(i));
                                // The first shipping option is preselected and also stored on the
                                // application object as the current choice.
                                if (i == 0) {
                                    item.setSelected(true);

                                }
                                shippingList.add(item);
                            }
                            app.setShipping(shippingList.get(0));
                        }
                        JSONArray paymentListJsonArray = data.optJSONArray("payment_list");
                        paymentList.clear();
                        int count = 0;
                        if (null != paymentListJsonArray && paymentListJsonArray.length() > 0) {
                            for (int i = 0; i < paymentListJsonArray.length(); i++) {
                                TelnoTix_PAYMENT payment = TelnoTix_PAYMENT.fromJson(paymentListJsonArray.getJSONObject(i));
                                paymentList.add(payment);
                            }
                            // The application object gets the first payment method, whichever
                            // entry is marked default below.
                            app.setPayment(paymentList.get(0));
                            // 选中第一个标记为1的支付方式，没有则选中第一个
                            for (int i = 0; i < paymentList.size(); i++) {
                                if (paymentList.get(i).getIsDefault().equals(1)) {
                                    paymentList.get(i).setSelected(true);
                                    break;
                                }
                                count++;
                            }
                            // count reaches the list size only when no entry has isDefault 1.
                            // Example: with three methods and the default at index 1, the loop
                            // stops with count 1 and index 1 stays selected. With no default,
                            // count reaches 3 and index 0 is selected.
                            if (count == paymentList.size()) {
                                paymentList.get(0).setSelected(true);

                            }
                        }

                    }

                    break;
                case "flow/done":
                    // The raw reply is kept even on failure so the screen can read its status, but
                    // order_id is read only on success.
                    doneResponse = json;
                    if (result.getSucceed() == 1) {
                        data = json.getJSONObject("data");
                        orderId = data.getString("order_id");
                    }
                    break;
                case "validate/integral":
                    integralResponse = json;
                    break;
                default:
                    break;
            }

            // Fields are set before listeners are notified, and any error dialog from
            // handleResponseStatus appears after them.
            dismissLoading();
            onResponse(callInterface, response, result);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + callInterface + "返回===" + response);
        }

        // This runs outside the try, so it parses the body again and handles session expiry and
        // the known error codes for every interface.
        handleResponseStatus(response);
    }
}
