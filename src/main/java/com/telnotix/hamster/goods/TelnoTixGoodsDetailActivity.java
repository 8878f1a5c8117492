/*
 * Shows one product inside a pager that hosts a single product fragment, and runs the slide-up
 * cart panel and the add-to-cart fly animation around it. onCreate binds views, registers on the
 * event bus, reads the goods and object ids from the intent and builds the top bar, buttons, pager
 * and panel. Button presses and adapter callbacks are handed to the product fragment. Cart data
 * arriving through the five-argument onResponse fills the list and promotion adapters, the badge
 * and the totals for the seller found under the cart key. Favourite and add-to-cart first require
 * a non-empty user token and otherwise open login for a result.
 */
package com.telnotix.hamster.goods;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.request.CartController;
import com.telnotix.component.request.GoodsDetailRequest;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.TelnoTixBaseFragmentActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;
import com.telnotix.hamster.goods.adapter.TelnoTixProductDetailPagerAdapter;
import com.telnotix.hamster.goods.adapter.TelnoTixPromotionsAdapter;
import com.telnotix.hamster.goods.adapter.TelnoTixShopGoodsCartListAdapter;
import com.telnotix.hamster.goods.adapter.GoodsCartManager;
import com.telnotix.hamster.goods.comment.CommentCategory;
import com.telnotix.hamster.goods.fragment.TelnoTixProductFragment;
import com.telnotix.hamster.goods.view.TelnoTixGoodsViewPager;
import com.telnotix.hamster.goods.view.TelnoTixShopGoodsCartListView;
import com.telnotix.hamster.listener.ResponseListener;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.CurvedMoveAnimator;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.ScreenUtils;
import com.telnotix.util.ShareHelper;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TelnoTixGoodsDetailActivity extends TelnoTixBaseFragmentActivity implements View.OnClickListener, ResponseListener, TelnoTixOnAddToCartAnimationLitsener, GoodsSelectionListener, GoodsListener, HttpResponseListener2 {
    /**
     * Request codes passed to startLoginForResult; onActivityResult forwards every result to the
     * product fragment, so matching on these codes happens there.
     */
    private final int requestCollect = 10010;
    private final int requestFollow = 10011;
    private final int requestAddToCart = 10012;
    private final int requestBuyNow = 10013;
    private final int requestCartPage = 10014;
    private final int requestLoginCart = 10015;
    private final int requestLoginBalance = 10016;
    private final int requestPriceRefresh = 10017;
    private final int requestShare = 10018;
    private TelnoTixTopView topView;
    private ArrayList<Fragment> fragments;
    private TelnoTixProductDetailPagerAdapter pagerAdapter;

    public TelnoTixGoodsViewPager viewPager;
    private FrameLayout animLayer;

    private TelnoTixErrorView errorView;

    public GoodsDetailRequest cartController;
    public ImageView collectionButton;
    private TextView addToCartButton;
    private TextView buyNowButton;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @BindView(R.id.cartlist_ll)
    TelnoTixShopGoodsCartListView cartlist_ll;

    @BindView(R.id.cart_empty_attention)
    TextView cart_empty_attention;

    /**
     * Set in onEvent when a refresh_price attribute arrives on the event bus; no method in this
     * class sets it back to false.
     */
    public boolean priceChanged = false;

    @BindView(R.id.cart_icon) //购物车图标
    FrameLayout cart_icon;

    @BindView(R.id.shopping_cart_num) //购物车商品数
    TextView shoppingCartNum;

    @BindView(R.id.ll_search)
    View shop_goods_main;//购物车面板滑动，联动面板

    @BindView(R.id.cart_total_fl)
    FrameLayout cart_total_fl;

    @BindView(R.id.empty_view)
    View empty_view;

    @BindView(R.id.iv_to_balance)
    TextView iv_to_balance; // 结算
    @BindView(R.id.cart_total_ll)
    LinearLayout cart_total_ll; //合计布局
    @BindView(R.id.cart_total_price)
    TextView cart_total_price; // 合计
    @BindView(R.id.cart_total_saving)
    TextView cart_total_saving; // 节省

    Resources resources;
    TelnoTixProductFragment productFragment;
    CurvedMoveAnimator animator;

    TelnoTixShopGoodsCartListAdapter cartListAdapter;
    TelnoTixPromotionsAdapter promotionsAdapter;
    /**
     * True while the cart panel is open; the cart icon click and the empty_view touch read it to
     * choose between showing and hiding the panel.
     */
    private boolean cartListShown = false;
    private int animDuration = 400;
    private int displayDuration = 8000;
    private int pendingAnimations = 0;
    /**
     * Marks a fly-to-cart animation as running; startAddAnimation reads it to clear the overlay
     * before starting another, while the handler's message 0 and onLowMemory reset it to false.
     */
    private boolean animating = false;


    /**
     * Key of the seller item taken from the latest cart response, used to look up that seller's
     * totals and promotions.
     */
    String cartKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_detial_new);
        // Binding has to come before initViews, which attaches listeners to the bound cart_icon
        // and empty_view.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; while registered, onEvent receives Attribute
        // events.
        EventBus.getDefault().register(this);
        resources = getResources();
        // Extras must be read before initViews because initButtons decides from objectId whether
        // add-to-cart is enabled.
        readIntentExtras();
        initTopBar();
        initViews();
        // Built after setContentView, so the overlay is added to the decor view above the content
        // and the flying dot draws over it.
        animLayer = createAnimLayer();

    }

    private String goodsId;
    private String objectId;

    /**
     * Either field stays null when the intent carries no such extra.
     */
    private void readIntentExtras() {
        goodsId = getIntent().getStringExtra("goods_id");

        objectId = getIntent().getStringExtra("object_id");
    }

    protected void initTopBar() {
        topView = (TelnoTixTopView) findViewById(R.id.goodslist_navbar);
        topView.getTitleTextView().setTextColor(getResources().getColor(R.color.my_black));
        topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right side of the bar is changed to a share button only later, in showGoodsContent.
        topView.setRightType(13);
        topView.getTitleTextView().setEllipsize(TextUtils.TruncateAt.END);

    }

    private void initButtons() {
        collectionButton = (ImageView) findViewById(R.id.collection_button);
        collectionButton.setOnClickListener(this);
        addToCartButton = (TextView) findViewById(R.id.add_to_cart);
        addToCartButton.setOnClickListener(this);
        buyNowButton = (TextView) findViewById(R.id.buy_now);
        buyNowButton.setOnClickListener(this);

        // When the intent carried an object id, add-to-cart is disabled and greyed out, while buy
        // now stays active.
        if (!TextUtils.isEmpty(objectId)) {
            addToCartButton.setEnabled(false);
            addToCartButton.setBackgroundResource(R.drawable.shape_gray_bg);


        }


    }

    private void initViews() {
        errorView = (TelnoTixErrorView) findViewById(R.id.no_goods_undercarriage);
        initTopBar();
        initButtons();
        initViewPager();

        // Each tap on the cart icon toggles the panel, using cartListShown to pick the direction.
        cart_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartListShown) {
                    hideCartList();
                } else {
                    showCartList();
                }
            }
        });
        // Any press on the area behind the panel closes an open panel, and ACTION_DOWN is always
        // consumed so the touch does not reach views below; other actions return false.
        empty_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (cartListShown) {
                            hideCartList();
                        }
                        handled = true;
                        break;
                }
                return handled;
            }
        });
        // Looked up again from the layout over the bound field; init prepares the panel before any
        // cart response gives it adapters.
        cartlist_ll = (TelnoTixShopGoodsCartListView) findViewById(R.id.cartlist_ll);
        cartlist_ll.init();
    }

    /**
     * Only one fragment is added, so the offscreen limit is 1 and page 0 is the only page; the
     * page change listener has no effect.
     */
    private void initViewPager() {
        viewPager = (TelnoTixGoodsViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<>();
        productFragment = new TelnoTixProductFragment();
        fragments.add(productFragment);
        pagerAdapter = new TelnoTixProductDetailPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    public void enableViewPagerScroll() {
        viewPager.setScanScroll(true);
    }

    public void disableViewPagerScroll() {
        viewPager.setScanScroll(false);
    }

    /**
     * The badge shows only for a user with a non-empty token; counts of 100 or more are capped, so
     * 7 shows "7" and 150 shows "99+".
     */
    public void updateCartBadge(int count) {
        if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) {
            shoppingCartNum.setVisibility(View.VISIBLE);
            if (count < 100) {
                shoppingCartNum.setText(count + "");
            } else if (count >= 100) {
                shoppingCartNum.setText("99+");
            }
        } else {
            shoppingCartNum.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (productFragment.shouldFinish) {
                finish();
            }
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else {
                finish();
                ret = false;
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        //注销注册
        EventBus.getDefault().unregister(this);
        // Clears the shared cart manager singleton when this screen is destroyed.
        GoodsCartManager.getInstance().clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before the superclass so the fragment receives the outcome of logins and cart
        // screens started from this activity.
        productFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so every exit, including the back arrow and the back key,
        // uses the push-left transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    public void shareGoods() {
        // Reads productFragment.shareInfo; the share button that calls this is installed only in
        // showGoodsContent.
        ShareHelper.share(this, productFragment.shareInfo.shareUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Called by the event bus for each Attribute event; only the name refresh_price has any
     * effect.
     */
    public void onEvent(Attribute event) {
        if ("refresh_price".equals(event.getName())) {
            priceChanged = true;
        }
    }

    /**
     * Starts login under the given request code so the result comes back through onActivityResult,
     * and shows a centred no_login message over the transition.
     */
    void startLoginForResult(int requestCode) {
        Intent loginIntent = new Intent(this, TelnoTixLoginActivity.class);
        startActivityForResult(loginIntent, requestCode);
        overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
        String str = resources.getString(R.string.no_login);
        MessageDialog dialog = new MessageDialog(this, str);
        dialog.setGravity(Gravity.CENTER, 0, 0);
        dialog.show();
    }

    /**
     * Opens the full cart screen for a result, which also reaches the product fragment through
     * onActivityResult.
     */
    public void openShoppingCart() {
        Intent intent = new Intent(this, TelnoTixShoppingCartActivity.class);
        startActivityForResult(intent, 6);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Reached through the ButterKnife binding for iv_to_balance and through
     * setOnClickListener(this) on the three buttons in initButtons. Favourite toggles on the
     * fragment's collected flag and add-to-cart adds one unit of goodsId; both send a user without
     * a token to login first. Buy now and checkout go to the fragment with no login check here.
     */
    @OnClick(R.id.iv_to_balance)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection_button:
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) {
                    if (!productFragment.collected) {
                        productFragment.collectGoods();
                    } else {
                        productFragment.uncollectGoods();
                    }
                } else {
                    startLoginForResult(requestCollect);
                }
                break;

            case R.id.add_to_cart:
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) {
                    Logger.logError("详情里面的id========????" + goodsId);
                    productFragment.addToCart(goodsId, 1);
                } else {
                    startLoginForResult(requestAddToCart);
                }
                break;

            case R.id.buy_now:
                productFragment.buyThisGoods();
                break;

            case R.id.iv_to_balance:
                productFragment.buyNow();
                break;

            default:
                break;
        }
    }

    /**
     * Shows the error view with the given text; showGoodsContent hides it again.
     */
    public void showErrorMessage(String errMsg) {
        Logger.logInfo("errorView 显示了");
        errorView.setErrorText(errMsg);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the pager container, hides the error view and turns the top bar's right side into a
     * share button.
     */
    public void showGoodsContent() {
        findViewById(R.id.viewPager_parent).setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        topView.setRightType(12);
        topView.setRightImage(R.drawable.gooddetail_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGoods();
            }
        });
    }

    /**
     * Overload taking a String; the title colour is set again after the text so it stays black.
     */
    public void setTitle(String title) {
        topView.setTitleText(title);
        Log.e("测试商品名称", title);
        topView.getTitleTextView().setTextColor(getResources().getColor(R.color.my_black));

    }

    @Override
    public void onResponse(String urlString, String json, ApiResult result) {

    }

    @Override
    public void onCartUpdate(int[] start_location, UpdateType type, String recId, int count) {
        int[] end_location = new int[2];
        cart_icon.getLocationInWindow(end_location);
        end_location[0] = end_location[0] + cart_icon.getMeasuredWidth() / 2;
        end_location[1] = end_location[1] + 20;
        Logger.logInfo("end_location[0] == " + end_location[0] + "  end_location[1] == " + end_location[1]);
        startAddAnimation(getResources().getDrawable(R.drawable.shape_circle_bg), start_location, end_location, type, recId, count);
    }

    private void startAddAnimation(Drawable drawable, int[] start_location, int[] end_location, final UpdateType type, final String recId, final int count) {
        // When no animation is marked running the dot starts at once; otherwise the overlay is
        // cleared, dropping the earlier dot, and a new one starts, and the finally block leaves
        // animating true even if that restart throws.
        if (!animating) {
            flyToCart(drawable, start_location, end_location, type, recId, count);
        } else {
            try {
                animLayer.removeAllViews();
                animating = false;
                flyToCart(drawable, start_location, end_location, type, recId, count);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                animating = true;
            }
        }
    }

    /**
     * A full-size transparent FrameLayout on the window's decor view, so dots placed by margins
     * are positioned from the decor's top-left corner and drawn over every other view.
     */
    private FrameLayout createAnimLayer() {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * The view is added first and then given 14 dp square layout params whose left and top margins
     * are the given point, so postion becomes the dot's top-left corner in the parent.
     */
    private View addViewAt(ViewGroup parent, View view, int[] postion) {
        int x = postion[0];
        int y = postion[1];
        parent.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ScreenUtils.dpToPx(this, 14),
                ScreenUtils.dpToPx(this, 14)
        );
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * 动画
     */
    private void flyToCart(Drawable drawable, int[] start_location, int[] end_location, final UpdateType type, final String recId, final int count) {
        //图片
        ImageView img = new ImageView(TelnoTixGoodsDetailActivity.this);
        img.setImageDrawable(drawable);
        View view = addViewAt(animLayer, img, start_location);
        // Created on first use and kept for later calls.
        if (animator == null) {
            animator = new CurvedMoveAnimator();
        }
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animLayer.removeAllViews();
                if (type == UpdateType.ADD) {
                    productFragment.addGoods(recId);
                } else if (type == UpdateType.UPDATE) {
                    productFragment.updateGoodsCount(recId, count);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.moveAlongCurve(view, start_location, end_location);
    }


    @Override
    public void onLowMemory() {
        animating = true;
        try {
            animLayer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        animating = false;
        super.onLowMemory();
    }

    //显示面板
    private void showCartList() {
        // All six animations run together for 400 ms: the panel slides from its own height to 0,
        // the icon rises by the panel height plus 40 dp, the main view shrinks to 90% and fades to
        // 0.4 alpha, and the totals box moves 55 dp left. With a 600 px panel and 40 dp equal to
        // 120 px, the icon ends at -720.
        ObjectAnimator moveCartList = ObjectAnimator.ofFloat(cartlist_ll, "translationY",
                new float[]{cartlist_ll.getHeight(), 0});
        ObjectAnimator moveCartIcon = ObjectAnimator.ofFloat(cart_icon, "translationY", new float[]{0, -cartlist_ll.getHeight() - ScreenUtils.dpToPx(TelnoTixGoodsDetailActivity.this, 40)});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(shop_goods_main, "scaleX", 1f, 0.9f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(shop_goods_main, "scaleY", 1f, 0.9f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(shop_goods_main, "alpha", 1.0f, 0.4f);
        ObjectAnimator moveCartTotal = ObjectAnimator.ofFloat(cart_total_fl, "translationX", new float[]{0, -ScreenUtils.dpToPx(TelnoTixGoodsDetailActivity.this, 55)});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400L)
                .playTogether(moveCartList, moveCartIcon, scaleX, scaleY, alpha, moveCartTotal);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cartlist_ll.getLayoutParams();
                Logger.logInfo("params.height  " + params.height);
                Logger.logInfo("params.topMargin  " + params.topMargin);
                Logger.logInfo("params.bottomMargin  " + params.bottomMargin);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible when the animation starts so the panel is seen while it slides in
                // and empty_view begins catching touches.
                empty_view.setVisibility(View.VISIBLE);
                cartlist_ll.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
        // The state flips right away, not when the animation ends, so a second tap inside the 400
        // ms starts the reverse animation.
        cartListShown = true;

        cartlist_ll.setAppear(true);
    }

    //隐藏面板
    private void hideCartList() {
        Logger.logInfo("执行弹起来的动画");
        // Mirrors showCartList with reversed ranges; the icon's start offset is computed from the
        // panel's current height, matching where showCartList or onResponse left it only if that
        // height is unchanged.
        ObjectAnimator moveCartList = ObjectAnimator.ofFloat(cartlist_ll, "translationY", new float[]{0, cartlist_ll.getHeight()});
        ObjectAnimator moveCartIcon = ObjectAnimator.ofFloat(cart_icon, "translationY", new float[]{-cartlist_ll.getHeight() - ScreenUtils.dpToPx(TelnoTixGoodsDetailActivity.this, 40), 0});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(shop_goods_main, "scaleX", 0.9f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(shop_goods_main, "scaleY", 0.9f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(shop_goods_main, "alpha", 0.4f, 1.0f);
        ObjectAnimator moveCartTotal = ObjectAnimator.ofFloat(cart_total_fl, "translationX", new float[]{-ScreenUtils.dpToPx(TelnoTixGoodsDetailActivity.this, 55), 0});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400L)
                .playTogether(moveCartList, moveCartIcon, scaleX, scaleY, alpha, moveCartTotal);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                empty_view.setVisibility(View.GONE);
                // The panel is hidden and its translation reset only at the end, so it stays drawn
                // while sliding out and starts at 0 the next time.
                cartlist_ll.setVisibility(View.INVISIBLE);

                cartlist_ll.setTranslationY(0);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cartlist_ll.getLayoutParams();
                Logger.logInfo("params.height  " + params.height);
                Logger.logInfo("params.topMargin  " + params.topMargin);
                Logger.logInfo("params.bottomMargin  " + params.bottomMargin);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        animatorSet.start();
        cartListShown = false;

        cartlist_ll.setAppear(false);

    }

    /**
     * Message 0 clears the overlay, swallowing any failure, and marks no animation as running;
     * other message codes are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    try {
                        animLayer.removeAllViews();
                    } catch (Exception e) {

                    }
                    animating = false;

                    break;
            }
        }

    };


    /**
     * Backs promotionsAdapter; it is cleared and refilled in place on each response, so the
     * adapter keeps working on the same list object.
     */
    private ArrayList<CommentCategory> promotions = new ArrayList<CommentCategory>();

    @Override
    public void onResponse(String urlString, String json, ApiResult api, CartController cartList, String cartKey) {
        this.cartKey = cartKey;
        // Panel height before the refresh, used below to keep the icon sitting on top of an open
        // panel whose height changes.
        int lastHight = cartlist_ll.getLayoutParams().height;

        // The list adapter is built only once, with allGoods from the first response; later
        // responses reach it only through notifyDataSetChanged.
        if (cartListAdapter == null) {
            cartListAdapter = new TelnoTixShopGoodsCartListAdapter(TelnoTixGoodsDetailActivity.this, cartList.allGoods);
            cartListAdapter.setCartController((GoodsListener) TelnoTixGoodsDetailActivity.this);
        }


        promotions.clear();
        //设置优惠活动Adapter
        if (promotionsAdapter == null) {
            promotionsAdapter = new TelnoTixPromotionsAdapter(TelnoTixGoodsDetailActivity.this, promotions);
        }

        // When no seller item is found under cartKey, promotions stays empty.
        if (cartList.findSellerItem(cartKey) != null) {


            if (cartList.findSellerItem(cartKey).getPromotions().size() > 0) {
                promotions.addAll(cartList.findSellerItem(cartKey).getPromotions());
            }
        }
        promotionsAdapter.notifyDataSetChanged();
        cartlist_ll.setPromotionsAdapter(promotionsAdapter);
        // Any goods show the icon, enable checkout and show the totals; an empty cart hides the
        // icon, greys and disables checkout and shows the empty notice.
        if (cartList.allGoods.size() > 0) {
            cart_icon.setVisibility(View.VISIBLE);
            //购物车不为空
            findViewById(R.id.empty_cart).setVisibility(View.GONE);
            iv_to_balance.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
            iv_to_balance.setEnabled(true);
            cart_total_ll.setVisibility(View.VISIBLE);
            cart_empty_attention.setVisibility(View.GONE);
        } else {
            cart_icon.setVisibility(View.INVISIBLE);
            //购物车为空
            findViewById(R.id.empty_cart).setVisibility(View.VISIBLE);
            iv_to_balance.setBackgroundColor(getResources().getColor(R.color.gray));
            iv_to_balance.setEnabled(false);
            cart_total_ll.setVisibility(View.GONE);
            cart_empty_attention.setVisibility(View.VISIBLE);
        }


        //设置购物车listview的Adapter
        cartlist_ll.setShopGoodsCartListAdapter(cartListAdapter);
        cartListAdapter.notifyDataSetChanged();
        cartlist_ll.updateViewHeight();
        updateCartSummary(cartList, cartKey);
        int currHight = cartlist_ll.getLayoutParams().height;

        // While the panel is open the icon is shifted by the height change so it stays above the
        // panel; an icon at -720 with the panel growing from 600 to 700 gives 600 - 720 - 700 =
        // -820.
        if (cartlist_ll.isAppear() && cartList.cartCount > 0) {
            int startMatrginTop = (int) (lastHight + cart_icon.getTranslationY() - currHight);
            cart_icon.setTranslationY(startMatrginTop);
        }

        // The panel's goods number is the adapter's checked count, not the total number of goods.
        cartlist_ll.setGoodsNumber(cartListAdapter.getCheckedCount());

    }

    @Override
    public void onListUpdated(ArrayList<String> group) {
        productFragment.onListUpdated(group);
    }

    @Override
    public void onItemRemoved(String rec_id) {
        productFragment.onItemRemoved(rec_id);
    }

    @Override
    public void onCountChanged(String rec_id, int newCount) {
        productFragment.onCountChanged(rec_id, newCount);
    }

    private void updateCartSummary(CartController cartList, String cartKey) {

        if (cartList.findSellerItem(cartKey) != null && application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) {
            int count = cartList.findSellerItem(cartKey).getTotal().getGoodsNumber();
            if (count == 0) {
                shoppingCartNum.setVisibility(View.GONE);
                cart_icon.setVisibility(View.INVISIBLE);
                //隐藏面板
                if (cartlist_ll.isAppear()) {
                    hideCartList();
                }
            } else {
                shoppingCartNum.setVisibility(View.VISIBLE);
                if (count < 100) {
                    shoppingCartNum.setText(count + "");
                } else if (count >= 100) {
                    shoppingCartNum.setText("99+");
                }
                cart_total_price.setText(cartList.findSellerItem(cartKey).getTotal().getGoodsPrice());
                float totalAmount = PriceFormatter.parseFloatPrice(cartList.findSellerItem(cartKey).getTotal().getGoodsAmount());
                if (totalAmount == 0) {
                    cart_total_saving.setVisibility(View.INVISIBLE);
                } else {
                    cart_total_saving.setVisibility(View.VISIBLE);
                    cart_total_saving.setText("(已减" + cartList.findSellerItem(cartKey).getTotal().getSaving() + ")");
                }
            }
        } else {
            shoppingCartNum.setVisibility(View.GONE);
            cart_icon.setVisibility(View.INVISIBLE);
            //隐藏面板
            if (cartlist_ll.isAppear()) {
                hideCartList();
            }
        }
    }

    @Override
    public void checkGoods(boolean isCheck, String recId) {
        productFragment.checkGoods(isCheck, recId);
    }

    @Override
    public void checkAllGoods(boolean isCheck, ArrayList<String> recIds) {
        productFragment.checkAllGoods(isCheck, recIds);
    }

    @Override
    public void setGoodsNumber(int result) {
        productFragment.setGoodsNumber(result);
    }
}
