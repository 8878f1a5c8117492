/*
 * Represents one node of a category navigation tree, linked to its parent by numeric id and placed
 * by a depth level. fromJson and toJson map it to the flat keys "name", "id", "parent_id", "level"
 * and "have". The checked flag is selection state only: JSON never reads or writes it, so a round
 * trip resets it to false.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class CategoryNode
 * @brief 分类导航节点
 */
public class CategoryNode {
    private String name;
    private int id;
    private int parentId;
    
    /**
     * Taken directly from "level"; nothing checks that it agrees with the parent chain.
     */
    private int level;
    /**
     * 表示是否有孩子
     */
    private boolean hasChildren;
   
    public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}
	 /**
     * 表示是否被选中
     */
	private boolean checked;

	public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Missing numbers default to 0 through optInt and a missing "have" defaults to false. A node
     * without "parent_id" therefore reads as parentId 0.
     */
    public static CategoryNode fromJson(JSONObject obj) throws JSONException {
        if (obj == null) {
            return null;
        } else {
            CategoryNode node = new CategoryNode();
            node.setName(obj.optString("name"));
            node.setId(obj.optInt("id"));
            node.setParentId(obj.optInt("parent_id"));
            node.setLevel(obj.optInt("level"));
            // The children flag comes from the key "have", not from a key named after the field.
            node.setHasChildren(obj.optBoolean("have"));
            return node;
        }
    }

    /**
     * Writes the same five keys that fromJson reads, so the two are inverses for those fields.
     * checked is not written.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        obj.put("name", name);
        obj.put("id", id);
        obj.put("parent_id", parentId);
        obj.put("level", level);
        obj.put("have", hasChildren);
        return obj;
    }
}
