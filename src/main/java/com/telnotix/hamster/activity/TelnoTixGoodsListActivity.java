/*
 * Shows a paged, sortable list of goods, filtered by the category id or keywords from the
 * launching intent, and lets a signed-in user change cart quantities from the list or through a
 * specification dialog. onCreate binds the views, builds the filter, wires the list, cart button
 * and adapter, and finally calls updateSortTab to load page one. GoodsListManager and
 * CartController report back through onResponse by request code: list results switch between the
 * list and the empty view and turn load-more on or off, while cart results go to refreshCartState.
 * The single filter object is shared by tab changes, pull-to-refresh and load-more, so each
 * request uses the last order chosen.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.request.CartController;
import com.telnotix.component.request.GoodsListManager;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixSpecificationDialog;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.TelnoTixGoodsListAdapter;
import com.telnotix.hamster.adapter.ItemActionListener;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.GoodsAttr;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TelnoTixGoodsListActivity extends BaseActivity implements View.OnClickListener,
        TelnoTixXListView.XListViewListener, ItemActionListener, HttpResponseListener2 {

    @BindView(R.id.goods_listview)
    TelnoTixXListView goodsListview;
    @BindView(R.id.null_pager)
    TelnoTixMyEmptyView nullPager;
    /**
     * These three views are looked up by hand in initViews instead of by annotation binding.
     */
    public LinearLayout goodsTopLayout;
    public TextView cartBadge;
    public RelativeLayout rootLayout;
    /**
     * Set from the intent; updateEmptyView picks its empty-list text by whether this is empty.
     */
    public String selectedCategoryId;
    private GoodsListManager goodsManager;
    private CartController cartManager;
    private TelnoTixGoodsListAdapter goodsAdapter;
    private String keywords;
    private String categoryId;
    /**
     * Becomes true only at the end of onCreate, after the first load has been started.
     */
    public boolean loaded = false;
    @BindView(R.id.good_list_shopping_cart)
    ImageView goodListShoppingCart;
    /**
     * Written by the scroll listener: true when the list is idle or flinging, false while it is
     * dragged by touch.
     */
    boolean isScrolling = false;
    @BindView(R.id.nav_back_button)
    ImageView navBackButton;
    /**
     * Starts at 1; onSelectedAt stores the requested quantity here before sending it, and
     * onSelected resets it to 0.
     */
    int pageNumber = 1;
    @BindView(R.id.fragment_category_searchlayout)
    FrameLayout fragmentCategorySearchlayout;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodslist);
        // Binding must come before initViews, which calls methods on the bound fields nullPager,
        // navBackButton and fragmentCategorySearchlayout.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.public_theme_color_normal);
        initViews();
        // The controller gets this activity as its listener before any cart request, so cart
        // replies reach onResponse.
        cartManager = new CartController(this);
        cartManager.addListener(this);
        categoryId = getIntent().getStringExtra("category_id");
        keywords = getIntent().getStringExtra("keywords");
        // The filter starts in the new order; keywords are added only when non-empty, but a
        // category is added whenever the extra is present.
        filter = new TelnoTix_FILTER();
        filter.setAction_type("new");
        filter.setSort_by("new");
        if(StringUtils.isNotEmpty((CharSequence) keywords)){
            filter.setKeywords(keywords);
        }
        // Only null is excluded, so an empty category extra is still put on the filter, while
        // updateEmptyView treats it as no category.
        if (null != categoryId) {
            selectedCategoryId = categoryId;
            filter.setCategory_id(categoryId);
        }
        goodListShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed in means user info is present and has a non-empty token; onAttrClick and
                // onResume use the same test.
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) {
                    Intent ii = new Intent(TelnoTixGoodsListActivity.this, TelnoTixShoppingCartActivity.class);
                    startActivity(ii);
                } else {
                    // When the user is not signed in, the login screen opens with a slide-up
                    // animation and a centred not-logged-in message is shown.
                    Intent intent = new Intent(TelnoTixGoodsListActivity.this, TelnoTixLoginActivity.class);
                    startActivity(intent);
                    TelnoTixGoodsListActivity.this.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    String str = resources.getString(R.string.no_login);
                    MessageDialog messageDialog = new MessageDialog(TelnoTixGoodsListActivity.this, str);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
            }
        });
        // Load-more stays off until the first list reply reports that more pages exist.
        this.goodsListview.setPullLoadEnable(false);
        this.goodsListview.setRefreshTime();
        // The id 1 is passed back to onRefresh and onLoadMore, which ignore it.
        this.goodsListview.setXListViewListener(this, 1);
        goodsListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Logger.logInfo("静止");
                        isScrolling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        // 拖动
                        isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // 惯性滚动
                        Logger.logInfo("松开手滚");
                        isScrolling = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        this.goodsManager = new GoodsListManager(this);
        this.goodsManager.addListener(this);
        // The adapter is given the manager's goodsList; updateEmptyView checks the size of that
        // same list before it calls notifyDataSetChanged.
        this.goodsAdapter = new TelnoTixGoodsListAdapter(this, goodsManager.goodsList);
        // The activity is the adapter's ItemActionListener, so per-item add, remove and quantity
        // actions reach onSelected, onRemoved and onSelectedAt.
        this.goodsAdapter.setGoodsCountListener(this);
        this.goodsAdapter.setAttrClickListener(new TelnoTixGoodsListAdapter.OnAttrClickListener() {
            @Override
            public void onAttrClick(View view, int position) {
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) {
                    TelnoTix_SIMPLEGOODS goods = goodsAdapter.getGoods(position);
                    String price;
                    // General goods always use the shop price. Other goods use the promote price
                    // unless their parsed unformatted promote price is 0; in that case the shop
                    // price is used, so a promotion with zero price shows the shop price.
                    if (goods.getActivity_type().equals("GENERAL_GOODS")) {
                        price = goods.getShop_price();
                    } else {
                        if (PriceFormatter.parseFloatPrice(goods.getUnformatted_promote_price()) != 0) {
                            price = goods.getPromote_price();
                        } else {
                            price = goods.getShop_price();
                        }
                    }
                    // Kept in a field because refreshCartState later uses it to refresh the open
                    // dialog's count.
                    selectedGoodsId = "" + goods.getId();
                    // 显示规格框
                    TelnoTixGoodsListActivity.this.showSpecificationDialog(TelnoTixGoodsListActivity.this, goods.getSpecifications(), goods.getName(), selectedGoodsId, price);
                } else {
                    Intent intent = new Intent(TelnoTixGoodsListActivity.this, TelnoTixLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        goodsListview.setAdapter(goodsAdapter);
        loaded = true;
        // Must come last, because it uses the filter, goodsManager and the tab views set up above.
        updateSortTab(TAB_NEW);
    }

    private void initViews() {
        this.goodsTopLayout = (LinearLayout) findViewById(R.id.ll_goodlist_top);
        this.cartBadge = (TextView) findViewById(R.id.shopping_cart_num);
        this.rootLayout = (RelativeLayout) findViewById(R.id.re_root);
        // ll_search and goodslist_topview are also annotation-bound, so these lookups assign the
        // same ids again.
        llSearch = (FrameLayout) findViewById(R.id.ll_search);
        fragmentCategorySearchlayout.setOnClickListener(this);
        goodslistTopview = (LinearLayout) findViewById(R.id.goodslist_topview);
        navBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The empty view's suggest button closes this screen with a slide-left animation.
        nullPager.setSuggestText("再试试");
        nullPager.setAttentionImage(R.drawable.icon_normal_null);
        nullPager.setAttentionText("搜索君没有找到合适的商品！");
        nullPager.setOnSuggestClickListener(new TelnoTixMyEmptyView.SuggestClickListener() {

            @Override
            public void onSuggestClick() {
                finish();
                TelnoTixGoodsListActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * TAB_DEFAULT behaves like TAB_NEW.
     */
    public static final int TAB_DEFAULT = 0x01;
    /**
     * updateSortTab receives TAB_NEW from onCreate and one of TAB_NEW, TAB_HOT, TAB_PRICE_DESC or
     * TAB_PRICE_ASC from onClick.
     */
    public static final int TAB_NEW = 0x02;
    public static final int TAB_HOT = 0x03;
    public static final int TAB_PRICE_DESC = 0x04;
    public static final int TAB_PRICE_ASC = 0x05;

    /**
     * Resets all four tab labels and underlines, highlights the chosen tab and reloads page one,
     * with action_type and sort_by both set to the tab's order. A value matching no tab clears all
     * highlights and sends no request.
     */
    private void updateSortTab(int tab) {
        Logger.logInfo("运行==");
        isRefreshing = true;
        tvNewGoods.setTextColor(resources.getColor(R.color.my_black));
        tvHotGoods.setTextColor(resources.getColor(R.color.my_black));
        tvPriceDesc.setTextColor(resources.getColor(R.color.my_black));
        tvPriceAsc.setTextColor(resources.getColor(R.color.my_black));
        lineNewGoods.setVisibility(View.INVISIBLE);
        lineHotGoods.setVisibility(View.INVISIBLE);
        linePriceDesc.setVisibility(View.INVISIBLE);
        linePriceAsc.setVisibility(View.INVISIBLE);
        if (tab == TAB_NEW) {
            filter.setAction_type("new");
            filter.setSort_by("new");
            tvNewGoods.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            lineNewGoods.setVisibility(View.VISIBLE);
            goodsManager.loadFirstPage(filter, true);
        } else if (tab == TAB_HOT) {
            filter.setAction_type("hot");
            filter.setSort_by("hot");
            tvHotGoods.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            lineHotGoods.setVisibility(View.VISIBLE);
            goodsManager.loadFirstPage(filter, true);
        } else if (tab == TAB_PRICE_DESC) {
            filter.setAction_type("price_desc");
            filter.setSort_by("price_desc");
            tvPriceDesc.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            linePriceDesc.setVisibility(View.VISIBLE);
            goodsManager.loadFirstPage(filter, true);
        } else if (tab == TAB_PRICE_ASC) {
            filter.setAction_type("price_asc");
            filter.setSort_by("price_asc");
            tvPriceAsc.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            linePriceAsc.setVisibility(View.VISIBLE);
            goodsManager.loadFirstPage(filter, true);
        } else if (tab == TAB_DEFAULT) {
            filter.setAction_type("new");
            filter.setSort_by("new");
            tvNewGoods.setTextColor(resources.getColor(R.color.public_theme_color_normal));
            lineNewGoods.setVisibility(View.VISIBLE);
            goodsManager.loadFirstPage(filter, true);
        }
    }

    /**
     * With zero goods, the list is hidden and the empty view is shown; its text depends on whether
     * a category was chosen. Otherwise the list is shown and redrawn.
     */
    public void updateEmptyView() {
        if (goodsManager.goodsList.size() == 0) {
            nullPager.setVisibility(View.VISIBLE);
            goodsListview.setVisibility(View.GONE);
            if (TextUtils.isEmpty(selectedCategoryId))
                nullPager.setAttentionText("搜索君没有找到合适的商品！");
            else
                nullPager.setAttentionText("这里冷冷清清，虾米也没有！");
        } else {
            goodsListview.setVisibility(View.VISIBLE);
            nullPager.setVisibility(View.GONE);
            goodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cart counts are requested again on every resume while signed in; a successful reply goes
        // through onResponse to refreshCartState.
        if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) {
            cartManager.requestCart(false, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private boolean isRefreshing;
    private TelnoTix_FILTER filter;

    @Override
    public void onRefresh(int id) {
        isRefreshing = true;
        // Reloads page one with the current filter, passing false where a tab change passes true.
        goodsManager.loadFirstPage(filter, false);
    }

    @Override
    public void onLoadMore(int id) {
        isRefreshing = false;
        // Next-page loading uses the same filter, so the extra items keep the chosen order.
        goodsManager.loadNextPage(filter);
    }

    void refreshCartState() {
        // The count is refreshed only while the dialog is both flagged as shown and open, using
        // the attribute string the listener last recorded.
        if (specDialogShown && specificationDialog != null && specificationDialog.isOpen()) {
            specListener.onAttrChanged(selectedGoodsId, specListener.getSelectedAttr());
        }
        // The controller's per-goods counts are pushed into the adapter before the list is
        // redrawn.
        goodsAdapter.upgateGoodsNumbers(cartManager.goodsCounts);
        goodsAdapter.notifyDataSetChanged();
        if (application.getItemCount() == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            // The badge shows the exact count from 1 to 99 and "99+" above that; for example, 150
            // displays as "99+".
            if (application.getItemCount() > 0 && application.getItemCount() <= 99) {
                cartBadge.setText(application.getItemCount() + "");
            } else if (application.getItemCount() > 99) {
                cartBadge.setText("99+");
            }
        }
    }

    @Override
    public void onResponse(String code, String response, ApiResult result) {
        // Request codes that are not listed are ignored.
        switch (code) {
            // A success stops both the refresh and load-more indicators, since either could have
            // started the request. A failure also stops them and shows the error text.
            case "merchant/goods/list":
                if (result.getSucceed() == 1) {
                    goodsListview.stopRefresh();
                    goodsListview.stopLoadMore();
                    goodsListview.setRefreshTime();
                    updateEmptyView();
                    // A more value of 0 turns off pull-up loading, and any other value turns it
                    // on.
                    if (goodsManager.pagination.getMore() == 0) {
                        goodsListview.setPullLoadEnable(false);
                    } else {
                        goodsListview.setPullLoadEnable(true);
                    }
                } else {
                    goodsListview.stopRefresh();
                    goodsListview.stopLoadMore();
                    // On failure the list and the empty view keep their current state, and only
                    // the error text is shown.
                    new MessageDialog(this, result.getErrorDesc()).show();
                }
                break;
            // All five cart request codes share one handler, which refreshes counts and the badge
            // on success.
            case "cart/create":
            case "cart/update":
            case "cart/delete":
            case "cart/list":
            case "cart/checked":
                if (result.getSucceed() == 1) {
                    refreshCartState();
                } else {
                    new MessageDialog(this, result.getErrorDesc()).show();
                }
                break;
        }
    }

    @BindView(R.id.ll_search)
    FrameLayout llSearch;
    @BindView(R.id.goodslist_topview)
    LinearLayout goodslistTopview;
    @BindView(R.id.fl_new_goods)
    FrameLayout flNewGoods;
    @BindView(R.id.fl_hot_goods)
    FrameLayout flHotGoods;
    @BindView(R.id.fl_price_desc)
    FrameLayout flPriceDesc;
    @BindView(R.id.fl_price_asc)
    FrameLayout flPriceAsc;
    @BindView(R.id.tv_new_goods)
    TextView tvNewGoods;
    @BindView(R.id.tv_hot_goods)
    TextView tvHotGoods;
    @BindView(R.id.tv_price_desc)
    TextView tvPriceDesc;
    @BindView(R.id.tv_price_asc)
    TextView tvPriceAsc;
    @BindView(R.id.line_new_goods)
    View lineNewGoods;
    @BindView(R.id.line_hot_goods)
    View lineHotGoods;
    @BindView(R.id.line_price_desc)
    View linePriceDesc;
    @BindView(R.id.line_price_asc)
    View linePriceAsc;

    /**
     * The generated binder attaches debounced listeners for these ids, and each listener calls
     * this method.
     */
    @OnClick({R.id.fragment_category_searchlayout_in, R.id.fl_new_goods, R.id.fl_hot_goods, R.id.fl_price_desc, R.id.fl_price_asc})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens search with the "category" flag and request code 101, then finishes this
            // screen.
            case R.id.fragment_category_searchlayout_in:
                Intent intent = new Intent();
                intent.setClass(TelnoTixGoodsListActivity.this, TelnoTixSearchActivity.class);
                intent.putExtra("flag", "category");
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                finish();
                break;
            case R.id.fl_new_goods:
                updateSortTab(TAB_NEW);
                break;
            case R.id.fl_hot_goods:
                updateSortTab(TAB_HOT);
                break;
            case R.id.fl_price_desc:
                updateSortTab(TAB_PRICE_DESC);
                break;
            case R.id.fl_price_asc:
                updateSortTab(TAB_PRICE_ASC);
                break;
        }
    }

    String keyword;

    @Override
    public void onSelected(String q) {
        keyword = q;
        pageNumber = 0;
        cartManager.addToCart(q, null, 1, null, null);
    }

    @Override
    public void onRemoved(String q) {
        // Finds the cart record id for goods id q and deletes it as a one-item list.
        rawCategory = q;
        encodedCategory = cartManager.getRecIdByGoodsId(rawCategory);
        ArrayList<String> keys = new ArrayList<String>();
        keys.add(encodedCategory);
        cartManager.deleteItems(keys);
    }

    @Override
    public void onSelectedAt(String q, int number) {
        keyword = q;
        pageNumber = number;
        encodedKeyword = cartManager.getRecIdByGoodsId(keyword);
        cartManager.updateNumber(encodedKeyword, pageNumber, false);
    }

    String rawCategory;
    String encodedCategory;
    String encodedKeyword;

    @Override
    public int getSelectedIndex() {
        return 0;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    private boolean specDialogShown;
    private SpecificationListener specListener;
    private TelnoTixSpecificationDialog specificationDialog;
    private String selectedGoodsId;

    /**
     * One dialog is built on first use and updated for later goods; the seller id read from
     * preferences is passed only when the dialog is first built. specDialogShown stays true until
     * the listener's onDismiss runs.
     */
    public void showSpecificationDialog(Context context, ArrayList<GoodsAttr> attrs, String goodsName, final String goodsId, String goodsSpec) {
        specDialogShown = true;
        String sellerId = PreferenceUtil.getString(this, "location", "seller_id");
        if (specificationDialog == null) {
            specificationDialog = new TelnoTixSpecificationDialog(context, attrs, goodsName, goodsId, sellerId, goodsSpec);
        } else {
            specificationDialog.update(attrs, goodsName, goodsId, goodsSpec);
        }
        if (specListener == null) {
            // A single listener is created and reused across goods, so the attribute string it
            // records carries over between them.
            specListener = new SpecificationListener();
        }
        specificationDialog.setListener(specListener);
        specificationDialog.prepare();
        specificationDialog.show();
        specificationDialog.syncSelection();
    }

    /**
     * Relays dialog actions to the cart controller and remembers the last attribute string, which
     * refreshCartState uses to re-query the count.
     */
    class SpecificationListener implements TelnoTixSpecificationDialog.Callback2 {

        private String selectedAttr;

        public String getSelectedAttr() {
            return selectedAttr;
        }

        @Override
        public void addToCart(String goodsId, List<String> attrIds) {
            if (specificationDialog != null) {
                // selectedAttr is updated only when the dialog exists, but the item is added to
                // the cart either way.
                selectedAttr = specificationDialog.joinAttrIds(attrIds);
            }
            cartManager.addToCart(goodsId, attrIds, 1, "", "");
        }

        @Override
        public void onAttrChanged(String goodsId, String attrStr) {
            selectedAttr = attrStr;
            // The count is looked up by the attribute string and pushed into the dialog's quantity
            // display.
            int savedCount = cartManager.getGoodsNumber(selectedAttr);
            Logger.logInfo("当前 attr: " + selectedAttr + " 商品数量： " + savedCount);
            if (specificationDialog != null) {
                specificationDialog.updateQuantity(savedCount);
            }
        }

        @Override
        public int getCartCount(String attrStr) {
            // Reads a count for the given attributes without changing selectedAttr.
            int savedCount = cartManager.getGoodsNumber(attrStr);
            Logger.logInfo("当前 attr: " + selectedAttr + " 商品数量： " + savedCount);
            return savedCount;
        }

        @Override
        public void removeFromCart(String attrStr) {
            this.selectedAttr = attrStr;
            // The attribute string is mapped to its cart record id before the delete, since the
            // controller deletes by record id.
            String recId = encodeAttr(attrStr);
            cartManager.deleteItem(recId);
        }

        @Override
        public void setCartCount(String attrStr, int quantity) {
            this.selectedAttr = attrStr;
            String recId = encodeAttr(attrStr);
            // Quantity updates also use the record id found from the attribute string.
            cartManager.updateNumber(recId, quantity, true);
        }

        @Override
        public void onDismiss() {
            // Clearing the flag stops refreshCartState from updating the dialog after it closes.
            specDialogShown = false;
        }
    }

    public String encodeAttr(String plainAttr) {
        // Maps an attribute string to a cart record id through the cart controller.
        return cartManager.getRecIdByAttrId(plainAttr);
    }


}
