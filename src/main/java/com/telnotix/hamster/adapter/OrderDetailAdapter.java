/*
 * Binds a list of ordered goods to list rows, each showing a thumbnail, a name, a formatted price
 * and an "X n" quantity. getView inflates the orderdetail_item layout only when no row is offered
 * for reuse, and caches its child views in a ViewHolder stored as the view tag, so later calls
 * only rebind data. Tapping any row opens TelnoTixOrderGoodsListActivity with the whole goods list
 * rather than the tapped item, using a slide-in transition. The constructor's context must
 * therefore be an Activity.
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

import com.telnotix.hamster.activity.TelnoTixOrderGoodsListActivity;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceFormatter;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {

    /**
     * Shared Universal Image Loader singleton, used to load each row's thumbnail into its
     * ImageView.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Backing list read by getCount, getItem and getView; it is public and held by reference, so
     * changes the caller makes appear after notifyDataSetChanged.
     */
    public ArrayList<TelnoTix_ORDER_GOODS_LIST> goodsList;
    public int position;

    public OrderDetailAdapter(Context context, ArrayList<TelnoTix_ORDER_GOODS_LIST> goodsList, int position) {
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
        // The row position doubles as the id, so ids follow positions and change when the list is
        // reordered.
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewgroup) {
        ViewHolder holder = null;

        // A null view means there is no row to recycle: inflate one, look up each child once and
        // keep them in the tag. Otherwise reuse the cached holder.
        if (view == null) {
            view = inflater.inflate(R.layout.orderdetail_item, null);
            holder = new ViewHolder();
            holder.layout = (LinearLayout) view.findViewById(R.id.order_item);
            holder.image = (ImageView) view.findViewById(R.id.trade_body_image);
            holder.nameText = (TextView) view.findViewById(R.id.trade_body_text);
            holder.priceText = (TextView) view.findViewById(R.id.trade_body_total);
            holder.numText = (TextView) view.findViewById(R.id.trade_body_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        		// Every field is rebound on each call because a recycled row still shows the
        		// previous item's data.
        		imageLoader.displayImage(goodsList.get(index).getImg().getThumb(), holder.image);
                holder.nameText.setText(goodsList.get(index).getName());
                holder.priceText.setText(PriceFormatter.formatPrice(goodsList.get(index).getFormated_shop_price()));
                holder.numText.setText("X "+goodsList.get(index).getGoods_number());
                
                // A new listener is attached on each bind, replacing the one from the row's
                // earlier position, so index refers to the item now shown.
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.logInfo("goodid==" + goodsList.get(index).getGoods_id());
                        Intent intent = new Intent(context, TelnoTixOrderGoodsListActivity.class);
                        // The extra carries the entire list, not just the tapped goods; the tapped
                        // item's goods id is only logged above.
                        intent.putExtra("datalist", goodsList);
                        context.startActivity(intent);
                        ((Activity)context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
        return view;
    }

    /**
     * Holds one inflated row's child views so findViewById runs only at inflation.
     */
    class ViewHolder {
        private ImageView image;
        private TextView nameText;
        private TextView priceText;
        private TextView numText;
        private LinearLayout layout;
    }
}
