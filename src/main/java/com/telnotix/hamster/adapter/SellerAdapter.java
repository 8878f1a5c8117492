/*
 * Lists shops, one row each with a banner image, name, notice and address, reusing rows through a
 * holder kept in the view's tag. Images go through the shared ImageLoaderHelper instance and the
 * name through a custom view. Tapping a row's layout opens the member detail screen for that shop,
 * passing its id, name, logo and notice as intent extras.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixAutoReturnView;
import com.telnotix.hamster.activity.TelnoTixMemberDetailActivity;
import com.telnotix.hamster.model.AdjSeller;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class SellerAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	private ArrayList<AdjSeller> sellers;

	public SellerAdapter(Context context, ArrayList<AdjSeller> sellers) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.sellers = sellers;
	}

	public int getCount() {
		return sellers.size();
	}

	public Object getItem(int position) {
		return sellers.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		SellerViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SellerViewHolder();
			convertView = inflater.inflate(R.layout.activity_member_sellter_item, parent, false);
			viewHolder.logoView = (ImageView) convertView.findViewById(R.id.sellter_list_img);
			// The name field is a custom view filled through setContent, not setText.
			viewHolder.nameView = (TelnoTixAutoReturnView)convertView.findViewById(R.id.sellter_list_name);
			viewHolder.inforView = (TextView) convertView.findViewById(R.id.sellter_list_infor);
			viewHolder.addressView = (TextView) convertView.findViewById(R.id.sellter_list_address);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.sellter_list_item);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SellerViewHolder) convertView.getTag();
		}
		// Final so that the click handler below captures the shop bound to this row at this bind.
		final AdjSeller seller = sellers.get(position);
		// The row shows the shop banner, while the detail page is given the logo.
		ImageLoaderHelper.getInstance().displayImage2(viewHolder.logoView, seller.getShop_banner_pic());
		Logger.logError("sadfasdfasfdas"+seller.getShop_banner_pic());
		viewHolder.nameView.setContent(seller.getSeller_name());
		viewHolder.inforView.setText(seller.getSeller_notice());
		viewHolder.addressView.setText(seller.getAddress());
		viewHolder.itemLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Extras are keyed "store_id", "title", "logo" and "notice"; the detail screen
				// must read them by these keys.
				Intent intent = new Intent(context, TelnoTixMemberDetailActivity.class);
				intent.putExtra("store_id", seller.getId());
				intent.putExtra("title", seller.getSeller_name());
				intent.putExtra("logo", seller.getSeller_logo());
				intent.putExtra("notice", seller.getSeller_notice());
				context.startActivity(intent);
			}
		});
		

		return convertView;
	}

	/**
	 * Cached child views of one shop row; filled once at inflation and reused when the row is
	 * recycled.
	 */
	class SellerViewHolder {
		public ImageView logoView;
		public TelnoTixAutoReturnView nameView;
		public TextView inforView;
		public TextView addressView;
		public LinearLayout itemLayout;
	}

}
