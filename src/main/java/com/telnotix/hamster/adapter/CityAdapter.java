/*
 * Shows CategoryNode entries by name in a list adapter, one row per node, where getItem returns
 * the node itself and getItemId returns its position.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.CategoryNode;
import com.meltarix.android.lzxmf.R;

import java.util.List;

public class CityAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CategoryNode> cities;

	private Context context;

	public CityAdapter(Context context, List<CategoryNode> cities) {
		this.context = context;
		this.cities = cities;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CityViewHolder holder;

		// Only a new row inflates city_item and looks up its name view; a recycled row reuses the
		// holder from its tag, so only the name text is reset below.
		if (convertView == null) {

			holder = new CityViewHolder();

			convertView = inflater.inflate(R.layout.city_item, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.city_item_name);

			convertView.setTag(holder);

		} else {

			holder = (CityViewHolder) convertView.getTag();
		}

		CategoryNode item = cities.get(position);

		holder.nameView.setText(item.getName());

		return convertView;
	}

	class CityViewHolder {
		private TextView nameView;
	}

}
