/*
 * Holds one product comment: its author, text, rank, goods attributes, avatar, time, the reply
 * with its author and time, and a list of picture strings. fromJson builds instances by mapping
 * snake_case keys onto the fields, and every value, rank included, is kept as a string without
 * parsing.
 */
package com.telnotix.hamster.goods.comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 商品评论项
 * 
 * 
 */

public class CommentItem {

	/**
	 * 评论id
	 */
	private String id;

	/**
	 * 用户名
	 */
	private String author;
	
	/**
	 * 内容
	 */
	private String content;

	/**
	 * 评分
	 */
	private String rank;

	/**
	 * 规格
	 */
	private String goodsAttr;
	/**
	 * 评论者的icon
	 */
	private String avatarImg;

	/**
	 * 评论时间
	 */
	private String addTime;

	/**
	 * 回复内容
	 */
	private String replyContent;

	/**
	 * 回复的人的usename
	 */
	private String replyUsername;

	/**
	 * 回复时间
	 */
	private String replyAddTime;
	
	/**
	 * 图片列表
	 */
	private ArrayList<String> pictures = new ArrayList<String>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getGoodsAttr() {
		return goodsAttr;
	}

	public void setGoodsAttr(String goodsAttr) {
		this.goodsAttr = goodsAttr;
	}

	public String getAvatarImg() {
		return avatarImg;
	}

	public void setAvatarImg(String avatarImg) {
		this.avatarImg = avatarImg;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyUsername() {
		return replyUsername;
	}

	public void setReplyUsername(String replyUsername) {
		this.replyUsername = replyUsername;
	}

	public String getReplyAddTime() {
		return replyAddTime;
	}

	public void setReplyAddTime(String replyAddTime) {
		this.replyAddTime = replyAddTime;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this item.
	 */
	public ArrayList<String> getPictures() {
		return pictures;
	}

	/**
	 * Stores the given reference, so the caller's list becomes shared and a null argument leaves
	 * pictures null.
	 */
	public void setPictures(ArrayList<String> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Every text field is read with optString, so missing keys do not throw; a null object gives
	 * null.
	 */
	public static CommentItem fromJson(JSONObject json) throws JSONException {
		if (null == json) {
			return null;
		}
		CommentItem item = new CommentItem();
		item.id = json.optString("id");
		item.author = json.optString("author");
		item.content = json.optString("content");
		item.rank = json.optString("rank");
		item.goodsAttr = json.optString("goods_attr");
		item.avatarImg = json.optString("avatar_img");
		item.addTime = json.optString("add_time");
		item.replyContent = json.optString("reply_content");
		item.replyUsername = json.optString("reply_username");
		item.replyAddTime = json.optString("reply_add_time");
		// If "picture" is absent or not an array, optJSONArray yields null and pictures stays
		// empty. Otherwise each element is added through optString, which turns non-string entries
		// into their text form.
		JSONArray array = json.optJSONArray("picture");
		// On a freshly built item the list is already empty, so clearing it has no effect here.
		item.pictures.clear();
		if (null != array && 0 < array.length()) {
			for (int i = 0; i < array.length(); i++) {
				item.pictures.add(array.optString(i));
			}
		}
		return item;
	}

}
