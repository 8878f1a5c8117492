/*
 * Bottom cart panel holding a capped-height goods list, a promotions list, a select-all checkbox,
 * a clear-cart button and a selected-count label. After inflation, init must run first: it finds
 * the children, takes the cart and selection listeners from the hosting Context, and sizes the
 * panel. setShopGoodsCartListAdapter then wires the adapter back to this view. Check events from
 * the adapter pass through here to the Context, and the adapter can call back through
 * CartViewUpdater to resize or reposition the panel. Every height computed here is the cart list
 * height plus a 70 dp bar plus the promotions list height.
 */
package com.telnotix.hamster.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.goods.GoodsListener;
import com.telnotix.hamster.goods.GoodsSelectionListener;
import com.telnotix.hamster.goods.adapter.TelnoTixPromotionsAdapter;
import com.telnotix.hamster.goods.adapter.TelnoTixShopGoodsCartListAdapter;
import com.telnotix.util.ListViewHeightUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.MyListView;
import com.telnotix.util.ScreenUtils;

import java.util.ArrayList;

import com.meltarix.android.lzxmf.R;

public class TelnoTixShopGoodsCartListView extends LinearLayout implements View.OnClickListener, GoodsSelectionListener, CartViewUpdater {

	/**
	 * Null until setShopGoodsCartListAdapter runs, yet both the clear-cart and checkbox click
	 * handlers dereference it.
	 */
	TelnoTixShopGoodsCartListAdapter mAdapter;
	
	private LinearLayout clear_cart_btn;
	private TextView selectedGoodsNumber;
	private MyListView listView;
	private ImageView checkbox;
	private ListView shop_active;
	Context mContext;
	/**
	 * Set in init only if the Context implements the interface; while null, the clear button does
	 * nothing and no cart controller is given to the adapter.
	 */
	GoodsListener cartNumberChangeListener;
	GoodsSelectionListener checkChangeListener;
	
	/**
	 * Zero until init computes the cap.
	 */
	int listViewMaxHeight = 0;
	
	/**
	 * Mirrors the adapter's all-checked state; the checkbox toggles it and
	 * setShopGoodsCartListAdapter resyncs it.
	 */
	boolean isSelectedAll = false;
	/**
	 * Chooses which top-margin formula updateViewTopMargin uses; changing it alone moves nothing.
	 */
	boolean isAppear = false;
	
	public TelnoTixShopGoodsCartListView(Context context) {
		this(context,null);
	}
	public TelnoTixShopGoodsCartListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public TelnoTixShopGoodsCartListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Needs the children already inflated and the parent to be a FrameLayout, since
	 * getLayoutParams is cast to FrameLayout.LayoutParams.
	 */
	public void init(){
		if(mContext instanceof GoodsListener){
			cartNumberChangeListener = (GoodsListener) mContext;
		}
		if(mContext instanceof GoodsSelectionListener){
			checkChangeListener = (GoodsSelectionListener) mContext;
		}
		checkbox = (ImageView) findViewById(R.id.checkbox);
		listView = (MyListView) findViewById(com.meltarix.android.lzxmf.R.id.cart_list);
		clear_cart_btn = (LinearLayout) findViewById(com.meltarix.android.lzxmf.R.id.clear_cart_btn);
		selectedGoodsNumber = (TextView) findViewById(com.meltarix.android.lzxmf.R.id.cart_goods_number);
		shop_active = (ListView) findViewById(com.meltarix.android.lzxmf.R.id.shop_active);
		
		// list takes at most 3/5 of the screen minus the bottom bar
		listViewMaxHeight = ScreenUtils.getScreenHeight(mContext)*3/5 - ScreenUtils.dpToPx(mContext, 70);
		// The list must be sized before the next lines read its layout height.
		ListViewHeightUtil.setListViewHeight(listView, listViewMaxHeight);
		// The existing params object is changed in place here; setLayoutParams is not called.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.height = listView.getLayoutParams().height + ScreenUtils.dpToPx(mContext, 70)
				+ getActiveHeight();
		
        initOnClick();
	}
	
	private void initOnClick(){
		
		clear_cart_btn.setOnClickListener(new OnClickListener() {
			
			@Override 
			public void onClick(View v) {
				if (cartNumberChangeListener != null) {
					ConfirmDialog dialog = new ConfirmDialog(mContext, "提示", "清空购物车中所有商品？");
					dialog.setStyle(2);
					dialog.setPositiveListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Sends every record id from the adapter to the listener; this view
							// does not clear the adapter itself.
							cartNumberChangeListener.onListUpdated(mAdapter.getRecIds());
							dialog.dismiss();
						}
					});
					dialog.setNegativeListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		});
		
		checkbox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the flag, swaps the icon, then pushes the new state to every row through
				// the adapter.
				if(isSelectedAll){
					isSelectedAll = false;
					checkbox.setImageResource(com.meltarix.android.lzxmf.R.drawable.unselected);
				}else{
					isSelectedAll = true;
					checkbox.setImageResource(com.meltarix.android.lzxmf.R.drawable.comment_checkbox_true);
				}
				mAdapter.setAllChecked(isSelectedAll);
			}
		});
	}
	
	
	/**
	 * Must run after init, because listView, checkbox and the cart listener are assigned there.
	 */
	public void setShopGoodsCartListAdapter(TelnoTixShopGoodsCartListAdapter mAdapter){
		this.mAdapter = mAdapter;
		if(cartNumberChangeListener != null){
			mAdapter.setCartController(cartNumberChangeListener);
		}
		// Row check events come back to this view, which forwards them to the Context.
		mAdapter.setCheckListener(this);
		// Gives the adapter this CartViewUpdater so it can trigger resizing.
		mAdapter.setListView(this);
		listView.setAdapter(mAdapter);
		if(mAdapter.isAllChecked()) {
			checkbox.setImageResource(com.meltarix.android.lzxmf.R.drawable.comment_checkbox_true);
			isSelectedAll = true;
		}else {
			checkbox.setImageResource(com.meltarix.android.lzxmf.R.drawable.unselected);
			isSelectedAll = false;
		}
	}

	public void setPromotionsAdapter(TelnoTixPromotionsAdapter mPromotionsAdapter){
		shop_active.setAdapter(mPromotionsAdapter);
		// The promotions list is sized without a cap.
		ListViewHeightUtil.setListViewHeight(shop_active);
	}
	
	public void setCartListLayoutParams(){
		ListViewHeightUtil.setListViewHeight(listView, listViewMaxHeight);
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	@Override
	public void checkGoods(boolean isChecked, String recId) {
		if(checkChangeListener != null){
			checkChangeListener.checkGoods(isChecked,recId);
		}
	}

	@Override
	public void checkAllGoods(boolean isChecked, ArrayList<String> list) {
		if(checkChangeListener != null){
			checkChangeListener.checkAllGoods(isChecked,list);
		}
	}

	@Override
	public void setGoodsNumber(int number) {
		// Label text is the first string resource, then the number, then the second string
		// resource.
		selectedGoodsNumber.setText(mContext.getResources().getString(com.meltarix.android.lzxmf.R.string.shopcart_have_selected)+number+mContext.getResources().getString(com.meltarix.android.lzxmf.R.string.shopcart_have_selected2));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Returning true consumes every touch, so touches on the panel never reach views behind
		// it.
		return true;
	}
	
	
	public int getActiveHeight(){
		// Re-measures the promotions list before reading its height, so each call has this side
		// effect.
		ListViewHeightUtil.setListViewHeight(shop_active);
		return shop_active.getLayoutParams().height;
	}
	
	@Override
	public void updateViewHeight() {
		ListViewHeightUtil.setListViewHeight(listView, listViewMaxHeight);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.height = listView.getLayoutParams().height + ScreenUtils.dpToPx(mContext, 70)
				+ getActiveHeight();
		Logger.logInfo("updateViewHeight  params.height " + params.height);
		// Unlike init, this applies the changed params so the new height takes effect.
		setLayoutParams(params);
	}
	
	public void getDelHeight(){
	}

	@Override
	public void updateViewTopMargin() {
		// Fresh params replace any gravity or margins that were set earlier.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.height = listView.getLayoutParams().height + ScreenUtils.dpToPx(mContext, 70)
				+ getActiveHeight();
		if(isAppear){
			// Adding translationY back to this margin gives the panel's visible top, placing its
			// bottom at screen height minus status bar. Example: 1920 - 60 - 900 with translationY
			// 0 gives a topMargin of 960.
			params.topMargin = (ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getStatusBarHeight(mContext) - params.height) - (int) getTranslationY();
		}else{
			// When hidden, only a 48 dp strip shows. Example: 1920 - 60 - 144 = 1716, with
			// translationY subtracted the same way.
			params.topMargin = (ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getStatusBarHeight(mContext) - ScreenUtils.dpToPx(mContext, 48)) - (int) getTranslationY();
		}
	    Logger.logInfo("params.getTranslationY " + getTranslationY());
		Logger.logInfo("params.bottomMargin " + params.bottomMargin);
		Logger.logInfo("params.topMargin " + params.topMargin);
	    setLayoutParams(params);
	}
	public boolean isAppear() {
		return isAppear;
	}
	public void setAppear(boolean isAppear) {
		this.isAppear = isAppear;
	}

}
