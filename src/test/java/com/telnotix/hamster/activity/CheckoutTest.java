package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.meltarix.android.lzxmf.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;

/** Job 2: the checkout screen with its pickers, and the payable amount rule. */
public class CheckoutTest extends CartShopTest {

	private TelnoTixBalanceActivity openCheckout(String goodsId, int number) {
		signIn();
		addToCart(goodsId, number);
		ArrayList<String> recIds = new ArrayList<String>();
		recIds.add(server.store().cartOf(1).get(0).optString("rec_id"));
		return launch(TelnoTixBalanceActivity.class, new Intent().putExtra("rec_ids", recIds));
	}

	/** Opens a picker as the checkout does, taps its row and hands the result back. */
	private void pick(TelnoTixBalanceActivity checkout, int rowId, int listId, int row, int rowClickId) {
		tap(checkout, rowId);
		Intent request = nextStarted(checkout);
		Activity picker = launch((Class<? extends Activity>) shadowOf(request).getIntentClass(), request);
		ListView list = (ListView) picker.findViewById(listId);
		list.getAdapter().getView(row, null, list).findViewById(rowClickId).performClick();
		shadowOf(checkout).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	private String total(Activity checkout) {
		return text(checkout.getWindow().getDecorView(), R.id.tv_balance_total);
	}

	@Test
	public void checkoutPicksShippingAndPaymentThenSubmits() throws Exception {
		TelnoTixBalanceActivity checkout = openCheckout("2", 2);
		assertTrue(text(checkout.getWindow().getDecorView(), R.id.tv_balance_consignee).startsWith("Alice Li"));
		assertEquals("¥21.00", total(checkout));

		pick(checkout, R.id.ll_balance_shipping, R.id.payment_list, 1, R.id.payment_item_layout);
		assertEquals("¥13.00", total(checkout));
		pick(checkout, R.id.ll_balance_payment, R.id.payment_list, 1, R.id.payment_item_layout);

		tap(checkout, R.id.tv_balance_submit);
		Intent pay = nextStarted(checkout);
		assertEquals(TelnoTixChoosePayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("pay_cod", pay.getStringExtra("pay_code"));
		JSONObject order = server.store().order(Integer.parseInt(pay.getStringExtra("order_id")));
		assertEquals(2, order.getInt("shipping_id"));
		assertEquals("await_ship", order.getString("status"));
		assertEquals(0, server.store().cartOf(1).size());
	}

	@Test
	public void payableIsGoodsPlusShippingLessDiscountRedPacketAndPoints() throws Exception {
		TelnoTixBalanceActivity checkout = openCheckout("3", 7);
		assertEquals("¥59.00", total(checkout));

		tap(checkout, R.id.ll_balance_bonus);
		Intent request = nextStarted(checkout);
		TelnoTixRedPacketsActivity packets = launch(TelnoTixRedPacketsActivity.class, request);
		ListView list = (ListView) packets.findViewById(R.id.red_packet_list_usable);
		list.getAdapter().getView(0, null, list).performClick();
		tap(packets, R.id.top_right_edit);
		shadowOf(checkout).receiveResult(request, Activity.RESULT_OK, shadowOf(packets).getResultIntent());
		settle();
		assertEquals("¥49.00", total(checkout));

		((EditText) checkout.findViewById(R.id.et_balance_integral)).setText("100");
		tap(checkout, R.id.tv_balance_integral);
		assertEquals("¥48.00", total(checkout));

		tap(checkout, R.id.tv_balance_submit);
		Intent pay = nextStarted(checkout);
		assertEquals(48.0, server.store().order(Integer.parseInt(pay.getStringExtra("order_id"))).getDouble("order_amount"), 0.001);
	}
}
