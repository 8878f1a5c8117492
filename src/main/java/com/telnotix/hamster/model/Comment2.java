/*
 * Models one product review: its text, rank, time, the reviewed goods id and name, a record id and
 * an optional image. fromJson fills these from snake_case keys and toJson writes them back under
 * the same keys. The anonymous, useful and replied flags are reached only through their getters
 * and setters; neither conversion method reads or writes them.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment2 {
    private boolean anonymous;
    private boolean useful; //  是否有用
    private boolean replied; //  是否有回复
    private String content; //  点评内容
    /**
     * Read with optInt, so a missing or non-numeric "comment_rank" becomes 0.
     */
    private int commentRank; //  评论等级
    private String goodsId; //  商品ID
    /**
     * Kept as a string; "rec_id" is read with optString, so a numeric value in the JSON arrives as
     * its text form, for example 12 becomes "12".
     */
    private String recId;
    private String time; //  点评时间
    private String goodsName;
    private TelnoTix_PHOTO img;

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isUseful() {
        return useful;
    }

    public void setUseful(boolean useful) {
        this.useful = useful;
    }

    public boolean isReplied() {
        return replied;
    }

    public void setReplied(boolean replied) {
        this.replied = replied;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public int getCommentRank() {
        return commentRank;
    }

    public void setCommentRank(int commentRank) {
        this.commentRank = commentRank;
    }


    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }


    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public TelnoTix_PHOTO getImg() {
        return img;
    }

    public void setImg(TelnoTix_PHOTO img) {
        this.img = img;
    }

    /**
     * Returns null for a null input; missing string keys come back as empty strings, so content,
     * goodsId, time, recId and goodsName are never null after a successful parse.
     */
    public static Comment2 fromJson(JSONObject json) throws JSONException {
        Comment2 comment = null;
        if (json == null) {
            return null;
        } else {
            comment = new Comment2();
        }
        comment.content = json.optString("content");
        comment.goodsId = json.optString("goods_id");
        comment.time = json.optString("time");
        comment.recId = json.optString("rec_id");
        // The image object may be absent; whatever optJSONObject returns, possibly null, goes to
        // TelnoTix_PHOTO.fromJson.
        comment.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
        comment.goodsName = json.optString("goods_name");
        comment.commentRank = json.optInt("comment_rank");
        return comment;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject newJsonObj = new JSONObject();
        JSONArray jsonArr = new JSONArray();
        newJsonObj.put("content", content);
        newJsonObj.put("goods_id", goodsId);
        newJsonObj.put("rec_id", recId);
        newJsonObj.put("time", time);
        newJsonObj.put("goods_name", goodsName);
        newJsonObj.put("comment_rank", commentRank);
        // The image is added only when present, so a review without one has no "img" key.
        if (img != null) {
            newJsonObj.put("img", img.toJson());
        }
        newJsonObj.put("goods_name", goodsName);
        return newJsonObj;
    }

}
