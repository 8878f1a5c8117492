/*
 * Shared base for the request components. The constructor sets up the loading dialog, the
 * "userInfo" preferences and editor, the application object, an HTTP helper and the device
 * singleton. The getters read the token, city, seller and location from stored preferences to
 * build request bodies. Subclasses get raw replies through the two-argument onResponse and pass
 * parsed results to registered listeners through the three-argument onResponse.
 * handleResponseStatus is the common error path: it clears the stored session on error code 100
 * and shows one centred message dialog for a fixed set of error codes.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;

import com.telnotix.component.view.LoadingDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_DEVICE;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.hamster.model.UserSession;
import com.telnotix.util.DeviceUtil;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.httputil.TelnoTixMyHttpUtil;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.httputil.HttpResultHandler;
import com.meltarix.android.lzxmf.TelnoTixApplication;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseComponent 基础组件功能类
 *         1、对组件中公共变量进行定义
 *         2、针对接口协议的返回值情况进行封装，处理通用的错误信息
 *         3、进行组件的注册和移除
 */
public class BaseComponent implements HttpResponseListener2, HttpResultHandler {
    // 在这里消息接受组件
    private ArrayList<HttpResponseListener2> listeners = new ArrayList<HttpResponseListener2>();
    protected Context context;
    public TelnoTix_LOCATION location;
    public TelnoTix_DEVICE device;
    public SharedPreferences userPrefs;
    public SharedPreferences.Editor userPrefsEditor;
    public TelnoTixApplication app;
    public String token;
    public LoadingDialog loadingDialog;
    public TelnoTixMyHttpUtil httpUtil;
    public Resources resources;

    public BaseComponent(Context context) {
        this.context = context;
        loadingDialog = LoadingDialog.create(context);
        resources = this.context.getResources();
        // Mode 0 is Context.MODE_PRIVATE. The editor taken on the next line is kept for the
        // object's lifetime and reused by handleResponseStatus.
        userPrefs = this.context.getSharedPreferences("userInfo", 0);
        userPrefsEditor = userPrefs.edit();
        app = (TelnoTixApplication)(this.context.getApplicationContext());
        httpUtil = new TelnoTixMyHttpUtil();
        loadingDialog.setLoadingText(resources.getString(R.string.loading));

        device = TelnoTix_DEVICE.getInstance();
        // The device singleton is shared across the process, so defaults are written only when
        // udid, client or code is empty. In that case all three values are overwritten, not just
        // the empty one.
        if (TextUtils.isEmpty(device.getUdid()) || TextUtils.isEmpty(device.getClient()) || TextUtils.isEmpty(device.getCode())) {
            device.setUdid(DeviceUtil.getDeviceId(context));
            device.setClient("android");
            device.setCode("6011");
        }
    }

    public void showLoading() {
        // The isShowing guard stops repeated calls from showing the dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Exceptions from dismiss are printed rather than thrown, so response callbacks can call
        // this without guarding it themselves.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public String getToken() {
        // The stored "sid" wins. Only when it is empty does this fall back to "shop_token", and
        // the result is also cached in the token field.
        token = PreferenceUtil.getString(context, "userInfo", "sid");
        if (TextUtils.isEmpty(token)) {
            token = PreferenceUtil.getString(context, "userInfo", "shop_token");
        }
        return token;
    }

    public String getCityId() {
        return PreferenceUtil.getString(context, "location", "city_id");
    }

    public String getSellerId() {
        return PreferenceUtil.getString(context, "location", "seller_id");
    }

    public TelnoTix_LOCATION getLocation() {
        // This never returns null: with no stored object a fresh, empty location is created, so
        // callers can call toJson on the result directly. The field is refreshed on every call.
        location = (TelnoTix_LOCATION) PreferenceUtil.getObject(context, "location", "location");
        if (null == location) {
            location = new TelnoTix_LOCATION();
        }
        return location;
    }

    // 针对登录情况下，处理相关的接口的异常情况流程的提醒和UI反馈
    void handleResponseStatus(String response) {
        try {
            // A body that is not valid JSON goes to the catch below, which prints the trace and
            // shows no dialog.
            JSONObject json = new JSONObject(response);

            ApiResult result = ApiResult.fromJson(json.optJSONObject("status"));

            // The session is cleared only when succeed is not 1 and the code is 100. commit writes
            // synchronously, so the UserSession reload just after it reads back the empty values.
            if (result.getSucceed() != 1) {
                // 数据错误
                // 需要重新登录
                if (result.getErrorCode() == 100) {
                    userPrefsEditor.putString("uid", "");
                    userPrefsEditor.putString("sid", "");
                    userPrefsEditor.commit();
                    UserSession.getInstance().uid = userPrefs.getString("uid", "");
                    UserSession.getInstance().sid = userPrefs.getString("sid", "");
                    app.clearUserData();
                }
            }
            Resources resources = context.getResources();
            String shoppingHasBeenMade = resources.getString(R.string.delivery);
            String collected = resources.getString(R.string.collected);
            String haveToSnapUp = resources.getString(R.string.understock);
            String beenUsed = resources.getString(R.string.been_used);
            String submitTheParameterError = resources.getString(R.string.submit_the_parameter_error);
            String failed = resources.getString(R.string.failed);
            String purchaseFailed = resources.getString(R.string.purchase_failed);
            String noShippingInformation = resources.getString(R.string.no_shipping_information);

            // This chain checks the error code whatever the succeed flag says, and at most one
            // dialog is shown per response. Codes outside these eight show nothing; for example,
            // code 10008 shows the understock string.
            if (result.getErrorCode() == 10001){
                MessageDialog confirmDialog = new MessageDialog(context, shoppingHasBeenMade);
                confirmDialog.setGravity(Gravity.CENTER, 0, 0);
                confirmDialog.show();
            }else if(result.getErrorCode() == 10007){
                MessageDialog confirmDialog = new MessageDialog(context, collected);
                confirmDialog.setGravity(Gravity.CENTER, 0, 0);
                confirmDialog.show();
            }else if(result.getErrorCode() == 10008){
                MessageDialog confirmDialog = new MessageDialog(context, haveToSnapUp);
                confirmDialog.setGravity(Gravity.CENTER, 0, 0);
                confirmDialog.show();
            }else if(result.getErrorCode() == 11){
                MessageDialog confirmDialog = new MessageDialog(context, beenUsed);
                confirmDialog.setGravity(Gravity.CENTER, 0, 0);
                confirmDialog.show();
            }else if(result.getErrorCode() == 101){
                MessageDialog confirmDialog = new MessageDialog(context, submitTheParameterError);
                confirmDialog.setGravity(Gravity.CENTER, 0, 0);
                confirmDialog.show();
            }else if(result.getErrorCode() == 8){
                MessageDialog confirmDialog = new MessageDialog(context, failed);
                confirmDialog.setGravity(Gravity.CENTER, 0, 0);
                confirmDialog.show();
            }else if(result.getErrorCode() == 14){
                MessageDialog confirmDialog = new MessageDialog(context, purchaseFailed);
                confirmDialog.setGravity(Gravity.CENTER, 0, 0);
                confirmDialog.show();
            }else if(result.getErrorCode() == 10009){
                MessageDialog confirmDialog = new MessageDialog(context, noShippingInformation);
                confirmDialog.setGravity(Gravity.CENTER, 0, 0);
                confirmDialog.show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The contains check rejects duplicates, so a listener added twice is notified only once.
     */
    public void addListener(HttpResponseListener2 listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(HttpResponseListener2 listener) {
        listeners.remove(listener);
    }

    /**
     * 将解析后的结果分发给已注册的监听者
     */
    @Override
    public void onResponse(String status, String httpResult, ApiResult data) {
        // Listeners are called in registration order over the live list, so a callback must not
        // add or remove listeners while this loop runs.
        Iterator<HttpResponseListener2> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            HttpResponseListener2 listener = iterator.next();
            listener.onResponse(status, httpResult, data);
        }
    }


    /**
     * This is empty here. Subclasses such as CheckoutFlow override it to parse the raw body, so
     * their call to super does nothing.
     */
    @Override
    public void onResponse(String interfaceName, String response) {
    }

    protected void showError(ApiResult result) {
        // The server's error description is shown as-is in a centred dialog.
        MessageDialog confirmDialog = new MessageDialog(context, result.getErrorDesc());
        confirmDialog.setGravity(Gravity.CENTER, 0, 0);
        confirmDialog.show();
    }

    protected void showNetworkError() {
        MessageDialog confirmDialog = new MessageDialog(context, context.getString(R.string.network_error));
        confirmDialog.setGravity(Gravity.CENTER, 0, 0);
        confirmDialog.show();
    }

}
