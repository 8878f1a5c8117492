/*
 * Shows a single-choice list of labels held in string maps. A status of "1" marks the chosen row
 * with red text and a visible icon; any other value gives dark text and a hidden icon. A click
 * clears every status, marks the tapped row and redraws the list. It then reports the
 * constructor's group position and the tapped row index to the listener.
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
import java.util.HashMap;

public class RankAdapter extends BaseAdapter {
	
	public final String keyText = "text";
	public final String keyStatus = "status";
	
	private Context context;
	private ArrayList<HashMap<String, String>> items ;

	private OnRankItemClickListener listener;
	/**
	 * Group index from the constructor; getView's parameter shadows it, so the click handler
	 * reaches it as RankAdapter.this.position.
	 */
	private int position = 0;
	
	public RankAdapter(Context context,ArrayList<HashMap<String, String>> items,int position){
		this.position = position;
		this.context = context;
		this.items = items;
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

	public View getView(final int position, View view, ViewGroup arg2) {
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
		
		holder.label.setText(items.get(position).get(keyText));
		
		// Every map must hold a status value, since equals is called on it.
		if(items.get(position).get(keyStatus).equals("1")){
			holder.label.setTextColor(Color.parseColor("#FF3333"));
			holder.statusIcon.setVisibility(View.VISIBLE);
		}else{
			holder.label.setTextColor(Color.parseColor("#333333"));
			holder.statusIcon.setVisibility(View.INVISIBLE);
		}
		
		holder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// clearStatus has already set the tapped row to 0 before this check, so the else
				// branch runs and the tapped row ends up the only one set to 1.
				clearStatus();
				if(items.get(position).get(keyStatus).equals("1")){
					items.get(position).put(keyStatus,"0");
				}else{
					items.get(position).put(keyStatus,"1");
				}
				notifyDataSetChanged();
				if(listener!=null){
					listener.onRankItemClick(RankAdapter.this.position, position);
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
	
	public interface OnRankItemClickListener{
		public void onRankItemClick(int groupPosition,int itemPosition);
	}
	
	public void setOnRankItemClickListener(OnRankItemClickListener listener){
		this.listener = listener;
	}
}
