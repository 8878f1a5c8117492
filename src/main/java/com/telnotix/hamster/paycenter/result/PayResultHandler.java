/*
 * Turns a finished pay page's result into an EventBus event that tells listeners the web payment
 * succeeded.
 */
package com.telnotix.hamster.paycenter.result;

import android.content.Intent;

import com.telnotix.util.event.Value;

import de.greenrobot.event.EventBus;

/**
 * 支付页面返回结果：pay_result 为 success 时通知支付中心网页支付已完成
 */
public class PayResultHandler {

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the extra is checked, case-insensitively, so "SUCCESS" counts too; requestCode and
		// resultCode are ignored, and null data posts nothing.
		if (data != null && "success".equalsIgnoreCase(data.getStringExtra("pay_result"))) {
			EventBus.getDefault().post(new Value("wappay"));
		}
	}
}
