/*
 * Parses one product attribute (its name, type and list of SpecValue choices) and copies the
 * attribute's name and type into each choice, so a value alone knows which attribute it belongs
 * to.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAttr {
	public static final String TYPE_SINGLE = "1";
	public static final String TYPE_MULTIPLE = "2";
	
	private String name;
	private String attrType;
	/**
	 * Filled in JSON order by fromJson; an attribute with three choices yields three SpecValue
	 * entries.
	 */
	private ArrayList<SpecValue> values = new ArrayList<SpecValue>();
	
	
	public ArrayList<SpecValue> getValues() {
		return values;
	}
	public void setValues(ArrayList<SpecValue> values) {
		this.values = values;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAttrType() {
		return attrType;
	}
	public void setAttrType(String attrType) {
		this.attrType = attrType;
	}
	
	public static GoodsAttr fromJson(JSONObject json) throws JSONException  {
		if (json == null)
			return null;
		
		GoodsAttr info = new GoodsAttr();
		info.attrType = json.optString("attr_type");
		info.name = json.optString("name");
		info.values.clear();
		
		JSONArray valueArray = json.optJSONArray("value");
		
		
		// A missing, non-array or empty value field leaves the list empty; each element must be an
		// object, or getJSONObject throws.
		if(valueArray != null && valueArray.length() > 0){
			for(int i = 0; i < valueArray.length(); i++){
				SpecValue value = SpecValue.fromJson(valueArray.getJSONObject(i));
				// each value carries the name and type of its attribute
				value.setSpecName(json.optString("name"));
				value.setParentAttrType(json.optString("attr_type"));
				info.values.add(value);
				
			}
			
		}

		return info;
	}
	
	/**
	 * Writes the values under the singular key value, matching what fromJson reads; what each
	 * value contributes depends on SpecValue.toJson.
	 */
	public JSONObject toJson() throws JSONException{
		JSONObject json = new JSONObject();
		
		json.put("attr_type", attrType);
		json.put("name", name);
		
		JSONArray valuesArray = new JSONArray();
		
		for(int i = 0; i < values.size(); i++){
			valuesArray.put(values.get(i).toJson());
		}
		
		
		
		json.put("value", valuesArray);

		
		return json;
		
	}
	
}
