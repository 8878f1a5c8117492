/*
 * Lists delivery addresses on the checkout screen. The row and its edit button share one click
 * listener that passes the tapped view and the position, so the host tells select from edit by the
 * view. showState is the hook subclasses override to draw a row's state. Rows are reused without a
 * holder, so child views are looked up on every bind.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;

import java.util.ArrayList;

/**
 * 结算页的收货地址列表：点击地址行选中该地址，点击编辑修改该地址
 */
public class TelnoTixAddressManageBalanceAdapter extends BaseAdapter {

	/**
	 * Protected so the out-of-range subclass binds from the same context and list.
	 */
	protected Context context;
	protected ArrayList<TelnoTix_ADDRESS> addresses;
	private AddressClickListener addressClickListener;

	public TelnoTixAddressManageBalanceAdapter(Context context, ArrayList<TelnoTix_ADDRESS> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	public interface AddressClickListener {
		void onAddressClick(View v, int position);
	}

	public void setAddressClickListener(AddressClickListener listener) {
		addressClickListener = listener;
	}

	public TelnoTix_ADDRESS getAddress(int position) {
		return addresses.get(position);
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return getAddress(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Only new rows are inflated. The text, the state and the listeners are all rewritten
		// below for every position.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.balance_address_item, parent, false);
		}
		TelnoTix_ADDRESS address = addresses.get(position);
		((TextView) view.findViewById(R.id.tv_address_consignee)).setText(address.getConsignee() + "  " + address.getMobile());
		((TextView) view.findViewById(R.id.tv_address_detail)).setText(address.getCity_name() + " " + address.getAddress() + address.getAddress_info());
		// Called after the text is set; its drawing depends on the subclass.
		showState(view, address);
		// A single listener instance serves both targets. The view it receives tells the host
		// which one was tapped.
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a registered listener, taps on either target do nothing.
				if (addressClickListener != null) {
					addressClickListener.onAddressClick(v, position);
				}
			}
		};
		view.findViewById(R.id.address_manager_item).setOnClickListener(click);
		view.findViewById(R.id.address_edit_item).setOnClickListener(click);
		return view;
	}

	/** The chosen address carries the check mark. */
	protected void showState(View view, TelnoTix_ADDRESS address) {
		((ImageView) view.findViewById(R.id.iv_address_check)).setVisibility(address.isSelected() ? View.VISIBLE : View.INVISIBLE);
	}
}
