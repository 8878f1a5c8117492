/*
 * Shows a product's attribute groups, each as a title and a grid of values, and records which
 * values the user picks. The outer adapter makes one row per GoodsAttr and binds a fresh
 * SpecValueAdapter to that row's GridView; tapping a value changes that SpecValue's selected flag
 * and the group's entry in selectedValues, indexed by group position. Attribute type "1" is single
 * choice, so its entry holds one value id; other types hold a comma-joined list. setSpecGroups
 * must run before any value tap, since it is what fills selectedValues, while selectedSpecs is a
 * separate list changed only through addSpec and removeSpec.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.GoodsAttr;
import com.telnotix.hamster.model.SpecValue;
import com.telnotix.util.Logger;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class SpecificationAdapter extends BaseAdapter {
	private Context context;
	private Resources resources;
	private ArrayList<GoodsAttr> specGroups = new ArrayList<GoodsAttr>(); // 属性列表
	/**
	 * One string per group, at the same index as specGroups: a single value id or comma-joined
	 * ids.
	 */
	private ArrayList<String> selectedValues = new ArrayList<String>(); // 已选属性
	public ArrayList<SpecValue> selectedSpecs = new ArrayList<SpecValue>();
	public ArrayList<SpecValueAdapter> valueAdapters = new ArrayList<SpecificationAdapter.SpecValueAdapter>();

	int columnCount = 1;

	public SpecificationAdapter(Context context, ArrayList<GoodsAttr> datas) {
		this.context = context;
		this.resources = context.getResources();
		// Keeps the caller's list itself, so setSpecGroups later clears and refills that same
		// list.
		this.specGroups = datas;
	}

	/**
	 * Copies datas in, then marks the first value of each group selected and records its id, so
	 * every group needs at least one value. Example: two groups whose first value ids are "11" and
	 * "21" give selectedValues ["11", "21"].
	 */
	public void setSpecGroups(ArrayList<GoodsAttr> datas) {
		this.specGroups.clear();
		this.specGroups.addAll(datas);

		selectedValues.clear();

		for (int i = 0; i < specGroups.size(); i++) {
			specGroups.get(i).getValues().get(0).setSelected(true);

			selectedValues.add(i, specGroups.get(i).getValues().get(0).getValueId());

			Logger.logInfo("数量列表第" + i + "个属性值:" + selectedValues.get(i));
		}

	}

	@Override
	public int getCount() {
		return specGroups.size();
	}

	@Override
	public Object getItem(int arg0) {
		return specGroups.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		final SpecGroupHolder holder;

		if (arg1 == null) {

			holder = new SpecGroupHolder();

			arg1 = LayoutInflater.from(context).inflate(R.layout.specification_cell, null);

			holder.titleView = (TextView) arg1.findViewById(R.id.specification_name);
			holder.gridView = (GridView) arg1.findViewById(R.id.specification_value);

			arg1.setTag(holder);
		} else {
			holder = (SpecGroupHolder) arg1.getTag();
		}

		// Type "1" gets the single-choice suffix; any other type gets the multiple-choice one.
		if (specGroups.get(arg0).getAttrType().compareTo("1") == 0) {
			holder.titleView.setText(specGroups.get(arg0).getName() + resources.getString(R.string.single_choice));
		} else {
			holder.titleView.setText(specGroups.get(arg0).getName() + resources.getString(R.string.double_choice));
		}

		bindSpecValues(arg0, holder.gridView);

		return arg1;
	}

	/**
	 * A new value adapter is made on every getView, so grid state lives only in the SpecValue
	 * flags and selectedValues.
	 */
	void bindSpecValues(final int index, GridView gridView) {
		Logger.logInfo("initspecificationvalue===");

		SpecValueAdapter specValueAdapter = new SpecValueAdapter(index, specGroups.get(index).getValues());

		gridView.setAdapter(specValueAdapter);
	}

	/**
	 * Linear search by value id that stops at the first match.
	 */
	public boolean hasSelectedSpec(String value_id) {
		boolean result = false;

		for (int i = 0; i < selectedSpecs.size(); i++) {
			if (selectedSpecs.get(i).getValueId().equals(value_id)) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Matches on spec id rather than value id, scanning the whole list.
	 */
	public boolean containsSpecId(String specId) {
		boolean contains = false;
		for (int i = 0; i < selectedSpecs.size(); i++) {
			if (selectedSpecs.get(i).getId().compareTo(specId) == 0)
				contains = true;
		}
		return contains;
	}

	/**
	 * Removes only the first entry with that value id.
	 */
	public void removeSpec(String value_id) {

		for (int i = 0; i < selectedSpecs.size(); i++) {
			if (selectedSpecs.get(i).getValueId().equals(value_id)) {
				selectedSpecs.remove(i);
				break;
			}
		}

		return;
	}

	/**
	 * Type "2" values accumulate, skipping a value id already present; any other type first drops
	 * entries sharing the value's id and then appends, so one value per id remains. Example:
	 * adding two non-"2" values with the same id leaves only the second.
	 */
	public void addSpec(SpecValue value) {
		if (value.getType().compareTo("2") == 0) {
			if (!hasSelectedSpec(value.getValueId())) {
				selectedSpecs.add(value);
			}

		} else {
			for (int i = 0; i < selectedSpecs.size(); i++) {
				if (selectedSpecs.get(i).getId().compareTo(value.getId()) == 0)
					selectedSpecs.remove(i);
			}
			selectedSpecs.add(value);
		}
	}

	public ArrayList<String> getSelectedValues() {

		return selectedValues;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		Logger.logInfo("values.length===" + selectedValues.size());
	}

	private class SpecGroupHolder {
		private TextView titleView; // 属性名称
		private GridView gridView; // 属性值
	}

	/**
	 * Grid adapter for one group; groupIndex ties it to its specGroups row and its selectedValues
	 * entry.
	 */
	private class SpecValueAdapter extends BaseAdapter {
		ArrayList<SpecValue> values = new ArrayList<SpecValue>();
		int groupIndex = 0;

		public SpecValueAdapter(int index, ArrayList<SpecValue> mValues) {
			this.values = mValues;
			groupIndex = index;
		}

		@Override
		public int getCount() {
			return values.size();
		}

		@Override
		public Object getItem(int position) {

			return values.get(position);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final SpecValueHolder holder;

			if (convertView == null) {

				holder = new SpecValueHolder();

				convertView = LayoutInflater.from(context).inflate(R.layout.specification_value_cell, null);

				holder.backgroundView = (FrameLayout) convertView.findViewById(R.id.specification_value_bg);
				holder.textView = (TextView) convertView.findViewById(R.id.specification_value_text);
				holder.priceView = (TextView) convertView.findViewById(R.id.specification_value_price);
				holder.statusView = (ImageView) convertView.findViewById(R.id.specification_value_status);

				convertView.setTag(holder);
			} else {
				holder = (SpecValueHolder) convertView.getTag();
			}

			// Reads through specGroups at groupIndex; the price is wrapped in parentheses, so "10"
			// shows as "(10)".
			holder.textView.setText(specGroups.get(groupIndex).getValues().get(position).getLabel());
			holder.priceView
					.setText("(" + specGroups.get(groupIndex).getValues().get(position).getPrice() + ")");
			if (specGroups.get(groupIndex).getValues().get(position).isSelected()) {
				holder.statusView.setVisibility(View.VISIBLE);
				holder.backgroundView.setBackgroundResource(R.drawable.shape_goods_spec_bg_selected);
			} else {
				holder.statusView.setVisibility(View.INVISIBLE);
				holder.backgroundView.setBackgroundResource(R.drawable.shape_goods_spec_bg_unselected);
			}

			holder.backgroundView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (specGroups.get(groupIndex).getAttrType().equals("1")) {
						// Clears the flags of the whole group but restyles only this cell; the
						// notifyDataSetChanged at the end redraws the other cells from their
						// flags.
						SpecValueAdapter.this.resetGroupSelection(holder);
						specGroups.get(groupIndex).getValues().get(position).setSelected(true);
						holder.backgroundView.setBackgroundResource(R.drawable.shape_goods_spec_bg_selected);
						holder.statusView.setVisibility(View.VISIBLE);

						// Single choice replaces the group's entry with this one id.
						setSelectedValue(specGroups.get(groupIndex).getValues().get(position).getValueId());
					} else {
						if (specGroups.get(groupIndex).getValues().get(position).isSelected()) {
							specGroups.get(groupIndex).getValues().get(position).setSelected(false);
							holder.backgroundView.setBackgroundResource(R.drawable.shape_goods_spec_bg_unselected);
							holder.statusView.setVisibility(View.INVISIBLE);

							updateSelectedValue(specGroups.get(groupIndex).getValues().get(position)
									.getValueId(), false);
						} else {
							specGroups.get(groupIndex).getValues().get(position).setSelected(true);
							holder.backgroundView.setBackgroundResource(R.drawable.shape_goods_spec_bg_selected);
							holder.statusView.setVisibility(View.VISIBLE);

							updateSelectedValue(specGroups.get(groupIndex).getValues().get(position)
									.getValueId(), true);
						}

					}

					SpecValueAdapter.this.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		/**
		 * Takes the tapped cell's holder, so only that cell's views are restyled inside the loop.
		 */
		public void resetGroupSelection(SpecValueHolder holder) {
			for (int i = 0; i < specGroups.get(groupIndex).getValues().size(); i++) {
				specGroups.get(groupIndex).getValues().get(i).setSelected(false);
				holder.backgroundView.setBackgroundResource(R.drawable.shape_goods_spec_bg_unselected);
				holder.statusView.setVisibility(View.INVISIBLE);
			}

		}

		class SpecValueHolder {
			public FrameLayout backgroundView;
			public TextView textView;
			public TextView priceView; // 价格
			public ImageView statusView; // 选中状态
		}

		/**
		 * Needs an existing entry at groupIndex, which only setSpecGroups creates.
		 */
		public void setSelectedValue(String valueId) {
			SpecificationAdapter.this.selectedValues.set(groupIndex, valueId);
		}

		/**
		 * Appends or removes one id in the group's comma-joined entry. Example: "" plus "7" gives
		 * "7", adding "9" gives "7,9", and removing "7" splits to ["7", "9"], keeps "9" and stores
		 * "9".
		 */
		public void updateSelectedValue(String valueId, boolean selected) {

			if (selected) {
				if (TextUtils.isEmpty(SpecificationAdapter.this.selectedValues.get(groupIndex))) {
					SpecificationAdapter.this.selectedValues.set(groupIndex, valueId);
				} else {
					SpecificationAdapter.this.selectedValues.set(groupIndex,
							SpecificationAdapter.this.selectedValues.get(groupIndex) + "," + valueId);
				}
			} else {
				ArrayList<String> ids = new ArrayList<String>();
				for (String id : TextUtils.split(SpecificationAdapter.this.selectedValues.get(groupIndex), ",")) {
					if (!id.equals(valueId))
						ids.add(id);
				}
				SpecificationAdapter.this.selectedValues.set(groupIndex, TextUtils.join(",", ids));
			}

		}

	}

}
