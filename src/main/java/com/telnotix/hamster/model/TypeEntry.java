/*
 * Represents an entry with id, title, type and a type label, all as strings. The label uses the
 * JSON key "type_label", while the other keys match their field names.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeEntry {
	/**
	 * Package-private, so other classes in this package can read and write these fields without
	 * the accessors.
	 */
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

	public static TypeEntry fromJson(JSONObject json) throws JSONException {
		if (json == null) { return null; }
		TypeEntry te = new TypeEntry();
		// Kept as a string; a numeric JSON id such as 7 becomes "7" through optString.
		te.id = json.optString("id");
		te.title = json.optString("title");
		te.type = json.optString("type");
		te.typeLabel = json.optString("type_label");
		return te;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("title", title);
		json.put("type", type);
		json.put("type_label", typeLabel);
		return json;
	}

}
