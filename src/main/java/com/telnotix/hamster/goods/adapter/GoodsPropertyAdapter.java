/*
 * Shows name/value pairs from the inherited items list as rows of good_property_cell. newView
 * inflates a row, and createHolder caches its two texts and three rule views in a
 * PropertyViewHolder. bindView fills those views and picks which rules show from the row's
 * position.
 */
package com.telnotix.hamster.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.hamster.home.adapter.BaseListAdapter;
import com.telnotix.hamster.model.NameValuePair;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class GoodsPropertyAdapter extends BaseListAdapter{


	public GoodsPropertyAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	protected ItemHolder createHolder(View v) {
		PropertyViewHolder holder = new PropertyViewHolder();
		holder.nameView = (TextView)v.findViewById(R.id.property_name);
		holder.valueView = (TextView)v.findViewById(R.id.property_value);
		holder.topLine = (View)v.findViewById(R.id.top_line);
		holder.divider = (View)v.findViewById(R.id.divider);
		holder.bottomLine = (View)v.findViewById(R.id.bottom_line);
		return holder;
	}

	public class PropertyViewHolder extends ItemHolder{
		TextView nameView;
		TextView valueView;
		View topLine;
		View divider;
		View bottomLine;

	}

	@Override
	protected View bindView(int position, View view, ViewGroup group,
			ItemHolder baseholder) {
		// Items must be NameValuePair objects; any other type fails this cast.
		NameValuePair property = (NameValuePair)this.items.get(position);
		((PropertyViewHolder)baseholder).nameView.setText( property.getName());
		((PropertyViewHolder)baseholder).valueView.setText(property.getValue());
		// For three rows, row 0 shows the top line and the divider, row 1 only the divider, and
		// row 2 the bottom line. A single row shows both top and bottom lines and no divider.
		if(position == 0){
			((PropertyViewHolder)baseholder).topLine.setVisibility(View.VISIBLE);
		}else {
			((PropertyViewHolder)baseholder).topLine.setVisibility(View.GONE);
		}
		if(this.items.size()==1||position == this.items.size()-1){
			((PropertyViewHolder)baseholder).bottomLine.setVisibility(View.VISIBLE);
			((PropertyViewHolder)baseholder).divider.setVisibility(View.GONE);
		}else {
			((PropertyViewHolder)baseholder).bottomLine.setVisibility(View.GONE);
			((PropertyViewHolder)baseholder).divider.setVisibility(View.VISIBLE);

		}
		return view;
	}

	@Override
	public View newView() {
		return LayoutInflater.from(context).inflate(R.layout.good_property_cell, null);
	}

}
