package com.telnotix.hamster.goods;

/**
 * 购物车添加动画回调
 * 
 */
public interface TelnoTixOnAddToCartAnimationLitsener {

	/**
	 * 更新购物车
	 * 
	 * @param location
	 * @param updateType
	 * @param goods_id
	 * @param number
	 */
	void onCartUpdate(int[] location, UpdateType updateType, final String goods_id, final int number);

	/**
	 * Tells onCartUpdate receivers which of two kinds of cart change occurred.
	 */
	enum UpdateType {
		ADD, UPDATE
	}
}
