/*
 * Shows a map centered on the device's location and lists POIs near it. Location fixes replace the
 * list and move the marker and accuracy circle through updateLocation. The search row opens
 * TelnoTixPOIActivity with request code 103. A place returned from there stops location updates,
 * reverse-geocodes its coordinates to fill the list, and moves the marker through markLocation.
 * The activity forwards its pause, resume, stop and destroy calls to mapView.
 */
package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.location.adapter.TelnoTixLocationPOIAdapter;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.PriceFormatter;
import com.meltarix.android.lzxmf.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the current position on a Tencent map with nearby POIs. Tapping a POI returns its name,
 * address and coordinates, plus the city of the last location fix or of the searched place.
 */
public class TelnoTixLocationPOIActivity extends BaseActivity implements TencentLocationListener {

    /**
     * Bound by the generated ViewBinder, which also wires this view's clicks to onClick.
     */
    @BindView(R.id.ll_location_search)
    LinearLayout llLocationSearch;

    /**
     * Obtained in initMap, which runs before startLocation. The location callback can therefore
     * always use it.
     */
    private TencentMap tencentMap;
    private TelnoTixLocationPOIAdapter poiAdapter;
    /**
     * The marker and circle are created by whichever of updateLocation or markLocation runs first,
     * then reused and moved.
     */
    private Marker centerMarker;
    private Circle accuracyCircle;

    /**
     * The last fix's coordinates, kept as strings.
     */
    private String latitude;
    private String longitude;
    /**
     * Set by each location fix and overwritten by a place returned from search. A list tap returns
     * whichever value was written last.
     */
    private String city;

    @BindView(R.id.bmapView) MapView mapView;
    @BindView(R.id.mlv_poi) ListView mlvPoi;
    @BindView(R.id.topview_poi) TelnoTixTopView topviewPoi;

    private TencentLocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_location_poi);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.public_theme_color_normal);

        initViews();
        initMap();

        startLocation();
    }

    private void initMap() {
        tencentMap = mapView.getMap();

        // 缩放到最大级别
        tencentMap.setZoom(tencentMap.getMaxZoomLevel());
    }

    private void startLocation() {
        locationManager = TencentLocationManager.getInstance(TelnoTixLocationPOIActivity.this);

        // 创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(4);
        // Unlike the city chooser, no interval is set here.
        request.setAllowCache(true);

        // 开始定位
        locationManager.requestLocationUpdates(request, this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        topviewPoi.setTitleText(R.string.location_poi);
        topviewPoi.setLeftType(1);
        topviewPoi.setLeftBackImage(R.drawable.header_back_arrow, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mlvPoi.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each item is a TencentPoi. It comes either from a fix's POI list or from the
                // wrappers built in onActivityResult, so both sources share this handler.
                TencentPoi tencentPoi = (TencentPoi)parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("address_name", tencentPoi.getName());
                intent.putExtra("address_address", tencentPoi.getAddress());
                intent.putExtra("address_city", city);
                // Coordinates are returned as strings, for example 22.54 becomes "22.54".
                // onActivityResult reads the same extra names back from the search screen.
                intent.putExtra("lat", "" + tencentPoi.getLatitude());
                intent.putExtra("lng", "" + tencentPoi.getLongitude());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed and location updates removed before super.onDestroy runs.
        mapView.onDestroy();
        // 移除定位监听
        locationManager.removeUpdates(this);
        super.onDestroy();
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
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @OnClick(R.id.ll_location_search)
    public void onClick() {
        Intent intent = new Intent(this, TelnoTixPOIActivity.class);
        // The search screen receives the value stored under "city_name" in the "location"
        // preference file.
        intent.putExtra("city_name", PreferenceUtil.getString(TelnoTixLocationPOIActivity.this, "location", "city_name"));
        // The request code 103 is matched again in onActivityResult.
        startActivityForResult(intent, 103);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    boolean firstLocate = true;

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            latitude = "" + location.getLatitude();
            longitude = "" + location.getLongitude();
            city = location.getCity();
            // Each fix builds a new adapter from that fix's POIs, so the list always shows the
            // latest fix's neighbourhood.
            poiAdapter = new TelnoTixLocationPOIAdapter(TelnoTixLocationPOIActivity.this, location.getPoiList());
            mlvPoi.setAdapter(poiAdapter);

            // Moves the map, marker and circle to the fix. The list above is replaced first.
            updateLocation(location);
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // 移除定位监听
                    locationManager.removeUpdates(this);
                    String lat = data.getStringExtra("lat");
                    String lng = data.getStringExtra("lng");
                    String name = data.getStringExtra("address_name");
                    city = data.getStringExtra("address_city");
                    // The coordinate strings are parsed to floats with PriceFormatter to build the
                    // search Location.
                    Location lc = new Location(PriceFormatter.parseFloatPrice(lat), PriceFormatter.parseFloatPrice(lng));
                    TencentSearch tencentSearch = new TencentSearch(this);

                    // get_poi(true) asks for POIs around the point. The list is replaced only when
                    // onSuccess delivers a non-null result.
                    tencentSearch.geo2address(new Geo2AddressParam().location(lc).get_poi(true), new HttpResponseListener() {
                        @Override
                        public void onSuccess(int i, BaseObject baseObject) {
                            if (baseObject != null) {
                                List<TencentPoi> listPois = new ArrayList<TencentPoi>();
                                Geo2AddressResultObject obj = (Geo2AddressResultObject)baseObject;
                                // Each result POI is wrapped as an anonymous TencentPoi, so the
                                // same adapter and item click handler serve both sources.
                                // getDirection has no counterpart and returns null.
                                for (Geo2AddressResultObject.ReverseAddressResult.Poi poi : obj.result.pois) {
                                    TencentPoi tencentPoi = new TencentPoi() {
                                        @Override
                                        public String getName() {
                                            return poi.title;
                                        }

                                        @Override
                                        public String getAddress() {
                                            return poi.address;
                                        }

                                        @Override
                                        public String getCatalog() {
                                            return poi.category;
                                        }

                                        @Override
                                        public String getDirection() {
                                            return null;
                                        }

                                        @Override
                                        public double getDistance() {
                                            return poi._distance;
                                        }

                                        @Override
                                        public double getLatitude() {
                                            return poi.location.lat;
                                        }

                                        @Override
                                        public double getLongitude() {
                                            return poi.location.lng;
                                        }

                                        @Override
                                        public String getUid() {
                                            return poi.id;
                                        }
                                    };
                                    listPois.add(tencentPoi);
                                }
                                poiAdapter = new TelnoTixLocationPOIAdapter(TelnoTixLocationPOIActivity.this, listPois);
                                mlvPoi.setAdapter(poiAdapter);
                            }
                        }

                        // On failure the list keeps whatever it showed before.
                        @Override
                        public void onFailure(int i, String s, Throwable throwable) {

                        }
                    });

                    // Runs right after the search is started, without waiting for its result, so
                    // the marker moves before the list updates.
                    markLocation(lat, lng);
                }
            }
        }
    }

    private void markLocation(String lat, String lng) {
        // Double.valueOf parses the strings that the search screen returned.
        LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        if (centerMarker == null) {
            centerMarker = tencentMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
                    .anchor(0.5f, 0.5f));
        }

        if (accuracyCircle == null) {
            accuracyCircle = tencentMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(500)
                    .fillColor(0x22037BFF)
                    .strokeWidth(0f));
        }

        centerMarker.setPosition(latLng);
        centerMarker.setRotation(0);

        accuracyCircle.setCenter(latLng);
        // On the first call the circle is created with radius 500 and immediately set to 30, so 30
        // is the radius shown for a searched place.
        accuracyCircle.setRadius(30);

        // The camera animates to the searched place. updateLocation instead jumps with setCenter.
        tencentMap.animateTo(latLng);
    }

    private void updateLocation(TencentLocation location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Recentering happens on every fix, and the zoom set in initMap is left unchanged.
        tencentMap.setCenter(latLng);
        if (centerMarker == null) {
            centerMarker = tencentMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation))
                    .anchor(0.5f, 0.5f));
        }

        if (accuracyCircle == null) {
            accuracyCircle = tencentMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(location.getAccuracy())
                    .fillColor(0x22037BFF)
                    .strokeWidth(0f));
        }

        centerMarker.setPosition(latLng);
        // The marker turns to the fix's bearing. markLocation resets the rotation to 0.
        centerMarker.setRotation((float) location.getBearing());

        accuracyCircle.setCenter(latLng);
        // The circle tracks each fix's reported accuracy, replacing the value it was created with.
        accuracyCircle.setRadius(location.getAccuracy());
    }
}
