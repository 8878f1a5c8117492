/*
 * Lists red bags from Bonus records. Each row shows the amount in red, the name in parentheses, a
 * validity line and the seller name, and rows are reused through a tag-stored holder. Start and
 * end dates are shown exactly as the Bonus returns them, with no reformatting.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.Bonus;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class RedBagAdapter extends BaseAdapter {
	private ArrayList<Bonus> redBags;
	private LayoutInflater inflater;
	private Context context;

	public RedBagAdapter(Context context, ArrayList<Bonus> redBags) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.redBags = redBags;
	}

	@Override
	public int getCount() {
		return redBags.size();
	}

	@Override
	public Object getItem(int position) {
		return redBags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RedBagViewHolder holder = null;
		if (convertView == null) {
			holder = new RedBagViewHolder();
			// Passing the parent with false applies the parent's layout parameters to the row
			// without attaching it; the list attaches the row itself.
			convertView = inflater.inflate(R.layout.activity_my_redbag_item, parent, false);
			holder.moneyText = (TextView) convertView.findViewById(R.id.tv_money);
			holder.detailText = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.validityText = (TextView) convertView.findViewById(R.id.tv_qixian);
			holder.shopNameText = (TextView) convertView.findViewById(R.id.shop_name);
			convertView.setTag(holder);
		} else {
			holder = (RedBagViewHolder) convertView.getTag();
		}

		final Bonus bonus = redBags.get(position);
		holder.moneyText.setText(bonus.getMoney());
		// The color string is parsed on every bind and always gives pure red for the amount.
		holder.moneyText.setTextColor(Color.parseColor("#ff0000"));
		holder.detailText.setText("(" + bonus.getName() + ")");
		// The label, start date, joining word and end date form one line of text.
		holder.validityText.setText("有效期：" + bonus.getStartDate()+"到"+bonus.getEndDate());
		holder.shopNameText.setText(bonus.getSellerName());
		return convertView;
	}

	class RedBagViewHolder {
		public TextView moneyText;
		public TextView detailText;
		public TextView validityText;
		public TextView shopNameText;
	}
}
