/*
 * Base for cart and order tests, with helpers that place an order through CheckoutFlow, count a
 * list's data rows and take the next started intent.
 */
package com.telnotix.hamster.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.component.request.CheckoutFlow;

/** Cart and order tests: the shop's data comes from the stand-in server; these helpers fill it through the app's own requests. */
public abstract class CartShopTest extends ShopTest {

	/** Buys the cart's checked lines with a payment (flow/checkOrder, flow/done) and gives the new order's id. */
	protected String placeOrder(String payId) {
		CheckoutFlow flow = new CheckoutFlow(app());
		flow.checkOrder(null, "");
		// checkOrder must be answered before submitOrder, because the shipping list and the
		// address it fills are read on the next line.
		settle();
		// Uses the first shipping option and the checkout's address; the other arguments stay null
		// or 0.
		flow.submitOrder(null, payId, flow.shippingList.get(0).getShipping_id(), null, null, 0, null, null, null, null,
				String.valueOf(flow.address.getId()), null, null);
		settle();
		return flow.orderId;
	}

	/** The list's rows, its header and footer views left out. */
	protected static int rows(ListView list) {
		// For example, 5 adapter items with 1 header and 1 footer give 3 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	protected static Intent nextStarted(Activity activity) {
		// Consumes the intent, so each call returns the next one started.
		return shadowOf(activity).getNextStartedActivity();
	}
}
