/*
 * Models a named group of accessory goods with an id, a name and a list of TelnoTix_SIMPLEGOODS,
 * read from JSON by fromJson and written back by toJson2 under the keys "id", "name" and "goods".
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配件列表
 *
 */
public class GoodsGroup {
    private String id;  // 分组id
    private String name; // 分组名称
    /**
     * Starts as an empty list, so getGoods returns null only if setGoods was given null.
     */
    private ArrayList<TelnoTix_SIMPLEGOODS> goods = new ArrayList<TelnoTix_SIMPLEGOODS>(); // 商品列表


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<TelnoTix_SIMPLEGOODS> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<TelnoTix_SIMPLEGOODS> goods) {
        this.goods = goods;
    }

    public static GoodsGroup fromJson(JSONObject json) throws JSONException {
        GoodsGroup group = null;
        if (json == null) {
            return null;
        } else {
            group = new GoodsGroup();
        }

        group.id = json.optString("id");    // 分组id
        group.name = json.optString("name"); // 分组名称
        JSONArray goodsArray = json.optJSONArray("goods");   // 商品列表
        // A missing "goods" key leaves the list empty; getJSONObject throws JSONException if an
        // element is not an object, and fromJson passes that to its caller.
        if (null != goodsArray) {
            for (int i = 0; i < goodsArray.length(); i++) {
                TelnoTix_SIMPLEGOODS goods = TelnoTix_SIMPLEGOODS.fromJson(goodsArray.getJSONObject(i));
                group.goods.add(goods);
            }
        }

        return group;
    }

    public JSONObject toJson2() throws JSONException {
        JSONObject newJsonObj = new JSONObject();
        JSONArray jsonArr = new JSONArray();
        newJsonObj.put("id", id);
        newJsonObj.put("name", name);
        // Elements are written in list order, and the "goods" key is present even when the list is
        // empty.
        for (int i = 0; i < goods.size(); i++) {
            jsonArr.put(goods.get(i).toJson());
        }
        newJsonObj.put("goods", jsonArr);
        return newJsonObj;
    }

}
