/*
 * Lists saved search keywords and, on tap, sends the tapped keyword with a default filter
 * serialized as JSON to another screen. The source string set at construction picks that screen:
 * "home" targets TelnoTixNewSearchActivity, "category" targets TelnoTixGoodsListActivity, and any
 * other value makes a tap do nothing. If the hosting activity was opened with an activity_name
 * extra naming that target, the intent goes back as a result and the host finishes. Otherwise the
 * target is started fresh. The context must be an Activity, because it is cast to one on every
 * tap.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixNewSearchActivity;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

import org.json.JSONException;

public class SearchHistoryAdapter extends BaseAdapter {
	
	public ArrayList<String> historyList;
	private LayoutInflater inflater;
	private Context context;
	private String source;
	
	public SearchHistoryAdapter(ArrayList<String> historyList, Context context, String source) {
		this.historyList = historyList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.source = source;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, and so does a list whose first entry is the empty string. A
		// non-null list must hold at least one entry, because get(0) is read before size.
		if (historyList == null || "".equals(historyList.get(0))) {
			return 0;
		}
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final String keyword = historyList.get(position);
		SearchHistoryHolder holder = null;
		if (convertView == null) {
			holder = new SearchHistoryHolder();
			convertView = inflater.inflate(R.layout.search_history_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.history_name);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.search_item);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryHolder) convertView.getTag();
		}
		
		holder.nameView.setText(keyword);
		// A new listener is set on every bind, so a recycled row reports the position it was bound
		// to most recently.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				try {
					// If serialization fails, the stack trace is printed and the intent goes out
					// without a filter extra.
					intent.putExtra("filter", new TelnoTix_FILTER().toJson().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				intent.putExtra("keywords", historyList.get(position).toString());
				// source must not be null, because equals is called on it directly.
				if (source.equals("home")) {
					// When the host was launched for a search result, it hands the intent back
					// through setResult and slides out to the left. This avoids stacking a second
					// search screen.
					if (((Activity)context).getIntent().getStringExtra("activity_name") != null && ((Activity)context).getIntent().getStringExtra("activity_name").equals(TelnoTixNewSearchActivity.class.getName())) {
						((Activity)context).setResult(Activity.RESULT_OK, intent);
						((Activity)context).finish();
						((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					} else {
						intent.setClass(context, TelnoTixNewSearchActivity.class);
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				} else if (source.equals("category")) {
					// The same return-or-start choice as the home branch, keyed on the goods list
					// activity's class name.
					if (((Activity)context).getIntent().getStringExtra("activity_name") != null && ((Activity)context).getIntent().getStringExtra("activity_name").equals(TelnoTixGoodsListActivity.class.getName())) {
						((Activity)context).setResult(Activity.RESULT_OK, intent);
						((Activity)context).finish();
						((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					} else {
						intent.setClass(context, TelnoTixGoodsListActivity.class);
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
					}
				}
			}
		});
		
		
		return convertView;
	}
	
	class SearchHistoryHolder {
		TextView nameView;
		LinearLayout itemLayout;
	}
}
