/*
 * A flat bean of one push message's text, open target and receive time, with a getter and setter
 * for each field. fromJson and toJson map every field to a snake_case key. The two key lists must
 * stay identical, or a field stops surviving the trip through the message store. Strings are read
 * with optString and status with optInt, so absent keys give empty strings and 0 and never throw.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message as the inbox keeps it. The message store saves it with toJson and restores it
 * with fromJson, so every field round-trips.
 */
public class Advertisement {

    /**
     * Row id given by the message store.
     */
    private String id;

    /**
     * Stored under msg_id, a separate key from id.
     */
    private String msgId;

    private String title;

    private String content;

    private String custom;

    private String afterOpen;

    private String url;

    private String activity;

    /**
     * What a tap opens: goods_list, goods_comment, goods_detail, orders_detail, search,
     * category or admin_message; empty for a link.
     */
    private String openType;

    /**
     * Stored under link_url, a key apart from url.
     */
    private String linkUrl;

    private String categoryId;

    private String commentGoodsId;

    private String goodsId;

    private String orderId;

    private String keyword;

    /**
     * Day received, yyyy-MM-dd.
     */
    private String date;

    /**
     * Time received, HH:mm:ss.
     */
    private String time;

    /**
     * 1 while unread.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getAfterOpen() {
        return afterOpen;
    }

    public void setAfterOpen(String afterOpen) {
        this.afterOpen = afterOpen;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCommentGoodsId() {
        return commentGoodsId;
    }

    public void setCommentGoodsId(String commentGoodsId) {
        this.commentGoodsId = commentGoodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any int is kept; nothing here limits it to 0 or 1.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns null for a null object instead of throwing, so callers must check the result. The
     * opt getters never throw on missing keys, so the declared JSONException does not come from
     * these reads.
     */
    public static Advertisement fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        // Fields are filled in the same order toJson writes them, which makes the two key lists
        // easy to compare.
        Advertisement advertisement = new Advertisement();
        // id is read back as well, so a restored message keeps the row id it was saved with.
        advertisement.id = json.optString("id");
        advertisement.msgId = json.optString("msg_id");
        advertisement.title = json.optString("title");
        advertisement.content = json.optString("content");
        advertisement.custom = json.optString("custom");
        advertisement.afterOpen = json.optString("after_open");
        advertisement.url = json.optString("url");
        advertisement.activity = json.optString("activity");
        advertisement.openType = json.optString("open_type");
        advertisement.linkUrl = json.optString("link_url");
        advertisement.categoryId = json.optString("category_id");
        advertisement.commentGoodsId = json.optString("comment_goods_id");
        advertisement.goodsId = json.optString("goods_id");
        advertisement.orderId = json.optString("order_id");
        advertisement.keyword = json.optString("keyword");
        advertisement.date = json.optString("date");
        advertisement.time = json.optString("time");
        // optInt gives 0 when status is absent or not a number, so such a message does not read as
        // unread.
        advertisement.status = json.optInt("status");
        return advertisement;
    }

    /**
     * Writes the same eighteen keys fromJson reads. put drops a key whose value is null, and
     * fromJson then reads that key as an empty string, so null strings come back as empty ones.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("msg_id", msgId);
        json.put("title", title);
        json.put("content", content);
        json.put("custom", custom);
        json.put("after_open", afterOpen);
        json.put("url", url);
        json.put("activity", activity);
        json.put("open_type", openType);
        json.put("link_url", linkUrl);
        json.put("category_id", categoryId);
        json.put("comment_goods_id", commentGoodsId);
        json.put("goods_id", goodsId);
        json.put("order_id", orderId);
        json.put("keyword", keyword);
        json.put("date", date);
        json.put("time", time);
        // status is a primitive int, so it is always written, as 0 when never set.
        json.put("status", status);
        return json;
    }
}
