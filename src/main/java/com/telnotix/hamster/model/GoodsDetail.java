/*
 * Parses the goods detail data into ids, name, description and a list of TelnoTix_PHOTO, and
 * writes it back under the same keys. id and goods_id are separate ints, with 0 when absent. The
 * description travels as goods_desc.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情（goods/detail 的 data）
 */
public class GoodsDetail {
	private int id;
	private int goodsId;
	private String name;
	private String description;
	/**
	 * Created with the object, so getPhotos never returns null, and the live list it returns is
	 * the one toJson writes.
	 */
	private ArrayList<TelnoTix_PHOTO> photos = new ArrayList<TelnoTix_PHOTO>();

	public int getId() {
		return id;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public ArrayList<TelnoTix_PHOTO> getPhotos() {
		return photos;
	}

	public static GoodsDetail fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		GoodsDetail info = new GoodsDetail();
		info.id = json.optInt("id");
		info.goodsId = json.optInt("goods_id");
		info.name = json.optString("name");
		info.description = json.optString("goods_desc");

		// A missing pictures key leaves the list empty; an entry that is not an object makes
		// getJSONObject throw JSONException.
		JSONArray pictures = json.optJSONArray("pictures");
		if (pictures != null) {
			for (int i = 0; i < pictures.length(); i++) {
				info.photos.add(TelnoTix_PHOTO.fromJson(pictures.getJSONObject(i)));
			}
		}
		return info;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		json.put("id", id);
		json.put("goods_id", goodsId);
		json.put("name", name);
		json.put("goods_desc", description);
		for (int i = 0; i < photos.size(); i++) {
			array.put(photos.get(i).toJson());
		}
		// Always written, as an empty array when there are no photos.
		json.put("pictures", array);
		return json;
	}
}
