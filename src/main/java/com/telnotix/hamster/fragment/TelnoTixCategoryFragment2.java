/*
 * Shows one shop's goods, filtered by category and price order, with the shop's header, a call
 * button and a cart badge. Four loaders (shop info, category tree, goods pages, cart) all report
 * to onResponse, which dispatches on the request url. The category response builds the top
 * category list, picks the starting category from a stored "seller_id" or the first entry, and
 * requests the first goods page. Goods responses create or refresh the list adapter, and cart
 * responses recompute the badge. The two dropdown panels are filled by loadSubList, and each tap
 * rewrites the one shared filter and reloads page one.
 */
package com.telnotix.hamster.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.request.GoodsListManager;
import com.telnotix.component.request.MerchantHomeLoader;
import com.telnotix.component.request.CartController;
import com.telnotix.component.request.GoodsFilterApi;
import com.telnotix.component.view.TelnoTixCloseShopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.TelnoTixSearchActivity;
import com.telnotix.hamster.adapter.TelnoTixCategoryAdapter;
import com.telnotix.hamster.adapter.CategoryAdapter;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.location.TelnoTixSellerListActivity;
import com.telnotix.hamster.location.adapter.TelnoTixSellerListAdapter;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.Category;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.adapter.ItemAdapter;
import com.telnotix.util.adapter.NXHooldeView;
import com.telnotix.util.adapter.ViewHolder;
import com.telnotix.util.SharedPrefs;
import com.telnotix.util.animshopbutton.AnimShopButton;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.Logger;
import com.telnotix.util.event.Attribute;
import com.meltarix.android.lzxmf.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TelnoTixCategoryFragment2 extends TelnoTixBaseFragment implements View.OnClickListener, TelnoTixXListView.XListViewListener, HttpResponseListener2 {

	private View rootView;
	private TelnoTixXListView listView;
	private TextView titleText;
	private ImageView categoryIconOne, categoryIconTwo;
	private RelativeLayout phoneLayout;
	private TelnoTixCloseShopView closeShopView;
	private LinearLayout goodsListLayout;
	private LinearLayout twoLayout;// 全部分类
	private LinearLayout twoLayoutRight;// 综合排序
	private TextView allClassifyText, colligateSortText;
	private LinearLayout closeShopShown;

	ItemAdapter oneListAdapter;
	ItemAdapter twoListAdapter;
	ItemAdapter rightListAdapter;
	/**
	 * Index into categoryModel.categories of the highlighted top category; it is set from a stored
	 * seller_id match, from a tap, or back to 0 on reload.
	 */
	int selectedCategoryIndex;
	/**
	 * Highlighted row of whichever dropdown twoListAdapter currently shows; both panels share it,
	 * and a top category tap resets it to 0.
	 */
	int twoListSelected = 0;
	int rightListSelected = 0;
	int unusedIndex = 0;
	@BindView(R.id.rv_oneList)
	RecyclerView rv_oneList;
	@BindView(R.id.rv_twoList)
	RecyclerView rv_twoList;
	@BindView(R.id.rv_twoList_right)
	RecyclerView rv_twoList_right;

	private String sellerName;
	private String sellerId;

	@BindView(R.id.iv_shopBG)
	ImageView iv_shopBG;
	@BindView(R.id.iv_shopLogo)
	ImageView iv_shopLogo;
	@BindView(R.id.tv_shopName)
	TextView tv_shopName;
	@BindView(R.id.tv_shopTime)
	TextView tv_shopTime;
	@BindView(R.id.tv_shopMessage)
	TextView tv_shopMessage;
	@BindView(R.id.tv_shopPhone)
	TextView tv_shopPhone;

	/**
	 * Children of the category last passed to loadSubList with flag "1".
	 */
	private ArrayList<Category> categoryItems = new ArrayList<>();

	private Button[] tabButtons;
	private TelnoTixCategoryAdapter categoryAdapter;

	private TelnoTix_SHOPDATA shopData;

	private LinearLayout headerLayout;

	// Used to determine direction of scrolling
	private int lastScrollY;
	/**
	 * True only while the finger drags the list, so onScroll records lastScrollY only then.
	 */
	private boolean isScrolling;

	/**
	 * Mirrors whether the closed-shop overlay is visible, as set by updateCloseShop.
	 */
	private boolean closeShopShownFlag;
	private ConfirmDialog callDialog;
	private CategoryAdapter shopAdapter;
	protected Animation animation;

	private int pageIndex;

	private GoodsFilterApi categoryModel;
	private GoodsListManager goodsListModel;
	private CartController cartModel;

	/**
	 * One filter reused by every reload; category, keywords and sort fields stay until
	 * overwritten, so a price sort chosen earlier still applies after a new category is tapped.
	 */
	private TelnoTix_FILTER filter;

	/**
	 * "1" means the sub-category panel and "2" the sort panel; the last header tap sets it, and
	 * loadSubList branches on it.
	 */
	private String sortFlag = "1";
	// 默认全部分类
	private int oneListSelected = 0;
	private int goodsNumber;

	/**
	 * Created anew on every initModels call; its shopData backs the header labels and the call
	 * dialog.
	 */
	MerchantHomeLoader shopModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_category2, null);

		// From Lollipop on, the placeholder view is sized to the status bar height so the content
		// starts below the bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			View statusBarView = rootView.findViewById(R.id.status_bar_fix);
			statusBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
		}

		// Binding must come before findViews, which sets layout managers on the bound
		// RecyclerViews.
		ButterKnife.bind(this, rootView);
		findViews(rootView);

		// Registers for onEvent(Attribute). Unregistered in onDestroyView.
		EventBus.getDefault().register(this);

		// Loaders start only after the views exist, because their responses write straight into
		// those views.
		initModels();

		return rootView;
	}

	/**
	 * Each loader is created only when null. After resetState that means the category and cart
	 * loaders come back while goodsListModel and filter survive; shopModel is rebuilt every time.
	 * The fragment registers as listener on each one, so all results arrive in onResponse. No
	 * goods request is sent here: the category response issues the first one.
	 */
	private void initModels() {
		// 商家信息
		shopModel = new MerchantHomeLoader(getContext());
		shopModel.addListener(this);
		shopModel.loadConfig();
		// 分类
		if (categoryModel == null) {
			categoryModel = new GoodsFilterApi(getActivity());
			categoryModel.addListener(this);
			categoryModel.requestGoodsCategories();
		}
		// 商品列表
		if (goodsListModel == null) {
			// The filter is created with the goods list manager, so the two live and reset
			// together.
			filter = new TelnoTix_FILTER();
			goodsListModel = new GoodsListManager(getActivity());
			goodsListModel.addListener(this);
		}
		// 购物车
		if (cartModel == null) {
			cartModel = new CartController(getActivity());
			cartModel.addListener(this);
			cartModel.requestCart(false, false);
		}
	}

	private void findViews(View rootView) {
		titleText = (TextView) rootView.findViewById(R.id.fragment_category_title);
		categoryIconOne = (ImageView) rootView.findViewById(R.id.iv_category_icon_one);
		categoryIconTwo = (ImageView) rootView.findViewById(R.id.iv_category_icon_two);

		listView = (TelnoTixXListView) rootView.findViewById(R.id.xlv_homes);

		headerLayout = (LinearLayout) rootView.findViewById(R.id.ll_category_header);

		goodsListLayout = (LinearLayout) rootView.findViewById(R.id.ll_goodlist_all);

		closeShopView = (TelnoTixCloseShopView) rootView.findViewById(R.id.closeShopView);

		closeShopShown = (LinearLayout) rootView.findViewById(R.id.fragment_category_searchlayout);
		phoneLayout = (RelativeLayout) rootView.findViewById(R.id.rl_category_phone);
		// The search bar and the phone row both go to this fragment's onClick, which switches on
		// the view id.
		closeShopShown.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

		// Both arrows start pointing down, matching the closed panels.
		categoryIconOne.setImageResource(R.drawable.catetory_down);
		categoryIconTwo.setImageResource(R.drawable.catetory_down);

		// 为两个文本添加点击事件
		allClassifyText = (TextView) rootView.findViewById(R.id.allClassify);
		colligateSortText = (TextView) rootView.findViewById(R.id.colligateSort);
		allClassifyText.setOnClickListener(this);
		colligateSortText.setOnClickListener(this);
		twoLayout = (LinearLayout) rootView.findViewById(R.id.twoLL);
		twoLayoutRight = (LinearLayout) rootView.findViewById(R.id.twoLL_right);
		twoLayout.setOnClickListener(this);

		// Top categories are stacked one per row, and both dropdowns use three-column grids.
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_oneList.setLayoutManager(layoutManager);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
		rv_twoList.setLayoutManager(gridLayoutManager);

		GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 3);
		rv_twoList_right.setLayoutManager(gridLayoutManager2);
	}

	/**
	 * Runs each time a response creates categoryAdapter.
	 */
	private void bindListeners() {
		// Load-more and refresh are enabled, and their callbacks arrive in onRefresh and
		// onLoadMore with id 0.
		listView.setAdapter(categoryAdapter);
		listView.setPullLoadEnable(true, true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this, 0);
		listView.setRefreshTime();

		// Only clicks on the row view rl_category_list open the detail screen. The click position
		// indexes goodsListModel.goodsList, the list the adapter was built on, and that goods id
		// is passed as a string extra.
		categoryAdapter.setItemClickListener(new TelnoTixSellerListAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				switch (view.getId()) {
				case R.id.rl_category_list:
					Intent intent1 = new Intent();
					intent1.setClass(getActivity(), TelnoTixGoodsDetailActivity.class);
					intent1.putExtra("goods_id", "" + goodsListModel.goodsList.get(position).getId());
					startActivity(intent1);
					getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					break;
				}
			}
		});

		// Dragging hides the header and shows the shop name as the title. Coming to rest with the
		// first item visible restores the header and the "全部分类" title.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
				switch (i) {
				// Pull-to-load is turned off whenever the last response reported no more pages.
				case SCROLL_STATE_IDLE:
					isScrolling = false;
					if (goodsListModel.pagination.getMore() == 0) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}

					if (listView.getLastVisiblePosition() == listView.getCount() - 1) {

					}

					// A fling that ends partway down the list leaves the header hidden, because
					// this check needs the first row on screen.
					if (listView.getFirstVisiblePosition() == 0) {
						headerLayout.setVisibility(View.VISIBLE);
						titleText.setText("全部分类");
					}

					break;
				case SCROLL_STATE_TOUCH_SCROLL:
					isScrolling = true;
					headerLayout.setVisibility(View.GONE);
					// shopData stays null until merchant/config answers, and until then the title
					// keeps its current text.
					if (shopData != null) {
						titleText.setText(shopData.getSeller_name());
					}
					break;
				case SCROLL_STATE_FLING:
					isScrolling = false;
					break;

				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {
				if (isScrolling) {
					if (i > lastScrollY) {// 偏移量向上滑动
					} else if (i < lastScrollY) {// 偏移量向下滑动
					}
					lastScrollY = i;
				}
			}
		});
	}

	/**
	 * Reads the stored int "shop_close" from the "shop" preferences, defaulting to 0. A value of 1
	 * shows the closed-shop overlay, whose button opens the seller list, and any other value hides
	 * it. The null check covers calls made before the view has been created.
	 */
	public void updateCloseShop() {
		if (closeShopView != null) {
			int shopCloseDefaultValue = PreferenceUtil.getInt(mainActivity, "shop", "shop_close", 0);
			if (shopCloseDefaultValue == 1) {
				closeShopView.setVisibility(View.VISIBLE);
				closeShopShownFlag = true;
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
				closeShopShownFlag = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		String noNetWork = resources.getString(R.string.goodlist_network_problem);
		String call = resources.getString(R.string.setting_call_or_not);
		String noCall = resources.getString(R.string.setting_call_cannot_empty);
		// Dispatches on the clicked view's id; views without a case here do nothing.
		switch (v.getId()) {

		case R.id.fragment_category_searchlayout:

			// Search opens with request code 100 and a fresh filter's string, not the current one.
			Intent intentSearch = new Intent(getActivity(), TelnoTixSearchActivity.class);
			intentSearch.putExtra("flag", "category");
			intentSearch.putExtra("filter", new TelnoTix_FILTER().toString());
			startActivityForResult(intentSearch, 100);
			getActivity().overridePendingTransition(R.anim.animation_2, R.anim.animation_1);
			break;

		case R.id.rl_category_phone:
			// The check goes by the phone label's text, which merchant/config fills. An empty
			// label, either before that response or when the shop has no number, shows the "cannot
			// be empty" message instead.
			if (org.apache.commons.lang3.StringUtils.isNotEmpty((CharSequence) tv_shopPhone.getText().toString())) {
				callDialog = new ConfirmDialog(mainActivity, "拨打号码", shopModel.shopData.getTelephone());
				callDialog.show();
				callDialog.confirmButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 进行拨号
						callDialog.dismiss();
						// ACTION_CALL places the call directly rather than opening the dialer,
						// which requires the CALL_PHONE permission.
						Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + shopModel.shopData.getTelephone()));
						// 启动
						startActivity(phoneIntent);
					}
				});
				callDialog.cancelButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callDialog.dismiss();
					}
				});
			} else {
				MessageDialog confirmDialog = new MessageDialog(mainActivity, noCall);
				confirmDialog.setGravity(Gravity.CENTER, 0, 0);
				confirmDialog.show();
			}

			break;

		// 全部分类点击事件
		case R.id.allClassify:
			// The other panel is closed first, so at most one dropdown is open. The sub-category
			// panel then toggles, and each time it opens its list is rebuilt for oneListSelected.
			sortFlag = "1";
			twoLayoutRight.setVisibility(View.GONE);
			categoryIconTwo.setImageResource(R.drawable.catetory_down);
			colligateSortText.setTextColor(getResources().getColor(R.color.text_color_share));
			if (twoLayout.getVisibility() == View.VISIBLE) {
				twoLayout.setVisibility(View.GONE);
				categoryIconOne.setImageResource(R.drawable.catetory_down);
				allClassifyText.setTextColor(getResources().getColor(R.color.text_color_share));
			} else {
				twoLayout.setVisibility(View.VISIBLE);

				loadSubList(oneListSelected, sortFlag);
				allClassifyText.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
				categoryIconOne.setImageResource(R.drawable.category_up);
			}
			break;
		// 综合排序
		case R.id.colligateSort:
			// Mirrors the case above for the sort panel, with sortFlag "2" so loadSubList builds
			// the three sort rows.
			sortFlag = "2";
			twoLayout.setVisibility(View.GONE);
			categoryIconOne.setImageResource(R.drawable.catetory_down);
			allClassifyText.setTextColor(getResources().getColor(R.color.text_color_share));
			if (twoLayoutRight.getVisibility() == View.VISIBLE) {
				twoLayoutRight.setVisibility(View.GONE);
				categoryIconTwo.setImageResource(R.drawable.catetory_down);
				colligateSortText.setTextColor(getResources().getColor(R.color.text_color_share));
			} else {
				twoLayoutRight.setVisibility(View.VISIBLE);

				loadSubList(oneListSelected, sortFlag);

				colligateSortText.setTextColor(getResources().getColor(R.color.public_theme_color_normal));
				categoryIconTwo.setImageResource(R.drawable.category_up);
			}
			break;
		}
	}

	@Override
	public void onResponse(String url, String string, ApiResult result) {
		sellerId = SharedPrefs.getString2("seller_id");
		Logger.logError("请求url=======》》》" + url);
		switch (url) {
		case "merchant/config":
			// 加载商家信息
			shopData = shopModel.shopData;

			ImageLoaderHelper.getInstance().displayImage2(iv_shopLogo, shopData.getSeller_logo());
			tv_shopName.setText(shopData.getSeller_name());
			tv_shopTime.setText(shopData.getLabel_trade_time());
			tv_shopPhone.setText(shopData.getTelephone());

			break;

		case "merchant/goods/category":

			// Lists are built only when succeed is 1; a failed response leaves the previous lists
			// in place.
			if (result.getSucceed() == 1) {

				// *************一级列表***************

				if (oneListAdapter == null) {

					// Built on the first category response and again after resetState. Later
					// responses refresh it, and the click listener is set again each time.
					oneListAdapter = new ItemAdapter<Category>(getActivity(), categoryModel.categories, R.layout.search_item) {
						@Override
						public void bindItem(ViewHolder holder, Category item, int position, boolean isSelected) {

							holder.setText5(R.id.search_tv, item.getName());

							// Every bind rescans all categories for one whose id equals the stored
							// seller_id. For example, with ids 5, 8 and 12 and a stored "8", index
							// 1 is highlighted. Once the stored value is cleared, nothing matches
							// and the last assigned index stays.
							for (int i = 0; i < categoryModel.categories.size(); i++) {

								// 当前选中的item

								String sellerId = SharedPrefs.getString2("seller_id");
								Logger.logError("===当前的seller_id===" + sellerId);
								if (String.valueOf(categoryModel.categories.get(i).getId()).equals(sellerId)) {

									selectedCategoryIndex = i;
								}
							}
							Logger.logError("===当前的position===" + selectedCategoryIndex);

							if (holder.getPosition() == selectedCategoryIndex) {
								holder.setTextColor2(R.id.search_tv, getResources().getColor(R.color.white));
								holder.setBackgroundRes(R.id.search_tv, R.drawable.pad_corners_red_20);
							} else {
								holder.setTextColor2(R.id.search_tv, getResources().getColor(R.color.gray));
								holder.setBackgroundRes(R.id.search_tv, R.drawable.transparent);
							}

						}
					};
				} else {
					oneListAdapter.notifyDataSetChanged();
				}

				// The adapter is attached again on every response, even when the existing one is
				// reused.
				rv_oneList.setAdapter(oneListAdapter);

				// A tap highlights the category, resets the sub-list choice to its "全部分类" row,
				// sets the filter's category id, clears the keywords and reloads page one. Both
				// panels close, and the sort fields are left as they were.
				oneListAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(RecyclerView parent, View view, int position) {

						twoLayout.setVisibility(View.GONE);
						selectedCategoryIndex = position;

						twoListSelected = 0;
						oneListAdapter.notifyDataSetChanged();

						oneListSelected = position;

						filter.setCategory_id("" + categoryModel.categories.get(position).getId());
						filter.setKeywords("");
						goodsListModel.loadFirstPage(filter, true);

						twoLayout.setVisibility(View.GONE);
						categoryIconOne.setImageResource(R.drawable.catetory_down);
						allClassifyText.setTextColor(getResources().getColor(R.color.text_color_share));

						twoLayoutRight.setVisibility(View.GONE);
						categoryIconTwo.setImageResource(R.drawable.catetory_down);
						colligateSortText.setTextColor(getResources().getColor(R.color.text_color_share));

					}
				});

				// *************二级列表***************

				if (categoryModel.categories.isEmpty()) {
					// With no categories the break leaves the switch, so no goods request is sent.
					break;
				}

				String flagSellerId = SharedPrefs.getString2("seller_id");
				Logger.logError("===分类的id===" + flagSellerId);

				// With no stored id, the first category and its goods load. Otherwise the index of
				// the matching id is used. If nothing matches, the list uses the earlier index
				// while the filter still takes the stored id.
				if (flagSellerId.equals("")) {

					// sortFlag decides which panel this fills, so after a sort tap it rebuilds the
					// sort rows instead of category 0's children.
					loadSubList(0, sortFlag);

					// 商品列表
					filter.setCategory_id("" + categoryModel.categories.get(0).getId());
					filter.setKeywords("");
					goodsListModel.loadFirstPage(filter, false);
				} else {

					for (int i = 0; i < categoryModel.categories.size(); i++) {
						if (String.valueOf(categoryModel.categories.get(i).getId()).equals(flagSellerId)) {
							selectedCategoryIndex = i;
							oneListSelected = i;
						}
					}

					loadSubList(selectedCategoryIndex, sortFlag);

					// 商品列表
					filter.setCategory_id(flagSellerId);
					filter.setKeywords("");
					goodsListModel.loadFirstPage(filter, false);

					// The stored id is used once; clearing it sends later category responses to
					// the first-category branch.
					SharedPrefs.saveString("seller_id", "");
				}
			}

			break;
		case "merchant/goods/list":

			// 加载商品列表
			initCategoryAdapter(0);
			listView.stopRefresh();
			listView.stopLoadMore();
			break;

		// 当前是否有商品结算
		case "cart/checked":

			// Only a failure is shown, using the server's error text.
			if (result.getSucceed() == 1) {

			} else {
				MessageDialog dialog1 = new MessageDialog(getActivity(), result.getErrorDesc());

				dialog1.show();
			}

			break;

		// 查询购物车里的商品有没有
		case "cart/list":

			// 购物车的数量
			if (cartModel.allGoods.size() > 0) {
				mainActivity.cartBadge.setVisibility(View.VISIBLE);

				// Zeroed before summing, so repeated responses recount the total instead of adding
				// to it.
				mainActivity.cartTotal = 0;
				for (int i = 0; i < cartModel.allGoods.size(); i++) {
					goodsNumber = cartModel.allGoods.get(i).getGoods_number();
					mainActivity.cartTotal += goodsNumber;
				}
				Logger.logError("===购物车的数量===" + mainActivity.cartTotal);
				mainActivity.cartBadge.setText("" + mainActivity.cartTotal);

				// Redraws the goods list, since the adapter was given cartModel.
				initCategoryAdapter(0);

			} else {
				Logger.logError("第二个碎片========================================");
				mainActivity.cartBadge.setVisibility(View.GONE);
			}
			break;
		}

	}

	/**
	 * 全部分类
	 * 综合排序
	 */
	private void loadSubList(final int iFlag, String flag) {

		// iFlag indexes categoryModel.categories. Flag "1" fills rv_twoList with that category's
		// children, and flag "2" fills rv_twoList_right with three fixed sort rows. Both branches
		// assign twoListAdapter, so it refers to whichever panel was built last.
		Logger.logError("点击之后不同的flag========="+flag);

		if (flag.equals("1")) {

			List<Category> temp = new ArrayList<>();
			// A synthetic "全部分类" row with no id goes in front, so sub-list position p (p ≥ 1) maps
			// to child p - 1.
			categoryItems = categoryModel.categories.get(iFlag).getChildren();

			Category category2 = new Category();
			category2.setName("全部分类");
			temp.add(category2);
			temp.addAll(categoryItems);

			Logger.logError("setTwoList========????" + categoryModel.categories.get(iFlag).getChildren().size());

			twoListAdapter = new ItemAdapter<Category>(getActivity(), temp, R.layout.search_item) {
				@Override
				public void bindItem(ViewHolder holder, Category item, int position, boolean isSelected) {

					holder.setText5(R.id.search_tv, item.getName());

					// The highlight follows twoListSelected, which both panels share.
					if (holder.getPosition() == twoListSelected) {
						holder.setTextColor2(R.id.search_tv, getResources().getColor(R.color.white));
						holder.setBackgroundRes(R.id.search_tv, R.drawable.pad_corners_red_20);
					} else {
						holder.setTextColor2(R.id.search_tv, getResources().getColor(R.color.gray));
						holder.setBackgroundRes(R.id.search_tv, R.drawable.transparent);
					}

				}
			};

			rv_twoList.setAdapter(twoListAdapter);

			twoListAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView parent, View view, int position) {

					// Row 0 filters by the parent category's id, showing all of its goods. Row p
					// filters by child p - 1; with children [A, B], a tap on row 2 picks B.
					if (position == 0) {
						categoryIconOne.setImageResource(R.drawable.catetory_down);
						allClassifyText.setTextColor(getResources().getColor(R.color.text_color_share));
						twoListSelected = position;
						twoListAdapter.notifyDataSetChanged();

						// iFlag is captured when the panel is built, so a tap refers to the
						// category the panel was built for.
						filter.setCategory_id("" + categoryModel.categories.get(iFlag).getId());
						filter.setKeywords("");
						goodsListModel.loadFirstPage(filter, true);

						twoLayout.setVisibility(View.GONE);

					} else {

						categoryIconOne.setImageResource(R.drawable.catetory_down);
						allClassifyText.setTextColor(getResources().getColor(R.color.text_color_share));
						twoListSelected = position;
						twoListAdapter.notifyDataSetChanged();

						filter.setCategory_id("" + categoryModel.categories.get(iFlag).getChildren().get(position - 1).getId());
						filter.setKeywords("");
						goodsListModel.loadFirstPage(filter, true);

						twoLayout.setVisibility(View.GONE);
					}

				}
			});
		} else if (flag.equals("2")) {
			List<Category> temp = new ArrayList<>();

			// Row 0 resets action_type and sort_by to null for the default order, row 1 sets
			// "price_desc" and row 2 sets "price_asc". The category id is left alone, so the sort
			// applies within the current category.
			Category sortDefault = new Category();
			sortDefault.setName("综合排序");
			Category sortPriceTop = new Category();
			sortPriceTop.setName("价格最高");
			Category sortPriceLowest = new Category();
			sortPriceLowest.setName("价格最低");

			temp.add(sortDefault);
			temp.add(sortPriceTop);
			temp.add(sortPriceLowest);

			twoListAdapter = new ItemAdapter<Category>(getActivity(), temp, R.layout.search_item) {
				@Override
				public void bindItem(ViewHolder holder, Category item, int position, boolean isSelected) {

					holder.setText5(R.id.search_tv, item.getName());

					if (holder.getPosition() == twoListSelected) {
						holder.setTextColor2(R.id.search_tv, getResources().getColor(R.color.white));
						holder.setBackgroundRes(R.id.search_tv, R.drawable.pad_corners_red_20);
					} else {
						holder.setTextColor2(R.id.search_tv, getResources().getColor(R.color.gray));
						holder.setBackgroundRes(R.id.search_tv, R.drawable.transparent);
					}

				}
			};

			rv_twoList_right.setAdapter(twoListAdapter);

			twoListAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(RecyclerView parent, View view, int position) {

					if (position == 0) {

						// The left panel's arrow and label colour are reset too, so both headers
						// end up in their closed state.
						categoryIconOne.setImageResource(R.drawable.catetory_down);
						allClassifyText.setTextColor(getResources().getColor(R.color.text_color_share));
						twoListSelected = position;
						twoListAdapter.notifyDataSetChanged();

						filter.setAction_type(null);
						filter.setSort_by(null);
						filter.setKeywords("");
						goodsListModel.loadFirstPage(filter, true);
						twoLayoutRight.setVisibility(View.GONE);
						categoryIconTwo.setImageResource(R.drawable.catetory_down);
						colligateSortText.setTextColor(getResources().getColor(R.color.text_color_share));


					} else if (position == 1) {
						categoryIconOne.setImageResource(R.drawable.catetory_down);
						allClassifyText.setTextColor(getResources().getColor(R.color.text_color_share));
						twoListSelected = position;
						twoListAdapter.notifyDataSetChanged();

						filter.setAction_type("price_desc");
						filter.setSort_by("price_desc");
						filter.setKeywords("");
						goodsListModel.loadFirstPage(filter, true);

						twoLayoutRight.setVisibility(View.GONE);
						categoryIconTwo.setImageResource(R.drawable.catetory_down);
						colligateSortText.setTextColor(getResources().getColor(R.color.text_color_share));
					} else if (position == 2) {
						categoryIconOne.setImageResource(R.drawable.catetory_down);
						allClassifyText.setTextColor(getResources().getColor(R.color.text_color_share));
						twoListSelected = position;
						twoListAdapter.notifyDataSetChanged();

						filter.setAction_type("price_asc");
						filter.setSort_by("price_asc");
						filter.setKeywords("");
						goodsListModel.loadFirstPage(filter, true);

						twoLayoutRight.setVisibility(View.GONE);
						categoryIconTwo.setImageResource(R.drawable.catetory_down);
						colligateSortText.setTextColor(getResources().getColor(R.color.text_color_share));
					}

				}
			});
		}

	}

	/**
	 * The first call creates the adapter over goodsListModel.goodsList and wires the list through
	 * bindListeners; later calls only notify it. The argument is not read.
	 */
	private void initCategoryAdapter(int iFlag) {
		if (categoryAdapter == null) {
			categoryAdapter = new TelnoTixCategoryAdapter(getContext(), goodsListModel.goodsList, cartModel, application);
			bindListeners();

		} else {
			categoryAdapter.notifyDataSetChanged();

		}
	}

	public void onEvent(Attribute event) {
		Logger.logError("===eventc===" + event.getName());
		// "home_location" switches the main tab to index 1, clears the goods and cart lists and
		// re-requests shop, categories, goods and cart. oneListAdapter is kept, so the next
		// category response refreshes it.
		if ("home_location".equals(event.getName())) {
			mainActivity.tabController.selectTab(1);
			goodsListModel.goodsList.clear();
			cartModel.allGoods.clear();
			shopModel.loadConfig();
			categoryModel.requestGoodsCategories();
			goodsListModel.loadFirstPage(filter, true);
			cartModel.requestCart(true, false);
			selectedCategoryIndex = 0;
		}
	}

	/**
	 * Clears the goods, drops the category and cart loaders and both adapters, then calls
	 * initModels to recreate them and request again. goodsListModel and filter are kept, so the
	 * current category and sort still apply. The next responses rebuild the top list and the goods
	 * adapter, rewiring listeners.
	 */
	public void resetState() {
		goodsListModel.goodsList.clear();

		if (categoryModel != null) {
			categoryModel = null;
		}

		if (cartModel != null) {
			cartModel = null;
		}

		oneListAdapter = null;
		categoryAdapter = null;

		initModels();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The close-shop preference is reread on every resume.
		updateCloseShop();
		MobclickAgent.onPageStart("Search"); // 统计页面
		// The cart list is cleared before the request, so the badge is recomputed from fresh data.
		cartModel.allGoods.clear();
		cartModel.requestCart(true, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page that onResume started under the same name.
		MobclickAgent.onPageEnd("Search");
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView, so no events reach the fragment after its
		// view is gone.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 triggers a cart reload.
		if (requestCode == 1) {
			cartModel.allGoods.clear();
			cartModel.requestCart(true, false);
		} // 判断请求码
	}

	public void playAddToCartAnimation(int position, AnimShopButton imageView) {

		NXHooldeView nxHooldeView = new NXHooldeView(getActivity());
		int[] start_location = new int[2]; // 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
		// The start point is the button's position in the window, and the flying view is added to
		// the window's decor view so it can cross other layouts.
		imageView.getLocationInWindow(start_location); // 这是获取购买按钮的在屏幕的X、Y坐标
		nxHooldeView.setStartPosition(new Point(start_location[0], start_location[1]));

		((ViewGroup) getActivity().getWindow().getDecorView()).addView(nxHooldeView);
		int[] end_location2 = new int[2];

		nxHooldeView.setEndPosition(new Point(end_location2[0], end_location2[1]));
		nxHooldeView.startBeizerAnimation(new NXHooldeView.OnAnimationEndListener() {
			@Override
			public void onAnimationEnd() {

			}

		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Runs on both hide and show. Each time it resets the header and title, reloads shop,
		// categories, goods and cart, and sets the top selection back to 0.
		super.onHiddenChanged(hidden);
		Logger.logError("===onHiddenChanged===我看你走不走这块");
		cartModel.allGoods.clear();
		headerLayout.setVisibility(View.VISIBLE);
		titleText.setText("全部分类");
		shopModel.loadConfig();
		categoryModel.requestGoodsCategories();
		goodsListModel.loadFirstPage(filter, true);
		cartModel.requestCart(true, false);
		selectedCategoryIndex = 0;
	}

	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh reloads page one with the current filter.
		goodsListModel.loadFirstPage(filter, true);
	}

	@Override
	public void onLoadMore(int id) {
		// "more" 0 means no further page to ask for.
		if (goodsListModel.pagination.getMore() != 0) {
			// The next page uses the same shared filter, so it continues the current category and
			// sort.
			goodsListModel.loadNextPage(filter);
		}
	}

}
