/*
 * Models a full shop record and converts it to and from JSON: contact and address details,
 * follower state, a nested comment and location, and three lists (seller_qq strings,
 * favourable_list of Bonus and seller_goods). fromJson fills a new instance key by key and appends
 * array elements to lists that start out empty at construction. toJson writes the same keys back
 * and hands nested objects and list elements to their own toJson. The list getters and setters
 * hand out and replace the stored list references directly, so changes made through a returned
 * list show up in the next toJson.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_SHOPDATA implements Serializable {

    //商店id
    private String id;

    //商店名称
    private String seller_name;
    private String seller_logo; //商店logo

    //商店类型
    private String seller_category;

    //商店联系方式
    private String telephone;

    //商店描述
    private String seller_description;

    //商店公告
    private String seller_notice;

    //关注人数
    private int follower;

    //收藏id
    private String collect_id;

    //是否收藏
    private String is_follower;
    /**
     * Filled from the nested location object by TelnoTix_LOCATION.fromJson; toJson omits the key
     * whenever this is null.
     */
    private TelnoTix_LOCATION location;
    /**
     * The three lists are created at construction, so fromJson can append to them without a null
     * check. toJson needs them non-null, and it calls toJson on each element of seller_goods and
     * favourable_list, so those elements must be non-null too.
     */
    private ArrayList<TelnoTix_SELLER_GOODS> seller_goods = new ArrayList<TelnoTix_SELLER_GOODS>();
    private TelnoTix_SHOPCOMMENT comment;

    //该店的商品数量
    private String goods_count;

    private String seller_city; //商店所在城市
    private String seller_district; //商店所在地区
    /**
     * seller_address and shop_address are separate fields, each read from and written to its own
     * key; setting one does not change the other.
     */
    private String seller_address;
    private String delivery_range;//送货范围
    private ArrayList<String> seller_qq = new ArrayList<>();
    private String label_trade_time;  //营业时间
    /**
     * Stored as the string read from JSON; nothing here parses it as a number.
     */
    private String distance; //距离
    private String seller_banner; //店铺海报
    /**
     * Kept apart from seller_name, each under its own JSON key.
     */
    private String shop_name; //店铺名
    private String shop_address; //地址
    private String manage_mode;
    private String seller_qrcode;//二维码
    private ArrayList<Bonus> favourable_list = new ArrayList<Bonus>(); //活动


    /**
     * Returns the stored list itself, so adding to it changes what toJson writes.
     */
    public ArrayList<Bonus> getFavourable_list() {
        return favourable_list;
    }

    /**
     * Stores the given reference as is; a null list makes toJson fail when it calls size().
     */
    public void setFavourable_list(ArrayList<Bonus> favourable_list) {
        this.favourable_list = favourable_list;
    }

    public String getSeller_category() {
        return seller_category;
    }

    public void setSeller_category(String seller_category) {
        this.seller_category = seller_category;
    }

    public ArrayList<TelnoTix_SELLER_GOODS> getSeller_goods() {
        return seller_goods;
    }

    public void setSeller_goods(ArrayList<TelnoTix_SELLER_GOODS> seller_goods) {
        this.seller_goods = seller_goods;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getSeller_qrcode() {
        return seller_qrcode;
    }

    public void setSeller_qrcode(String seller_qrcode) {
        this.seller_qrcode = seller_qrcode;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getManage_mode() {
        return manage_mode;
    }

    public void setManage_mode(String manage_mode) {
        this.manage_mode = manage_mode;
    }


    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLabel_trade_time() {
        return label_trade_time;
    }

    public void setLabel_trade_time(String label_trade_time) {
        this.label_trade_time = label_trade_time;
    }

    public String getSeller_banner() {
        return seller_banner;
    }

    public void setSeller_banner(String seller_banner) {
        this.seller_banner = seller_banner;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_logo() {
        return seller_logo;
    }

    public void setSeller_logo(String seller_logo) {
        this.seller_logo = seller_logo;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSeller_description() {
        return seller_description;
    }

    public void setSeller_description(String seller_description) {
        this.seller_description = seller_description;
    }

    public String getSeller_notice() {
        return seller_notice;
    }

    public void setSeller_notice(String seller_notice) {
        this.seller_notice = seller_notice;
    }

    public String getIs_follower() {
        return is_follower;
    }

    public void setIs_follower(String is_follower) {
        this.is_follower = is_follower;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public TelnoTix_LOCATION getLocation() {
        return location;
    }

    public void setLocation(TelnoTix_LOCATION location) {
        this.location = location;
    }


    /**
     * Returns the int field boxed, so the result is never null.
     */
    public Integer getFollower() {
        return follower;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException.
     */
    public void setFollower(Integer follower) {
        this.follower = follower;
    }


    public String getSeller_city() {
        return seller_city;
    }

    public void setSeller_city(String seller_city) {
        this.seller_city = seller_city;
    }

    public String getSeller_district() {
        return seller_district;
    }

    public void setSeller_district(String seller_district) {
        this.seller_district = seller_district;
    }

    public String getSeller_address() {
        return seller_address;
    }

    public void setSeller_address(String seller_address) {
        this.seller_address = seller_address;
    }

    public TelnoTix_SHOPCOMMENT getComment() {
        return comment;
    }

    public void setComment(TelnoTix_SHOPCOMMENT comment) {
        this.comment = comment;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getDelivery_range() {
        return delivery_range;
    }

    public void setDelivery_range(String delivery_range) {
        this.delivery_range = delivery_range;
    }

    public ArrayList<String> getSeller_qq() {
        return seller_qq;
    }

    public void setSeller_qq(ArrayList<String> seller_qq) {
        this.seller_qq = seller_qq;
    }

    /**
     * Returns null for null input. String fields use optString, so missing keys become empty
     * strings. follower uses optInt, which gives 0 when the key is missing or not numeric and
     * parses a numeric string, so "follower":"12" becomes 12.
     */
    public static TelnoTix_SHOPDATA fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        // A fresh instance starts with empty lists, so after parsing the lists hold exactly the
        // parsed array elements.
        TelnoTix_SHOPDATA shopdata = new TelnoTix_SHOPDATA();
        shopdata.id = json.optString("id");
        shopdata.seller_name = json.optString("seller_name");
        shopdata.seller_logo = json.optString("seller_logo");
        shopdata.seller_city = json.optString("seller_city");
        shopdata.seller_category = json.optString("seller_category");
        shopdata.seller_district = json.optString("seller_district");
        shopdata.seller_address = json.optString("seller_address");
        shopdata.telephone = json.optString("telephone");
        shopdata.seller_description = json.optString("seller_description");
        shopdata.seller_notice = json.optString("seller_notice");
        shopdata.follower = json.optInt("follower");
        shopdata.is_follower = json.optString("is_follower");
        shopdata.collect_id = json.optString("collect_id");
        // optJSONObject yields null when the key is absent or not an object, and that null is what
        // TelnoTix_SHOPCOMMENT.fromJson receives; the same applies to "location" below.
        shopdata.comment = TelnoTix_SHOPCOMMENT.fromJson(json.optJSONObject("comment"));
        shopdata.location = TelnoTix_LOCATION.fromJson(json.optJSONObject("location"));
        shopdata.goods_count = json.optString("goods_count");
        shopdata.seller_banner = json.optString("seller_banner");
        shopdata.label_trade_time = json.optString("label_trade_time");
        shopdata.delivery_range = json.optString("delivery_range");
        shopdata.distance = json.optString("distance");
        shopdata.manage_mode = json.optString("manage_mode");
        shopdata.shop_address = json.optString("shop_address");
        shopdata.seller_qrcode = json.optString("seller_qrcode");
        shopdata.shop_name = json.optString("shop_name");

        // Each element is read with optString, so a number such as 456 is stored as "456". A
        // missing or non-array seller_qq leaves the list empty.
        JSONArray qqArray = json.optJSONArray("seller_qq");
        if (qqArray != null) {
            for (int i = 0; i < qqArray.length(); i++) {
                String qq = qqArray.optString(i);
                shopdata.seller_qq.add(qq);
            }
        }

        // Elements are appended in array order; a missing or non-array favourable_list leaves the
        // list empty.
        JSONArray favourableArray = json.optJSONArray("favourable_list");
        if (favourableArray != null) {
            for (int i = 0; i < favourableArray.length(); i++) {
                Bonus bonus = Bonus.fromJson(favourableArray.optJSONObject(i));
                shopdata.favourable_list.add(bonus);
            }
        }


        // Same pattern for seller_goods: each element goes to TelnoTix_SELLER_GOODS.fromJson, and
        // the result is appended in order.
        JSONArray sellergoodArray = json.optJSONArray("seller_goods");
        if (sellergoodArray != null) {
            for (int i = 0; i < sellergoodArray.length(); i++) {
                TelnoTix_SELLER_GOODS seller_goods = TelnoTix_SELLER_GOODS.fromJson(sellergoodArray.optJSONObject(i));
                shopdata.seller_goods.add(seller_goods);
            }
        }

        return shopdata;
    }

    /**
     * Writes every key that fromJson reads, so each parsed field has a key to go back into. Null
     * string fields are dropped, because JSONObject.put removes a key given a null value. follower
     * is always written as a number, 0 included.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        JSONArray jArrayseller_qq = new JSONArray();

        //转换为json数据
        json.put("id", id);
        json.put("seller_name", seller_name);
        json.put("seller_logo", seller_logo);
        json.put("seller_city", seller_city);
        json.put("seller_district", seller_district);
        json.put("seller_address", seller_address);
        json.put("telephone", telephone);
        json.put("seller_description", seller_description);
        json.put("seller_notice", seller_notice);
        json.put("follower", follower);
        json.put("is_follower", is_follower);
        json.put("collect_id", collect_id);
        json.put("shop_address", shop_address);
        json.put("seller_category", seller_category);


        // comment and location are converted only when present, which avoids calling toJson on
        // null.
        if (comment != null) {
            json.put("comment", comment.toJson());
        }
        if (location != null) {
            json.put("location", location.toJson());
        }
        // goods_count is written only when non-null. After fromJson it is at least an empty
        // string, so any parsed instance includes this key.
        if (goods_count != null) {
            json.put("goods_count", goods_count);
        }
        json.put("seller_banner", seller_banner);
        json.put("label_trade_time", label_trade_time);
        json.put("distance", distance);
        json.put("manage_mode", manage_mode);
        json.put("delivery_range", delivery_range);

        // seller_qq is always written, as an empty array when the list is empty; with no entries
        // the output has "seller_qq":[].
        for (int i = 0; i < seller_qq.size(); i++) {
            jArrayseller_qq.put(seller_qq.get(i));
        }
        json.put("seller_qq", jArrayseller_qq);
        json.put("seller_qrcode", seller_qrcode);
        json.put("shop_name", shop_name);
        // favourable_list and seller_goods are each written as an array under their own key
        JSONArray jArrayfavourable_list = new JSONArray();
        for (int i = 0; i < favourable_list.size(); i++) {
            jArrayfavourable_list.put(favourable_list.get(i).toJson());
        }
        json.put("favourable_list", jArrayfavourable_list);

        // Each seller_goods element is converted by its own toJson in list order, and the key is
        // written even when the list is empty.
        JSONArray jArrayseller_goods = new JSONArray();
        for (int i = 0; i < seller_goods.size(); i++) {
            jArrayseller_goods.put(seller_goods.get(i).toJson());
        }
        json.put("seller_goods", jArrayseller_goods);


        return json;
    }

}
