/*
 * Models one item in the shopping cart, with shop, market and promotional prices kept as strings,
 * a goods id, an image and an int cart record id. Selection state comes from SelectableItem
 * through the inherited selected field, which fromJson reads and toJson writes, so a JSON round
 * trip keeps the checked state. Both methods use the same snake_case keys, so toJson output can be
 * fed back to fromJson.
 */
package com.telnotix.hamster.model;

import com.telnotix.hamster.base.SelectableItem;

import org.json.JSONException;
import org.json.JSONObject;

public class CartGoods extends SelectableItem {
    private String shopPrice; // 本店价
    private String marketPrice;  // 市场价
    private String name; // 商品名称
    private String goodsId; // 商品ID
    private TelnoTix_PHOTO photo;  // 商品图片信息
    private String promotePrice; // 促销价
    /**
     * Cart record id, separate from goodsId; fromJson reads it with optInt, so a missing or
     * non-numeric "rec_id" gives 0.
     */
    private int recId;  // 购物车中的商品ID

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public TelnoTix_PHOTO getPhoto() {
        return photo;
    }

    public void setPhoto(TelnoTix_PHOTO photo) {
        this.photo = photo;
    }


    public String getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(String promotePrice) {
        this.promotePrice = promotePrice;
    }

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    /**
     * Returns null for a null input; otherwise missing string keys become empty strings and a
     * missing "selected" becomes false, so every string field is non-null after parsing.
     */
    public static CartGoods fromJson(JSONObject json) throws JSONException {
        CartGoods goods = null;
        if (json == null) {
            return null;
        } else {
            goods = new CartGoods();
        }
        goods.shopPrice = json.optString("shop_price");
        goods.marketPrice = json.optString("market_price");
        goods.name = json.optString("name");
        goods.goodsId = json.optString("goods_id");
        // optJSONObject yields null when "img" is absent or not an object, and that null is passed
        // straight to TelnoTix_PHOTO.fromJson.
        goods.photo = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
        goods.promotePrice = json.optString("promote_price");
        goods.recId = json.optInt("rec_id");
        goods.selected = json.optBoolean("selected");
        return goods;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject newJsonObj = new JSONObject();
        newJsonObj.put("shop_price", shopPrice);
        newJsonObj.put("market_price", marketPrice);
        newJsonObj.put("name", name);
        newJsonObj.put("goods_id", goodsId);
        // The "img" key is written only when a photo is set, so a null photo is left out rather
        // than written.
        if (photo != null) {
            newJsonObj.put("img", photo.toJson());
        }
        newJsonObj.put("promote_price", promotePrice);
        newJsonObj.put("rec_id", recId);
        newJsonObj.put("selected", selected);
        return newJsonObj;
    }



}
