/*
 * Lets the user pick a place inside one city, given as the "city_name" extra. On start it searches
 * the Tencent map service for places in that city. Every edit that leaves the search box non-empty
 * searches again and shows up to 20 hits. Earlier picks are kept as a JSON list in preferences and
 * shown as a history list. Tapping a hit puts it at the front of that history, saves it, and
 * finishes with name, city and coordinates as the result. Tapping a history entry returns the same
 * fields plus the address, without touching storage. The clean button wipes stored and shown
 * history after a confirmation.
 */
package com.telnotix.hamster.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.location.adapter.TelnoTixLocationHistroydapter;
import com.telnotix.hamster.location.adapter.TelnoTixPOIAdapter;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtil;
import com.meltarix.android.lzxmf.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近地点
 */

public class TelnoTixPOIActivity extends BaseActivity {

	private TelnoTixPOIAdapter poiAdapter;
	private TelnoTixLocationHistroydapter historyAdapter;
	@BindView(R.id.btn_clean_history)
	Button btnCleanHistory;
	private String cityName;
	@BindView(R.id.et_poi)
	EditText etPoi;
	@BindView(R.id.history_long_line)
	View historyLongLine;
	@BindView(R.id.history_short_line)
	View historyShortLine;
	private ConfirmDialog dialog;

	private TencentSearch tencentSearch;
	@BindView(R.id.ll_history_area)
	LinearLayout llHistoryArea;
	@BindView(R.id.ll_poi_area)
	LinearLayout llPoiArea;
	@BindView(R.id.mlv_history)
	TelnoTixMyListView mlvHistory;
	@BindView(R.id.mlv_poi)
	ListView mlvPoi;
	@BindView(R.id.sv_history)
	ScrollView svHistory;
	@BindView(R.id.topview_poi)
	TelnoTixTopView topviewPoi;

	/**
	 * Newest first: picks are inserted at index 0, and the whole list is written back to
	 * preferences after each pick.
	 */
	private ArrayList<TelnoTix_ADDRESS> historyAddresses = new ArrayList<>();
	/**
	 * Given to poiAdapter when it is created; later searches clear and refill this same list and
	 * only call notifyDataSetChanged.
	 */
	private ArrayList<SearchResultObject.SearchResultData> poiResults = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_poi);
		ButterKnife.bind(this);
		setStatusBarColor(R.color.public_theme_color_normal);

		// A missing extra is replaced by an empty name, so the title and the search region never
		// get null.
		cityName = getIntent().getStringExtra("city_name");
		if (TextUtils.isEmpty(cityName)) {
			cityName = "";
		}

		initViews();
		// initSearch must run before searchPoi, which uses the TencentSearch instance it creates.
		initSearch();
		// The first search runs with an empty keyword, before anything is typed.
		searchPoi("");
	}

	private void initSearch() {
		tencentSearch = new TencentSearch(this);

		etPoi.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only non-empty text starts a search; deleting all text runs none, so the last
				// results stay on screen.
				if (s.length() > 0) {
					String key = etPoi.getText().toString();
					searchPoi(key);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Runs asynchronously within the named city, with autoExtend(false) so the region is not
	 * widened, 20 results per request; results arrive in the listener below.
	 */
	public void searchPoi(String keyword) {
		SearchParam.Region region = new SearchParam.Region()
				.poi(cityName).autoExtend(false);
		SearchParam searchParam = new SearchParam().keyword(keyword).boundary(region).page_size(20);// 搜索关键字

		tencentSearch.search(searchParam, new HttpResponseListener() {
			@Override
			public void onFailure(int statusCode, String message, Throwable throwable) {
			}

			@Override
			public void onSuccess(int i, BaseObject object) {
				if (object != null) {
					SearchResultObject searchResultObjects = (SearchResultObject) object;
					if (searchResultObjects.data != null) {
						for (SearchResultObject.SearchResultData data : searchResultObjects.data) {
							Logger.logDebug("SearchDemotitle:" + data.title + ";" + data.address);
						}
						if (searchResultObjects.data.size() > 0) {// 列表更新
							poiResults.clear();
							poiResults.addAll(searchResultObjects.data);
							llPoiArea.setVisibility(View.VISIBLE);

							// The adapter is created on the first non-empty result only; after
							// that the same list is refilled and the adapter is just notified.
							if (poiAdapter == null) {
								poiAdapter = new TelnoTixPOIAdapter(TelnoTixPOIActivity.this, poiResults);
								mlvPoi.setAdapter(poiAdapter);
							} else {
								poiAdapter.notifyDataSetChanged();
							}
						} else {
							llPoiArea.setVisibility(View.GONE);
						}
					}

				}
			}

		});
	}

	private void initViews() {
		topviewPoi.setTitleText(cityName);
		topviewPoi.setLeftType(1);
		topviewPoi.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		etPoi.setFocusable(true);
		etPoi.setFocusableInTouchMode(true);
		etPoi.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) etPoi.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(etPoi, 0);
		// The keyboard request is sent now and repeated after 400 ms by a java.util.Timer.
		new java.util.Timer().schedule(new java.util.TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) etPoi.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(etPoi, 0);
			}
		}, 400);

		mlvPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Builds a history entry from the tapped hit; coordinates become strings by
				// appending "" to the numbers, e.g. 39.9 becomes "39.9".
				TelnoTix_ADDRESS poiAddress = new TelnoTix_ADDRESS();
				poiAddress.setAddress_name(poiAdapter.getResult(position).title);
				poiAddress.setAddress(poiAdapter.getResult(position).address);
				poiAddress.setCity_name(cityName);
				TelnoTix_LOCATION location = new TelnoTix_LOCATION();
				location.setLatitude(poiAdapter.getResult(position).location.lat + "");
				location.setLongitude(poiAdapter.getResult(position).location.lng + "");
				poiAddress.setLocation(location);
				// Inserted without looking for an equal entry, so picking the same place twice
				// stores it twice.
				historyAddresses.add(0, poiAddress);

				// The whole list is written as {"address_history": [...]}, the shape initViews
				// reads back; a JSONException is ignored and the object is saved as it stands.
				JSONObject object = new JSONObject();
				try {
					JSONArray array = new JSONArray();
					for (int i = 0; i < historyAddresses.size(); i++) {
						array.put(historyAddresses.get(i).toJson());
					}
					object.put("address_history", array);
				} catch (JSONException e) {
				}
				PreferenceUtil.putString(TelnoTixPOIActivity.this, "location", "address_history", object.toString());

				// The result carries name, city and lat/lng as strings; unlike a history pick it
				// has no "address_address" extra.
				Intent i = new Intent();
				i.putExtra("address_name", poiAdapter.getResult(position).title);
				i.putExtra("address_city", cityName);

				i.putExtra("lat", poiAdapter.getResult(position).location.lat + "");
				i.putExtra("lng", poiAdapter.getResult(position).location.lng + "");

				setResult(RESULT_OK, i);
				finish();
			}
		});


		// An empty or missing value, including the "" written by the clean button, takes the
		// no-history branch.
		String history = PreferenceUtil.getString(this, "location", "address_history");
		if (!TextUtils.isEmpty(history)) {

			// With history the short divider shows and the long one hides; the no-history and
			// parse-failure branches do the reverse.
			llHistoryArea.setVisibility(View.VISIBLE);
			historyShortLine.setVisibility(View.VISIBLE);
			historyLongLine.setVisibility(View.GONE);

			try {
				JSONObject jsonObject = new JSONObject(history);
				JSONArray array = jsonObject.optJSONArray("address_history");

				// Reset before parsing so the list mirrors storage; a missing or empty array
				// leaves it empty while the area stays visible.
				historyAddresses.clear();
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						TelnoTix_ADDRESS address = TelnoTix_ADDRESS.fromJson(array.getJSONObject(i));
						historyAddresses.add(address);
					}
				}

				historyAdapter = new TelnoTixLocationHistroydapter(this, historyAddresses);
				mlvHistory.setAdapter(historyAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
				llHistoryArea.setVisibility(View.GONE);

				historyShortLine.setVisibility(View.GONE);
				historyLongLine.setVisibility(View.VISIBLE);
			}
		} else {
			llHistoryArea.setVisibility(View.GONE);

			historyShortLine.setVisibility(View.GONE);
			historyLongLine.setVisibility(View.VISIBLE);

		}


		// Returns the stored fields, with the address as "address_address", and finishes without
		// reordering or saving the history.
		mlvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent();
				i.putExtra("address_name", historyAdapter.getAddressAt(position).getAddress_name());
				i.putExtra("address_address", historyAdapter.getAddressAt(position).getAddress());
				i.putExtra("address_city", cityName);
				i.putExtra("lat", historyAdapter.getAddressAt(position).getLocation().getLatitude());
				i.putExtra("lng", historyAdapter.getAddressAt(position).getLocation().getLongitude());
				setResult(RESULT_OK, i);

				finish();
			}
		});
	}

	/**
	 * Every exit goes through here, including the back arrow and both list picks, so each one
	 * fades out with the alpha animations.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Nothing changes until the positive button is pressed; the negative one only dismisses the
	 * dialog.
	 */
	@OnClick(R.id.btn_clean_history)
	public void onClick() {
		dialog = new ConfirmDialog(this, context.getString(R.string.tips), context.getString(R.string.clean_poi_history));
		dialog.setStyle(2);
		dialog.setNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writing "" is enough, because initViews treats an empty string as no history.
				PreferenceUtil.putString(TelnoTixPOIActivity.this, "location", "address_history", "");
				// keep the in-memory history in step with the cleared storage
				historyAddresses.clear();
				if (historyAdapter != null) {
					historyAdapter.notifyDataSetChanged();
				}
				// Same visibility state as the no-history branch of initViews.
				llHistoryArea.setVisibility(View.GONE);
				historyShortLine.setVisibility(View.GONE);
				historyLongLine.setVisibility(View.VISIBLE);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
