/*
 * Tests the pay-for-order screen for each payment type against the server's order store. openPay
 * signs in, puts two of goods "2" in the cart and places an order with the given pay id. It then
 * launches the chooser for that order and keeps its id, so status() and other lookups read the
 * same order back. Each test clicks the first payment row, then checks which success fragment
 * fills choosepay_succeed_ll and which status the stored order ends with. Online tests call
 * BillingService.answerNextPaid so that the next provider answer is paid.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.meltarix.android.lzxmf.R;
import com.telnotix.hamster.fragment.TelnoTixPaySucceedBankFragment;
import com.telnotix.hamster.fragment.TelnoTixPaySucceedCodFragment;
import com.telnotix.hamster.fragment.TelnoTixPaySucceedCommenFragment;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import billing.BillingService;

/** The pay screen as an order's detail opens it; unpaid is the billing stand-in's answer unless a test says otherwise. */
public class PayTest extends CartShopTest {

	/**
	 * Set by openPay. status() and the store lookups read it, so they only work after openPay. A
	 * second openPay in the same test points them at the newer order.
	 */
	private String orderId;

	private TelnoTixChoosePayActivity openPay(String payId, String payCode, String payName) throws Exception {
		signIn();
		addToCart("2", 2);
		orderId = placeOrder(payId);
		// pay_amount is built from the stored order_amount with a ¥ prefix, so the screen shows
		// what the server holds for this order.
		Intent intent = new Intent().putExtra("pay_type", "order_id").putExtra("pay_id", payId).putExtra("pay_name", payName)
				.putExtra("order_id", orderId).putExtra("pay_is_create", false).putExtra("pay_body", "Banana")
				.putExtra("pay_amount", "¥" + server.store().order(Integer.parseInt(orderId)).getDouble("order_amount"))
				.putExtra("pay_code", payCode);
		return launch(TelnoTixChoosePayActivity.class, intent);
	}

	private static Fragment succeedPage(TelnoTixChoosePayActivity pay) {
		// Null until a success page has been added, so the instanceof checks below fail while
		// payment is still pending.
		return pay.getSupportFragmentManager().findFragmentById(R.id.choosepay_succeed_ll);
	}

	private String status() throws Exception {
		// Read fresh from the store on each call, so it reflects whatever the screen has sent
		// since the last check.
		return server.store().order(Integer.parseInt(orderId)).getString("status");
	}

	@Test
	public void balancePaysAtOnce() throws Exception {
		TelnoTixChoosePayActivity pay = openPay("1", "pay_balance", "Account balance");
		// Balance payment completes on the click alone: the paying panel is hidden and the order
		// moves straight to await_ship.
		assertVolumeKeyPasses(pay);
		click(pay, R.id.choosepay_order_payment_first_ll);
		assertTrue(succeedPage(pay) instanceof TelnoTixPaySucceedCommenFragment);
		assertEquals(View.GONE, pay.findViewById(R.id.choosepay_paying_ll).getVisibility());
		assertEquals("await_ship", status());
	}

	@Test
	public void cashOnDeliveryAndBankTransferEndInTheirPages() throws Exception {
		TelnoTixChoosePayActivity cod = openPay("2", "pay_cod", "Cash on delivery");
		click(cod, R.id.choosepay_order_payment_first_ll);
		assertTrue(succeedPage(cod) instanceof TelnoTixPaySucceedCodFragment);

		TelnoTixChoosePayActivity bank = openPay("5", "pay_bank", "Bank transfer");
		click(bank, R.id.choosepay_order_payment_first_ll);
		assertTrue(succeedPage(bank) instanceof TelnoTixPaySucceedBankFragment);
		// orderId now refers to the bank-transfer order, which stays await_pay because a bank
		// transfer is not settled on the spot.
		assertEquals("await_pay", status());
	}

	@Test
	public void onlinePaymentIsUnpaidUnlessTheProviderSaysPaid() throws Exception {
		TelnoTixChoosePayActivity pay = openPay("3", "pay_alipay", "Alipay");
		click(pay, R.id.choosepay_order_payment_first_ll);
		// Unless told otherwise, the provider answers unpaid: a payfail toast appears, the paying
		// panel stays visible and the order is untouched.
		assertEquals(pay.getString(R.string.payment_payfail), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, pay.findViewById(R.id.choosepay_paying_ll).getVisibility());
		assertEquals("await_pay", status());

		BillingService.answerNextPaid();
		ListView others = (ListView) pay.findViewById(R.id.choosepay_order_payment_list);
		// getView with a null convert view builds a fresh row for each adapter item, and the
		// pay_item of every row whose code is pay_wxpay_shop is clicked.
		for (int i = 0; i < others.getAdapter().getCount(); i++) {
			if ("pay_wxpay_shop".equals(((TelnoTix_PAYMENT) others.getAdapter().getItem(i)).getPayCode())) {
				others.getAdapter().getView(i, null, others).findViewById(R.id.pay_item).performClick();
			}
		}
		settle();
		// Switching method rewrites the order's pay_id on the server; the pay_wxpay_shop row leads
		// to pay_id 4.
		assertEquals(4, server.store().order(Integer.parseInt(orderId)).getInt("pay_id"));
		assertTrue(succeedPage(pay) instanceof TelnoTixPaySucceedCommenFragment);
		assertEquals("await_ship", status());

		// A new Alipay order whose very first provider answer is paid goes to await_ship without
		// any switch.
		TelnoTixChoosePayActivity alipay = openPay("3", "pay_alipay", "Alipay");
		BillingService.answerNextPaid();
		click(alipay, R.id.choosepay_order_payment_first_ll);
		assertEquals("await_ship", status());
	}

	@Test
	public void webPaymentOpensTheProvidersPageWhosePayStepCompletesIt() throws Exception {
		TelnoTixChoosePayActivity pay = openPay("6", "pay_web", "Online banking");
		click(pay, R.id.choosepay_order_payment_first_ll);
		Intent web = nextStarted(pay);
		assertEquals(TelnoTixPayWebActivity.class.getName(), web.getComponent().getClassName());
		// The web page's HTML arrives as an extra and carries the order's order_sn.
		assertTrue(web.getStringExtra("html").contains(server.store().order(Integer.parseInt(orderId)).getString("order_sn")));
		TelnoTixPayWebActivity page = launch(TelnoTixPayWebActivity.class, web);
		assertEquals(page.getString(R.string.payment_center), text(page.getWindow().getDecorView(), R.id.top_view_text));

		// The user taps the page's Pay link. Robolectric's web view fetches nothing, so the link's request is made here.
		WebView view = (WebView) page.findViewById(R.id.wv_pay);
		// Because the leading ".*" is greedy, the regex keeps the last href in the HTML. The link
		// is resolved against the server's base URL so that a relative href works. Opening the
		// stream makes the request the tap would have made.
		URL link = new URL(new URL(server.baseUrl()), web.getStringExtra("html").replaceFirst("(?s).*href=\"([^\"]*)\".*", "$1"));
		link.openStream().close();
		shadowOf(view).performSuccessfulPageLoadClientCallbacks();
		// Once the load callbacks are armed, loading the link lets the page's client see the pay
		// URL, and the page then finishes.
		view.loadUrl(link.toString());
		settle();
		assertTrue(page.isFinishing());
		// Resuming the chooser by hand stands for returning from the web page; only then does it
		// show the success page.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(pay);
		settle();
		assertTrue(succeedPage(pay) instanceof TelnoTixPaySucceedCommenFragment);
		assertEquals("await_ship", status());
	}
}
