/*
 * Holds a plain name/value string pair, mapped to a JSON object with keys "name" and "value". A
 * null object parses to null, and missing keys yield optString's default.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameValuePair {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public static NameValuePair fromJson(JSONObject json) throws JSONException {
		if (json == null) {return null;}
		NameValuePair nvp = new NameValuePair();
		nvp.name = json.optString("name");
		nvp.value = json.optString("value");
		return nvp;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jsonArr = new JSONArray();
		// A null name or value removes that key from the output instead of writing null.
		json.put("name", name);
		json.put("value", value);
		return json;
	}
}
