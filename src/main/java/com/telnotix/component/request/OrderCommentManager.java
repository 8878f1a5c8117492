/*
 * Serves goods comments and the review flow of an order. The goods/comments endpoint returns one
 * page at a time, together with per-type counts. The orders/comment endpoint lists an order's
 * goods, comment/create posts a review, and comment/detail reads one back. Results of successful
 * responses land in the public fields, chosen by path in onResponse, and are then passed to the
 * three-argument onResponse and handleResponseStatus. Page tracking uses two fields: requestedPage
 * is set on every request, and it is copied into page only when that request succeeds.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.goods.comment.CommentItem;
import com.telnotix.hamster.model.CommentStats;
import com.telnotix.hamster.model.Paginated;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.TelnoTix_ORDER_COMMENTS_LIST;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论请求：商品评论列表（goods/comments，分页）与订单待评价商品（orders/comment）
 */
public class OrderCommentManager extends BaseComponent {
    /**
     * This is the count asked for per comments page.
     */
    public static final int PAGE_SIZE = 10;

    /** The comments of the page that arrived last. */
    public ArrayList<CommentItem> commentList = new ArrayList<>();
    /**
     * Comment counts by type, replaced on each successful goods/comments response.
     */
    public CommentStats commentCounts;
    public Paginated pager;
    /**
     * The goods listed by orders/comment, refilled on each successful response to it.
     */
    public ArrayList<TelnoTix_ORDER_COMMENTS_LIST> comments = new ArrayList<>();
    /** The review comment/detail gave: rank, content, add_time. */
    public JSONObject commentDetail;

    /** The page of the last successful goods/comments response, and the page asked for last. */
    private int page;
    /**
     * This holds the last page asked for. If two page requests overlap, it keeps only the later
     * one.
     */
    private int requestedPage;

    public OrderCommentManager(Context context) {
        super(context);
        httpUtil.addListener(this);
    }

    /**
     * 加载评论第一页
     */
    public void loadComments(String goodsId, String type, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        // This resets paging, because a successful reply sets page to 1.
        requestComments(goodsId, type, 1);
    }

    /**
     * 加载评论下一页
     */
    public void loadComments(String goodsId, String type) {
        // This asks for the page after the last one that loaded. Example: page 2 loaded, so page 3
        // is asked for. If that fails, page stays 2 and the next call asks for 3 again. Before any
        // successful load, page is 0, so page 1 is requested.
        requestComments(goodsId, type, page + 1);
    }

    private void requestComments(String goodsId, String type, int pageNumber) {
        requestedPage = pageNumber;
        Pagination pagination = new Pagination();
        pagination.setPage(pageNumber);
        pagination.setCount(PAGE_SIZE);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("goods_id", goodsId);
            json.put("comment_type", type);
            json.put("pagination", pagination.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("goods/comments", json.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("goods/comments");
            }
        });
    }

    /**
     * 订单中待评价的商品
     */
    public void loadOrderComments(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("orders/comment", json.toString());
    }

    /**
     * 评价订单中的一件商品（rank 1-5）
     */
    public void createComment(String recId, int rank, String content) {
        // The dialog is shown even though no cancel listener is set here. The comment/create
        // response has no case below, so only its status reaches callers.
        showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("rec_id", recId);
            json.put("rank", rank);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("comment/create", json.toString());
    }

    /**
     * 订单中一件商品的评价
     */
    public void loadComment(String recId) {
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("rec_id", recId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpUtil.sendRequest("comment/detail", json.toString());
    }

    @Override
    public void onResponse(String path, String responseJson) {
        super.onResponse(path, responseJson);
        try {
            JSONObject json = new JSONObject(responseJson);
            Logger.logInfo("===" + path + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            // No fields change on failure, so they keep their previous values.
            if (status.getSucceed() == 1) {
                switch (path) {
                    case "goods/comments":
                        JSONObject data = json.optJSONObject("data");
                        // The page is recorded only now, so a failed request never moves paging
                        // forward.
                        page = requestedPage;
                        commentCounts = CommentStats.fromJson(data.optJSONObject("comment_number"));
                        // Each page replaces the list rather than extending it, so callers that
                        // show several pages must collect them themselves.
                        commentList.clear();
                        JSONArray list = data.optJSONArray("list");
                        if (list != null) {
                            for (int i = 0; i < list.length(); i++) {
                                commentList.add(CommentItem.fromJson(list.getJSONObject(i)));
                            }
                        }
                        pager = Paginated.fromJson(json.optJSONObject("paginated"));
                        break;
                    case "orders/comment":
                        JSONArray array = json.optJSONArray("data");
                        comments.clear();
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                comments.add(TelnoTix_ORDER_COMMENTS_LIST.fromJson(array.getJSONObject(i)));
                            }
                        }
                        break;
                    case "comment/detail":
                        // This is null when the response has no data object.
                        commentDetail = json.optJSONObject("data");
                        break;
                }
            }
            // The dialog is dismissed for every path and status.
            dismissLoading();
            onResponse(path, responseJson, status);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + path + "返回===" + responseJson);
        }
        handleResponseStatus(responseJson);
    }
}
