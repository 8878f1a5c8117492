/*
 * Binds a list of order comment entries to rows that show the goods thumbnail, name, spec and
 * price, plus an action button. The button's label and type code depend on whether the item has
 * been commented on and whether it has been shown. getView works out the type code, stores it back
 * on the entry with setType, and the button's click handler reads it back as the "type" extra for
 * TelnoTixCommentCreateActivity. Rows are recycled through a tagged ViewHolder, and the context
 * must be an Activity because the click handler casts it.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixCommentCreateActivity;
import com.telnotix.hamster.model.TelnoTix_ORDER_COMMENTS_LIST;
import com.telnotix.util.PriceFormatter;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {
	
	private Context context;

	/**
	 * getView only runs for rows that getCount reports, so a null list gives no rows at all.
	 */
	public ArrayList<TelnoTix_ORDER_COMMENTS_LIST> comments;
	
	private LayoutInflater inflater;
	
	/**
	 * Scratch value set anew on each getView call; it is copied into the entry with setType before
	 * any click reads it, so binding another row later does not change what an earlier row's
	 * button sends.
	 */
	private int commentType;
	
	Resources resources;
	
	public CommentListAdapter(Context context,ArrayList<TelnoTix_ORDER_COMMENTS_LIST> comments){
		this.context = context;
		this.comments = comments;
		inflater = LayoutInflater.from(context);
		resources = context.getResources();
	}
	
	@Override
	public int getCount() {
		
		return comments == null?0:comments.size();
	}

	@Override
	public Object getItem(int arg0) {
		return comments==null?null:comments.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return comments==null?0:arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		
		// Only when no recycled view is passed is the layout inflated and its children cached in
		// the tag; a reused view keeps old state, which is why each visibility choice below sets
		// both divider lines.
		if(view==null){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.order_details_comment, null);
			holder.goodsImage = (ImageView) view.findViewById(R.id.comment_goods_img);
			holder.goodsName = (TextView) view.findViewById(R.id.comment_goods_title);
			holder.goodsSpec = (TextView) view.findViewById(R.id.comment_goods_spec);
			holder.goodsPrice = (TextView) view.findViewById(R.id.comment_goods_price);
			holder.commentButton = (TextView)view.findViewById(R.id.comment_item_edit);
			holder.bottomLongLine = view.findViewById(R.id.comment_item_below_long);
			holder.bottomLine = view.findViewById(R.id.comment_item_below);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		// The final row swaps the short divider for the full-width one; with three entries,
		// positions 0 and 1 show the short line and position 2 shows the long one.
		if(position==comments.size()-1){
			holder.bottomLine.setVisibility(View.GONE);
			holder.bottomLongLine.setVisibility(View.VISIBLE);
		}
		else{
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.bottomLongLine.setVisibility(View.GONE);
		}
		
		ImageLoader.getInstance().displayImage(comments.get(position).getImg().getThumb(), holder.goodsImage);
		holder.goodsName.setText(comments.get(position).getGoods_name());
		holder.goodsSpec.setText(comments.get(position).getAttr());
		// A price that parses to zero is replaced by a fixed label; any other value is shown as
		// the raw price text.
		if(PriceFormatter.parseFloatPrice(comments.get(position).getGoods_price())==0){
			holder.goodsPrice.setText("免费");
		}
		else{
			holder.goodsPrice.setText(comments.get(position).getGoods_price());
		}
		
		holder.commentButton.setVisibility(View.VISIBLE);
		
		// The type code comes from two flags: not commented gives 1, commented but not shown gives
		// 2, and commented and shown gives 0. For example, is_commented 1 with is_showorder 0 sets
		// the show-order label and stores 2.
		if(comments.get(position).getIs_commented()==0){
			holder.commentButton.setText(resources.getString(R.string.comment_create));
			commentType = 1;
		}

		else{
			if(comments.get(position).getIs_showorder()==0){
				holder.commentButton.setText(resources.getString(R.string.comment_create_showorder));
				commentType = 2;
			}	
			else{
				holder.commentButton.setText(resources.getString(R.string.see_comment));
				commentType = 0;
			}
		}
		
		comments.get(position).setType(commentType);
		
		// Each bind replaces the listener, capturing this row's position; at click time it reads
		// the entry's current fields, including the stored type, and starts the activity for
		// result with request code 1.
		holder.commentButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,TelnoTixCommentCreateActivity.class);	
				intent.putExtra("rec_id", comments.get(position).getRec_id());
				intent.putExtra("goods_price", comments.get(position).getGoods_price());
				intent.putExtra("goods_name", comments.get(position).getGoods_name());
				intent.putExtra("goods_spec", comments.get(position).getAttr());
				intent.putExtra("type", comments.get(position).getType());
				intent.putExtra("goods_img", comments.get(position).getImg().getThumb());
				((Activity)context).startActivityForResult(intent, 1);
			}
		});
		
		return view;
	}
	
	class ViewHolder{
		private TextView goodsName;
		private TextView goodsSpec;
		private TextView goodsPrice;
		private ImageView goodsImage;
		private TextView commentButton;
		private View bottomLongLine;
		private View bottomLine;
	}

}
