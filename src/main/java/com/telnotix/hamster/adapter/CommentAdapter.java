/*
 * Binds each comment into a recycled row, again through a holder kept in the row's tag. The rank
 * string is turned by stars into a five-character line of filled and hollow stars. The shop's
 * reply line is shown only when reply content exists.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.goods.comment.CommentItem;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

/**
 * One row per goods comment: author, rank, time, the spec bought, the text and the shop's reply.
 */
public class CommentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CommentItem> comments;

	public CommentAdapter(Context context, ArrayList<CommentItem> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_comment, null);
			holder = new CommentHolder();
			holder.authorView = (TextView) convertView.findViewById(R.id.comment_author);
			holder.rankView = (TextView) convertView.findViewById(R.id.comment_rank);
			holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
			holder.attrView = (TextView) convertView.findViewById(R.id.comment_attr);
			holder.contentView = (TextView) convertView.findViewById(R.id.comment_content);
			holder.replyView = (TextView) convertView.findViewById(R.id.comment_reply);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		CommentItem comment = comments.get(position);
		holder.authorView.setText(comment.getAuthor());
		holder.rankView.setText(stars(comment.getRank()));
		holder.timeView.setText(comment.getAddTime());
		holder.attrView.setText(comment.getGoodsAttr());
		holder.contentView.setText(comment.getContent());
		// Visibility is set in both branches because a recycled row may have been hidden or shown
		// for the previous comment.
		if (TextUtils.isEmpty(comment.getReplyContent())) {
			holder.replyView.setVisibility(View.GONE);
		} else {
			holder.replyView.setVisibility(View.VISIBLE);
			// The reply reads as the replier's name, a full-width colon, then the text.
			holder.replyView.setText(comment.getReplyUsername() + "：" + comment.getReplyContent());
		}
		return convertView;
	}

	/**
	 * A rank of 1 to 5 as that many filled stars out of five.
	 */
	private String stars(String rank) {
		int n;
		try {
			// The parsed rank is clamped to 0..5. For example, "7" gives five filled stars and
			// "-1" gives none.
			n = Math.max(0, Math.min(5, Integer.parseInt(rank)));
		} catch (NumberFormatException e) {
			// A null or non-numeric rank makes parseInt throw NumberFormatException, which gives
			// five hollow stars.
			n = 0;
		}
		StringBuilder text = new StringBuilder();
		// The result is always five characters: n filled stars, then 5 - n hollow ones. For
		// example, "3" gives ★★★☆☆.
		for (int i = 0; i < 5; i++) {
			text.append(i < n ? "★" : "☆");
		}
		return text.toString();
	}

	class CommentHolder {
		private TextView authorView;
		private TextView rankView;
		private TextView timeView;
		private TextView attrView;
		private TextView contentView;
		private TextView replyView;
	}
}
