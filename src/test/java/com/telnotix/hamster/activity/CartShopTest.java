package com.telnotix.hamster.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.lzxmf.ShopTest;
import com.telnotix.component.request.CartController;
import com.telnotix.component.request.CheckoutFlow;

import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Cart and order tests: the shop's data comes from the stand-in server; these helpers fill it through the app's own requests. */
public abstract class CartShopTest extends ShopTest {

	/** Puts goods into the signed-in user's cart as the goods pages do (cart/create). */
	protected void addToCart(String goodsId, int number) {
		new CartController(app()).addToCart(goodsId, new ArrayList<String>(), number, "", "");
		settle();
	}

	/** Buys the cart's checked lines with a payment (flow/checkOrder, flow/done) and gives the new order's id. */
	protected String placeOrder(String payId) {
		CheckoutFlow flow = new CheckoutFlow(app());
		flow.checkOrder(null, "");
		settle();
		flow.submitOrder(null, payId, flow.shippingList.get(0).getShipping_id(), null, null, 0, null, null, null, null,
				String.valueOf(flow.address.getId()), null, null);
		settle();
		return flow.orderId;
	}

	protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
		settle();
		return activity;
	}

	protected static void tap(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
