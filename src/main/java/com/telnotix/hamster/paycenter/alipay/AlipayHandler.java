/*
 * Starts an Alipay payment for one order through BillingService and reports the outcome. A success
 * reaches the listener as an online payment with the localized success text; a failure shows a
 * short toast instead.
 */
package com.telnotix.hamster.paycenter.alipay;

import android.app.Activity;
import android.widget.Toast;

import com.meltarix.android.lzxmf.R;
import com.telnotix.hamster.model.PayInfo;
import com.telnotix.hamster.paycenter.base.TelnoTixOnPaySucceedListener;

import billing.BillingService;

/**
 * 支付宝支付：把订单串交给支付宝，支付成功后通知监听者
 */
public class AlipayHandler {

	private Activity activity;

	private TelnoTixOnPaySucceedListener listener;

	public AlipayHandler(Activity activity) {
		this.activity = activity;
	}

	public void setListener(TelnoTixOnPaySucceedListener listener) {
		this.listener = listener;
	}

	public void startPay(PayInfo payInfo) {
		// The order text joins the order number and pay body as out_trade_no=…&body=… pairs.
		BillingService.pay("alipay", "out_trade_no=" + payInfo.getOrderSn() + "&body=" + payInfo.getPayBody(), new BillingService.Callback() {
			@Override
			public void onResult(boolean paid) {
				// When the payment succeeds but no listener is set, nothing happens; a failure
				// shows the toast whether or not a listener is set.
				if (paid && listener != null) {
					listener.onPaySucceed(TelnoTixOnPaySucceedListener.PaymentType.PAYMENT_CODE_ONLINE,
							activity.getString(R.string.payment_paysuccess));
				} else if (!paid) {
					Toast.makeText(activity, R.string.payment_payfail, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
