/*
 * Lists related goods in the same row layout as the goods list: a name, a thumbnail, a current
 * price and a struck-through market price, with a tap opening the goods detail screen. The current
 * price is the promote price when it is set and not "0", otherwise the shop price. The market
 * price is hidden when the shop price is the free label. Rows are recycled through a tag-stored
 * holder, so every bind sets each visibility it changes.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixAutoReturnView;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_RELATED_GOOD;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.lzxmf.R;

import java.util.List;

public class RelatedGoodsAdapter extends BaseAdapter {

	/**
	 * Public and replaceable through setRelatedGoods; neither triggers a refresh, and click
	 * handlers read from whichever list is current at the moment of the tap.
	 */
	public List<TelnoTix_RELATED_GOOD> relatedGoods;
	private Context context;

	public RelatedGoodsAdapter(Context context, List<TelnoTix_RELATED_GOOD> goods) {
		this.context = context;
		this.relatedGoods = goods;
	}

	public void setRelatedGoods(List<TelnoTix_RELATED_GOOD> relatedGoods) {
		this.relatedGoods = relatedGoods;
	}

	@Override
	public int getCount() {
		return relatedGoods.size();
	}

	@Override
	public Object getItem(int location) {
		return relatedGoods.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		RelatedGoodsViewHolder viewHolder;
		
		if (convertView == null) {
			viewHolder = new RelatedGoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goodlist_good_item, null);
			viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.goodlist_img);
			viewHolder.goodsName = (TelnoTixAutoReturnView) convertView.findViewById(R.id.goodlist_goodname);
			viewHolder.shopPriceText = (TextView) convertView.findViewById(R.id.goodlist_shop_price);
			viewHolder.marketPriceText = (TextView) convertView.findViewById(R.id.goodlist_promote_price);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.goodlist_item);
			// The strike-through is applied once at inflation and kept across recycling.
			viewHolder.marketPriceText.getPaint().setAntiAlias(true);
			viewHolder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			viewHolder.topLine = convertView.findViewById(R.id.goodlist_top_line);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (RelatedGoodsViewHolder) convertView.getTag();
		}
		viewHolder.goodsName.setContent(relatedGoods.get(position).getGood_name());
		// Only the exact text "0" counts as no promotion, so "0.00" is shown as the price. A null
		// promote price with shop "12.00" shows "12.00".
		if (relatedGoods.get(position).getPromote_price()!=null && !"0".equals(relatedGoods.get(position).getPromote_price())) {
			viewHolder.shopPriceText.setText(relatedGoods.get(position).getPromote_price());
		}else {
			viewHolder.shopPriceText.setText(relatedGoods.get(position).getShop_price());
		}
		// INVISIBLE, unlike GONE, keeps the view's space, so the row layout does not shift when a
		// free item hides its market price.
		if ("免费".equals(relatedGoods.get(position).getShop_price())) {
			viewHolder.marketPriceText.setVisibility(View.INVISIBLE);
		}else {
			viewHolder.marketPriceText.setVisibility(View.VISIBLE);
			viewHolder.marketPriceText.setText(relatedGoods.get(position).getMarket_price());
		}
		
		viewHolder.marketPriceText.setText(relatedGoods.get(position).getMarket_price());
		// Both branches set the line because rows are recycled.
		if(position==0){// 第一条商品显示顶部线条
			viewHolder.topLine.setVisibility(View.VISIBLE);
		}else{
			viewHolder.topLine.setVisibility(View.GONE);
		}
		
		// position is final and is read when the tap happens, so the tap opens whichever item sits
		// at that index in the current list. The context must be an Activity for the transition
		// call's cast.
		viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
				intent.putExtra("goods_id", relatedGoods.get(position).getId());
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
		// getImg() must return non-null for the thumbnail lookup.
		ImageLoaderHelper.getInstance().displayImage2(viewHolder.goodsImage, relatedGoods.get(position).getImg().getThumb());
		return convertView;
	}

	class RelatedGoodsViewHolder {
		private ImageView goodsImage;
		private TelnoTixAutoReturnView goodsName;// 标题
		private TextView shopPriceText; // 现价
		private TextView marketPriceText; // 版面价格
		private LinearLayout itemLayout;

		public View topLine;
	}

}
