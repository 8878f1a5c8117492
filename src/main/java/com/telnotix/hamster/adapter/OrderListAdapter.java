/*
 * Shows one row per order with its time, order number, first item's thumbnail, item count, total
 * and status label, and opens the order detail screen when a row is tapped. Before launching, the
 * tap turns the order's status code into a numeric flag. That flag is sent along with the order id
 * and pay code. The flag and the date format belong to the adapter, and every row shares them.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixOrderDetailsActivity;
import com.telnotix.hamster.model.TelnoTix_GOODORDER;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private Resources resources;

    public List<TelnoTix_GOODORDER> orders;

    /**
     * Written by setFlagFromStatus just before each detail launch and then sent as the "flag"
     * extra; it stays 0 until the first tap.
     */
    public int flag;

    private final String statusFinished = "finished";
    private final String statusShipped = "shipped";
    private final String statusAwaitShip = "await_ship";
    private final String statusAwaitPay = "await_pay";
    private String statusLabel;


    /**
     * One pattern is used both to parse the order time string and to format it back for display.
     */
    SimpleDateFormat dateFormat;

    public OrderListAdapter(Context context, List<TelnoTix_GOODORDER> list) {
        super();
        this.context = context;
        this.orders = list;

        resources = context.getResources();

        inflater = LayoutInflater.from(context);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        // orders must be non-null; there is no null check here.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder;
        if (convertView == null) {
            holder = new OrderItemHolder();
            convertView = inflater.inflate(R.layout.trade_item, null);
            holder.pressLayout = (LinearLayout) convertView.findViewById(R.id.trade_item_press);
            holder.bodyImage = (ImageView) convertView.findViewById(R.id.trade_body_image);
            holder.timeText = (TextView) convertView.findViewById(R.id.order_time);
            holder.snoText = (TextView) convertView.findViewById(R.id.trade_item_sno);
            holder.bodyText = (TextView) convertView.findViewById(R.id.trade_body_text);
            holder.totalText = (TextView) convertView.findViewById(R.id.trade_body_total);
            holder.typeText = (TextView) convertView.findViewById(R.id.order_type);
            holder.sellerNameText = (TextView) convertView.findViewById(R.id.tv_trade_seller_name);

            convertView.setTag(holder);
        } else {
            holder = (OrderItemHolder) convertView.getTag();
        }

        // Bound on every getView, so a recycled row acts on the order at its current position.
        holder.pressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFlagFromStatus(orders.get(position).getOrder_status_code());
                Intent intent = new Intent(context, TelnoTixOrderDetailsActivity.class);
                intent.putExtra("order_id", orders.get(position).getOrder_id());
                intent.putExtra("pay_code", orders.get(position).getOrder_info().getPay_code());
                intent.putExtra("flag", flag);
                Logger.logInfo("flag==" + flag);
                // The transition call that follows casts context to Activity, so this adapter must
                // be built with an Activity context or the tap throws ClassCastException.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        
        Date date = null;// 定义时间类型

        // A null time, or one that fails to parse, is shown as the raw string; a parsed time is
        // formatted again with the same pattern before display.
        String orderTime = orders.get(position).getOrder_time();
        if (orderTime != null) {
            try {
                date = dateFormat.parse(orderTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        holder.timeText.setText(date != null ? dateFormat.format(date) : orderTime);

        // The thumbnail comes from the first entry of the order's goods list, cast to the order
        // goods model type.
        ImageLoaderHelper.getInstance().displayImage2(holder.bodyImage,
                ((TelnoTix_ORDER_GOODS_LIST) orders.get(position).getGoods_list().get(0)).getImg().getThumb());
        
        holder.snoText.setText(orders.get(position).getOrder_sn());
        holder.bodyText.setText(orders.get(position).getGoods_num() + "件");
        holder.totalText.setText("¥" + orders.get(position).getTotal_fee());
        holder.typeText.setText(orders.get(position).getLabel_order_status());
        holder.sellerNameText.setText(orders.get(position).getSeller_name());

        return convertView;
    }

    class OrderItemHolder {
        public LinearLayout pressLayout;
        public ImageView bodyImage;
        public TextView timeText;
        public TextView snoText;
        public TextView bodyText;
        public TextView totalText;
        public TextView typeText;
        private TextView sellerNameText;
    }
    
    /**
     * Compares status by string equality against the four status constants; status must be
     * non-null since equals is called on it, and a code matching none of them leaves flag at its
     * previous value.
     */
    private void setFlagFromStatus(String status) {
		if (status.equals(statusAwaitPay)) {
			// 待付款的类型是1
            // 2待发货，3已发货，4已完成
            flag = 1;
        } else if (status.equals(statusAwaitShip)) {
            flag = 2;
        } else if (status.equals(statusShipped)) {
            flag = 3;
        } else if (status.equals(statusFinished)) {
            flag = 4;
        }
	}

}
