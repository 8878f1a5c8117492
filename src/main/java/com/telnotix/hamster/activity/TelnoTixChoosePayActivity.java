/*
 * Shows an order's payment screen: the intent supplies the order, amount and either a pay code or
 * a pay id, the top row shows that method, and a list shows the other methods loaded by the shop
 * config request. Tapping the top row asks the pay component to start payment. Tapping a listed
 * method first asks the server to update the order's payment, and only a successful "order/update"
 * response commits the choice and requests payment again. Network results arrive in onResponse
 * keyed by method name, which picks a success fragment, an in-app pay handler, a web pay page or a
 * message dialog from the returned pay code. EventBus events flag payments that finished on
 * another screen, and onResume turns those flags into the success screen.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.request.OrderComponent;
import com.telnotix.component.request.PayComponent;
import com.telnotix.component.request.ShopConfigRequest;
import com.telnotix.component.request.UserManager;
import com.telnotix.component.view.TelnoTixDialog;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.PaymentAdapter;
import com.telnotix.hamster.fragment.TelnoTixPaySucceedBankFragment;
import com.telnotix.hamster.fragment.TelnoTixPaySucceedCodFragment;
import com.telnotix.hamster.fragment.TelnoTixPaySucceedCommenFragment;
import com.telnotix.hamster.model.TelnoTix_PAYMENT;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.paycenter.alipay.AlipayHandler;
import com.telnotix.hamster.paycenter.base.TelnoTixOnPaySucceedListener;
import com.telnotix.hamster.paycenter.result.PayResultHandler;
import com.telnotix.hamster.paycenter.wxpay.WxPayHandler;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.Logger;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.event.Value;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Acts as its own click, list, pay-result and HTTP listener; the three request objects registered
 * in onCreate all report back through onResponse.
 */
public class TelnoTixChoosePayActivity extends TelnoTixBaseFragmentActivity implements View.OnClickListener, TelnoTixXListView.XListViewListener, TelnoTixOnPaySucceedListener,HttpResponseListener2 {

	private EditText inputText;
	private ImageView backButton;

	private TextView titleText;
	private Resources resources;
	private String orderId;

	private OrderComponent orderComponent;
	private PaymentAdapter paymentAdapter;

	/**
	 * Created lazily in onPaySucceed and reused to refresh user info after each successful
	 * payment.
	 */
	private UserManager paySucceedHandler;

	private String payCode;// 全局存储payCode，只在此activity中生效

	private String payId; // 全局存储payId，只在此activity中生效

	private String payName; // 当前的支付方式的名字
	/**
	 * Chosen in the list but not yet confirmed; copied into payCode and payName again once
	 * "order/update" succeeds.
	 */
	private String selectedPayName;
	private String selectedPayCode;
	/**
	 * False when the intent omits "pay_is_create"; in that case a successful payment also posts
	 * Attribute(true, 2).
	 */
	private Boolean payIsCreate;

	private TelnoTix_PAYMENT currentPayment;

	private ShopConfigRequest paymentListLoader;
	public PayComponent paymentRequest;

	private WxPayHandler wxPayHandler;
	private PayResultHandler payResultHandler;
	private AlipayHandler onlinePayHandler;
	/**
	 * Activity results with this request code are not forwarded to payResultHandler.
	 */
	private final static int UNIONPAY_RESULT = 100;

	private String payBody;
	/**
	 * Starts empty so the first onResume does nothing; onEvent sets it to "wappay" and onResume
	 * clears it after showing the success screen.
	 */
	private String wapPayFlag = "";
	private String wxPayFlag;
	String payTitle;
	Intent intent;
	TelnoTixDialog dialog;

	public String payAmount;
	public EventBus eventBus;

	public String orderSn;
	TextView shouldPayText;
	LinearLayout firstPaymentLayout;
	TextView firstPaymentName;
	ImageView firstPaymentImage;
	TelnoTixMyListView paymentList;
	FrameLayout succeedLayout;
	ScrollView payingLayout;
	LinearLayout otherPaymentLayout;
	/**
	 * Shared by reference with paymentAdapter and refilled in place, so notifyDataSetChanged picks
	 * up the new contents.
	 */
	ArrayList<TelnoTix_PAYMENT> otherPayments = new ArrayList<TelnoTix_PAYMENT>();

	/**
	 * Only ever set to false, by showFirstPayment for "pay_cod" and "pay_bank".
	 */
	boolean isOnlinePay = true;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_pay);
		// From API 19 the status bar is made translucent, and a view one status bar tall in the
		// theme colour is inserted as the first child of the decor view's first child so the bar
		// keeps a coloured background.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			ViewGroup group = (ViewGroup) getWindow().getDecorView();
			ViewGroup statusBarView = (ViewGroup) group.getChildAt(0);
			View statusBarMarginView = new View(this);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
			statusBarMarginView.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
			statusBarView.addView(statusBarMarginView, 0, params);
		}
		eventBus = EventBus.getDefault();
		// Registration lets onEvent receive Value posts; onDestroy unregisters.
		eventBus.register(this);

		resources = getResources();

		orderComponent = new OrderComponent(this);
		orderComponent.addListener(this);

		paymentListLoader = new ShopConfigRequest(this);
		paymentListLoader.addListener(this);

		intent = getIntent();
     payName = intent.getStringExtra("pay_name");
		Logger.logError("" + payName);

		paymentRequest = new PayComponent(this);
		paymentRequest.addListener(this);
		initViews();
		// Must run after initViews, because it writes the name, icon and amount into views found
		// there.
		readIntentData();
		// The other methods are shown or requested only when a payment name is non-empty.
		if (!payName.equals("")) {

			showOtherPayments();

		}

	}

	/**
	 * Fills otherPayments with each loaded method whose code differs from payCode; if nothing is
	 * loaded yet it requests the list, and the "shop/payment" success response calls this method
	 * again.
	 */
	private void showOtherPayments() {

		if (paymentListLoader.payments != null && paymentListLoader.payments.size() != 0) {
			otherPayments.clear();
			for (int i = 0; i < paymentListLoader.payments.size(); i++) {

				if (!paymentListLoader.payments.get(i).getPayCode().equals(payCode)) {
					otherPayments.add(paymentListLoader.payments.get(i));
				}
				 
				// When the order arrived with only a pay id, the entry with that id supplies
				// payCode and the top row is redrawn with its icon.
				if (TextUtils.isEmpty(payCode) && !TextUtils.isEmpty(payId)) {
					if (paymentListLoader.payments.get(i).getPayId().equals(payId)) {
						payCode = paymentListLoader.payments.get(i).getPayCode();
						showFirstPayment();
					}

				}

			}
			// Hides the other-methods section when no alternative to the current method remains.
			if (otherPayments.size() == 0) {
				otherPaymentLayout.setVisibility(View.GONE);
			}
			paymentAdapter.notifyDataSetChanged();

		} else {
			paymentListLoader.requestPayments();
		}

	}

	/**
	 * A non-empty pay_code takes priority over pay_id; with neither, the name falls back to the
	 * unknown-method string and showFirstPayment hides the icon because payCode stays null.
	 */
	private void readIntentData() {

		orderSn = intent.getStringExtra("order_sn");
		orderId = intent.getStringExtra("order_id");
		payIsCreate = intent.getBooleanExtra("pay_is_create", false);
		payAmount = intent.getStringExtra("pay_amount");
		if (!TextUtils.isEmpty(intent.getStringExtra("pay_code"))) {
			payCode = intent.getStringExtra("pay_code");
			payName = intent.getStringExtra("pay_name");
		} else if(!TextUtils.isEmpty(intent.getStringExtra("pay_id"))){
			payId = intent.getStringExtra("pay_id");
			payName = intent.getStringExtra("pay_name");
		} else {
			payName = resources.getString(R.string.choosepay_unknown_pay);
		}
		showFirstPayment();

		shouldPayText.setText("" + PriceFormatter.formatPrice(payAmount));

	}

	/**
	 * Chooses the top-row icon from payCode; "pay_alipay" also caches the intent's pay_body for
	 * in-app payment later, and "pay_cod" or "pay_bank" mark the order as not paid online.
	 */
	private void showFirstPayment() {
		firstPaymentName.setText(payName);
		Logger.logError("\u80fd\u4e0d\u80fd\u83b7\u53d6\u5230\u8fd9\u4e2a\u503c\u4e86" + payCode);
		// payCode 为空时按未知支付方式处理
		switch (payCode == null ? "" : payCode) {
		case "pay_balance":
			firstPaymentImage.setImageResource(R.drawable.icon_payment_balance);
			break;
		case "pay_wxpay_shop":
			firstPaymentImage.setImageResource(R.drawable.icon_payment_wxpay);
			break;
		case "pay_alipay":
			payBody = intent.getStringExtra("pay_body");
			firstPaymentImage.setImageResource(R.drawable.icon_payment_alipay);
			break;
		case "pay_cod":
			isOnlinePay = false;
			firstPaymentImage.setImageResource(R.drawable.icon_payment_cod);
			break;
		case "pay_bank":
			isOnlinePay = false;
			firstPaymentImage.setImageResource(R.drawable.icon_payment_default);
			break;

		case "pay_upmp":
			firstPaymentImage.setImageResource(R.drawable.icon_payment_unpay);
			break;

		default:
			firstPaymentImage.setVisibility(View.INVISIBLE);
		}
	}

	void initSucceedView() {
		succeedLayout = (FrameLayout) findViewById(R.id.choosepay_succeed_ll);
	}

	void initPayingViews() {
		payingLayout = (ScrollView) findViewById(R.id.choosepay_paying_ll);
		shouldPayText = (TextView) findViewById(R.id.choosepay_order_shouldpay_money);

		firstPaymentLayout = (LinearLayout) findViewById(R.id.choosepay_order_payment_first_ll);
		firstPaymentName = (TextView) findViewById(R.id.choosepay_order_payment_first_name);
		firstPaymentImage = (ImageView) findViewById(R.id.choosepay_order_payment_first_image);

		otherPaymentLayout = (LinearLayout) findViewById(R.id.choosepay_order_otherpayment_ll);
		paymentList = (TelnoTixMyListView) findViewById(R.id.choosepay_order_payment_list);

		// The adapter reads the same otherPayments list that showOtherPayments rebuilds.
		paymentAdapter = new PaymentAdapter(this, otherPayments);
		paymentAdapter.setListener(new PaymentAdapter.PaymentClickListener() {

			@Override
			public void onPaymentClick(View paramView, int position) {

				// Stores the choice and asks the server to switch the order's payment; payment
				// itself starts only on the "order/update" success path in onResponse.
				selectedPayCode = paymentAdapter.payments.get(position).getPayCode();
				selectedPayName = paymentAdapter.payments.get(position).getPayName();
				payId = paymentAdapter.payments.get(position).getPayId();
 
				payName = selectedPayName;
				payCode = selectedPayCode;
				orderComponent.updateOrderPayment(orderId, payId);

			}

		});

		paymentList.setAdapter(paymentAdapter);

		// Tapping the top row pays with the current method through onClick.
		firstPaymentLayout.setOnClickListener(this);
	}

	/**
	 * Sets the title and back button, then looks up both the success panel and the paying panel
	 * that onPaySucceed toggles.
	 */
	private void initViews() {

		String pageTitle = resources.getString(R.string.payment_center);
		String currencySign = resources.getString(R.string.yuan);

		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setText(pageTitle);

		String unit = resources.getString(R.string.yuan_unit);

		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

		initSucceedView();
		initPayingViews();

	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.choosepay_order_payment_first_ll: // 用当前支付方式发起支付
			paymentRequest.requestPayment(orderId);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Forwards only results that carry data, report RESULT_OK and use a request code other
		// than UNIONPAY_RESULT, and only once payResultHandler exists; the super call runs in
		// every case.
		if (data != null) {
			if (resultCode == RESULT_OK) {

				if (requestCode != UNIONPAY_RESULT && payResultHandler != null) {
					payResultHandler.handleActivityResult(requestCode, resultCode, data);
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}

		// Back is consumed here so the slide-out animation plays; other keys fall through to the
		// default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Flags recorded by onEvent while payment ran on another screen are turned into the
		// success screen once, then cleared so later resumes do not repeat it.
		if ("wappay".equals(wapPayFlag)) {
			String payOk = resources.getString(R.string.payment_paysuccess);
			String payFail = resources.getString(R.string.payment_payfail);
			onPaySucceed(PaymentType.PAYMENT_CODE_ONLINE, payFail);
			wapPayFlag = "";
		}
		if ("wxpay".equals(wxPayFlag)) {
			String payOk = resources.getString(R.string.payment_paysuccess);

			onPaySucceed(PaymentType.PAYMENT_WXPAY, payOk);
			wxPayFlag = "";

		}

	}

	// 接收广播
	public void onEvent(Value bValue) {
		// EventBus delivers Value posts here through the onEvent method name; only the names
		// "wappay" and "wxpay" are recorded.
		if ("wappay".equals(bValue.getName())) {
			wapPayFlag = bValue.getName();
		}
		if ("wxpay".equals(bValue.getName())) {
			wxPayFlag = bValue.getName();
		}
	}

	@Override
	public void onPaySucceed(PaymentType paymentType, String message) {

		// Every type swaps in a success fragment, shows the success panel, hides the paying panel
		// and refreshes user info; COD and bank get their own fragments and all other types share
		// the common one.
		String payOk = resources.getString(R.string.payment_paysuccess);
		if (paymentType == PaymentType.PAYMENT_CODE_COD) {

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.choosepay_succeed_ll, new TelnoTixPaySucceedCodFragment()).commit();

			succeedLayout.setVisibility(View.VISIBLE);
			payingLayout.setVisibility(View.GONE);
			if(paySucceedHandler == null){
				paySucceedHandler = new UserManager(this);
			}
			paySucceedHandler.requestUserInfo();

		} else if (paymentType == PaymentType.PAYMENT_CODE_BANK) {

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.choosepay_succeed_ll, new TelnoTixPaySucceedBankFragment()).commit();

			succeedLayout.setVisibility(View.VISIBLE);
			payingLayout.setVisibility(View.GONE);
			if(paySucceedHandler == null){
				paySucceedHandler = new UserManager(this);
			}
			paySucceedHandler.requestUserInfo();

		} else if (paymentType == PaymentType.PAYMENT_CODE_BALANCE) {

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.choosepay_succeed_ll, new TelnoTixPaySucceedCommenFragment()).commit();

			succeedLayout.setVisibility(View.VISIBLE);
			payingLayout.setVisibility(View.GONE);
			if(paySucceedHandler == null){
				paySucceedHandler = new UserManager(this);
			}
			paySucceedHandler.requestUserInfo();
		} else {

			getSupportFragmentManager().beginTransaction()
					.replace(R.id.choosepay_succeed_ll, new TelnoTixPaySucceedCommenFragment()).commit();

			succeedLayout.setVisibility(View.VISIBLE);
			payingLayout.setVisibility(View.GONE);
			if(paySucceedHandler == null){
				paySucceedHandler = new UserManager(this);
			}
			paySucceedHandler.requestUserInfo();
		}

		// The event is posted only when the intent did not mark the payment as already created.
		if (!payIsCreate) {

			eventBus.post(new Attribute(true, 2));

		}

	}

	@Override
	public void onResponse(String method, String url, ApiResult result) {
		// For "order/pay", a zero amount succeeds at once; otherwise an empty pay code is treated
		// as COD, "pay_bank" and "pay_balance" finish locally, and any other code goes to the
		// switch below.
		if (method.equals("order/pay")) {

			if (result.getSucceed() == 1) {

				firstPaymentName.setText(paymentRequest.payName);

				String payOk = resources.getString(R.string.choosepay_zero_nopay);
				String payCOD = resources.getString(R.string.choosepay_cod);
				String payUnionpay = resources.getString(R.string.choosepay_no_unionpay);
				String payFail = resources.getString(R.string.not_install_wxpay);

				// For example, if formatPrice returns "0.00", Float.valueOf gives 0.0f and the
				// zero-payment path runs without contacting any pay handler.
				if (0.0f == Float.valueOf(PriceFormatter.formatPrice(payAmount))) {
					onPaySucceed(PaymentType.PAYMENT_ZERO, payOk);
				} else if ("".equals(paymentRequest.payCode)) {
					Logger.logInfo("");
					onPaySucceed(PaymentType.PAYMENT_CODE_COD, payCOD);

				} else if ("pay_bank".equals(paymentRequest.payCode)) {
					Logger.logInfo("");
					onPaySucceed(PaymentType.PAYMENT_CODE_BANK, payCOD);

				} else if ("pay_balance".equals(paymentRequest.payCode)) {

					// A balance payment reported as "error" shows the server's message and leaves
					// the paying panel visible.
					if ("error".equals(paymentRequest.payStatus)) {
						new MessageDialog(this, paymentRequest.payError).show();
					} else {
						onPaySucceed(PaymentType.PAYMENT_CODE_BALANCE, payCOD);
					}
				} else {
					// c maps the code to a branch: "pay_wxpay_shop" to 2, "pay_alipay" to 0 and
					// "pay_upmp" to 1; any other code keeps the initial value and reaches default,
					// which opens the web pay page with the returned HTML.
					char c = 65535;
					switch (paymentRequest.payCode) {
					case "pay_wxpay_shop":
						c = 2;
						break;
					case "pay_alipay":
						c = 0;
						break;
					case "pay_upmp":
						c = 1;
						break;
					}
					switch (c) {
					case 0: // 支付宝支付
						Logger.logInfo(paymentRequest.payCode + "");
						// 跳转页面支付
						if (TextUtils.isEmpty(paymentRequest.payInfo.getPayBody())) {
							Intent intent = new Intent(this, TelnoTixPayWebActivity.class);
							intent.putExtra("code", paymentRequest.payCode);
							intent.putExtra("html", paymentRequest.payHtml);
							startActivity(intent);
						} else { // 支付宝在线支付

							paymentRequest.payInfo.setPayBody(payBody);
							// The handler is created once and reused for later attempts on this
							// screen.
							if (onlinePayHandler == null) {
								onlinePayHandler = new AlipayHandler(this);
								onlinePayHandler.setListener(this);
							}
							onlinePayHandler.startPay(paymentRequest.payInfo);
						}
						break;
					case 1: // 银联支付
						new MessageDialog(this, payUnionpay).show();
						break;
					case 2: // 微信支付
						if (wxPayHandler == null) {
							wxPayHandler = new WxPayHandler(this);
							wxPayHandler.setListener((TelnoTixOnPaySucceedListener) this);
						}

						// When the handler reports in-app payment unavailable, a dialog with the
						// not-installed message is shown instead.
						if (wxPayHandler.isWxPayAvailable()) {
							Logger.logError("\u5fae\u4fe1\u652f\u4ed8\u7684\u5730\u65b9");

							try {
								// toJson is used only for the log line; a JSONException is printed
								// and payment still starts.
								Logger.logError("\u5fae\u4fe1\u652f\u4ed8\u7684\u5730\u65b9" + paymentRequest.payResult.toJson());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							wxPayHandler.startPay(paymentRequest.payResult);
						} else {
							new MessageDialog(this, payFail).show();
						}
						break;
					default:

						Intent intent = new Intent(this, TelnoTixPayWebActivity.class);
						intent.putExtra("code", paymentRequest.payCode);
						intent.putExtra("html", paymentRequest.payHtml);
						startActivity(intent);
						break;
					}

				}

			} else {
				// Any non-success "order/pay" result shows a centred network-problem dialog.
				String networkProblem = resources.getString(R.string.choosepay_network_problem);
				MessageDialog h1 = new MessageDialog(this, networkProblem);
				h1.setGravity(Gravity.CENTER, 0, 0);
				h1.show();
			}

		} else if ("shop/payment".equals(method)) {
			// A successful "shop/payment" response rebuilds the list from the freshly loaded
			// payments.
			if (result.getSucceed() == 1) {

				showOtherPayments();
			}

		} else if ("order/update".equals(method)) {

			if (result.getSucceed() == 1) {
				// The selection is committed only after the server accepts it; the top row and
				// list are then rebuilt, an Attribute("") is posted and payment is requested with
				// the new method.
				payCode = selectedPayCode;
				payName = selectedPayName;
				
				showFirstPayment();

				showOtherPayments();
				Logger.logInfo("\u652f\u4ed8\u65b9\u5f0f\u66f4\u65b0");
				EventBus.getDefault().post(new Attribute(""));
				paymentRequest.requestPayment(orderId);

			} else {
				// On failure the server's error text is shown, while payCode and payName keep the
				// values set in onPaymentClick.
				MessageDialog h1 = new MessageDialog(this, result.getErrorDesc());
				h1.setGravity(Gravity.CENTER, 0, 0);
				h1.show();
			}

		} else if (method.equals("user/info")) {
			// A successful user info response posts Attribute("") on the bus.
			if (result.getSucceed() == 1) {
				eventBus.post(new Attribute(""));
			}
		}

	}

}
