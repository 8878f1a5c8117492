package com.telnotix.hamster.goods.comment;

/**
 * 
 * 评价类型
 * 
 *
 */
public interface CommentTypes {

	/** 全部 */
	String ALL = "all";
	/** 好评 */
	String GOOD = "good";
	/** 中评 */
	String GENERAL = "general";
	/** 差评 */
	String LOW = "low";
	/** 晒图 */
	String PICTURE = "picture";
	
}
