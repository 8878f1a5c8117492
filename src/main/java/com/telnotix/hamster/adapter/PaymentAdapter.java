/*
 * Lists payment methods by name, with an icon chosen from each method's pay code and a divider
 * between rows. getView reuses rows through a ViewHolder, sets the icon for each known code and
 * hides it for any other code, and shows the divider on every row except the last. A tap is passed
 * to the optional PaymentClickListener with the row index. The adapter then redraws all rows, so
 * any state the listener changed becomes visible.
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

import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class PaymentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty list but is replaced by the constructor argument.
	 */
	public ArrayList<TelnoTix_PAYMENT> payments = new ArrayList<TelnoTix_PAYMENT>();

	/**
	 * Optional and set through setListener; while it is null, taps only trigger a redraw.
	 */
	private PaymentClickListener listener = null;

	public PaymentAdapter(Context context, ArrayList<TelnoTix_PAYMENT> payments) {
		this.context = context;
		this.payments = payments;
	}

	@Override
	public int getCount() {
		return payments.size();
	}

	@Override
	public Object getItem(int i) {
		return payments.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int index, View view, ViewGroup viewgroup) {
		ViewHolder holder = null;
		// The inflater is obtained per inflation rather than kept in a field. Children are cached
		// in the holder, and recycled views reuse it from the tag.
		if (view == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.choose_changepay_item, null);
			holder.layout = (LinearLayout) view.findViewById(R.id.pay_item);
			holder.name = (TextView) view.findViewById(R.id.pay_text);
			holder.icon = (ImageView) view.findViewById(R.id.choosepay_order_payment_first_image);
			holder.divider = view.findViewById(R.id.shortline);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.name.setText(payments.get(index).getPayName());
		String code = payments.get(index).getPayCode();

		// Each known case sets VISIBLE explicitly because a recycled row may have had its icon
		// hidden by the default branch.
		switch (code) {
		case "pay_cod":
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_payment_cod);
			break;
		case "pay_alipay":
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_payment_alipay);
			break;
		case "pay_wxpay_shop":
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_payment_wxpay);
			break;
		case "pay_balance":
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_payment_balance);
			break;
		case "pay_bank":
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_payment_default);
			break;
		case "pay_upmp":
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.icon_payment_unpay);
			break;
		default:
			// INVISIBLE rather than GONE keeps the icon's space, so names stay aligned with rows
			// that do have icons.
			holder.icon.setVisibility(View.INVISIBLE);
			break;
		}
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (listener != null) {
					listener.onPaymentClick(arg0, index);
				}
				// Runs even without a listener, rebinding every visible row.
				PaymentAdapter.this.notifyDataSetChanged();
			}
		});
		// For example, with 3 payments, rows 0 and 1 show the divider and row 2 hides it.
		if (index < payments.size() - 1) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		return view;
	}

	/** 自定义选择点击接口 */
	public interface PaymentClickListener {
		/**
		 * Receives the tapped row view and its index in payments.
		 */
		public void onPaymentClick(View v, int position);
	}

	public void setListener(PaymentClickListener listener) {
		this.listener = listener;
	}

	class ViewHolder {
		TextView name;
		ImageView icon;
		View divider;
		LinearLayout layout;
	}
}
