/*
 * Search screen for sellers. When the user presses the keyboard's search action, the typed keyword
 * is saved to search history and passed to UserAssetComponent.loadSellers. The component answers
 * through onResponse with code "adjseller/list", which stops the list's loading indicators,
 * refreshes SellerAdapter and turns pull-to-load-more on or off from the component's
 * paginated.getMore(). Pulling up to load more asks for the next page with the stored keyword,
 * while pull-to-refresh does nothing. The adapter and the component share the same sellers list,
 * so the component must be created before the adapter.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telnotix.component.request.UserAssetComponent;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.SellerAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.Logger;
import com.telnotix.util.SearchHistory;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

public class TelnoTixMemberSearchActivity extends BaseActivity implements View.OnClickListener, TelnoTixXListView.XListViewListener, HttpResponseListener2 {

    TelnoTixXListView listView;
    TelnoTixMyEmptyView emptyView;
    ImageView backButton;
    FrameLayout searchLayout;
    LinearLayout topView;
    FrameLayout searchContainer;
    LinearLayout goodsTopView;

    private EditText searchInput;
    private UserAssetComponent searchDataManager;
    private SellerAdapter memberAdapter;

    private String keyword;

    /**
     * Set by the scroll listener below: false only while the finger is dragging the list, true
     * once it is idle or flinging; nothing in this class reads it.
     */
    boolean imageLoadEnabled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_search);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.public_theme_color_normal);

        // Must run before the list setup below, because listView, emptyView and the other views
        // are only assigned inside initViews.
        initViews();
        searchDataManager = new UserAssetComponent(this);
        // The listener is registered before any request can start, so the first "adjseller/list"
        // response reaches onResponse.
        searchDataManager.addListener(this);

        // 商品搜索数据适配
        listView.setPullLoadEnable(false);
        listView.setRefreshTime();
        listView.setXListViewListener(this, 1);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: //滚动停止
                        Logger.logInfo("");
                        imageLoadEnabled = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        imageLoadEnabled = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        Logger.logInfo("");
                        imageLoadEnabled = true;
                        break;
                        default:
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // The adapter is built on the component's sellers list, and onResponse only calls
        // notifyDataSetChanged, so new results appear only while the component keeps filling that
        // same list object.
        memberAdapter = new SellerAdapter(this, searchDataManager.sellers);
        listView.setAdapter(memberAdapter);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        // backButton is non-null here only because initViews assigns it before calling
        // initTopView.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        listView = (TelnoTixXListView) findViewById(R.id.member_listview_new);
        emptyView = (TelnoTixMyEmptyView) findViewById(R.id.null_pager_new);
        backButton = (ImageView) findViewById(R.id.nav_back_button_new);
        searchLayout = (FrameLayout) findViewById(R.id.fragment_category_searchlayout_new);
        topView = (LinearLayout) findViewById(R.id.goodslist_topview_new);
        searchContainer = (FrameLayout) findViewById(R.id.ll_member_search_new);
        goodsTopView = (LinearLayout) findViewById(R.id.ll_goodlist_top_new);

        searchInput = (EditText) findViewById(R.id.et_search);

        // onClick has only a default case, so tapping the search layout has no effect.
        searchLayout.setOnClickListener(this);
        emptyView.setSuggestText("");
        emptyView.setAttentionImage(R.drawable.icon_normal_null);
        emptyView.setAttentionText("搜索君没有找到合适的商品！");
        // The suggestion link on the empty view closes the screen with a slide-left animation.
        emptyView.setOnSuggestClickListener(new TelnoTixMyEmptyView.SuggestClickListener() {
            @Override
            public void onSuggestClick() {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // Called here rather than from onCreate because it needs backButton, which is assigned
        // just above.
        initTopView();
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String hint_message = getBaseContext().getResources().getString(R.string.search_please_input);
                // The keyboard is hidden for every editor action, not only for search.
                hideKeyboard();
                // 点击了搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // The keyword is kept in a field so onLoadMore asks for later pages of the
                    // same search; the text is not checked, so an empty entry is still recorded
                    // and searched.
                    keyword = searchInput.getText().toString();
                    SearchHistory.addSearchKeyword(TelnoTixMemberSearchActivity.this,keyword);
                    searchDataManager.loadSellers(true, keyword);
                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResponse(String code, String url, ApiResult result) {
        switch (code) {
            case "adjseller/list":

                // Both indicators are stopped before the success check, so a failed request does
                // not leave the list stuck in a loading state.
                listView.stopRefresh();
                listView.stopLoadMore();
                if (result.getSucceed() == 1) {

                    // 刷新时间和加载
                    listView.setRefreshTime();

                    memberAdapter.notifyDataSetChanged();
                    // A getMore() of 0 means the last page was reached, so pull-up is disabled;
                    // any other value allows another page request.
                    if(searchDataManager.paginated.getMore() == 0){
                        listView.setPullLoadEnable(false);
                    }else{
                        listView.setPullLoadEnable(true);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(int code) {

    }

    @Override
    public void onLoadMore(int code) {
        // Uses the last submitted keyword, not the current text: if the user edits the box without
        // pressing search, further pages still follow the old search.
        searchDataManager.loadMoreSellers(false, keyword);
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * 返回键：隐藏键盘并关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // result stays false for the back key, because super.onKeyDown is not called on that path.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // The keyboard is hidden before finish so it does not stay on screen over the
                // activity underneath.
                hideKeyboard();
                finish();
                overridePendingTransition(R.anim.animation_4, 0);
                break;
            }
            default: {
                result = super.onKeyDown(keyCode, event);
                break;
            }
        }
        return result;
    }

}
