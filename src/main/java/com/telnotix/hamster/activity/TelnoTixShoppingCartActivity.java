/*
 * Shows the user's shopping cart as a pull-to-refresh list whose footer totals the checked rows
 * and switches between checkout and batch delete. The adapter, the row callbacks and the footer
 * all work on the shared cartController.allGoods list. Each change request (update, delete, check)
 * gets a response that triggers a new "cart/list" request, and only a successful list response
 * redraws the screen through refreshView. onResume asks for the cart only when the application
 * holds a user with a non-empty id. The editMode, checkedCount, allChecked and anyChecked fields
 * track the batch-delete selection.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.request.CartController;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.CartGoodsAdapter;
import com.telnotix.hamster.listener.ListActionListener;
import com.telnotix.hamster.model.TelnoTix_GOODS_LIST;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.PriceFormatter;
import com.telnotix.util.Logger;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Implements the list, row-action, click and response listener interfaces, so every list gesture,
 * row action, tap and controller reply comes back to this one instance.
 */
public class TelnoTixShoppingCartActivity extends BaseActivity implements View.OnClickListener, TelnoTixXListView.XListViewListener, ListActionListener, HttpResponseListener2
{

	/**
	 * Re-read in onResume, where userId is refreshed from it.
	 */
	private SharedPreferences userPrefs;

	private TelnoTixXListView listView;
	
	private ImageView backButton;
	private TextView editText;
	
	private LinearLayout bottomBar;	//底栏
	private TextView totalText;	//合计金额总数
	private TextView balanceText;	//结算按钮
	private TextView deleteText;
	private TextView checkedNumText;
	private ImageView checkAllImage;
    /**
     * When false, a row toggle sends a checked-state request. When true, a toggle sends nothing
     * and only recounts the rows whose isSelected is true.
     */
    private boolean editMode = false;
    

	private TelnoTix_GOODS_LIST goods;

	private TelnoTixMyEmptyView emptyView;	//空view

	private CartGoodsAdapter adapter;
	private ArrayList<TelnoTix_GOODS_LIST> goodsList = new ArrayList<TelnoTix_GOODS_LIST>();
	
	private LinearLayout submitStatusLayout;
	private LinearLayout deleteStatusLayout;

	private String userId;
	private String sellerId;

	private CartController cartController;
	
	private ImageView headerImage;
	public static TelnoTixCircleImage circleImage;
	 protected ImageLoader imageLoader = ImageLoader.getInstance();


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_shopcart, null);
		setContentView(view);
		setStatusBarColor(R.color.public_theme_color_normal);

		// Must be created before initViews, because the adapter is built on
		// cartController.allGoods.
		cartController = new CartController(this);
		cartController.addListener(this);

		sellerId = getIntent().getStringExtra("seller_id");
		Logger.logError("重购物车传过来的IDseller_id_from" + sellerId);
		
		// Registration delivers onEvent(Attribute) to this activity; it is undone in onDestroy.
		EventBus.getDefault().register(this);

		userPrefs = getSharedPreferences("userInfo", 0);

		initViews(view);
	}

	private void initViews(View view)
	{

		

		backButton = (ImageView)view.findViewById(R.id.top_view_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		editText = (TextView)view.findViewById(R.id.shopcar_edit);
		editText.setOnClickListener(this);

		listView = (TelnoTixXListView)view.findViewById(R.id.shop_car_list);
		// The adapter gets cartController.allGoods, and every row callback below indexes that same
		// list by position.
		adapter = new CartGoodsAdapter(this, cartController.allGoods,false,false);
		adapter.setActionListener(this);
		listView.setAdapter(adapter);
		// Load-more is off, which matches the empty onLoadMore.
		listView.setPullLoadEnable(false);
		listView.setRefreshTime();
		listView.setXListViewListener(this, 1);

		emptyView = (TelnoTixMyEmptyView)view.findViewById(R.id.shop_car_null);
		emptyView.setAttentionImage(R.drawable.icon_normal_null);
		emptyView.setAttentionText("购物车没有商品是件忧伤的事情，赶紧去逛逛！");
		emptyView.setSuggestText(getResources().getString(R.string.shopcar_add));
		emptyView.setOnSuggestClickListener(new TelnoTixMyEmptyView.SuggestClickListener()
		{

			@Override
			public void onSuggestClick()
			{
				// Posts an Attribute built from an empty string before opening the main screen and
				// closing the cart.
				EventBus.getDefault().post(new Attribute(""));
				startActivity(new Intent(TelnoTixShoppingCartActivity.this, TelnoTixMainActivity.class));
				TelnoTixShoppingCartActivity.this.finish();
			}
		});

		bottomBar = (LinearLayout)view.findViewById(R.id.shop_car_buttomitem);
		totalText = (TextView)view.findViewById(R.id.shop_car_footer_total);
		checkedNumText = (TextView)view.findViewById(R.id.shop_car_footer_checked_num);
		balanceText = (TextView)view.findViewById(R.id.shop_car_footer_balance);
		deleteText = (TextView)view.findViewById(R.id.shop_car_footer_delete);
		checkAllImage = (ImageView)view.findViewById(R.id.shop_car_footer_checkall);
		submitStatusLayout = (LinearLayout)view.findViewById(R.id.shop_car_submit_status);
		deleteStatusLayout = (LinearLayout)view.findViewById(R.id.shop_car_delete_status);
		
		balanceText.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		checkAllImage.setOnClickListener(this);

	}


	/** 删除已选择商品 */
	void deleteCheckedGoods() {
		// Sends one delete request per selected row. Each "cart/delete" response then triggers its
		// own cart reload.
		for (int i = 0; i < cartController.allGoods.size(); i++) {
			if (cartController.allGoods.get(i).isSelected()) {
				cartController.deleteItem(cartController.allGoods.get(i).getRec_id());
			}
		}

	}

	// 计算添加进购物车的数目
	public int sumGoodsNumber(ArrayList<TelnoTix_GOODS_LIST> goodslist)
	{
		// Adds up goods_number over the list. Quantities 2 and 3 give 5, and an empty list gives
		// 0.
		int result = 0;
		for (int i = 0; i < goodslist.size(); i++)
		{
			result = result + goodslist.get(i).getGoods_number();
		}
		return result;
	}

	@SuppressLint("NewApi")
	public void refreshView()
	{
		// An empty cart shows the empty view and hides the footer and the edit button.
		if (cartController.allGoods.size() == 0)
		{
			emptyView.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			editText.setVisibility(View.GONE);
		}
		else
		{
			emptyView.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			editText.setVisibility(View.VISIBLE);

			// Collects subtotal strings only from rows whose is_checked is "1". With rows A
			// (checked, "12.50") and B (unchecked, "3.00"), only "12.50" reaches sumPrices.
			ArrayList<String> subtotalList = new ArrayList<String>();
			for (int i = 0; i < cartController.allGoods.size(); i++)
			{
				//遍历的时候判断是否选中状态，只选中状态的进行累加
				if (cartController.allGoods.get(i).getIs_checked().equals("1"))
				{
					subtotalList.add(cartController.allGoods.get(i).getSubtotal());

				}
			}
			String str = PriceFormatter.formatPrice(PriceFormatter.sumPrices(subtotalList, 2));
			totalText.setText(str);
			
			
			
			// Runs after every successful list load, before the adapter is notified, so rows
			// redraw from the refreshed list.
			adapter.enableClick();
			adapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// userId becomes "" when no uid is stored; the shopcar_go_home case relies on that value.
		userPrefs = getSharedPreferences("userInfo", 0);
		userId = userPrefs.getString("uid", "");
		//必须登录才判断购物车是否有商品
		if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getId()))
		{
			// onResume and onActivityResult pass true as the first argument; pull-refresh and
			// post-change reloads pass false.
			cartController.requestCart(true, true);
		}
		else
		{
			bottomBar.setVisibility(View.GONE);
			editText.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRefresh(int id)
	{
		// The "cart/list" response handler stops the refresh indicator.
		cartController.requestCart(false, true);
	}

	@Override
	public void onLoadMore(int id)
	{

	}

	@Override
	protected void onDestroy()
	{
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	public void onEvent(Attribute attr)
	{
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.logInfo("执行了onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// 1 is the request code goToBalance uses for the balance screen, so returning from it
		// reloads the cart whatever the resultCode.
		if (requestCode == 1)
		{
			
			cartController.requestCart(true, true);
		}
	}

	@Override
	public void onRemove(int position)
	{
		cartController.deleteItem(cartController.allGoods.get(position).getRec_id());
	}

	@Override
	public void onEdit(int position)
	{
		// Raises the quantity by one. A goods_number of 3 sends updateNumber(rec_id, 4, true).
		cartController.updateNumber(cartController.allGoods.get(position).getRec_id(),cartController.allGoods.get(position).getGoods_number()+1,true);
	}

	@Override
	public void onSelect(int position)
	{
		// Sends goods_number minus one, so 3 becomes 2. No bound is checked here.
		cartController.updateNumber(cartController.allGoods.get(position).getRec_id(), cartController.allGoods.get(position).getGoods_number()-1, true);
	}

	@Override
	public void onRangeChanged(int position, int value)
	{
		// Sends the adapter-supplied value unchanged as the new quantity.
		cartController.updateNumber(cartController.allGoods.get(position).getRec_id(), value, true);
	}
	/**
	 * Selected-row count. It is recomputed only by edit-mode toggles and shown when edit mode
	 * opens.
	 */
	int checkedCount = 0;
	boolean anyChecked = false;
	@Override
	public void onToggled(int position, boolean isChecked)
	{
		if(!editMode)
			cartController.checkItem(cartController.allGoods.get(position).getRec_id(), isChecked);
		else{
			// Recounts from zero on each toggle instead of adjusting by one. With 3 rows and 2
			// selected, the footer shows 2 and the check-all icon is unselected. Selecting the
			// third makes 3 equal the size, so allChecked turns true.
			checkedCount = 0;
			for(int i=0;i< cartController.allGoods.size();i++){
				if(cartController.allGoods.get(i).isSelected()){
					checkedCount++;
				}
			}
			checkedNumText.setText(getResources().getString(R.string.shoppingcart_selected_front) + checkedCount
					+ getResources().getString(R.string.shoppingcart_selected_end));
			
			
			if(checkedCount==cartController.allGoods.size()){
				allChecked = true;
				checkAllImage.setImageResource(R.drawable.comment_checkbox_true);
			}else{
				allChecked = false;
				checkAllImage.setImageResource(R.drawable.unselected);
			}
			// anyChecked decides whether the delete button opens a confirmation dialog.
			anyChecked = checkedCount>0?true:false;
			
		}
		
	}
	/**
	 * Decides whether the next check-all tap clears every row or selects every row.
	 */
	boolean allChecked = false;
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.top_view_back:
			this.finish();
			break;
		case R.id.shopcar_edit:
			
			editMode = !editMode;
			if(editMode){
				adapter.setEditMode(true);
				// Pull-refresh is off while editing and turned back on when editing ends.
				listView.setPullRefreshEnable(false);
				balanceText.setText(resources.getString(R.string.collect_delete));
				submitStatusLayout.setVisibility(View.GONE);
				deleteStatusLayout.setVisibility(View.VISIBLE);
				editText.setText(resources.getString(R.string.collect_done));
				// Shows the count left by the most recent edit-mode toggle.
				checkedNumText.setText(resources.getString(R.string.shoppingcart_selected_front)
						+ checkedCount + resources.getString(R.string.shoppingcart_selected_end));
				
				
			}else{
				adapter.setEditMode(false);
				listView.setPullRefreshEnable(true);
				balanceText.setText(resources.getString(R.string.shoppingcart_checkout));
				submitStatusLayout.setVisibility(View.VISIBLE);
				deleteStatusLayout.setVisibility(View.GONE);
				editText.setText(getResources().getString(R.string.collect_compile));
			}
			
			break;
			
		case R.id.shop_car_footer_checkall:
			
			// Sets the footer count directly: "0" when clearing, the list size when selecting all.
			if(allChecked){
				allChecked = false;
				checkAllImage.setImageResource(R.drawable.unselected);
				checkedNumText.setText(resources.getString(R.string.shoppingcart_selected_front)
						+ "0" + resources.getString(R.string.shoppingcart_selected_end));
				adapter.setAllSelected(false);
				anyChecked = false;
			}else{
				allChecked = true;
				checkAllImage.setImageResource(R.drawable.comment_checkbox_true);
				adapter.setAllSelected(true);
				checkedNumText.setText(resources.getString(R.string.shoppingcart_selected_front)
						+ cartController.allGoods.size() + resources.getString(R.string.shoppingcart_selected_end));
				anyChecked = true;
			}
			break;
			
		case R.id.shop_car_footer_delete:
			
			// With nothing selected, the delete tap does nothing.
			if(anyChecked){
				final ConfirmDialog dialog = new ConfirmDialog(TelnoTixShoppingCartActivity.this, "", "是否从购物车删除该商品");
				dialog.confirmButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Deletion starts before the dialog closes. The reloads follow from the
						// delete responses.
						deleteCheckedGoods();
						dialog.dismiss();
					}
				});
				dialog.cancelButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dialog.dismiss();
					}
				});
				dialog.show();
				
			}
			
			break;

		case R.id.shop_car_footer_balance:
			goToBalance();
			break;

		case R.id.shopcar_go_home:
			// A user with no stored uid goes to login with the bottom slide animation; anyone else
			// goes to the main screen.
			if ("".equals(userId))
			{
				startActivity(new Intent(this, TelnoTixLoginActivity.class));
				overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}
			else
			{
				startActivity(new Intent(TelnoTixShoppingCartActivity.this, TelnoTixMainActivity.class));
			}
			break;
		default:
			break;
		}

	}

	private void goToBalance() {
		// 收集选中商品的rec_id
		ArrayList<String> rec_ids = new ArrayList<String>();

		// Takes rows whose is_checked is "1" (the checkout selection), not the edit-mode
		// isSelected flags.
		for (int i = 0; i < cartController.allGoods.size(); i++) {
			if (cartController.allGoods.get(i).getIs_checked().equals("1")) {
				rec_ids.add(cartController.allGoods.get(i).getRec_id());
			}
		}

		// 准备结算所需要的数据
		Intent intent = new Intent(TelnoTixShoppingCartActivity.this, TelnoTixBalanceActivity.class);
		intent.putExtra("rec_ids", rec_ids);
		// Request code 1 makes onActivityResult reload the cart on return.
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	@Override
	public void onResponse(String urlString, String json, ApiResult result)
	{
		// Dispatches on the request path the controller reports.
		switch (urlString)
		{
		case "cart/list":

			// The refresh indicator stops on any outcome, but only succeed == 1 updates the
			// refresh time and redraws.
			listView.stopRefresh();
			if (result.getSucceed() == 1)
			{
				listView.setRefreshTime();
				refreshView();
			}
			break;
		case "cart/update":
			// Change responses only trigger a reload; the screen is redrawn when that reload's
			// "cart/list" response arrives.
			cartController.requestCart(false, true);

			break;
		case "cart/delete":
			cartController.requestCart(false, true);

			break;
		case "cart/checked":
			cartController.requestCart(false, true);

			break;
		default:
			break;
		}

	}
	
}
