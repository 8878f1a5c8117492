/*
 * Starts a WeChat payment through BillingService, sending the prepay parameters as their JSON
 * text. A success reaches the listener as PAYMENT_WXPAY with the success message; a failure shows
 * a short toast. isWxPayAvailable can be checked before startPay to see whether this way can be
 * offered.
 */
package com.telnotix.hamster.paycenter.wxpay;

import android.app.Activity;
import android.widget.Toast;

import com.meltarix.android.lzxmf.R;
import com.telnotix.hamster.model.TelnoTix_WXPAY;
import com.telnotix.hamster.paycenter.base.TelnoTixOnPaySucceedListener;

import org.json.JSONException;

import billing.BillingService;

/**
 * 微信支付：把预支付参数交给微信，支付成功后通知监听者
 */
public class WxPayHandler {

	private Activity activity;

	private TelnoTixOnPaySucceedListener listener;

	public WxPayHandler(Activity activity) {
		this.activity = activity;
	}

	public void setListener(TelnoTixOnPaySucceedListener listener) {
		this.listener = listener;
	}

	public boolean isWxPayAvailable() {
		// Asks BillingService about the "wxpay" channel under the same name that startPay uses.
		return BillingService.isAvailable("wxpay");
	}

	public void startPay(TelnoTix_WXPAY payParams) {
		String order;
		try {
			// The whole parameter object is sent as one JSON string rather than as separate
			// values.
			order = payParams.toJson().toString();
		} catch (JSONException e) {
			order = "";
		}
		BillingService.pay("wxpay", order, new BillingService.Callback() {
			@Override
			public void onResult(boolean paid) {
				// A success with no listener set does nothing; a failure always shows the toast.
				if (paid && listener != null) {
					listener.onPaySucceed(TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_WXPAY,
							activity.getString(R.string.payment_paysuccess));
				} else if (!paid) {
					Toast.makeText(activity, R.string.payment_payfail, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
