/*
 * Shows the signed-in user's orders in a pull-to-refresh list. The list is narrowed by a status
 * tab and by a store-or-all choice made in a popup that drops down under the title. Tab taps,
 * EventBus events, onResume and the popup options write the shared orderStatus and isStoreFilter
 * fields, then ask OrderComponent to load. Replies come back through onResponse, which sets the
 * paging state and calls updateList to switch between the list and the empty view. Requests are
 * made only when the application holds a user with a non-empty id, and the EventBus registration
 * from onCreateView is undone in onDestroy.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnotix.component.request.OrderComponent;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.adapter.OrderListAdapter;
import com.telnotix.hamster.model.TelnoTix_ORDER_INFO;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.Logger;
import com.telnotix.util.event.Attribute;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

public class TelnoTixOrderListFragment extends TelnoTixBaseFragment implements View.OnClickListener, TelnoTixXListView.XListViewListener, HttpResponseListener2 {

    /**
     * Status values passed to OrderComponent as orderStatus; the "all" tab sends an empty string
     * instead of one of these constants.
     */
    public static final String AWAIT_PAY = "await_pay";
    public static final String AWAIT_SHIP = "await_ship";
    public static final String SHIPPED = "shipped";
    public static final String FINISHED = "finished";
    private TextView titleView;
    private ImageView backView;

    private LinearLayout topViews;
    private ImageView topArrow;

    private LinearLayout allTab;
    private LinearLayout unpaidTab;
    private LinearLayout unshippedTab;
    private LinearLayout receivedTab;
    private LinearLayout completedTab;
    private View allIndicator;
    private View unpaidIndicator;
    private View unshippedIndicator;
    private View receivedIndicator;
    private View completedIndicator;

    private TelnoTixXListView listView;
    private OrderListAdapter adapter;

    private TelnoTixMyEmptyView emptyView;

    //请求管理
    private OrderComponent orderModel;
    /**
     * Status of the selected tab, read by every load, refresh and load-more call; initViews starts
     * it as "" for the all tab.
     */
    private String orderStatus;
    private TelnoTixMineFragment mineFragment;

    private int page = 1;
    private boolean scrollToTop = false;

    private Intent intent;

    private Resources resources2;

    /**
     * Built lazily by toggleRankPopup on the first title tap, then reused for every later tap.
     */
    private PopupWindow rankPopup;
    /**
     * true means the store option in the popup is selected, false the all option; initRankPopup
     * highlights the store option first to match this default.
     */
    private Boolean isStoreFilter = true;
    /**
     * Whether the popup should be showing. The title tap flips it before toggleRankPopup reads it,
     * and every path that dismisses the popup sets it back to false so the next tap opens it
     * again.
     */
    boolean rankFlag = false;
    boolean loadFlag = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trade_list, null);

        // From Lollipop on, the status_bar_fix view is given the status bar's height so the header
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View title_layout = view.findViewById(R.id.status_bar_fix);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            title_layout.setLayoutParams(layoutParams);
        }

        // Needed for onEvent to receive Attribute posts.
        EventBus.getDefault().register(this);

        // Replies reach onResponse through this listener; no load is requested until onResume, a
        // tap or a list callback.
        orderModel = new OrderComponent(mainActivity);
        orderModel.addListener(this);
        initViews(view);
        return view;
    }

    // 初始化控件
    private void initViews(View view) {
        emptyView = (TelnoTixMyEmptyView) view.findViewById(R.id.null_pager);
        emptyView.setAttentionImage(R.drawable.icon_normal_null);
        emptyView.setAttentionText("最近三个月还没有相关订单哦～");
        emptyView.setSuggestText("去逛逛");
        emptyView.setOnSuggestClickListener(new TelnoTixMyEmptyView.SuggestClickListener() {
            @Override
            public void onSuggestClick() {
                // The empty view's suggestion button switches the main activity to its tab at
                // index 1.
                mainActivity.tabController.selectTab(1);
            }
        });

        topViews = (LinearLayout) view.findViewById(R.id.goodslist_topviews);
        topArrow = (ImageView) view.findViewById(R.id.top_view_imags);

        allTab = (LinearLayout) view.findViewById(R.id.order_quanbu);
        unpaidTab = (LinearLayout) view.findViewById(R.id.order_fukuan);
        unshippedTab = (LinearLayout) view.findViewById(R.id.order_fahuo);
        receivedTab = (LinearLayout) view.findViewById(R.id.order_shouhuo);
        completedTab = (LinearLayout) view.findViewById(R.id.order_wancheng);


        completedIndicator = view.findViewById(R.id.order_wancheng_view);
        receivedIndicator = view.findViewById(R.id.order_shouhuo_view);
        unshippedIndicator = view.findViewById(R.id.order_fahuo_view);
        unpaidIndicator = view.findViewById(R.id.order_fukuan_view);
        allIndicator = view.findViewById(R.id.order_quanbu_view);

        allTab.setOnClickListener(this);
        unpaidTab.setOnClickListener(this);
        unshippedTab.setOnClickListener(this);
        receivedTab.setOnClickListener(this);
        completedTab.setOnClickListener(this);


        listView = (TelnoTixXListView) view.findViewById(R.id.trade_list);
        // Load-more starts enabled; onResponse turns it off when the pagination reports no further
        // page.
        listView.setPullLoadEnable(true);
        listView.setRefreshTime();
        listView.setXListViewListener(this, 1);

        titleView = (TextView) view.findViewById(R.id.top_view_texts);
        backView = (ImageView) view.findViewById(R.id.top_view_back);
        backView.setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.top_view_lays)).setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.top_view_lay)).setVisibility(View.GONE);
        titleView.setText("我的订单");
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a user with a non-empty id can open the filter popup. Each tap flips
                // rankFlag and the arrow image together: false becomes true, the arrow changes and
                // toggleRankPopup shows the popup; a second tap flips both back and dismisses it.
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    if (rankFlag) {
                        rankFlag = false;
                        topArrow.setImageResource(R.drawable.public_arrow_down_white);
                    } else {
                        rankFlag = true;
                        topArrow.setImageResource(R.drawable.public_arrow_down_whites);
                    }
                    toggleRankPopup();
                }
            }
        });

        // Starts on the all tab, with an empty status and only the first indicator visible.
        orderStatus = "";
        allIndicator.setVisibility(View.VISIBLE);
        unpaidIndicator.setVisibility(View.GONE);
        unshippedIndicator.setVisibility(View.GONE);
        receivedIndicator.setVisibility(View.GONE);
        completedIndicator.setVisibility(View.GONE);
    }

    //初始化弹框
    private void initRankPopup() {
        View popupwindow_view = View.inflate(mainActivity, R.layout.layout_pw_goodslist_ranks, null);
        // The popup fills the parent in both dimensions; its rankpw_empty area takes the taps
        // outside the two options.
        rankPopup = new PopupWindow(popupwindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView dianpuText = (TextView) popupwindow_view.findViewById(R.id.pw_dianpu);
        final TextView suoyouText = (TextView) popupwindow_view.findViewById(R.id.pw_suoyou);
        dianpuText.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
        dianpuText.setBackgroundResource(R.drawable.pw_text_goodslist_itme);
        suoyouText.setTextColor(getResources().getColor(R.color.my_black));
        suoyouText.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);

        // Closing without a choice keeps the current filter but resets rankFlag and the arrow, so
        // the next title tap opens the popup again.
        View mView = popupwindow_view.findViewById(R.id.rankpw_empty);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rankPopup.dismiss();
                rankFlag = false;
                topArrow.setImageResource(R.drawable.public_arrow_down_white);
            }
        });

        // Store option: moves the highlight colour and background onto this entry, records the
        // filter, then closes the popup and resets the arrow the same way an outside tap does.
        dianpuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianpuText.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
                dianpuText.setBackgroundResource(R.drawable.pw_text_goodslist_itme);
                suoyouText.setTextColor(getResources().getColor(R.color.my_black));
                suoyouText.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);
                isStoreFilter = true;
                // Reloads the selected tab's status with the chosen filter. orderStatus and the
                // indicators are left unchanged.
                orderModel.loadOrders(orderStatus, true, isStoreFilter);
                rankPopup.dismiss();
                rankFlag = false;
                topArrow.setImageResource(R.drawable.public_arrow_down_white);
            }
        });

        suoyouText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dianpuText.setTextColor(getResources().getColor(R.color.my_black));
                dianpuText.setBackgroundResource(R.drawable.pw_text_goodslist_itmes);
                suoyouText.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
                suoyouText.setBackgroundResource(R.drawable.pw_text_goodslist_itme);
                // Mirror of the store handler with the highlight reversed and isStoreFilter set to
                // false; the current orderStatus is reloaded unchanged.
                isStoreFilter = false;
                orderModel.loadOrders(orderStatus, true, isStoreFilter);
                rankPopup.dismiss();
                rankFlag = false;
                topArrow.setImageResource(R.drawable.public_arrow_down_white);
            }
        });

    }

    private void toggleRankPopup() {
        // The first call builds the popup; after that only rankFlag decides between showing it
        // under topViews and dismissing it.
        if (rankPopup == null) {
            initRankPopup();
        }
        Logger.logInfo("=====rankFlag=" + rankFlag);
        if (rankFlag) {
            rankPopup.showAsDropDown(topViews, 0, 0);
        } else {
            rankPopup.dismiss();
        }
    }

    /**
     * Chooses between the list and the empty view based on the size of orderModel.orders. The
     * adapter is created once, on the first non-empty result, around that list object. Later calls
     * only call notifyDataSetChanged and never give the adapter a new list. If the first results
     * are empty, no adapter is made, and the next non-empty result creates it.
     */
    public void updateList() {
        if (adapter == null) {
            if (orderModel.orders.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                adapter = new OrderListAdapter(mainActivity, orderModel.orders);
                listView.setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            if (orderModel.orders.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();

            // scrollToTop is used once: the list jumps to its first row and the flag resets.
            if (scrollToTop) {
                listView.setSelection(0);
                scrollToTop = false;
            }
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(int id) {

        // Pull-to-refresh reloads the current status and filter, passing false as the second
        // argument where taps and onResume pass true.
        orderModel.loadOrders(orderStatus, false, isStoreFilter);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(int id) {

        // Asks for the next page with the same status and filter; onResponse then updates the list
        // and the load-more state.
        orderModel.loadMoreOrders(orderStatus, isStoreFilter);

    }

    @Override
    public void onResume() {

        super.onResume();
        // Reloads the current tab each time the fragment resumes with a signed-in user, so a
        // status chosen in onEvent shows up here.
        if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {

            orderModel.loadOrders(orderStatus, true, isStoreFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Back goes to the mine fragment; that fragment is created once and reused. Returns true for
     * every key code, not only back.
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {///返回键
            if (mineFragment == null) {
                mineFragment = new TelnoTixMineFragment();
            }
            ((TelnoTixMainActivity) getActivity()).switchFragment(mineFragment, "five");
        }
        return true;
    }

    //根据事件刷新列表或切换订单状态
    public void onEvent(Attribute attribute) {
        Logger.logInfo("运行===Tader=====");
        // needRefresh is copied from every event, whatever its name or type.
        needRefresh = attribute.isRefresh();
        // A refresh_shipped event selects the shipped status (the received tab) and loads at once
        // when signed in. The type checks below still run, so an event with this name and type 1
        // or 2 ends with that type's status and indicator, after the shipped load was already
        // requested.
        if ("refresh_shipped".equals(attribute.getName())) {
            orderStatus = SHIPPED;
            showOnlyIndicator(receivedIndicator);
            if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                orderModel.loadOrders(orderStatus, true, isStoreFilter);
            }

        }
        // Types 1 and 2 only switch orderStatus and the indicator; no request is made here, so the
        // list changes on the next onResume or refresh, both of which read orderStatus.
        if (1 == attribute.getType()) {
            orderStatus = AWAIT_PAY;
            showOnlyIndicator(unpaidIndicator);
        } else if (2 == attribute.getType()) {
            orderStatus = AWAIT_SHIP;
            showOnlyIndicator(unshippedIndicator);
        }
    }

    /**
     * Compares by reference, so only the matching indicator stays visible; a view that is none of
     * the five hides them all.
     */
    private void showOnlyIndicator(View selected) {
        allIndicator.setVisibility(allIndicator == selected ? View.VISIBLE : View.GONE);
        unpaidIndicator.setVisibility(unpaidIndicator == selected ? View.VISIBLE : View.GONE);
        unshippedIndicator.setVisibility(unshippedIndicator == selected ? View.VISIBLE : View.GONE);
        receivedIndicator.setVisibility(receivedIndicator == selected ? View.VISIBLE : View.GONE);
        completedIndicator.setVisibility(completedIndicator == selected ? View.VISIBLE : View.GONE);
    }

    TelnoTix_ORDER_INFO orderInfo;
    public boolean needRefresh = false;
    public Handler handler;


    @Override
    public void onDestroy() {

        // Undoes the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResponse(String url, String json, ApiResult result) {
        // Both spinners stop on every reply, whatever its url or outcome, so a failed request does
        // not leave the list showing a loading state.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (url.equals("order/list")) {
            if (result.getSucceed() == 1) {
                listView.setRefreshTime();
                // A more value of 0 means there is no further page and pull-to-load is disabled;
                // any other value re-enables it. A failed reply changes neither this state nor the
                // list.
                if (orderModel.pagination.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                updateList();
            }


        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:///返回键
                if (mineFragment == null) {
                    mineFragment = new TelnoTixMineFragment();
                }
                ((TelnoTixMainActivity) getActivity()).switchFragment(mineFragment, "five");
                break;
            case R.id.order_quanbu:///全部
                allIndicator.setVisibility(View.VISIBLE);
                unpaidIndicator.setVisibility(View.GONE);
                unshippedIndicator.setVisibility(View.GONE);
                receivedIndicator.setVisibility(View.GONE);
                completedIndicator.setVisibility(View.GONE);
                // The all tab sends an empty status rather than one of the constants.
                orderStatus = "";
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {

                    orderModel.loadOrders(orderStatus, true, isStoreFilter);
                }
                break;
            case R.id.order_fukuan:///待付款
                allIndicator.setVisibility(View.GONE);
                unpaidIndicator.setVisibility(View.VISIBLE);
                unshippedIndicator.setVisibility(View.GONE);
                receivedIndicator.setVisibility(View.GONE);
                completedIndicator.setVisibility(View.GONE);
                orderStatus = AWAIT_PAY;
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {

                    orderModel.loadOrders(orderStatus, true, isStoreFilter);
                }
                break;
            case R.id.order_fahuo:///待发货
                allIndicator.setVisibility(View.GONE);
                unpaidIndicator.setVisibility(View.GONE);
                unshippedIndicator.setVisibility(View.VISIBLE);
                receivedIndicator.setVisibility(View.GONE);
                completedIndicator.setVisibility(View.GONE);
                orderStatus = AWAIT_SHIP;
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {

                    orderModel.loadOrders(orderStatus, true, isStoreFilter);
                }
                break;
            case R.id.order_shouhuo:///待收货
                allIndicator.setVisibility(View.GONE);
                unpaidIndicator.setVisibility(View.GONE);
                unshippedIndicator.setVisibility(View.GONE);
                receivedIndicator.setVisibility(View.VISIBLE);
                completedIndicator.setVisibility(View.GONE);
                orderStatus = SHIPPED;
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    orderModel.loadOrders(orderStatus, true, isStoreFilter);
                }
                break;
            case R.id.order_wancheng:///已完成
                allIndicator.setVisibility(View.GONE);
                unpaidIndicator.setVisibility(View.GONE);
                unshippedIndicator.setVisibility(View.GONE);
                receivedIndicator.setVisibility(View.GONE);
                completedIndicator.setVisibility(View.VISIBLE);
                orderStatus = FINISHED;
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    orderModel.loadOrders(orderStatus, true, isStoreFilter);
                }
                break;
            default:
                break;
        }
    }

}
