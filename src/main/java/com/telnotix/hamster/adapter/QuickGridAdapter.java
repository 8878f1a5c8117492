/*
 * Fills a grid of quick-entry cells, each showing an entry's name and an icon loaded through
 * ImageLoaderHelper, and reuses recycled cells through a tag-stored holder. Tapping a cell hands
 * the entry's url, extended with its name as a category_name parameter, to UrlRouter to open.
 * resolveUrl rewrites a token placeholder in a url using the session id from UserSession.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.QuickEntry;
import com.telnotix.hamster.model.UserSession;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.UrlRouter;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class QuickGridAdapter extends BaseAdapter {

	private ArrayList<QuickEntry> items;
	private Context context;

	public QuickGridAdapter(Context context, ArrayList<QuickEntry> contents) {
		this.context = context;
		this.items = contents;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int location) {
		return items.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuickViewHolder viewHolder;
		final QuickEntry quickEntry = items.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_quick_gridview_item, null);
			viewHolder = new QuickViewHolder();
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.new_quick_text);
			viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.new_quick_img);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.quick_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (QuickViewHolder) convertView.getTag();
		}

		viewHolder.titleText.setText(quickEntry.getName());
		ImageLoaderHelper.getInstance().displayImageWithType(viewHolder.iconImage, quickEntry.getImageUrl(), 9000);

		// The listener is set again on every bind so that a recycled cell opens its current entry.
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is appended as given, so url "list?cat=3" with name "Fruit" becomes
				// "list?cat=3&category_name=Fruit".
				UrlRouter.getInstance().openLink(context, quickEntry.getUrl() + "&category_name=" + quickEntry.getName());

			}
		});
		return convertView;
	}

	/**
	 * With a session id, "token=token" becomes "token=" followed by the sid. Without one,
	 * "?token=token" is removed, so "page?token=token" becomes "page". The result is logged before
	 * it is returned.
	 */
	private String resolveUrl(String originalUrl) {
		String url;
		if (!TextUtils.isEmpty(UserSession.getInstance().getSid())) {
			url = originalUrl.replace("token=token", "token=" + UserSession.getInstance().getSid());
		} else {
			url = originalUrl.replace("?token=token", "");
		}

		Logger.logInfo("initurl==" + url);
		return url;
	}

	private class QuickViewHolder {
		private TextView titleText;
		private ImageView iconImage;
		private LinearLayout itemLayout;
	}

}
