/*
 * Supplies rows for a list of selectable shipping dates. Each row shows the date text, a status
 * icon when the entry is selected, and one of two divider lines. Rows are inflated only when no
 * recycled view is passed in, and are reused through a ViewHolder kept in the view tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.model.TelnoTix_SHIPPINGDATE;
import com.meltarix.android.lzxmf.R;

import java.util.List;

public class TelnoTixShippingDateAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stored as passed in. getCount and getView read it on every call, so it must not be null.
	 */
	private List<TelnoTix_SHIPPINGDATE> dates;
	private LayoutInflater inflater;
	
	public TelnoTixShippingDateAdapter(Context context, List<TelnoTix_SHIPPINGDATE> dates) {
		this.context = context;
		this.dates = dates;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getShippingDate(arg0);
	}
	public TelnoTix_SHIPPINGDATE getShippingDate(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// The holder binds the row's views once per inflation, and recycled rows get it back from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shipping_date_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		//中间线与底部线设置不同的显示
		if(dates.size() == 1 || dates.size()-1 ==position){
			holder.middelLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}else{
			holder.middelLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
		}

		holder.tvShippingDateName.setText(dates.get(position).getDate());
		// INVISIBLE, rather than GONE, keeps the icon's space in the row when the entry is not
		// selected. Both branches are set so a recycled row never keeps the previous entry's
		// state.
		if(dates.get(position).isSelect()){
			holder.ivShippingDateStatus.setVisibility(View.VISIBLE);
		}else{
			holder.ivShippingDateStatus.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Bound once, in the constructor. Every id must exist in shipping_date_item.
	 */
	static class ViewHolder {
		
		@BindView(R.id.tv_shipping_date_name)
		TextView tvShippingDateName;
		@BindView(R.id.iv_shipping_date_status)
		ImageView ivShippingDateStatus;
		@BindView(R.id.ll_shipping_date_item)
		LinearLayout llShippingDateItem;
		@BindView(R.id.shipping_date_item_middel_line)
		View middelLine;
		@BindView(R.id.shipping_date_item_bottom_line)
		View bottomLine;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
