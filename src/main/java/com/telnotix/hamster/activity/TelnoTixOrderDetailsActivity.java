/*
 * Shows one order's details, fetched by the order id passed in the intent, and offers the actions
 * allowed for that order's state. onCreate reads the extras, builds the views with orderFlag
 * choosing the bottom buttons, and asks OrderComponent for the detail. Both requesters report back
 * through onResponse, keyed by a handler string. A successful "order/detail" runs
 * refreshOrderInfo, which fills every field from orderRequester.orderInfo and goodsList and
 * recomputes the amount to pay. Pay and comment results, and EventBus Attribute events acted on in
 * onResume, trigger a reload; buy-again adds the goods to the cart one request at a time, chained
 * through "cart/create" responses.
 */
package com.telnotix.hamster.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.request.CartController;
import com.telnotix.component.request.OrderComponent;
import com.telnotix.component.view.TelnoTixActionSheetDialog;
import com.telnotix.component.view.TelnoTixMyGraygapView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.TelnoTixOrderDetailStatusAdapter;
import com.telnotix.hamster.adapter.OrderGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.Logger;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Acts as the click handler for most views and as the HTTP listener for both requesters, so every
 * network result arrives in onResponse.
 */
public class TelnoTixOrderDetailsActivity extends BaseActivity implements OnClickListener, HttpResponseListener2 {
    private ListView goodsListView;
    private OrderGoodsAdapter goodsAdapter;
    private TextView itemSnoText, orderTipsText, postscriptText, shippingTimeText;
    private TextView createTimeText, payTypeText, payStatusText, fapiaoTitleText, goodsAmountText, trafficCostText, payWayText, fapiaoText, receiveCodeText;
    private TextView jifenText, hongbaoText, youhuiText, goodsTotalText, goodsTotalsText;
    private TextView payButton, removeButton, createCommentButton, remindButton, buyAgainButton, checkShipInfoButton, sureGetButton;
    private TextView usernameText, userPhoneText, userAddressText;
    private TextView  topStatusText, topDetailText;
    private LinearLayout goodsLinLayout, goodsPayLayout, payItemLayout, courierLayout, courierPhoneLayout, receiveTimeLayout, deliveryLayout;
    private String payCode;
    private View topStatusLine, topDetailLine;
    private TelnoTixMyGraygapView grayGapView;
    private ScrollView contentScrollView;
    private FrameLayout bottomLayout;
    private ImageView backButton, goodsArrowIcon;

    private TextView titleText;
    private TextView actNameText, consultationText;
    private TextView courierText, courierPhoneText, servicePhoneText, receiveTimeText;

    /**
     * Order state from the "flag" extra: initViews treats 1 as awaiting payment, 2 as awaiting
     * shipment, 3 as shipped and 4 as history. The default 0 matches no branch, so the layout's
     * own visibilities stay. onEvent can overwrite it later.
     */
    public int orderFlag;
    private String orderId;
    /**
     * Set by onEvent. onResume reloads the order once when it is true and then clears it.
     */
    public boolean needRefresh = false;
    /**
     * Starts true, meaning the payment block under the goods is shown; each tap on orde_goods_lin
     * flips it.
     */
    private Boolean isGoodsExpanded = true;

    /**
     * 支付的相关
     */
    private float totalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_detail);
        setStatusBarColor(R.color.public_theme_color_normal);
        // 注册事件
        EventBus.getDefault().register(this);
        orderRequester = new OrderComponent(this);
        // The listener must be attached before loadOrderDetail below, or the "order/detail"
        // response would not reach onResponse.
        orderRequester.addListener(this);
        cartRequester = new CartController(this);
        cartRequester.addListener(this);
        // Must run before initViews, which branches on orderFlag, and before the load, which needs
        // orderId.
        readIntentExtras();
        initViews();
        // Until this response arrives, the fields hold only what initViews and the layout set.
        orderRequester.loadOrderDetail(orderId);
    }

    /**
     * Holds orderInfo, goodsList and statusLogs, which the views read after each successful detail
     * load.
     */
    private OrderComponent orderRequester;
    /**
     * Used only for the buy-again chain of cart additions.
     */
    private CartController cartRequester;

    /**
     * 初始化视图
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.top_view_text);
        titleText.setText(resources.getString(R.string.order_detail));
        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        contentScrollView = (ScrollView) findViewById(R.id.context_item);
        //头部状态tab
        topStatusText = (TextView) findViewById(R.id.tv_top_oredr_status);
        topDetailText = (TextView) findViewById(R.id.tv_top_oredr_detail);
        topStatusLine = findViewById(R.id.line_top_oredr_status);
        topDetailLine = findViewById(R.id.line_top_oredr_detail);
        statusListView = (ListView) findViewById(R.id.lv_order_status);
        // Built once over orderRequester.statusLogs, which is why orderRequester must be created
        // before initViews runs. refreshOrderInfo only calls notifyDataSetChanged on this adapter.
        statusAdapter = new TelnoTixOrderDetailStatusAdapter(this, orderRequester.statusLogs);
        statusListView.setAdapter(statusAdapter);

        statusAdapter.setListener(new TelnoTixOrderDetailStatusAdapter.OnContactCourierListener() {
            @Override
            public void onContactCourierClick(View v, int position) {
                // A courier phone counts as missing when it is empty or is the literal text
                // "null"; in that case only an information dialog is shown.
                if (TextUtils.isEmpty(orderRequester.orderInfo.getCourierPhone()) || "null".equals(orderRequester.orderInfo.getCourierPhone())) {
                    MessageDialog myDialog = new MessageDialog(TelnoTixOrderDetailsActivity.this, resources.getString(R.string.detail_courier_contact_empty));
                    myDialog.setGravity(Gravity.CENTER, 0, 0);
                    myDialog.show();
                } else {
                    // Stored in the callDialog field so the inner listeners can dismiss it. The
                    // service-phone dialog in onClick reuses the same field.
                    callDialog = new ConfirmDialog(TelnoTixOrderDetailsActivity.this, resources.getString(R.string.detail_contact_courier), orderRequester.orderInfo.getCourierPhone());
                    callDialog.setStyle(2);
                    callDialog.setPositiveListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callDialog.dismiss();
                            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + orderRequester.orderInfo.getCourierPhone() + ""));
                            // The call starts only if CALL_PHONE is already granted. Otherwise the
                            // dialog just closes, and no permission is requested here.
                            if (ActivityCompat.checkSelfPermission(TelnoTixOrderDetailsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(phoneIntent);
                            }
                        }
                    });
                    callDialog.setNegativeListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });
                    callDialog.show();
                }
            }
        });

        //支付方式
        payTypeText = (TextView) findViewById(R.id.order_paytype);
        payStatusText = (TextView) findViewById(R.id.order_paystatus);
        goodsListView = (ListView) findViewById(R.id.order_goods);
        consultationText = (TextView) findViewById(R.id.order_consultation);
        buyAgainButton = (TextView) findViewById(R.id.order_buy_again);
        //注册和收货人信息
        usernameText = (TextView) findViewById(R.id.order_username);
        userPhoneText = (TextView) findViewById(R.id.order_user_phone);
        userAddressText = (TextView) findViewById(R.id.order_user_address);
        //配送方式
        actNameText = (TextView) findViewById(R.id.act_name);
        postscriptText = (TextView) findViewById(R.id.tv_postscript);
        receiveTimeText = (TextView) findViewById(R.id.tv_receive_time);
        courierText = (TextView) findViewById(R.id.tv_detail_courier);
        courierPhoneText = (TextView) findViewById(R.id.tv_detail_phone);
        servicePhoneText = (TextView) findViewById(R.id.tv_service_phone);
        fapiaoText = (TextView) findViewById(R.id.tv_receive_fapiao);
        receiveCodeText = (TextView) findViewById(R.id.tv_receive_code);
        //订单信息
        itemSnoText = (TextView) findViewById(R.id.order_item_sno);
        createTimeText = (TextView) findViewById(R.id.order_createtime);
        shippingTimeText = (TextView) findViewById(R.id.tv_shippingtime);
        goodsAmountText = (TextView) findViewById(R.id.order_goods_amount);
        payWayText = (TextView) findViewById(R.id.order_goods_payway);
        trafficCostText = (TextView) findViewById(R.id.order_traffic_cost);
        jifenText = (TextView) findViewById(R.id.tv_jifen);
        hongbaoText = (TextView) findViewById(R.id.tv_hongbao);
        youhuiText = (TextView) findViewById(R.id.tv_youhui);
        fapiaoTitleText = (TextView) findViewById(R.id.tv_fapiao);
        goodsTotalText = (TextView) findViewById(R.id.order_goods_totalcost);
        goodsTotalsText = (TextView) findViewById(R.id.order_goods_totalcosts);
        //底部操作按钮
        bottomLayout = (FrameLayout) findViewById(R.id.buttom_item);
        payItemLayout = (LinearLayout) findViewById(R.id.order_payitem);
        removeButton = (TextView) findViewById(R.id.order_remove);
        payButton = (TextView) findViewById(R.id.order_pay);
        checkShipInfoButton = (TextView) findViewById(R.id.order_checkshipinfo);
        createCommentButton = (TextView) findViewById(R.id.order_createcomment);
        sureGetButton = (TextView) findViewById(R.id.order_sure_get);
        remindButton = (TextView) findViewById(R.id.order_remind);
        deliveryLayout = (LinearLayout) findViewById(R.id.peisong_layout);
        grayGapView = (TelnoTixMyGraygapView) findViewById(R.id.my_graygView);
        //商品折叠布局
        goodsLinLayout = (LinearLayout) findViewById(R.id.orde_goods_lin);
        goodsPayLayout = (LinearLayout) findViewById(R.id.orde_goods_linzhifu);
        orderTipsText = (TextView) findViewById(R.id.orde_txts);
        goodsArrowIcon = (ImageView) findViewById(R.id.order_realpay_ll_status);
        receiveTimeLayout = (LinearLayout) findViewById(R.id.line_receive_time);
        courierLayout = (LinearLayout) findViewById(R.id.line_detail_courier);
        courierPhoneLayout = (LinearLayout) findViewById(R.id.line_detail_phone);
        //点击事件
        topStatusText.setOnClickListener(this);
        topDetailText.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        checkShipInfoButton.setOnClickListener(this);
        createCommentButton.setOnClickListener(this);
        sureGetButton.setOnClickListener(this);
        consultationText.setOnClickListener(this);
        remindButton.setOnClickListener(this);
        buyAgainButton.setOnClickListener(this);
        goodsLinLayout.setOnClickListener(this);

        // Sets the initial bottom buttons per state. For example, flag 3 shows confirm-receipt and
        // buy-again and hides pay, remove and comment. Only flag 1 shows pay and remove. The
        // comment button for flag 4 is decided later in refreshOrderInfo, and remindButton is left
        // as the layout sets it.
        if (orderFlag == 1) {
            payStatusText.setText(resources.getString(R.string.order_await_pay));
            removeButton.setVisibility(View.VISIBLE);
            createCommentButton.setVisibility(View.GONE);
            sureGetButton.setVisibility(View.GONE);
            buyAgainButton.setVisibility(View.GONE);
            payButton.setVisibility(View.VISIBLE);
            payItemLayout.setVisibility(View.VISIBLE);
        } else if (orderFlag == 2) {
            payStatusText.setText(resources.getString(R.string.order_await_ship));
            removeButton.setVisibility(View.GONE);
            createCommentButton.setVisibility(View.GONE);
            sureGetButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            buyAgainButton.setVisibility(View.VISIBLE);
            payItemLayout.setVisibility(View.VISIBLE);
        } else if (orderFlag == 3) {
            payStatusText.setText(resources.getString(R.string.order_shipped));
            removeButton.setVisibility(View.GONE);
            createCommentButton.setVisibility(View.GONE);
            sureGetButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            buyAgainButton.setVisibility(View.VISIBLE);
            payItemLayout.setVisibility(View.VISIBLE);
        } else if (orderFlag == 4) {
            payStatusText.setText(resources.getString(R.string.order_history));
            removeButton.setVisibility(View.GONE);
            createCommentButton.setVisibility(View.GONE);
            sureGetButton.setVisibility(View.GONE);
            buyAgainButton.setVisibility(View.VISIBLE);
            payButton.setVisibility(View.GONE);
            payItemLayout.setVisibility(View.VISIBLE);
        }
    }

    private int selectedTab = 0;
    private ListView statusListView;
    private TelnoTixOrderDetailStatusAdapter statusAdapter;
    /**
     * The two tab cases in onClick restyle only when the tapped tab differs from this flag, so
     * repeated taps on the same tab do nothing.
     */
    private boolean isStatusTab = true; //默认打开 状态日志

    /**
     * 读取Intent传递过来的信息
     */
    private void readIntentExtras() {
        Intent it = getIntent();
        // Missing extras give 0 for the flag and null for both strings.
        orderFlag = it.getIntExtra("flag", 0);
        payCode = it.getStringExtra("pay_code");
        orderId = it.getStringExtra("order_id");
    }

    /**
     * 初始化订单详情
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void refreshOrderInfo() {
        // For history orders, the comment button shows when commentStatus is 0, or when it is 1
        // and commentedFlag is 0; every other combination hides it.
        if (orderFlag == 4) {
            if (orderRequester.orderInfo.getCommentStatus() == 0 || (orderRequester.orderInfo.getCommentStatus() == 1 && orderRequester.orderInfo.getCommentedFlag() == 0)) {
                createCommentButton.setVisibility(View.VISIBLE);
            } else {
                createCommentButton.setVisibility(View.GONE);
            }
        }

        titleText.setText(orderRequester.orderInfo.getStatusLabel());

        // Bonus, integral and discount are shown with a leading minus because they are subtracted
        // in the total below.
        hongbaoText.setText("-" + orderRequester.orderInfo.getFormattedBonus());
        jifenText.setText("-" + orderRequester.orderInfo.getFormattedIntegral());

        youhuiText.setText("-" + orderRequester.orderInfo.getDiscount());
        fapiaoTitleText.setText(orderRequester.orderInfo.getInvoiceFee());

        payWayText.setText(orderRequester.orderInfo.getPayName());

        //收货人信息
        if (TextUtils.isEmpty(orderRequester.orderInfo.getConsignee().trim())) {
            usernameText.setText(R.string.none);
        } else {
            usernameText.setText(orderRequester.orderInfo.getConsignee());
        }
        if (TextUtils.isEmpty(orderRequester.orderInfo.getMobile().trim())) {
            userPhoneText.setText(R.string.none);
        } else {
            userPhoneText.setText(orderRequester.orderInfo.getMobile());
        }
        if (TextUtils.isEmpty(orderRequester.orderInfo.getShippingTime().trim())) {
            shippingTimeText.setText(R.string.none);
        } else {
            shippingTimeText.setText(orderRequester.orderInfo.getShippingTime());
        }
        if (TextUtils.isEmpty(orderRequester.orderInfo.getPostscript().trim())) {
            postscriptText.setText(R.string.none);
        } else {
            postscriptText.setText(orderRequester.orderInfo.getPostscript());
        }
        if (TextUtils.isEmpty(orderRequester.orderInfo.getServicePhone().trim())) {
            servicePhoneText.setText(R.string.none);
        } else {
            servicePhoneText.setText(orderRequester.orderInfo.getServicePhone());
        }
        // For receive time, courier name and courier phone, a missing value also hides that row,
        // not just its text.
        if (TextUtils.isEmpty(orderRequester.orderInfo.getReceiveTime().trim())) {
            receiveTimeText.setText(R.string.none);
            receiveTimeLayout.setVisibility(View.GONE);
        } else {
            receiveTimeText.setText(orderRequester.orderInfo.getReceiveTime());
        }
        if (TextUtils.isEmpty(orderRequester.orderInfo.getCourierName().trim()) || "null".equals(orderRequester.orderInfo.getCourierName())) {
            courierText.setText(R.string.none);
            courierLayout.setVisibility(View.GONE);
        } else {
            courierText.setText(orderRequester.orderInfo.getCourierName());
        }
        if (TextUtils.isEmpty(orderRequester.orderInfo.getCourierPhone().trim()) || "null".equals(orderRequester.orderInfo.getCourierPhone())) {
            courierPhoneText.setText(R.string.none);
            courierPhoneLayout.setVisibility(View.GONE);
        } else {
            courierPhoneText.setText(orderRequester.orderInfo.getCourierPhone());
        }
        if (TextUtils.isEmpty(orderRequester.orderInfo.getInvoiceInfo().trim()) || "null".equals(orderRequester.orderInfo.getInvoiceInfo())) {
            fapiaoText.setText(R.string.none);
        } else {
            fapiaoText.setText(orderRequester.orderInfo.getInvoiceInfo());
        }
        if (TextUtils.isEmpty(orderRequester.orderInfo.getReceiveCode().trim()) || "null".equals(orderRequester.orderInfo.getReceiveCode())) {
            receiveCodeText.setText(R.string.none);
        } else {
            receiveCodeText.setText(orderRequester.orderInfo.getReceiveCode());
        }

        Logger.logInfo("===" + orderRequester.orderInfo.getReceiveTime());
        Logger.logInfo("===" + orderRequester.orderInfo.getCourierName());
        Logger.logInfo("===" + orderRequester.orderInfo.getCourierPhone());

        // Hides the whole delivery section and its gray gap only when all three of receive time,
        // courier name and courier phone are missing, using the same tests as above. If any one is
        // present, both are shown.
        if (TextUtils.isEmpty(orderRequester.orderInfo.getReceiveTime().trim()) &&
                (TextUtils.isEmpty(orderRequester.orderInfo.getCourierName().trim()) || "null".equals(orderRequester.orderInfo.getCourierName())) &&
                (TextUtils.isEmpty(orderRequester.orderInfo.getCourierPhone().trim()) || "null".equals(orderRequester.orderInfo.getCourierPhone()))) {
            deliveryLayout.setVisibility(View.GONE);
            grayGapView.setVisibility(View.GONE);
        } else {
            deliveryLayout.setVisibility(View.VISIBLE);
            grayGapView.setVisibility(View.VISIBLE);
        }

        //订单信息
        itemSnoText.setText(orderRequester.orderInfo.getOrderSn());
        createTimeText.setText(orderRequester.orderInfo.getCreateTime());
        // Redraws the status log list from the shared statusLogs.
        statusAdapter.notifyDataSetChanged();

        goodsAmountText.setText(orderRequester.orderInfo.getGoodsAmount());
        trafficCostText.setText(orderRequester.orderInfo.getShippingFee());

        // The server's formatted total is set first, then overwritten below by the locally
        // computed totalPrice.
        goodsTotalText.setText(orderRequester.orderInfo.getFormattedTotal());
        goodsTotalsText.setText(orderRequester.orderInfo.getFormattedTotal());
        userAddressText.setText(orderRequester.orderInfo.getProvince() + "  " + orderRequester.orderInfo.getCity() + "  " + orderRequester.orderInfo.getAddress());
        payTypeText.setText("(" + orderRequester.orderInfo.getPayName() + ")");
        actNameText.setText(orderRequester.orderInfo.getConsignee() + "              " + orderRequester.orderInfo.getMobile());

        // 计算需支付的总金额
        float totalCost = PriceFormatter.parseFloatPrice(orderRequester.orderInfo.getGoodsAmount());
        float totalratio = PriceFormatter.parseFloatPrice(orderRequester.orderInfo.getSurplus());
        float totalscore = PriceFormatter.parseFloatPrice(orderRequester.orderInfo.getIntegralMoney());
        float hongbao = PriceFormatter.parseFloatPrice(orderRequester.orderInfo.getFormattedBonus());
        float delivery = PriceFormatter.parseFloatPrice(orderRequester.orderInfo.getShippingFee());
        float youhui = PriceFormatter.parseFloatPrice(orderRequester.orderInfo.getDiscount());
        float invoicefunds = PriceFormatter.parseFloatPrice(orderRequester.orderInfo.getInvoiceFee());
        Logger.logInfo("===" + totalCost);
        Logger.logInfo("===" + totalratio);
        Logger.logInfo("===" + totalscore);
        Logger.logInfo("===" + totalPrice);
        // Surplus, integral money, bonus and discount are subtracted; shipping and invoice fee are
        // added.
        totalPrice = totalCost - totalratio - totalscore - hongbao - youhui + delivery + invoicefunds;

        // Deductions larger than the charges would go negative. For example, goods 10 with surplus
        // 20 gives -10, which becomes 0.
        if (totalPrice < 0) {
            totalPrice = 0;
        }
        Logger.logInfo("===" + totalPrice);
        // Rounds to two decimals and then adds the currency prefix. Both total fields show the
        // same text, and the pay button reads it back.
        goodsTotalText.setText(PriceFormatter.formatYuanPrefix(PriceFormatter.formatTwoDecimals(totalPrice)));
        goodsTotalsText.setText(PriceFormatter.formatYuanPrefix(PriceFormatter.formatTwoDecimals(totalPrice)));


        // A new adapter is built on every refresh, so it picks up the current goodsList and
        // orderFlag.
        goodsAdapter = new OrderGoodsAdapter(TelnoTixOrderDetailsActivity.this, orderRequester.goodsList, orderFlag);
        goodsListView.setAdapter(goodsAdapter);
        // Must come after setAdapter, because setListViewHeight reads the adapter from the list.
        setListViewHeight(goodsListView);
    }

    @Override
    public void onClick(View v) {
        Resources res = getBaseContext().getResources();
        res.getString(R.string.order_cancel);
        // Title of the cancel confirmation sheet used by the order_remove case.
        String content = res.getString(R.string.order_cancel_sure);

        switch (v.getId()) {
            // The detail tab only hides the status list, and the status tab shows it again. The
            // text colours and underline move with the selection.
            case R.id.tv_top_oredr_status://头部状态tab
                if (!isStatusTab) {
                    isStatusTab = true;

                    topStatusText.setTextColor(resources.getColor(R.color.public_theme_color_normal));
                    topDetailText.setTextColor(resources.getColor(R.color.filter_text_color));
                    topStatusLine.setVisibility(View.VISIBLE);
                    topDetailLine.setVisibility(View.INVISIBLE);
                    statusListView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_top_oredr_detail://头部状态tab
                if (isStatusTab) {
                    isStatusTab = false;

                    topStatusText.setTextColor(resources.getColor(R.color.filter_text_color));
                    topDetailText.setTextColor(resources.getColor(R.color.public_theme_color_normal));
                    topStatusLine.setVisibility(View.INVISIBLE);
                    topDetailLine.setVisibility(View.VISIBLE);
                    statusListView.setVisibility(View.GONE);
                }
                break;
            case R.id.orde_goods_lin:
                // 商品折叠布局
                if (isGoodsExpanded) {
                    goodsPayLayout.setVisibility(View.GONE);
                    isGoodsExpanded = false;
                    goodsArrowIcon.setImageResource(R.drawable.public_arrow_down_balck);
                } else {
                    goodsArrowIcon.setImageResource(R.drawable.public_arrow_up_balck);
                    goodsPayLayout.setVisibility(View.VISIBLE);
                    isGoodsExpanded = true;
                }
                break;
            case R.id.order_consultation:
                // The number is read back from servicePhoneText, so it is only available after
                // refreshOrderInfo has run. Text that is empty or equal to R.string.none counts as
                // having no number.
                if (!TextUtils.isEmpty(servicePhoneText.getText().toString()) && !servicePhoneText.getText().toString().equals(resources.getString(R.string.none))) {
                    callDialog = new ConfirmDialog(TelnoTixOrderDetailsActivity.this, resources.getString(R.string.setting_call_or_not), servicePhoneText.getText().toString());
                    callDialog.setStyle(2);
                    callDialog.setPositiveListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            callDialog.dismiss();
                            // The call starts only if CALL_PHONE is already granted, as in the
                            // courier dialog.
                            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + servicePhoneText.getText().toString() + ""));
                            if (ActivityCompat.checkSelfPermission(TelnoTixOrderDetailsActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(phoneIntent);
                            }
                        }
                    });
                    callDialog.setNegativeListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            callDialog.dismiss();
                        }
                    });
                    callDialog.show();
                } else {
                    MessageDialog mDialog = new MessageDialog(this, resources.getString(R.string.orderdetail_contact_empty));
                    mDialog.setGravity(Gravity.CENTER, 0, 0);
                    mDialog.show();
                }
                break;
            case R.id.order_remove:
                // Cancelling needs a confirm in an action sheet. The result is handled in the
                // "order/cancel" branch of onResponse.
                actionSheetDialog = new TelnoTixActionSheetDialog(this);
                actionSheetDialog.builder().setTitle(content).setCancelable(false).setCanceledOnTouchOutside(true)
                        .addSheetItem(res.getString(R.string.dialog_ensure), TelnoTixActionSheetDialog.SheetItemColor.Red,
                                new TelnoTixActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        actionSheetDialog.dismiss();
                                        //请求接口 取消订单 ，成功后更新界面
                                        orderRequester.cancelOrder(orderId);
                                    }
                                }).show();
                break;
            case R.id.order_remind://订单提醒发货
                // The reply is reported in the "order/reminder" branch of onResponse.
                orderRequester.remindOrder(orderId, "");
                break;
            case R.id.order_sure_get:
                // On success, the "order/affirmReceived" branch of onResponse notifies listeners
                // and closes this screen.
                orderRequester.confirmReceived(orderId);
                break;
            case R.id.order_pay:
                // Request code 3 matches the payment branch of onActivityResult. pay_amount is the
                // displayed total text, and pay_is_create is false.
                Intent mIntent = new Intent(TelnoTixOrderDetailsActivity.this, TelnoTixChoosePayActivity.class);
                mIntent.putExtra("pay_type", "order_id");
                mIntent.putExtra("pay_id", orderRequester.orderInfo.getPayId());
                mIntent.putExtra("pay_name", orderRequester.orderInfo.getPayName());
                mIntent.putExtra("order_id", orderId + "");
                mIntent.putExtra("pay_is_create", false);
                mIntent.putExtra("pay_amount", goodsTotalText.getText().toString());
                mIntent.putExtra("pay_body", buildPayBody());
                mIntent.putExtra("pay_code", payCode);
                startActivityForResult(mIntent, 3); // 订单支付返回码
                break;
            case R.id.order_buy_again: //重新购买
                // Copies the goods into a new list, so the chained requests keep walking the same
                // items even if goodsList changes.
                buyAgainGoods = new ArrayList<>();
                buyAgainGoods.addAll(orderRequester.goodsList);
                // Only the first item is requested here; each "cart/create" response requests the
                // next one.
                remainingCount = buyAgainGoods.size();
                if (remainingCount > 0) {
                    ArrayList<String> product_ids = new ArrayList<String>();
                    // goods_attr_id is a comma-separated list split into product ids. An empty
                    // value sends an empty list.
                    if (!TextUtils.isEmpty(buyAgainGoods.get(0).getGoods_attr_id())) {
                        String[] temp = buyAgainGoods.get(0).getGoods_attr_id().split(",");
                        for (int i = 0; i < temp.length; i++) {
                            product_ids.add(temp[i]);
                        }
                    }
                    // The quantity comes from goods_number, parsed with parseIntPrice.
                    cartRequester.addToCart(buyAgainGoods.get(0).getGoods_id(), product_ids, PriceFormatter.parseIntPrice(buyAgainGoods.get(0).getGoods_number()), "", "");
                }
                break;
            case R.id.order_createcomment://跳转到评论页面
                Intent intent = new Intent(this, TelnoTixOrderDetailCommentListActivity.class);
                intent.putExtra("order_id", orderRequester.orderInfo.getOrderId());
                // Request code 1 matches the comment branch of onActivityResult, which reloads the
                // order on RESULT_OK.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * buyAgainGoods and remainingCount carry the buy-again progress from onClick into onResponse.
     * The next index is always size minus remainingCount.
     */
    private ArrayList<TelnoTix_ORDER_GOODS_LIST> buyAgainGoods;
    private int remainingCount;
    /**
     * Kept in a field so the sheet item listener can dismiss it.
     */
    private TelnoTixActionSheetDialog actionSheetDialog;
    private ConfirmDialog callDialog;


    /**
     * Builds the payment description from three strings, the first item's name and the item count.
     * For example, four items give balance_order_incloud + first name + balance_deng + 4 +
     * balance_zhong_goods. It reads element 0, so goodsList must hold at least one item.
     */
    private String buildPayBody() {
        String balance_order_incloud = resources.getString(R.string.balance_order_incloud);
        String balance_deng = resources.getString(R.string.balance_deng);
        String balance_zhong_goods = resources.getString(R.string.balance_zhong_goods);
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(balance_order_incloud).append(orderRequester.goodsList.get(0).getName()).append(balance_deng).append(orderRequester.goodsList.size()).append(balance_zhong_goods);
        return sBuffer.toString();
    }

    /**
     * 按子项总高度设置listView高度
     */
    private void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both sizes measures with an UNSPECIFIED spec, so each row takes its
            // natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        Logger.logInfo("   onResume    ");
        super.onResume();
        // Reloads only when an Attribute event asked for it. The flag is cleared as soon as the
        // request is sent, so the reload happens once per event.
        if (needRefresh) {
            orderRequester.loadOrderDetail(orderId);
            needRefresh = false;
        }
    }


    @Override
    protected void onDestroy() {
        // Mirrors the registration in onCreate, so no events are delivered after the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Picked up by EventBus through the onEvent naming convention. The new orderFlag affects the
     * comment check and the goods adapter in the next refreshOrderInfo, but not the bottom buttons
     * already set in initViews.
     */
    public void onEvent(Attribute attr) {
        Logger.logInfo("");
        orderFlag = attr.getType();
        needRefresh = attr.isRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logInfo(" onActivityResult ");
        // Code 1 is the comment screen and code 3 is payment. Only RESULT_OK reloads the order,
        // and RESULT_OK is passed on to this screen's caller. Any other code or result is ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                orderRequester.loadOrderDetail(orderId);
                setResult(RESULT_OK);
            }
        } else if (requestCode == 3) {  // 订单支付完成
            if (resultCode == RESULT_OK) {
                orderRequester.loadOrderDetail(orderId);
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    public void onResponse(String hander, String urlpath, ApiResult resultInfo) {
        // The fields are refreshed only on succeed == 1. A failed detail load leaves the screen as
        // it was, with no message.
        if ("order/detail".equals(hander)) {  // 订单详情
            if (resultInfo.getSucceed() == 1) {
                refreshOrderInfo();
            }
        } else if ("order/affirmReceived".equals(hander)) {
            if (resultInfo.getSucceed() == 1) {
                // Shows a 3000-duration message, posts the Attribute events, returns RESULT_OK and
                // closes. A failure shows the server's error text and keeps the screen open.
                MessageDialog mDialog = new MessageDialog(this, R.string.tradeitem_receive);
                mDialog.setDuration(3000);
                mDialog.show();
                EventBus.getDefault().post(new Attribute(""));
                EventBus.getDefault().post(new Attribute(""));
                setResult(RESULT_OK);
                finish();
            } else {
                MessageDialog mDialog = new MessageDialog(this, resultInfo.getErrorDesc());
                mDialog.setGravity(Gravity.CENTER, 0, 0);
                mDialog.show();
            }
        } else if ("order/cancel".equals(hander)) {
            if (resultInfo.getSucceed() == 1) {
                EventBus.getDefault().post(new Attribute(""));
                String title = resources.getString(R.string.order_canceled);
                // After cancelling, the order list opens with flag "await_pay", and CLEAR_TOP
                // drops the screens above it. Then this screen shows the message and finishes.
                Intent intent = new Intent(this, TelnoTixOrderListActivity.class);
                intent.putExtra("flag", "await_pay");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                MessageDialog mDialog = new MessageDialog(this, title);
                mDialog.setGravity(Gravity.CENTER, 0, 0);
                mDialog.show();
                setResult(RESULT_OK);
                finish();
            }
        } else if ("cart/create".equals(hander)) {
            // Decrements on every cart response, successful or not. For example, with three items
            // the first response leaves 2, giving index 3-2=1; the next leaves 1, giving index 2;
            // the last leaves 0 and opens the shopping cart.
            remainingCount--;
            if (remainingCount > 0) {
                ArrayList<String> product_ids = new ArrayList<String>();
                // Same attribute split and quantity parsing as for the first item in onClick.
                if (!TextUtils.isEmpty(buyAgainGoods.get(buyAgainGoods.size() - remainingCount).getGoods_attr_id())) {
                    String[] temp = buyAgainGoods.get(buyAgainGoods.size() - remainingCount).getGoods_attr_id().split(",");
                    for (int i = 0; i < temp.length; i++) {
                        product_ids.add(temp[i]);
                    }
                }
                cartRequester.addToCart(buyAgainGoods.get(buyAgainGoods.size() - remainingCount).getGoods_id(), product_ids, PriceFormatter.parseIntPrice(buyAgainGoods.get(buyAgainGoods.size() - remainingCount).getGoods_number()), "", "");
            } else {
                startActivity(new Intent(this, TelnoTixShoppingCartActivity.class));
            }
        } else if (hander.equals("order/reminder")) {//提醒发货
            // Success and failure each show a fixed centred message; no reload follows.
            if (resultInfo.getSucceed() == 1) {
                MessageDialog mDialog = new MessageDialog(this, resources.getString(R.string.orderdetail_remind_success));
                mDialog.setGravity(Gravity.CENTER, 0, 0);
                mDialog.show();
            } else {
                MessageDialog mDialog = new MessageDialog(this, resources.getString(R.string.orderdetail_remind_failed));
                mDialog.setGravity(Gravity.CENTER, 0, 0);
                mDialog.show();
            }
        }
    }
}
