/*
 * Lets a pay screen learn that an order was paid, through which payment type, with a message to
 * show.
 */
package com.telnotix.hamster.paycenter.base;

/**
 * Told when a payment way has finished paying an order.
 */
public interface TelnoTixOnPaySucceedListener {

	/** How the order was paid; the pay screen picks its success page by it. */
	enum PaymentType {
		PAYMENT_ZERO, PAYMENT_CODE_COD, PAYMENT_CODE_BANK, PAYMENT_CODE_BALANCE, PAYMENT_CODE_ONLINE, PAYMENT_WXPAY
	}

	void onPaySucceed(PaymentType paymentType, String message);
}
