/*
 * Shows the shop customer's account page: profile header, wallet figures, order-status counters,
 * address and favorite counts, shop contact details, seller card and a help list. onCreateView
 * builds two request objects with this fragment as their listener, wires the views in initViews
 * and asks for shop info. After that, onResume and onHiddenChanged both call refreshUserState. It
 * switches between the logged-out and logged-in layouts and starts the address, user-info and
 * merchant-config requests. Every network result comes back through onResponse, keyed by an action
 * string, and updates the views from state kept on the shared application object. A successful
 * user-info response also starts an avatar download, whose outcome arrives through profileHandler.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.request.AddressApi;
import com.telnotix.component.request.MerchantHomeLoader;
import com.telnotix.component.request.ShopConfigRequest;
import com.telnotix.component.request.UserManager;
import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.location.TelnoTixAddressManageActivity;
import com.telnotix.hamster.activity.TelnoTixCollectActivity;
import com.telnotix.hamster.activity.TelnoTixCustomercenterActivity;
import com.telnotix.hamster.activity.TelnoTixHelpListActivity;
import com.telnotix.hamster.activity.TelnoTixLastBrowseActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMemberActivity;
import com.telnotix.hamster.activity.TelnoTixMyPurseActivity;
import com.telnotix.hamster.activity.TelnoTixOrderListActivity;
import com.telnotix.hamster.activity.TelnoTixRedpapperListActivity;
import com.telnotix.hamster.activity.TelnoTixSettingActivity;
import com.telnotix.hamster.activity.TelnoTixShopDistanceActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.adapter.HelpAdapter;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.AvatarCache;
import com.telnotix.util.Logger;
import com.telnotix.util.NetworkUtil;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Serves as the click listener for the views it binds and as the response listener for the four
 * request objects it creates, so all results meet in onResponse and are told apart only by the
 * action string.
 */
public class TelnoTixMineFragment extends TelnoTixBaseFragment implements View.OnClickListener,
        HttpResponseListener2 {

    private ImageView settingButton; //设置

    /**
     * The four order-status entries; each opens the order list with its own status flag, or the
     * login screen when no user id is present.
     */
    LinearLayout waitPayLayout;
    LinearLayout waitShipLayout;
    LinearLayout waitReceiveLayout;
    LinearLayout finishedLayout;
    /**
     * Shown only in the logged-out layout; a click opens the login screen with request code 100.
     */
    TextView loginText;
    /**
     * These three wallet labels receive the balance, bonus count and integral strings from the
     * user info in refreshOrderCounts, unchanged.
     */
    TextView balanceText;
    TextView redPacketText;
    TextView integralText;

    private LinearLayout helpLayout; //帮助
    private LinearLayout addressLayout; //我的地址
    private LinearLayout bonusLayout; //红包
    private LinearLayout favoriteLayout; //我的收藏
    /**
     * Left empty rather than showing 0 when the address list has no entries.
     */
    private TextView addressNumText; //地址数量
    private TextView favoriteNumText; //收藏数量

    private TextView waitPayNumText;
    private TextView waitShipNumText;
    private TextView waitReceiveNumText;
    private TextView finishedNumText;

    /**
     * Reassigned from the "userInfo" preferences file at the start of each refreshUserState call.
     */
    private SharedPreferences userPrefs;
    private SharedPreferences.Editor prefsEditor;

    private LinearLayout balanceIntegralLayout;


    private TextView officialWebText;//官网


    LinearLayout loggedInLayout;
    LinearLayout loggedOutLayout;

    private LinearLayout officialWebLayout;//官网

    /**
     * The two avatar views are set as a pair; each code path that changes one changes the other to
     * the same bitmap or placeholder.
     */
    TelnoTixCircleImage avatarImage;
    TelnoTixCircleImage drawerAvatarImage;
    private TextView userNameText;
    private TextView userLevelText;
    /**
     * Bitmap last read from AvatarCache for the current user id; set to null on the logged-out
     * path.
     */
    Bitmap avatarBitmap;

    /**
     * Created on the first order-list click and then reused, so switchFragment receives the same
     * instance every time.
     */
    TelnoTixOrderListFragment orderListFragment;


    ScrollView scrollView;
    ImageView waitPayIcon;
    ImageView waitShipIcon;
    ImageView waitReceiveIcon;
    ImageView finishedIcon;
    private ImageView loggedInImage;
    /**
     * Used here only to load the seller logo URL into sellerLogoImage.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Parsed from the user info strings in refreshOrderCounts; zero means the matching label is
     * hidden or cleared.
     */
    int favoriteCount = 0;
    int waitPayCount = 0;
    int waitShipCount = 0;
    int waitReceiveCount = 0;
    int finishedCount = 0;

    /**
     * Shows dataModel.shopInfos through HelpAdapter; rows are redrawn when a "shop/info" response
     * arrives.
     */
    private TelnoTixMyListView listView;
    private HelpAdapter mineListAdapter;

    private LinearLayout topView;
    private FrameLayout frameImageLayout;

    /**
     * Its shopData is read when a "merchant/config" response arrives; loadConfig is called on
     * every refreshUserState.
     */
    private MerchantHomeLoader merchantConfigRequest;

    private TextView sellerNameText;
    private ImageView sellerLogoImage;

    private TextView shopAddressText;
    private LinearLayout detailsLayout;
    private TextView manageModeText;

    /**
     * Seller data copied from merchantConfigRequest.shopData; it fills the logo, name, address and
     * manage-mode label.
     */
    private TelnoTix_SHOPDATA sellerInfo;

    /**
     * Source of both "shop/info" and "user/info" responses; its shopInfos list is the data behind
     * the help list adapter.
     */
    private UserManager dataModel;

    private LinearLayout walletLayout;

    private LinearLayout orderListLayout;

    private LinearLayout redPacketLayout;

    private LinearLayout mobileLayout;
    private TextView mobileText;

    private LinearLayout lastBrowseLayout;

    /**
     * Kept in a field so the anonymous button listeners can dismiss the same dialog that was
     * shown.
     */
    private ConfirmDialog callDialog;

    /**
     * Created only when the application holds no shop config yet; its answer arrives as
     * "shop/config".
     */
    private ShopConfigRequest shopConfigRequest;


    private LinearLayout profileHeadLayout;//顶部头

    /**
     * Created lazily on the first logged-in refresh. Whether it is null decides if addresses are
     * fetched or read from application.addressList.
     */
    private AddressApi addressApi;

    /**
     * The order matters: both request objects register this fragment as listener before any
     * request is sent. dataModel must exist before initViews, because the adapter is built over
     * dataModel.shopInfos.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        // 初始化状态栏（5.0以上系统）
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, the spacer view is sized to the height from getStatusBarHeight,
            // which pushes the content below the status bar area.
            View StatusBarFix = view.findViewById(R.id.status_bar_fix);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            StatusBarFix.setLayoutParams(params);
        }
        // Only created and registered here; its first loadConfig call happens in refreshUserState
        // when the fragment resumes.
        merchantConfigRequest = new MerchantHomeLoader(getActivity());
        merchantConfigRequest.addListener(this);

        dataModel = new UserManager(getActivity());
        dataModel.addListener(this);
        initViews(view);//初始化视图
        // Sent after the adapter is attached. The "shop/info" branch of onResponse only notifies
        // the adapter, so the rows shown come from the list handed over in initViews.
        dataModel.requestShopInfo();//检查店铺信息
        return view;
    }


    //初始化
    void initViews(View view) {
        balanceIntegralLayout = (LinearLayout) view.findViewById(R.id.mine_wallet_balance_integral);
        topView = (LinearLayout) view.findViewById(R.id.minefragment_topview);
        walletLayout = (LinearLayout) view.findViewById(R.id.mine_wallet);
        walletLayout.setOnClickListener(this);
        balanceIntegralLayout.setOnClickListener(this);
        // The header takes the full display width and two fifths of it as height. For a 1080 px
        // wide display the height is 1080 * 2 / 5 = 432 px; the multiplication comes first, so the
        // integer division truncates only once.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topView.getLayoutParams();
        params.height = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 2 / 5;
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        topView.setLayoutParams(params);

        profileHeadLayout = (LinearLayout) view.findViewById(R.id.minefragment_profile_head);
        orderListLayout = (LinearLayout) view.findViewById(R.id.ll_orderList);

        redPacketLayout = (LinearLayout) view.findViewById(R.id.mine_wallet_balance_Red);

        scrollView = (ScrollView) view.findViewById(R.id.mine_scroll);
        loginText = (TextView) view.findViewById(R.id.minefragment_unlogin_login);
        avatarImage = (TelnoTixCircleImage) view.findViewById(R.id.minefragment_profile_image);
        drawerAvatarImage = (TelnoTixCircleImage) view.findViewById(R.id.minefragment_profile_images);


        userNameText = (TextView) view.findViewById(R.id.minefragment_user_name);
        userLevelText = (TextView) view.findViewById(R.id.minefragment_user_level);

        loggedInLayout = (LinearLayout) view.findViewById(R.id.minefragment_logined);
        loggedOutLayout = (LinearLayout) view.findViewById(R.id.minefragment_unlogin);
        frameImageLayout = (FrameLayout) view.findViewById(R.id.minefragment_frame_img);


        settingButton = (ImageView) view.findViewById(R.id.minefragment_setting);

        helpLayout = (LinearLayout) view.findViewById(R.id.minefragment_help);


        addressLayout = (LinearLayout) view.findViewById(R.id.minefragment_address);
        favoriteLayout = (LinearLayout) view.findViewById(R.id.minefragment_favorite);
        addressNumText = (TextView) view.findViewById(R.id.minefragment_address_num);
        favoriteNumText = (TextView) view.findViewById(R.id.minefragment_favorite_num);
        bonusLayout = (LinearLayout) view.findViewById(R.id.minefragment_user_bonus);

        waitPayLayout = (LinearLayout) view.findViewById(R.id.minefragment_orders_waitpay);
        waitShipLayout = (LinearLayout) view.findViewById(R.id.minefragment_orders_waitship);
        waitReceiveLayout = (LinearLayout) view.findViewById(R.id.minefragment_orders_waitrecieve);
        finishedLayout = (LinearLayout) view.findViewById(R.id.minefragment_orders_finished);
        waitPayNumText = (TextView) view.findViewById(R.id.minefragment_orders_waitpay_num);
        waitShipNumText = (TextView) view.findViewById(R.id.minefragment_orders_waitship_num);
        waitReceiveNumText = (TextView) view.findViewById(R.id.minefragment_orders_waitrecieve_num);
        finishedNumText = (TextView) view.findViewById(R.id.minefragment_orders_finished_num);
        waitPayIcon = (ImageView) view.findViewById(R.id.minefragment_orders_waitpay_image);
        waitShipIcon = (ImageView) view.findViewById(R.id.minefragment_orders_waitship_image);
        waitReceiveIcon = (ImageView) view.findViewById(R.id.minefragment_orders_waitrecieve_image);
        finishedIcon = (ImageView) view.findViewById(R.id.minefragment_orders_finished_image);

        mobileLayout = (LinearLayout) view.findViewById(R.id.setting_mobile_layout);
        officialWebLayout = (LinearLayout) view.findViewById(R.id.setting_official_web_layout);
        mobileText = (TextView) view.findViewById(R.id.setting_mobile);
        officialWebText = (TextView) view.findViewById(R.id.setting_official_web);
        loggedInImage = (ImageView) view.findViewById(R.id.ll_image);

        // Each field is written only when its value is non-null, so a missing phone or website
        // leaves the layout's own text in place.
        if (application.getShopConfig() != null) {
            if (application.getShopConfig().getShopPhone() != null) {
                mobileText.setText(application.getShopConfig().getShopPhone());
            }
            if (application.getShopConfig().getShopWebsite() != null) {
                officialWebText.setText(application.getShopConfig().getShopWebsite());
            }
        }

        // With no cached config, a request is made and the same fields are filled later by the
        // "shop/config" branch of onResponse.
        if (application.getShopConfig() == null) {
            shopConfigRequest = new ShopConfigRequest(mainActivity);
            shopConfigRequest.addListener(this);
            shopConfigRequest.requestShopConfig();           //获取配置信息
        }

        // 余额,红包,积分
        balanceText = (TextView) view.findViewById(R.id.mine_wallet_balance);
        redPacketText = (TextView) view.findViewById(R.id.mine_wallet_balances_Red);
        integralText = (TextView) view.findViewById(R.id.mine_wallet_integral);
        sellerLogoImage = (ImageView) view.findViewById(R.id.mine_img);
        sellerNameText = (TextView) view.findViewById(R.id.mine_tex);
        shopAddressText = (TextView) view.findViewById(R.id.mine_text);
        detailsLayout = (LinearLayout) view.findViewById(R.id.mine_details);

        manageModeText = (TextView) view.findViewById(R.id.tv_seller_manage_mode);

        listView = (TelnoTixMyListView) view.findViewById(R.id.mylist_view);
        lastBrowseLayout = (LinearLayout) view.findViewById(R.id.minefragment_lastbrowse);
        lastBrowseLayout.setOnClickListener(this);
        // The adapter receives the dataModel.shopInfos list itself. Its size is logged here,
        // before the "shop/info" response has arrived.
        mineListAdapter = new HelpAdapter(getActivity(), dataModel.shopInfos);
        Log.e("数据列表大小", "" + dataModel.shopInfos);
        listView.setAdapter(mineListAdapter);
        bindClickListeners();

        // The scroll view is put back at the top and kept focusable, while the embedded list is
        // not focusable, so focus stays on the outer scroll view.
        scrollView.smoothScrollTo(0, 0);
        scrollView.setFocusable(true);
        listView.setFocusable(false);
    }




    @SuppressWarnings("deprecation")
    private void refreshUserState() {
        scrollView.smoothScrollTo(0, 0);
        scrollView.setFocusable(true);

        userPrefs = getActivity().getSharedPreferences("userInfo", 0);

        // 未登录
        if (application.getUserInfo() == null || TextUtils.isEmpty(application.getUserInfo().getId())) {
            avatarBitmap = null;
            avatarImage.setImageResource(R.drawable.profile_no_avarta_icon);
            drawerAvatarImage.setImageResource(R.drawable.profile_no_avarta_icon);
            loggedInLayout.setVisibility(View.GONE);
            loggedInImage.setVisibility(View.GONE);
            frameImageLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.VISIBLE);
            profileHeadLayout.setEnabled(false);
            addressNumText.setText("");
            favoriteNumText.setText("");
            waitPayNumText.setText("");
            waitShipNumText.setText("");
            waitReceiveNumText.setText("");
            finishedNumText.setText("");
            waitPayNumText.setVisibility(View.INVISIBLE);
            waitShipNumText.setVisibility(View.INVISIBLE);
            waitReceiveNumText.setVisibility(View.INVISIBLE);
            finishedNumText.setVisibility(View.INVISIBLE);

        } else {
            //已登录
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedInImage.setVisibility(View.VISIBLE);
            frameImageLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.GONE);
            profileHeadLayout.setEnabled(true);
            userNameText.setText(application.getUserInfo().getName());
            userLevelText.setText(application.getUserInfo().getUserLevel());
            // A cached avatar for this user id is shown at once. Otherwise the light placeholder
            // stays until profileHandler reports a finished download.
            avatarBitmap = AvatarCache.getInstance().getAvatar(application.getUserInfo().getId()); //读取头像缓存

            if (avatarBitmap != null) {
                avatarImage.setImageBitmap(avatarBitmap);
                drawerAvatarImage.setImageBitmap(avatarBitmap);
            } else {
                avatarImage.setImageResource(R.drawable.profile_no_avarta_icon_light);
                drawerAvatarImage.setImageResource(R.drawable.profile_no_avarta_icon_light);
            }
            // Only the first logged-in refresh fetches addresses over the network. Later refreshes
            // show the size of application.addressList, for example "3" for three entries and an
            // empty label for none.
            if (addressApi == null) {
                addressApi = new AddressApi(getActivity());
                addressApi.addListener(this);
                addressApi.requestAddressList();
            } else {
                if (application.addressList.size() == 0) {
                    addressNumText.setText("");
                } else {
                    addressNumText.setText(application.addressList.size() + "");
                }
            }

            // Counts from the user info already held are shown first. requestUserInfo then fetches
            // fresh data, and its "user/info" response calls refreshOrderCounts again and starts
            // the avatar download.
            refreshOrderCounts();
            dataModel.requestUserInfo();
        }

        // Runs in both branches, so the seller card is refreshed whether or not a user is logged
        // in.
        merchantConfigRequest.loadConfig();

    }

    /**
     * Sends clicks from these views to onClick. The wallet, balance-integral and last-browse views
     * are bound separately inside initViews.
     */
    private void bindClickListeners() {
        profileHeadLayout.setOnClickListener(this);

        settingButton.setOnClickListener(this);

        helpLayout.setOnClickListener(this);

        addressLayout.setOnClickListener(this);
        bonusLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);

        addressNumText.setOnClickListener(this);
        favoriteNumText.setOnClickListener(this);

        waitPayLayout.setOnClickListener(this);
        waitShipLayout.setOnClickListener(this);
        waitReceiveLayout.setOnClickListener(this);
        finishedLayout.setOnClickListener(this);

        loginText.setOnClickListener(this);

        orderListLayout.setOnClickListener(this);

        redPacketLayout.setOnClickListener(this);

        mobileLayout.setOnClickListener(this);
        officialWebLayout.setOnClickListener(this);
        detailsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Resource strings are read on every click; only the network-problem and empty-phone
        // messages are used below.
        String networkProblemMessage = resources.getString(R.string.goodlist_network_problem);
        String callOrNotMessage = resources.getString(R.string.setting_call_or_not);//拨打商家电话
        String callEmptyMessage = resources.getString(R.string.setting_call_cannot_empty);
        Intent intent;
        // The cast requires this fragment to be hosted by TelnoTixMainActivity; any other host throws
        // ClassCastException on every click. Only the order list case uses it.
        TelnoTixMainActivity context = (TelnoTixMainActivity) getActivity();
        switch (view.getId()) {
            case R.id.mine_wallet:
                intent = new Intent(getActivity(), TelnoTixMyPurseActivity.class);//我的钱包
                startActivity(intent);
                break;

            case R.id.mine_wallet_balance_integral:
                intent = new Intent(getActivity(), TelnoTixMemberActivity.class);//会员、积分
                startActivity(intent);
                break;

            // Swaps the host's visible fragment under the tag "three" instead of starting an
            // activity, which is the reason the cast above is needed.
            case R.id.ll_orderList:
                if (orderListFragment == null) {
                    orderListFragment = new TelnoTixOrderListFragment();
                }
                context.switchFragment(orderListFragment, "three");
                break;

            // Recent browsing needs a logged-in user; otherwise the login screen opens with
            // request code 100.
            case R.id.minefragment_lastbrowse://最近浏览
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    intent = new Intent(getActivity(), TelnoTixLastBrowseActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    intent = new Intent(getActivity(), TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            // Opens the red packet list with no login check, unlike the neighbouring entries.
            case R.id.mine_wallet_balance_Red://红包

                intent = new Intent(getActivity(), TelnoTixRedpapperListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

                break;

            case R.id.mine_details:
                intent = new Intent(getActivity(), TelnoTixShopDistanceActivity.class);
                startActivity(intent);
                break;

            // The bonus page is a web view loaded from the bonus URL in the user info. Without a
            // user, login is started with request code 101 instead of 100.
            case R.id.minefragment_user_bonus:
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    intent = new Intent(mainActivity, TelnoTixWebViewActivity.class);
                    intent.putExtra("url", application.getUserInfo().getBonusUrl());
                    startActivity(intent);
                } else {
                    intent = new Intent(mainActivity, TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 101);
                    mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            // The check reads the text currently shown in mobileText, while the dialog and the
            // dial intent read the phone from application.getShopConfig().
            case R.id.setting_mobile_layout:
                if (org.apache.commons.lang3.StringUtils.isNotEmpty((CharSequence) mobileText.getText().toString())) {
                    callDialog = new ConfirmDialog(mainActivity, "拨打号码", application.getShopConfig().getShopPhone());
                    callDialog.show();
                    // Confirm dismisses the dialog and then starts ACTION_CALL with a "tel:" URI,
                    // which places the call directly; Android allows this only with the CALL_PHONE
                    // permission.
                    callDialog.confirmButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + application.getShopConfig().getShopPhone()));
                            startActivity(intent);
                        }
                    });
                    // Cancel only dismisses the dialog; no call is made.
                    callDialog.cancelButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            callDialog.dismiss();
                        }
                    });
                } else {
                    MessageDialog messageDialog = new MessageDialog(mainActivity, callEmptyMessage);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;

            // The website opens only when the network is available and a shop config is cached. If
            // either is missing, the same network-problem message is shown.
            case R.id.setting_official_web_layout:
                if (NetworkUtil.isNetworkAvailable(mainActivity) && application.getShopConfig() != null) {
                    intent = new Intent(mainActivity, TelnoTixWebViewActivity.class);
                    intent.putExtra("url", application.getShopConfig().getShopWebsite());
                    startActivity(intent);
                } else {
                    MessageDialog messageDialog = new MessageDialog(mainActivity, networkProblemMessage);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;

            case R.id.minefragment_help://帮助中心
                intent = new Intent(getActivity(), TelnoTixHelpListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;

            // Same login launch as the gated entries use, with request code 100.
            case R.id.minefragment_unlogin_login:
                intent = new Intent(getActivity(), TelnoTixLoginActivity.class);
                startActivityForResult(intent, 100);
                getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                break;

            case R.id.minefragment_setting:
                intent = new Intent(getActivity(), TelnoTixSettingActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;

            // Opens the customer center for a logged-in user. The header is disabled on the
            // logged-out path of refreshUserState.
            case R.id.minefragment_profile_head:
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    intent = new Intent(getActivity(), TelnoTixCustomercenterActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    intent = new Intent(getActivity(), TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            // Each of the four order buttons passes a status flag to TelnoTixOrderListActivity:
            // "await_pay", "await_ship", "shipped" for the wait-receive entry, and "finished".
            case R.id.minefragment_orders_waitpay:
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    intent = new Intent(getActivity(), TelnoTixOrderListActivity.class);
                    intent.putExtra("flag", "await_pay");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    intent = new Intent(getActivity(), TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            case R.id.minefragment_orders_waitship:
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    intent = new Intent(getActivity(), TelnoTixOrderListActivity.class);
                    intent.putExtra("flag", "await_ship");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    intent = new Intent(getActivity(), TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            case R.id.minefragment_orders_waitrecieve:
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    intent = new Intent(getActivity(), TelnoTixOrderListActivity.class);
                    intent.putExtra("flag", "shipped");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    intent = new Intent(getActivity(), TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            case R.id.minefragment_orders_finished:
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    intent = new Intent(getActivity(), TelnoTixOrderListActivity.class);
                    intent.putExtra("flag", "finished");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    intent = new Intent(getActivity(), TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            // Favorites and the address manager below follow the same login gate and request code
            // 100.
            case R.id.minefragment_favorite:
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    intent = new Intent(getActivity(), TelnoTixCollectActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    intent = new Intent(getActivity(), TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

            case R.id.minefragment_address:
                if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
                    intent = new Intent(getActivity(), TelnoTixAddressManageActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {
                    intent = new Intent(getActivity(), TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 100);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logInfo("mine fragment_activity_result");
    }




    /*
     * 刷新订单数量
     */
    private void refreshOrderCounts() {
        if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId())) {
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedInImage.setVisibility(View.VISIBLE);
            frameImageLayout.setVisibility(View.GONE);
            loggedOutLayout.setVisibility(View.GONE);
            profileHeadLayout.setEnabled(true);
            userNameText.setText(application.getUserInfo().getName());
            userLevelText.setText(application.getUserInfo().getUserLevel());
            // The wallet strings from the user info are shown exactly as received, with no
            // formatting.
            balanceText.setText(application.getUserInfo().getBalance());
            redPacketText.setText(application.getUserInfo().getBonusCount());
            integralText.setText(application.getUserInfo().getIntegral());


            // Conversion stops at the first bad value: a null or non-numeric string throws, and
            // that counter and all later ones keep their previous values. For example, favorite
            // "5" with wait-pay "" sets favoriteCount to 5 and leaves the four order counters as
            // they were (0 on the first run).
            try {
                favoriteCount = Integer.valueOf(application.getUserInfo().getFavoriteCount());
                waitPayCount = Integer.valueOf(application.getUserInfo().getOrderCounts().getWaitPay());
                waitShipCount = Integer.valueOf(application.getUserInfo().getOrderCounts().getWaitShip());
                waitReceiveCount = Integer.valueOf(application.getUserInfo().getOrderCounts().getWaitReceive());
                finishedCount = Integer.valueOf(application.getUserInfo().getOrderCounts().getFinished());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A zero count clears the label. Any other count shows the original string from the
            // user info, not the parsed number.
            if (favoriteCount == 0) {
                favoriteNumText.setText("");
            } else {
                favoriteNumText.setText(application.getUserInfo().getFavoriteCount());
            }

            // Order counters are also made invisible at zero, so no empty badge remains; for
            // example, wait-pay "3" gives a visible label reading "3".
            if (waitPayCount == 0) {
                waitPayNumText.setVisibility(View.INVISIBLE);
                waitPayNumText.setText("");
            } else {
                waitPayNumText.setText(application.getUserInfo().getOrderCounts().getWaitPay());
                waitPayNumText.setVisibility(View.VISIBLE);
            }

            if (waitShipCount == 0) {
                waitShipNumText.setText("");
                waitShipNumText.setVisibility(View.INVISIBLE);
            } else {
                waitShipNumText.setText(application.getUserInfo().getOrderCounts().getWaitShip());
                waitShipNumText.setVisibility(View.VISIBLE);
            }

            if (waitReceiveCount == 0) {
                waitReceiveNumText.setText("");
                waitReceiveNumText.setVisibility(View.INVISIBLE);
            } else {
                waitReceiveNumText.setText(application.getUserInfo().getOrderCounts().getWaitReceive());
                waitReceiveNumText.setVisibility(View.VISIBLE);
            }

            if (finishedCount == 0) {
                finishedNumText.setText("");
                finishedNumText.setVisibility(View.INVISIBLE);
            } else {
                finishedNumText.setText(application.getUserInfo().getOrderCounts().getFinished());
                finishedNumText.setVisibility(View.VISIBLE);
            }

        } else {
            favoriteNumText.setText("");
            waitPayNumText.setText("");
            waitShipNumText.setText("");
            waitReceiveNumText.setText("");
            finishedNumText.setText("");
            waitPayNumText.setVisibility(View.INVISIBLE);
            waitShipNumText.setVisibility(View.INVISIBLE);
            waitReceiveNumText.setVisibility(View.INVISIBLE);
            finishedNumText.setVisibility(View.INVISIBLE);
            waitPayIcon.setImageResource(R.drawable.mine_waitpay_unlogin);
            waitShipIcon.setImageResource(R.drawable.mine_waitship_unlogin);
            waitReceiveIcon.setImageResource(R.drawable.mine_waitrecieve_unlogin);
            finishedIcon.setImageResource(R.drawable.mine_finished_unlogin);
        }
    }




    @Override
    public void onResume() {
        super.onResume();

        refreshUserState();
    }

    /**
     * Receives the avatar download result from AvatarCache.loadAvatar. Built with the no-argument
     * constructor, so messages run on the looper of the thread that constructs the fragment.
     */
    private Handler profileHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Acts only when obj equals "down_profile_succeed". what 1 means the cache should now
            // hold the image and what -1 means the download failed, which is only logged.
            if (msg.obj.equals("down_profile_succeed")) {
                if (msg.what == 1) {
                    // The bitmap is read again from the cache by the current user id, not taken
                    // from the message itself.
                    avatarBitmap = AvatarCache.getInstance().getAvatar(application.getUserInfo().getId());
                    if (null != avatarBitmap) {
                        avatarImage.setImageBitmap(avatarBitmap);
                        drawerAvatarImage.setImageBitmap(avatarBitmap);
                    } else {
                        avatarImage.setImageResource(R.drawable.profile_no_avarta_icon_light);
                        drawerAvatarImage.setImageResource(R.drawable.profile_no_avarta_icon_light);
                    }
                } else if (msg.what == -1) {
                    Logger.logInfo("下载失败");
                }
            }

        }
    };

    @Override
    public void onResponse(String action, String tag, ApiResult data) {

        // On success, starts the avatar download from the user's avatar URL, keyed by user id,
        // with profileHandler receiving the outcome, then redraws the counts from the refreshed
        // user info.
        if (action.equals("user/info")) {
            if (data.getSucceed() == 1) {
                AvatarCache.getInstance().loadAvatar(application.getUserInfo().getAvatarUrl(), application.getUserInfo().getId(), profileHandler);
                refreshOrderCounts();
            }
        } else if (action.equals("address/list")) {
            if (application.addressList.size() > 0) {
                addressNumText.setText(application.addressList.size() + "");
            } else {
                addressNumText.setText("");
            }
        } else if (action.equals("shop/config")) {
            if (data.getSucceed() == 1) {
                if (application.getShopConfig() != null) {
                    if (application.getShopConfig().getShopPhone() != null) {
                        mobileText.setText(application.getShopConfig().getShopPhone());
                    }
                    if (application.getShopConfig().getShopWebsite() != null && !application.getShopConfig().getShopWebsite().equals("null")) {
                        officialWebText.setText(application.getShopConfig().getShopWebsite());
                    }
                }
            }
        } else if (action.equals("merchant/config")) {
            sellerInfo = merchantConfigRequest.shopData;
            imageLoader.displayImage(sellerInfo.getSeller_logo(), sellerLogoImage);
            sellerNameText.setText(sellerInfo.getSeller_name());
            shopAddressText.setText(sellerInfo.getShop_address());
            if (sellerInfo.getManage_mode().equals("self")) {
                manageModeText.setVisibility(View.VISIBLE);
            } else {
                manageModeText.setVisibility(View.GONE);
            }
        } else if (action.equals("shop/info")) {
            mineListAdapter.notifyDataSetChanged();
            Log.e("mineHelpListAdapter列表", mineListAdapter.getCount() + "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshUserState();
    }

}
