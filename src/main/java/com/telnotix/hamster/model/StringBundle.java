/*
 * Provides four free-form string slots with no fixed meaning and no JSON mapping. GoodsItem holds
 * one as its bundle of extra display text.
 */
package com.telnotix.hamster.model;

/**
 * 提供4个字符串位置，供各处需要时使用
 */
public class StringBundle {
	private String text1;
	private String text2;
	private String text3;
	private String text4;

	/**
	 * Leaves all four slots null.
	 */
	public StringBundle() {
		
	}
	/**
	 * The arguments fill slots 1 to 4 in order.
	 */
	public StringBundle(String string1,String string2,String string3,String string4) {
		this.text1 = string1;
		this.text2 = string2;
		this.text3 = string3;
		this.text4 = string4;
	}
	public String getText1() {
		return text1;
	}
	public void setText1(String text1) {
		this.text1 = text1;
	}
	public String getText2() {
		return text2;
	}
	public void setText2(String text2) {
		this.text2 = text2;
	}
	public String getText3() {
		return text3;
	}
	public void setText3(String text3) {
		this.text3 = text3;
	}
	public String getText4() {
		return text4;
	}
	public void setText4(String text4) {
		this.text4 = text4;
	}
	
	
}
