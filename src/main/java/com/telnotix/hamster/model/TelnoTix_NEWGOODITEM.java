/*
 * Serializable cart model for one seller: its identity, a disabled flag with its label,
 * promotions, the seller's goods list, a PriceInfo total and two selection flags for edit and
 * checkout. fromJson builds a fresh instance from an org.json object, handing promotions to
 * CommentCategory.fromJson, goods to TelnoTix_GOODS_LIST.fromJson and the total to
 * PriceInfo.fromJson. The edit and checkout flags are not read from JSON; callers set them after
 * parsing.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telnotix.hamster.goods.comment.CommentCategory;

public class TelnoTix_NEWGOODITEM  implements Serializable {

    private String seller_id;  //店铺id
    private String seller_name; //店铺 - 名称

    private int is_disabled; //是否可用
    private String disabled_label; // 不可用显示的文字
    private ArrayList<CommentCategory> promotions =new ArrayList<CommentCategory>();  //活动
    private ArrayList<TelnoTix_GOODS_LIST >goods_list =new ArrayList<TelnoTix_GOODS_LIST>(); //商品列表
    private int local;
    /**
     * Edit-mode selection flag; fromJson never sets it, so a parsed item starts with false.
     */
    private boolean isEdit; //标记编辑是否选中
    private boolean isCheckedbuy; //标记结算是否选中
    private PriceInfo total; //商家名下所结算的总价

    private String manage_mode;  //管理方式
    public String getManage_mode() {
        return manage_mode;
    }
    public void setManage_mode(String manage_mode) {
        this.manage_mode = manage_mode;
    }
    public String getDisabled_label() {
        return disabled_label;
    }
    public void setDisabled_label(String disabled_label) {
        this.disabled_label = disabled_label;
    }
    public PriceInfo getTotal() {
        return total;
    }
    public void setTotal(PriceInfo total) {
        this.total = total;
    }
    public int getIs_disabled() {
        return is_disabled;
    }
    public void setIs_disabled(int is_disabled) {
        this.is_disabled = is_disabled;
    }
    public ArrayList<CommentCategory> getPromotions() {
        return promotions;
    }
    public void setPromotions(ArrayList<CommentCategory> promotions) {
        this.promotions = promotions;
    }
    public boolean isEdit() {
        return isEdit;
    }
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
    public boolean getIsCheckedbuy() {
        return isCheckedbuy;
    }
    public void setIsCheckedbuy(boolean isCheckedbuy) {
        this.isCheckedbuy = isCheckedbuy;
    }
    public String getSeller_id() {
        return seller_id;
    }
    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }
    public String getSeller_name() {
        return seller_name;
    }
    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public ArrayList<TelnoTix_GOODS_LIST> getGoods_list() {
        return goods_list;
    }
    public void setGoods_list(ArrayList<TelnoTix_GOODS_LIST> goods_list) {
        this.goods_list = goods_list;
    }

    public int getLocal() {
        return local;
    }
    public void setLocal(int local) {
        this.local = local;
    }

    /**
     * Returns null for a null object; through the opt getters, missing string keys become empty
     * strings and missing int keys become 0.
     */
    public static TelnoTix_NEWGOODITEM fromJson(JSONObject json) throws JSONException{
        TelnoTix_NEWGOODITEM item = null;
        if (json == null){
            return null;
        }
        item = new TelnoTix_NEWGOODITEM();
        item.setSeller_id(json.optString("seller_id"));
        item.setSeller_name(json.optString("seller_name"));
        // Reads is_disabled first and falls back to the is_disabed key only when is_disabled is
        // absent or not numeric; that fallback itself defaults to 0. For example {"is_disabed":1}
        // yields 1, while {"is_disabled":0,"is_disabed":1} yields 0.
        item.setIs_disabled(json.optInt("is_disabled", json.optInt("is_disabed")));
        item.setDisabled_label(json.optString("disabled_label"));
        JSONArray promotions  = json.optJSONArray("promotions");
        int promotions_count = 0;
        if (promotions != null) {
            promotions_count = promotions.length();
        }
        item.getPromotions().clear();
        // A missing or empty promotions array leaves the list empty. Elements are appended in
        // array order, and optJSONObject passes any element that is not an object on as null.
        if(promotions != null && promotions_count > 0){
            for (int i = 0; i < promotions_count; i++) {
                item.getPromotions().add(CommentCategory.fromJson(promotions.optJSONObject(i)));
            }
        }
        JSONArray goods_list  = json.optJSONArray("goods_list");
        int goods_list_count = 0;
        if (goods_list != null) {
            goods_list_count = goods_list.length();
        }
        item.getGoods_list().clear();
        // Handled the same way as promotions: goods keep their array order, and a non-object
        // element reaches TelnoTix_GOODS_LIST.fromJson as null.
        if(goods_list != null && goods_list_count > 0){
            for (int i = 0; i < goods_list_count; i++) {
                item.getGoods_list().add(TelnoTix_GOODS_LIST.fromJson(goods_list.optJSONObject(i)));
            }
        }

        // optJSONObject gives null when total is missing or not an object, and that null goes
        // straight to PriceInfo.fromJson.
        item.setTotal(PriceInfo.fromJson( json.optJSONObject("total")));
        item.setManage_mode(json.optString("manage_mode"));
        item.setLocal(json.optInt("local"));
        // The checkout selection always starts cleared after parsing, whatever the JSON holds.
        item.setIsCheckedbuy(false);

        return item;
    }

    public JSONObject toJson() throws JSONException{
        JSONObject json= new JSONObject();

        return json;
    }
}
