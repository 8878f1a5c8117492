/*
 * Shows a pull-to-refresh list of suggested goods for one category, chosen by the "type" intent
 * extra and falling back to the promotion category when that extra is missing or empty. initData
 * sets up the list view, creates the goods and cart request objects with this activity as listener
 * of both, starts both requests, and builds the adapter from the goods manager's suggestedGoods
 * list and the cart controller. Both requests answer through onResponse, which tells them apart by
 * URL. The goods reply drives the refresh and load-more state and the empty view, while the cart
 * reply only redraws rows.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.telnotix.component.request.CartController;
import com.telnotix.component.request.SuggestedGoodsManager;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.GoodsListAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

public class TelnoTixPromotionalGoodsActivity extends BaseActivity implements TelnoTixXListView.XListViewListener, HttpResponseListener2 {

    private TelnoTixXListView goodsListView;
    private SuggestedGoodsManager goodsApi;
    private CartController cartApi;
    private GoodsListAdapter goodsAdapter;
    private TelnoTixErrorView errorView;
    final String hotType = "hot";
    final String newType="new";
    final String bestType="best";
    final String promotionType="promotion";
    /**
     * Starts as promotionType, but initData overwrites it from the intent and restores the default
     * on null or empty, so the switch in initTopView gets a non-null value.
     */
    private String type = promotionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotionalgoods);
        setStatusBarColor(R.color.public_theme_color_normal);
        initData();
    }


    private void initData() {
        type = this.getIntent().getStringExtra("type");
        if(TextUtils.isEmpty(type)) {
            type = promotionType;
        }

        initTopView();
        errorView = (TelnoTixErrorView)findViewById(R.id.mobile_null_pager);
        errorView.setErrorText("纳尼！啥都米有！");

        goodsListView = (TelnoTixXListView)findViewById(R.id.mobile_listview);
        // Pull-up loading starts off and is switched on only when a successful goods reply reports
        // more pages.
        goodsListView.setPullLoadEnable(false);
        goodsListView.setPullRefreshEnable(true);
        // The id 1 is passed back to onRefresh and onLoadMore, and both ignore it.
        goodsListView.setXListViewListener(this, 1);

        goodsApi = new SuggestedGoodsManager(this);
        goodsApi.addListener(this);
        goodsApi.refreshSuggestedGoods(type);

        cartApi = new CartController(this);
        cartApi.addListener(this);
        cartApi.requestCart(true,true);

        goodsAdapter = new GoodsListAdapter(this, goodsApi.suggestedGoods, cartApi);
        goodsListView.setAdapter(goodsAdapter);
    }

    @Override
    public void initTopView() {
        super.initTopView();

        topView = (TelnoTixTopView) findViewById(R.id.promotion_topview);

        topView.setLeftType(1);
        topView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A switch on a null String throws NullPointerException, so type must be set before this
        // runs; initData does that before calling here. Unknown types fall to default and get the
        // same title as promotion.
        switch (type)
        {
            case hotType:
                topView.setTitleText("热销商品");
                break;
            case newType:
                topView.setTitleText("店长推荐");
                break;
            case bestType:
                topView.setTitleText("精选商品");
                break;
            case promotionType:
                topView.setTitleText("促销商品");
                break;
            default:
                topView.setTitleText("促销商品");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is requested again on each resume, so rows that show cart state are redrawn
        // from fresh cart data when the user comes back to this screen.
        cartApi.requestCart(true,true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void refreshGoodsList() {
        // Non-empty results go to the adapter and the list is shown; an empty result hides the
        // list and shows the error view instead.
        if (goodsApi.suggestedGoods.size() > 0) {
            Log.e("善品数量", "1");
            goodsListView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            goodsAdapter.setGoods(goodsApi.suggestedGoods);
            goodsAdapter.notifyDataSetChanged();
        } else {
            goodsListView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(int id) {
        goodsApi.refreshSuggestedGoods(type);
    }

    @Override
    public void onLoadMore(int id) {
        goodsApi.loadMoreSuggestedGoods(type);
    }

    @Override
    public void onResponse(String url, String status, ApiResult result) {
        if (url.equals("merchant/goods/suggestlist")) {
            // Both indicators are stopped because a reply may answer either a refresh or a
            // load-more, and the code does not track which one was sent.
            goodsListView.stopRefresh();
            goodsListView.stopLoadMore();
            if (result.getSucceed() == 1) {
                goodsListView.setRefreshTime();
                // A more flag of 1 enables pull-up loading; any other value disables it.
                if (goodsApi.pagination.getMore() == 1) {
                    goodsListView.setPullLoadEnable(true);

                } else {

                    goodsListView.setPullLoadEnable(false);
                }
                refreshGoodsList();
            }
            else {
                // On failure the list is hidden even if earlier pages had loaded, and a
                // network-problem dialog is shown.
                goodsListView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                new MessageDialog(this,getResources().getString(R.string.payment_network_problem)).show();
            }
        }
        else if(url.equals("cart/list"))
        {
            // The cart reply only triggers a redraw, and only when the cart holds at least one
            // item.
            if(cartApi.allGoods.size()>0)
            {
                goodsAdapter.notifyDataSetChanged();
            }
        }
    }


}
