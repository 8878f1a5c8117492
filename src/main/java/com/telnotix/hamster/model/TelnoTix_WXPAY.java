/*
 * Carries a set of payment request values as strings and converts them to and from a flat JSON
 * object. fromJson and toJson use the same eight keys, so a parsed instance writes back the same
 * key set.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_WXPAY implements Serializable {
    //微信
    private String appid;

    private String partnerid;

    private String prepayid;

    /**
     * Holds the value of the JSON key "package", which cannot be a Java field name because package
     * is a reserved word.
     */
    private String wx_package;

    private String noncestr;

    private String timestamp;

    private String sign;

    private String status;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getWx_package() {
        return wx_package;
    }

    public void setWx_package(String wx_package) {
        this.wx_package = wx_package;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns null for null input. Every field uses optString, so a missing key becomes an empty
     * string and no field is null after parsing.
     */
    public static TelnoTix_WXPAY fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        TelnoTix_WXPAY wxpay = new TelnoTix_WXPAY();
        wxpay.appid = json.optString("appid");
        wxpay.partnerid = json.optString("partnerid");
        wxpay.prepayid = json.optString("prepayid");
        wxpay.wx_package = json.optString("package");
        wxpay.noncestr = json.optString("noncestr");
        wxpay.timestamp = json.optString("timestamp");
        wxpay.sign = json.optString("sign");
        wxpay.status = json.optString("status");
        return wxpay;
    }

    /**
     * Writes wx_package back under "package". Any field still null, as on a new instance whose
     * setters were not called, is dropped because JSONObject.put removes a key given null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appid", appid);
        json.put("partnerid", partnerid);
        json.put("prepayid", prepayid);
        json.put("package", wx_package);
        json.put("noncestr", noncestr);
        json.put("timestamp", timestamp);
        json.put("sign", sign);
        json.put("status", status);
        return json;
    }
}
