/*
 * Supplies rows for a list of selectable shipping time slots. It reuses the shipping_date_item row
 * layout, so its holder has the same fields as the date adapter's. Each row shows the slot as
 * start-end text, a status icon when the slot is selected, and either a middle or a bottom
 * divider. Rows are inflated only when no recycled view is passed in and are reused through the
 * tag.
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

import com.telnotix.hamster.model.TelnoTix_TIME;
import com.meltarix.android.lzxmf.R;

import java.util.List;

public class TelnoTixShippingTimeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Public and read directly on every getCount and getView call, so it must stay non-null.
	 */
	public List<TelnoTix_TIME> times;
	private LayoutInflater inflater;
	
	public TelnoTixShippingTimeAdapter(Context context, List<TelnoTix_TIME> times) {
		this.context = context;
		this.times = times;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return times.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getShippingTime(arg0);
	}
	public TelnoTix_TIME getShippingTime(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if (convertView == null) {
			// Uses the same layout as the date adapter, and the ViewHolder below binds ids from
			// it.
			convertView = inflater.inflate(R.layout.shipping_date_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		//中间线与底部线设置不同的显示
		if(times.size() == 1 || times.size()-1 ==position){
			holder.middelLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}else{
			holder.middelLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
		}

		// The label joins the slot's two times with a hyphen. Example: a start of 09:00 and an end
		// of 12:00 give "09:00-12:00".
		holder.tvShippingDateName.setText(times.get(position).getStart_time() + "-" + times.get(position).getEnd_time());
		// INVISIBLE keeps the icon's space when unselected. Setting both branches keeps a recycled
		// row from showing the last slot's selection.
		if(times.get(position).isSelect()){
			holder.ivShippingDateStatus.setVisibility(View.VISIBLE);
		}else{
			holder.ivShippingDateStatus.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Its fields and ids match the shipping_date_item layout. They are bound once per inflated row
	 * in the constructor.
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
