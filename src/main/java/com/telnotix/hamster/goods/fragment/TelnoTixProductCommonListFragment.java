/*
 * Lists the comments of one type for the goods whose id comes from the hosting activity's intent.
 * The comment manager loads the pages and calls back onResponse. The refreshing flag, set before
 * each request, decides whether the reply replaces the list or extends it. The manager's
 * commentList holds the latest page, and its pager's more value turns load-more on or off. The
 * empty view replaces the list whenever no comments are held.
 */
package com.telnotix.hamster.goods.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnotix.component.request.OrderCommentManager;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.CommentAdapter;
import com.telnotix.hamster.goods.comment.CommentItem;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

/**
 * The comments of one type (CommentTypes) on the goods of the hosting screen's "goods_id", paged
 * from goods/comments, with pull to refresh and load more.
 */
public class TelnoTixProductCommonListFragment extends Fragment implements TelnoTixXListView.XListViewListener, HttpResponseListener2 {

    /**
     * The comment type is kept in the arguments, so a fragment recreated through the no-argument
     * constructor still knows it.
     */
    private static final String ARG_TYPE = "comment_type";

    private String goodsId;
    private OrderCommentManager commentApi;
    private ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
    private CommentAdapter adapter;
    private TelnoTixXListView listView;
    private TelnoTixMyEmptyView emptyView;
    private boolean refreshing;

    /** For the framework when it brings the fragment back; the type is in the arguments. */
    public TelnoTixProductCommonListFragment() {
    }

    public TelnoTixProductCommonListFragment(String commentType) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, commentType);
        setArguments(args);
    }

    private String commentType() {
        // The arguments must be set, as the one-argument constructor does. Without them,
        // getArguments() returns null and this line throws.
        return getArguments().getString(ARG_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_comment_list, container, false);
        listView = (TelnoTixXListView) view.findViewById(R.id.comment_type_list);
        emptyView = (TelnoTixMyEmptyView) view.findViewById(R.id.comment_type_empty);
        emptyView.setAttentionImage(R.drawable.null_pager_comments);
        emptyView.setAttentionText("还没有人评论哦～");
        emptyView.setSeggestTextVisibility(View.GONE);

        adapter = new CommentAdapter(getActivity(), comments);
        listView.setAdapter(adapter);
        // Load-more stays off until a reply reports further pages.
        listView.setPullLoadEnable(false);
        listView.setRefreshTime();
        // The id 1 comes back in onRefresh and onLoadMore, which do not read it.
        listView.setXListViewListener(this, 1);

        goodsId = getActivity().getIntent().getStringExtra("goods_id");
        commentApi = new OrderCommentManager(getActivity());
        commentApi.addListener(this);
        // The first load counts as a refresh, so its page replaces the empty list.
        refreshing = true;
        commentApi.loadComments(goodsId, commentType(), false);
        return view;
    }

    @Override
    public void onRefresh(int id) {
        refreshing = true;
        commentApi.loadComments(goodsId, commentType(), false);
    }

    @Override
    public void onLoadMore(int id) {
        // Clearing the flag makes onResponse append the next page instead of replacing the list.
        refreshing = false;
        commentApi.loadComments(goodsId, commentType());
    }

    @Override
    public void onResponse(String url, String json, ApiResult result) {
        // Only goods/comments replies are handled, and none after the fragment is detached, when
        // its views no longer belong to a screen.
        if (!"goods/comments".equals(url) || !isAdded()) {
            return;
        }
        // Both spinners stop even on failure, before the success check, so the list never stays
        // stuck loading.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (result.getSucceed() != 1) {
            return;
        }
        listView.setRefreshTime();
        // For example, with 10 comments shown and a reply of 10, a refresh ends with 10 and a
        // load-more with 20.
        if (refreshing) {
            comments.clear();
        }
        comments.addAll(commentApi.commentList);
        adapter.notifyDataSetChanged();
        // A missing pager or a more value of 0 turns load-more off.
        listView.setPullLoadEnable(commentApi.pager != null && commentApi.pager.getMore() != 0);
        // Exactly one of the list and the empty view is visible.
        listView.setVisibility(comments.size() > 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(comments.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
