/*
 * Searches shops by the keyword passed in the "keywords" extra and shows the results in a paged
 * pull-to-refresh list. It also shows an empty-state view when nothing matches. onCreate binds the
 * views, creates a SellerListManager with this activity as its listener, and starts the first
 * load. The list adapter wraps the manager's sellers list, and onResponse refreshes it.
 * Pull-to-refresh and load-more call back into the manager with the same keyword. Tapping the
 * search bar opens TelnoTixSearchActivity and closes this screen.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.request.SellerListManager;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.TelnoTixGoodsListAdapter;
import com.telnotix.hamster.adapter.TelnoTixNewSearchAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

/**
 *  TelnoTix 搜索店铺页面
 */
public class TelnoTixNewSearchActivity extends BaseActivity implements View.OnClickListener, TelnoTixXListView.XListViewListener, HttpResponseListener2 {

    TelnoTixXListView listView;

    TelnoTixMyEmptyView emptyView;

    ImageView backButton;

    FrameLayout searchLayout;

    LinearLayout topView;

    FrameLayout searchContainer;

    LinearLayout goodsTopView;

    private TelnoTixGoodsListAdapter goodsAdapter; // 商品的adapter
    private SellerListManager dataManager;
    private TelnoTixNewSearchAdapter searchAdapter;
    private String keyword;

    /**
     * Set by the list's scroll listener; in the states handled, 0 (idle) and 2 (fling) set it true
     * and 1 (touch scroll) sets it false.
     */
    boolean scrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_search);
        // Installs the debounced click from the generated binder; initViews runs afterwards and
        // sets the same view's listener again.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.public_theme_color_normal);

        // Must run before the listener setup below, because it assigns listView and the other view
        // fields.
        initViews();

        keyword = getIntent().getStringExtra("keywords");
        Logger.logError("传过来的关键字"+keyword);

        dataManager = new SellerListManager(this);
        dataManager.addListener(this);
        // The first load passes true, while pull-to-refresh passes false; both send the keyword
        // that was passed in.
        dataManager.refreshSellers(true,keyword);

        // Load-more stays off until a successful response reports more pages.
        listView.setPullLoadEnable(false);
        listView.setRefreshTime();
        listView.setXListViewListener(this, 1);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState){
                    case 0 :
                        Logger.logInfo("静止");
                        scrolling = true;//设置为正在滚动状态
                        break;
                    case 1 :
                        scrolling = false;//设置为不是正在滚动状态
                        break;
                    case 2 :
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

        // The adapter holds dataManager.sellers itself, so onResponse only has to call
        // notifyDataSetChanged to redraw.
        searchAdapter = new TelnoTixNewSearchAdapter(this,dataManager.sellers);
        listView.setAdapter(searchAdapter);
    }
    
    @Override
    public void initTopView(){
        // backButton is already assigned here, because initViews calls this method only after
        // findViewById has filled it in.
        super.initTopView();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
    }

    public void initViews() {
        listView = (TelnoTixXListView) findViewById(R.id.goods_listview_new);
        emptyView = (TelnoTixMyEmptyView) findViewById(R.id.null_pager_new);
        backButton = (ImageView) findViewById(R.id.nav_back_button_new);
        searchLayout = (FrameLayout) findViewById(R.id.fragment_category_searchlayout_new);
        topView = (LinearLayout) findViewById(R.id.goodslist_topview_new);
        searchContainer = (FrameLayout) findViewById(R.id.ll_search_new);
        goodsTopView = (LinearLayout) findViewById(R.id.ll_goodlist_top_new);

        // This replaces the debounced listener set by ButterKnife.bind on the same view, so clicks
        // here reach onClick directly.
        searchLayout.setOnClickListener(this);

        emptyView.setSuggestText("再试试");
        emptyView.setAttentionImage(R.drawable.icon_normal_null);
        emptyView.setAttentionText("搜索君没有找到合适的商品！");
        emptyView.setOnSuggestClickListener(new TelnoTixMyEmptyView.SuggestClickListener(){

            @Override
            public void onSuggestClick() {
                // The suggestion button ("try again") closes this screen with a slide-left
                // transition instead of running a new search.
                finish();
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        });

        initTopView();
    }

    @Override
    public void onResponse(String url, String json, ApiResult result) {
        // Only "seller/list" replies are handled; other URLs leave the list untouched.
        if (url.equals("seller/list")) {
            if (result.getSucceed() == 1) {
               
                listView.setRefreshTime();
                listView.stopRefresh();
                listView.stopLoadMore();

                // getMore() of 0 turns load-more off; any other value lets the user page further.
                if (dataManager.pagination.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                // The empty view shows after any successful load that leaves sellers empty, and
                // hides again once a later load returns rows.
                if(dataManager.sellers.size()>0){
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                
                searchAdapter.notifyDataSetChanged();
            } else {
                    // A failed reply still ends the refresh and load-more spinners, then shows the
                    // server's error text in a centred dialog.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    MessageDialog dialog = new MessageDialog(this, result.getErrorDesc());
                    dialog.setGravity(Gravity.CENTER,0,0);
                    dialog.show();
            }
        }
        
    }

    @OnClick(R.id.fragment_category_searchlayout_new)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_category_searchlayout_new:
                Intent intent = new Intent();
                // Opens the search screen with flag "home" and request code 101, then finishes
                // this activity so the new search replaces this result page.
                intent.setClass(this, TelnoTixSearchActivity.class);
                intent.putExtra("flag","home");
                startActivityForResult(intent, 101);
                TelnoTixNewSearchActivity.this.finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(int id) {
       // Passes false, unlike the true used by the first load in onCreate.
       dataManager.refreshSellers(false,keyword);
    }

    @Override
    public void onLoadMore(int id) {
        // Reuses the keyword from the launching intent for every page.
        dataManager.loadMoreSellers(keyword);
    }


}
