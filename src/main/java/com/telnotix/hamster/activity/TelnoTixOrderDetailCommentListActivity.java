/*
 * Lists the comments for one order, using the id from the "order_id" extra. OrderCommentManager
 * fetches the comments, and this activity listens for the reply. The comments are loaded in
 * onResume, so they are fetched again each time the screen comes back to the front.
 * Pull-to-refresh and load-more are both turned off, so that fetch is the only reload.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.request.OrderCommentManager;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.CommentListAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

/**
 * 订单的评价信息列表
 */
public class TelnoTixOrderDetailCommentListActivity extends BaseActivity implements
		TelnoTixXListView.XListViewListener,HttpResponseListener2 {

	private TextView titleView;

	private ImageView backButton;

	private TelnoTixXListView listView;
	
	private String orderId;

	private CommentListAdapter commentAdapter;

	private OrderCommentManager commentManager;
	
	private View emptyView;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail_comment);
		
		setStatusBarColor(R.color.public_theme_color_normal);
		// initViews does not use listView, so it can run before listView is looked up below.
		initViews();

		listView = (TelnoTixXListView) findViewById(R.id.orderdetail_comment_list);
		// With both pull gestures off, the empty onRefresh and onLoadMore below have nothing to
		// react to.
		listView.setPullRefreshEnable(false);
		listView.setRefreshTime();
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this, 0);

		orderId = getIntent().getStringExtra("order_id");
		
		commentManager = new OrderCommentManager(this);
		commentManager.addListener(this);
		commentAdapter = new CommentListAdapter(this,commentManager.comments);
		
		listView.setAdapter(commentAdapter);

	}


	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	public void initViews() {

		emptyView = findViewById(R.id.null_pager);
		// Hidden until a successful reply shows that there are no comments.
		emptyView.setVisibility(View.GONE);
		
		backButton = (ImageView) findViewById(R.id.top_view_back);
		titleView = (TextView) findViewById(R.id.top_view_text);
		titleView.setText(R.string.order_to_comment);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, not just the first, so returning to this screen fetches the
		// comments again.
		commentManager.loadOrderComments(orderId);
		
	}

	@Override
	public void onResponse(String url, String json, ApiResult result) {
		
		// Spinners are stopped for every reply before the URL is checked.
		listView.stopRefresh();
		listView.stopLoadMore();
		
		if (url.equals("orders/comment")) {
			if(result.getSucceed()==1){
				
				// An empty successful result shows the empty view; otherwise the empty view is
				// hidden and the adapter, which holds commentManager.comments, redraws.
				if(commentManager.comments.size()==0){
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				commentAdapter.notifyDataSetChanged();

			}
		}
		
	}

}
