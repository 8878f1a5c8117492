/*
 * Loads the user's sellers, store bonuses, own bonuses and points logs from the server, and sends
 * two actions: exchanging points and using a bonus. The three paged lists are fetched ten items at
 * a time. A first-page method sets a flag to true and asks for page 1, and a more method sets it
 * to false and derives the next page from the current list size. When the reply arrives,
 * onResponse reads that flag to decide whether to clear the list before appending, and stores the
 * reply's pagination info in paginated. Each request shows the shared loading dialog and is
 * cancelled by its path if the dialog is cancelled.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.telnotix.hamster.model.AdjSeller;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Bonus;
import com.telnotix.hamster.model.Bonus2;
import com.telnotix.hamster.model.Paginated;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.PointsChangeLog;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资产相关的
 */
public class UserAssetComponent extends BaseComponent{

    /**
     * Filled from adjseller/list replies; it grows across load-more calls until a first-page reply
     * clears it.
     */
    public ArrayList<AdjSeller> sellers = new ArrayList<>();
    /**
     * Replaced as a whole by each successful user/bonus/list reply.
     */
    public ArrayList<Bonus2> bonuses = new ArrayList<>();
    public ArrayList<PointsChangeLog> integralLogs = new ArrayList<>();
    public ArrayList<Bonus> userBonuses = new ArrayList<>();

    /**
     * Each flag is read when a reply arrives, not when its request was sent. If a load-more call
     * is issued before the first-page reply lands, that first reply appends instead of clearing.
     */
    private boolean firstPage;
    private boolean integralFirstPage;
    private boolean bonusFirstPage;

    /**
     * Shared by all three paged lists, so it holds the pagination of whichever paged reply
     * succeeded last.
     */
    public Paginated paginated;

    public UserAssetComponent(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    /**
     * The firstpage argument only decides whether the dialog is shown; the firstPage field is set
     * to true every time, so the reply clears sellers.
     */
    public void loadSellers(boolean firstpage, String keywords) {
        firstPage = true;

        if(firstpage){
            loadingDialog.show();
        }

        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(10);

        JSONObject body = new JSONObject();
        try {
            body.put("device", device.toJson());
            body.put("token", getToken());
            body.put("keywords", keywords);
            body.put("location", getLocation().toJson());
            body.put("pagination", (pagination.toJson()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("adjseller/list", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("adjseller/list");
            }
        });
    }

    /**
     * Again the argument only controls the dialog; the field is set to false so the reply appends
     * to sellers.
     */
    public void loadMoreSellers(boolean firstpage, String keywords) {
        firstPage = false;

        if(firstpage){
            loadingDialog.show();
        }

        Pagination pagination = new Pagination();
        // Integer division gives the next page: with 20 sellers loaded, 20 / 10 + 1 asks for page
        // 3, and 25 loaded also gives page 3.
        pagination.setPage(sellers.size() / 10 + 1);
        pagination.setCount(10);

        JSONObject body = new JSONObject();
        try {
            body.put("device", device.toJson());
            body.put("token", getToken());
            body.put("keywords", keywords);
            body.put("location", getLocation().toJson());
            body.put("pagination", (pagination.toJson()));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("adjseller/list", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("adjseller/list");
            }
        });
    }

    /**
     * Sends a points amount and a store id; the reply changes no field here, so callers learn the
     * outcome only from the forwarded status.
     */
    public void exchangeIntegral(int minmoney, int id) {
        loadingDialog.show();
        JSONObject body = new JSONObject();
        try {
            body.put("device", device.toJson());
            body.put("token", getToken());

            body.put("integral", minmoney);
            body.put("store_id", id);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        httpUtil.sendRequest("user/integral", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("user/integral");
            }
        });
    }

    /**
     * 按店铺请求红包列表
     */
    public void loadBonuses(int id) {

        // A successful reply replaces bonuses with this store's entries; a failed reply keeps the
        // old ones.
        loadingDialog.show();

        JSONObject body = new JSONObject();
        try {
            body.put("device", device.toJson());
            body.put("token", getToken());
            body.put("store_id", id);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("user/bonus/list", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("user/bonus/list");
            }
        });
    }

    /**
     * Sends one bonus id; like the exchange call, it leaves every field unchanged.
     */
    public void subtractBonus(int id) {

        loadingDialog.show();

        JSONObject body = new JSONObject();
        try {
            body.put("device", device.toJson());
            body.put("token", getToken());
            body.put("bonus_id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("user/subtract/bonus", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("user/subtract/bonus");
            }
        });
    }

    /**
     * Both page calls fix bonus_type to is_used, so later pages ask for the same kind of bonus as
     * the first.
     */
    public void loadUserBonuses() {

        loadingDialog.show();
        bonusFirstPage = true;
        JSONObject body = new JSONObject();
        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(10);

        try {
            body.put("device", device.toJson());
            body.put("token", getToken());
            body.put("pagination", (pagination.toJson()));
            body.put("bonus_type", "is_used");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("user/bonus", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("user/bonus");
            }
        });
    }

    public void loadMoreUserBonuses() {

        loadingDialog.show();
        bonusFirstPage = false;
        JSONObject body = new JSONObject();
        Pagination pagination = new Pagination();
        // Same page arithmetic as the sellers: 10 held bonuses give page 2.
        pagination.setPage(userBonuses.size() / 10 + 1);
        pagination.setCount(10);

        try {
            body.put("device", device.toJson());
            body.put("token", getToken());
            body.put("pagination", (pagination.toJson()));
            body.put("bonus_type", "is_used");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("user/bonus", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("user/bonus");
            }
        });
    }

    /**
     * Sets integralFirstPage so that the reply clears integralLogs before the first ten entries
     * are added.
     */
    public void loadIntegralLogs() {
        loadingDialog.show();
        integralFirstPage = true;
        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(10);

        JSONObject body = new JSONObject();
        try {
            body.put("device", device.toJson());
            body.put("pagination", (pagination.toJson()));
            body.put("token", getToken());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("user/integral_log", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("user/integral_log");
            }
        });
    }

    public void loadMoreIntegralLogs() {
        loadingDialog.show();
        integralFirstPage = false;
        Pagination pagination = new Pagination();
        // For example, 30 held log entries give 30 / 10 + 1, which is page 4.
        pagination.setPage(integralLogs.size() / 10 + 1);
        pagination.setCount(10);

        JSONObject body = new JSONObject();
        try {
            body.put("device", device.toJson());
            body.put("pagination", (pagination.toJson()));
            body.put("token", getToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("user/integral_log", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
               dismissLoading();
               httpUtil.cancelRequest("user/integral_log");
            }
        });
    }

    @Override
    public void onResponse(String url, String content) {
        // Base handling runs first, and no handleResponseStatus call follows, unlike in the
        // address component.
        super.onResponse(url, content);
        Logger.logError("进不进成功的界面");
        try {
            JSONObject json = new JSONObject(content);
            Logger.logInfo("===" + url + "返回===" + json.toString());
            // Kept local, so no status from an earlier reply survives between calls.
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            switch (url){
                case "user/subtract/bonus":
                    if(status.getSucceed() == 1){
                    }
                    break;
                case "user/bonus":
                    // The clear comes before the status check, so a failed first-page reply
                    // empties userBonuses while a failed later page leaves it as it was.
                    if (bonusFirstPage) {
                        userBonuses.clear();
                    }
                    if(status.getSucceed() == 1){
                        JSONArray bonusJson = json.optJSONArray("data");
                        if (bonusJson != null && bonusJson.length()>0) {
                            for (int i = 0; i < bonusJson.length(); i++) {
                                Bonus bonus = (Bonus.fromJson(bonusJson.getJSONObject(i)));
                                userBonuses.add(bonus);
                            }
                            Logger.logError("添加进去后的的数据=======" + bonuses.size());
                        }

                        // Replaced on every successful reply, even one whose data array is empty
                        // or missing.
                        paginated = Paginated.fromJson(json.optJSONObject("paginated"));

                    }
                    break;
                case "user/integral_log":
                    // Same rule as the bonus case: a failed first-page reply still empties
                    // integralLogs.
                    if (integralFirstPage) {
                        integralLogs.clear();
                    }

                    if(status.getSucceed() == 1){
                        Log.e("积分",json.toString());
                        JSONArray artList = json.optJSONArray("data");
                        if (artList != null && artList.length() > 0) {

                            for (int i = 0; i < artList.length(); i++) {
                                PointsChangeLog log = PointsChangeLog.fromJson(artList.getJSONObject(i));
                                integralLogs.add(log);
                            }
                            Logger.logError("添加进去后的的数据=======" + bonuses.size());
                        }
                        paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                    }
                    break;
                case "user/integral":
                    if(status.getSucceed() == 1){
                    }
                    break;
                case "adjseller/list":
                    Logger.logError("进不进成功的界面");
                    // Also cleared before the status check, so a failed search on the first page
                    // leaves sellers empty.
                    if (firstPage) {
                        sellers.clear();
                    }
                    if(status.getSucceed() == 1){
                        Logger.logError("进不进成功的界面");
                        JSONArray array = json.optJSONArray("data");
                        if(array != null && array.length()>0){
                            for (int i = 0; i < array.length(); i++) {
                                AdjSeller adjSeller = AdjSeller.fromJson(array.getJSONObject(i));
                                sellers.add(adjSeller);
                            }

                            paginated = Paginated.fromJson(json.optJSONObject("paginated"));
                        }

                        // Runs on every successful reply, so paginated is updated even when no
                        // sellers come back.
                        paginated = Paginated.fromJson(json.optJSONObject("paginated"));

                    }
                    break;
                case "user/bonus/list":

                    if(status.getSucceed() == 1){
                        JSONArray bonusJson = json.optJSONArray("data");
                        // Here the clear waits for success, so a failed reply keeps the previous
                        // store bonuses.
                        bonuses.clear();
                        if (bonusJson != null && bonusJson.length()>0) {
                            for (int i = 0; i < bonusJson.length(); i++) {
                                Bonus2 bonus = (Bonus2.fromJson(bonusJson.getJSONObject(i)));
                                bonuses.add(bonus);
                            }
                            Logger.logError("添加进去后的的数据=======" + bonuses.size());
                        }

                    }
                    break;
                default:break;
            }

            // Runs for every path, including the default case, but a parse failure skips both the
            // dismissal and the forwarded callback.
            dismissLoading();
            onResponse(url, content, status);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + url + "返回===" + content);
        }


    }
}
