/*
 * Drives the store home screen: a pull-to-refresh list of sellers with a stack of header rows
 * built from helper views and inflated layouts. onCreateView inflates and caches the root view
 * once, creates four request managers and registers this fragment as their listener. Their
 * callbacks arrive in onResponse, which switches on the API path to fill the headers, the seller
 * list and the cart badge. Tencent location fixes store the city and the nearest point of interest
 * in preferences and request region detail, whose reply triggers refreshLocationView. That refresh
 * also runs on resume, pull-down, visibility change and the home_location event; when a seller
 * name is stored it clears the cached lists and re-requests sellers, home data and cart.
 */
package com.telnotix.hamster.home.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnotix.component.request.SellerListManager;
import com.telnotix.component.request.ShopConfigRequest;
import com.telnotix.component.request.MerchantHomeLoader;
import com.telnotix.component.request.CartController;
import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixCloseShopView;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTwoDotLoadingView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixSearchActivity;
import com.telnotix.hamster.activity.TelnoTixShopDistanceActivity;
import com.telnotix.hamster.fragment.TelnoTixBaseFragment;
import com.telnotix.hamster.home.adapter.TelnoTixCategoryAdapter;
import com.telnotix.hamster.home.adapter.TelnoTixNewGoodsAdapter;
import com.telnotix.hamster.home.adapter.TelnoTixSuggestAdapter;
import com.telnotix.hamster.home.view.EventView;
import com.telnotix.hamster.home.view.BannerView;
import com.telnotix.hamster.home.view.PromoteGoodsView;
import com.telnotix.hamster.home.view.QuickEntryView;
import com.telnotix.hamster.location.TelnoTixSellerListActivity;
import com.telnotix.hamster.location.adapter.TelnoTixSellerListAdapter;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.GeoUtils;
import com.telnotix.util.ScreenUtils;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.Logger;
import com.meltarix.android.lzxmf.TelnoTixPushActivity;
import com.meltarix.android.lzxmf.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页大的fragment
 */
public class TelnoTixHomeFragment extends TelnoTixBaseFragment implements TelnoTixXListView.XListViewListener, HttpResponseListener2, TencentLocationListener {
	/**
	 * Location update interval: 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
	 */
	private static final int DEFAULT_REFRESH_INTERVAL_MS = 30 * 60 * 1000;
	/**
	 * API paths that onResponse compares against its api argument to route each result.
	 */
	private static final String CONFIG_API = "merchant/config";
	private static final String SHOP_REGION_DETAIL_API = "shop/region/detail";
	private static final String HOME_DATA_API = "merchant/home/data";
	private static final String HOME_CATEGORY = "merchant/home/category";
	private static final String CART_LIST = "cart/list";
	private static final String SELLER_LIST = "seller/list";
	@BindView(R.id.xlv_home) TelnoTixXListView xlvHome;
	private TelnoTixSellerListAdapter sellerListAdapter;
	@BindView(R.id.ll_home_location) FrameLayout llHomeLocation;
	@BindView(R.id.iv_home_location) ImageView ivHomeLocation;
	@BindView(R.id.tv_home_location) TextView tvHomeLocation;
	@BindView(R.id.iv_home_search) ImageView ivHomeSearch;
	@BindView(R.id.iv_home_scan) ImageView ivHomeScan;
	@BindView(R.id.iv_home_message) ImageView ivHomeMessage;
	@BindView(R.id.iv_back_top) ImageView ivBackTop;
	@BindView(R.id.twoDotLoadingView) TelnoTixTwoDotLoadingView twoDotLoadingView;
	@BindView(R.id.closeShopView) TelnoTixCloseShopView closeShopView;
	@BindView(R.id.status_bar_fix) View statusBarFix;
	private BannerView bannerView;
	private QuickEntryView shopInfoView;
	private EventView hotSellView;
	private PromoteGoodsView sellerTopView;
	private TelnoTixCategoryAdapter categoryAdapter;
	private MerchantHomeLoader homeDataManager;
	private ShopConfigRequest regionManager;
	private CartController cartManager;
	private SellerListManager sellerListManager;
	/**
	 * True only while the user is dragging the list; onScroll ignores position changes otherwise,
	 * so flings and programmatic jumps don't toggle the back-to-top button.
	 */
	private boolean isScrolling;
	/**
	 * First visible position recorded at the last change; onScroll compares against it to tell the
	 * scroll direction, and resetListScroll sets it back to 0.
	 */
	private int lastFirstVisibleItem;
	private boolean isAtBottom;
	private String cachedText;
	private int goodsNumber;
	private LinearLayout toplineLayout;
	private TextView toplineContent;
	private LinearLayout newGoodsLayout;
	private FrameLayout bannerFrame;
	private LinearLayout categoryRoot;
	private LinearLayout categoryContainer;
	private TelnoTixMyListView categoryListView;
	private RecyclerView newGoodsRecycler;
	private LinearLayout newGoodsRoot;
	private TelnoTixNewGoodsAdapter newGoodsAdapter;

	public TelnoTixHomeFragment() {
	}

	private String city;
	private TencentLocationManager locationManager;
	/**
	 * Set when the home loader is first created. Only a successful response for an open shop
	 * clears it, so until then each onCreateView reloads home data and restarts locating.
	 */
	private boolean isFirstLoad;
	private String latitude;
	private String longitude;

	/**
	 * Lets onLocationChanged run the city and point-of-interest setup once per
	 * startLocationUpdates call; later fixes only update the coordinates and the region.
	 */
	private boolean needCityLocate;
	private TelnoTix_ADDRESS currentAddress;
	private String sellerName;
	private LinearLayout suggestItemLayout;
	/**
	 * Kept across view recreation so the headers and adapters are built only once per fragment
	 * instance.
	 */
	private View rootView;
	/**
	 * Built from the first point of interest of a location fix; its city is filled in when the
	 * region detail request succeeds.
	 */
	private TelnoTix_ADDRESS poiAddress;
	private Unbinder unbinder;
	private String promotionNotifyLeft = "";
	private String promotionNotifyDay = "";
	private TelnoTix_ADDRESS lastAddress;
	/**
	 * Delivery range values from config responses that did not follow a seller switch; the
	 * out-of-range dialog looks only at the third entry.
	 */
	private List<String> deliveryRangeHistory = new ArrayList<>();
	/**
	 * Becomes false for good once the user answers the out-of-range dialog, which stops any
	 * further history entries.
	 */
	private boolean checkDeliveryRange = true;

	/**
	 * 是否从选择门店跳转到首页
	 */
	private boolean isSellerSwitched = false;
	private FrameLayout searchFrame;
	private ImageView shopBannerView;
	private TelnoTixCircleImage shopLogoView;
	private TelnoTixSuggestAdapter suggestAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered on every view creation and unregistered in onDestroyView, which keeps the two
		// calls balanced for onEvent.
		EventBus.getDefault().register(this);

		promotionNotifyLeft = getActivity().getString(R.string.promotion_notify_left);
		promotionNotifyDay = getActivity().getString(R.string.promotion_notify_day);

		// The root view outlives onDestroyView, so later calls only restore the bindings and do
		// not add the headers again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_home, null);
			unbinder = ButterKnife.bind(this, rootView);

			// From Lollipop on, the spacer view's height is set to the status bar height.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				statusBarFix.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
			}

			// Each manager is created only once. initViews must run after them, because the
			// new-goods and seller adapters are built from their lists.
			if (homeDataManager == null) {
				homeDataManager = new MerchantHomeLoader(mainActivity);
				isFirstLoad = true;
			}

			if (cartManager == null) {
				cartManager = new CartController(mainActivity);
				cartManager.requestCart(true, false);
			}

			if (regionManager == null) {
				regionManager = new ShopConfigRequest(mainActivity);
			}
			if (sellerListManager == null) {
				sellerListManager = new SellerListManager(mainActivity);
			}
			initViews();

		} else {
			unbinder = ButterKnife.bind(this, rootView);
		}

		// A reused root view may still be attached to the previous container. A view can have only
		// one parent, so it is detached here before the framework adds it again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		// These listeners are added on every view creation and removed in onDestroyView.
		homeDataManager.addListener(this);
		cartManager.addListener(this);
		regionManager.addListener(this);
		sellerListManager.addListener(this);
		// Runs only until the first successful home data load: it requests the data, shows the
		// stored seller name, hides the store-picker icon in single-store mode and starts
		// locating.
		if (isFirstLoad) {
			// 请求数据
			homeDataManager.loadHomeData(true);

			// 初始显示门店名称
			sellerName = PreferenceUtil.getString(mainActivity, "location", "seller_name");
			if (!TextUtils.isEmpty(sellerName)) {
				tvHomeLocation.setText(sellerName);
			}
            //单商户模式隐藏门店选择
			if ("single".equals(PreferenceUtil.getString(mainActivity,"config","store_mode"))) {
				ivHomeLocation.setVisibility(View.GONE);
			}
			// 启动定位
			needCityLocate = true;
			startLocationUpdates();

		}
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	/**
	 * 初始化界面显示的控件
	 */
	private void initViews() {
		// The call order sets the order of the list headers. All headers are added before
		// initListListeners sets the adapter.
		initFooterView();
		addBannerHeader();
		addTopLineHeader();
		initShopInfoView();
		addNewGoodsHeader();
		initHotSellView();
		initSellerTopView();
		addCategoryHeader();
		addSuggestHeader();
		initListListeners();
	}

	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
		// Fixes with an error are ignored. Every successful fix updates the coordinates and the
		// region manager.
		if (error == TencentLocation.ERROR_OK) {
			// 定位成功
			latitude = "" + tencentLocation.getLatitude();
			longitude = "" + tencentLocation.getLongitude();
			regionManager.updateRegion(tencentLocation.getProvince(), tencentLocation.getCity());

			// Only the first fix after startLocationUpdates saves the coordinates and runs the
			// city setup below; the flag is cleared first so that later fixes skip it.
			if (needCityLocate) {
				needCityLocate = false;
				TelnoTix_LOCATION location = new TelnoTix_LOCATION();
				location.setLatitude(latitude);
				location.setLongitude(longitude);
				PreferenceUtil.putObject(mainActivity, "location", "location", location);

				city = tencentLocation.getCity();
				if (city.endsWith("")) {
					city = city.substring(0, city.length() - 1);
				}
				String cityName = city;
				// The city name is mapped to a code using the goods list. Without that list, or
				// with an empty name, nothing is stored, and the flag above is already cleared.
				if (application.goodsList != null && !TextUtils.isEmpty(cityName)) {
					String code = GeoUtils.findMatchingCode(cityName, application.goodsList);

					String firstCityId = PreferenceUtil.getString(mainActivity, "location", "first_city_id");
					String sellerId = PreferenceUtil.getString(mainActivity, "location", "seller_id");
					// The first city is recorded only once, while city_name and city_id below are
					// overwritten on each setup.
					if (TextUtils.isEmpty(firstCityId)) {
						PreferenceUtil.putString(mainActivity, "location", "first_city_name", cityName);
						PreferenceUtil.putString(mainActivity, "location", "first_city_id", code);
					}

					// If no seller has been chosen yet, the seller list opens so the user can pick
					// one.
					if (TextUtils.isEmpty(sellerId)) {
						// 跳转到门店选择
						Intent setting = new Intent(mainActivity, TelnoTixSellerListActivity.class);
						startActivity(setting);
						mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
					}

					PreferenceUtil.putString(mainActivity, "location", "city_name", cityName);
					PreferenceUtil.putString(mainActivity, "location", "city_id", code);

					// An address is saved and region detail requested only when the fix has at
					// least one point of interest; the SHOP_REGION_DETAIL_API branch then
					// completes the address.
					if (tencentLocation.getPoiList().size() > 0) {
						poiAddress = new TelnoTix_ADDRESS();
						poiAddress.setAddress_name(tencentLocation.getPoiList().get(0).getName());
						poiAddress.setAddress(tencentLocation.getPoiList().get(0).getAddress());
						poiAddress.setCity_name(cityName);

						TelnoTix_LOCATION location1 = new TelnoTix_LOCATION();
						location1.setLatitude("" + tencentLocation.getPoiList().get(0).getLatitude());
						location1.setLongitude("" + tencentLocation.getPoiList().get(0).getLongitude());
						poiAddress.setLocation(location1);

						PreferenceUtil.putObject(mainActivity, "location", "address", poiAddress);
						PreferenceUtil.putObject(mainActivity, "location", "poi_address", poiAddress);

						regionManager.loadRegionDetail(cityName);
					}
				}

			}

		}
	}

	/**
	 * 初始化flipperView
	 */
	private void initFooterView() {
		bannerView = new BannerView(mainActivity);
		bannerView.addHeaderView(xlvHome);
	}

	private void addBannerHeader() {
		LinearLayout bannerHeaderView = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.layout_home_banner, null);
		bannerFrame = ButterKnife.findById(bannerHeaderView, R.id.fl_home_banner);
		shopLogoView = ButterKnife.findById(bannerHeaderView, R.id.civ_shop);
		shopBannerView = ButterKnife.findById(bannerHeaderView, R.id.iv_home_shop_banner);
		searchFrame = ButterKnife.findById(bannerHeaderView, R.id.search_frame_edit);

		ViewGroup.LayoutParams bannerQLp = bannerFrame.getLayoutParams();
		bannerQLp.width = getMinScreenSize();
		// The height is three fifths of the width: a width of 1080 px gives 1080 * 1.0 / 5 * 3 =
		// 648 px.
		bannerQLp.height = (int) (bannerQLp.width * 1.0 / 5 * 3);
		bannerFrame.setLayoutParams(bannerQLp);
		xlvHome.addHeaderView(bannerHeaderView);
		// Tapping the search box plays its slide animation first; the search screen opens when the
		// animation ends.
		searchFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSearchAnimation(v);
			}
		});
	}

	private void initShopInfoView() {
		shopInfoView = new QuickEntryView(mainActivity);
		shopInfoView.addHeaderView(xlvHome);
	}

	/**
	 * 初始化hotSellView
	 */
	private void initHotSellView() {
		hotSellView = new EventView(mainActivity);
		hotSellView.addHeaderView(xlvHome);
	}

	private void addCategoryHeader() {
		categoryRoot = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.home_category, null);
		categoryContainer = ButterKnife.findById(categoryRoot, R.id.ll_category);
		categoryListView = ButterKnife.findById(categoryRoot, R.id.mlv_category);
		xlvHome.addHeaderView(categoryRoot);
	}

	private void addTopLineHeader() {
		LinearLayout topLineHeader = (LinearLayout) LayoutInflater.from(mainActivity)
				.inflate(R.layout.layout_home_topline_new, null);

		toplineLayout = ButterKnife.findById(topLineHeader, R.id.ll_topline_item);
		toplineLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mainActivity, TelnoTixShopDistanceActivity.class);
				startActivity(intent);
				mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

			}
		});

		toplineContent = ButterKnife.findById(topLineHeader, R.id.tv_topline_content);
		xlvHome.addHeaderView(topLineHeader);
	}

	private void initSellerTopView() {
		sellerTopView = new PromoteGoodsView(mainActivity);
		sellerTopView.addHeaderView(xlvHome);
	}

	private void addNewGoodsHeader() {
		newGoodsRoot = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.home_new_goods, null);
		newGoodsLayout = ButterKnife.findById(newGoodsRoot, R.id.ll_new_goods);
		newGoodsRecycler = ButterKnife.findById(newGoodsRoot, R.id.rlv_new_goods);

		LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		newGoodsRecycler.setLayoutManager(layoutManager);

		// Built from the loader's newGoods list and the cart manager. HOME_DATA_API later calls
		// notifyDataSetChanged on this adapter rather than replacing it.
		newGoodsAdapter = new TelnoTixNewGoodsAdapter(mainActivity, homeDataManager.newGoods, cartManager, application);
		newGoodsRecycler.setAdapter(newGoodsAdapter);

		xlvHome.addHeaderView(newGoodsRoot);

	}

	private void addSuggestHeader() {
		if (sellerListAdapter == null) {
			// Created only once, from the seller manager's list. refreshLocationView clears that
			// list and notifies this adapter.
			sellerListAdapter = new TelnoTixSellerListAdapter(mainActivity, sellerListManager.sellers, "home");
		}


		LinearLayout suggestHeaderLayout = (LinearLayout) LayoutInflater.from(mainActivity).inflate(R.layout.home_suggest_new_top, null);
		suggestItemLayout = ButterKnife.findById(suggestHeaderLayout, R.id.ll_home_suggest_item);
		xlvHome.addHeaderView(suggestHeaderLayout);
	}

	private void initListListeners() {
		xlvHome.setAdapter(sellerListAdapter);
		xlvHome.setPullLoadEnable(true, true);
		xlvHome.setPullRefreshEnable(true);
		xlvHome.setXListViewListener(this, 0);
		xlvHome.setRefreshTime();

		sellerListAdapter.setOnItemClickListener(new TelnoTixSellerListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Marks a switch so the next config response skips the delivery-range check, then
				// stores the chosen seller and posts an Attribute event.
				isSellerSwitched = true;
				TelnoTix_SHOPDATA shop = sellerListAdapter.getShop(position);

				PreferenceUtil.putString(mainActivity, "location", "seller_id", shop.getId());
				PreferenceUtil.putString(mainActivity, "location", "seller_name", shop.getSeller_name());

				EventBus.getDefault().post(new Attribute(""));
			}
		});


		xlvHome.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				switch (i) {
					case SCROLL_STATE_FLING:
						isScrolling = false;
						break;

					// On idle, reaching the last row shows the button and reaching the top hides
					// it. The top check runs second, so it wins when the whole list fits on
					// screen.
					case SCROLL_STATE_IDLE:
						isScrolling = false;
						// 回到底部
						if (xlvHome.getLastVisiblePosition() == xlvHome.getCount() - 1) {
							ivBackTop.setVisibility(View.VISIBLE);
							isAtBottom = true;
						}

						// 回到顶部
						if (xlvHome.getFirstVisiblePosition() == 0) {
							ivBackTop.setVisibility(View.GONE);
							isAtBottom = false;
						}

						break;

					case SCROLL_STATE_TOUCH_SCROLL:
						isScrolling = true;
						break;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
				if (!isScrolling) {
					return;
				}
				// During a drag, moving to a later first row shows the button and moving back
				// leaves it as it is; with no change the method returns before updating
				// lastFirstVisibleItem.
				if (firstVisibleItem > lastFirstVisibleItem) {
					// 向下滑动
					ivBackTop.setVisibility(View.VISIBLE);
					isAtBottom = true;
				} else if (firstVisibleItem < lastFirstVisibleItem) {
					// 向上滑动
				} else {
					return;
				}

				lastFirstVisibleItem = firstVisibleItem;
			}
		});
	}

	/**
	 * Jumps to the first row and resets all scroll-tracking state, so the button logic starts
	 * fresh.
	 */
	private void resetListScroll() {
		xlvHome.setSelection(0);
		ivBackTop.setVisibility(View.GONE);
		isAtBottom = false;
		isScrolling = false;
		lastFirstVisibleItem = 0;
	}

	/**
	 * 执行搜索动画
	 */
	private void startSearchAnimation(final View view) {
		// Slides the box vertically from its place to 12 dp below the status bar. Example: with
		// its top at 500 px, 12 dp = 36 px and a 72 px status bar, the end offset is -500 + 36 +
		// 72 = -392 px.
		int screenHeight = ScreenUtils.getScreenHeight(mainActivity);
		int[] local = new int[2];
		view.getLocationOnScreen(local);
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, local[1] * -1
				+ ScreenUtils.dpToPx(mainActivity, 12) + ScreenUtils.getStatusBarHeight(mainActivity));
		animation.setDuration(300);
		// fillAfter holds the box at its end position until onAnimationEnd hides it and clears the
		// animation.
		animation.setFillAfter(true);
		searchFrame.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Intent intent = new Intent();
				intent.setClass(mainActivity, TelnoTixSearchActivity.class);
				// Request code 101 lets onActivityResult show the search box again when the user
				// returns.
				startActivityForResult(intent, 101);
				mainActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				searchFrame.setVisibility(View.GONE);
				searchFrame.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101) {
			if (searchFrame.getVisibility() == View.GONE) {
				searchFrame.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 按钮点击事件
	 */
	@OnClick({R.id.iv_back_top, R.id.ll_home_location, R.id.iv_home_search, R.id.iv_home_message, R.id.iv_home_scan})
	public void onClick(View v) {
		// Handles the five views that the view binder wires to this method.
		switch (v.getId()) {
			case R.id.iv_back_top:
				resetListScroll();
				break;

			case R.id.ll_home_location:
				// The flag is set even in single-store mode, where no picker opens, so the next
				// config response still skips the range check.
				isSellerSwitched = true;
				if (!"single".equals(PreferenceUtil.getString(mainActivity,"config","store_mode"))) {
					Intent intent = new Intent(mainActivity, TelnoTixSellerListActivity.class);
					startActivityForResult(intent, 1);
				}
				break;

			case R.id.iv_home_search:
				Intent searchIntent = new Intent();
				searchIntent.putExtra("flag", "home");
				searchIntent.setClass(mainActivity, TelnoTixSearchActivity.class);
				startActivityForResult(searchIntent, 100);
				break;

			case R.id.iv_home_scan:
				Intent intent2 = new Intent();
				intent2.setClass(mainActivity, TelnoTixMyCaptureActivity.class);
				startActivity(intent2);
				break;

			case R.id.iv_home_message:
				Intent intent3 = new Intent();
				intent3.setClass(mainActivity, TelnoTixPushActivity.class);
				startActivity(intent3);
				mainActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				break;
		}
	}

	@Override
	public void onDestroyView() {
		// Reverses each registration made in onCreateView, then stops location updates and the two
		// helper views.
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		unbinder.unbind();
		locationManager.removeUpdates(this);
		homeDataManager.removeListener(this);
		cartManager.removeListener(this);
		regionManager.removeListener(this);
		sellerListManager.removeListener(this);
		bannerView.onDestroy();
		sellerTopView.onDestroy();
	}

	@Override
	public void onStatusUpdate(String s, int i, String s1) {
	}

	/**
	 * EventBus delivers Attribute posts here by method name. Only home_location shows the loading
	 * indicator, which the SELLER_LIST branch stops, and triggers a refresh.
	 */
	public void onEvent(final Attribute attribute) {
		Logger.logError("===event===" + attribute.getName());

		if ("home_location".equals(attribute.getName())) {
			Logger.logError("===event2===" + attribute.getName());
			/**在这刷新你的数据!!!!!!!**/
			twoDotLoadingView.setVisibility(View.VISIBLE);
			twoDotLoadingView.startAnimator();

			refreshLocationView();
		}
	}

	/**
	 * Does nothing unless a seller name is stored. Otherwise it empties the banner, seller and
	 * cart lists before making new requests, and notifies the adapter at once so the list stays
	 * empty until SELLER_LIST arrives.
	 */
	private void refreshLocationView() {
		sellerName = PreferenceUtil.getString(mainActivity, "location", "seller_name");
		if (!TextUtils.isEmpty(sellerName)) {
			homeDataManager.players.clear();
			sellerListManager.sellers.clear();
			cartManager.allGoods.clear();
			tvHomeLocation.setText(sellerName);

			sellerListManager.refreshSellers(false, "");
			Logger.logError("");
			homeDataManager.loadHomeData(false);
			cartManager.requestCart(true, false);
			sellerListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResponse(String api, String url, ApiResult result) {
		// Each branch reads its data from the managers' fields; result is used only for its
		// success flag.
		switch (api) {
			case HOME_DATA_API:
				if (result.getSucceed() == 1) {
					// The closed flag comes from preferences, not from the response. When the shop
					// is closed, the overlay offers the seller list and isFirstLoad stays true.
					boolean shopClosed = PreferenceUtil.getInt(mainActivity,"shop","shop_close",0) == 1;
					if (shopClosed) {
						closeShopView.setVisibility(View.VISIBLE);
						closeShopView.setOnSuggestClickListener(new TelnoTixCloseShopView.OnSuggestClickListener() {
							@Override
							public void onSuggestClick() {
								Intent intent = new Intent(mainActivity, TelnoTixSellerListActivity.class);
								startActivity(intent);
								mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
							}
						});

					} else {
						closeShopView.setVisibility(View.GONE);
						isFirstLoad = false;
						xlvHome.setPullLoadEnable(true, true);
						bannerView.setData(homeDataManager.players);
						shopInfoView.setData(homeDataManager.mobileMenus);
						hotSellView.setData(homeDataManager.adsenseGroups);
						sellerTopView.setData(homeDataManager.promoteGoods);

						if (homeDataManager.newGoods.size() > 0) {
							newGoodsLayout.setVisibility(View.VISIBLE);
							newGoodsAdapter.notifyDataSetChanged();
						} else {
							newGoodsLayout.setVisibility(View.GONE);
						}

						bannerView.startPlay();
						resetListScroll();

						Logger.logError(""+isSellerSwitched);
						// loadConfig leads to the CONFIG_API branch below.
						homeDataManager.loadConfig();
						Logger.logError("第一次不走这吗");
						homeDataManager.loadSuggestGoodsReset("hot");
					}
				}
				break;

			case CONFIG_API:
				// “本站公告”
				toplineLayout.setVisibility(View.VISIBLE);
				toplineContent.setText(homeDataManager.shopData.getSeller_notice());

				//设置当前定位信息为本店信息
				if ("single".equals(PreferenceUtil.getString(mainActivity,"config","store_mode"))) {
					tvHomeLocation.setText(homeDataManager.shopData.getSeller_name());
				}

				// The static shop banner, with its logo and banner image, is shown only when there
				// are no banner slides.
				if (homeDataManager.players.size() > 0) {
					bannerFrame.setVisibility(View.GONE);
				} else {
					bannerFrame.setVisibility(View.VISIBLE);
					ImageLoaderHelper.getInstance().displayImage2(shopLogoView, homeDataManager.shopData.getSeller_logo());
					ImageLoaderHelper.getInstance().displayImage2(shopBannerView, homeDataManager.shopData.getSeller_banner());
				}
				Logger.logError("你到底是true还是false====="+checkDeliveryRange);
				// Example: with no switch, three config responses whose ranges are in, in and out
				// give a history of size 3 ending in out, so the dialog appears if a seller name
				// is stored; a fourth response makes the size 4, and no further dialog follows.
				if (checkDeliveryRange) {
					Logger.logError(""+isSellerSwitched);
					if (!isSellerSwitched) {
						Logger.logError("在里面还是在外面"+homeDataManager.shopData.getDelivery_range());
						deliveryRangeHistory.add(homeDataManager.shopData.getDelivery_range());
						Logger.logError(""+deliveryRangeHistory.size());
						if (deliveryRangeHistory.size() == 3) {
							if (deliveryRangeHistory.get(2).equals("out")) {
								if (!TextUtils.isEmpty(sellerName)) {
									//弹出对话框
									final ConfirmDialog dialog = new ConfirmDialog(mainActivity, R.string.notips, R.string.shops_out_of_range);
									dialog.show();
									dialog.confirmButton.setText(R.string.look_other_shop);
									dialog.cancelButton.setText(R.string.stay_this_shop);
									// Either button marks a switch and turns off further range
									// checks for this fragment instance.
									dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(mainActivity, TelnoTixSellerListActivity.class);
											startActivity(intent);
											isSellerSwitched = true;
											checkDeliveryRange = false;
											mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
											dialog.dismiss();
										}
									});
									dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											isSellerSwitched = true;
											checkDeliveryRange = false;
											dialog.dismiss();
										}
									});

								}

							}

						}

					}
				}
				// Cleared after every config response, so a seller switch skips exactly one check.
				isSellerSwitched = false;
				break;

			case HOME_CATEGORY:
				// A new category adapter is created on every response that has categories.
				if (homeDataManager.homeCategories.size() > 0) {
					categoryContainer.setVisibility(View.VISIBLE);
					categoryAdapter = new TelnoTixCategoryAdapter(mainActivity, homeDataManager.homeCategories);
					categoryListView.setAdapter(categoryAdapter);
				} else {
					categoryContainer.setVisibility(View.GONE);
				}

				break;

			case SELLER_LIST:
				Log.e("=============", "" + sellerListManager.sellers.size());
				// The refresh and load-more indicators stop whether or not the request succeeded.
				xlvHome.stopRefresh();
				xlvHome.stopLoadMore();
				if (result.getSucceed() == 1) {
					xlvHome.setRefreshTime();

					// A more value of 0 turns off pull-up loading; any other value turns it on.
					if (sellerListManager.pagination.getMore() == 0) {
						xlvHome.setPullLoadEnable(false);
					} else {
						xlvHome.setPullLoadEnable(true);
					}
					Log.e("=============", "" + sellerListManager.sellers.size());
					if (sellerListManager.sellers.size() > 0) {
						Log.e("=============", "" + sellerListManager.sellers.size());
						suggestItemLayout.setVisibility(View.VISIBLE);
					} else {
						suggestItemLayout.setVisibility(View.GONE);
					}
					sellerListAdapter.notifyDataSetChanged();
					twoDotLoadingView.stopAnimator();
					twoDotLoadingView.setVisibility(View.GONE);
				}
				break;

			case SHOP_REGION_DETAIL_API:
				if (result.getSucceed() == 1) {
					// In this class, loadRegionDetail is called only right after poiAddress is set
					// in onLocationChanged.
					poiAddress.setCity(regionManager.cityName);
					PreferenceUtil.putObject(mainActivity, "location", "address", poiAddress);
					PreferenceUtil.putObject(mainActivity, "location", "poi_address", poiAddress);

					refreshLocationView();
				}
				break;

			case CART_LIST:
				// The badge is shown only for a logged-in user with a token. Example: cart lines
				// with goods_number 2 and 3 give cartTotal 5 and badge text 5; cartTotal is reset
				// to 0 first so that repeated responses don't accumulate.
				if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) {
					Logger.logError("===购物车的数量最后的数量===" + cartManager.allGoods.size());
					if (cartManager.allGoods.size() > 0) {
						mainActivity.cartBadge.setVisibility(View.VISIBLE);
						mainActivity.cartTotal = 0;
						for (int i = 0; i < cartManager.allGoods.size(); i++) {
							goodsNumber = cartManager.allGoods.get(i).getGoods_number();
							mainActivity.cartTotal += goodsNumber;
						}
						mainActivity.cartBadge.setText("" + mainActivity.cartTotal);
					} else {
						Logger.logError("");
						mainActivity.cartBadge.setVisibility(View.GONE);
					}
				} else {
					mainActivity.cartBadge.setVisibility(View.GONE);
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshLocationView();
	}

	@Override
	public void onRefresh(int i) {
		refreshLocationView();
	}

	@Override
	public void onLoadMore(int i) {
		// Loads more only when at least 10 sellers are listed; with fewer, a pull-up sends no
		// request.
		if (sellerListManager.sellers.size() >= 10) {
			sellerListManager.loadMoreSellers("");
		}
	}

	public int getListScrollY() {
		// Approximates the vertical offset. For first position 0 or 1 it is -top + position * the
		// current first child's height, e.g. position 1, top -40 and height 300 give 340. Past
		// position 1 it returns the fixed value 2000, and with no children it returns 0.
		int scrollY = 0;
		View c = xlvHome.getChildAt(0); //this is the first visible row
		if (c != null) {
			int firstVisiblePosition = xlvHome.getFirstVisiblePosition();
			int top = c.getTop();
			if (firstVisiblePosition > 1) {
				scrollY = 2000;
			} else {
				scrollY = -top + firstVisiblePosition * c.getHeight();
			}
		}

		return scrollY;
	}


	/**
	 * 获得腾讯地图的定位服务
	 */
	private void startLocationUpdates() {
		// Registers this fragment for fixes every 30 minutes with cached fixes allowed;
		// onDestroyView removes the registration.
		locationManager = TencentLocationManager.getInstance(mainActivity);
		TencentLocationRequest locationRequest = TencentLocationRequest.create();
		locationRequest.setInterval(DEFAULT_REFRESH_INTERVAL_MS);
		locationRequest.setRequestLevel(4);
		locationRequest.setAllowCache(true);

		locationManager.requestLocationUpdates(locationRequest, this);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The refresh runs on every visibility change, whether the fragment is being hidden or
		// shown.
		refreshLocationView();
	}
}
