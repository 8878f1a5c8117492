/*
 * Replaces the cached row for a goods item: each call opens a new CacheHelper, deletes any row
 * with the item's id, then inserts the item.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;

import com.telnotix.hamster.model.GoodsItem;

/**
 * 数据缓存类
 * 
 */
public class ModelCacheWriter {

	private static CacheHelper cacheDb;

	public static void cacheModel(Context context, GoodsItem model) {

		cacheDb = new CacheHelper(context);

		if (cacheDb.exists(Integer.parseInt("" + model.getId()))) {
			cacheDb.delete(Integer.parseInt("" + model.getId()));
		}

		cacheDb.insert(model);
	}

}
