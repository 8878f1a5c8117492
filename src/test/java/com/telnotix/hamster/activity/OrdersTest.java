/*
 * Checks the seed user's orders: the list tab chosen by the flag extra, the detail buttons for
 * each order state, and the actions behind those buttons. Order 2 is shipped and order 1 is
 * finished. Unpaid and awaiting-shipment orders are made inside a test by adding goods and placing
 * an order. The detail takes the state as its int flag, as the list passes it: 1 unpaid, 2
 * awaiting shipment, 3 shipped, 4 finished.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltarix.android.lzxmf.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order list by tab, an order's detail by state, and its actions. */
public class OrdersTest extends CartShopTest {

	private TelnoTixOrderDetailsActivity detail(String orderId, int flag) {
		return launch(TelnoTixOrderDetailsActivity.class, new Intent().putExtra("order_id", orderId).putExtra("flag", flag));
	}

	private static boolean shown(TelnoTixOrderDetailsActivity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static Dialog latestDialog() {
		// Returns the last dialog shown, here the confirm dialog or action sheet the click just
		// opened.
		return ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
	}

	@Test
	public void orderListOpensOnItsTabAndOpensAnOrder() {
		signIn();
		TelnoTixOrderListActivity list = launch(TelnoTixOrderListActivity.class, new Intent().putExtra("flag", "shipped"));
		ListView orders = (ListView) list.findViewById(R.id.trade_list);
		// The shipped tab holds order 2 alone; the all tab adds finished order 1.
		assertEquals(1, rows(orders));
		assertEquals(View.VISIBLE, list.findViewById(R.id.order_shouhuo_view).getVisibility());
		assertVolumeKeyPasses(list);
		click(list, R.id.order_quanbu);
		assertEquals(2, rows(orders));
		// Adapter positions count the list headers, so the first order sits at
		// getHeaderViewsCount().
		orders.getAdapter().getView(orders.getHeaderViewsCount(), null, orders).findViewById(R.id.trade_item_press).performClick();
		Intent open = nextStarted(list);
		assertEquals("2", open.getStringExtra("order_id"));
		assertEquals(3, open.getIntExtra("flag", 0));
	}

	@Test
	public void buttonsFollowTheOrderState() {
		signIn();
		TelnoTixOrderDetailsActivity shipped = detail("2", 3);
		assertTrue(shown(shipped, R.id.order_sure_get) && shown(shipped, R.id.order_buy_again));
		assertTrue(!shown(shipped, R.id.order_remove) && !shown(shipped, R.id.order_pay) && !shown(shipped, R.id.order_createcomment));
		assertEquals("¥26.00", text(shipped.getWindow().getDecorView(), R.id.order_goods_totalcost));

		TelnoTixOrderDetailsActivity finished = detail("1", 4);
		assertTrue(shown(finished, R.id.order_createcomment) && !shown(finished, R.id.order_sure_get));

		addToCart("2", 1);
		TelnoTixOrderDetailsActivity unpaid = detail(placeOrder("1"), 1);
		assertTrue(shown(unpaid, R.id.order_remove) && shown(unpaid, R.id.order_pay) && !shown(unpaid, R.id.order_buy_again));
	}

	@Test
	public void confirmReceiptAndCallTheShop() throws Exception {
		signIn();
		TelnoTixOrderDetailsActivity shipped = detail("2", 3);
		// ACTION_CALL needs CALL_PHONE, so the permission is granted before the shop's number is
		// confirmed.
		shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
		click(shipped, R.id.order_consultation);
		latestDialog().findViewById(R.id.confirm_ok).performClick();
		Intent call = nextStarted(shipped);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-800-1234", call.getDataString());

		click(shipped, R.id.order_sure_get);
		assertEquals("finished", server.store().order(2).getString("status"));
		assertTrue(shipped.isFinishing());
	}

	@Test
	public void cancelAsksFirstThenCancels() throws Exception {
		signIn();
		addToCart("2", 1);
		String orderId = placeOrder("1");
		TelnoTixOrderDetailsActivity unpaid = detail(orderId, 1);
		click(unpaid, R.id.order_remove);
		((ViewGroup) latestDialog().findViewById(R.id.action_sheet_items)).getChildAt(0).performClick();
		settle();
		assertEquals("canceled", server.store().order(Integer.parseInt(orderId)).getString("status"));
		assertEquals("await_pay", nextStarted(unpaid).getStringExtra("flag"));
	}

	@Test
	public void buyAgainFillsTheCartAndGoodsOpenTheirList() {
		signIn();
		TelnoTixOrderDetailsActivity finished = detail("1", 4);
		ListView goods = (ListView) finished.findViewById(R.id.order_goods);
		// A goods row of finished order 1 opens that order's goods list, which has two lines.
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.order_item).performClick();
		Intent goodsList = nextStarted(finished);
		TelnoTixOrderGoodsListActivity list = launch(TelnoTixOrderGoodsListActivity.class, goodsList);
		assertEquals(2, ((ListView) list.findViewById(R.id.shop_goods)).getAdapter().getCount());

		click(finished, R.id.order_buy_again);
		assertEquals(2, server.store().cartOf(1).size());
		assertEquals(TelnoTixShoppingCartActivity.class.getName(), nextStarted(finished).getComponent().getClassName());
	}

	@Test
	public void remindPayAndReviewGoTheirWay() {
		signIn();
		addToCart("2", 1);
		TelnoTixOrderDetailsActivity awaitShip = detail(placeOrder("2"), 2);
		click(awaitShip, R.id.order_remind);
		assertEquals(awaitShip.getString(R.string.orderdetail_remind_success), ShadowToast.getTextOfLatestToast());

		addToCart("2", 1);
		TelnoTixOrderDetailsActivity unpaid = detail(placeOrder("1"), 1);
		click(unpaid, R.id.order_pay);
		Intent pay = nextStarted(unpaid);
		assertEquals(TelnoTixChoosePayActivity.class.getName(), pay.getComponent().getClassName());
		// The pay button passes the order's pay_id, which is 1 for an order placed with "1".
		assertEquals("1", pay.getStringExtra("pay_id"));

		TelnoTixOrderDetailsActivity finished = detail("1", 4);
		click(finished, R.id.order_createcomment);
		assertEquals("1", nextStarted(finished).getStringExtra("order_id"));
	}
}
