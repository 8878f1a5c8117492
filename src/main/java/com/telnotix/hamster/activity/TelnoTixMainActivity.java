/*
 * Main screen that hosts five tab fragments, applies the stored language, watches the network,
 * checks for updates and keeps a cart count badge current. onCreate sets up the language, layout,
 * network service and tabs, then creates a UserManager and a CartController that both report back
 * to this activity through onResponse. Each onResume reads the stored uid, reloads the cart and,
 * when needed, the user info, and applies tab requests that EventBus events left in flags. Tab
 * changes go through switchFragment, which hides the current fragment and adds or shows the
 * target, so a fragment's state lives on while another tab is open.
 */
package com.telnotix.hamster.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.request.AddressApi;
import com.telnotix.component.api.ShopApi;
import com.telnotix.component.request.CartController;
import com.telnotix.component.request.UserManager;
import com.telnotix.component.service.TelnoTixNetworkStateService;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixNewScrollView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.listener.SelectionListener;
import com.telnotix.hamster.fragment.TelnoTixCategoryFragment2;
import com.telnotix.hamster.fragment.TelnoTixFoundFragment;
import com.telnotix.hamster.fragment.TelnoTixMineFragment;
import com.telnotix.hamster.fragment.TelnoTixOrderListFragment;
import com.telnotix.hamster.fragment.TelnoTixShoppingCartFragment;
import com.telnotix.hamster.fragment.tabs.MainTabs;
import com.telnotix.hamster.home.fragment.TelnoTixHomeFragment;
import com.telnotix.hamster.model.TelnoTix_VERSION;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.StatusBarHelper;
import com.telnotix.util.NetworkUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.AvatarCache;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.httputil.VersionUpdater;
import com.meltarix.android.lzxmf.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class TelnoTixMainActivity extends TelnoTixBaseFragmentActivity implements SelectionListener,HttpResponseListener2 {

    /**
     * Base-context resources, read by applyLanguage for the configuration it rewrites and by
     * startNetworkService for strings.
     */
    private Resources resources;
    private TelnoTixNewScrollView scrollView;
    public static LinearLayout bottomBar;
    private View rootView;
    public Handler handler;
    public Bitmap cachedBitmap;
    /**
     * When true on a logged-in resume that is not the first, user info is requested again;
     * onResume sets it back to false every time, whichever branch runs.
     */
    private boolean reloginPending = false;
    private boolean loggedIn=false;
    private ConfirmDialog exitDialog;
    public FrameLayout fragmentContainer;
    public FragmentManager fragmentManager;
    public AddressApi commonHelper;
    private SharedPreferences userPrefs;
    private SharedPreferences defaultPrefs;
    private SharedPreferences.Editor prefsEditor;

    private UserManager userManager;
    private Resources appResources;
    /**
     * Stays true until the first resume that finds a stored uid, which then requests user info
     * once and clears it.
     */
    private boolean firstLaunch = true;
    public LinearLayout mainTabs;
    public TelnoTixHomeFragment homeFragment;
    public TelnoTixCategoryFragment2 categoryFragment;
    TelnoTixFoundFragment foundFragment;
    public TelnoTixOrderListFragment orderListFragment;
    public TelnoTixShoppingCartFragment shoppingCartFragment;
    public TelnoTixMineFragment mineFragment;
    public MainTabs tabController;
    /**
     * Fragment now shown in R.id.fragment_container; null until the first switchFragment call,
     * which uses that null to take its first-add branch.
     */
    public Fragment currentFragment;
    private String userId;
    private CartController cartManager;
    /**
     * cartTotal is the sum of goods_number over all cart items, rebuilt on each "cart/list"
     * response; goodsNumber only holds the count of the last item summed.
     */
    public int goodsNumber, cartTotal;
    public  TextView cartBadge;
    /**
     * Set by the "tabone" and "tabtwo" EventBus events and consumed on the next onResume, which
     * selects that tab and clears the flag.
     */
    boolean tabOneSelected=false;
    boolean tabTwoSelected=false;


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // resources must be set before applyLanguage() and startNetworkService() run, because both
        // read strings or configuration from it.
        super.onCreate(savedInstanceState);
        resources = getBaseContext().getResources();
        applyLanguage();

        rootView = LayoutInflater.from(this).inflate(R.layout.main2, null);
        setContentView(rootView);

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarHelper mStatusBarHelper = new StatusBarHelper(this);
            mStatusBarHelper.setStatusBarTintEnabled( true );
            mStatusBarHelper.setNavigationBarTintEnabled( true );

            mStatusBarHelper.setStatusBarTintResource( R.color.translation );
            mStatusBarHelper.setNavigationBarTintResource( R.color.translation );
        }

        // The registration is paired with the unregister in onDestroy; while registered, Attribute
        // events reach onEvent.
        EventBus.getDefault().register(this);
        appResources = getResources();
        // Same "userInfo" file name that onResume passes to PreferenceUtil when it reads the uid.
        userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        prefsEditor = userPrefs.edit();

        // startNetworkService() runs before initViews() so the offline dialog and network service
        // start before the first tab is shown.
        startNetworkService();
        initViews();

        //创建用户控制
        if (userManager == null) {
            // The activity registers as listener, so user-info results come back through
            // onResponse under the "user/info" code.
            userManager = new UserManager(this);
            userManager.addListener(this);
        }

        // 初始化购物车
        if (cartManager == null) {
            // Cart results come back through onResponse under "cart/list", where allGoods is read
            // to fill the badge.
            cartManager = new CartController(this);
            cartManager.addListener(this);
        }

        new ShopApi(this).request();
        checkVersion();
        // Looked up after initViews; onResponse shows, hides and sets this badge from cart
        // results.
        cartBadge= (TextView) findViewById(R.id.goods_num_home);
        fragmentContainer= (FrameLayout) findViewById(R.id.dl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty or missing uid counts as logged out, which decides every branch below.
        userId= PreferenceUtil.getString(this, "userInfo", "uid");
        if(!TextUtils.isEmpty(userId)){
            loggedIn=true;
        }else{
            loggedIn=false;
        }

        if(loggedIn){
            // allGoods is emptied before the new request so the next "cart/list" response starts
            // its count from the fresh data.
            cartManager.allGoods.clear();
            cartManager.requestCart(true,false);
            // The first logged-in resume always fetches user info; later resumes fetch it only
            // when reloginPending is set.
            if (firstLaunch) {
                Logger.logError("===我来到了首页===");
                userManager.requestUserInfo();
                firstLaunch = false;
            } else if (reloginPending) {
                Logger.logInfo("===重新登录===");
                userManager.requestUserInfo();
            }
        }else{
            // In the logged-out case userId is null or empty, and that value is passed to the
            // avatar cache lookup.
            cachedBitmap = AvatarCache.getInstance().getAvatar(userId);
            setLoggedIn(false);
        }
        reloginPending = false;

        MobclickAgent.onResume(this);

        // Tab 1 is checked before tab 2, so if both events arrived while the activity was away,
        // tab 1 is selected and then tab 2, and tab 2 ends up shown.
        if(tabOneSelected){
            tabController.selectTab(1);
            tabOneSelected=false;
        }
        if(tabTwoSelected){
            tabController.selectTab(2);
            tabTwoSelected=false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back never closes the screen directly; each press builds and shows a new confirm
            // dialog, and only its confirm button stops the service and finishes.
            case KeyEvent.KEYCODE_BACK: {
                Resources resources = getResources();
                String title = resources.getString(R.string.main_exit);
                String msg = resources.getString(R.string.main_exit_content);
                exitDialog = new ConfirmDialog(this, title, msg);
                exitDialog.show();
                exitDialog.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });

                exitDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        // Stops the service started in startNetworkService() so it does not outlive
                        // the activity.
                        Intent intent = new Intent(TelnoTixMainActivity.this, TelnoTixNetworkStateService.class);
                        stopService(intent);
                        finish();
                    }
                });
            }
        }
        // Returns true for the back key only; all other keys reach the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logInfo("MAIN2 onActivity_result");

        // Cancelled or failed results are ignored; only request code 1 with RESULT_OK reloads the
        // avatar from the current user's URL and id, passing the handler field to the cache.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 1:
                AvatarCache.getInstance().loadAvatar(application.getUserInfo().getAvatarUrl(), application.getUserInfo().getId(), handler);
                Logger.logInfo("MAIN2 onActivity_result_done");
                break;
        }

    }


    void checkVersion() {
        // The listener is set before checkUpdate so the result has somewhere to go; only result id
        // 1 shows the update dialog, and every other id is ignored.
        VersionUpdater.getInstance().setListener(new VersionUpdater.VersionListener() {
            @Override
            public void onCheckStart() {

            }

            @Override
            public void onCheckResult(int id, TelnoTix_VERSION version) {
                switch (id) {
                    case 1:
                        VersionUpdater.showUpdateDialog(TelnoTixMainActivity.this, version);
                        break;
                    default:
                        break;
                }

            }
        });
        VersionUpdater.getInstance().checkUpdate(this);
    }

    private void initViews() {
        mainTabs = (LinearLayout) findViewById(R.id.main_tabs);
        initTabs();
        // The first switchFragment call always adds homeFragment, whatever it is passed, so
        // homeFragment must exist before tab 1 is selected.
        homeFragment=new TelnoTixHomeFragment();
        tabController.selectTab(1);
    }

    void startNetworkService() {
        startService(new Intent(this, TelnoTixNetworkStateService.class));
        String tip = resources.getString(R.string.main_no_network);
        // When offline, a centered message dialog is shown once at startup; the service started
        // above keeps running either way.
        if(!NetworkUtil.isNetworkAvailable(this)) {
            MessageDialog messageDialog = new MessageDialog(this, "网络君已失联，请检查你的网络设置！");
            messageDialog.setGravity(Gravity.CENTER, 0, 0);
            messageDialog.show();
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces the stored intent so that later getIntent calls return the newest one; no
        // tab or screen change happens here.
        setIntent(intent);
    }



    public void onEvent(Attribute attribute) {

        // "changelanguage" finishes this activity, and "exsit" drops the cached avatars and the
        // bitmap. The "tabone" and "tabtwo" names only set flags that onResume acts on. A null
        // name passes the first two checks and then reaches getName().equals, which throws
        // NullPointerException.
        if ("changelanguage".equals(attribute.getName())) {
            Logger.logInfo("运行");
            finish();
        } else if ("exsit".equals(attribute.getName())) {
            AvatarCache.getInstance().clear();
            cachedBitmap = null;
        } else if (attribute.getName().equals("tabone")) {
            tabOneSelected=true;
        } else if (attribute.getName().equals("tabtwo")) {
            tabTwoSelected=true;
        }

    }

    private void setLoggedIn(boolean loggedIn) {

    }


    private void applyLanguage() {
        Configuration conf = resources.getConfiguration();
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The match ignores case, so a stored "EN" selects English. Any other value, including a
        // missing one, is overwritten with "auto" and the device default locale is used.
        if ("zh".equalsIgnoreCase(defaultPrefs.getString("language", null))) {
            conf.locale = Locale.CHINA;
        } else if ("en".equalsIgnoreCase(defaultPrefs.getString("language", null))) {
            conf.locale = Locale.ENGLISH;
        } else {
            defaultPrefs.edit().putString("language", "auto").commit();
            conf.locale = Locale.getDefault();
        }
        // The change is written to the base context's resources, so it is in force before
        // setContentView inflates the layout in onCreate.
        getBaseContext().getResources().updateConfiguration(conf, null);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onSelected(int state) {
        // State 0 slides the tab bar down by its own height over 300 ms and sets it to GONE only
        // when the slide ends. With a height of 120 px, translationY goes from 0 to 120.
        if (state == 0) {
            Logger.logInfo("底部回收");

            ObjectAnimator animator = ObjectAnimator.ofFloat(mainTabs, "translationY", new float[]{0, mainTabs.getHeight()});
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mainTabs.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else if (state == 1) {
            Logger.logInfo("底部出现");
            ObjectAnimator animator = ObjectAnimator.ofFloat(mainTabs, "translationY", new float[]{mainTabs.getHeight(), 0});
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mainTabs.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }

    }

    public void initTabs() {

        // Tab indices map to fragments as 1 home "one", 2 category "two", 3 found "four", 4 cart
        // "three" and 5 mine "five". Each fragment is created once on first use and reused after
        // that.
        tabController = new MainTabs(this, mainTabs) {
            @Override
            public void onTabChanged(int tabIndex) {
                switch (tabIndex) {
                    case 1:
                        if (homeFragment==null) {
                            homeFragment = new TelnoTixHomeFragment();
                        }
                        switchFragment(homeFragment,"one");
                        break;
                    case 2:
                        if (categoryFragment == null) {
                            categoryFragment = new TelnoTixCategoryFragment2();
                        }
                        switchFragment(categoryFragment,"two");
                        break;
                    case 4:
                        if (shoppingCartFragment == null) {
                            shoppingCartFragment = new TelnoTixShoppingCartFragment();
                        }
                        switchFragment(shoppingCartFragment,"three");

                        // The cart fragment is still switched in first, and the login screen then
                        // opens over it when no uid was read. Before the first onResume, userId is
                        // null, which also counts as empty.
                        if(TextUtils.isEmpty(userId)){
                            Intent intent = new Intent(TelnoTixMainActivity.this, TelnoTixLoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
                        }
                        break;
                    case 3:
                        if (foundFragment == null) {
                            foundFragment = new TelnoTixFoundFragment();
                        }
                        switchFragment(foundFragment,"four");
                        // Same rule as the cart tab: the found fragment is shown and login is
                        // opened when no uid is known.
                        if(TextUtils.isEmpty(userId)){
                            Intent intent = new Intent(TelnoTixMainActivity.this, TelnoTixLoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
                        }
                        break;
                    case 5:
                        if (mineFragment==null) {
                            mineFragment = new TelnoTixMineFragment();
                        }
                        switchFragment(mineFragment,"five");
                        break;
                }

            }
        };
    }

    public void switchFragment(Fragment fragment,String tag){
        // The first call ignores its fragment and tag and adds homeFragment as "one", yet it
        // records the passed fragment as current. Choosing the already current fragment commits
        // nothing.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment == null) {
            transaction.add(R.id.fragment_container,homeFragment,"one").commit();
        } else {
            if (currentFragment != fragment) {
                // Fragments are hidden rather than removed, so their views and state persist. Only
                // a fragment never added before goes in with the given tag, and later visits just
                // show it.
                if (!fragment.isAdded()) {
                    transaction.hide(currentFragment).add(R.id.fragment_container, fragment, tag).commit();
                } else {
                    transaction.hide(currentFragment).show(fragment).commit();
                }
            }
        }
        currentFragment = fragment;
    }


    @Override
    public void onResponse(String code, String command, ApiResult result) {

        // A successful user-info result with a non-empty avatar URL starts an avatar load with a
        // null handler. An unsuccessful result leads only to the setLoggedIn(false) call.
        if (code.equals("user/info")) {
            if (result.getSucceed() == 1) {
                setLoggedIn(true);
                if (!TextUtils.isEmpty(application.getUserInfo().getAvatarUrl())) {
                    AvatarCache.getInstance().loadAvatar(application.getUserInfo().getAvatarUrl(), application.getUserInfo().getId(), null);
                }
            }else{
                setLoggedIn(false);
            }
        } else if(code.equals("address/list")) {

        } else if(code.equals("cart/list")) {
            // Without a user or user id the badge is hidden. Otherwise it shows the total item
            // count, so two cart lines of 2 and 3 give "5", and an empty cart hides it.
            if (application.getUserInfo() == null||TextUtils.isEmpty(application.getUserInfo().getId())){
                cartBadge.setVisibility(View.GONE);
            }else {
                Logger.logError("首页的数据" + cartManager.allGoods.size());
                if (cartManager.allGoods.size() > 0) {
                    cartBadge.setVisibility(View.VISIBLE);
                    cartTotal = 0;
                    for (int i = 0; i < cartManager.allGoods.size(); i++) {
                        goodsNumber = cartManager.allGoods.get(i).getGoods_number();
                        cartTotal = cartTotal + goodsNumber;
                    }
                    cartBadge.setText(cartTotal + "");

                } else {
                    cartBadge.setVisibility(View.GONE);
                }
            }
        }
    }
}
