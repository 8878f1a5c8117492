/*
 * Shows a list of goods with name, price pair, thumbnail and a quick-add button, and opens the
 * goods detail screen when a row is tapped. Each bind looks up the goods id in
 * cartController.allGoods to show the quantity already in the cart. It switches the add icon to
 * all_delete when stock is "0" or the cart count equals the stock. The add button either adds one
 * unit through addToCart or raises an existing entry's count through updateNumber, and it updates
 * the count label straight away. recId and cartNumber are fields shared by all rows and click
 * handlers, so each click sets recId and then clears it again.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.request.CartController;
import com.telnotix.component.view.TelnoTixAutoReturnView;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.GoodsInfo;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceFormatter;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<GoodsInfo> goods = new ArrayList<GoodsInfo>();
	private CartController cartController;
	/**
	 * Cart record id of the clicked goods, filled during a click's scan of cart entries and reset
	 * to null at the end of that click; null means no cart entry was found.
	 */
	private String recId;
	/**
	 * Cart quantity last seen for a goods. Both getView and the clicks write it; a click that
	 * finds an entry uses the value its own scan stored.
	 */
	private int cartNumber;

	public GoodsListAdapter(Context context, ArrayList<GoodsInfo> data, CartController cartController) {
		this.context = context;
		this.goods = data;
		this.cartController = cartController;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int location) {
		return goods.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only swaps the list; getCount, getItem and getView all read whichever list is current, and
	 * nothing here triggers a refresh.
	 */
	public void setGoods(ArrayList<GoodsInfo> goods) {
		this.goods = goods;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder viewHolder;
		final GoodsInfo goodsInfo = goods.get(position);
		if (convertView == null) {
			viewHolder = new GoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goodlist_good_item, null);
			viewHolder.noGoodsImage = (ImageView) convertView.findViewById(R.id.iv_promote_no_goods);
			viewHolder.addPromoteImage = (ImageView) convertView.findViewById(R.id.add_promote);
			viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goodlist_img);
			viewHolder.goodsName = (TelnoTixAutoReturnView) convertView.findViewById(R.id.goodlist_goodname);
			viewHolder.shopPrice = (TextView) convertView.findViewById(R.id.goodlist_shop_price);
			viewHolder.promotePrice = (TextView) convertView.findViewById(R.id.goodlist_promote_price);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.goodlist_item);
			viewHolder.savingText = (TextView) convertView.findViewById(R.id.tv_saving);
			viewHolder.mbLayout = (LinearLayout) convertView.findViewById(R.id.ll_goodlist_mb);
			
			// The strike-through flag is applied only at inflation and persists across recycling,
			// because no bind step clears it.
			viewHolder.promotePrice.getPaint().setAntiAlias(true);
			viewHolder.promotePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			viewHolder.topLine = convertView.findViewById(R.id.goodlist_top_line);
			viewHolder.marginLine = convertView.findViewById(R.id.goodlist_buttom_margin_line);
			viewHolder.bottomLine = convertView.findViewById(R.id.goodlist_buttom_line);
			viewHolder.goodsNumText = (TextView) convertView.findViewById(R.id.goods_num);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GoodsViewHolder) convertView.getTag();
		}

		viewHolder.goodsName.setContent(goodsInfo.getName());
		// Stock "0" shows the sold-out image and the all_delete icon. Any other value, including
		// null, restores both, which a recycled row needs.
		if (goodsInfo.getStock() != null && goodsInfo.getStock().equals("0")) {
			viewHolder.noGoodsImage.setVisibility(View.VISIBLE);
			viewHolder.addPromoteImage.setImageResource(R.drawable.all_delete);
		} else {
			viewHolder.noGoodsImage.setVisibility(View.GONE);
			viewHolder.addPromoteImage.setImageResource(R.drawable.add_goods);
		}
		
		// Looks for this goods id among cart entries to show its quantity. The goods id, and the
		// stock when it is not null, must be numeric strings, or parseInt throws.
		ArrayList<TelnoTix_GOODS_LIST> allgoods = cartController.allGoods;
		// Hidden first so that a recycled row never shows another goods' count when no cart entry
		// matches.
		viewHolder.goodsNumText.setVisibility(View.GONE);
		
		for (int i = 0; i < allgoods.size(); i++) {
			Logger.logError("购物车的商品id"+allgoods.get(i).getGoods_id());
			Logger.logError("分类的商品id"+goodsInfo.getId());
			if (allgoods.get(i).getGoods_id()==Integer.parseInt(goodsInfo.getId())) {				
				viewHolder.goodsNumText.setVisibility(View.VISIBLE);
				Logger.logError("商品的數量 ???????????????????????????"+allgoods.get(i).getGoods_number());
				cartNumber = allgoods.get(i).getGoods_number();
				viewHolder.goodsNumText.setText(""+cartNumber);	
				
				// When the cart count equals the stock, the icon becomes all_delete as it does for
				// zero stock; for example, stock "3" with 3 already in the cart.
				if (goodsInfo.getStock() != null && cartNumber == Integer.parseInt(goodsInfo.getStock())) {
					viewHolder.addPromoteImage.setImageResource(R.drawable.all_delete);
				}
				break;
			}else{
				viewHolder.goodsNumText.setVisibility(View.GONE);
			}
		}
		viewHolder.shopPrice.setText(goodsInfo.getPromotePrice());
		Log.e("库存不足",""+goodsInfo.getStock());
		
		String promotePrice = goodsInfo.getPromotePrice();
		String shopPrice = goodsInfo.getShopPrice();
		// A promote price counts only when it is non-empty, parses to non-zero and is not the free
		// label. In that case the main view shows it and the struck-through view shows the shop
		// price, so promote "8.00" with shop "10.00" shows 8.00 over a struck 10.00. Otherwise a
		// zero shop price shows the free label and the struck view shows the market price.
		if (!TextUtils.isEmpty(promotePrice) && PriceFormatter.parseFloatPrice(promotePrice) != 0f
				&& !promotePrice.equals("免费")) {
			viewHolder.shopPrice.setText(promotePrice);
			viewHolder.promotePrice.setText(shopPrice);
		} else {
			if (PriceFormatter.parseFloatPrice(shopPrice) == 0f) {
				viewHolder.shopPrice.setText("免费");
			} else {
				viewHolder.shopPrice.setText(shopPrice);
			}
			viewHolder.promotePrice.setText(goodsInfo.getMarketPrice());

		}


		viewHolder.mbLayout.setVisibility(View.GONE);

		// The first row shows the top line. The last row shows the bottom line instead of the
		// margin line, and the rows between show only the margin line. Each branch sets both
		// states because rows are recycled.
		if (position == 0) {
			viewHolder.topLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.topLine.setVisibility(View.GONE);
		}
		if (position == goods.size() - 1) {
			viewHolder.marginLine.setVisibility(View.GONE);
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.marginLine.setVisibility(View.VISIBLE);
			viewHolder.bottomLine.setVisibility(View.GONE);
		}

		// The listener is set again on every bind so that a recycled row opens its current goods.
		// The context must be an Activity for the transition call's cast.
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
				intent.putExtra("goods_id", goodsInfo.getId());
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		// A final copy of the holder, so the click handler can update this row's count label and
		// icon.
		final GoodsViewHolder holderRef = viewHolder;
		viewHolder.addPromoteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<TelnoTix_GOODS_LIST> allGoods = cartController.allGoods;
				Logger.logError("购物车商品数量"+allGoods.size());
				int goodsId=Integer.valueOf(goodsInfo.getId());
				Logger.logError("推荐列表的数据id"+goodsId);
				// Clicks on goods whose stock is "0" do nothing.
				if (goodsInfo.getStock() == null || !goodsInfo.getStock().equals("0")) {
					// With an empty cart there is nothing to scan, so one unit is added and "1" is
					// shown at once.
					if (allGoods.size() == 0) {
						cartController.addToCart(goodsInfo.getId(), null, 1, null, null);
						holderRef.goodsNumText.setVisibility(View.VISIBLE);
						holderRef.goodsNumText.setText("1");
						return;
					} else {
						// The scan has no break, so when several entries share the goods id, the
						// last one's record id and count are used.
						for (int i = 0; i < allGoods.size(); i++) {
								if (allGoods.get(i).getGoods_id()==goodsId) {
								recId = allGoods.get(i).getRec_id();
								cartNumber = allGoods.get(i).getGoods_number();
							}
						}
						// No matching entry was found, so one unit is added, as with an empty
						// cart.
						if (recId == null) {
							cartController.addToCart(goodsInfo.getId(), null, 1, null, null);
							holderRef.goodsNumText.setVisibility(View.VISIBLE);
							holderRef.goodsNumText.setText("1");
						}else{
							// Increments only below stock, or always when stock is null. For
							// example, stock "5" with 4 in the cart sends updateNumber(recId, 5),
							// shows "5", and switches to the all_delete icon.
							if (goodsInfo.getStock() == null || cartNumber < Integer.parseInt(goodsInfo.getStock())) {
								cartController.updateNumber(recId, cartNumber + 1, true);
								
								// The comparison is on text, so it matches only when the stock
								// string is written exactly as the plain decimal count.
								if ((""+(cartNumber+1)).equals(goodsInfo.getStock())) {									
									holderRef.addPromoteImage.setImageResource(R.drawable.all_delete);
								}

								holderRef.goodsNumText.setText("" + (cartNumber + 1));
								holderRef.goodsNumText.setVisibility(View.VISIBLE);
							}
						}
					}
					// Clearing recId here keeps the next click, which may be on another goods,
					// from reusing this entry's record id and updating the wrong cart line.
					recId = null;
				}

			}

		});

		// getImage() must return non-null for the thumbnail lookup.
		ImageLoaderHelper.getInstance().displayImage2(viewHolder.goodsImage, goodsInfo.getImage().getThumb());
		return convertView;
	}

	private class GoodsViewHolder {
		private ImageView goodsImage;
		private TextView goodsNumText;
		private TextView savingText; // 立减钱数
		private ImageView addPromoteImage;
		private ImageView noGoodsImage;

		private TelnoTixAutoReturnView goodsName;// 标题
		private TextView shopPrice; // 现价
		private TextView promotePrice;// 版面价格
		private LinearLayout itemLayout;
		private LinearLayout mbLayout;

		public View topLine;
		public View marginLine;
		public View bottomLine;
	}
}
