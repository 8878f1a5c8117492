/*
 * Lists either payment methods or shipping methods to choose from, depending on which intent extra
 * is present. A non-null "payment" list takes priority: the title changes, PaymentPickAdapter
 * shows it and onCreate returns early. Otherwise each entry in the "shipping" list is marked
 * against the application's current shipping choice and shown through ShippingAdapter. If that
 * list is missing or empty, the list view is hidden and a centered dialog reports that no delivery
 * mode is available.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.PaymentPickAdapter;
import com.telnotix.hamster.adapter.ShippingAdapter;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.TelnoTix_SHIPPING;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixShippingActivity extends BaseActivity{
	private ShippingAdapter adapter;
	private ListView listView;
	private TextView titleView;
	private ImageView backView;
	private Resources resources;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipping);
		setStatusBarColor(R.color.public_theme_color_normal);
		
		resources = getBaseContext().getResources();
		String string = resources.getString(R.string.balance_shipping);
		titleView = (TextView)findViewById(R.id.top_view_text);
		titleView.setText(string);
		
		backView = (ImageView)findViewById(R.id.top_view_back);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		listView = (ListView) findViewById(R.id.payment_list);
		
		// The cast is unchecked; the extra is assumed to hold TelnoTix_PAYMENT items.
		@SuppressWarnings("unchecked")
		ArrayList<TelnoTix_PAYMENT> payments = (ArrayList<TelnoTix_PAYMENT>) getIntent().getSerializableExtra("payment");
		if (payments != null) {
			titleView.setText(R.string.cart_pay_way);
			listView.setAdapter(new PaymentPickAdapter(this, payments));
			return;
		}

		Intent intent = getIntent();
		@SuppressWarnings("unchecked")
		ArrayList<TelnoTix_SHIPPING> shippings = (ArrayList<TelnoTix_SHIPPING>) intent.getSerializableExtra("shipping");
		// An item is marked selected only when its shipping code equals the current one; with no
		// current shipping, every item is cleared. Example: codes A, B, C with current B give
		// false, true, false.
		if (shippings != null && shippings.size() > 0) {
			for (int i = 0; i < shippings.size(); i++) {
				if (application.getShipping() == null) {
					shippings.get(i).setSelected(false);
				}else {
					if (application.getShipping().getShipping_code().equals(shippings.get(i).getShipping_code())) {
						shippings.get(i).setSelected(true);
					}else{
						shippings.get(i).setSelected(false);
					}
				}
				
			}

		}
		// A missing list and an empty list are handled the same way here: both lead to the dialog.
		if (shippings != null && shippings.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			adapter = new ShippingAdapter(this, shippings);
			listView.setAdapter(adapter);
		}else{
			listView.setVisibility(View.GONE);
			String noDistribution = resources.getString(R.string.no_mode_of_distribution);
			MessageDialog mDialog = new MessageDialog(this,
					noDistribution);
			mDialog.setGravity(Gravity.CENTER, 0, 0);
			mDialog.show();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
