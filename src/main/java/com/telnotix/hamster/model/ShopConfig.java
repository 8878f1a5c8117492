/*
 * Holds the shop-wide settings as seven strings: name, phone, website, site address, QR code,
 * login background and bonus readme link. fromJson fills every field and toJson writes them back
 * under the same keys, so the settings can be stored as JSON and read again. Because the class is
 * Serializable and all its fields are strings, the whole object can also go through Java
 * serialization.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's settings from shop/config.
 */
public class ShopConfig implements Serializable {

    private String shopName;

    private String shopPhone;

    private String shopWebsite;

    private String siteUrl;

    private String qrcode;

    private String loginBackground;

    private String bonusReadmeUrl;

    public String getShopName() {
        return shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getShopWebsite() {
        return shopWebsite;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getLoginBackground() {
        return loginBackground;
    }

    public String getBonusReadmeUrl() {
        return bonusReadmeUrl;
    }

    /**
     * Returns null for a null object. A setting the server leaves out becomes an empty string and
     * never null, so the getters of a parsed config never return null.
     */
    public static ShopConfig fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        ShopConfig shopConfig = new ShopConfig();
        shopConfig.shopName = json.optString("shop_name");
        shopConfig.shopPhone = json.optString("shop_phone");
        shopConfig.shopWebsite = json.optString("shop_website");
        shopConfig.siteUrl = json.optString("site_url");
        shopConfig.qrcode = json.optString("qrcode");
        shopConfig.loginBackground = json.optString("login_background");
        shopConfig.bonusReadmeUrl = json.optString("bonus_readme_url");
        return shopConfig;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("shop_name", shopName);
        json.put("shop_phone", shopPhone);
        json.put("shop_website", shopWebsite);
        json.put("site_url", siteUrl);
        json.put("qrcode", qrcode);
        json.put("login_background", loginBackground);
        json.put("bonus_readme_url", bonusReadmeUrl);
        return json;
    }
}
