/*
 * Shows the comments for one goods item, whose id comes from the "goods_id" intent extra, in a
 * pull-to-refresh list fed by OrderCommentManager. Responses arrive in onResponse. On success for
 * the comments path, it stops the list indicators, sets load-more from the pager and calls
 * showComments. showComments appends the manager's current commentList to this activity's own
 * comments list, which backs the adapter. A refresh clears that local list and reloads with the
 * three-argument call, and load-more uses the two-argument call.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.request.OrderCommentManager;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.CommentAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.goods.comment.CommentItem;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixCommentActivity extends BaseActivity implements  TelnoTixXListView.XListViewListener, HttpResponseListener2 {
	private TextView titleView;
	private ImageView backView;
	
	private TelnoTixXListView listView;
	private CommentAdapter commentAdapter;
	private String goodsId;
	private ImageView backImage;
	private OrderCommentManager commentModel;
	private TelnoTixMyEmptyView emptyView;
	
	/**
	 * The adapter's backing list. It grows with each successful response and is cleared only on
	 * refresh.
	 */
	ArrayList<CommentItem> comments = new ArrayList<CommentItem>();

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);

		goodsId = getIntent().getStringExtra("goods_id");
		
		titleView = (TextView) findViewById(R.id.top_view_text);
		String commentText = this.getBaseContext().getResources().getString(R.string.gooddetail_commit);
		titleView.setText(commentText);

		backView = (ImageView) this.findViewById(R.id.top_view_back);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TelnoTixCommentActivity.this.finish();
			}
		});
		
		emptyView = (TelnoTixMyEmptyView) findViewById(R.id.null_pager);
		emptyView.setAttentionImage(R.drawable.null_pager_comments);
		emptyView.setAttentionText("还没有人评论哦～");
		// Only the attention image and text are used on this screen, so the suggest text is
		// hidden.
		emptyView.setSeggestTextVisibility(View.GONE);
		
		listView = (TelnoTixXListView) findViewById(R.id.comment_list);

		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);
		commentModel = new OrderCommentManager(this);
        commentModel.addListener(this);

		commentModel.loadComments(goodsId,"all",true);

		
	}

	@Override
	public void onRefresh(int id) {
		// The local list is cleared first because showComments appends. Without this, a refresh
		// would add the reloaded comments after the old rows.
		comments.clear();
		commentModel.loadComments(goodsId,"all",true);
	}

	@Override
	public void onLoadMore(int id) {
		commentModel.loadComments(goodsId,"all");
	}

	/**
	 * When the manager holds any comments, every entry in commentList is appended to comments. The
	 * adapter is created on the first such call, and later calls only notify it. When commentList
	 * is empty, the list is hidden and the empty view is shown.
	 */
	public void showComments() {

		if(commentModel.commentList.size() > 0){
			Logger.logError("===commentModel.comment_list.size() > 0===");
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			
			if(commentAdapter == null) {
				for (int i = 0; i < commentModel.commentList.size(); i++) {
					comments.add(commentModel.commentList.get(i)) ;
				}
				commentAdapter = new CommentAdapter(TelnoTixCommentActivity.this, comments);
				listView.setAdapter(commentAdapter);
			} else {
				for (int i = 0; i < commentModel.commentList.size(); i++) {
					comments.add(commentModel.commentList.get(i)) ;
				}
				commentAdapter.notifyDataSetChanged();
			}
		}else{
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

	}


	@Override
	public void onResponse(String url, String json, ApiResult result) {

		// A failed comments request only stops the indicators and leaves the list contents
		// unchanged.
		if (url.equals("goods/comments")&&result.getSucceed() == 1) {
			listView.setRefreshTime();
			listView.stopRefresh();
			listView.stopLoadMore();
			// A more value of 0 turns off pull-to-load. Any other value keeps it on.
			if (commentModel.pager.getMore() == 0) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			showComments();
		} else if (url.equals("goods/comments")) {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

}
