/*
 * Binds goods items to a recycler list through BaseRecyclerAdapter's hooks: newViewHolder builds a
 * GoodsViewHolder and bindData fills it and wires the image tap. Image taps go, with the row's
 * position, to the listener set through setItemClickListener.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.util.BaseRecyclerAdapter;
import com.telnotix.util.BaseViewHolder;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.lzxmf.R;

import java.util.List;

public class GoodsListAdapter2 extends BaseRecyclerAdapter<TelnoTix_GOODS_LIST> {

	private String sourceTag;

	private OnItemActionListener actionListener;

	public GoodsListAdapter2(Context context, List<TelnoTix_GOODS_LIST> list, int layouId, String sourceTag) {
		super(context, list, layouId);
		this.sourceTag = sourceTag;
	}

	@Override
	public BaseViewHolder newViewHolder(View itemView, int itemType) {
		return new GoodsViewHolder(itemView);
	}

	public void setActionListener(OnItemActionListener actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	public void bindData(Context context, final int position, BaseViewHolder baseViewHolder) {
		GoodsViewHolder holder = (GoodsViewHolder) baseViewHolder;
		// Logs every item as it is bound.
		TelnoTix_GOODS_LIST item = (TelnoTix_GOODS_LIST) getItem(position);
		Log.e("TelnoTix_GOODS_LIST===", ""+item.toString());

		holder.bindGoods(context, item, position);
		// A new handler is set on each bind, so the position it reports is always the row's
		// current one.
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				itemClickListener.onItemClick(view, position);
			}
		});
	}

	/**
	 * Holds the image, price and count views, looked up once in initViews.
	 */
	class GoodsViewHolder extends BaseViewHolder {

		private ImageView imageView;

		private TextView priceView;
		
		private TextView numberView;

		public GoodsViewHolder(View view) {
			super(view);
		}

		@Override
		protected void initViews(View itemView) {
			imageView = (ImageView) itemView.findViewById(R.id.iv_detail);
			priceView = (TextView) itemView.findViewById(R.id.tv_good_price);
			numberView = (TextView) itemView.findViewById(R.id.goods_nums);

		}

		protected void bindGoods(final Context context, TelnoTix_GOODS_LIST goodsInfo, final int position) {

			// Only positions 0 through 7 get image, price and count filled in; for position 8 and
			// later this method sets nothing.
			if (position <= 7) {
				Log.e("goods_list++", "goods_list++");
				ImageLoaderHelper.getInstance().displayImage2(imageView, goodsInfo.getImg().getThumb());
				priceView.setText(goodsInfo.getFormated_goods_price());

			
					// The count view is made visible each time it is filled.
					numberView.setVisibility(View.VISIBLE);
					numberView.setText(goodsInfo.getGoods_number()+"");
					
			}

		}

	}

	/**
	 * The only callback that image taps in this adapter are sent to.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);

	}

	public interface OnItemActionListener {
		void onItemClick(View view, int position);

		void onItemAction(View view, int position);
	}

	/**
	 * Set through setItemClickListener; bindData's image handler calls it on each tap.
	 */
	private OnItemClickListener itemClickListener = null;

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
