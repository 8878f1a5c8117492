/*
 * Binds ordered goods to rows of the orderdetails_item layout, showing a thumbnail, name,
 * attribute text, price and an "X n" quantity. Rows are recycled through a ViewHolder kept in the
 * view tag, and the top divider is hidden once, when a row is first inflated. A price that is
 * empty, that parses to zero or that already equals the fixed label string is replaced by that
 * label. Tapping a row opens TelnoTixOrderGoodsListActivity with the full goods list, so the
 * context must be an Activity.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixOrderGoodsListActivity;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceFormatter;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class OrderGoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	public ArrayList<TelnoTix_ORDER_GOODS_LIST> goodsList;
	public int position;

	public OrderGoodsAdapter(Context context, ArrayList<TelnoTix_ORDER_GOODS_LIST> goodsList, int position) {
		this.context = context;
		this.goodsList = goodsList;
		this.position = position;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int i) {
		return goodsList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int index, View view, ViewGroup viewgroup) {
		// On first use the layout is inflated and its children are cached in a new holder; a
		// recycled view supplies the holder from its tag instead.
		ViewHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.orderdetails_item, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) view.findViewById(R.id.order_item);
			holder.topDivider = view.findViewById(R.id.trade_item_top);
			// Hidden only at inflation; nothing here shows it again, so recycled rows keep it
			// hidden too.
			holder.topDivider.setVisibility(View.GONE);
			holder.bottomDivider = view.findViewById(R.id.trade_item_buttom);
			holder.image = (ImageView) view.findViewById(R.id.trade_body_image);
			holder.nameText = (TextView) view.findViewById(R.id.trade_body_text);
			holder.specText = (TextView) view.findViewById(R.id.trade_body_spec);
			holder.priceText = (TextView) view.findViewById(R.id.trade_body_total);
			holder.numText = (TextView) view.findViewById(R.id.trade_body_num);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The thumbnail goes through the project's ImageLoaderHelper, which takes the target view
		// first and the URL second.
		ImageLoaderHelper.getInstance().displayImage2(holder.image,
				goodsList.get(index).getImg().getThumb());
		holder.nameText.setText(goodsList.get(index).getName());
		holder.specText.setText(goodsList.get(index).getAttr());
		// TextUtils.isEmpty is tested first, so null or empty prices never reach parseFloatPrice.
		// Any price that parser reads as 0, or the label string itself, shows the label. For
		// example, an empty price shows the label, while a non-zero price string is shown
		// unchanged.
		String shop_price = goodsList.get(index).getFormated_shop_price();
		if (TextUtils.isEmpty(shop_price) || PriceFormatter.parseFloatPrice(shop_price) == 0
				|| shop_price.equals("免费")) {
			holder.priceText.setText("免费");
		} else {
			holder.priceText.setText(shop_price);
		}
		// The quantity gets an "X " prefix, so 3 shows as "X 3".
		holder.numText.setText("X " + goodsList.get(index).getGoods_number());
		// The listener is replaced on every bind so index matches the item now in the row. The
		// intent then receives the whole list, not the tapped entry.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.logInfo("goodid==" + goodsList.get(index).getGoods_id());
				Intent i = new Intent(context, TelnoTixOrderGoodsListActivity.class);
				i.putExtra("datalist", goodsList);
				context.startActivity(i);
				((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		return view;
	}

	/**
	 * Caches the child views of one inflated row, including both dividers, so lookups happen only
	 * once per row.
	 */
	class ViewHolder {
		private View topDivider;
		private View bottomDivider;
		private ImageView image;
		private TextView nameText;
		private TextView specText;
		private TextView priceText;
		private TextView numText;
		private LinearLayout layout;
	}
}
