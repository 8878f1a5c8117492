/*
 * Shows search results from the location search library as rows of title and address, inflated
 * from R.layout.poi_item. The results list passed in is held by reference, not copied, so later
 * changes to it show up on the next getCount or getView. Rows are recycled through a ViewHolder
 * stored as the view's tag, and the divider is hidden only under the final result.
 */
package com.telnotix.hamster.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarix.android.lzxmf.R;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.List;

public class TelnoTixPOIAdapter extends BaseAdapter {
	private Context context;

	private List<SearchResultObject.SearchResultData> results;

	public TelnoTixPOIAdapter(Context context, List<SearchResultObject.SearchResultData> results) {
		this.context = context;
		this.results = results;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		// Delegates to getResult so both accessors return the same SearchResultData.
		return getResult(position);
	}

	public SearchResultObject.SearchResultData getResult(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SearchResultObject.SearchResultData poi = results.get(position);
		ViewHolder viewHolder;
		// New rows are inflated and get a holder saved in the tag; recycled rows reuse that holder
		// instead of searching for views again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.poi_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// With 5 results only position 4 hides poiBottomLine; every other position sets it
		// VISIBLE, undoing a GONE a recycled row may still carry.
		if (position == results.size() - 1) {
			viewHolder.poiBottomLine.setVisibility(View.GONE);
		} else {
			viewHolder.poiBottomLine.setVisibility(View.VISIBLE);
		}

		// title and address are read straight from the result's fields.
		viewHolder.tvPoiName.setText(poi.title);
		viewHolder.tvPoiAddress.setText(poi.address);
		
		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.tv_poi_name)
		TextView tvPoiName;
		@BindView(R.id.tv_poi_address)
		TextView tvPoiAddress;
		@BindView(R.id.poi_item)
		LinearLayout poiItem;
		@BindView(R.id.poi_bottom_line)
		View poiBottomLine;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
