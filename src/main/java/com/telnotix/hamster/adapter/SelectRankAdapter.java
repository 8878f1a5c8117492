/*
 * Shows a single-choice list of labels from string maps, where status "1" gives red text and a
 * visible icon, and any other value gives dark text and a hidden icon. A tap clears all statuses,
 * marks the tapped row, redraws the list and passes the one-based rank of that row to the
 * listener.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;
import java.util.Map;

public class SelectRankAdapter extends BaseAdapter{
	
	public final String keyText = "text";
	public final String keyStatus = "status";

	Context context;
	ArrayList<Map<String, String>> items = new ArrayList<Map<String,String>>();
	private OnRankSelectListener listener;
	
	public SelectRankAdapter(Context context,ArrayList<Map<String, String>> items){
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
		return items.size();
	}

	public View getView(final int index, View view, ViewGroup arg2) {
		ViewHolder holder;
		if(view==null){
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_item_goodslist_rank, null);
			holder.container = (LinearLayout) view.findViewById(R.id.rank_item);		
			holder.label = (TextView)view.findViewById(R.id.rank_item_text);
			holder.statusIcon = (ImageView)view.findViewById(R.id.rank_item_status);
			
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		holder.label.setText(items.get(index).get(keyText));
		
		// A map without a status value makes this equals call fail, so each entry must carry one.
		if(items.get(index).get(keyStatus).equals("1")){
			holder.label.setTextColor(Color.parseColor("#FF3333"));
			holder.statusIcon.setVisibility(View.VISIBLE);
		}else{
			holder.label.setTextColor(Color.parseColor("#333333"));
			holder.statusIcon.setVisibility(View.INVISIBLE);
		}
		
		holder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Because clearStatus also resets the tapped row, the check finds 0 and sets 1,
				// leaving that row as the sole selection.
				clearStatus();
				if(items.get(index).get(keyStatus).equals("1")){
					items.get(index).put(keyStatus,"0");
				}else{
					items.get(index).put(keyStatus,"1");
				}
				notifyDataSetChanged();
				if(listener!=null){
					// The rank is one-based: tapping the first row reports 1, and tapping the
					// third reports 3.
					listener.onRankSelect(index+1);
				}
			}
		});
		return view;
	}
	
	void clearStatus(){
		for (int i = 0; i < items.size(); i++) {
			items.get(i).put(keyStatus,"0");
		}
	}

	class ViewHolder{
		private LinearLayout container;
		private TextView label;
		private ImageView statusIcon;
	}
	
	public interface OnRankSelectListener{
		public void onRankSelect(int rank);
	}
	
	public void setOnRankSelectListener(OnRankSelectListener listener){
		this.listener = listener;
	}
}
