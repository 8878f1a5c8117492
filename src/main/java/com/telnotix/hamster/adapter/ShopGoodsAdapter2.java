/*
 * Lists goods entries as ListView rows, each with a thumbnail, name, attributes, the quantity
 * after "X " and a price. A price that parses to zero shows as 免费. Any other price is passed
 * through PriceFormatter and shown after the ¥ sign. The adapter reads the list it was given in
 * place.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.util.PriceFormatter;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShopGoodsAdapter2 extends BaseAdapter  {
	
	// Declare variables
	private Context context;
	private LayoutInflater inflater;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private ArrayList<TelnoTix_GOODS_LIST> goodsList;
	public ShopGoodsAdapter2(Context context, ArrayList<TelnoTix_GOODS_LIST>data) {
		this.context = context;
		this.goodsList = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ShopGoodsHolder holder;
		if (view == null) {
			// Because the row is inflated with a null parent, the root layout params in
			// shopgoods_item are not applied.
			view = inflater.inflate(R.layout.shopgoods_item, null);
			holder = new ShopGoodsHolder();
			
			holder.itemLayout = (LinearLayout) view.findViewById(R.id.shopgoods_item);
			holder.bottomView = view.findViewById(R.id.shopgoods_item_buttom);
			
			holder.imageView = (ImageView) view.findViewById(R.id.shopgoods_body_image);
			holder.nameView = (TextView) view.findViewById(R.id.shopgoods_body_text);
			holder.attrView = (TextView) view.findViewById(R.id.shopgoods_attr);
			holder.priceView = (TextView) view.findViewById(R.id.shopgoods_body_total);
			holder.numView = (TextView) view.findViewById(R.id.shopgoods_body_num);
			holder.clickLayout = (LinearLayout) view.findViewById(R.id.shopgoods_item);
			
			// The holder is stored as the view's tag, so a recycled view skips the findViewById
			// lookups.
			view.setTag(holder);
		} else {
			holder = (ShopGoodsHolder) view.getTag();
		}
		
		imageLoader.displayImage(goodsList.get(position).getImg().getThumb(), holder.imageView);
		holder.nameView.setText(goodsList.get(position).getGoods_name());
		holder.attrView.setText(goodsList.get(position).getAttr());
		holder.priceView.setText(goodsList.get(position).getGoods_price());
		holder.numView.setText("X "+goodsList.get(position).getGoods_number());
		
		// The price string must parse as a float; a non-numeric value throws NumberFormatException
		// while the row is being bound. For example, "0.00" parses to 0 and shows 免费, while "12.5"
		// shows ¥ followed by PriceFormatter's output.
		float price = Float.parseFloat(goodsList.get(position).getGoods_price());
		if (price == 0) {
			holder.priceView.setText("免费");
		} else {
			holder.priceView.setText("¥"+PriceFormatter.formatPrice(goodsList.get(position).getGoods_price()));
		}
		
		return view;
	}
	
	class ShopGoodsHolder {
		private LinearLayout itemLayout;
		private View bottomView;
		private ImageView imageView;
		private TextView nameView;
		private TextView attrView;
		private TextView priceView;
		private TextView numView;
		private LinearLayout clickLayout;
		
		
	}

	

	
}
