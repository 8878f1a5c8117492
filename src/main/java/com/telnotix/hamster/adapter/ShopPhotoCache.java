/*
 * Caches a goods item's id, name, description and one image in the CacheHelper store, which holds
 * at most 50 rows. cacheGoodsThumb first deletes any row for the goods id. loadThumb then either
 * downloads the thumbnail of the first photo on an AsyncTask or, if there are no photos, encodes
 * the bundled default image as PNG. Both paths insert a CacheItem from buildCacheItem, and when
 * the store already has 50 or more rows, the row at getOldestId is deleted first. imageBytes is
 * static, so every instance shares it and each load overwrites it.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.telnotix.component.request.GoodsDetailRequest;
import com.telnotix.hamster.model.CacheItem;
import com.telnotix.util.Logger;
import com.telnotix.util.StreamUtils;
import com.meltarix.android.lzxmf.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ShopPhotoCache {

	/**
	 * Holds the bytes of the most recent load, whether downloaded or the default image, no matter
	 * which instance produced them.
	 */
	public static byte[] imageBytes;

	private Context context;
	private GoodsDetailRequest goodsData;

	private static CacheHelper cacheDb;

	public ShopPhotoCache(Context context, GoodsDetailRequest goodsData) {
		this.context = context;
		this.goodsData = goodsData;
	}

	public static void cacheGoodsThumb(Context context,
			GoodsDetailRequest goodsData) {
		ShopPhotoCache model = new ShopPhotoCache(context, goodsData);
		cacheDb = new CacheHelper(context);

		// The old row is deleted now, so that a fresh insert, possibly made later after the
		// download finishes, does not meet an existing row with the same id.
		if (cacheDb.exists(Integer.parseInt(goodsData.goods.getId() + ""))) {
			cacheDb.delete(Integer.parseInt(goodsData.goods.getId() + ""));
		}
		model.loadThumb(goodsData);
	}

	public void loadThumb(GoodsDetailRequest goodsData) {

		if (goodsData.goods.getPhotos().size() > 0) {
			ThumbnailDownloadTask thumbnailTask = new ThumbnailDownloadTask();
			thumbnailTask.execute(goodsData.goods.getPhotos().get(0).getThumb());

		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.default_image);

			ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
			// Android ignores the quality argument for PNG, because PNG is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream2);
			imageBytes = stream2.toByteArray();

			cacheDb = new CacheHelper(context);

			Cursor cursor = cacheDb.queryAll();
			Logger.logInfo("总记录数" + cursor.getCount());
			// Every row counts toward the cap. At 49 rows the item is simply added; at 50, the
			// oldest row is removed first, so the count stays at 50.
			boolean hasRoom = cursor.getCount() < 50;
			cursor.close();
			if (hasRoom) {
				cacheDb.insert(buildCacheItem(goodsData, imageBytes));

			} else {
				int cacheId = cacheDb.getOldestId();
				cacheDb.delete(cacheId);
				cacheDb.insert(buildCacheItem(goodsData, imageBytes));
			}
		}
	}

	public static CacheItem buildCacheItem(GoodsDetailRequest goodsData,
			byte[] imageBytes) {
		CacheItem cacheItem = new CacheItem();
		cacheItem.setId(Integer.valueOf(goodsData.goods.getId()));
		cacheItem
				.setName(goodsData.goods.getName());
		// The rating is fixed at 5.0 whatever the goods data says.
		cacheItem.setRating(5.0F);
		cacheItem.setDescription(goodsData.goods.getDescription());
		cacheItem.setImageBytes(imageBytes);
		return cacheItem;
	}

	class ThumbnailDownloadTask extends AsyncTask<String, Void, byte[]> {

		@Override
		protected byte[] doInBackground(String... params) {
			return downloadImage(params);
		}

		@Override
		protected void onPostExecute(byte[] result) {
			// onPostExecute runs on the UI thread, so the cache write in saveCache happens there.
			saveCache(result);
		}

		/**
		 * 下载 图片
		 */
		protected byte[] downloadImage(String... params) {

			byte[] byte1 = null;

			InputStream in = null;
			try {
				URL url = new URL(params[0]);
				URLConnection conn = url.openConnection();
				in = conn.getInputStream();
				byte1 = StreamUtils.readStream(in);
			} catch (Exception e) {
				// On any failure the exception is printed and byte1 stays null, so saveCache then
				// stores a row with null image bytes.
				e.printStackTrace();
			} finally {
				try {
					// The empty catch also absorbs the case where in is still null because the
					// connection failed to open.
					in.close();
				} catch (Exception e) {
				}
			}
			return byte1;
		}

		/**
		 * 保存 到 cache
		 */
		protected void saveCache(byte[] result) {
			super.onPostExecute(result);
			imageBytes = result;
			cacheDb = new CacheHelper(context);

			Cursor cursor = cacheDb.queryAll();
			Logger.logInfo("总记录数" + cursor.getCount());
			// The same 50-row rule as the no-photo path: evict the oldest row, then insert.
			if (cursor.getCount() < 50) {

				cacheDb.insert(buildCacheItem(goodsData, imageBytes));
			} else {
				int cacheId = cacheDb.getOldestId();
				cacheDb.delete(cacheId);
				cacheDb.insert(buildCacheItem(goodsData, imageBytes));
			}
		}
	}

}
