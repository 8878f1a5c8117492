/*
 * Reads every row of the CacheHelper table once in onCreate, newest first, into two parallel
 * lists: CacheItem values and their decoded pictures. BrowseAdapter draws rows straight from these
 * lists, and the click listener uses the same position to get the goods id for the detail screen.
 * The database is closed before the list is shown, so goods written after the screen opened appear
 * only when it is opened again.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.hamster.adapter.CacheHelper;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.CacheItem;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

/**
 * 最近浏览：看过详情的商品（ShopPhotoCache 存在 CacheHelper 里的），最近的在前；点一件打开商品详情。
 */
public class TelnoTixLastBrowseActivity extends BaseActivity {

	/**
	 * Row order here is the cursor's order, with the last written goods at index 0.
	 */
	private ArrayList<CacheItem> items = new ArrayList<CacheItem>();
	/** Each item's picture, decoded once here rather than on every row drawn; null where none was cached. */
	private ArrayList<Bitmap> images = new ArrayList<Bitmap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_last_browse);
		setStatusBarColor(R.color.public_theme_color_normal);
		initTopView();

		CacheHelper cacheDb = new CacheHelper(this);
		Cursor cursor = cacheDb.queryAll();
		// Each pass adds exactly one entry to both items and images, so a position means the same
		// goods in both lists.
		while (cursor.moveToNext()) {
			CacheItem item = new CacheItem();
			// Column indexes follow queryAll's select list: 1 goods id, 2 name, 3 description, 5
			// image; column 4, rating, is not read.
			item.setId(cursor.getInt(1));
			item.setName(cursor.getString(2));
			item.setDescription(cursor.getString(3));
			item.setImageBytes(cursor.getBlob(5));
			items.add(item);
			byte[] bytes = item.getImageBytes();
			images.add(bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null);
		}
		cursor.close();
		cacheDb.close();

		ListView listView = (ListView) findViewById(R.id.last_browse_list);
		TelnoTixMyEmptyView emptyView = (TelnoTixMyEmptyView) findViewById(R.id.last_browse_empty);
		emptyView.setAttentionImage(R.drawable.icon_normal_null);
		emptyView.setAttentionText(getString(R.string.account_last_browse_empty));
		emptyView.setSeggestTextVisibility(View.GONE);
		// The empty view shows instead of the list when getCount is 0, that is, when nothing has
		// been browsed yet.
		listView.setEmptyView(emptyView);
		listView.setAdapter(new BrowseAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TelnoTixLastBrowseActivity.this, TelnoTixGoodsDetailActivity.class);
				// Goods ids are stored as integers but the detail screen receives "goods_id" as a
				// string, e.g. 42 becomes "42".
				intent.putExtra("goods_id", String.valueOf(items.get(position).getId()));
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}

	@Override
	void initTopView() {
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.start_last_browse);
		((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	class BrowseAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so both branches below set the picture; otherwise a reused row
			// could keep the previous goods' image.
			if (convertView == null) {
				convertView = LayoutInflater.from(TelnoTixLastBrowseActivity.this).inflate(R.layout.last_browse_item, parent, false);
			}
			CacheItem item = items.get(position);
			((TextView) convertView.findViewById(R.id.last_browse_name)).setText(item.getName());
			ImageView image = (ImageView) convertView.findViewById(R.id.last_browse_img);
			if (item.getImageBytes() != null) {
				image.setImageBitmap(images.get(position));
			} else {
				image.setImageResource(R.drawable.default_image);
			}
			return convertView;
		}
	}
}
