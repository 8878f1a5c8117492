// Stands in for the payment SDKs the app's pay handlers call (Alipay app payment, WeChat Pay):
// one billing service that takes an order and answers whether it was paid. It answers unpaid
// unless a test's own call (answerNextPaid) says the next payment goes through; a paid one is
// reported to the shop's server (pay/notify at the app's base-URL setting), as the provider's notice.
package billing;

import android.os.Handler;
import android.os.Looper;

import com.telnotix.constants.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

	/** Hands the order to the provider; the answer comes back later on the main thread, once a paid one is reported. */
	public static void pay(final String provider, final String order, final Callback callback) {
		final boolean paid;
		synchronized (BillingService.class) {
			// Only the provider name, a non-empty order and the one-shot flag decide the answer.
			// The order's content is never read, and no payment screen appears, unlike the real
			// SDKs, which show their own payment UI.
			paid = isAvailable(provider) && order != null && !order.isEmpty() && nextPaid;
			nextPaid = false;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					notifyShop(provider, order);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(paid);
					}
				});
			}
		}).start();
	}

	/** The provider's notice to the shop's server: pay/notify with the provider and the order it was given. */
	private static void notifyShop(String provider, String order) {
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(AppConstants.getApiBaseUrl() + "pay/notify").openConnection();
			http.setDoOutput(true);
			http.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = http.getOutputStream()) {
				out.write(new JSONObject().put("provider", provider).put("order", order).toString().getBytes(StandardCharsets.UTF_8));
			}
			http.getResponseCode();
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}
}
