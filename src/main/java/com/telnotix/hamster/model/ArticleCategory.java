/*
 * Holds a named category of articles and converts it to and from JSON: fromJson reads "name" and
 * the "article" array, building one TitleInfo per element and stamping each with the category name
 * as its subtitle, while toJson writes the same two keys back.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章分类
 */

public class ArticleCategory {
    private String name;             // 类型名称
    public ArrayList<TitleInfo> articles = new ArrayList<TitleInfo>();  //文章数组

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public static ArticleCategory fromJson(JSONObject json) throws JSONException {
        ArticleCategory category = null;
        if (json == null) {
            return null;
        } else {
            category = new ArticleCategory();

        }

        category.name = json.optString("name");

        JSONArray array = json.optJSONArray("article");
        if (null != array && array.length() > 0) {
            category.articles.clear();
            for (int i = 0; i < array.length(); i++) {
                TitleInfo titleInfo = TitleInfo.fromJson(array.optJSONObject(i));
                // Each article's subtitle is overwritten with the category name, so articles read
                // here carry their category as a label.
                titleInfo.setSubtitle(category.name);
                category.articles.add(titleInfo);
            }
        }

        return category;
    }


    public JSONObject toJson()
            throws JSONException {
        JSONObject newJsonObj = new JSONObject();

        newJsonObj.put("name", name);

        JSONArray array = new JSONArray();
        if (articles.size() > 0) {
            for (int i = 0; i < articles.size(); i++) {
                array.put(articles.get(i).toJson());
            }
        }
        // The "article" key is written even when the list is empty, as an empty array.
        newJsonObj.put("article", array);
        return newJsonObj;
    }


}
