/*
 * Lists cart contents grouped by seller: each row shows the seller name, the total item count and
 * a horizontal strip of that seller's goods. Rows are reused through a ButterKnife-bound holder
 * stored in the view tag. The last chosen seller is kept in preferences under "location", and a
 * row whose displayed name matches it shows the current-seller marker. Tapping the row or any
 * goods image stores that seller's id and name there, then opens the shopping cart screen for it.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_NEWGOODITEM;
import com.telnotix.util.PreferenceUtil;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixShoppingAllAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held as the caller's list reference; getCount and getView read it directly.
	 */
	private ArrayList<TelnoTix_NEWGOODITEM> sellerItems;
	private SellerClickListener sellerClickListener = null;
	
	public TelnoTixShoppingAllAdapter(Context context,
			ArrayList<TelnoTix_NEWGOODITEM> sellerItems2) {
		
		this.context = context;

		sellerItems = sellerItems2;
	}

	public interface SellerClickListener {
		public void onItemClick(View v, int position);
	}

	

	@Override
	public int getCount() {
		return sellerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getSellerItem(position);
	}
	
	/** 根据位置获得Item */
	public TelnoTix_NEWGOODITEM getSellerItem(int position) {
		return sellerItems.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final TelnoTix_NEWGOODITEM sellerItem = sellerItems.get(position);
		final ViewHolder holder;

		if (convertView == null) {
			// Inflated with a null parent, so the root layout params from the XML are not resolved
			// against the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopping_all_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		ArrayList<TelnoTix_GOODS_LIST> goods_list = sellerItem.getGoods_list();
		
		holder.tv_shopping_name.setText(sellerItem.getSeller_name());
		
		// Matching is by displayed seller name, not by seller id.
		String selectSellerName= PreferenceUtil.getString(context, "location", "seller_name");

		Log.e("goods_list++",selectSellerName+holder. tv_shopping_name.getText().toString());
		if (holder. tv_shopping_name.getText().toString().equals(selectSellerName)){
			holder.tv_seller_select_now.setVisibility(View.VISIBLE);
		}else {
			holder.tv_seller_select_now.setVisibility(View.GONE);
		}
		
		int countgoods=0;
		// The total is the sum of each goods entry's quantity: entries of 2 and 3 give "共5件", and
		// an empty list gives 0.
		for (int i = 0; i < goods_list.size(); i++) {
			countgoods += goods_list.get(i).getGoods_number();
		}
		String str1 = "共"+countgoods+"件";
		holder.tv_shopping_num.setText(str1);
		
		// A new layout manager and goods adapter are created on every bind, so a recycled row
		// never keeps the previous seller's goods.
		LinearLayoutManager manager  =new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		holder.rlv_shopping_goods.setLayoutManager(manager);
		GoodsListAdapter2 adapter = new GoodsListAdapter2(context,goods_list,R.layout.shopping_img_item,sellerItem.getSeller_id());
		holder.rlv_shopping_goods.setAdapter(adapter);
		
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,TelnoTixShoppingCartActivity.class);
				intent.putExtra("seller_id", sellerItem.getSeller_id());
				// Storing the id and name before starting the cart makes this seller the one
				// marked in later binds.
				PreferenceUtil.putString(context, "location", "seller_id", sellerItem.getSeller_id());
				PreferenceUtil.putString(context, "location", "seller_name", sellerItem.getSeller_name());
				
				context.startActivity(intent);
			}
		});
		// A tap on a goods image does the same as a tap on the row: it saves the seller and opens
		// its cart.
		adapter.setItemClickListener(new GoodsListAdapter2.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int postions) {
				Intent intent = new Intent(context,TelnoTixShoppingCartActivity.class);
				intent.putExtra("seller_id", sellerItem.getSeller_id());
				PreferenceUtil.putString(context, "location", "seller_id", sellerItem.getSeller_id());
				PreferenceUtil.putString(context, "location", "seller_name", sellerItem.getSeller_name());

				context.startActivity(intent);
			}

		});

		return convertView;
	}

	public void setSellerClickListener(SellerClickListener listener) {
		this.sellerClickListener = listener;
	}
	
	 /**
	  * The constructor fills these fields through ButterKnife.bind, matching each field by the id
	  * in its annotation.
	  */
	 static class ViewHolder {
		 @BindView(R.id.ll_top)
		 LinearLayout ll_top;
		 @BindView(R.id.rlv_shopping_goods)
		 RecyclerView rlv_shopping_goods;
		 @BindView(R.id.tv_shopping_name)
		 TextView tv_shopping_name;
		 @BindView(R.id.tv_shopping_num)
		 TextView tv_shopping_num;
		 @BindView(R.id.tv_seller_select_now)
		 TextView tv_seller_select_now;
		
		 ViewHolder(View view){
			 ButterKnife.bind(this, view);
		 }
    }

}
