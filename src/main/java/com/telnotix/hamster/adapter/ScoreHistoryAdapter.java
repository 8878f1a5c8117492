/*
 * Fills a ListView with points-change records. Each row shows the change description, the change
 * time after a 使用时间 label, the points amount and the seller logo, loaded through the Universal
 * Image Loader singleton. The adapter holds the list reference it was given, so the caller must
 * call notifyDataSetChanged after changing that list.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.PointsChangeLog;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ScoreHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<PointsChangeLog> scores;

	public ScoreHistoryAdapter(Context context,
			ArrayList<PointsChangeLog> scores) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.scores = scores;
	}

	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int position) {
		return scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ScoreHolder holder;
		// A recycled row already carries its ScoreHolder as its tag, so the findViewById lookups
		// run only when a row is first inflated, not on every bind.
		if (view == null) {
			holder = new ScoreHolder();
			
			// Passing the parent with attachToRoot false gives the row layout params from the
			// ListView, while the ListView itself does the attaching.
			view = inflater.inflate(R.layout.activity_my_score_item, parent, false);

			holder.nameView = (TextView) view.findViewById(R.id.shop_name);
			holder.timeView = (TextView) view.findViewById(R.id.time);

			holder.scoreView = (TextView) view.findViewById(R.id.num_score);
			
			holder.imageView = (ImageView) view.findViewById(R.id.sshop_img);
			
			view.setTag(holder);
		} else {
			holder = (ScoreHolder) view.getTag();
		}
		
		// The text fields are set on every call, because a recycled view still shows the values of
		// whichever position it was last bound to.
		PointsChangeLog score = scores.get(position);
		holder.nameView.setText(score.getChangeDesc());
		holder.timeView.setText("使用时间:"+score.getChangeTime());
		holder.scoreView.setText(score.getPayPoints());
		
		ImageLoader.getInstance().displayImage(score.getSellerLogo(),holder.imageView);

		return view;
	}

	class ScoreHolder {
		private TextView nameView;
		private TextView timeView;
		private TextView scoreView;
		private ImageView imageView;
	}

}
