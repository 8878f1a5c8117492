/*
 * Lets the user pick the address the rest of the app works from, then reports RESULT_OK and
 * closes. A logged-in user (user info with a non-empty token) sees the saved addresses for the
 * city stored in preferences, loaded through AddressApi into onResponse. Otherwise, Tencent
 * location updates fill the list with nearby POIs in onLocationChanged. Child screens for login,
 * city change, POI pick and address management report back through onActivityResult with request
 * codes 101 to 104. Every pick writes at least the location, city_name and address keys of the
 * location preferences before finishing, and the EventBus registration made in onCreate is undone
 * in onDestroy.
 */
package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.request.AddressApi;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.location.adapter.TelnoTixLocationAdapter;
import com.telnotix.hamster.location.adapter.TelnoTixLocationPOIAdapter;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.GeoUtils;
import com.telnotix.util.event.Attribute;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TelnoTixLocationActivity extends BaseActivity implements HttpResponseListener2, TencentLocationListener {
    // ui
    @BindView(R.id.top_view_left_back) ImageView topViewLeftBack;
    @BindView(R.id.tv_location_name) TextView tvLocationName;
    @BindView(R.id.tv_location_login) TextView tvLocationLogin;
    @BindView(R.id.tv_location_title) TextView tvLocationTitle;
    @BindView(R.id.ll_location_search) LinearLayout llLocationSearch;
    @BindView(R.id.ll_location_now) LinearLayout llLocationNow;
    @BindView(R.id.mlv_location_address) TelnoTixMyListView mlvLocationAddress;
    @BindView(R.id.ll_location_city) LinearLayout llLocationCity;
    @BindView(R.id.iv_location_arrow) ImageView ivLocationArrow;

    private LinearLayout headerView;
    private LinearLayout footerView;
    private LinearLayout bottomLayout;
    private TextView noAddressTips;

    private TencentSearch searcher; // 地址搜索工具
    private TencentLocationManager locationManager;
    /**
     * Decimal strings, set from a location fix or from the lat and lng extras of a 103 result.
     */
    private String latitude, longitude; // 当前经纬度
    /**
     * Set only when the address manager returns RESULT_OK.
     */
    private boolean addressAdded = false; // 是否在地址管理页添加了地址
    /**
     * Start from the first_city_name and first_city_id preferences and are reread after a city
     * change. cityName also labels addresses picked from POIs.
     */
    private String cityName, cityId;
    private AddressApi addressRequest; // 地址相关请求
    /**
     * Read from the flag extra, and 0 when that extra is absent.
     */
    public int locationFlag; // 定位来源标识
    /**
     * One list object, shared with poiAdapter and refilled in place by both location fixes and
     * keyword searches.
     */
    private ArrayList<TencentPoi> poiList = new ArrayList<>();
    private ConfirmDialog dialog;
    private TelnoTixLocationAdapter addressAdapter;
    private TelnoTixLocationPOIAdapter poiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_location);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        setStatusBarColor(R.color.public_theme_color_normal);

        locationFlag = getIntent().getIntExtra("flag", 0);
        cityName = PreferenceUtil.getString(this, "location", "first_city_name");
        cityId = PreferenceUtil.getString(this, "location", "first_city_id");

        // The listener is added before any request so that address/list replies reach onResponse.
        addressRequest = new AddressApi(this);
        addressRequest.addListener(this);

        // Must run before any address reply, since onResponse uses bottomLayout and noAddressTips,
        // which are created there.
        initHeaderFooter();

        // Logged-in users get their saved addresses for the stored city. Everyone else gets the
        // login prompt and a location fix for nearby places.
        if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) {
            tvLocationLogin.setVisibility(View.INVISIBLE);
            tvLocationTitle.setText(R.string.my_address);
            addressRequest.requestAddressListByCity(cityId);

        } else {
            tvLocationLogin.setVisibility(View.VISIBLE);
            tvLocationTitle.setText(R.string.address_near_your);
            requestLocation();
        }
    }

    // 定位 ,开始监听
    private void requestLocation() {
        // searcher is assigned only here, so searchPoi depends on this method having run.
        searcher = new TencentSearch(this);
        locationManager = TencentLocationManager.getInstance(this);

        TencentLocationRequest request = TencentLocationRequest.create();
        // One minute between fixes, and each fix rebuilds the POI list.
        request.setInterval(60000 * 1); // 设置定位间隔（单位毫秒）
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI); // 设置定位层级（返回经纬度、地址信息、POI）

        locationManager.requestLocationUpdates(request, this);
    }

    // 搜索poi
    public void searchPoi(String keyword) {
        // Searches for keyword within a region named by that same keyword, e.g. the city name
        // passed after a city change, with autoExtend off and 20 results per page.
        SearchParam.Region region = new SearchParam.Region()
                .poi(keyword)
                .autoExtend(false);

        SearchParam searchParam = new SearchParam()
                .keyword(keyword)
                .boundary(region)
                .page_size(20);

        searcher.search(searchParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                // Each result is wrapped as a TencentPoi so the POI adapter can show search hits
                // the same way as location POIs. The title becomes the name, the address and
                // coordinates are copied, and catalog, direction, uid and distance stay blank or
                // 0.
                poiList.clear();
                for (final SearchResultObject.SearchResultData data : ((SearchResultObject) baseObject).data) {
                    poiList.add(new TencentPoi() {
                        @Override public String getName() { return data.title; }
                        @Override public String getAddress() { return data.address; }
                        @Override public String getCatalog() { return ""; }
                        @Override public String getDirection() { return ""; }
                        @Override public double getDistance() { return 0; }
                        @Override public double getLatitude() { return data.location.lat; }
                        @Override public double getLongitude() { return data.location.lng; }
                        @Override public String getUid() { return ""; }
                    });
                }
                // poiAdapter exists only after a location fix; before that, the list is filled but
                // nothing is refreshed.
                if (poiAdapter != null) {
                    poiAdapter.notifyDataSetChanged();
                }
            }

            // A failed search leaves the previous POIs in place.
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
            }
        });
    }

    private void initHeaderFooter() {
        tvLocationName.setText(cityName);

        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.location_top, null);
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.location_bottom, null);
        noAddressTips = (TextView) ButterKnife.findById(footerView, R.id.tv_no_address_tips);
        bottomLayout = ButterKnife.findById(footerView, R.id.ll_location_bottom);

        // The footer row opens address management. Its RESULT_OK comes back as request 104 and
        // reloads the list.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TelnoTixLocationActivity.this, TelnoTixAddressManageActivity.class);
                startActivityForResult(intent, 104);
            }
        });

        // Added before any adapter is set. The same footer stays under both the address list and
        // the POI list, with bottomLayout hidden while POIs show.
        mlvLocationAddress.addFooterView(footerView);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101, login succeeded: stop the nearby-POI updates if they were started, and switch to
        // the saved-address list.
        if (requestCode == 101 && RESULT_OK == resultCode) { // 登录
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
            tvLocationLogin.setVisibility(View.INVISIBLE);
            mlvLocationAddress.setVisibility(View.VISIBLE);
            addressRequest.requestAddressListByCity(cityId);

        } else if (requestCode == 102 && RESULT_OK == resultCode) { // 切换城市
            // 102, city changed: the new city is read back from preferences, then either the
            // address list for it or a POI search by its name is loaded.
            cityName = PreferenceUtil.getString(this, "location", "first_city_name");
            cityId = PreferenceUtil.getString(this, "location", "first_city_id");

            tvLocationName.setText(cityName);

            if (application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().getToken())) { // 已登录
                addressRequest.requestAddressListByCity(cityId);
            } else {
                searchPoi(cityName);
            }

        } else if (requestCode == 103 && RESULT_OK == resultCode) { // 返回
            // 103, a place was chosen on the current-location or search screen. A null data leaves
            // this screen open and saves nothing.
            if (data != null) {
                latitude = data.getStringExtra("lat");
                longitude = data.getStringExtra("lng");

                // 保存经纬度
                TelnoTix_LOCATION latLng = new TelnoTix_LOCATION();
                latLng.setLatitude(latitude);
                latLng.setLongitude(longitude);
                PreferenceUtil.putObject(this, "location", "location", latLng);

                // 保存地址
                TelnoTix_ADDRESS address = new TelnoTix_ADDRESS();
                address.setAddress(data.getStringExtra("address_name")); // 当前位置相关
                address.setCity_name(data.getStringExtra("address_city"));

                // 保存城市
                PreferenceUtil.putString(this, "location", "city_name", data.getStringExtra("address_city")); // 存城市名称

                // 访问cityList获取cityName对应的id
                if (application.goodsList != null) {
                    // The city id comes from matching the returned city name against
                    // application.goodsList. When that list is null, city_id keeps its previous
                    // value and the address has no city id.
                    String id = GeoUtils.findMatchingCode(data.getStringExtra("address_city"), application.goodsList);
                    address.setCity(id);
                    PreferenceUtil.putString(this, "location", "city_id", id); // 这是城市ID
                }

                address.setLocation(latLng);

                PreferenceUtil.putObject(this, "location", "address", address);
                // The same address object is stored under both the address and poi_address keys.
                PreferenceUtil.putObject(this, "location", "poi_address", address); // 保存地址

                // The Attribute event goes out before setResult and finish; this activity's own
                // onEvent ignores it.
                EventBus.getDefault().post(new Attribute("")); // 发送事件通知

                setResult(RESULT_OK);
                finish();
            }

        } else if (requestCode == 104 && RESULT_OK == resultCode) {
            // 104: reload the list so an address added in the manager is shown.
            addressAdded = true; // 标记下
            addressRequest.requestAddressListByCity(cityId);
        }
    }

    @Override
    public void onResponse(String urlString, String request, ApiResult result) {

        // Only address/list replies are handled. Success shows the add-address footer row and then
        // either the list or the no-address tip.
        if ("address/list".equals(urlString)) {
            if (result.getSucceed() == 1) {
                bottomLayout.setVisibility(View.VISIBLE);

                if (addressRequest.addresses.size() > 0) {
                    noAddressTips.setVisibility(View.GONE);
                    tvLocationTitle.setText(R.string.my_address);

                    // A new adapter is built for each reply, so the click listener below reads the
                    // list from the latest reply.
                    addressAdapter = new TelnoTixLocationAdapter(this, addressRequest.addresses);
                    mlvLocationAddress.setAdapter(addressAdapter);
                    addressAdapter.setOnItemClickListener(new TelnoTixLocationAdapter.OnLocationItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) { // 点击地址项
                            // Tapping the already selected address does nothing. Any other address
                            // becomes the current one, and if its default_address flag is not 1, a
                            // set-default request is also sent.
                            if (!addressAdapter.getAddressAt(position).isSelected()) { // 非选中
                                if (addressAdapter.getAddressAt(position).getDefault_address() != 1) {
                                    addressRequest.setDefaultAddress("" + addressAdapter.getAddressAt(position).getId());
                                }

                                TelnoTix_LOCATION location = addressAdapter.getAddressAt(position).getLocation();
                                PreferenceUtil.putObject(TelnoTixLocationActivity.this, "location", "location", location);

                                TelnoTix_ADDRESS address = addressAdapter.getAddressAt(position);
                                PreferenceUtil.putString(TelnoTixLocationActivity.this, "location", "city_name", address.getCity_name()); // 存城市名称

                                // A missing city id is filled by a name lookup when goodsList is
                                // loaded. Otherwise city_id is written as whatever the address
                                // holds, possibly empty.
                                if (TextUtils.isEmpty(address.getCity()) && application.goodsList != null) {
                                    String id = GeoUtils.findMatchingCode(address.getCity_name(), application.goodsList);
                                    address.setCity(id); // 存城市编码
                                }
                                PreferenceUtil.putString(TelnoTixLocationActivity.this, "location", "city_id", address.getCity()); // 这是城市ID

                                PreferenceUtil.putObject(TelnoTixLocationActivity.this, "location", "address", address);

                                // Finishing right after sending the set-default request means its
                                // reply is not waited for.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                } else {
                    // Clearing the adapter hides the previous entries while the tip shows.
                    mlvLocationAddress.setAdapter(null);
                    noAddressTips.setVisibility(View.VISIBLE);
                }
            } else {
                // A failure shows the server's error text in a centered dialog and leaves the list
                // as it was.
                MessageDialog messageDialog = new MessageDialog(this, result.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }
    }

    @OnClick({R.id.top_view_left_back, R.id.ll_location_city, R.id.tv_location_login,
    R.id.ll_location_search, R.id.ll_location_now})
    public void onClick(View v) {
        // Back leaves without setResult, so the caller gets RESULT_CANCELED and nothing is saved.
        switch (v.getId()) {
            case R.id.top_view_left_back:
                finish();
                break;
            case R.id.ll_location_city: // 切换城市
                Intent cityIntent = new Intent(this, TelnoTixLocationChooseCityActivity.class);
                startActivityForResult(cityIntent, 102);
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                break;
            case R.id.tv_location_login: // 立即登录
                Intent intent = new Intent(this, TelnoTixLoginActivity.class);
                startActivityForResult(intent, 101);
                overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                break;

            case R.id.ll_location_now: // 当前位置
                // The current-location screen and the search screen both use 103, so one result
                // branch saves whatever either returns.
                Intent poiIntent = new Intent(this, TelnoTixLocationPOIActivity.class);
                startActivityForResult(poiIntent, 103);
                break;

            case R.id.ll_location_search: // 搜索
                Intent locationIntent = new Intent(this, TelnoTixPOIActivity.class);
                locationIntent.putExtra("city_name", cityName);
                startActivityForResult(locationIntent, 103);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy. locationManager is null when the user was logged in
        // at start, hence the check.
        EventBus.getDefault().unregister(this);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();

    }

    /**
     * Present so that EventBus registration finds an onEvent method on this class. Received
     * Attribute events, including the ones this screen posts, are ignored.
     */
    public void onEvent(Attribute attribute) {

    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Failed fixes are ignored. Each good fix replaces the list with the fix's POIs, hides the
        // add-address row and rebuilds the adapter, which also replaces any keyword search
        // results.
        if (i == TencentLocation.ERROR_OK) { // 定位成功，显示附近POI
            // Stored as strings, e.g. 31.23 becomes "31.23".
            latitude = "" + tencentLocation.getLatitude(); // 保存当前经纬度
            longitude = "" + tencentLocation.getLongitude();

            tvLocationTitle.setText(R.string.address_near_your);
            poiList.clear();
            poiList.addAll(tencentLocation.getPoiList());

            bottomLayout.setVisibility(View.GONE);

            poiAdapter = new TelnoTixLocationPOIAdapter(this, poiList);
            mlvLocationAddress.setAdapter(poiAdapter);
            mlvLocationAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tapped POI becomes the current address: name and street come from the POI,
                    // the city from cityName, and the coordinates are stored as decimal strings.
                    TelnoTix_ADDRESS address = new TelnoTix_ADDRESS();

                    TencentPoi item = (TencentPoi) parent.getItemAtPosition(position);

                    address.setAddress_name(item.getName());
                    address.setAddress(item.getAddress());
                    address.setCity_name(cityName);

                    TelnoTix_LOCATION location = new TelnoTix_LOCATION();
                    location.setLatitude("" + item.getLatitude());
                    location.setLongitude("" + item.getLongitude());

                    address.setLocation(location);

                    PreferenceUtil.putString(TelnoTixLocationActivity.this, "location", "city_name", cityName); // 存城市名称

                    // Without goodsList the city id is neither looked up nor saved, leaving the
                    // stored city_id unchanged.
                    if (application.goodsList != null) {
                        String cityCode = GeoUtils.findMatchingCode(cityName, application.goodsList);
                        address.setCity(cityCode); // 存城市编码
                        PreferenceUtil.putString(TelnoTixLocationActivity.this, "location", "city_id", cityCode); // 这是城市ID
                    }

                    address.setLocation(location);
                    PreferenceUtil.putObject(TelnoTixLocationActivity.this, "location", "location", location);
                    PreferenceUtil.putObject(TelnoTixLocationActivity.this, "location", "address", address);
                    PreferenceUtil.putObject(TelnoTixLocationActivity.this, "location", "poi_address", address);

                    // Same save, notify, then finish order as the 103 result branch.
                    EventBus.getDefault().post(new Attribute("")); // 发送事件通知
                    setResult(RESULT_OK);
                    finish();
                }
            });

        }
    }

    /**
     * Provider status changes are not acted on.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

}
