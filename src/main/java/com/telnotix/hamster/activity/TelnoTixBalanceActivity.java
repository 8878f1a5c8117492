/*
 * Runs checkout for the cart rows in rec_ids. onCreate asks CheckoutFlow for flow/checkOrder, and
 * showCheckOrder fills the address, goods, shipping, payment, red packet, points and invoice from
 * what it parsed. Each choice opens a picker with startActivityForResult and comes back through
 * onActivityResult; red packet codes and points are checked with validate/bonus and
 * validate/integral. Replies from CheckoutFlow and from the CartController used for codes all land
 * in the one onResponse, keyed by URL. refreshAmounts recomputes the payable total after any
 * change, and flow/done hands the new order to the pay screen.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltarix.android.lzxmf.R;
import com.telnotix.component.request.CartController;
import com.telnotix.component.request.CheckoutFlow;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.ShopGoodsGroupAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Bonus;
import com.telnotix.hamster.model.InvoiceContent;
import com.telnotix.hamster.model.InvoiceItem;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.TelnoTix_SHIPPING;
import com.telnotix.hamster.model.TelnoTix_SHIPPINGDATE;
import com.telnotix.hamster.model.TelnoTix_TIME;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.httputil.HttpResponseListener2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单（结算）：收货地址、商品、配送方式与时间、支付方式、红包、积分、发票，提交后去支付
 */
public class TelnoTixBalanceActivity extends BaseActivity implements View.OnClickListener, HttpResponseListener2 {

	/**
	 * Request codes that tell onActivityResult which picker answered, so each must stay distinct.
	 */
	private static final int REQUEST_ADDRESS = 1;
	private static final int REQUEST_SHIPPING = 2;
	private static final int REQUEST_SHIPPING_DATE = 3;
	private static final int REQUEST_PAYMENT = 4;
	private static final int REQUEST_BONUS = 5;

	private CheckoutFlow checkoutFlow;
	/**
	 * A CartController used only to check red packet codes; its answer arrives in onResponse as
	 * validate/bonus.
	 */
	private CartController bonusValidator;

	/**
	 * Cart row ids taken from the intent and sent unchanged with every checkOrder and with the
	 * final submit.
	 */
	private ArrayList<String> recIds;
	/**
	 * Null on the first checkOrder. Afterwards it holds the address the reply carried or the one
	 * the user picked, and it goes to the address picker and to later checkOrder calls.
	 */
	private String addressId;
	private TelnoTix_SHIPPING shipping;
	private TelnoTix_PAYMENT payment;
	/**
	 * Delivery dates for the current shipping only. The date picker answers with an index into
	 * this list, and showShipping rebuilds it.
	 */
	private ArrayList<TelnoTix_SHIPPINGDATE> shippingDates = new ArrayList<TelnoTix_SHIPPINGDATE>();
	/**
	 * Null until a date is picked, and reset to null whenever showShipping runs.
	 */
	private String expectShippingTime;
	/**
	 * bonusId is what submit sends, while bonusMoney only feeds the displayed total;
	 * showCheckOrder resets both.
	 */
	private String bonusId;
	private float bonusMoney;
	/**
	 * The accepted point count sent on submit. pendingIntegral holds the value being checked and
	 * is copied here only when validate/integral succeeds, so a rejected value never reaches the
	 * order.
	 */
	private String integral;
	private float integralMoney;
	private String pendingIntegral;

	private TextView consigneeText, addressText, shippingText, shippingDateText, paymentText, bonusText, integralHintText;
	private TextView goodsAmountText, shippingFeeText, discountText, bonusMoneyText, integralMoneyText, totalText;
	private LinearLayout goodsLayout, bonusLayout, bonusSnLayout, integralLayout, invoiceLayout;
	private EditText bonusSnEdit, integralEdit, invPayeeEdit, invTaxNoEdit, postscriptEdit;
	private CheckBox invoiceCheck;
	private Spinner invTypeSpinner, invContentSpinner;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_balance);
		setStatusBarColor(R.color.public_theme_color_normal);
		// Unchecked cast: the caller must pass an ArrayList<String> under rec_ids.
		recIds = (ArrayList<String>) getIntent().getSerializableExtra("rec_ids");
		// initViews runs before the first request because showCheckOrder writes into these views.
		initViews();

		checkoutFlow = new CheckoutFlow(this);
		checkoutFlow.addListener(this);
		bonusValidator = new CartController(this);
		bonusValidator.addListener(this);
		// addressId is still null on this first call.
		checkoutFlow.checkOrder(recIds, addressId);
	}

	private void initViews() {
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.cart_checkout_title);
		consigneeText = (TextView) findViewById(R.id.tv_balance_consignee);
		addressText = (TextView) findViewById(R.id.tv_balance_address);
		goodsLayout = (LinearLayout) findViewById(R.id.ll_balance_goods);
		shippingText = (TextView) findViewById(R.id.tv_balance_shipping);
		shippingDateText = (TextView) findViewById(R.id.tv_balance_shipping_date);
		paymentText = (TextView) findViewById(R.id.tv_balance_payment);
		bonusLayout = (LinearLayout) findViewById(R.id.ll_balance_bonus);
		bonusText = (TextView) findViewById(R.id.tv_balance_bonus);
		bonusSnLayout = (LinearLayout) findViewById(R.id.ll_balance_bonus_sn);
		bonusSnEdit = (EditText) findViewById(R.id.et_balance_bonus_sn);
		integralLayout = (LinearLayout) findViewById(R.id.ll_balance_integral);
		integralHintText = (TextView) findViewById(R.id.tv_balance_integral_hint);
		integralEdit = (EditText) findViewById(R.id.et_balance_integral);
		invoiceLayout = (LinearLayout) findViewById(R.id.ll_balance_invoice);
		invoiceCheck = (CheckBox) findViewById(R.id.cb_balance_invoice);
		invTypeSpinner = (Spinner) findViewById(R.id.sp_balance_inv_type);
		invTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				refreshAmounts();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		invContentSpinner = (Spinner) findViewById(R.id.sp_balance_inv_content);
		invPayeeEdit = (EditText) findViewById(R.id.et_balance_inv_payee);
		invTaxNoEdit = (EditText) findViewById(R.id.et_balance_inv_tax_no);
		postscriptEdit = (EditText) findViewById(R.id.et_balance_postscript);
		goodsAmountText = (TextView) findViewById(R.id.tv_balance_goods_amount);
		shippingFeeText = (TextView) findViewById(R.id.tv_balance_shipping_fee);
		discountText = (TextView) findViewById(R.id.tv_balance_discount);
		bonusMoneyText = (TextView) findViewById(R.id.tv_balance_bonus_money);
		integralMoneyText = (TextView) findViewById(R.id.tv_balance_integral_money);
		totalText = (TextView) findViewById(R.id.tv_balance_total);

		// A click on the invoice box also comes through onClick, where it redraws the total with
		// or without the invoice fee.
		int[] clickable = {R.id.top_view_back, R.id.ll_balance_address, R.id.ll_balance_shipping, R.id.ll_balance_shipping_date,
				R.id.ll_balance_payment, R.id.ll_balance_bonus, R.id.tv_balance_bonus_sn, R.id.tv_balance_integral, R.id.tv_balance_submit, R.id.cb_balance_invoice};
		for (int id : clickable) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.ll_balance_address:
			Intent addressIntent = new Intent(this, TelnoTixBalanceAddressManageActivity.class);
			addressIntent.putExtra("address_id", addressId);
			startActivityForResult(addressIntent, REQUEST_ADDRESS);
			break;
		case R.id.ll_balance_shipping:
			Intent shippingIntent = new Intent(this, TelnoTixShippingActivity.class);
			// The pickers get the lists CheckoutFlow kept from the last checkOrder.
			shippingIntent.putExtra("shipping", checkoutFlow.shippingList);
			startActivityForResult(shippingIntent, REQUEST_SHIPPING);
			break;
		case R.id.ll_balance_shipping_date:
			Intent dateIntent = new Intent(this, TelnoTixShippingDateActivity.class);
			dateIntent.putExtra("shipping_date", shippingDates);
			startActivityForResult(dateIntent, REQUEST_SHIPPING_DATE);
			break;
		case R.id.ll_balance_payment:
			Intent paymentIntent = new Intent(this, TelnoTixShippingActivity.class);
			paymentIntent.putExtra("payment", checkoutFlow.paymentList);
			startActivityForResult(paymentIntent, REQUEST_PAYMENT);
			break;
		case R.id.ll_balance_bonus:
			Intent bonusIntent = new Intent(this, TelnoTixRedPacketsActivity.class);
			// The red packet picker gets the raw checkOrder JSON, the goods sum without shipping
			// or discount, and the row of the current packet (-1 when none).
			bonusIntent.putExtra("data", checkoutFlow.checkOrderJson);
			bonusIntent.putExtra("order_amount", goodsAmount());
			bonusIntent.putExtra("position", bonusPosition());
			startActivityForResult(bonusIntent, REQUEST_BONUS);
			break;
		case R.id.tv_balance_bonus_sn:
			// An empty code is ignored with no message; only a non-empty trimmed code reaches
			// validate/bonus.
			if (!TextUtils.isEmpty(bonusSnEdit.getText().toString().trim())) {
				bonusValidator.validateBonus(bonusSnEdit.getText().toString().trim());
			}
			break;
		case R.id.tv_balance_integral:
			useIntegral(integralEdit.getText().toString().trim());
			break;
		case R.id.tv_balance_submit:
			submitOrder();
			break;
		case R.id.cb_balance_invoice:
			refreshAmounts();
			break;
		default:
			break;
		}
	}

	/** Points up to the order's maximum go to validate/integral; empty or 0 clears them. */
	private void useIntegral(String value) {
		// Example: with orderMaxIntegral 500, "600" shows the too-many message and changes
		// nothing, "300" is sent for checking, and an entry that parses to 0 or less drops any
		// points already applied.
		int points = PriceFormatter.parseIntPrice(value);
		if (points <= 0) {
			integral = null;
			integralMoney = 0;
			refreshAmounts();
		} else if (points > checkoutFlow.orderMaxIntegral) {
			showMessage(getString(R.string.cart_points_too_many, checkoutFlow.orderMaxIntegral));
		} else {
			pendingIntegral = String.valueOf(points);
			checkoutFlow.validateIntegral(pendingIntegral);
		}
	}

	private void submitOrder() {
		// The checks run in the order address, shipping, payment, so only the first missing one is
		// reported.
		if (checkoutFlow.address == null) {
			showMessage(getString(R.string.cart_add_address_first));
		} else if (shipping == null) {
			showMessage(getString(R.string.no_mode_of_distribution));
		} else if (payment == null) {
			showMessage(getString(R.string.cart_choose_payment));
		} else {
			// Invoice fields are filled only when the server allows invoices and the box is
			// ticked; otherwise the flag is 0 and empty strings go out. A spinner with no
			// selection reports a negative position, which also gives an empty value.
			boolean needInvoice = checkoutFlow.canInvoice && invoiceCheck.isChecked();
			String invType = needInvoice && invTypeSpinner.getSelectedItemPosition() >= 0
					? checkoutFlow.invoiceTypeList.get(invTypeSpinner.getSelectedItemPosition()).getId() : "";
			String invContent = needInvoice && invContentSpinner.getSelectedItemPosition() >= 0
					? checkoutFlow.invoiceContentList.get(invContentSpinner.getSelectedItemPosition()).getValue() : "";
			// bonusId, integral and expectShippingTime may be null when nothing was chosen. The
			// address id is read from checkoutFlow.address, not from addressId.
			checkoutFlow.submitOrder(recIds, payment.getPayId(), shipping.getShipping_id(), bonusId, integral, needInvoice ? 1 : 0,
					invType, needInvoice ? invPayeeEdit.getText().toString().trim() : "", invContent,
					postscriptEdit.getText().toString().trim(), String.valueOf(checkoutFlow.address.getId()), expectShippingTime,
					needInvoice ? invTaxNoEdit.getText().toString().trim() : "");
		}
	}

	@Override
	public void onResponse(String url, String json, ApiResult result) {
		// Failures of any other URL are dropped silently; only these four show the server's error
		// text.
		if (result.getSucceed() != 1) {
			if ("validate/integral".equals(url) || "validate/bonus".equals(url) || "flow/done".equals(url) || "flow/checkOrder".equals(url)) {
				showMessage(result.getErrorDesc());
			}
			return;
		}
		switch (url) {
		case "flow/checkOrder":
			showCheckOrder();
			break;
		case "validate/integral":
			// Only now does the pending count become the applied one. The money comes from the
			// bonus field under data in the reply CheckoutFlow kept.
			integral = pendingIntegral;
			integralMoney = PriceFormatter.parseFloatPrice(checkoutFlow.integralResponse.optJSONObject("data").optString("bonus"));
			refreshAmounts();
			break;
		case "validate/bonus":
			// Read from bonusValidator's stored reply rather than the arguments; the returned
			// bonus_id replaces any red packet picked from the list.
			JSONObject bonusData = bonusValidator.bonusJson.optJSONObject("data");
			bonusId = bonusData.optString("bonus_id");
			bonusMoney = PriceFormatter.parseFloatPrice(bonusData.optString("bonus"));
			bonusText.setText(bonusData.optString("bonus_formated"));
			refreshAmounts();
			break;
		case "flow/done":
			openPayment(checkoutFlow.doneResponse.optJSONObject("data"));
			break;
		default:
			break;
		}
	}

	/** The new order goes to the pay screen with the chosen payment; the cart reloads on return. */
	private void openPayment(JSONObject order) {
		// The pay description names the first goods and the goods count, so goodsList must not be
		// empty or get(0) throws.
		StringBuilder body = new StringBuilder(getString(R.string.balance_order_incloud));
		body.append(checkoutFlow.goodsList.get(0).getGoods_name()).append(getString(R.string.balance_deng))
				.append(checkoutFlow.goodsList.size()).append(getString(R.string.balance_zhong_goods));
		Intent intent = new Intent(this, TelnoTixChoosePayActivity.class);
		intent.putExtra("order_id", checkoutFlow.orderId);
		intent.putExtra("order_sn", order.optString("order_sn"));
		intent.putExtra("pay_id", payment.getPayId());
		intent.putExtra("pay_code", payment.getPayCode());
		intent.putExtra("pay_name", payment.getPayName());
		intent.putExtra("pay_is_create", true);
		intent.putExtra("pay_amount", order.optString("order_amount"));
		intent.putExtra("pay_body", body.toString());
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}

	private void showCheckOrder() {
		if (checkoutFlow.address != null) {
			// The address from the reply becomes addressId, so the address picker and later
			// checkOrder calls use it.
			addressId = String.valueOf(checkoutFlow.address.getId());
			consigneeText.setText(checkoutFlow.address.getConsignee() + "  " + checkoutFlow.address.getMobile());
			addressText.setText(checkoutFlow.address.getCity_name() + " " + checkoutFlow.address.getAddress() + checkoutFlow.address.getAddress_info());
		} else {
			consigneeText.setText(R.string.add_address);
			addressText.setText("");
		}

		goodsLayout.removeAllViews();
		// The whole goods list is drawn as one group view, taken from position 0 of
		// ShopGoodsGroupAdapter.
		goodsLayout.addView(new ShopGoodsGroupAdapter(this, checkoutFlow.goodsList).getView(0, null, goodsLayout));

		// Shipping comes from the choice stored in the application, not from this reply. Payment
		// becomes the last item flagged selected and is stored in the application; if none is
		// flagged, the earlier payment stays.
		shipping = application.getShipping();
		for (TelnoTix_PAYMENT item : checkoutFlow.paymentList) {
			if (item.isSelected()) {
				payment = item;
				application.setPayment(item);
			}
		}
		showShipping();
		paymentText.setText(payment == null ? "" : payment.getPayName());

		// Every checkOrder, including the one after an address change, clears the red packet and
		// points, so the total never carries amounts applied to an earlier order.
		bonusId = null;
		bonusMoney = 0;
		bonusText.setText(R.string.cart_no_bonus_chosen);
		bonusLayout.setVisibility(checkoutFlow.canUseBonus ? View.VISIBLE : View.GONE);
		bonusSnLayout.setVisibility(View.VISIBLE);

		integral = null;
		integralMoney = 0;
		integralEdit.setText("");
		integralLayout.setVisibility(checkoutFlow.canUseIntegral ? View.VISIBLE : View.GONE);
		integralHintText.setText(getString(R.string.cart_points_max, checkoutFlow.yourIntegral, checkoutFlow.orderMaxIntegral));

		invoiceLayout.setVisibility(checkoutFlow.canInvoice ? View.VISIBLE : View.GONE);
		// Spinner rows list each item's value text in list order, so the selected position indexes
		// invoiceTypeList and invoiceContentList directly in submitOrder and refreshAmounts.
		ArrayList<String> types = new ArrayList<String>();
		for (InvoiceItem item : checkoutFlow.invoiceTypeList) {
			types.add(item.getValue());
		}
		invTypeSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, types));
		ArrayList<String> contents = new ArrayList<String>();
		for (InvoiceContent item : checkoutFlow.invoiceContentList) {
			contents.add(item.getValue());
		}
		invContentSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, contents));

		refreshAmounts();
	}

	/** The shipping's fee and its delivery dates (from the checkOrder data); a new shipping drops the chosen time. */
	private void showShipping() {
		// Runs on every checkOrder and every shipping pick. It clears the dates and the chosen
		// time first, so a time slot from another shipping is never sent.
		shippingText.setText(shipping == null ? "" : shipping.getShipping_name() + " " + shipping.getFormat_shipping_fee());
		shippingDates.clear();
		expectShippingTime = null;
		shippingDateText.setText(R.string.cart_choose_date);
		try {
			// Dates are parsed again from the raw checkOrder JSON: all shipping_date items of the
			// entry whose shipping_id matches the chosen one. With no shipping, no list or no
			// match, the list stays empty and the date row is hidden. A JSON error is only logged,
			// and any dates added before it are kept.
			JSONArray list = new JSONObject(checkoutFlow.checkOrderJson).optJSONArray("shipping_list");
			for (int i = 0; shipping != null && list != null && i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				JSONArray dates = item.optJSONArray("shipping_date");
				if (shipping.getShipping_id().equals(item.optString("shipping_id")) && dates != null) {
					for (int j = 0; j < dates.length(); j++) {
						shippingDates.add(TelnoTix_SHIPPINGDATE.fromJson(dates.getJSONObject(j)));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		findViewById(R.id.ll_balance_shipping_date).setVisibility(shippingDates.isEmpty() ? View.GONE : View.VISIBLE);
	}

	private float goodsAmount() {
		ArrayList<String> subtotals = new ArrayList<String>();
		for (TelnoTix_GOODS_LIST goods : checkoutFlow.goodsList) {
			subtotals.add(goods.getSubtotal());
		}
		// The subtotal strings go through PriceFormatter.sumPrices with 2, and the result is
		// parsed back to a float.
		return PriceFormatter.parseFloatPrice(PriceFormatter.sumPrices(subtotals, 2));
	}

	/** Payable = goods + shipping + invoice fee (the invoice type's rate of the goods, to the cent) - discount - red packet - points, never below 0. */
	private void refreshAmounts() {
		float goodsAmount = goodsAmount();
		// The fee is parsed from the formatted fee text, and a missing shipping counts as 0; a
		// null discount also counts as 0.
		float shippingFee = shipping == null ? 0 : PriceFormatter.parseFloatPrice(shipping.getFormat_shipping_fee());
		float discount = checkoutFlow.discount == null ? 0 : checkoutFlow.discount;
		float invoiceFee = checkoutFlow.canInvoice && invoiceCheck.isChecked() && invTypeSpinner.getSelectedItemPosition() >= 0
				? Math.round(goodsAmount * checkoutFlow.invoiceTypeList.get(invTypeSpinner.getSelectedItemPosition()).getRate() * 100) / 100f : 0;
		// Example: goods 100 + shipping 10 + invoice 6 − discount 20 − red packet 50 − points 60 =
		// −14, which is shown as 0.00.
		float total = Math.max(0, goodsAmount + shippingFee + invoiceFee - discount - bonusMoney - integralMoney);
		goodsAmountText.setText(yuan(goodsAmount));
		shippingFeeText.setText(yuan(shippingFee));
		discountText.setText("-" + yuan(discount));
		bonusMoneyText.setText("-" + yuan(bonusMoney));
		integralMoneyText.setText("-" + yuan(integralMoney));
		totalText.setText(yuan(total));
	}

	private static String yuan(float value) {
		return PriceFormatter.formatYuanPrefix(PriceFormatter.formatTwoDecimals(value));
	}

	/** The chosen red packet's row in the checkOrder list, or -1. */
	private int bonusPosition() {
		// With no packet chosen the loop never runs. Matching is by bonus id, so a packet
		// validated by code that is not in the list also gives -1.
		for (int i = 0; bonusId != null && i < checkoutFlow.bonusList.size(); i++) {
			if (bonusId.equals(checkoutFlow.bonusList.get(i).getBonusId())) {
				return i;
			}
		}
		return -1;
	}

	private void showMessage(String message) {
		MessageDialog dialog = new MessageDialog(this, message);
		dialog.setGravity(Gravity.CENTER, 0, 0);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or one that returns no data, leaves every choice unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_ADDRESS:
			addressId = data.getStringExtra("address_id");
			// A new address reruns checkOrder, which rebuilds the whole form and drops the red
			// packet, points and delivery time.
			checkoutFlow.checkOrder(recIds, addressId);
			break;
		case REQUEST_SHIPPING:
			shipping = (TelnoTix_SHIPPING) data.getSerializableExtra("shipping");
			for (TelnoTix_SHIPPING item : checkoutFlow.shippingList) {
				// The selected flags are synced on checkoutFlow's own items, so the list passed to
				// the picker next time carries the new choice.
				item.setSelected(item.getShipping_id().equals(shipping.getShipping_id()));
			}
			showShipping();
			refreshAmounts();
			break;
		case REQUEST_SHIPPING_DATE:
			// date_id and time_id default to 0, and a date with no time slots gives just the date.
			// Example: date_id 1 and time_id 0 pick the second date and its first slot, giving the
			// date, a space, then start-end.
			TelnoTix_SHIPPINGDATE date = shippingDates.get(data.getIntExtra("date_id", 0));
			String slot = "";
			if (!date.getTime().isEmpty()) {
				TelnoTix_TIME time = date.getTime().get(data.getIntExtra("time_id", 0));
				slot = " " + time.getStart_time() + "-" + time.getEnd_time();
			}
			expectShippingTime = date.getDate() + slot;
			shippingDateText.setText(expectShippingTime);
			break;
		case REQUEST_PAYMENT:
			payment = (TelnoTix_PAYMENT) data.getSerializableExtra("payment");
			for (TelnoTix_PAYMENT item : checkoutFlow.paymentList) {
				// A payment change does not touch the total, so amounts are not recomputed.
				item.setSelected(item.getPayId().equals(payment.getPayId()));
			}
			paymentText.setText(payment.getPayName());
			break;
		case REQUEST_BONUS:
			try {
				// The picker returns the packet as a JSON string. bonusMoney takes its change
				// money, while the label shows its name and money. A parse error is only logged
				// and keeps the previous packet.
				Bonus bonus = Bonus.fromJson(new JSONObject(data.getStringExtra("bonus")));
				bonusId = bonus.getBonusId();
				bonusMoney = PriceFormatter.parseFloatPrice(bonus.getChangeMoney());
				bonusText.setText(bonus.getName() + " " + bonus.getMoney());
				refreshAmounts();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
