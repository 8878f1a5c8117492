/*
 * Feeds a list widget one row per order-trace entry and draws a vertical timeline: a status icon,
 * top and bottom connector lines, and the entry's status, time and message text. getView inflates
 * a row only when no recycled view is passed in. It keeps a ViewHolder in the row's tag, so later
 * calls reuse the bound views. The icon depends on the status string and on whether the row is at
 * position 0. For most statuses the first row gets the plain icon and later rows its _gray
 * variant. One caller-registered listener is told when a row's contact-courier icon is tapped.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.model.OrderTrace;
import com.meltarix.android.lzxmf.R;

import java.util.List;

public class TelnoTixOrderDetailStatusAdapter extends BaseAdapter {
	
	/**
	 * Read on every getCount and getView call, and size() is called on it directly, so it must not
	 * be null.
	 */
	public List<OrderTrace> statusList;
	
	private Context context;
	private Resources resources;
	private LayoutInflater inflater;

	/**
	 * 联系快递员的点击回调
	 */
	private OnContactCourierListener listener = null;
	
	/**
	 * Keeps the caller's list reference as given. The inflater and resources are taken once from
	 * the context.
	 */
	public TelnoTixOrderDetailStatusAdapter(Context context, List<OrderTrace> statusList) {
		this.context = context;
		this.statusList = statusList;
		this.inflater = LayoutInflater.from(context);
		this.resources = context.getResources();
	}

	@Override
	public int getCount() {
		return statusList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getStatusItem(arg0);
	}
	
	public OrderTrace getStatusItem(int position) {
		return statusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the same entry gets a different id if its index changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		OrderTrace statusItem = statusList.get(position);
		
		ViewHolder holder = null;
		
		// Inflating with a null parent applies no list layout params at inflation. The holder
		// looks up the row's views once and is stored in the tag, so a recycled row skips both the
		// inflate and the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_detail_status_item, null);
			holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }

		// The status checks below are separate ifs, not else-ifs. Each calls equals on the
		// literal, so a null status matches none of them and does not throw.
		if ("finished".equals(statusItem.getStatus())
				) {
			holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status5);
			holder.lineTop.setVisibility(View.INVISIBLE);  //最上一条状态线不显示
		}

		// Example: if row 0 is "shipped" and row 1 is "payed", row 0 shows status4 with its top
		// line hidden. Row 1 shows status2_gray with its top line visible.
		if ("shipped".equals(statusItem.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4);
				holder.lineTop.setVisibility(View.INVISIBLE);  //最上一条状态线不显示
			}else{
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}

		if ("shipping".equals(statusItem.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3);
				holder.lineTop.setVisibility(View.INVISIBLE);  //最上一条状态线不显示
			}else{
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}

		// payed and unpay share the same icon pair, status2 and status2_gray.
		if ("payed".equals(statusItem.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2);
				holder.lineTop.setVisibility(View.INVISIBLE);  //最上一条状态线不显示
			}else{
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}

		if ("unpay".equals(statusItem.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2);
				holder.lineTop.setVisibility(View.INVISIBLE);  //最上一条状态线不显示
			}else{
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status2_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}

		if ("place_order".equals(statusItem.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status1);
				holder.lineTop.setVisibility(View.INVISIBLE);  //最上一条状态线不显示
			}else{
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status1_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}

		if ("confirm_receipt".equals(statusItem.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status5);
				holder.lineTop.setVisibility(View.INVISIBLE);  //最上一条状态线不显示
			}else{
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status5_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}

		//express_user_pickup状态显示联系快递员图标
		if ("express_user_pickup".equals(statusItem.getStatus())) {
			holder.ivContactCourier.setVisibility(View.VISIBLE);
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4);
				holder.lineTop.setVisibility(View.INVISIBLE);  //最上一条状态线不显示
			}else{
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status4_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}else{
			holder.ivContactCourier.setVisibility(View.GONE);
		}

		// merchant_process uses the same status3 icon pair as shipping.
		if ("merchant_process".equals(statusItem.getStatus())) {
			if (position == 0) {
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3);
				holder.lineTop.setVisibility(View.INVISIBLE);  //最上一条状态线不显示
			}else{
				holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status3_gray);
				holder.lineTop.setVisibility(View.VISIBLE);
			}
		}

		// Like finished, cancel uses a single icon whatever the position and hides the top line.
		if ("cancel".equals(statusItem.getStatus())) {
			holder.ivStatus.setImageResource(R.drawable.icon_orderdetail_status6);
			holder.lineTop.setVisibility(View.INVISIBLE);  //最上一条状态线不显示
		}
		
		// 最后一条状态不显示底部线
		if (position == statusList.size() - 1) {
			holder.lineBottom.setVisibility(View.INVISIBLE);
		}else {
			// Set explicitly in this branch too, so a row recycled from the last position shows
			// its bottom line again. With a one-entry list, row 0 is last and takes the invisible
			// branch.
			holder.lineBottom.setVisibility(View.VISIBLE);
		}
		
		// The texts are overwritten on every call, so a recycled row never keeps an earlier
		// entry's text.
		holder.tvLogStatus.setText(statusItem.getOrderStatus());
		holder.tvLogTime.setText(statusItem.getTime());
		holder.tvLogText.setText(statusItem.getMessage());

		//点击联系快递员
        holder.ivContactCourier.setOnClickListener(new View.OnClickListener() {
            // A new click listener replaces the previous one each time the row is bound. It
            // captures this call's position, so the reported index matches the entry now shown.
            // The listener field is read at click time, so a listener set after the rows are drawn
            // still receives clicks.
            @Override
            public void onClick(View v) {
                // 如果回调函数存在则调用
                if (listener != null) {
                    listener.onContactCourierClick(v, position);
                }
            }
        });
		
		return convertView;
		
	}

	static class ViewHolder {
		
		@BindView(R.id.tv_log_status)
		TextView tvLogStatus;
		@BindView(R.id.tv_log_time)
		TextView tvLogTime;
		@BindView(R.id.tv_log_text)
		TextView tvLogText;
		@BindView(R.id.line_top)
		View lineTop;
		@BindView(R.id.line_bottom)
		View lineBottom;
		@BindView(R.id.iv_status)
		ImageView ivStatus;
		@BindView(R.id.iv_status_bg)
		ImageView ivStatusBg;
		/*联系快递员图标*/
		@BindView(R.id.iv_contact_courier)
		ImageView ivContactCourier;
		@BindView(R.id.ll_status_bg)
		LinearLayout llStatusBg;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * position is the row's index in statusList, so getStatusItem(position) returns the tapped
	 * entry.
	 */
	public interface OnContactCourierListener {
		void onContactCourierClick(View v, int position);
	}

	/**
	 * Only one listener is held. A later call replaces it, and passing null stops click reports.
	 */
	public void setListener(OnContactCourierListener listener) {
		this.listener = listener;
	}

}
