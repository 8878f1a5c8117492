/*
 * Adapts one shop's list of TelnoTix_SELLER_GOODS to rows of a nested list. Each row shows the
 * good's thumbnail image, its name, and its shop price in the tv_distance text view. Rows are
 * recycled through a ButterKnife-bound ViewHolder stored in the view tag. A listener can be stored
 * through setListener, and OnGoodsClickListener declares a click callback taking a view and a
 * position.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.location.adapter.TelnoTixSellerListAdapter;
import com.telnotix.hamster.model.TelnoTix_SELLER_GOODS;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.lzxmf.R;

import java.util.List;

public class TelnoTixNewSearchChildAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference. The parent adapter passes a freshly built list for each shop row, so this
	 * adapter does not see later changes to the shop's own goods list.
	 */
	private List<TelnoTix_SELLER_GOODS> goods;
	private TelnoTixSellerListAdapter.OnItemClickListener listener = null;


	public TelnoTixNewSearchChildAdapter(Context context, List<TelnoTix_SELLER_GOODS> goods) {
		super();
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final TelnoTix_SELLER_GOODS item = goods.get(position);

		ViewHolder holder;
		// A recycled row reuses the holder from its tag and only has its three views refilled
		// below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.act_new_search_child_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.e("","");
		ImageLoaderHelper.getInstance().displayImage2(holder.shop_img, item.getImg().getThumb());
		holder.tv_shop_name.setText(item.getName());
		holder.tv_distance.setText(item.getShop_price());

		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.shop_img)
		ImageView shop_img;
		@BindView(R.id.tv_shop_name)
		TextView tv_shop_name;
		@BindView(R.id.tv_distance)
		TextView tv_distance;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public void setListener(TelnoTixSellerListAdapter.OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnGoodsClickListener {
		void onItemClick(View view, int position);
	}

}
