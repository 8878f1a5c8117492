/*
 * Shows the signed-in user's member card (level, balance, points, card number and avatar) above a
 * list of sellers. onCreate fills the card from the application's user info, starts
 * UserAssetComponent.loadSellers and wraps the component's sellers list in a SellerAdapter. When
 * an "adjseller/list" response succeeds, the adapter is notified and load-more is switched on or
 * off from the pagination flag. While the finger drags the list, the top card area is hidden once
 * there are more than four sellers, and it comes back when the list rests at its first row. The
 * search box opens the member search screen and closes this one; the top-right text opens the
 * usage records.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.request.UserAssetComponent;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.SellerAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

public class TelnoTixMemberActivity extends BaseActivity implements View.OnClickListener, TelnoTixXListView.XListViewListener, HttpResponseListener2 {

	private TextView titleView;
	private TextView subtitleView;
	private TextView classView;
	private TextView moneyView;
	private TextView scoreView;
	private TextView numberView;
	private TextView rightEditView;
	private ImageView backView;
	private ImageView headerView;
	private TelnoTixXListView listView;
	private TelnoTixMyEmptyView emptyView;

	private FrameLayout searchLayout;

	private SellerAdapter cardAdapter;

	private UserAssetComponent memberManager;

	private FrameLayout topLayout;

	/**
	 * Set by the scroll-state listener and read in onScroll, so position tracking there only runs
	 * while the state flag is on.
	 */
	private boolean isScrolling = false;

	/**
	 * Holds the index of the first visible row as last seen in onScroll, not a pixel offset.
	 */
	private int lastScrollY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_member);
		setStatusBarColor(R.color.public_theme_color_normal);

		initViews();
		bindData();

		//商户
		memberManager = new UserAssetComponent(this);

		// Registered before the first load so the seller list response reaches onResponse.
		memberManager.addListener(this);

		// The adapter below is given memberManager.sellers, and the response handler only calls
		// notifyDataSetChanged, so rows appear only as that list object fills.
		memberManager.loadSellers(true, "");

		//列表
		cardAdapter = new SellerAdapter(TelnoTixMemberActivity.this, memberManager.sellers);


		listView.setAdapter(cardAdapter);
		// Load-more starts off and is switched on only when a successful response reports more
		// pages.
		listView.setPullLoadEnable(false);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case SCROLL_STATE_FLING:
						Logger.logInfo("松开手滚");
						isScrolling = true;
						break;
					case SCROLL_STATE_IDLE:
						Logger.logInfo("静止");
						isScrolling = true;
						break;
					case SCROLL_STATE_TOUCH_SCROLL:
						isScrolling = false;
						break;
					default:
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case SCROLL_STATE_TOUCH_SCROLL:
						isScrolling = true;
						// The more-than-four check means a short list never hides the top card
						// area.
						if (memberManager.sellers.size() > 4) {
							topLayout.setVisibility(View.GONE);
						}
						break;
					case SCROLL_STATE_IDLE:
						isScrolling = false;
						if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
						}
						// Once scrolling stops with the first row visible, the top area is shown
						// again, but only for lists longer than four.
						if (listView.getFirstVisiblePosition() == 0) {
							if (memberManager.sellers.size() > 4) {
								topLayout.setVisibility(View.VISIBLE);
							}
						}
						break;
					case SCROLL_STATE_FLING:
						isScrolling = false;
						break;
					default:
						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Example: lastScrollY 3 and firstVisibleItem 5 shows the top area (more than four
				// sellers) and stores 5; a repeat of 5 returns early; a later 2 only stores 2.
				if (isScrolling) {
					if (firstVisibleItem > lastScrollY) {
						if (memberManager.sellers.size() > 4) {
							topLayout.setVisibility(View.VISIBLE);
						}
					} else if (firstVisibleItem >= lastScrollY) {
						return;
					}

					lastScrollY = firstVisibleItem;
				}
			}
		});

	}

	@Override
	public void initTopView() {
		// Called from initViews, after setContentView, so the views it looks up exist.
		super.initTopView();
		searchLayout = (FrameLayout) findViewById(R.id.fragment_category_searchlayout_new);
		titleView = (TextView) findViewById(R.id.top_view_text);

		rightEditView = (TextView) findViewById(R.id.top_right_edit);
		rightEditView.setVisibility(View.VISIBLE);
		rightEditView.setText("使用记录");
		rightEditView.setTextColor(getResources().getColor(R.color.my_black));
		rightEditView.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		titleView.setText("会员卡");
		titleView.setTextColor(getResources().getColor(R.color.my_black));
		backView = (ImageView) findViewById(R.id.top_view_back);
		backView.setColorFilter(getResources().getColor(R.color.my_black));
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TelnoTixMemberActivity.this.finish();
			}
		});
	}

	private void initViews() {
		initTopView();
		headerView = (ImageView) findViewById(R.id.iv_member_header);
		classView = (TextView) findViewById(R.id.tv_class_right);
		moneyView = (TextView) findViewById(R.id.tv_money_right);
		scoreView = (TextView) findViewById(R.id.tv_score_right);
		numberView = (TextView) findViewById(R.id.tv_number_right);

		listView = (TelnoTixXListView) findViewById(R.id.member_listview);
		emptyView = (TelnoTixMyEmptyView) findViewById(R.id.member_null_pager);

		topLayout = (FrameLayout) findViewById(R.id.fl_member_top);
	}


	private void bindData() {
		classView.setText(application.getUserInfo().getUserLevel());
		moneyView.setText(application.getUserInfo().getBalance());
		scoreView.setText(application.getUserInfo().getIntegral());
		numberView.setText(application.getUserInfo().getCardNumber());

		if (application.getUserInfo().getAvatarUrl() != null && !application.getUserInfo().getAvatarUrl().equals("")) {
			ImageLoaderHelper.getInstance().displayImage2(headerView, application.getUserInfo().getAvatarUrl());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.fragment_category_searchlayout_new:
				Intent intent = new Intent();
				intent.setClass(TelnoTixMemberActivity.this, TelnoTixMemberSearchActivity.class);
				// finish() follows at once, so this screen closes behind the search screen with a
				// fade transition.
				startActivityForResult(intent, 101);

				finish();
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				break;

			case R.id.top_right_edit:
				startActivity(new Intent(this,TelnoTixMyRedBagUseActivity.class));
				break;
		}
	}

	/**
	 * ListView页面监听事件
	 */
	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {
		// Asks the component for the next page; its response comes back through the same
		// "adjseller/list" case.
		memberManager.loadMoreSellers(false, "");
	}


	@Override
	public void onResponse(String code, String assist, ApiResult result) {
		// Member, bonus and points codes reach this listener too but change nothing here; only the
		// seller list response updates the screen.
		switch (code) {
			case "user/integral":
			case "user/bonus/list":
			case "user/subtract/bonus":
				break;
			case "adjseller/list":
				// Both pull indicators stop whether the request succeeded or not.
				listView.stopRefresh();
				listView.stopLoadMore();
				if (result.getSucceed() == 1) {
					listView.setRefreshTime();
					// A more flag of 0 means there is no further page, so load-more is switched
					// off.
					if (memberManager.paginated.getMore() == 0) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}

					cardAdapter.notifyDataSetChanged();
				}
				break;
		}
	}
}
