/*
 * Holds the review counts for a product split into all, good, general, low and with-picture, and
 * maps them one to one onto JSON keys whose names differ from the fields: totalCount is "all" and
 * pictureCount is "picture".
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品评论统计列表
 */
public class CommentStats {
    private int totalCount; // 全部评论
    private int goodCount; //  好评
    private int generalCount; //  中评
    private int lowCount; //  差评
    private int pictureCount; //  有图

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getGeneralCount() {
        return generalCount;
    }

    public void setGeneralCount(int generalCount) {
        this.generalCount = generalCount;
    }

    public int getLowCount() {
        return lowCount;
    }

    public void setLowCount(int lowCount) {
        this.lowCount = lowCount;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    /**
     * Returns null for a null input; any of the five keys that is missing or not numeric becomes 0
     * through optInt, so a partial object such as {"all":5} gives totalCount 5 and every other
     * count 0.
     */
    public static CommentStats fromJson(JSONObject json) throws JSONException {
        CommentStats stats = null;
        if (json == null) {
            return null;
        } else {
            stats = new CommentStats();
        }
        stats.totalCount = json.optInt("all");
        stats.goodCount = json.optInt("good");
        stats.generalCount = json.optInt("general");
        stats.lowCount = json.optInt("low");
        stats.pictureCount = json.optInt("picture");
        return stats;
    }

    /**
     * All five keys are written, zero counts included, so parsing the partial object above and
     * writing it back yields every key present.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject newJsonObj = new JSONObject();
        newJsonObj.put("all", totalCount);
        newJsonObj.put("good", goodCount);
        newJsonObj.put("general", generalCount);
        newJsonObj.put("low", lowCount);
        newJsonObj.put("picture", pictureCount);
        return newJsonObj;
    }
}
