/*
 * Holds a need string, a numeric id and a name, mapped one-to-one to the JSON keys "need", "id"
 * and "name". A null object parses to null, and a missing id becomes 0.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Requirement {
	private String need;
	private int id;
	private String name;

	public String getNeed() {
		return need;
	}

	public void setNeed(String need) {
		this.need = need;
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

	public static Requirement fromJson(JSONObject json) throws JSONException {
		if (json == null) {return null;}
		Requirement req = new Requirement();
		req.need = json.optString("need");
		req.id = json.optInt("id");
		req.name = json.optString("name");
		return req;
	}
	
	/**
	 * Writes the keys fromJson reads, so a parsed object serializes to the same fields, except
	 * null strings, which put omits.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jsonArr = new JSONArray();
		json.put("need", need);
		json.put("id", id);
		json.put("name", name);
		return json;
	}
}
