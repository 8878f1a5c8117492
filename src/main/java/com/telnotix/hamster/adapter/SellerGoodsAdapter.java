/*
 * Binds seller goods into a RecyclerView through BaseRecyclerAdapter. newViewHolder creates a
 * SellerGoodsHolder, whose initViews finds the thumbnail and price views, and bindData fills them
 * for each position. Only taps on the price text are reported, through the optional
 * ItemClickListener given to setItemClickListener. onItemLongClick is never called from this
 * adapter.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_SELLER_GOODS;
import com.telnotix.util.BaseRecyclerAdapter;
import com.telnotix.util.BaseViewHolder;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;
import java.util.List;

public class SellerGoodsAdapter extends BaseRecyclerAdapter<TelnoTix_SELLER_GOODS> {

	/**
	 * Null until setItemClickListener is called; while it is null, taps are ignored.
	 */
	private ItemClickListener itemClickListener;

	public static interface ItemClickListener {
		public void onItemClick(View view, int position);

		public void onItemLongClick(View view, int position);
	}

	private List<TelnoTix_SELLER_GOODS> goodsList = new ArrayList<TelnoTix_SELLER_GOODS>();

	public SellerGoodsAdapter(Context context, List<TelnoTix_SELLER_GOODS> list,
			int layoutid) {
		super(context, list, layoutid);
		// goodsList holds the list passed in, and bind checks positions against it.
		goodsList = list;
	}

	@Override
	public BaseViewHolder newViewHolder(View convertView, int viewType) {
		return new SellerGoodsHolder(convertView);
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void bindData(Context context, final int position,
			BaseViewHolder helper) {
		final SellerGoodsHolder sellerGoodsHolder = (SellerGoodsHolder) helper;
		// getItem(position) comes from BaseRecyclerAdapter and supplies the entity that fills the
		// thumbnail and price.
		sellerGoodsHolder.bind(context, getItem(position), position);

		// 事件监听
		sellerGoodsHolder.priceView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					// The holder's layout position is read when the click happens, rather than the
					// position captured at bind time.
					int position = sellerGoodsHolder.getLayoutPosition();
					itemClickListener.onItemClick(v, position);
				}
			}
		});
	}

	class SellerGoodsHolder extends BaseViewHolder {

		private ImageView thumbView;

		private TextView priceView;

		public SellerGoodsHolder(View view) {
			super(view);
		}

		@Override
		protected void initViews(View view) {
			thumbView = (ImageView) view.findViewById(R.id.iv_detail);

			priceView = (TextView) view.findViewById(R.id.tv_good_price);
		}

		protected void bind(Context context, TelnoTix_SELLER_GOODS entity,
				final int position) {
			if (position <= goodsList.size()) {

				ImageLoaderHelper.getInstance().displayImage2(thumbView,
						entity.getImg().getThumb());

				priceView.setText(entity.getShop_price());
			}
		}

	}

}
