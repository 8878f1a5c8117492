/*
 * Models a category tree where each node has an id, name, image and a list of child nodes; JSON
 * parsing and writing both recurse through that list.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {
	private int id;
	private String name;
	private String image;
	/**
	 * Starts empty, so a leaf built by fromJson or by the constructor has an empty list of
	 * children rather than null.
	 */
	private ArrayList<Category> children = new ArrayList<Category>();

	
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList<Category> getChildren() {
		return children;
	}
	public void setChildren(ArrayList<Category> children) {
		this.children = children;
	}
	
	public static Category fromJson(JSONObject json) throws JSONException  {
		if (json == null)
			return null;
		
		Category info = new Category();
		info.id = json.optInt("id");
		info.name = json.optString("name");
		info.image = json.optString("image");
		
		JSONArray childArray = json.optJSONArray("children");
		
		if(childArray != null){
			for(int i = 0; i < childArray.length(); i++){
				// Recurses depth-first; getJSONObject throws JSONException if an element of
				// children is not an object, which aborts the whole parse.
				Category category = Category.fromJson(childArray.getJSONObject(i));
				info.children.add(category);
			}
			
		}

		return info;
	}
	
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		
		json.put("id", id);
		json.put("name", name);
		json.put("image", image);
		
		for(int i = 0; i< children.size(); i++){
			array.put(children.get(i).toJson());
		}
		
		// Written even when the list is empty, so a leaf serializes with children: [].
		json.put("children", array);
		
		return json;
		
	}
}
