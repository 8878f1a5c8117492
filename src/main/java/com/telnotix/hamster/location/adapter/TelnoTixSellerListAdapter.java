/*
 * Fills seller rows from a list of TelnoTix_SHOPDATA: logo, name, distance, trading time, notice,
 * a self-managed badge, a current-seller badge and a horizontal strip of the seller's goods. Each
 * getView reads the stored seller id from the "location" preferences, keeping selectedSellerId
 * equal to the last value read. Taps on the row or the category area go to the OnItemClickListener
 * set from outside. A tap on a goods item saves that seller as the current one and then either
 * switches the main screen's tab or posts an event and opens the main screen, depending on
 * sourceType.
 */
package com.telnotix.hamster.location.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.adapter.SellerGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_SELLER_GOODS;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.util.GeoUtils;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.Attribute;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TelnoTixSellerListAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<TelnoTix_SHOPDATA> shops;
	/**
	 * Rewritten from preferences on every getView, so getSelectedSellerId returns whatever was
	 * read while drawing the latest row, or null before any row is drawn.
	 */
	private String selectedSellerId;
	private String sourceType; //"home":首页  "seller"：商家
	/**
	 * Stays null until setOnItemClickListener is called; the click handlers check for null and do
	 * nothing in that case.
	 */
	private OnItemClickListener listener = null;

	public interface OnItemClickListener {
		void onItemClick(View v, int position);
	}

	public TelnoTixSellerListAdapter(Context context, ArrayList<TelnoTix_SHOPDATA> shops, String sourceType) {
		this.context = context;
		this.shops = shops;
		this.sourceType = sourceType;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return getShop(position);
	}

	public TelnoTix_SHOPDATA getShop(int position) {
		return shops.get(position);
	}
	
	public String getSelectedSellerId(){
		return selectedSellerId;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions and are not stable when the shop list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final TelnoTix_SHOPDATA shopdata = shops.get(position);
		ViewHolder viewHolder;
		// Fresh rows are inflated and get a ViewHolder saved as the tag; recycled rows take the
		// holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.seller_list_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The last row shows the full bottomLine and hides the margin line, while every other row
		// does the reverse; both branches set both views because a recycled row keeps its old
		// visibility.
		if (position == shops.size() - 1) {
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
			viewHolder.bottomMarginLine.setVisibility(View.GONE);
		} else {
			viewHolder.bottomLine.setVisibility(View.GONE);
			viewHolder.bottomMarginLine.setVisibility(View.VISIBLE);
		}
		
		//显示图片
		ImageLoaderHelper.getInstance().displayImage2(viewHolder.ivSeller, shopdata.getSeller_logo());
		
		viewHolder.tvSellerName.setText(shopdata.getSeller_name());
		// The raw distance is turned into display text by GeoUtils.formatDistance.
		viewHolder.tvSellerDistance.setText(GeoUtils.formatDistance(shopdata.getDistance()));
		String fullAddress = shopdata.getSeller_city() + shopdata.getSeller_district() + shopdata.getSeller_address();
		viewHolder.tv_seller_time.setText(shopdata.getLabel_trade_time());
		
		viewHolder.tv_seller_infor.setText(shopdata.getSeller_notice());
		// The badge appears only when the manage mode equals "self", and is hidden otherwise so a
		// reused row does not keep it.
		if (shopdata.getManage_mode().equals("self")) {
			viewHolder.tvSellerManageMode.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvSellerManageMode.setVisibility(View.GONE);
		}
		
		// Reads the current seller id under key "seller_id" in the "location" preferences; the
		// goods click handler below writes this key, so the badge moves to that seller the next
		// time rows are drawn.
		selectedSellerId = PreferenceUtil.getString(context, "location", "seller_id");
		if (selectedSellerId.equals(shopdata.getId())) {
			viewHolder.tvSellerSelectNow.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvSellerSelectNow.setVisibility(View.GONE);
		}
		
		//点击事件
		viewHolder.llSellerItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) listener.onItemClick(view, position);
			}
		});
		//添加到点击事件
		viewHolder.ll_goods_category.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener !=null) listener.onItemClick(v,position);
			}
		});
		//设置分类商品
		final ArrayList<TelnoTix_SELLER_GOODS> seller_goods = shopdata.getSeller_goods();
		// Only shops with at least one goods item get a layout manager and adapter; a new
		// SellerGoodsAdapter is built on every bind.
		if (seller_goods.size() > 0) {
			LinearLayoutManager llm = new LinearLayoutManager(context);
			llm.setOrientation(LinearLayoutManager.HORIZONTAL);
			viewHolder.rlv_seller_goods.setLayoutManager(llm);
			final SellerGoodsAdapter sellerGoodsAdapter = new SellerGoodsAdapter(context, seller_goods,R.layout.activity_seller_goods_img);
			viewHolder.rlv_seller_goods.setAdapter(sellerGoodsAdapter);
			sellerGoodsAdapter.setItemClickListener(new SellerGoodsAdapter.ItemClickListener() {
				@Override
				public void onItemClick(View v, int pos) {
					// Saving the id and name first means the destination screen can read the newly
					// chosen seller from preferences.
					PreferenceUtil.putString(context, "location", "seller_id", shopdata.getId());
					PreferenceUtil.putString(context, "location", "seller_name", shopdata.getSeller_name());
					// "home" casts context to TelnoTixMainActivity and selects tab 2, so this path
					// needs the adapter to be created with that activity as context. "seller"
					// posts an Attribute with an empty string on the default EventBus and starts
					// TelnoTixMainActivity. Any other sourceType only saves the preferences.
					if (sourceType.equals("home")) {
						((TelnoTixMainActivity) context).tabController.selectTab(2);
					}else if (sourceType.equals("seller")){
						Attribute attribute = new Attribute("");
						EventBus.getDefault().post(attribute);
						Intent mintent = new Intent(context,TelnoTixMainActivity.class);
						context.startActivity(mintent);

					}

				}

				@Override
				public void onItemLongClick(View v, int pos) {
				}
			});
		} else {
			// Clearing the adapter stops a recycled row from showing the previous shop's goods
			// when this shop has none.
			viewHolder.rlv_seller_goods.setAdapter(null);
		}

		return convertView;
	}

	/**
	 * Replaces any earlier listener; both the row and the category area report through this single
	 * listener.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	static class ViewHolder {
		@BindView(R.id.ll_seller_item)
		LinearLayout llSellerItem;
		@BindView(R.id.top_line)
		View topLine;
		@BindView(R.id.bottom_line)
		View bottomLine;
		@BindView(R.id.bottom_margin_line)
		View bottomMarginLine;
		@BindView(R.id.iv_seller)
		TelnoTixCircleImage ivSeller;
		@BindView(R.id.tv_seller_name)
		TextView tvSellerName;
		@BindView(R.id.tv_seller_infor)
		TextView tv_seller_infor;
		@BindView(R.id.tv_seller_manage_mode)
		TextView tvSellerManageMode;
		@BindView(R.id.tv_seller_select_now)
		TextView tvSellerSelectNow;
		@BindView(R.id.tv_seller_distance)
		TextView tvSellerDistance;
		@BindView(R.id.tv_seller_time)
		TextView tv_seller_time;
		@BindView(R.id.rlv_seller_goods)
		RecyclerView rlv_seller_goods;
		@BindView(R.id.ll_goods_category)
		LinearLayout ll_goods_category;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
