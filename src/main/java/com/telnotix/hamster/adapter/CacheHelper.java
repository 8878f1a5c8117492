/*
 * A SQLiteOpenHelper for a single goods_cache table, created at version 1, whose AUTOINCREMENT _id
 * records write order. Rows come from either insert overload; queryAll returns them newest first
 * and getOldestId reports the goods id of the oldest row. insert never checks for an existing row.
 * exists and delete let a caller keep one row per goods, and deleting then inserting a goods moves
 * it to the front.
 */
package com.telnotix.hamster.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnotix.hamster.model.CacheItem;
import com.telnotix.hamster.model.GoodsItem;

/**
 * 浏览过的商品缓存（SQLite）：每个商品一行，按商品 id 存取，最近写入的排在前面。
 * Columns of queryAll(): 0 _id, 1 goods id, 2 name, 3 description, 4 rating, 5 image bytes.
 */
public class CacheHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "goods_cache.db";
	private static final String TABLE = "goods_cache";

	public CacheHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id only grows: rows written with _id 1, 2, 3 come back from queryAll as 3, 2, 1, and
		// getOldestId reads the row with _id 1.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, goods_id INTEGER,"
				+ " name TEXT, description TEXT, rating REAL, image BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean exists(int goodsId) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT _id FROM " + TABLE + " WHERE goods_id = ?",
				new String[] { String.valueOf(goodsId) });
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}

	public void delete(int goodsId) {
		// Every row with this goods id is removed, so duplicates go together.
		getWritableDatabase().delete(TABLE, "goods_id = ?", new String[] { String.valueOf(goodsId) });
	}

	public void insert(CacheItem item) {
		ContentValues values = new ContentValues();
		values.put("goods_id", item.getId());
		values.put("name", item.getName());
		values.put("description", item.getDescription());
		values.put("rating", item.getRating());
		values.put("image", item.getImageBytes());
		getWritableDatabase().insert(TABLE, null, values);
	}

	public void insert(GoodsItem goods) {
		ContentValues values = new ContentValues();
		values.put("goods_id", goods.getId());
		values.put("name", goods.getName());
		values.put("description", goods.getBrief());
		// Rating and image stay null for rows from this overload, so readers get no picture for
		// them.
		getWritableDatabase().insert(TABLE, null, values);
	}

	/** Every cached goods, the most recently written first. */
	public Cursor queryAll() {
		return getReadableDatabase().rawQuery("SELECT _id, goods_id, name, description, rating, image FROM " + TABLE
				+ " ORDER BY _id DESC", null);
	}

	/** The goods id of the row written longest ago, or 0 when there is none. */
	public int getOldestId() {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT goods_id FROM " + TABLE + " ORDER BY _id LIMIT 1", null);
		int goodsId = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return goodsId;
	}
}
