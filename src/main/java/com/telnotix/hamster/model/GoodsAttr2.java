/*
 * Reads one product specification, an attribute id and its stock count, from JSON; a missing
 * "attr_id" gives an empty string and a missing "goods_number" gives 0.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品规格
 */

public class GoodsAttr2 {
    private String attrId; //  规格id
    private int goodsNumber; //  规格商品数量


    public String getAttrId() {
        return attrId;
    }

    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }


    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    /**
     * The caller must pass a non-null object, as json is dereferenced directly with no null check.
     */
    public static GoodsAttr2 fromJson(JSONObject json) throws JSONException {
        GoodsAttr2 attr = new GoodsAttr2();
        attr.attrId = json.optString("attr_id", "");
        attr.goodsNumber = json.optInt("goods_number", 0);
        return attr;
    }

}
