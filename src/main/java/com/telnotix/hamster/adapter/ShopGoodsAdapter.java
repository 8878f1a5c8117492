/*
 * Lists a shop's goods with a thumbnail, name, the price string as received and an "X n" quantity,
 * recycling rows through a ViewHolder stored in the view tag. Tapping a row opens
 * TelnoTixGoodsDetailActivity for that item's goods id with a slide-in transition, so the context
 * must be an Activity.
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

import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShopGoodsAdapter extends BaseAdapter{

	 private LayoutInflater inflater;
     private Context context;
     private ArrayList<TelnoTix_ORDER_GOODS_LIST> goodsList;

     public ShopGoodsAdapter(Context context, ArrayList<TelnoTix_ORDER_GOODS_LIST> goodsList) {
         this.context = context;
         this.goodsList = goodsList;
         inflater = LayoutInflater.from(this.context);
     }

	 /**
	  * The row count is the list size, so the list given to the constructor must not be null.
	  */
	 public int getCount() {
	        return goodsList.size();
	    }

	    @Override
	    public Object getItem(int i) {
	        return goodsList.get(i);
	    }

	    @Override
	    public long getItemId(int i) {
	        // The position doubles as the row id.
	        return i;
	    }

	    @Override
		public View getView(final int index, View view, ViewGroup viewgroup) {
	        ViewHolder holder = null;

	        // When no row can be reused, inflate shopgoods_item and cache its children; otherwise
	        // take the holder from the tag.
	        if (view == null) {
	            view = inflater.inflate(R.layout.shopgoods_item, null);
	            holder = new ViewHolder();
	            // layout and root are looked up from the same id, so both refer to the same view;
	            // only layout gets the click listener.
	            holder.layout = (LinearLayout) view.findViewById(R.id.shopgoods_item);
	            holder.root = (LinearLayout) view.findViewById(R.id.shopgoods_item);
	            holder.divider = view.findViewById(R.id.shopgoods_item_buttom);
	            holder.image = (ImageView) view.findViewById(R.id.shopgoods_body_image);
	            holder.nameText = (TextView) view.findViewById(R.id.shopgoods_body_text);
	            holder.priceText = (TextView) view.findViewById(R.id.shopgoods_body_total);
	            holder.numText = (TextView) view.findViewById(R.id.shopgoods_body_num);
	            view.setTag(holder);
	        } else {
	            holder = (ViewHolder) view.getTag();
	        }
	        		// All fields are rebound each time because recycled rows still hold the
	        		// previous item's values.
	        		ImageLoader.getInstance().displayImage(goodsList.get(index).getImg().getThumb(), holder.image);
	                holder.nameText.setText(goodsList.get(index).getName());
	                // The price is shown exactly as supplied, without PriceFormatter.
	                holder.priceText.setText(goodsList.get(index).getFormated_shop_price());
	                holder.numText.setText("X "+goodsList.get(index).getGoods_number());
	                
                // The listener is replaced on each bind so index refers to the item currently in
                // the row.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,TelnoTixGoodsDetailActivity.class);
                        // Only this item's goods id is passed to the detail screen.
                        intent.putExtra("goods_id",goodsList.get(index).getGoods_id());
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
	        return view;
	    }

	    /**
	     * Caches one row's child views so findViewById runs only at inflation.
	     */
	    class ViewHolder {
	    	private LinearLayout root;
	    	private View divider;
	    	private ImageView image;
	        private TextView nameText;
	        private TextView priceText;
	        private TextView numText;
	        private LinearLayout layout;
	    }
 
}
