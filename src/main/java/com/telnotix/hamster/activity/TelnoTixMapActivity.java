/*
 * Shows one location on a Tencent map and lets the user open a route-planning web page to it.
 * Address, distance and coordinates come from intent extras. If either coordinate is empty or the
 * text "null", it asks MerchantHomeLoader for the seller config of the seller id stored in
 * preferences. onResponse then copies the shop's address, distance and coordinates into the same
 * fields and draws the marker. The title-bar map button reads those fields, so it can only
 * navigate once coordinates have come from one of the two sources; the activity's pause, resume
 * and destroy are passed on to the MapView.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.request.MerchantHomeLoader;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public class TelnoTixMapActivity extends BaseActivity implements HttpResponseListener2 {

	MapView mapView;
	TencentMap map;
	private Marker marker;
	/**
	 * Coordinates are kept as the strings received and are parsed with Double.valueOf only in
	 * drawMarker, so a non-numeric value throws there.
	 */
	private String latitude;
	private String longitude;
	private String address;
	private MerchantHomeLoader locationRequest;
	/**
	 * Kept as a string and parsed as a whole integer in navigateTo to choose the travel mode.
	 */
	private String distance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map);
		setStatusBarColor(R.color.public_theme_color_normal);
		initTitleBar();
		initMapView();
		locationRequest = new MerchantHomeLoader(TelnoTixMapActivity.this);
		// The listener is registered before the request on the seller-config branch, so its
		// response reaches onResponse.
		locationRequest.addListener(this);

		Intent intent = getIntent();
		address = intent.getStringExtra("address");
		distance = intent.getStringExtra("distance");
		latitude = intent.getStringExtra("lat");
		longitude = intent.getStringExtra("lng");
		// The literal text "null" counts as missing, the same as an empty value, so either case
		// falls back to the seller config request.
		if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || "null".equals(longitude) || "null".equals(latitude)) {
			locationRequest.loadSellerConfig(PreferenceUtil.getString(TelnoTixMapActivity.this, "location", "seller_id"));
		} else {
			drawMarker();
		}

	}

	private void initMapView() {
		mapView = (MapView) findViewById(R.id.bmapView);
		map = mapView.getMap();
		// Starts at the map's largest zoom so the area around the marker is shown close up.
		map.setZoom(map.getMaxZoomLevel());
	}

	private void drawMarker() {
		// onCreate checks for empty and "null" before calling this; onResponse passes the server
		// values straight in.
		LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));

		map.setCenter(latLng);
		// 判断是否已经添加了marker
		if (marker == null) {
			marker = map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker()).anchor(0.5f, 0.5f));
		}
		marker.setPosition(latLng);
	}

	private void initTitleBar() {
		ImageView top_view_back;
		TextView top_view_text;
		top_view_text = (TextView) findViewById(R.id.top_view_text);
		top_view_back = (ImageView) findViewById(R.id.top_view_back);
		top_view_text.setText(resources.getString(R.string.main_map));
		top_view_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TelnoTixMapActivity.this.finish();
			}

		});

		ImageView top_view_map = (ImageView) findViewById(R.id.top_view_map);
		top_view_map.setVisibility(View.VISIBLE);
		top_view_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same missing-coordinate test as onCreate; while coordinates are absent, the
				// button shows a message dialog instead of navigating.
				if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || "null".equals(longitude) || "null".equals(latitude)) {
					final MessageDialog alertDialog = new MessageDialog(TelnoTixMapActivity.this, "未找到目的地");
					alertDialog.setGravity(Gravity.CENTER, 0, 0);
					alertDialog.show();
				} else {
					navigateTo(address, distance, latitude, longitude);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * 腾讯地图导航
	 */
	public void navigateTo(String my_address, String distance, String endLatLng, String Lng) {

		// Last saved user location from preferences; when it is null, both start coordinates in
		// the URL are left empty.
		TelnoTix_LOCATION loc = (TelnoTix_LOCATION) PreferenceUtil.getObject(TelnoTixMapActivity.this, "location", "location");

		String modify;

		// An empty distance becomes "0", which selects walking.
		distance = TextUtils.isEmpty(distance)?"0":distance;

		// Distances over 2000 choose bus, for example "2500" gives bus while "2000" gives walk; a
		// value with a decimal point, such as "1500.5", makes Integer.valueOf throw.
		if(Integer.valueOf(distance)>2000){
			modify = "bus";
		}else{
			modify = "walk";
		}




		Intent intent = new Intent(TelnoTixMapActivity.this, TelnoTixWebViewActivity.class);
		intent.putExtra(TelnoTixWebViewActivity.EXTRA_WEBTITLE, "导航");
		// The start is the saved user location, the end is the passed address plus latitude and
		// longitude, and the app name is sent as the referer.
		intent.putExtra("url", "http://apis.map.qq.com/uri/v1/routeplan?type="+modify+"&from=我的位置&fromcoord=" + (loc != null ? loc.getLatitude() : "") + ","+(loc != null ? loc.getLongitude() : "")+"&to=" + my_address + "&tocoord="+endLatLng+","+Lng+"&policy=0&referer=" + resources.getString(R.string.app_name));
		startActivity(intent);
	}

	@Override
	public void onResponse(String statusCode, String code, ApiResult result) {

		// Only the merchant/config response is handled; on failure the fields stay unchanged, so
		// the map button keeps showing the not-found dialog.
		if (statusCode.equals("merchant/config")){
			if (result.getSucceed() == 1) {
				address = locationRequest.shopData.getShop_address();
				distance = locationRequest.shopData.getLocation().getDistance();
				latitude = locationRequest.shopData.getLocation().getLatitude();
				longitude = locationRequest.shopData.getLocation().getLongitude();
				drawMarker();

			}
		}

	}

}
