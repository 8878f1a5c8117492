/*
 * Backs a list of category goods. getView fills one recycled row per TelnoTix_SIMPLEGOODS and
 * marks it sold out when its stock string is "0". For a user with a token, it also shows the
 * quantity found for that goods id in cartManager.allGoods. The plus button either adds a new cart
 * line with addToCart or raises an existing line by one with updateNumber, then updates the row
 * count and the activity's cart badge to match. Row taps go to the listener from
 * setItemClickListener, and the fields recId, stock and goodsNumber are overwritten by every row
 * and click.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.request.CartController;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.location.adapter.TelnoTixSellerListAdapter;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.util.AnimationHelper;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.meltarix.android.lzxmf.TelnoTixApplication;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists category goods, shows each item's quantity already in the cart, and adds to the cart from
 * the plus button. The context must be an TelnoTixMainActivity, because the cart badge is read from
 * it.
 */
public class TelnoTixCategoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TelnoTix_SIMPLEGOODS> goods;
	/**
	 * Last cart quantity read, shared by all rows; a click reloads it before using it.
	 */
	private int goodsNumber;
	/**
	 * Cart line id of the clicked goods; null means no line was found for it.
	 */
	private String recId = "";
	private String stock;
	private CartController cartManager;
	private TelnoTixSellerListAdapter.OnItemClickListener itemClickListener = null;
    private TelnoTixApplication application;
	private List<Integer> goodsIds;

	public TelnoTixCategoryAdapter(Context context, ArrayList<TelnoTix_SIMPLEGOODS> goods, CartController cartManager, TelnoTixApplication application) {
		this.context = context;
		this.goods = goods;
		this.cartManager = cartManager;
		this.application = application;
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
		// The position doubles as the id, so ids shift when the goods list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final TelnoTix_SIMPLEGOODS item = goods.get(position);
		final ViewHolder itemHolder;

		// Rows are recycled: a view is inflated only when none is offered, and the ViewHolder
		// travels in the view's tag so later calls skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.goodslist_item, null);

			itemHolder = new ViewHolder(convertView);

			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) convertView.getTag();
		}

		// 商品名称
		itemHolder.tv_goodsName.setText(item.getName());
		// 商品价格
		itemHolder.tv_goodsPrice.setText(item.getShop_price());

		// 商品图片
		ImageLoaderHelper.getInstance().displayImage2(itemHolder.iv_goodsImg, item.getImg().getThumb());
		// Shadows the goods field: from here on, goods is the cart contents from cartManager, not
		// the category list.
		ArrayList<TelnoTix_GOODS_LIST> goods = cartManager.allGoods;

		// Reset first because a recycled row may still show the previous item's count; the loop
		// below turns it back on only on a match.
		itemHolder.goods_nums.setVisibility(View.GONE);


		stock = item.getStock();

		Log.e("独家试爱大家",stock+item.getGoods_number());
		// Only the exact string "0" counts as sold out: "0" shows all_delete and the
		// short_no_goods overlay, while "5" shows add_goods.
		if(stock.equals("0")){
			itemHolder.addDelView.setImageResource(R.drawable.all_delete);
			itemHolder.short_no_goods.setVisibility(View.VISIBLE);
		}else{
			itemHolder.addDelView.setImageResource(R.drawable.add_goods);
			itemHolder.short_no_goods.setVisibility(View.GONE);
		}

		if(goods.size() == 0){

			itemHolder.goods_nums.setVisibility(View.GONE);
		}

		// Counts are shown only for a user with a non-empty token; otherwise both the row count
		// and the activity's badge are hidden.
		if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())){

			List<Integer> cartGoodsIds = new ArrayList<>();

			for (int i = 0;i<goods.size();i++){
				Logger.logError("购物车的商品id"+goods.get(i).getGoods_id());
				Logger.logError("分类的商品id"+item.getId());
				cartGoodsIds.add(goods.get(i).getGoods_id());

				// If several cart lines match this goods id, the last one's quantity is the one
				// shown.
				if (goods.get(i).getGoods_id() == item.getId()){
					itemHolder.goods_nums.setVisibility(View.VISIBLE);
					goodsNumber = goods.get(i).getGoods_number();
					itemHolder.goods_nums.setText(goodsNumber + "");
				}
			}
		}else{
			itemHolder.goods_nums.setVisibility(View.GONE);
			((TelnoTixMainActivity) context).cartBadge.setVisibility(View.GONE);
		}
		itemHolder.addDelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Parsed before anything else, so the badge text must hold an integer even while
				// the badge is hidden.
				int badgeCount = Integer.parseInt(((TelnoTixMainActivity) context).cartBadge.getText().toString());

				stock = item.getStock();

				Logger.logError("第Er次购物次产品库存" + stock);
				// Sold-out items ignore the click.
				if (stock.equals("0")) {

					return;
				}
				Logger.logError("能走到这么？？？？？？？？？？？？？？？？？？");
				ArrayList<TelnoTix_GOODS_LIST> goods = cartManager.allGoods;

				// Empty cart: add one unit, show the badge as "1" if it was hidden or otherwise
				// add one to its count, and show 1 on the row.
				if (goods.size() == 0) {
					cartManager.addToCart(item.getId()+"", null, 1, null, null);

					if (((TelnoTixMainActivity) context).cartBadge.getVisibility() == View.GONE) {
						((TelnoTixMainActivity) context).cartBadge.setVisibility(View.VISIBLE);
						((TelnoTixMainActivity) context).cartBadge.setText("1");

					} else {

						((TelnoTixMainActivity) context).cartBadge.setText(badgeCount + 1 + "");

					}
					AnimationHelper.flyToView(itemHolder.iv_goodsImg, context);
					AnimationHelper.shake(((TelnoTixMainActivity) context).cartBadge, context);

					itemHolder.goods_nums.setVisibility(View.VISIBLE);
					itemHolder.goods_nums.setText("1");

				} else {

					// null means the item is not in the cart yet
					recId = null;
					// Finds this goods id in the cart; recId and goodsNumber come from the last
					// matching line.
					for (int i = 0; i < goods.size(); i++) {
						Logger.logError("购物车商品id" + goods.get(i).getGoods_id());
						if (goods.get(i).getGoods_id() == item.getId()) {

							recId = goods.get(i).getRec_id();

							goodsNumber = goods.get(i).getGoods_number();
							stock = item.getStock();
						}
					}
					// No line yet: add one unit as in the empty-cart case, but here the badge is
					// only incremented, never made visible.
					if (recId == null) {

						cartManager.addToCart(item.getId()+"", null, 1, null, null);

						itemHolder.goods_nums.setVisibility(View.VISIBLE);
						itemHolder.goods_nums.setText("1");

						AnimationHelper.flyToView(itemHolder.iv_goodsImg, context);
						AnimationHelper.shake(((TelnoTixMainActivity) context).cartBadge, context);
						Logger.logError("第一次购物次产品");

						((TelnoTixMainActivity) context).cartBadge.setText(badgeCount + 1 + "");

						recId = null;
					} else {
						Logger.logError("第Er次购物次产品" + goodsNumber + stock);

						// The new quantity is goodsNumber + 1. For example, with stock "5" and 3
						// in the cart, it updates to 4, the row shows 4 and the badge goes up by
						// one. With 5 in the cart, only the update request is sent and the row and
						// badge stay as they are. Above 5, nothing happens.
						if (goodsNumber == Integer.parseInt(stock)) {

							cartManager.updateNumber(recId, goodsNumber + 1, false);

							recId = null;
						} else if (goodsNumber < Integer.parseInt(stock)) {
							cartManager.updateNumber(recId, goodsNumber + 1, false);

							itemHolder.goods_nums.setVisibility(View.VISIBLE);
							itemHolder.goods_nums.setText(goodsNumber + 1 + "");

							AnimationHelper.flyToView(itemHolder.iv_goodsImg, context);
							AnimationHelper.shake(((TelnoTixMainActivity) context).cartBadge, context);

							((TelnoTixMainActivity) context).cartBadge.setText(badgeCount + 1 + "");

							recId = null;
						}
					}
				}
			}

		});


		// Row taps go to the optional listener with the adapter position; with none set, the tap
		// is ignored.
		itemHolder.rl_category_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null){
					itemClickListener.onItemClick(v, position);
				}
			}
		});

		return convertView;
	}

	static class ViewHolder {

		@BindView(R.id.tv_goodsName)
		TextView tv_goodsName;
		@BindView(R.id.tv_goodsPrice)
		TextView tv_goodsPrice;
		@BindView(R.id.iv_goodsImg)
        ImageView iv_goodsImg;
		@BindView(R.id.addDelView)
		ImageView addDelView;
		@BindView(R.id.rl_category_list)
		RelativeLayout rl_category_list;
		@BindView(R.id.goods_nums)
		TextView goods_nums;
		@BindView(R.id.short_no_goods)
		ImageView short_no_goods;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	/**
	 * Takes the seller-list listener type rather than OnCategoryItemClickListener; only one
	 * listener is held, so a later call replaces the earlier one.
	 */
	public void setItemClickListener(TelnoTixSellerListAdapter.OnItemClickListener listener){
		itemClickListener = listener;
	}

	public interface OnCategoryItemClickListener{
		public void onItemClick(View v, int position);
	}

}
