/*
 * Shows the stored scan history as a paged pull-to-refresh list and lets the user reopen a scanned
 * link or clear all records. onCreate registers this activity as the listener of two network
 * loaders, then initViews builds the list, reads every stored record into allRecords through
 * loadRecords, and shows the first page through loadPage. All list updates go through
 * refreshHandler: each message with arg1 1 copies the page named by pageIndex from allRecords into
 * displayList, which the adapter displays. Tapping a record either routes the link in-app, opens
 * it in TelnoTixWebViewActivity, or requests goods or merchant data whose reply arrives in
 * onResponse.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telnotix.component.request.GoodsDetailRequest;
import com.telnotix.component.request.MerchantHomeLoader;
import com.telnotix.component.view.TelnoTixMyEmptyView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.ScanHistoryManager;
import com.telnotix.hamster.adapter.SweepRecordAdapter;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.SweepRecord;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.ScanUrlParser;
import com.telnotix.util.UrlRouter;
import com.meltarix.android.lzxmf.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 扫一扫--历史记录
 */
public class TelnoTixSweepRecordActivity extends BaseActivity implements TelnoTixXListView.XListViewListener,HttpResponseListener2 {
	
	/**
	 * Bound to the thread that creates it, which is the main thread here. Both loadPage and
	 * scheduleRefresh post to it, so it must exist before either of them is called.
	 */
	public Handler refreshHandler;
	/**
	 * A new dialog is made for each clear request and kept in a field so that its own button
	 * listeners can dismiss it.
	 */
	ConfirmDialog confirmDialog;

	private TelnoTixXListView listView;
	private TelnoTixMyEmptyView emptyView;
	/**
	 * Source of the stored scan records. Its db is closed after loading and again in onPause.
	 */
	private ScanHistoryManager dao;
	private SweepRecordAdapter adapter;

	/**
	 * Both loaders report to onResponse, which tells their replies apart by the code string.
	 */
	private MerchantHomeLoader merchantRequest;
	private GoodsDetailRequest goodsRequest;

	/**
	 * The records currently shown. The adapter is built on this same list, so the list is changed
	 * in place and never replaced.
	 */
	private ArrayList<SweepRecord> displayList = new ArrayList<SweepRecord>();
	/**
	 * Every stored record, in cursor order. displayList is filled from slices of this list.
	 */
	private ArrayList<SweepRecord> allRecords = new ArrayList<SweepRecord>();

	/**
	 * Zero-based page last requested. onRefresh resets it to 0 and onLoadMore increments it before
	 * the handler reads it.
	 */
	private int pageIndex = 0;
	/**
	 * Records per page, so page 2 covers allRecords indices 16 to 23.
	 */
	private int pageSize = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sweep_record);
		setStatusBarColor(R.color.public_theme_color_normal);

		// The loaders are created before initViews so that a tap on a record can issue a request.
		merchantRequest = new MerchantHomeLoader(this);
		merchantRequest.addListener(this);
		goodsRequest =new GoodsDetailRequest(this);
		goodsRequest.addListener(this);

		initViews();
	}

	/**
	 * 加载数据
	 */
	private void initViews() {
		initTopView();

		refreshHandler = new Handler() {

			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				// Only messages with arg1 1 update the list, and that is the only kind posted
				// here.
				if (msg.arg1 == 1) {
					listView.stopRefresh();
					listView.stopLoadMore();
					listView.setRefreshTime();

					// Page 0 means a refresh, so the shown list restarts instead of growing.
					if (pageIndex == 0) {
						displayList.clear();
					}

					// Copies indices from pageIndex*pageSize up to (pageIndex+1)*pageSize-1 and
					// stops early at the end of allRecords. For example, 19 records with pageIndex
					// 2 copies indices 16, 17 and 18.
					for (int i = (pageIndex * pageSize); i < (pageIndex * pageSize + pageSize); i++) {
						if (allRecords.size() > i) {
							displayList.add(allRecords.get(i));
						} else {
							break;
						}
					}

					// Load-more stays enabled only while some stored records are not yet shown.
					if (allRecords.size() > displayList.size()) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
					// The adapter is built and attached on the first update. Later updates only
					// notify it.
					if (adapter == null) {
						// getDimension gives the size in pixels as a float, which is truncated to
						// an int here.
						int width = (int) getResources().getDimension(R.dimen.sweep_right_width);
						adapter = new SweepRecordAdapter(TelnoTixSweepRecordActivity.this, displayList, width);
						adapter.setOnActionListener(new SweepRecordAdapter.SweepActionListener() {
							
							@Override
							public void onItemRemoved() {
								// When the last shown item is removed, the empty view replaces the
								// list and the clear button is hidden.
								if(displayList.size()==0){
									listView.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
									topView.getRightTextView().setVisibility(View.GONE);
								}
							}
							
							@Override
							public void onLinkOpen(String link) {

								// For links that pass the goods_detail or merchant test, the path
								// is parsed into entries. The value at index 1 of the first entry
								// selects the action, and the value at index 1 of the second entry
								// is the id passed to the matching loader.
								if((link.contains("") && link.contains("goods_detail"))||(link.contains("") && link.contains("merchant"))){
									String fullPath = link.substring(link.indexOf(""), link.length()).replace("", "");

									try {
										ArrayList<String[]> list = ScanUrlParser.parse(fullPath);
										if (list != null && list.size() > 0) {
											String openType = list.get(0)[1];
											// An empty action value falls back to the generic
											// router with the whole link.
											if(TextUtils.isEmpty(openType)){
												UrlRouter.getInstance().openLink(TelnoTixSweepRecordActivity.this, link);
										   }else{
											if(openType.equals("goods_detail")){
												// With only one parsed entry there is no id, so
												// nothing is requested.
												if(list.size()>1){
													goodsRequest.loadGoodsDetail(list.get(1)[1], "", "", false);
												}
											}else if(openType.equals("merchant")){
												if(list.size()>1){
													merchantRequest.loadSellerConfig(list.get(1)[1]);
												}
											}
										   }
										}
									} catch (Exception e1) {
										// A parse or request failure is only logged, and the tap
										// then has no visible effect.
										e1.printStackTrace();
									}
									
								}else if (link.contains("")) {
									String fullPath = link.substring(link.indexOf(""), link.length()).replace("", "");
									// Links that pass this test are handed to UrlRouter instead of
									// being opened as a web page.
									UrlRouter.getInstance().openLink(TelnoTixSweepRecordActivity.this, fullPath);
								}else {
									// Any other link opens in the in-app web view, with the URL
									// passed under EXTRA_URL.
									Intent intent = new Intent(TelnoTixSweepRecordActivity.this, TelnoTixWebViewActivity.class);
									intent.putExtra(TelnoTixWebViewActivity.EXTRA_URL, link);
									startActivity(intent);
									overridePendingTransition(R.anim.push_right_in,
											R.anim.push_right_out);
								}
								
							}
						});
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}
		};

		listView = (TelnoTixXListView) findViewById(R.id.sweep_record_list);
		listView.setXListViewListener(this, 1);
		listView.setRefreshTime();
		// Pull-to-refresh is on from the start. Load-more stays off until loadRecords or a page
		// update finds more records.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);

		emptyView = (TelnoTixMyEmptyView) findViewById(R.id.null_pager);
		emptyView.setAttentionImage(R.drawable.icon_normal_null);
		emptyView.setSeggestTextVisibility(View.GONE);
		emptyView.setAttentionText("暂时还没有记录，赶快去扫描吧！");

		dao = ScanHistoryManager.getInstance(this);

		// Records must be loaded before the first page is requested, because loadPage slices
		// allRecords.
		loadRecords();

		loadPage(0);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		topView = (TelnoTixTopView) findViewById(R.id.sweeprecord_topview);
		topView.setBackgroundResource(R.color.public_theme_color_normal);
		topView.setTitleText("");
		topView.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TelnoTixSweepRecordActivity.this.finish();
			}
		});
		topView.setRightType(11);
		// The right-hand text button opens the clear confirmation.
		topView.setRightText(R.string.top_clean, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showClearDialog();
			}
		});
	}

	/**
	 * 加载所有的扫描记录
	 */
	private void loadRecords() {
		SweepRecord recordItem;
		Cursor cursor = dao.queryRecords();
		// Columns 1, 2 and 3 of each row are read as content, type and time. Column 0 is not read.
		while (cursor.moveToNext()) {
			recordItem = new SweepRecord();
			recordItem.setContent(cursor.getString(1));
			recordItem.setType(cursor.getString(2));
			recordItem.setTime(cursor.getString(3));
			allRecords.add(recordItem);
		}
		dao.db.close();
		// 判断是否有扫码数据
		if (allRecords.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

			if (allRecords.size() > 0) {
				// 判断是否可滑动刷新的
				listView.setPullLoadEnable(true);
				listView.setRefreshTime();
			} else {
				listView.setPullLoadEnable(false);
			}
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			topView.getRightTextView().setVisibility(View.GONE);
		}
	}

	/**
	 * 加载指定页码数据
	 */
	private void loadPage(int pageIndex) {
		// Copies the requested page from allRecords into displayList, then posts an immediate
		// update. That update clears and refills displayList from the field pageIndex and sets the
		// load-more state.
		for (int i = (pageIndex * pageSize); i < (pageIndex * pageSize + pageSize); i++) {
			if (allRecords.size() > i) {
				displayList.add(allRecords.get(i));
			} else {
				break;
			}
		}

		Message msg = new Message();
		msg.arg1 = 1;
		refreshHandler.sendMessage(msg);
	}

	/**
	 * Posts the same update as loadPage, but 1000 ms later. onRefresh and onLoadMore use it after
	 * changing pageIndex.
	 */
	private void scheduleRefresh() {
		Message msg = new Message();
		msg.arg1 = 1;
		refreshHandler.sendMessageDelayed(msg, 1000);
	}

	/**
	 * 清除所有的的扫描记录
	 */
	private void showClearDialog() {

		confirmDialog = new ConfirmDialog(this, "", "");
		confirmDialog.setStyle(2);
		// Confirming empties both lists and the stored records, then shows the empty view.
		// Cancelling only closes the dialog.
		confirmDialog.setPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayList.clear();
				allRecords.clear();
				dao.clearRecords();
				adapter.notifyDataSetChanged();
				// 判断是否有扫码数据
				if (allRecords.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					topView.getRightTextView().setVisibility(View.GONE);
				}
				confirmDialog.dismiss();
			}
		});
		confirmDialog.setNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	@Override
	public void onRefresh(int id) {
		// Restarting at page 0 makes the handler clear displayList and refill it with the first
		// eight records.
		pageIndex = 0;
		scheduleRefresh();
	}

	@Override
	public void onLoadMore(int id) {
		// Moves to the next page, which the handler appends to what is already shown.
		pageIndex++;
		scheduleRefresh();
	}

	@Override
	protected void onPause() {
		// The database is closed each time the screen leaves the foreground.
		dao.db.close();
		super.onPause();
	}



	@Override
	public void onResponse(String code, String type, ApiResult result) {
		// Replies are told apart by code, goods/detail or merchant/config. Any other code is
		// ignored.
		if(code.equals("goods/detail")){
			//成功返回
			if(result.getSucceed()==1){
				// On success with seller data, the seller id and name are saved under location and
				// this screen finishes. An Attribute event is then posted on EventBus, and the
				// goods detail screen opens with the goods id as a string.
				if(goodsRequest.seller!=null){
					PreferenceUtil.putString(this, "location", "seller_id", goodsRequest.seller.getSeller_id());
					PreferenceUtil.putString(this, "location", "seller_name", goodsRequest.seller.getSeller_name());
					finish();
					EventBus.getDefault().post(new Attribute(""));
					
					Intent intent = new Intent(TelnoTixSweepRecordActivity.this, TelnoTixGoodsDetailActivity.class);
					intent.putExtra("goods_id", ""+goodsRequest.goods.getId());
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}

			//失败返回
			}else{
				// A failed reply shows its error description in a message dialog and keeps this
				// screen open.
				new MessageDialog(this, result.getErrorDesc()).show();
			}
			
		}else if(code.equals("merchant/config")){
			if(result.getSucceed()==1){
				PreferenceUtil.putString(this, "location", "seller_id", merchantRequest.shopData.getId());
				PreferenceUtil.putString(this, "location", "seller_name", merchantRequest.shopData.getSeller_name());
				// The merchant path returns RESULT_OK to the caller instead of opening another
				// screen.
				setResult(RESULT_OK);
				finish();
				EventBus.getDefault().post(new Attribute(""));
			}else{
				new MessageDialog(this, result.getErrorDesc()).show();
			}
		}
		
	}

}
