/*
 * Maps a named group of article entries to and from org.json objects. The group name is stored
 * under "name" and the entries under an "article" array. fromJson copies the group name onto each
 * parsed entry as its subtitle, so entries keep their group label after parsing. toJson writes
 * each entry back through that entry's own toJson.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一组带标题的文章列表
 */
public class ArticleGroup {
	private String name;
	/**
	 * Public and initialised to an empty list, so fromJson can append without creating it.
	 * setArticles replaces the whole list.
	 */
	public ArrayList<TitleInfo> articles = new ArrayList<TitleInfo>();
	
	public ArrayList<TitleInfo> getArticles() {
		return articles;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setArticles(ArrayList<TitleInfo> articles) {
		this.articles = articles;
	}

	public static ArticleGroup fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		ArticleGroup gp = new ArticleGroup();
		// optString returns its default instead of null when "name" is absent, and that same value
		// then becomes every entry's subtitle.
		gp.name = json.optString("name");
		JSONArray array = json.optJSONArray("article");
		// A missing or non-array "article" leaves the list empty instead of failing.
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws JSONException if an element is not an object, which aborts
				// parsing of the whole group.
				TitleInfo ti = TitleInfo.fromJson(array.getJSONObject(i));
				// Set after the entry is parsed, so it overrides any subtitle the entry carried.
				ti.setSubtitle(gp.name);
				gp.articles.add(ti);
			}
		}
		
		return gp;
	}
	
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jsonArr = new JSONArray();
		for (int i = 0; i < articles.size(); i++) {
			jsonArr.put(articles.get(i).toJson());
		}
		json.put("article", jsonArr);
		// org.json's put with a null value removes the key, so a null name is left out of the
		// output.
		json.put("name", name);
		return json;
	}
}
