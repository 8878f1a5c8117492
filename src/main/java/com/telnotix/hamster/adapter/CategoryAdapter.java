/*
 * Supplies one row per category, each showing the category's picture and name. A recycled row
 * keeps its two child views in a holder stored in the row's tag, so they are looked up only once.
 * The adapter reads the caller's list directly, so after changing that list the caller must call
 * notifyDataSetChanged.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.Category;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

/**
 * One row per category: its picture and its name.
 */
public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Category> categories;

	public CategoryAdapter(Context context, ArrayList<Category> categories) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row's position, so it moves with the row when the list changes and does
		// not follow a category.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
			holder = new CategoryHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.category_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.category_name);
			// The holder is stored in the tag so that when this row is reused, its views do not
			// have to be found again.
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}
		// The name and the picture are set on every bind because a recycled row still shows the
		// category it held before.
		holder.nameView.setText(categories.get(position).getName());
		ImageLoaderHelper.getInstance().displayImage2(holder.imageView, categories.get(position).getImage());
		return convertView;
	}

	class CategoryHolder {
		private ImageView imageView;
		private TextView nameView;
	}
}
