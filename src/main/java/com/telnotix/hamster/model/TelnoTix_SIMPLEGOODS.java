/*
 * Models one goods item with its prices, seller, stock, cart state and selectable specifications,
 * and converts it to and from JSON. It extends TelnoTix_GoodsWithSpecAndNumber: fromJson fills
 * that superclass's specifications list, and toJson writes it out. It implements ActivityTypeAware
 * through the activity_type accessors. fromJson also pre-selects a default value for some
 * specifications before returning the item.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_SIMPLEGOODS extends TelnoTix_GoodsWithSpecAndNumber implements ActivityTypeAware {
	private int id;

	private String shop_price;

	private String market_price;

	private String name;

	private int goods_id;

	private TelnoTix_PHOTO img;

	private String brief;

	private String promote_price;

	private String activity_type;

	/**
	 * Held as an int read with optInt, next to a separately supplied formatted string; the code
	 * here does not derive either from the other.
	 */
	private int saving_price;
	
	private String formatted_saving_price;

	/** 此商品对应的店铺id */
	private String seller_id;
	/** 此商品对应的店铺的名称 */
	private String seller_name;

	/* 该商品的数量 */
	private int goodsNumber = 0;

	/**
	 * in_car is neither read by fromJson nor written by toJson. It does not survive a JSON round
	 * trip and starts false on every parsed item.
	 */
	private boolean in_car = false;

    private String unformatted_shop_price;

    private String unformatted_promote_price;

    private String stock;

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getUnformatted_shop_price() {
        return unformatted_shop_price;
    }

    public void setUnformatted_shop_price(String unformatted_shop_price) {
        this.unformatted_shop_price = unformatted_shop_price;
    }

    public String getUnformatted_promote_price() {
        return unformatted_promote_price;
    }

    public void setUnformatted_promote_price(String unformatted_promote_price) {
        this.unformatted_promote_price = unformatted_promote_price;
    }

    public int getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(int goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public boolean isIn_car() {
		return in_car;
	}

	public void setIn_car(boolean in_car) {
		this.in_car = in_car;
	}

	/**
	 * Implements ActivityTypeAware by exposing the raw activity_type string read from JSON.
	 */
	@Override
	public String getActivity_type() {
		return activity_type;
	}

	@Override
	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}


	public String getFormatted_saving_price() {
		return formatted_saving_price;
	}

	public void setFormatted_saving_price(String formatted_saving_price) {
		this.formatted_saving_price = formatted_saving_price;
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

	public int getSaving_price() {
		return saving_price;
	}

	public void setSaving_price(int saving_price) {
		this.saving_price = saving_price;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPromote_price() {
		return promote_price;
	}

	public void setPromote_price(String promote_price) {
		this.promote_price = promote_price;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(int goods_id) {
		this.goods_id = goods_id;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public void setImg(TelnoTix_PHOTO img) {
		this.img = img;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	/**
	 * Returns null for null input. id, goods_id, saving_price and goodsNumber use optInt and
	 * default to 0, and strings default to empty. img goes through TelnoTix_PHOTO.fromJson with
	 * whatever optJSONObject returns for the img key.
	 */
	public static TelnoTix_SIMPLEGOODS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}

		TelnoTix_SIMPLEGOODS simplegoods = new TelnoTix_SIMPLEGOODS();
		simplegoods.id = json.optInt("id");
		simplegoods.shop_price = json.optString("shop_price");
		simplegoods.market_price = json.optString("market_price");
		simplegoods.name = json.optString("name");
		simplegoods.goods_id = json.optInt("goods_id");
		simplegoods.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		simplegoods.brief = json.optString("brief");
		simplegoods.promote_price = json.optString("promote_price");
		simplegoods.activity_type = json.optString("activity_type");
		simplegoods.saving_price = json.optInt("saving_price");
		simplegoods.formatted_saving_price = json.optString("formatted_saving_price");
		simplegoods.seller_id = json.optString("seller_id");
		simplegoods.seller_name = json.optString("seller_name");
		simplegoods.goodsNumber = json.optInt("goodsNumber");
        simplegoods.unformatted_shop_price = json.optString("unformatted_shop_price");
        simplegoods.unformatted_promote_price = json.optString("unformatted_promote_price");

        simplegoods.stock = json.optString("stock");

		// An absent, non-array or empty specification array skips both loops. Each element is read
		// with getJSONObject, which throws JSONException when an element is not an object; that
		// exception leaves fromJson without returning an item.
		JSONArray specificationsJson = json.optJSONArray("specification");
		if (specificationsJson != null && specificationsJson.length() > 0) {
			for (int i = 0; i < specificationsJson.length(); i++) {
				GoodsAttr attr = GoodsAttr.fromJson(specificationsJson.getJSONObject(i));
				simplegoods.specifications.add(attr);
			}
			// 属性类型为"1"的规格默认选中第一个值
			for (int i = 0; i < simplegoods.specifications.size(); i++) {
				// Runs after all specifications have been added. For example, with three specs of
				// types "1", "2" and "1", the value at index 0 of the first and third spec is
				// marked selected, and the second spec is left as GoodsAttr.fromJson built it.
				if (simplegoods.specifications.get(i).getAttrType().equals("1")) {
					simplegoods.specifications.get(i).getValues().get(0).setSelected(true);
				}
			}
		}
		return simplegoods;
	}

	/**
	 * Writes the keys fromJson reads, plus goods_number from the superclass. goodsNumber and
	 * goods_number go out under separate keys, but fromJson reads back only goodsNumber.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jArraySpec = new JSONArray();

		json.put("id", id);
		json.put("shop_price", shop_price);
		json.put("market_price", market_price);
		json.put("goods_number", goods_number);
		json.put("goodsNumber", goodsNumber);
		json.put("goods_id", goods_id);
		json.put("activity_type", activity_type);
		json.put("brief", brief);
		json.put("saving_price", saving_price);
		json.put("formatted_saving_price", formatted_saving_price);
		json.put("stock", stock);
		// img is converted only when present; otherwise its key is omitted.
		if (img != null) {
			json.put("img", img.toJson());
		}
		json.put("name", name);
		json.put("promote_price", promote_price);
        json.put("unformatted_shop_price", unformatted_shop_price);
        json.put("unformatted_promote_price", unformatted_promote_price);
		json.put("seller_id", seller_id);
		json.put("seller_name", seller_name);
		// The specification array is always written, in list order, and is empty when there are no
		// specifications.
		for (int k = 0; k < specifications.size(); k++) {
			jArraySpec.put(specifications.get(k).toJson());
		}
		json.put("specification", jArraySpec);

		return json;
	}

}
