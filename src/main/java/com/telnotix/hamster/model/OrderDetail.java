/*
 * Holds one order's header: ids, creation time, status label, comment marks, delivery contact and
 * address, courier and pickup data, invoice text, the amount breakdown and the payment method.
 * fromJson copies each key into a field and toJson writes the same keys back, so a detail can be
 * read once and handed on as JSON. Every value except the two comment marks stays a string exactly
 * as the server sent it, amounts included, so callers format or parse them themselves. There are
 * no setters, so a detail is only ever filled by fromJson.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order as order/detail returns it. Its goods and status log are parsed by the caller.
 */
public class OrderDetail {

    /**
     * Kept as a string like the other ids; an id the server sends as a number is read through
     * optString as its decimal text, so 12 becomes "12".
     */
    private String orderId;

    private String orderSn;

    private String createTime;

    private String statusLabel;

    /**
     * Read with optInt, so the value is 0 both when the key is missing and when the server sends
     * 0; a caller cannot tell these two cases apart.
     */
    private int commentStatus;

    private int commentedFlag;

    private String consignee;

    private String mobile;

    private String province;

    private String city;

    private String address;

    private String shippingTime;

    private String postscript;

    private String servicePhone;

    private String receiveTime;

    private String receiveCode;

    private String courierName;

    private String courierPhone;

    private String invoiceInfo;

    /**
     * The money fields from invoiceFee to orderAmount stay as the server's text, so this class
     * never rounds, sums or reformats them, and toJson writes them back as strings.
     */
    private String invoiceFee;

    private String goodsAmount;

    private String shippingFee;

    private String surplus;

    private String integralMoney;

    private String discount;

    private String formattedBonus;

    private String formattedIntegral;

    private String formattedTotal;

    private String orderAmount;

    /**
     * Kept as text even though it is an id, because optString reads pay_id whatever JSON type it
     * has.
     */
    private String payId;

    private String payName;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public int getCommentedFlag() {
        return commentedFlag;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public String getPostscript() {
        return postscript;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    public String getCourierName() {
        return courierName;
    }

    public String getCourierPhone() {
        return courierPhone;
    }

    public String getInvoiceInfo() {
        return invoiceInfo;
    }

    public String getInvoiceFee() {
        return invoiceFee;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public String getSurplus() {
        return surplus;
    }

    public String getIntegralMoney() {
        return integralMoney;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFormattedBonus() {
        return formattedBonus;
    }

    public String getFormattedIntegral() {
        return formattedIntegral;
    }

    public String getFormattedTotal() {
        return formattedTotal;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getPayId() {
        return payId;
    }

    public String getPayName() {
        return payName;
    }

    /**
     * Returns null for a null object. Each missing key gives an empty string, or 0 for the two int
     * marks, so no field of the result is null. For example, {"order_id":12} yields orderId "12"
     * and every other string field "".
     */
    public static OrderDetail fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        OrderDetail orderDetail = new OrderDetail();
        orderDetail.orderId = json.optString("order_id");
        orderDetail.orderSn = json.optString("order_sn");
        orderDetail.createTime = json.optString("create_time");
        orderDetail.statusLabel = json.optString("status_label");
        // A numeric string such as "1" is also accepted by optInt and reads as 1.
        orderDetail.commentStatus = json.optInt("comment_status");
        orderDetail.commentedFlag = json.optInt("commented_flag");
        orderDetail.consignee = json.optString("consignee");
        orderDetail.mobile = json.optString("mobile");
        orderDetail.province = json.optString("province");
        orderDetail.city = json.optString("city");
        orderDetail.address = json.optString("address");
        orderDetail.shippingTime = json.optString("shipping_time");
        orderDetail.postscript = json.optString("postscript");
        orderDetail.servicePhone = json.optString("service_phone");
        orderDetail.receiveTime = json.optString("receive_time");
        orderDetail.receiveCode = json.optString("receive_code");
        orderDetail.courierName = json.optString("courier_name");
        orderDetail.courierPhone = json.optString("courier_phone");
        orderDetail.invoiceInfo = json.optString("invoice_info");
        orderDetail.invoiceFee = json.optString("invoice_fee");
        orderDetail.goodsAmount = json.optString("goods_amount");
        orderDetail.shippingFee = json.optString("shipping_fee");
        orderDetail.surplus = json.optString("surplus");
        orderDetail.integralMoney = json.optString("integral_money");
        orderDetail.discount = json.optString("discount");
        orderDetail.formattedBonus = json.optString("formatted_bonus");
        orderDetail.formattedIntegral = json.optString("formatted_integral");
        orderDetail.formattedTotal = json.optString("formatted_total");
        orderDetail.orderAmount = json.optString("order_amount");
        orderDetail.payId = json.optString("pay_id");
        orderDetail.payName = json.optString("pay_name");
        return orderDetail;
    }

    /**
     * Writes every field under the key fromJson reads, so parsing the output again gives the same
     * values. Because fromJson leaves no string null, every key is written; on an object made with
     * new and never filled, put with a null value drops that key instead.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("order_id", orderId);
        json.put("order_sn", orderSn);
        json.put("create_time", createTime);
        json.put("status_label", statusLabel);
        json.put("comment_status", commentStatus);
        json.put("commented_flag", commentedFlag);
        json.put("consignee", consignee);
        json.put("mobile", mobile);
        json.put("province", province);
        json.put("city", city);
        json.put("address", address);
        json.put("shipping_time", shippingTime);
        json.put("postscript", postscript);
        json.put("service_phone", servicePhone);
        json.put("receive_time", receiveTime);
        json.put("receive_code", receiveCode);
        json.put("courier_name", courierName);
        json.put("courier_phone", courierPhone);
        json.put("invoice_info", invoiceInfo);
        json.put("invoice_fee", invoiceFee);
        json.put("goods_amount", goodsAmount);
        json.put("shipping_fee", shippingFee);
        json.put("surplus", surplus);
        json.put("integral_money", integralMoney);
        json.put("discount", discount);
        json.put("formatted_bonus", formattedBonus);
        json.put("formatted_integral", formattedIntegral);
        json.put("formatted_total", formattedTotal);
        json.put("order_amount", orderAmount);
        json.put("pay_id", payId);
        json.put("pay_name", payName);
        return json;
    }
}
