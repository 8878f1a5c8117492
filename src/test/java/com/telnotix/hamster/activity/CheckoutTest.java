/*
 * Exercises the checkout screen after one cart line is added through the app's own cart request.
 * The pick helper opens each picker the checkout starts, taps one of its rows and hands the result
 * back with receiveResult, because Robolectric does not pass results between separately built
 * activities. Totals on screen are checked after each change. One test follows shipping, payment
 * and delivery time through to an order on the server. Another builds the payable amount step by
 * step, and a third checks that the address picker refuses an address out of the shop's reach.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.meltarix.android.lzxmf.R;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_TIME;
import com.telnotix.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The checkout screen with its pickers, and the payable amount rule. */
public class CheckoutTest extends CartShopTest {

	/**
	 * Returns a checkout for the new cart line alone. Its rec_id is read from the server's cart
	 * for user id 1 and sent as the one-element rec_ids extra.
	 */
	private TelnoTixBalanceActivity openCheckout(String goodsId, int number) {
		signIn();
		addToCart(goodsId, number);
		ArrayList<String> recIds = new ArrayList<String>();
		recIds.add(server.store().cartOf(1).get(0).optString("rec_id"));
		return launch(TelnoTixBalanceActivity.class, new Intent().putExtra("rec_ids", recIds));
	}

	/** Opens a picker as the checkout does, taps its row and hands the result back. */
	private void pick(TelnoTixBalanceActivity checkout, int rowId, int listId, int row, int rowClickId) {
		click(checkout, rowId);
		Intent request = nextStarted(checkout);
		// The picker class is read from the intent the checkout started, and that same intent
		// launches it, so the picker gets the checkout's extras.
		Activity picker = launch((Class<? extends Activity>) shadowOf(request).getIntentClass(), request);
		ListView list = (ListView) picker.findViewById(listId);
		list.getAdapter().getView(row, null, list).findViewById(rowClickId).performClick();
		// The picker's result code and intent are fed to the checkout as if returned. The settle
		// afterwards waits for any request the checkout makes on receiving them.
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
		// Goods 2 in number 2 with the default shipping reads 21.00. Picking the second shipping
		// row below brings it to 13.00, so the two shipping ways differ by 8.00.
		assertEquals("¥21.00", total(checkout));
		click(checkout, R.id.goods_group);
		Intent goods = nextStarted(checkout);
		assertEquals(TelnoTixShopGoodsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("Banana", ((ArrayList<TelnoTix_GOODS_LIST>) goods.getSerializableExtra("datalist")).get(0).getGoods_name());

		pick(checkout, R.id.ll_balance_shipping, R.id.payment_list, 1, R.id.payment_item_layout);
		assertEquals("¥13.00", total(checkout));
		pick(checkout, R.id.ll_balance_payment, R.id.payment_list, 1, R.id.payment_item_layout);
		click(checkout, R.id.ll_balance_shipping_date);
		Intent dates = nextStarted(checkout);
		TelnoTixShippingDateActivity datePicker = launch(TelnoTixShippingDateActivity.class, dates);
		ListView days = datePicker.findViewById(R.id.lv_shipping_date), slots = datePicker.findViewById(R.id.lv_shipping_time);
		// This marks slot 1, moves to day 1, then goes back to day 0. The count below expects
		// exactly one marked slot, so a selection carried over between days would fail it.
		slots.performItemClick(null, 1, 1);
		days.performItemClick(null, 1, 1);
		days.performItemClick(null, 0, 0); // back on the first day its first slot alone is marked
		int marked = 0;
		for (int i = 0; i < slots.getCount(); i++) {
			marked += ((TelnoTix_TIME) slots.getItemAtPosition(i)).isSelect() ? 1 : 0;
		}
		assertEquals(1, marked);
		datePicker.findViewById(R.id.top_right_text).performClick();
		// The date picker's OK sets its result intent, and that intent is passed back by hand with
		// RESULT_OK.
		shadowOf(checkout).receiveResult(dates, Activity.RESULT_OK, shadowOf(datePicker).getResultIntent());

		// Submitting creates the order with shipping id 2, cash on delivery and the picked time
		// window, and empties the cart. It then opens the pay screen with the new order_id.
		click(checkout, R.id.tv_balance_submit);
		Intent pay = nextStarted(checkout);
		assertEquals(TelnoTixChoosePayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("pay_cod", pay.getStringExtra("pay_code"));
		JSONObject order = server.store().order(Integer.parseInt(pay.getStringExtra("order_id")));
		assertEquals(2, order.getInt("shipping_id"));
		assertEquals("await_ship", order.getString("status"));
		assertTrue(order.getString("expect_shipping_time").endsWith("09:00-12:00"));
		assertEquals(0, server.store().cartOf(1).size());
	}

	@Test
	public void payableIsGoodsPlusShippingAndInvoiceFeeLessDiscountRedPacketAndPoints() throws Exception {
		TelnoTixBalanceActivity checkout = openCheckout("3", 7);
		// Worked total: 7 of goods 3 read 59.00. The first usable red packet takes 10.00 off
		// (49.00), 100 points take 1.00 (48.00), and the second invoice type adds 3.36 (51.36).
		assertEquals("¥59.00", total(checkout));

		click(checkout, R.id.ll_balance_bonus);
		Intent request = nextStarted(checkout);
		TelnoTixRedPacketsActivity packets = launch(TelnoTixRedPacketsActivity.class, request);
		ListView list = (ListView) packets.findViewById(R.id.red_packet_list_usable);
		list.getAdapter().getView(0, null, list).performClick();
		click(packets, R.id.top_right_edit);
		shadowOf(checkout).receiveResult(request, Activity.RESULT_OK, shadowOf(packets).getResultIntent());
		settle();
		assertEquals("¥49.00", total(checkout));
		click(checkout, R.id.ll_balance_bonus); // reopened, the chosen packet saves as it stands
		TelnoTixRedPacketsActivity again = launch(TelnoTixRedPacketsActivity.class, nextStarted(checkout));
		click(again, R.id.top_right_edit);
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());

		((EditText) checkout.findViewById(R.id.et_balance_integral)).setText("100");
		click(checkout, R.id.tv_balance_integral);
		assertEquals("¥48.00", total(checkout));
		// Checking the invoice box and selecting type 1 adds the invoice fee; settle waits for the
		// requests that selection makes.
		click(checkout, R.id.cb_balance_invoice);
		((Spinner) checkout.findViewById(R.id.sp_balance_inv_type)).setSelection(1);
		settle();
		assertEquals("¥51.36", total(checkout));

		click(checkout, R.id.tv_balance_submit);
		Intent pay = nextStarted(checkout);
		// The server stores the same payable amount the screen showed. The order detail's pay
		// button passes it on as the pay_amount text.
		assertEquals(51.36, server.store().order(Integer.parseInt(pay.getStringExtra("order_id"))).getDouble("order_amount"), 0.001);
		TelnoTixOrderDetailsActivity detail = launch(TelnoTixOrderDetailsActivity.class, new Intent().putExtra("order_id", pay.getStringExtra("order_id")).putExtra("flag", 1));
		click(detail, R.id.order_pay);
		assertEquals("¥51.36", nextStarted(detail).getStringExtra("pay_amount"));
	}

	@Test
	public void addressPickKeepsAddressesTheShopDoesNotReachOut() {
		signIn();
		// Sets the shop, seller 101, that each address is checked against; address 1 comes in as
		// the one chosen before.
		PreferenceUtil.putString(app(), "location", "seller_id", "101");
		TelnoTixBalanceAddressManageActivity pick = launch(TelnoTixBalanceAddressManageActivity.class, new Intent().putExtra("address_id", "1"));
		ListView near = (ListView) pick.findViewById(R.id.mlv_address_manager);
		ListView far = (ListView) pick.findViewById(R.id.mlv_address_out);
		assertEquals(1, near.getAdapter().getCount());
		assertEquals(1, far.getAdapter().getCount());

		// A tap on the out-of-reach row only toasts. A tap on the in-reach row finishes the picker
		// with that row's address_id as its result.
		far.getAdapter().getView(0, null, far).findViewById(R.id.address_manager_item).performClick();
		assertEquals(pick.getString(R.string.balance_location_too_far), ShadowToast.getTextOfLatestToast());
		near.getAdapter().getView(0, null, near).findViewById(R.id.address_manager_item).performClick();
		assertTrue(pick.isFinishing());
		assertEquals("1", shadowOf(pick).getResultIntent().getStringExtra("address_id"));
	}
}
