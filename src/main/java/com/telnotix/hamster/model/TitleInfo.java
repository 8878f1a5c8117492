/*
 * Holds an item's id, title and short title, read from and written to JSON under the keys id,
 * title and short_title.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleInfo {

	private int id;
	private String title;
	private String shortTitle;
	/**
	 * subtitle is reachable only through its getter and setter; neither fromJson nor toJson reads
	 * or writes it, so it is lost on a JSON round trip.
	 */
	private String subtitle;


	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getShortTitle() {
		return shortTitle;
	}
	public void setShortTitle(String shortTitle) {
		this.shortTitle = shortTitle;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}


	public static TitleInfo fromJson(JSONObject json) throws JSONException {
		if (json == null)
			return null;
		TitleInfo info = new TitleInfo();
		info.shortTitle = json.optString("short_title");
		// A missing id gives 0.
		info.id = json.optInt("id");
		info.title = json.optString("title");

		return info;
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		json.put("short_title", shortTitle);
		json.put("id", id);
		json.put("title", title);

		
		return json;
	}
}
