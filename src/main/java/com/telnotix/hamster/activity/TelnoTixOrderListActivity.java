/*
 * Shows the user's orders in a pull-to-refresh list with five status tabs (all, await pay, await
 * ship, shipped, finished) and a popup that switches a shop filter. Each tab click, popup choice,
 * pull gesture or event calls OrderComponent with the current statusFilter and shopFilter. Results
 * arrive later through onResponse, which reads orderRequester.orders and pagination and redraws
 * the list via refreshList. statusFilter and shopFilter are the state that every reload reads, so
 * each path sets them before calling the loader. The activity stays registered on the default
 * EventBus from onCreate to onDestroy, so other screens can switch its tab or mark a refresh for
 * the next onResume.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnotix.component.request.OrderComponent;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.TelnoTixXListView.XListViewListener;
import com.telnotix.hamster.adapter.OrderListAdapter;
import com.telnotix.hamster.model.TelnoTix_ORDER_INFO;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.Logger;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单列表
 * 
 */

public class TelnoTixOrderListActivity extends BaseActivity implements
		OnClickListener, XListViewListener, HttpResponseListener2 {

	/**
	 * Status values sent to the order loader. They are also the accepted values of the "flag"
	 * intent extra, which picks the starting tab.
	 */
	public static final String AWAIT_PAY = "await_pay";
	public static final String AWAIT_SHIP = "await_ship";
	public static final String SHIPPED = "shipped";
	public static final String FINISHED = "finished";
	/**
	 * Set from each received Attribute event and read by onResume, which reloads only when it is
	 * true and the await-ship tab is current.
	 */
	public boolean needsRefresh = false;
	private LinearLayout shipTab;
	private LinearLayout receiveTab;
	private LinearLayout finishTab;
	private View finishIndicator;
	private View receiveIndicator;
	private View shipIndicator;
	private View payIndicator;
	private View allIndicator;
	private TelnoTixMyEmptyView emptyView;
	private PopupWindow rankPopup;
	private LinearLayout topBar;
	private ImageView arrowImage;
	public Handler handler;
	TelnoTix_ORDER_INFO orderInfo;
	/**
	 * Status passed to every load call; an empty string means all orders, as the all tab sets it.
	 */
	private String statusFilter;
	private TextView titleText;
	private ImageView backButton;
	private TelnoTixXListView listView;
	private OrderListAdapter adapter;
	private OrderComponent orderRequester;
	private Intent intent;
	private Resources resources;
	private int page = 1;
	private boolean scrollToTop = false;
	/**
	 * True when the popup's shop option is selected and false for its all option. It starts true
	 * to match the popup's initial highlight.
	 */
	private Boolean shopFilter = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.trade_list);
		setStatusBarColor(R.color.public_theme_color_normal);

		// Must be assigned before initTitleBar, which reads the title string from it.
		resources = this.getBaseContext().getResources();
		// Paired with unregister in onDestroy; onEvent receives Attribute posts only while the
		// activity is registered.
		EventBus.getDefault().register(this);
		statusFilter = getIntent().getStringExtra("flag");
		// A missing or empty extra falls back to the await-pay tab.
		if (StringUtils.isEmpty(statusFilter)) {
			statusFilter = AWAIT_PAY;
		}
		Logger.logInfo("flag==========" + statusFilter);
		// 状态初始化
		initTitleBar();
		topBar = (LinearLayout) findViewById(R.id.goodslist_topviews);
		arrowImage = (ImageView) findViewById(R.id.top_view_imag);

		allTab = (LinearLayout) findViewById(R.id.order_quanbu);
		payTab = (LinearLayout) findViewById(R.id.order_fukuan);
		shipTab = (LinearLayout) findViewById(R.id.order_fahuo);
		receiveTab = (LinearLayout) findViewById(R.id.order_shouhuo);
		finishTab = (LinearLayout) findViewById(R.id.order_wancheng);
		finishIndicator = findViewById(R.id.order_wancheng_view);
		receiveIndicator = findViewById(R.id.order_shouhuo_view);
		shipIndicator = findViewById(R.id.order_fahuo_view);
		payIndicator = findViewById(R.id.order_fukuan_view);
		allIndicator = findViewById(R.id.order_quanbu_view);
		allTab.setOnClickListener(this);
		payTab.setOnClickListener(this);
		shipTab.setOnClickListener(this);
		receiveTab.setOnClickListener(this);
		finishTab.setOnClickListener(this);

		listView = (TelnoTixXListView) findViewById(R.id.trade_list);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		orderRequester = new OrderComponent(this);
		// Load results come back to this activity in onResponse through this listener.
		orderRequester.addListener(this);
		// The id 1 is passed back to onRefresh and onLoadMore, which ignore it.
		listView.setXListViewListener(this, 1);
		// Clears the title text that initTitleBar set.
		titleText.setText("");

		// Picks the starting tab by simulating its click, which also runs the first load. For
		// example, flag "shipped" resolves to order_shouhuo and statusFilter SHIPPED, while an
		// unrecognised flag falls through to the all tab and an empty filter.
		onClick(findViewById(AWAIT_PAY.equals(statusFilter) ? R.id.order_fukuan : AWAIT_SHIP.equals(statusFilter) ? R.id.order_fahuo
				: SHIPPED.equals(statusFilter) ? R.id.order_shouhuo : FINISHED.equals(statusFilter) ? R.id.order_wancheng : R.id.order_quanbu));

	}

	// 初始化头部
	private void initTitleBar() {
		titleText = (TextView) findViewById(R.id.top_view_text);
		backButton = (ImageView) findViewById(R.id.top_view_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Finishes with the same slide animation that onKeyDown uses for the hardware back
				// key.
				TelnoTixOrderListActivity.this.finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		titleText.setText(resources.getString(R.string.trade_lists));

		emptyView = (TelnoTixMyEmptyView) findViewById(R.id.null_pager);
		emptyView.setAttentionImage(R.drawable.icon_normal_null);
		emptyView.setAttentionText("最近三个月还没有相关订单哦～");
		emptyView.setSuggestText("");
		emptyView
				.setOnSuggestClickListener(new TelnoTixMyEmptyView.SuggestClickListener() {
					@Override
					public void onSuggestClick() {
						// Posts an Attribute with an empty name on the default EventBus and then
						// closes. This activity is itself registered, so its own onEvent is among
						// the receivers.
						EventBus.getDefault().post(
								new Attribute(""));
						finish();
					}
				});

		titleText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.logInfo("=====1");
				// Flips rankShown and swaps the arrow icon first, so that toggleRankPopup then
				// opens or closes the popup to match.
				if (rankShown) {
					rankShown = false;
					arrowImage
							.setImageResource(R.drawable.public_arrow_down_white);
				} else {
					rankShown = true;
					arrowImage
							.setImageResource(R.drawable.public_arrow_down_whites);
				}
				toggleRankPopup();
			}
		});
		((LinearLayout) findViewById(R.id.top_view_lays))
				.setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.top_view_lay))
				.setVisibility(View.VISIBLE);
	}

	private void initRankPopup() {
		View v = View.inflate(this, R.layout.layout_pw_goodslist_ranks, null);
		// -1 is MATCH_PARENT, so the popup covers the full width and height; tapping its
		// rankpw_empty view closes it.
		rankPopup = new PopupWindow(v, -1, -1);
		final TextView dianpu = (TextView) v.findViewById(R.id.pw_dianpu);
		final TextView suoyou = (TextView) v.findViewById(R.id.pw_suoyou);
		// The shop option starts highlighted, matching shopFilter's default of true.
		dianpu.setTextColor(getResources().getColor(
				R.color.public_theme_color_normal));
		dianpu.setBackgroundResource(R.drawable.pw_text_goodslist_itme);
		suoyou.setTextColor(getResources().getColor(R.color.my_black));
		suoyou.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);
		v.findViewById(R.id.rankpw_empty).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						rankPopup.dismiss();
						rankShown = false;
						arrowImage
								.setImageResource(R.drawable.public_arrow_down_white);
					}
				});
		// Choosing either option restyles both labels, stores the new shopFilter, reloads the
		// current status and closes the popup. It also resets rankShown and the arrow, so the next
		// title tap opens the popup again.
		dianpu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dianpu.setTextColor(getResources().getColor(
						R.color.public_theme_color_normal));
				dianpu.setBackgroundResource(R.drawable.pw_text_goodslist_itme);
				suoyou.setTextColor(getResources().getColor(R.color.my_black));
				suoyou.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);
				shopFilter = true;

				orderRequester.loadOrders(statusFilter, true, shopFilter);

				rankPopup.dismiss();
				rankShown = false;
				arrowImage.setImageResource(R.drawable.public_arrow_down_white);
			}
		});
		suoyou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dianpu.setTextColor(getResources().getColor(R.color.my_black));
				dianpu.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);
				suoyou.setTextColor(getResources().getColor(
						R.color.public_theme_color_normal));
				suoyou.setBackgroundResource(R.drawable.pw_text_goodslist_itme);

				shopFilter = false;

				orderRequester.loadOrders(statusFilter, true, shopFilter);

				rankPopup.dismiss();
				rankShown = false;
				arrowImage.setImageResource(R.drawable.public_arrow_down_white);
			}
		});
	}

	/**
	 * Tracks whether the filter popup should be open. Title taps flip it, and every popup action
	 * clears it.
	 */
	boolean rankShown = false;

	private void toggleRankPopup() {
		// The popup is built lazily on first use, so its views and listeners exist only after the
		// title has been tapped once.
		if (rankPopup == null) {
			initRankPopup();
		}
		Logger.logInfo("=====rankFlag=" + rankShown);
		if (rankShown) {
			rankPopup.showAsDropDown(topBar, 0, 0);
		} else {
			rankPopup.dismiss();
		}
	}

	/**
	 * Shows either the empty view or the list, depending on the size of orderRequester.orders. The
	 * adapter is created once, on the first non-empty result, and holds that same list object.
	 * Later results only notify it of changes and never pass it a new list.
	 */
	public void refreshList() {
		// 判断是否为首次加载页面
		// 为listView设置Adapter
		if (adapter == null) {
			// An empty first result leaves adapter null, so the next non-empty result still
			// creates it.
			if (orderRequester.orders.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				adapter = new OrderListAdapter(TelnoTixOrderListActivity.this,
						orderRequester.orders);
				listView.setAdapter(adapter);
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		} else {
			if (orderRequester.orders.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();

			// 判断是否为下拉刷新
			if (scrollToTop) {
				listView.setSelection(0);
				scrollToTop = false;
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		// Pull-down reload of the first page for the current filters. Unlike the tab and popup
		// reloads, it passes false as the second argument.
		orderRequester.loadOrders(statusFilter, false, shopFilter);
	}

	@Override
	public void onLoadMore(int id) {
		// Pulling up asks the loader for the next page with the same filters.
		orderRequester.loadMoreOrders(statusFilter, shopFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes only the await-ship tab, and only once per flag, because the flag is cleared
		// after the reload.
		if (needsRefresh && AWAIT_SHIP.equals(statusFilter)) {
			orderRequester.loadOrders(statusFilter, true, shopFilter);
			needsRefresh = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		// The back key returns true, so it is consumed after the finish and slide animation; other
		// keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	public void onEvent(Attribute attribute) {
		Logger.logInfo("运行===Tader=====");
		// Every event overwrites needsRefresh, so a later event whose isRefresh is false clears a
		// pending onResume reload.
		needsRefresh = attribute.isRefresh();
		// The "refresh_shipped" event switches to the shipped tab and loads it at once.
		if ("refresh_shipped".equals(attribute.getName())) {
			statusFilter = SHIPPED;
			showOnlyIndicator(receiveIndicator);
			orderRequester.loadOrders(SHIPPED, true, shopFilter);
		}
		// Types 1 and 2 move the filter and indicator to await pay or await ship without loading.
		// The next reload, such as onResume or a pull, uses the new filter.
		if ( 1 == attribute.getType()) {
			statusFilter = AWAIT_PAY;
			showOnlyIndicator(payIndicator);
		} else if (2 == attribute.getType()) {
			statusFilter = AWAIT_SHIP;
			showOnlyIndicator(shipIndicator);
		}
	}

	/**
	 * Shows the given indicator and hides the other four; a view that matches none of them hides
	 * all five.
	 */
	private void showOnlyIndicator(View selected) {
		allIndicator.setVisibility(allIndicator == selected ? View.VISIBLE : View.GONE);
		payIndicator.setVisibility(payIndicator == selected ? View.VISIBLE : View.GONE);
		shipIndicator.setVisibility(shipIndicator == selected ? View.VISIBLE : View.GONE);
		receiveIndicator.setVisibility(receiveIndicator == selected ? View.VISIBLE : View.GONE);
		finishIndicator.setVisibility(finishIndicator == selected ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onResponse(String url, String tag, ApiResult result) {
		// Both the refresh and load-more states stop on every response, whatever its url or
		// outcome, so a failed request does not leave them running.
		listView.stopRefresh();
		listView.stopLoadMore();
		// Only a successful order/list response updates the list. Other urls or a failed result
		// change nothing beyond stopping the refresh states.
		if (url.equals("order/list") && result.getSucceed() == 1) {
			listView.setRefreshTime();
			// A more value of 0 means there are no further pages, so pull-up loading is switched
			// off; any other value turns it back on.
			if (orderRequester.pagination.getMore() == 0) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			refreshList();
		}
	}
	private LinearLayout allTab;
	private LinearLayout payTab;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_quanbu:
			allIndicator.setVisibility(View.VISIBLE);
			payIndicator.setVisibility(View.GONE);
			shipIndicator.setVisibility(View.GONE);
			receiveIndicator.setVisibility(View.GONE);
			finishIndicator.setVisibility(View.GONE);
			// The all tab uses an empty status rather than one of the constants.
			statusFilter = "";
			orderRequester.loadOrders(statusFilter, true, shopFilter);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.order_fukuan:
			allIndicator.setVisibility(View.GONE);
			payIndicator.setVisibility(View.VISIBLE);
			shipIndicator.setVisibility(View.GONE);
			receiveIndicator.setVisibility(View.GONE);
			finishIndicator.setVisibility(View.GONE);
			statusFilter = AWAIT_PAY;
			orderRequester.loadOrders(AWAIT_PAY, true, shopFilter);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.order_fahuo:
			allIndicator.setVisibility(View.GONE);
			payIndicator.setVisibility(View.GONE);
			shipIndicator.setVisibility(View.VISIBLE);
			receiveIndicator.setVisibility(View.GONE);
			finishIndicator.setVisibility(View.GONE);
			statusFilter = AWAIT_SHIP;
			orderRequester.loadOrders(AWAIT_SHIP, true, shopFilter);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.order_shouhuo:
			allIndicator.setVisibility(View.GONE);
			payIndicator.setVisibility(View.GONE);
			shipIndicator.setVisibility(View.GONE);
			receiveIndicator.setVisibility(View.VISIBLE);
			finishIndicator.setVisibility(View.GONE);
			statusFilter = SHIPPED;
			orderRequester.loadOrders(SHIPPED, true, shopFilter);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.order_wancheng:
			allIndicator.setVisibility(View.GONE);
			payIndicator.setVisibility(View.GONE);
			shipIndicator.setVisibility(View.GONE);
			receiveIndicator.setVisibility(View.GONE);
			finishIndicator.setVisibility(View.VISIBLE);
			statusFilter = FINISHED;
			orderRequester.loadOrders(FINISHED, true, shopFilter);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		// Ids with no case here are ignored.
		default:
			break;
		}

	}
}
