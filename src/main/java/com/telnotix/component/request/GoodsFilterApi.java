/*
 * Fetches goods filter options (brands, price ranges and merchant goods categories) and parses
 * each reply into its own public list. Each request method sends a body with the token and device
 * to a fixed path and installs a cancel listener for that same path. onResponse maps the path to a
 * code and refills the matching list when the reply succeeds. It then dismisses the loading dialog
 * and calls the three-argument onResponse.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Brand;
import com.telnotix.hamster.model.Category;
import com.telnotix.hamster.model.PriceRange;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFilterApi extends BaseComponent {

    /**
     * Result parsed from the status object of the last reply.
     */
    private ApiResult status;
    /**
     * Each list is cleared and refilled only when its own reply succeeds; a failed reply keeps the
     * previous contents.
     */
    public ArrayList<Brand> brands = new ArrayList<Brand>();
    public ArrayList<PriceRange> priceRanges = new ArrayList<>();
    public ArrayList<Category> categories = new ArrayList<>();

    public GoodsFilterApi(Context context) {
        super(context);
        // Registers this instance so that replies reach onResponse.
        httpUtil.addListener(this);
    }

    /**
     *获取品牌
     */

    public void requestBrands(String category_id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", getToken());
            jo.put("device", device.toJson());

            // When category_id is null the key is left out of the body entirely rather than sent
            // as null.
            if(category_id!=null)
            {
                jo.put("category_id", category_id);
            }

        } catch (JSONException e) {
            // A JSONException is only printed; the body is still sent with the keys put so far.
            e.printStackTrace();
        }
        // None of the request methods shows the loading dialog; each one only sets the dialog's
        // cancel listener, which cancels its own fixed path.
        httpUtil.sendRequest("goods/brand", jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest("goods/brand");
            }
        });


    }
    /**
     * 获取价格区间
     */

    public void requestPriceRanges(int category_id) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", getToken());
            jo.put("device", device.toJson());
            // Here the category id is sent as an int, while requestBrands sends a String.
            jo.put("category_id", category_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("goods/price_range", jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest("goods/price_range");
            }
        });


    }
    /**
     *获取商家商品分类
     */
    public void requestGoodsCategories() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", getToken());
            jo.put("device", device.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("merchant/goods/category", jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest("merchant/goods/category");
            }
        });


    }

    @Override
    public void onResponse(String path, String responseJson) {
        super.onResponse(path, responseJson);
        try {

            JSONObject json = new JSONObject(responseJson);
            Logger.logInfo("===" + path + "返回===" + json.toString());
            status = ApiResult.fromJson(json.optJSONObject("status"));
            // Maps the path to 0 (brands), 1 (price ranges) or 2 (categories). Any other path
            // keeps -1, so no list is touched, yet the reply still reaches dismissLoading and the
            // callback.
            int code = -1;
            switch (path){
                case "goods/brand":
                    code =0;
                    break;
                case "goods/price_range":
                    code =1;
                    break;
                case "merchant/goods/category":
                    code =2;
                    break;
            }
            switch (code){
                case 0:
                    if (status.getSucceed() == 1){
                        JSONArray jsonArray = json.optJSONArray("data");
                        brands.clear();
                        // The list was cleared just above, so an empty or missing data array
                        // leaves it empty.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); ++i) {//遍历JSONArray
                                Brand brand = Brand.fromJson(jsonArray.getJSONObject(i));
                                Logger.logInfo("品牌名称" + brand.getBrandName());
                                Logger.logInfo("品牌ID" + brand.getBrandId());
                                Logger.logInfo("品牌链接" + brand.getUrl() + "\n");
                                brands.add(brand);
                            }
                        }
                    }
                    break;
                case 1:
                    if (status.getSucceed() == 1){
                        JSONArray jsonArray = json.optJSONArray("data");
                        priceRanges.clear();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); ++i) {//遍历JSONArray
                                PriceRange priceRange = PriceRange.fromJson(jsonArray.getJSONObject(i));
                                Logger.logInfo("价格区间低" + priceRange.getPriceMin());
                                Logger.logInfo("价格区间高" + priceRange.getPriceMax() + "\n");
                                priceRanges.add(priceRange);
                            }
                        }
                    }
                    break;
                case 2:
                    if (status.getSucceed() == 1){
                        JSONArray jsonArray = json.optJSONArray("data");
                        categories.clear();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); ++i) {//遍历JSONArray
                                Category category = Category.fromJson(jsonArray.getJSONObject(i));
                                Logger.logInfo("分类id" + category.getId());
                                Logger.logInfo("分类名称" + category.getName());
                                Logger.logInfo("分类图片" + category.getImage() + "\n");
                                categories.add(category);
                            }
                        }
                    }
                    break;
            }
            // The lists are filled before the dialog is dismissed and the callback is called, so
            // the callback sees the new data. A JSONException skips both steps, while
            // handleResponseStatus below runs for every reply.
            dismissLoading();
            onResponse(path, responseJson, status);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + path + "返回===" + responseJson);
        }
        handleResponseStatus(responseJson);

    }
}
