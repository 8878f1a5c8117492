// Stands in for the payment SDKs the app's pay handlers call (Alipay app payment, WeChat Pay):
// one billing service that takes an order and answers whether it was paid. It answers unpaid
// unless a test's own call (answerNextPaid) says the next payment goes through.
package billing;

import android.os.Handler;
import android.os.Looper;

public final class BillingService {

	/** The provider's answer, delivered on the main thread as the SDKs deliver theirs. */
	public interface Callback {
		void onResult(boolean paid);
	}

	private static boolean nextPaid;

	private BillingService() {
	}

	/** Test hook: the next payment is answered paid (once). */
	public static synchronized void answerNextPaid() {
		nextPaid = true;
	}

	/** Whether the provider's app can take a payment on this device (both are there). */
	public static boolean isAvailable(String provider) {
		return "alipay".equals(provider) || "wxpay".equals(provider);
	}

	/** Hands the order to the provider; the answer comes back later on the main thread. */
	public static void pay(String provider, String order, final Callback callback) {
		final boolean paid;
		synchronized (BillingService.class) {
			paid = isAvailable(provider) && order != null && !order.isEmpty() && nextPaid;
			nextPaid = false;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(paid);
			}
		});
	}
}
