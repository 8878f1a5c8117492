/*
 * Builds and sends JSON requests that validate a bonus code, bind it, receive a coupon, and fetch
 * the user's bonus list page by page, then parses the replies in onResponse. Each sender stores
 * its path in currentApi and posts the body through httpUtil, which the constructor registers this
 * component with, so replies come back to onResponse keyed by path. Only validate and user/bonus
 * replies change state here: validatedBonus, or bonuses together with pagination. isRefresh, set
 * by loadBonusList or loadMoreBonus, decides whether the next list reply replaces or extends
 * bonuses.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Bonus;
import com.telnotix.hamster.model.Paginated;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusComponent extends BaseComponent {
    /**
     * Sent as the count of each user/bonus request and also used by loadMoreBonus as the divisor
     * for the next page number, so both uses depend on the same value.
     */
    public static final int PAGE_SIZE = 10;
    public ArrayList<Bonus> bonuses = new ArrayList<>();
    public ArrayList<Bonus> couponTypes = new ArrayList<>();
    public ArrayList<Bonus> bonusTypes = new ArrayList<>();
    public ArrayList<Bonus> bonusItems = new ArrayList<>();
    public Bonus validatedBonus;
    public Paginated pagination;
    private String currentApi;
    private ApiResult responseStatus;
    /**
     * Set true by loadBonusList and false by loadMoreBonus; onResponse reads it to decide whether
     * a successful user/bonus reply clears bonuses before adding its items.
     */
    private boolean isRefresh;

    public BonusComponent(Context context) {
        super(context);
        // Registers this component so httpUtil delivers replies to onResponse; without it none of
        // the response handling here runs.
        httpUtil.addListener(this);
    }

    public void validateBonus(String bonus_sn) {
        currentApi = "bonus/validate";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("bonus_sn", bonus_sn);
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", device.toJson());
        } catch (JSONException e) {
        }
        httpUtil.sendRequest(currentApi, json.toString());
    }

    public void bindBonus(String bonus_sn) {
        currentApi = "bonus/bind";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("bonus_sn", bonus_sn);
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", device.toJson());
        } catch (JSONException e) {
        }
        httpUtil.sendRequest(currentApi, json.toString());
    }

    public void receiveCoupon(String bonus_type_id) {
        currentApi = "receive/coupon";
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("bonus_type_id", bonus_type_id);
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("device", device.toJson());
        } catch (JSONException e) {
        }
        httpUtil.sendRequest(currentApi, json.toString());
    }

    public void loadBonusList(String bonusType, boolean showLoading) {
        currentApi = "user/bonus";
        isRefresh = true;
        if (showLoading) {
            loadingDialog.show();
        }

        Pagination page = new Pagination();
        page.setPage(1);
        page.setCount(PAGE_SIZE);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("bonus_type", bonusType);
            json.put("pagination", page.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest(currentApi, json.toString());

        // The listener is attached after sending and reads currentApi only when the dialog is
        // cancelled, so it cancels whichever path was stored last.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest(currentApi);
            }
        });
    }

    public void loadMoreBonus(String bonusType) {
        currentApi = "user/bonus";
        isRefresh = false;
        Pagination page = new Pagination();
        // Next page is the number of pages already held plus one: with 10 bonuses ceil(1.0) + 1
        // gives page 2, with 15 it gives ceil(1.5) + 1 = 3.
        page.setPage((int) Math.ceil(bonuses.size() * 1.0 / PAGE_SIZE) + 1);
        page.setCount(PAGE_SIZE);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("location", getLocation().toJson());
            json.put("city_id", getCityId());
            json.put("bonus_type", bonusType);
            json.put("pagination", page.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest(currentApi, json.toString());
    }

    @Override
    public void onResponse(String path, String response) {

        // Base handling runs first, before this reply is parsed.
        super.onResponse(path, response);
        try {
            JSONObject json = new JSONObject(response);
            Logger.logInfo("===" + path + "" + json.toString());
            // Every branch below checks this status, and only a succeed value of 1 lets a branch
            // change state.
            responseStatus = ApiResult.fromJson(json.optJSONObject("status"));
            if ("bonus/validate".equals(path)) {
                if (responseStatus.getSucceed() == 1) {
                    validatedBonus = Bonus.fromJson(json.optJSONObject("data"));
                }
            } else if ("bonus/bind".equals(path)) {

            } else if ("receive/coupon".equals(path)) {

            } else if ("user/bonus".equals(path)) {
                if (responseStatus.getSucceed() == 1) {
                    final JSONArray jsonArr = json.optJSONArray("data");
                    // pagination is replaced on each successful list reply, even when data is
                    // empty or missing.
                    pagination = Paginated.fromJson(json.optJSONObject("paginated"));
                    if (isRefresh) {
                        bonuses.clear();
                    }
                    // A null or empty data array leaves bonuses unchanged, or empty after a
                    // refresh.
                    if (jsonArr != null && jsonArr.length() > 0) {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            final Bonus item = Bonus.fromJson(jsonArr.getJSONObject(i));
                            bonuses.add(item);
                        }
                    }
                }
            }

            // Reached only when parsing succeeded; a JSONException skips both the dismissal and
            // the three-argument callback.
            dismissLoading();
            onResponse(path, response, responseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + path + "" + response);
        }
        // Runs outside the try, so the raw reply is passed on even when it could not be parsed.
        handleResponseStatus(response);
    }
}
