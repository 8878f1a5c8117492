/*
 * Shows the shipping options as a single-choice list. Each row shows the name, the formatted fee
 * in parentheses, and a status icon that is visible only on the selected option. Tapping an
 * unselected row clears every selection flag and marks that row. It then stores the fromJson
 * result of the row's JSON on the application object and returns the row's item as the "shipping"
 * extra with RESULT_OK before finishing. Tapping the row that is already selected just finishes,
 * without setting a result. The context must be an Activity.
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

import com.telnotix.hamster.model.TelnoTix_SHIPPING;
import com.meltarix.android.lzxmf.TelnoTixApplication;
import com.meltarix.android.lzxmf.R;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAdapter extends BaseAdapter {

	private Context context;
	private TelnoTixApplication app;
	private List<TelnoTix_SHIPPING> shippingList;
	private LayoutInflater inflater;

	public ShippingAdapter(Context context, List<TelnoTix_SHIPPING> shippingList) {
		this.context = context;
		// The application context must be an TelnoTixApplication, or this cast throws
		// ClassCastException.
		this.app = (TelnoTixApplication) context.getApplicationContext();
		this.shippingList = shippingList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.shippingList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.shippingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ShippingHolder holder;
		if (view == null) {
			holder = new ShippingHolder();
			view = inflater.inflate(R.layout.payment_item, null);

			holder.nameView = (TextView) view
					.findViewById(R.id.payment_item_name);
			holder.feeView = (TextView) view
					.findViewById(R.id.payment_item_fee);
			holder.itemLayout = (LinearLayout) view
					.findViewById(R.id.payment_item_layout);
			holder.statusView = (ImageView) view
					.findViewById(R.id.payment_status);
			view.setTag(holder);
		} else {
			holder = (ShippingHolder) view.getTag();
		}

		holder.nameView.setText(this.shippingList.get(position)
				.getShipping_name());
		holder.feeView.setText("("
				+ this.shippingList.get(position).getFormat_shipping_fee()
				+ ")");
		// Visibility is set in both branches because rows are recycled. Without the else branch, a
		// reused row could keep the icon of an earlier selected option.
		if (this.shippingList.get(position).isSelected()) {
			holder.statusView.setVisibility(View.VISIBLE);
		} else {
			holder.statusView.setVisibility(View.INVISIBLE);
		}

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!shippingList.get(position).isSelected()) {
					// Clearing first keeps at most one option selected. The flags live on the
					// model objects, so the change is also visible in the caller's list.
					clearSelection();
					shippingList.get(position).setSelected(true);
					try {
						JSONObject json = shippingList.get(position).toJson();
						// The application gets the object fromJson builds from the item's JSON,
						// while the intent extra carries the list item itself.
						app.setShipping(TelnoTix_SHIPPING.fromJson(json));
						Intent intent = new Intent();
						// The cast requires TelnoTix_SHIPPING to be Serializable at runtime.
						intent.putExtra("shipping", (Serializable) shippingList.get(position));
						((Activity) context).setResult(
								Activity.RESULT_OK, intent);
						((Activity) context).finish();
					} catch (JSONException e) {
						// On a JSON failure the activity stays open, with the new selection
						// already marked in the list but no result set.
						e.printStackTrace();
					}
				} else {
					((Activity) context).finish();
				}
			}
		});

		return view;
	}

	private void clearSelection() {
		for (int i = 0; i < this.shippingList.size(); i++) {
			this.shippingList.get(i).setSelected(false);
		}
	}

	class ShippingHolder {
		private LinearLayout itemLayout;
		private TextView nameView;
		private TextView feeView;
		private ImageView statusView;
	}
}
