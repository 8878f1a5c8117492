/*
 * Re-sends shop/config on each request call through a ShopConfigRequest built once for the given
 * activity.
 */
package com.telnotix.component.api;

import android.app.Activity;

import com.telnotix.component.request.ShopConfigRequest;

/**
 * 商店接口：重新获取商店配置（shop/config），结果存入 TelnoTixApplication.setShopConfig
 */
public class ShopApi {
    private ShopConfigRequest configRequest;

    public ShopApi(Activity activity) {
        configRequest = new ShopConfigRequest(activity);
    }

    public void request() {
        configRequest.requestShopConfig();
    }
}
