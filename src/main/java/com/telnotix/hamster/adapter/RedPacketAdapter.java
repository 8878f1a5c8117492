/*
 * Shows a list of red-packet coupons, one row each, reusing row views through a holder stored in
 * the view's tag. Each bind fills in the amount, minimum spend, seller and validity dates from the
 * item at that position. It also sets a fresh click handler on the row's layout, which forwards
 * the position to an optional RedItemClickListener.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.Bonus2;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class RedPacketAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;

	private Context context;
	
	private ArrayList<Bonus2> items;
	
	/**
	 * Optional; taps are ignored until setListener supplies one.
	 */
	private RedItemClickListener listener = null;
	

	public RedPacketAdapter(Context context, ArrayList<Bonus2> items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		RedPacketViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new RedPacketViewHolder();
			convertView = inflater.inflate(R.layout.activity_member_red_list_item, parent, false);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_goods_price);
			viewHolder.favourableView = (TextView) convertView.findViewById(R.id.tv_favourable);
			viewHolder.rightView = (TextView) convertView.findViewById(R.id.tv_seller_right);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_real_date);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_member_red_item);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RedPacketViewHolder) convertView.getTag();
		}
		final Bonus2 bonus = items.get(position);
		
		// Values are joined by string concatenation: amount 10 and minimum 100 give "￥10" and
		// "满(100)使用", and the date line joins start and end with " 到 ".
		viewHolder.priceView.setText("￥"+bonus.getAmount());
		viewHolder.favourableView.setText("满("+bonus.getMinAmount()+")使用");
		viewHolder.rightView.setText(bonus.getSeller());
		viewHolder.dateView.setText(bonus.getStartDate()+" 到 "+bonus.getEndDate());
		// The handler goes on the inner layout rather than the row itself, and it is replaced on
		// each bind so that it carries the current position.
		viewHolder.itemLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		return convertView;
	}
	
	public void setListener(RedItemClickListener listener) {
		this.listener = listener;
	}

	public static interface RedItemClickListener {
		public void onItemClick(View v, int position);
	}

	/**
	 * Cached child views of one coupon row, filled once at inflation and read back from the tag on
	 * reuse.
	 */
	class RedPacketViewHolder {
		public TextView priceView;
		public TextView favourableView;
		public TextView rightView;
		public TextView dateView;
		public LinearLayout itemLayout;

	}

}
