/*
 * Fills help cells that show a title, an icon and divider lines, recycling rows through a tagged
 * ViewHolder. Divider visibility depends on position: only the first row shows the top line, and
 * the last row shows the end line in place of the middle one. Each bind registers a fresh click
 * listener on the row container, which reads the entry at tap time, so the list's contents at that
 * moment decide the extras sent.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixInfoWebActivity;
import com.telnotix.hamster.model.TitledImage;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

/**
 * Help entries, each with an icon and a title. Tapping an entry opens TelnoTixInfoWebActivity with
 * that entry's id and title.
 */
public class HelpAdapter extends BaseAdapter{

	public ArrayList<TitledImage> items = new ArrayList<TitledImage>();
	private Context context;
	
	public HelpAdapter(Context context,ArrayList<TitledImage> items){
		this.items = items;
		this.context = context;
		// The list size is logged at construction, so the list must not be null here.
		Log.e("adpter数据大小", ""+this.items.size());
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
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.mine_my_helpcell, null);
			viewHolder.title = (TextView) view.findViewById(R.id.shopinfo_content);
			viewHolder.container = (LinearLayout)view.findViewById(R.id.shopinfo_item);
			viewHolder.icon = (ImageView)view.findViewById(R.id.iv_shopinfo);
			viewHolder.firstLine=(View)view.findViewById(R.id.info_first_line);
			viewHolder.endLine = view.findViewById(R.id.info_end_line);
			viewHolder.middleLine = view.findViewById(R.id.info_middle_line_top);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// With a single entry both position checks match, so that one row shows the first line and
		// the end line but not the middle one.
		if (position == 0) {

			viewHolder.firstLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.firstLine.setVisibility(View.GONE);
		}
		
		if (position == items.size()-1) {
			viewHolder.middleLine.setVisibility(View.GONE);
			viewHolder.endLine.setVisibility(View.VISIBLE);
			
		} else {
			viewHolder.middleLine.setVisibility(View.VISIBLE);
			viewHolder.endLine.setVisibility(View.GONE);
		}
		
		viewHolder.title.setText(items.get(position).getTitle());
		Logger.logInfo("===="+items.get(position).getTitle());
		// The icon is loaded through ImageLoaderHelper with the fixed type value 9002, passed as
		// given.
		ImageLoaderHelper.getInstance().displayImageWithType(viewHolder.icon, items.get(position).getImage(), 9002);
		
		viewHolder.container.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Logger.logInfo("===="+items.get(position).getId());
				Logger.logInfo("===="+items.get(position).getTitle());
				Intent intent = new Intent(context, TelnoTixInfoWebActivity.class);
				intent.putExtra("id", items.get(position).getId());
				intent.putExtra("title", items.get(position).getTitle());
				// The transition override runs after startActivity and casts the context, so the
				// context must be an Activity.
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		
		return view;
	}
	
	class ViewHolder{
		
		LinearLayout container;
		TextView title;
		ImageView icon;
		
		View middleLine,firstLine,endLine;
	}

}
