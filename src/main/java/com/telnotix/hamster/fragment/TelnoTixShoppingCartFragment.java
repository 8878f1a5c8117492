/*
 * Runs the shopping cart tab: cart data lives in a CartController, and this fragment shows its
 * seller and remote groups in two lists above a footer with the checked total and checkout or
 * delete actions. Lifecycle callbacks, EventBus events, row callbacks and footer clicks all send
 * requests through cartManager. The fragment is registered as cartManager's listener, so replies
 * come back to onResponse. onResponse shows or hides each group, the empty view and the main
 * activity's cart badge, then calls refreshView to redraw the footer. Edit mode keeps its own
 * selection state in selectedCount, hasSelection and allChecked, which onToggled and onClick both
 * read and write.
 */
package com.telnotix.hamster.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.telnotix.component.request.CartController;
import com.telnotix.component.view.TelnoTixCloseShopView;
import com.telnotix.component.view.TelnoTixCloseShopView.OnSuggestClickListener;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.TelnoTixXListView.XListViewListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.listener.ListActionListener;
import com.telnotix.hamster.activity.TelnoTixBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.adapter.TelnoTixShoppingAllAdapter;
import com.telnotix.hamster.adapter.CartGoodsAdapter;
import com.telnotix.hamster.location.TelnoTixSellerListActivity;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.MyListView;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.Logger;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 购物车界面
 */
public class TelnoTixShoppingCartFragment extends TelnoTixBaseFragment implements OnClickListener, XListViewListener, ListActionListener, HttpResponseListener2 {

	/**
	 * Footer for normal mode, swapped with deleteStatusLayout in onClick so that exactly one of
	 * the two is visible.
	 */
	private LinearLayout submitStatusLayout;
	private LinearLayout deleteStatusLayout;

	private TextView editView;
	private TelnoTixCloseShopView closeShopView;
	private ImageView checkAllView;
	private TextView checkedNumView;
	private TextView totalView;
	private TextView balanceView;
	private TextView deleteView;
	private TextView goHomeView;
	private TelnoTixMyEmptyView emptyView;
	private LinearLayout  buttomLayout;
	private TelnoTixXListView xListView;

	private CartGoodsAdapter cartAdapter;
	private TelnoTixShoppingAllAdapter adapterOne;
	private TelnoTixShoppingAllAdapter adapterTwo;
	/**
	 * Running quantity of one row, reused while the cart/delete reply adds up the badge total.
	 */
	private TelnoTix_GOODS_LIST goodsItem;
	private SharedPreferences userPrefs;
	private String userId;

	private CartController cartManager;
	private MyListView goodsListOne;
	private MyListView goodsListTwo;
	private LinearLayout layoutOne;
	private LinearLayout layoutTwo;
	private View cartContainerOne;
	private int goodsNumber;

	/**
	 * When true, row toggles only update the local delete selection and send no checkItem request;
	 * the edit button flips it.
	 */
	private boolean editMode = false;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private boolean isFirstLoad = true;
	/**
	 * Edit-mode selection state: onToggled recounts it, check-all overwrites it, and the delete
	 * button reads hasSelection to decide between the confirm dialog and a message.
	 */
	int selectedCount = 0;
	boolean hasSelection = false;
	boolean allChecked = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_shopcart, null);

		EventBus.getDefault().register(this);
		// 适配透明状态栏
		if (Build.VERSION.SDK_INT >= 21) {
			View statusBarView = rootView.findViewById(R.id.status_bar_fix);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight());
			statusBarView.setLayoutParams(layoutParams);
		}
		
		// Built before initViews because the adapters are constructed from its sellerItems,
		// remoteItems and allGoods lists.
		cartManager = new CartController(mainActivity);
		// Registering here routes every cart reply to onResponse.
		cartManager.addListener(this);
		
		userPrefs = mainActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		
		cartContainerOne = rootView.findViewById(R.id.fg_cart_one);
		cartContainerOne.setVisibility(View.VISIBLE);
		goodsListOne = (MyListView) cartContainerOne.findViewById(R.id.shop_car_list);
		goodsListTwo = (MyListView) cartContainerOne.findViewById(R.id.shop_car_list_two);
		layoutTwo = (LinearLayout) cartContainerOne.findViewById(R.id.ll_two);
		layoutOne = (LinearLayout) cartContainerOne.findViewById(R.id.ll_one);
		adapterOne = new TelnoTixShoppingAllAdapter(mainActivity,cartManager.sellerItems);
		goodsListOne.setAdapter(adapterOne);
		Log.e("数据sdsd", cartManager.remoteItems.size()+"");
		// Second group list, filled from remoteItems; onResponse shows its section only when that
		// list is non-empty.
		adapterTwo = new TelnoTixShoppingAllAdapter(mainActivity,cartManager.remoteItems);
		goodsListTwo.setAdapter(adapterTwo);

		ImageView back = (ImageView) rootView.findViewById(R.id.top_view_back);
		back.setVisibility(View.GONE);

		editView = (TextView) rootView.findViewById(R.id.shopcar_edit);
		editView.setOnClickListener(this);
		closeShopView = (TelnoTixCloseShopView) rootView.findViewById(R.id.closeShopView);

		xListView = (TelnoTixXListView) rootView.findViewById(R.id.shop_car_list);
		xListView.setVisibility(View.GONE);
		cartAdapter = new CartGoodsAdapter(mainActivity, cartManager.allGoods, false, false);
		xListView.setAdapter(cartAdapter);

		xListView.setPullLoadEnable(false);
		xListView.setRefreshTime();
		// Pull-to-refresh calls onRefresh with index 1; load-more is switched off above.
		xListView.setXListViewListener(this, 1);

		// Read once here and read again by refreshCartState, so the suggest-click handler sees the
		// uid from the most recent refresh.
		userId = PreferenceUtil.getString(mainActivity, "userInfo", "uid");

		emptyView = (TelnoTixMyEmptyView) rootView.findViewById(R.id.shop_car_null);
		
		emptyView.setAttentionImage(R.drawable.icon_normal_null);
		emptyView.setAttentionText("购物车没有商品是件忧伤的事情，赶紧去逛逛！");
		emptyView.setSuggestText(getResources().getString(R.string.shopcar_add));
		
		emptyView.setOnSuggestClickListener(new TelnoTixMyEmptyView.SuggestClickListener() {
			@Override
			public void onSuggestClick() {
				// With no stored uid and no logged-in user in the application, this opens the
				// login screen. With a stored uid it jumps to tab 1. With no uid but a logged-in
				// application user, the click does nothing.
				if (TextUtils.isEmpty(userId)) {
					if (application.getUserInfo() == null
							|| TextUtils.isEmpty(application.getUserInfo().getId())) {
						emptyView.setVisibility(View.VISIBLE);
						
						cartContainerOne.setVisibility(View.GONE);

						Intent intent = new Intent(getActivity(), TelnoTixLoginActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
					}
				} else {
					((TelnoTixMainActivity) getActivity()).tabController.selectTab(1);
				}

			}
		});

		goHomeView = (TextView) rootView.findViewById(R.id.shopcar_go_home);
		goHomeView.setOnClickListener(this);

		buttomLayout = (LinearLayout) rootView.findViewById(R.id.shop_car_buttomitem);

		totalView = (TextView) rootView.findViewById(R.id.shop_car_footer_total);
		checkedNumView = (TextView) rootView.findViewById(R.id.shop_car_footer_checked_num);
		balanceView = (TextView) rootView.findViewById(R.id.shop_car_footer_balance);
		deleteView = (TextView) rootView.findViewById(R.id.shop_car_footer_delete);

		checkAllView = (ImageView) rootView.findViewById(R.id.shop_car_footer_checkall);
		// 提交状态
		submitStatusLayout = (LinearLayout) rootView.findViewById(R.id.shop_car_submit_status);
		submitStatusLayout.setVisibility(View.VISIBLE);
		// 删除状态
		deleteStatusLayout = (LinearLayout) rootView.findViewById(R.id.shop_car_delete_status);

		balanceView.setOnClickListener(this);
		deleteView.setOnClickListener(this);

		checkAllView.setOnClickListener(this);
	}

	/**
	 * Sends one deleteItems request for the selected items and hides the badge. The cart/delete
	 * response shows the badge again while goods remain.
	 */
	void deleteCheckedItems() {
		// Collects rows by the local isSelected flag set in edit mode, not by the server
		// is_checked flag that checkout uses.
		ArrayList<String> recIds = new ArrayList<String>();
		for (int i = 0; i < cartManager.allGoods.size(); i++) {
			if (cartManager.allGoods.get(i).isSelected()) {
				recIds.add(cartManager.allGoods.get(i).getRec_id());
				mainActivity.cartBadge.setVisibility(View.GONE);
			}
		}
		cartManager.deleteItems(recIds);

	}

	// 计算购物车商品的总数量
	public int countGoods(ArrayList<TelnoTix_GOODS_LIST> items) {
		// Adds up goods_number over all rows. For example, rows with quantities 2 and 3 give 5,
		// and an empty list gives 0.
		int number = 0;

		for (int i = 0; i < items.size(); i++) {
			number += items.get(i).getGoods_number();

		}

		return number;
	}

	@SuppressLint("NewApi")
	public void refreshView() {
		
		// Decides empty or non-empty from allGoods only, not from the two group lists that
		// onResponse checks.
		if (cartManager.allGoods.size()==0) {
			
			cartContainerOne.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			
			buttomLayout.setVisibility(View.GONE);
			editView.setVisibility(View.GONE);
		} else {
			cartContainerOne.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			
			buttomLayout.setVisibility(View.VISIBLE);
			editView.setVisibility(View.VISIBLE);
			

			// Only rows whose is_checked is "1" add their subtotal string, and PriceFormatter sums
			// these and adds the price prefix.
			ArrayList<String> checkedSubtotals = new ArrayList<String>();// 选中的商品
			for (int i = 0; i < cartManager.allGoods.size(); i++) {
				if (cartManager.allGoods.get(i).getIs_checked().equals("1")) {
					checkedSubtotals.add(cartManager.allGoods.get(i).getSubtotal());

				}
			}
			totalView.setText(PriceFormatter.formatYuanPrefix(PriceFormatter.sumPrices(checkedSubtotals, 2)));
			

			cartAdapter.enableClick();
			cartAdapter.notifyDataSetChanged();
		}
	}

	public void reloadCart() {
		cartManager.requestCart(false,false);
	}
	
	public void updateCloseShopView(){
		if(closeShopView!=null){
			// A stored shop_close of 1 shows the closed-shop banner linking to the seller list.
			// Any other value, including the default 0 when the preference is missing, hides it.
			if(PreferenceUtil.getInt(mainActivity, "shop", "shop_close",0) == 1){
				closeShopView.setVisibility(View.VISIBLE);
				closeShopView.setOnSuggestClickListener(new OnSuggestClickListener() {
					@Override
					public void onSuggestClick() {
						Intent intent = new Intent(mainActivity, TelnoTixSellerListActivity.class);
						startActivity(intent);
						mainActivity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
					}
				});
			}else{
				closeShopView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		cartManager.requestCart(true,false);
		refreshCartState();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same request and refresh as onHiddenChanged, so returning to the screen reloads the
		// cart.
		cartManager.requestCart(true,false);
		refreshCartState();
	}

	public void refreshCartState() {
		// Does nothing unless tab 4 is current. When logged out it hides the list, footer and edit
		// button and turns the empty view's button into a login prompt. When logged in it restores
		// the list and requests the cart again.
		if (mainActivity.tabController.getCurrentTab() == 4) {
			userId = PreferenceUtil.getString(mainActivity, "userInfo", "uid");
			updateCloseShopView();
			Logger.logError("登录以后的id=============" + userId);
			if(TextUtils.isEmpty(userId)){
				buttomLayout.setVisibility(View.GONE);
				editView.setVisibility(View.GONE);
				cartContainerOne.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				
				emptyView.setSuggestText(getResources().getString(R.string.click_to_login));
			}else{
				cartContainerOne.setVisibility(View.VISIBLE);
				emptyView.setSuggestText(getResources().getString(R.string.shopcar_add));
				cartManager.requestCart(true,false);
			}
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ShopCart");
	}

	@Override
	public void onRefresh(int index) {
		// Pull-to-refresh reloads with both flags false, unlike the lifecycle reloads, which pass
		// true first.
		cartManager.requestCart(false,false);
	}

	@Override
	public void onLoadMore(int index) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logInfo("执行了onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one goToBalance uses, so any return from checkout reloads the cart
		// whatever the result code.
		switch (requestCode) {
			case 1:
				cartManager.requestCart(true,false);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRemove(int position) {
		// Positions index into allGoods, the same list the cart adapter was built from.
		cartManager.deleteItem(cartManager.allGoods.get(position).getRec_id());
	}

	@Override
	public void onEdit(int position) {
		// Sends the current quantity plus one, so 3 becomes 4; onSelect below sends minus one, so
		// 3 becomes 2.
		cartManager.updateNumber(cartManager.allGoods.get(position).getRec_id(), cartManager.allGoods.get(position).getGoods_number() + 1, false);
	}

	@Override
	public void onSelect(int position) {
		cartManager.updateNumber(cartManager.allGoods.get(position).getRec_id(), cartManager.allGoods.get(position).getGoods_number() - 1, false);
	}

	@Override
	public void onRangeChanged(int position, int newCount) {
		// Sends the new count as given, with the third flag true, unlike the ±1 calls above.
		cartManager.updateNumber(cartManager.allGoods.get(position).getRec_id(), newCount, true);
	}

	@Override
	public void onToggled(int position, boolean checked) {
		// Outside edit mode a toggle is saved on the server through checkItem. Inside edit mode
		// the selected rows are recounted instead. For example, 2 of 3 selected shows a count of
		// 2, clears the check-all icon and sets hasSelection. An empty cart gives 0 == 0, so
		// allChecked becomes true.
		if (!editMode) {
			cartManager.checkItem(cartManager.allGoods.get(position).getRec_id(), checked);
		} else {
			selectedCount = 0;
			for (int i = 0; i < cartManager.allGoods.size(); i++) {
				if (cartManager.allGoods.get(i).isSelected()) {
					selectedCount++;
				}
			}
			checkedNumView.setText(getResources().getString(R.string.shoppingcart_selected_front) + selectedCount + getResources().getString(R.string.shoppingcart_selected_end));

			if (selectedCount == cartManager.allGoods.size()) {// 判断当前选中的商品是不是全部
				allChecked = true;
				checkAllView.setImageResource(R.drawable.comment_checkbox_true);

			} else {
				allChecked = false;
				checkAllView.setImageResource(R.drawable.unselected);

			}

			hasSelection = selectedCount > 0;
		}

	}

	/*
	 * 切换编辑状态、全选、删除、结算
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.shopcar_edit:
				// Entering edit mode disables pull-to-refresh, shows the delete footer and shows
				// the count left by the last onToggled. Leaving it restores checkout.
				editMode = !editMode;
				if (editMode) {

					cartAdapter.setEditMode(true);
					xListView.setPullRefreshEnable(false);
					balanceView.setText(resources.getString(R.string.collect_delete));
					submitStatusLayout.setVisibility(View.GONE);
					deleteStatusLayout.setVisibility(View.VISIBLE);

					editView.setText(resources.getString(R.string.collect_done));
					checkedNumView.setText(resources.getString(R.string.shoppingcart_selected_front) + selectedCount + resources.getString(R.string.shoppingcart_selected_end));

				} else {
					cartAdapter.setEditMode(false);
					xListView.setPullRefreshEnable(true);
					balanceView.setText(resources.getString(R.string.shoppingcart_checkout));
					submitStatusLayout.setVisibility(View.VISIBLE);
					deleteStatusLayout.setVisibility(View.GONE);
					editView.setText(getResources().getString(R.string.collect_compile));
				}
				break;

			case R.id.shop_car_footer_checkall:
				// Flips allChecked and applies the choice to every row through the adapter. The
				// label shows 0, or allGoods.size() when everything is selected.
				if (allChecked) {
					allChecked = false;
					checkAllView.setImageResource(R.drawable.unselected);
					checkedNumView.setText(resources.getString(R.string.shoppingcart_selected_front) + 0 + resources.getString(R.string.shoppingcart_selected_end));
					cartAdapter.setAllSelected(false);
					hasSelection = false;

				} else {
					allChecked = true;
					checkAllView.setImageResource(R.drawable.comment_checkbox_true);
					cartAdapter.setAllSelected(true);
					checkedNumView.setText(resources.getString(R.string.shoppingcart_selected_front) + cartManager.allGoods.size() + resources.getString(R.string.shoppingcart_selected_end));
					hasSelection = true;
				}

				break;
			case R.id.shop_car_footer_delete:
				// The footer count and check-all icon are reset as soon as the dialog opens,
				// before either dialog button is pressed; only confirm sends the delete.
				if (hasSelection) {
					final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), "提示", "是否从购物车删除该商品");
					confirmDialog.confirmButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteCheckedItems();
							confirmDialog.dismiss();
						}
					});
					confirmDialog.cancelButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							confirmDialog.dismiss();
						}
					});
					confirmDialog.show();

					checkedNumView.setText(resources.getString(R.string.shoppingcart_selected_front) + 0 + resources.getString(R.string.shoppingcart_selected_end));
					checkAllView.setImageResource(R.drawable.unselected);

				} else {
					final MessageDialog dialog = new MessageDialog(getActivity(),  "没有选择任何商品");
					dialog.setGravity(Gravity.CENTER, 0, 0);
					dialog.show();
				}

				break;

			case R.id.shop_car_footer_balance:
				goToBalance();

				break;

			case R.id.shopcar_go_home:
				mainActivity.tabController.selectTab(1);
				break;

			default:
				break;
		}
	}

	private void goToBalance() {
		// Gathers rows whose server is_checked is "1" and passes them as the "rec_ids" extra.
		// Request code 1 makes onActivityResult reload the cart afterwards.
		ArrayList<String> rec_ids = new ArrayList<String>();// 所选中的商品rec_id
		for (int i = 0; i < cartManager.allGoods.size(); i++) {
			if (cartManager.allGoods.get(i).getIs_checked().equals("1")) {
				rec_ids.add(cartManager.allGoods.get(i).getRec_id());
			}
		}

		Intent intent = new Intent(getActivity(), TelnoTixBalanceActivity.class);
		intent.putExtra("rec_ids", rec_ids);
		startActivityForResult(intent, 1);
		getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Every Attribute event refreshes the cart state; "home_location" also switches to tab 1
	 * first.
	 */
	public void onEvent(Attribute events) {
		Logger.logError("===events===" + events.getName());
		if ("home_location".equals(events.getName())) {
			mainActivity.tabController.selectTab(1);
			Logger.logError("==========================" + events.getName());
		}
		refreshCartState();

	}

	@Override
	public void onResponse(String urlString, String action, ApiResult result) {
		
		// Dispatches on the request URL; action is only passed on. A cart/update reply changes
		// nothing here.
		switch (urlString) {
			case "cart/update":
				break;
			case "cart/list":
				// On success the whole container and the badge are hidden when both groups are
				// empty, and each group's section is shown only when it has items. refreshView
				// then redraws the footer. A failed reply leaves the screen unchanged.
				if (result.getSucceed() == 1) {
					if (cartManager.sellerItems.size() <= 0 && cartManager.remoteItems.size() <= 0) {
						cartContainerOne.setVisibility(View.GONE);
						mainActivity.cartBadge.setVisibility(View.GONE);
					} else {
						cartContainerOne.setVisibility(View.VISIBLE);
					}

					if (cartManager.sellerItems.size() > 0) {
						adapterOne.notifyDataSetChanged();
						layoutOne.setVisibility(View.VISIBLE);
						goodsListOne.setVisibility(View.VISIBLE);
					} else {
						layoutOne.setVisibility(View.GONE);
						goodsListOne.setVisibility(View.GONE);
					}
					Log.e("撒打算", cartManager.sellerItems.size()+"");
					if (cartManager.remoteItems.size() > 0) {
						adapterTwo.notifyDataSetChanged();
						layoutTwo.setVisibility(View.VISIBLE);
						goodsListTwo.setVisibility(View.VISIBLE);
					} else {
						layoutTwo.setVisibility(View.GONE);
						goodsListTwo.setVisibility(View.GONE);
					}
					refreshView();
				}
				break;
			case "cart/checked":
				// A checked-flag change moves the total, so the footer is recomputed.
				if (result.getSucceed() == 1) {
					refreshView();
				} 
				break;
			
			case "cart/delete":	
				// the delete reply carries the whole cart, which cartManager has taken: shown as a cart/list reply is
				onResponse("cart/list", action, result);
				if (cartManager.allGoods.size() <= 0) {
					mainActivity.cartBadge.setVisibility(View.GONE);
				}
				if (cartManager.allGoods.size() > 0) {
					mainActivity.cartBadge.setVisibility(View.VISIBLE);
					// Reset before summing so that repeated deletes do not add onto an old total.
					// For example, remaining quantities 2 and 1 set the badge to 3.
					mainActivity.cartTotal = 0;
					for (int i = 0; i < cartManager.allGoods.size(); i++) {
						goodsNumber = cartManager.allGoods.get(i).getGoods_number();
						mainActivity.cartTotal += goodsNumber;
					}
					Logger.logError("===购物车的数量===" + mainActivity.cartTotal);
					mainActivity.cartBadge.setText(mainActivity.cartTotal + "");
				}
		}

	}
}
