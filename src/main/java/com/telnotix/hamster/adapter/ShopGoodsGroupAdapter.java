/*
 * Shows all goods in one ListView row. getCount is fixed at 1, and on each bind that row's
 * LinearLayout is cleared and refilled with one order_create_item view per goods entry. Tapping
 * the group opens TelnoTixShopGoodsActivity with the whole list as the "datalist" extra. data,
 * copy and shopGoods all refer to the list passed in, so changes to that list appear at the next
 * bind. The context must be an Activity.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixShopGoodsActivity;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.util.PriceFormatter;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShopGoodsGroupAdapter extends BaseAdapter {

	// Declare variables
	private Context context;

	View currentView;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	ArrayList<TelnoTix_GOODS_LIST> data = new ArrayList<TelnoTix_GOODS_LIST>();

	private ArrayList<TelnoTix_GOODS_LIST> copy;
	ArrayList<TelnoTix_GOODS_LIST> shopGoods;
	private LayoutInflater inflater;

	public ShopGoodsGroupAdapter(Context context,
			ArrayList<TelnoTix_GOODS_LIST> data) {
		this.data = data;
		this.context = context;
		copy = this.data;
		shopGoods = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// There is exactly one row even when the list is empty; that row then holds no item views
		// but still opens the goods screen on tap.
		int number = 1;
		return number;

	}

	@Override
	public Object getItem(int position) {
		return new Object();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final GroupHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_goods_group,
					null);
			holder = new GroupHolder();

			holder.goodsGroup = (LinearLayout) convertView
					.findViewById(R.id.goods_group);

			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();

		}

		// The row is cleared first because a recycled row still holds the item views from the
		// previous bind; without this, every goods entry would be appended again.
		holder.goodsGroup.removeAllViews();
		for (int i = 0; i < copy.size(); i++) {

			currentView = LayoutInflater.from(context).inflate(
					R.layout.order_create_item, null);
			ImageView imageView = (ImageView) currentView
					.findViewById(R.id.order_body_image);
			TextView nameView = (TextView) currentView
					.findViewById(R.id.trade_body_text);
			TextView attrView = (TextView) currentView
					.findViewById(R.id.trade_body_attr);
			TextView priceView = (TextView) currentView
					.findViewById(R.id.trade_body_total);
			TextView numView = (TextView) currentView
					.findViewById(R.id.trade_body_num);

			imageLoader.displayImage(copy.get(i).getImg().getThumb(), imageView);

			nameView.setText(copy.get(i).getGoods_name());

			// As in the other goods adapters, "0" or "0.00" shows 免费, any other number shows ¥
			// with PriceFormatter's output, and a non-numeric price throws NumberFormatException.
			float price = Float.parseFloat(copy.get(i).getGoods_price());
			if (price == 0) {
				priceView.setText("免费");
			} else {
				priceView.setText("¥"+
						PriceFormatter.formatPrice(copy.get(i).getGoods_price()));
			}
			attrView.setText(copy.get(i).getAttr());
			numView.setText("X " + copy.get(i).getGoods_number());
			holder.goodsGroup.addView(currentView);

		}

		holder.goodsGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						TelnoTixShopGoodsActivity.class);
				// The ArrayList goes through the Serializable overload of putExtra, so its
				// TelnoTix_GOODS_LIST elements must be serializable for the intent to be
				// delivered.
				intent.putExtra("datalist", shopGoods);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		// currentView is only a working reference for the loop above; clearing it stops the
		// adapter from holding on to the last inflated item view.
		currentView = null;
		return convertView;
	}

	class GroupHolder {

		private LinearLayout goodsGroup;

	}

}
