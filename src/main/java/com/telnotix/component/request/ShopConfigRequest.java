/*
 * Fetches shop-wide settings with three requests, and onResponse keeps their results in public
 * fields. shop/config stores the config, pushes it to the application along with the city list,
 * and saves store_mode in the "config" preferences. shop/region/detail turns a city name, together
 * with the province stored earlier by updateRegion, into a city id. shop/payment fills payments.
 * This class never shows a loading dialog, so its onResponse dismisses none.
 */
package com.telnotix.component.request;

import android.content.Context;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CategoryNode;
import com.telnotix.hamster.model.ShopConfig;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店配置请求：shop/config（配置与城市列表）、shop/region/detail（按名称查城市）、shop/payment（支付方式）
 */
public class ShopConfigRequest extends BaseComponent {

    /**
     * Replaced only by a successful shop/config; the same object is handed to the application.
     */
    public ShopConfig config;
    /** The shop's cities, refilled by every successful shop/config. */
    public ArrayList<CategoryNode> cities = new ArrayList<>();
    /** The city code that shop/region/detail gives for the asked name (TelnoTix_ADDRESS.city holds codes). */
    public String cityName;
    /**
     * Refilled by every successful shop/payment.
     */
    public ArrayList<TelnoTix_PAYMENT> payments = new ArrayList<>();
    /** The located province, sent along with the city name that loadRegionDetail asks for. */
    private String province;

    public ShopConfigRequest(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    public void requestShopConfig() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("shop/config", json.toString());
    }

    public void requestPayments() {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("shop/payment", json.toString());
    }

    /**
     * Keeps the located province for the next loadRegionDetail, which names the city itself.
     */
    public void updateRegion(String province, String city) {
        this.province = province;
    }

    public void loadRegionDetail(String city) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            // Before updateRegion is first called, province is null, and org.json's put drops a
            // null value, so no province key is sent.
            json.put("province", province);
            json.put("city", city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("shop/region/detail", json.toString());
    }

    @Override
    public void onResponse(String path, String responseJson) {
        super.onResponse(path, responseJson);
        try {
            JSONObject json = new JSONObject(responseJson);
            Logger.logInfo("===" + path + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));

            // data is read as an object for every path; the shop/payment case reads its own array
            // instead.
            if (status.getSucceed() == 1) {
                JSONObject data = json.optJSONObject("data");
                switch (path) {
                    case "shop/config":
                        config = ShopConfig.fromJson(data);
                        // The config is published to the application before the city list is
                        // parsed, so it is set even if a later city entry fails to parse.
                        app.setShopConfig(config);
                        PreferenceUtil.putString(context, "config", "store_mode", data.optString("store_mode"));
                        JSONArray cityArray = data.optJSONArray("city_list");
                        cities.clear();
                        if (cityArray != null) {
                            for (int i = 0; i < cityArray.length(); i++) {
                                cities.add(CategoryNode.fromJson(cityArray.getJSONObject(i)));
                            }
                        }
                        // The application's goodsList is refilled with the same city nodes that
                        // cities holds.
                        app.goodsList.clear();
                        app.goodsList.addAll(cities);
                        break;
                    case "shop/region/detail":
                        // The id is turned into text by concatenation. Example: id 42 becomes
                        // "42".
                        cityName = "" + CategoryNode.fromJson(data).getId();
                        break;
                    case "shop/payment":
                        // This endpoint's data is an array, so the object read above is null here
                        // and the array is read again from json.
                        JSONArray paymentArray = json.optJSONArray("data");
                        payments.clear();
                        if (paymentArray != null) {
                            for (int i = 0; i < paymentArray.length(); i++) {
                                payments.add(TelnoTix_PAYMENT.fromJson(paymentArray.getJSONObject(i)));
                            }
                        }
                        break;
                }
            }
            // Callers are notified for every path and status, with no dialog to dismiss.
            onResponse(path, responseJson, status);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + path + "返回===" + responseJson);
        }
        handleResponseStatus(responseJson);
    }
}
