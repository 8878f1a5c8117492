/*
 * Holds one value of a goods spec as read by fromJson. specName and parentAttrType are filled
 * through setters after parsing, and toJson writes only the seven keys fromJson reads. Those two
 * fields therefore never reach the JSON and are lost on a round trip.
 */
package com.telnotix.hamster.model;

import com.telnotix.hamster.base.SelectableItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One value of a goods spec. The selection mark is UI state and stays out of the JSON.
 */
public class SpecValue extends SelectableItem {

    private String id;

    private String valueId;

    private String label;

    /**
     * Extra price of this value, as a number text.
     */
    private String price;

    /**
     * "2" for a value that may be chosen with others.
     */
    private String type;

    private String recId;

    private String goodsId;

    /**
     * Name of the spec this value belongs to; set by GoodsAttr.
     */
    private String specName;

    /**
     * attr_type of the spec this value belongs to; set by GoodsAttr.
     */
    private String parentAttrType;

    public String getId() {
        return id;
    }

    public String getValueId() {
        return valueId;
    }

    public String getLabel() {
        return label;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    public String getRecId() {
        return recId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getParentAttrType() {
        return parentAttrType;
    }

    public void setParentAttrType(String parentAttrType) {
        this.parentAttrType = parentAttrType;
    }

    /**
     * Returns null for a null object. All values stay strings, so a price sent as the number 10
     * reads as "10" and type is compared as text; missing keys become empty strings. specName and
     * parentAttrType stay null until their setters run.
     */
    public static SpecValue fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        SpecValue specValue = new SpecValue();
        specValue.id = json.optString("id");
        specValue.valueId = json.optString("value_id");
        specValue.label = json.optString("label");
        specValue.price = json.optString("price");
        specValue.type = json.optString("type");
        specValue.recId = json.optString("rec_id");
        specValue.goodsId = json.optString("goods_id");
        return specValue;
    }

    /**
     * Leaves out specName and parentAttrType, so rebuilding an object with fromJson gives them
     * back as null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("value_id", valueId);
        json.put("label", label);
        json.put("price", price);
        json.put("type", type);
        json.put("rec_id", recId);
        json.put("goods_id", goodsId);
        return json;
    }
}
