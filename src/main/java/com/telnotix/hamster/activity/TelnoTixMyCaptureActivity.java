/*
 * Barcode scanning screen built on the zxing portrait CaptureActivity. handleDecode hands the
 * decoded text to handleScanResult, which opens a web view for text containing "qrcode=EC" and
 * otherwise routes it through handleUrl, then saves the scan to ScanHistoryManager. handleUrl
 * parses http links with ScanUrlParser and, depending on the parsed type, starts a goods-detail or
 * merchant-config request. Those requests come back through onResponse, which stores the seller in
 * the "location" preferences, posts an EventBus Attribute and closes the scanner, with goods
 * responses also opening the goods page. Order-detail responses open the payment screen, and any
 * sub-activity that returns RESULT_OK closes the scanner.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.itguy.zxingportrait.CaptureActivity;

import com.telnotix.component.request.GoodsDetailRequest;
import com.telnotix.component.request.MerchantHomeLoader;
import com.telnotix.component.request.OrderComponent;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.ScanHistoryManager;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.SweepRecord;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.ScanUrlParser;
import com.telnotix.util.UrlRouter;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;
import com.google.zxing.Result;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TelnoTixMyCaptureActivity extends CaptureActivity implements HttpResponseListener2{

    /**
     * openGoodsDetail removes this prefix to leave the goods id; the prefix followed by "42"
     * yields "42".
     */
    private final String goodsUrlPrefix = "你的官网地址/goods.php?id=";
    private final String categoryUrlPrefix = "你的官网地址/category.php?id=";

    /**
     * payOrder removes this marker and trims the rest, so "orderpay: 1001 " becomes "1001".
     */
    private final String orderPayPrefix = "orderpay:";
    private OrderComponent orderPayManager;
    private GoodsDetailRequest goodsManager;
    private MerchantHomeLoader merchantManager;
    private ScanHistoryManager scanHistoryManager;

    /**
     * Set by requireLoginForPay just before the login screen opens, so the pending order link is
     * kept while the user logs in.
     */
    String orderPayUrl;
    ConfirmDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // On API 19 and later the status and navigation bars are made translucent, so the window
        // content extends under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
            //获取自己的根布局
            ViewGroup childAt = (ViewGroup) contentView.getChildAt(0);
            //新建一个view，插入到根布局顶部
            View statusBarView = new View(this);
            // The new view spans the full width, and its height is taken from d().
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, d());
            statusBarView.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
            // Index 0 places the coloured view above all existing content in the root layout.
            childAt.addView(statusBarView, 0, layoutParams);
        }
        f_3.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
        // Opens the scan record list with request code 101; onActivityResult closes the scanner if
        // that screen returns RESULT_OK.
        e_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TelnoTixMyCaptureActivity.this, TelnoTixSweepRecordActivity.class);
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        // The goods and merchant loaders are created here with this activity as listener; the
        // order component is only created on demand in payOrder.
        scanHistoryManager = ScanHistoryManager.getInstance(this);
        merchantManager = new MerchantHomeLoader(this);
        merchantManager.addListener(this);
        goodsManager = new GoodsDetailRequest(this);
        goodsManager.addListener(this);
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        c.b();
        // The decoded text is used unchanged for routing and for the history record.
        final String resultString = result.getText();
        handleScanResult(resultString.toLowerCase(), resultString);
    }

    @Override
    public void finish() {
        // The slide-left animation is set before super.finish, so every close, including those
        // from onResponse and onActivityResult, uses it.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // finish runs here, and the back event is then still passed to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void handleScanResult(String resultLowerCase, String resultString) {
        // One record is built per scan and saved after routing, whichever branch is taken.
        SweepRecord record = new SweepRecord();
        record.setContent(resultString);
        record.setType("");
        // The match is case-sensitive on the original text; a matching scan opens in the web view
        // and never reaches handleUrl.
        if (resultString.contains("qrcode=EC")){
            Intent intent = new Intent(this, TelnoTixWebViewActivity.class);
            intent.putExtra("url", resultString);
            intent.putExtra("webtitle", "");
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            handleUrl(resultString);
        }

        // The record is saved right after routing starts, so scans that only trigger an
        // asynchronous request are recorded before their response arrives.
        scanHistoryManager.addRecord(record);
    }

    // 未登录去登录
    private void requireLoginForPay(String url) {
        orderPayUrl = url;
        Logger.logInfo("orderpayUrl" + orderPayUrl);
        Intent intent = new Intent(this, TelnoTixLoginActivity.class);
        // Request code 10001; onActivityResult does not check request codes, so a RESULT_OK from
        // login simply closes the scanner.
        startActivityForResult(intent, 10001);
    }

    // 支付订单
    private void payOrder(String url) {
        // replace removes every occurrence of the marker and trim strips surrounding whitespace;
        // if nothing is left, a message dialog is shown instead of a request.
        String order_id = url.replace(orderPayPrefix, "").trim();
        if (!TextUtils.isEmpty(order_id)) {
            // Created once and reused for later scans, so the listener is added only one time.
            if (orderPayManager == null) {
                orderPayManager = new OrderComponent(this);
                orderPayManager.addListener(this);
            }
            orderPayManager.loadOrderDetail(order_id);
        } else {
            MessageDialog messageDialog = new MessageDialog(this, getResources().getString(R.string.payment_network_problem));
            messageDialog.show();
        }
    }

    // 商品详情
    public void openGoodsDetail(String url) {
        Intent intent = new Intent(this, TelnoTixGoodsDetailActivity.class);
        // If the link lacks the prefix, replace changes nothing and the whole link is passed on as
        // goods_id.
        intent.putExtra("goods_id", url.replace(goodsUrlPrefix, ""));
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    // 商品列表
    public void openCategory(String url) {
        Intent intent = new Intent(this, TelnoTixGoodsListActivity.class);
        // The same prefix-stripping rule applies here: without the prefix the whole link becomes
        // category_id.
        intent.putExtra("category_id", url.replace(categoryUrlPrefix, ""));
        startActivity(intent);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    // 其他跳转
    public void handleUrl(String url) {
        // The "http" check already matches "https" links; text that does not start with http skips
        // every branch and goes straight to the call at the end.
        if (url.indexOf("http") == 0 || url.indexOf("https") == 0) {
            if ((url.contains("") && url.contains("goods_detail")) || (url.contains("") && url.contains("merchant"))) {
                String cutUrl = url.substring(url.indexOf(""), url.length()).replace("", "");
                try {
                    // Any exception from parsing or from indexing into its result is caught and
                    // printed, so a malformed link starts no request.
                    ArrayList<String[]> listdata = ScanUrlParser.parse(cutUrl);
                    if (listdata != null && listdata.size() > 0) {
                        // The second element of the first parsed entry selects the route; if the
                        // entries' second elements are "goods_detail" and then "42",
                        // loadGoodsDetail receives "42".
                        String type = listdata.get(0)[1];
                        if (TextUtils.isEmpty(type)) {
                            // An empty type hands the full original link to UrlRouter, and the
                            // return skips the call at the end of this method.
                            UrlRouter.getInstance().openLink(this, url);
                            return;
                        } else {
                            switch (type) {
                                case "goods_detail":
                                    // A second parsed entry is required for its value; without
                                    // one, no request is sent for this type.
                                    if (listdata.size() > 1) {
                                        String param = listdata.get(1)[1];
                                        goodsManager.loadGoodsDetail(param, "", "", false);
                                    }
                                    break;
                                case "merchant":
                                    if (listdata.size() > 1) {
                                        String param = listdata.get(1)[1];
                                        merchantManager.loadSellerConfig(param);
                                    }
                                    break;
                                default:
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("")) {
                String cutUrl = url.substring(url.indexOf(""), url.length()).replace("", "");
                UrlRouter.getInstance().openLink(this, cutUrl);
            } else {
                Intent intent = new Intent(this, TelnoTixWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
        a(500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK closes the scanner, which covers both the scan record
        // list (101) and login (10001).
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onResponse(String code, String text, ApiResult result) {

        if (code.equals("order/detail")) {
            // On success the payment screen gets the order id, pay name, amount and a body text
            // built from the first goods name and the goods count; for "Tea" with 3 goods it is
            // the before string + "Tea" + the middle string + "3" + the after string. The goods
            // list must hold at least one item for get(0).
            if (result.getSucceed() == 1) {  // 获取成功，直接跳到支付
                String hint_sweep_message_before = getResources().getString(R.string.balance_order_incloud);
                String hint_sweep_message_deng = getResources().getString(R.string.balance_deng);
                String hint_sweep_message_after = getResources().getString(R.string.balance_zhong_goods);
                Intent intent = new Intent(this, TelnoTixChoosePayActivity.class);
                intent.putExtra("order_id", orderPayManager.orderId);
                intent.putExtra("pay_name", orderPayManager.orderInfo.getPayName());
                // pay_is_create is false because the order already exists and is only being paid.
                intent.putExtra("pay_is_create", false);
                intent.putExtra("pay_body", hint_sweep_message_before + orderPayManager.goodsList.get(0).getName() + hint_sweep_message_deng + orderPayManager.goodsList.size() + hint_sweep_message_after);
                intent.putExtra("pay_amount", orderPayManager.orderInfo.getOrderAmount());
                startActivity(intent);
            } else {
                MessageDialog messageDialog = new MessageDialog(this, result.getErrorDesc());
                messageDialog.show();
            }

        } else if (code.equals("goods/detail")) {
            //商品详情
            if (result.getSucceed() == 1) {
                // A missing seller ends the handler silently, with no dialog, and the scanner
                // stays open.
                if (goodsManager.seller == null) {
                    return;

                }
                //更新商家
                PreferenceUtil.putString(this, "location", "seller_id", goodsManager.seller.getSeller_id());
                PreferenceUtil.putString(this, "location", "seller_name", goodsManager.seller.getSeller_name());
                // finish runs before the goods page starts; the finish override sets the
                // slide-left animation, and the slide-right call after startActivity then sets the
                // animation again.
                finish();
                EventBus.getDefault().post(new Attribute(""));
                Intent intent = new Intent(this, TelnoTixGoodsDetailActivity.class);
                intent.putExtra("goods_id", "" + goodsManager.goods.getGoodsId());
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            } else {
                MessageDialog messageDialog = new MessageDialog(this, result.getErrorDesc());
                messageDialog.show();
            }
        } else if (code.equals("merchant/config")) {
            //商家主页
            if (result.getSucceed() == 1) {
                // A merchant scan opens no page: it only stores the seller, closes the scanner and
                // posts the event.
                PreferenceUtil.putString(this, "location", "seller_id", merchantManager.shopData.getId());
                PreferenceUtil.putString(this, "location", "seller_name", merchantManager.shopData.getSeller_name());
                finish();
                EventBus.getDefault().post(new Attribute(""));
            } else {
                MessageDialog messageDialog = new MessageDialog(this, result.getErrorDesc());
                messageDialog.show();
            }
        }
    }
}
