/*
 * Shows sellers to choose from, fetched through SellerListManager; the activity registers itself
 * as its listener, and results arrive in onResponse. A header above the list shows the saved
 * current address. Tapping it opens TelnoTixLocationActivity, and a successful return fetches the
 * list again. Choosing a seller saves its id and name in preferences, closes the screen and posts
 * an Attribute event on EventBus. While no seller id is stored, back only shows a dialog and the
 * screen stays open.
 */
package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.request.SellerListManager;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.location.adapter.TelnoTixSellerListAdapter;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_SHOPDATA;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

/**
 * 附近商家的选择
 */

public class TelnoTixSellerListActivity extends BaseActivity implements TelnoTixXListView.XListViewListener, HttpResponseListener2 {

	private SellerListManager sellerListRequest;
	private TelnoTixSellerListAdapter sellerAdapter;
	private TextView addressText;

	@BindView(R.id.location_seller_topview)
	TelnoTixTopView locationSellerTopview;

	@BindView(R.id.xlv_seller)
	TelnoTixXListView xlvSeller;
	@BindView(R.id.null_pager)
	FrameLayout emptyView;
	@BindView(R.id.emptyview_suggest_text)
	TextView emptyviewSuggestText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_location_seller);
		ButterKnife.bind(this);
		setStatusBarColor(R.color.public_theme_color_normal);

		// The listener is added before the first refresh so that response reaches onResponse.
		sellerListRequest = new SellerListManager(this);
		sellerListRequest.addListener(this);
		initViews();
		sellerListRequest.refreshSellers(true,"");
	}

	private void initViews() {
		locationSellerTopview.setTitleText(R.string.select_seller);
		locationSellerTopview.setLeftType(1);
		locationSellerTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackPressed();
			}
		});
		emptyviewSuggestText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(TelnoTixSellerListActivity.this, TelnoTixLocationActivity.class);
				startActivityForResult(intent, 101);
			}
		});

		// The header is inflated with no parent and searched by id inside itself, since it is not
		// part of the activity layout.
		final LinearLayout topView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_location_seller_top, null);

		FrameLayout llChangeAddress = (FrameLayout) ButterKnife.findById(topView, R.id.ll_change_address);
		TextView recommendText = (TextView) ButterKnife.findById(topView, R.id.tv_seller_list);
		addressText = (TextView) ButterKnife.findById(topView, R.id.tv_now_location);

		// The label uses shop_near_your only when store_mode is exactly "nearby"; any other or
		// missing value uses shop_recommend.
		if ("nearby".equals(PreferenceUtil.getString(this, "config", "store_mode"))) {
			recommendText.setText(R.string.shop_near_your);
		} else {
			recommendText.setText(R.string.shop_recommend);
		}

		showCurrentAddress();


		llChangeAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(TelnoTixSellerListActivity.this, TelnoTixLocationActivity.class);
				startActivityForResult(intent, 101);
			}
		});

		// The adapter is given the manager's sellers list; onResponse never passes it new data and
		// only calls notifyDataSetChanged after the manager has updated sellers.
		sellerAdapter = new TelnoTixSellerListAdapter(this, sellerListRequest.sellers,"seller");
		xlvSeller.addHeaderView(topView);
		// Load-more starts off and is turned on only by a response that reports more pages.
		xlvSeller.setPullLoadEnable(false);
		xlvSeller.setRefreshTime();
		xlvSeller.setXListViewListener(this, 1);
		xlvSeller.setAdapter(sellerAdapter);
		sellerAdapter.setOnItemClickListener(new TelnoTixSellerListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {

				TelnoTix_SHOPDATA shop = sellerAdapter.getShop(position);
				// seller_id is what handleBackPressed checks; once it is set, back simply
				// finishes.
				PreferenceUtil.putString(TelnoTixSellerListActivity.this, "location", "seller_id", shop.getId());
				PreferenceUtil.putString(TelnoTixSellerListActivity.this, "location", "seller_name", shop.getSeller_name());

				finish();
				EventBus.getDefault().post(new Attribute(""));
			}
		});
	}

	private void showCurrentAddress() {
		// "address" wins whenever it exists, even with an empty address, and then "poi_address" is
		// ignored; an empty address leaves the label as it was.
		TelnoTix_ADDRESS address = (TelnoTix_ADDRESS) PreferenceUtil.getObject(this, "location", "address");
		TelnoTix_ADDRESS poiAddress = (TelnoTix_ADDRESS) PreferenceUtil.getObject(this, "location", "poi_address");

		if (address != null) {
			if (!address.getAddress().equals("")) {
				addressText.setText(address.getAddress());
				Logger.logDebug(address.getAddress() + "");
			}
		} else if (poiAddress != null) {
			if (!poiAddress.getAddress().equals("")) {

				addressText.setText(poiAddress.getAddress());
				Logger.logDebug(poiAddress.getAddress() + "");

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful return from request 101, which both location buttons use, re-reads the
		// address and refreshes; a cancel changes nothing.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			showCurrentAddress();
			sellerListRequest.refreshSellers(true,"");
		}
	}

	@Override
	public void onResponse(String rd, String urlString, ApiResult result) {
		// Responses for any other request name are ignored.
		if (rd.equals("seller/list")) {

			// Both list indicators stop on success and on error alike.
			xlvSeller.stopRefresh();
			xlvSeller.stopLoadMore();
			if (result.getSucceed() == 1) {
				xlvSeller.setRefreshTime();
				// A more value of 0 turns load-more off; any other value, such as 1, turns it on.
				if (sellerListRequest.pagination.getMore() == 0) {
					xlvSeller.setPullLoadEnable(false);
				} else {
					xlvSeller.setPullLoadEnable(true);
				}
				if(sellerListRequest.sellers.size()>0){
					emptyView.setVisibility(View.GONE);
				}else{
					emptyView.setVisibility(View.VISIBLE);
				}
				sellerAdapter.notifyDataSetChanged();

			} else {
				// On failure the list is left as it was and the error text is shown in a centred
				// dialog.
				MessageDialog dialog = new MessageDialog(TelnoTixSellerListActivity.this, result.getErrorDesc());
				dialog.setGravity(Gravity.CENTER, 0, 0);
				dialog.show();
			}
		}
	}

	@Override
	public void onRefresh(int page) {
		sellerListRequest.refreshSellers(false,"");
	}

	@Override
	public void onLoadMore(int page) {
		sellerListRequest.loadMoreSellers("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is always consumed: handleBackPressed decides, and returning true stops the default
		// handling from also closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPressed();

		}

		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	private void handleBackPressed() {
		// With no stored seller id the screen stays open behind a tips dialog whose single button
		// only dismisses it.
		if (TextUtils.isEmpty(PreferenceUtil.getString(this, "location", "seller_id"))) {
			final ConfirmDialog dialog = new ConfirmDialog(this, context.getString(R.string.tips), "");
			dialog.setStyle(1);
			dialog.show();
			dialog.setSingleListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		else{
			finish();
		}
	}
}
