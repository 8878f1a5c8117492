/*
 * Shows a list of Bonus entries, each row filling one text view with the amount and another with
 * the content text. Rows are recycled through a tagged ViewHolder, the list given to the
 * constructor replaces the empty default, and the position doubles as the id.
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

import com.telnotix.hamster.model.Bonus;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class DiscountAdapter extends BaseAdapter{

	public ArrayList<Bonus> items = new ArrayList<Bonus>();
	private Context context;
	
	public DiscountAdapter(Context context,ArrayList<Bonus> items){
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		// The layout is inflated and its two text views looked up only when no recycled view is
		// given; storing the holder as the tag lets later binds skip those lookups.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.my_discount_items, null);
			viewHolder.contentView = (TextView) view.findViewById(R.id.my_neirong);
			viewHolder.amountView = (TextView)view.findViewById(R.id.my_jian);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		viewHolder.amountView.setText(items.get(position).getAmount());
		viewHolder.contentView.setText(items.get(position).getContent());
		
		return view;
	}
	
	class ViewHolder{
		
		LinearLayout container;
		TextView contentView;
		TextView amountView;
		ImageView icon;
		
		View topLine,middleLine,bottomLine;
	}

}
