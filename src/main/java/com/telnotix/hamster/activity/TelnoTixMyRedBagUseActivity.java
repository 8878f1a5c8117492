/*
 * Shows the user's red-bag (bonus) and points (integral log) usage records as two pull-to-refresh
 * lists behind two tabs, with one list visible at a time. onCreate creates a UserAssetComponent,
 * registers this activity as its response listener and starts both loads before the views are
 * built. initListViews then picks the starting tab from the "flag" extra and binds each adapter to
 * the manager's own list objects. onResponse routes each reply by URL to its list, and the refresh
 * and load-more callbacks always reload both lists.
 */
package com.telnotix.hamster.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.request.UserAssetComponent;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.RedBagAdapter;
import com.telnotix.hamster.adapter.ScoreHistoryAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

/**
 * 红包使用情况
 */
public class TelnoTixMyRedBagUseActivity extends BaseActivity implements TelnoTixXListView
        .XListViewListener,HttpResponseListener2{
    private TextView titleView;
    private ImageView backButton;

    Resources resources;

    private TelnoTixXListView scoreListView;
    private TelnoTixXListView redbagListView;

    private UserAssetComponent dataManager;

    private RedBagAdapter redbagAdapter;
    private ScoreHistoryAdapter scoreAdapter;

    private LinearLayout scoreTab;
    private LinearLayout redbagTab;
    private View scoreLine;
    private View redbagLine;

    /**
     * Copied from the launching intent's "flag" extra; "red" opens the red-bag tab and any other
     * value, including a missing extra, opens the points tab.
     */
    private String flag;

    /**
     * Written by the scroll listeners of both lists, so it reflects whichever list last changed
     * scroll state.
     */
    private boolean scrolling = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_redbag_list);
    
        setStatusBarColor(R.color.public_theme_color_normal);
        // The listener is registered before either load starts, so a reply cannot arrive before
        // this activity is listening for it.
        dataManager = new UserAssetComponent(this);
        dataManager.addListener(this);
        dataManager.loadUserBonuses();
        dataManager.loadIntegralLogs();

        // initListViews must run after dataManager exists, because it builds the adapters from
        // dataManager.userBonuses and dataManager.integralLogs.
        initTopView();
        initData();
        initListViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initTopView() {
        resources = getBaseContext().getResources();
        titleView = (TextView) findViewById(R.id.top_view_text);
        titleView.setText("使用记录");
        backButton = (ImageView) findViewById(R.id.top_view_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initListViews(){
        scoreTab = (LinearLayout) findViewById(R.id.linear_score);
        redbagTab = (LinearLayout) findViewById(R.id.linear_redbag);
        scoreLine = findViewById(R.id.score_line);
        redbagLine = findViewById(R.id.redbag_line);

        redbagListView = (TelnoTixXListView) findViewById(R.id.redbag_listview);
        scoreListView = (TelnoTixXListView) findViewById(R.id.score_listview);

        flag = getIntent().getStringExtra("flag");

        // Each branch shows one tab's underline and list and hides the other tab's, so exactly one
        // list is visible.
        if("red".equals(flag)){
            redbagLine.setVisibility(View.VISIBLE);
            scoreLine.setVisibility(View.GONE);
            scoreListView.setVisibility(View.GONE);
            redbagListView.setVisibility(View.VISIBLE);
        }else{
            scoreLine.setVisibility(View.VISIBLE);
            redbagLine.setVisibility(View.GONE);
            redbagListView.setVisibility(View.GONE);
            scoreListView.setVisibility(View.VISIBLE);
        }

        // Tab clicks only swap visibility; both lists keep their loaded data, and no request is
        // sent.
        scoreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreLine.setVisibility(View.VISIBLE);
                redbagLine.setVisibility(View.GONE);
                redbagListView.setVisibility(View.GONE);
                scoreListView.setVisibility(View.VISIBLE);
            }
        });

        redbagTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redbagLine.setVisibility(View.VISIBLE);
                scoreLine.setVisibility(View.GONE);
                scoreListView.setVisibility(View.GONE);
                redbagListView.setVisibility(View.VISIBLE);
            }
        });

        // Load-more stays off until a successful response reports more pages.
        scoreListView.setPullLoadEnable(false);
        scoreListView.setRefreshTime();
        // Both lists register with id 1, and onRefresh and onLoadMore ignore the id, so a gesture
        // on either list reloads both.
        scoreListView.setXListViewListener(this, 1);
        scoreListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states.
                switch (scrollState) {
                    case 0:
                        Logger.logInfo("静止");
                        scrolling = true;//设置为正在滚动状态
                        break;
                    case 1:
                        scrolling = false;//设置为不是正在滚动状态
                        break;
                    case 2:
                        Logger.logInfo("松开手滚");
                        scrolling = true;//设置为正在滚动状态
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        redbagListView.setPullLoadEnable(false);
        redbagListView.setRefreshTime();
        redbagListView.setXListViewListener(this, 1);
        redbagListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case 0:
                        Logger.logInfo("静止");
                        scrolling = true;//设置为正在滚动状态
                        break;
                    case 1:
                        scrolling = false;//设置为不是正在滚动状态
                        break;
                    case 2:
                        Logger.logInfo("松开手滚");
                        scrolling = true;//设置为正在滚动状态
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // The adapters hold the manager's own lists, so onResponse only has to call
        // notifyDataSetChanged for a list to redraw.
        redbagAdapter = new RedBagAdapter(this, dataManager.userBonuses);
        scoreAdapter = new ScoreHistoryAdapter(this, dataManager.integralLogs);

        redbagListView.setAdapter(redbagAdapter);
        scoreListView.setAdapter(scoreAdapter);
    }

    private void initData() {

    }

    private void initListeners() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every response stops its list's refresh and load-more; only a response with
     * getSucceed() == 1 touches the list.
     */
    @Override
    public void onResponse(String url, String json, ApiResult result) {
        // Replies are matched by URL; a reply for any other URL changes neither list.
        if ("user/bonus".equals(url)){
            redbagListView.stopRefresh();
            redbagListView.stopLoadMore();
            if(result.getSucceed()==1){
                redbagListView.setRefreshTime();

                // Both branches read the one dataManager.paginated object; getMore() of 0 turns
                // load-more off, and any other value turns it on.
                if (dataManager.paginated.getMore() == 0) {
                    redbagListView.setPullLoadEnable(false);
                } else {
                    redbagListView.setPullLoadEnable(true);
                }

                redbagAdapter.notifyDataSetChanged();

            }
        }
        // Uses an if rather than else-if, but the two URLs are different strings, so at most one
        // branch runs per reply.
        if ("user/integral_log".equals(url)){
            scoreListView.stopRefresh();
            scoreListView.stopLoadMore();
            if (result.getSucceed() == 1){
                scoreListView.setRefreshTime();

                scoreAdapter.notifyDataSetChanged();

                if (dataManager.paginated.getMore() == 0) {
                    scoreListView.setPullLoadEnable(false);
                } else {
                    scoreListView.setPullLoadEnable(true);
                }

            }
        }
    }

    /**
     * Reloads both lists from their first page, whichever list was pulled.
     */
    @Override
    public void onRefresh(int id) {
        dataManager.loadUserBonuses();
        dataManager.loadIntegralLogs();
    }

    /**
     * Asks for the next page of both lists, whichever list triggered it.
     */
    @Override
    public void onLoadMore(int id) {
        dataManager.loadMoreUserBonuses();
        dataManager.loadMoreIntegralLogs();
    }

}
