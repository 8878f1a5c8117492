/*
 * Holds one comment category's id, title, type and type label as strings. fromJson reads them from
 * the JSON keys id, title, type and type_label, and toJson writes them back under the same keys.
 */
package com.telnotix.hamster.goods.comment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 商品评论的类型
 * 
 * 
 */
public class CommentCategory {
	String id;
	String title;
	String type;
	String typeLabel;
	public String getTypeLabel() {
		return typeLabel;
	}
	public void setTypeLabel(String typeLabel) {
		this.typeLabel = typeLabel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * A null object gives null; missing keys get optString's default instead of an exception.
	 */
	public static CommentCategory fromJson(JSONObject json) throws JSONException {
		if (null == json) {
			return null;
		}
		CommentCategory category = new CommentCategory();
		category.id = json.optString("id");
		category.title = json.optString("title");
		category.type = json.optString("type");
		category.typeLabel = json.optString("type_label");
		return category;
	} 
	
	/**
	 * A field that is null is left out, since put with a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("title", title);
		json.put("type", type);
		json.put("type_label", typeLabel);
		return json;
	}

}
