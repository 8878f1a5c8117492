/*
 * Serializable category model holding an id, name, image and a list of GoodsItem entries,
 * converted from and to org.json objects. fromJson builds a fresh instance and fills goods through
 * GoodsItem.fromJson; toJson writes the same four keys back, serializing each item through
 * GoodsItem.toJson in list order.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_HOME_CATEGORY implements Serializable{


	private int id;
	private String name;
	private String image;
	private ArrayList<GoodsItem> goods =new ArrayList<GoodsItem>();

	public TelnoTix_HOME_CATEGORY() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public ArrayList<GoodsItem> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<GoodsItem> goods) {
		this.goods = goods;
	}

	/**
	 * Returns null for a null object; a missing id becomes 0 and a missing name or image becomes
	 * an empty string. A missing or non-array goods key leaves the list empty, while an element
	 * that is not an object makes getJSONObject throw.
	 */
	public static TelnoTix_HOME_CATEGORY fromJson(JSONObject json) throws JSONException{
		
		TelnoTix_HOME_CATEGORY item = null;
		if (json == null){
			return null;
		}
		item = new TelnoTix_HOME_CATEGORY();
		item.setId(json.optInt("id"));
		item.setName(json.optString("name"));
		item.setImage(json.optString("image"));

		JSONArray goods  = json.optJSONArray("goods");
		if(goods != null){
			for (int i = 0; i < goods.length(); i++) {
				JSONObject order = goods.getJSONObject(i);
				GoodsItem order_goods_item = GoodsItem.fromJson(order);
				item.getGoods().add(order_goods_item);
			}
		}

		return item;
	}

	public JSONObject toJson() throws JSONException{
		JSONObject json= new JSONObject();
		JSONArray mgoods= new JSONArray();
		json.put("id", this.id);
		json.put("name", this.name);
		json.put("image", this.image);
		for(int i=0;i<this.goods.size();i++){
			mgoods.put(this.goods.get(i).toJson());
		}
		json.put("goods", mgoods);
		return json;
	}
	
	

	
}
