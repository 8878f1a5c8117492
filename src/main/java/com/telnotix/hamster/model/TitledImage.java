/*
 * Represents an image reference with an id and a title, mapped to the JSON keys "id", "image" and
 * "title". The image is kept as the string received; nothing here loads or checks it.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一种有标题的图片
 */
public class TitledImage {
	private int id;
	private String image;
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Null input gives null; a missing id becomes 0 and missing strings get optString's default.
	 */
	public static TitledImage fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TitledImage ti = new TitledImage();
		ti.id = json.optInt("id");
		ti.image = json.optString("image");
		ti.title = json.optString("title");
		return ti;
	}
	
	/**
	 * Null image or title strings are omitted from the output by put.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("image", image);
		json.put("title", title);
		return json;
	}
}
