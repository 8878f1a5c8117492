/*
 * Shows a grid of cities fetched from the server next to the device's located city, and stores
 * whichever one the user picks before opening the seller list. onCreate binds the views, sends the
 * shop config request and starts location updates, so the city list and the location fix can
 * arrive in either order through onResponse and onLocationChanged. Both paths end in
 * markSelectedCity, which matches the located name against the list and sets cityId only on a
 * match. A grid tap, or a tap on a matched local city, goes through saveCityAndFinish, which
 * writes the name and id to preferences and leaves this screen.
 */
package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.request.ShopConfigRequest;
import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.location.adapter.TelnoTixFirstChooseCityAdapter;
import com.telnotix.hamster.model.CategoryNode;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;

public class TelnoTixFirstChooseCityActivity extends BaseActivity implements

        HttpResponseListener2, TencentLocationListener {

    @BindView(R.id.topview_choose_city) TelnoTixTopView topviewChooseCity;

    @BindView(R.id.mgv_city) TelnoTixMyGridView mgvCity;

    private TencentLocationManager locationManager;
    private ProgressBar progressBar;
    private TextView localCityText;
    private TelnoTixFirstChooseCityAdapter adapter;
    private ShopConfigRequest configRequest;

    /**
     * cityName holds the located name or the tapped grid entry. cityId is non-null only after a
     * list match or a grid tap, and it gates the local city tap.
     */
    private String cityId, cityName;

    /**
     * The same list object is handed to the adapter in initViews and is refilled in place rather
     * than reassigned, so notifyDataSetChanged refers to what the grid shows.
     */
    public ArrayList<CategoryNode> cities = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_first_choose_city);

        ButterKnife.bind(this);

        setStatusBarColor(R.color.public_theme_color_normal);


        configRequest = new ShopConfigRequest(this);
        // The listener is registered before the request is sent so that the reply reaches
        // onResponse.
        configRequest.addListener(this);

        initViews();

        configRequest.requestShopConfig(); // 请求后台获取所有城市信息

        startLocationUpdates();

    }

    private void initViews() {
        topviewChooseCity.setTitleText(R.string.choose_city);
        topviewChooseCity.setLeftType(4);

        progressBar = (ProgressBar) findViewById(R.id.city_progressBar);
        localCityText = (TextView) findViewById(R.id.local_city_text);

        adapter = new TelnoTixFirstChooseCityAdapter(TelnoTixFirstChooseCityActivity.this, cities);
        mgvCity.setAdapter(adapter);

        localCityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until markSelectedCity has found the located name in the city list;
                // before that, cityId is null.
                if (cityId != null) {
                    saveCityAndFinish();
                }
            }
        });

        mgvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityName = cities.get(position).getName();
                cityId = "" + cities.get(position).getId();

                saveCityAndFinish();
            }
        });
    }

    private void saveCityAndFinish() {
        PreferenceUtil.putString(this, "location", "first_city_name", cityName); // 保存城市ID和名字
        PreferenceUtil.putString(this, "location", "first_city_id", cityId); // 保存城市ID和名字

        // The animation override runs after finish and applies to this transition.
        startActivity(new Intent(TelnoTixFirstChooseCityActivity.this, TelnoTixSellerListActivity.class));
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }


    @Override
    public void onResponse(String response, String urlString, ApiResult result) {
        // Only the shop/config reply is handled. On success the grid shows configRequest.cities,
        // and the located name, if one has arrived, is matched again.
        if (response.equals("shop/config")) {
            if (result.getSucceed() == 1) {
                cities.clear();
                cities.addAll(configRequest.cities);
                adapter.notifyDataSetChanged();
                markSelectedCity();
            } else {
                // 错误提示
                MessageDialog messageDialog = new MessageDialog(TelnoTixFirstChooseCityActivity.this, result.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }
    }

    // 判断哪个城市被选中
    private void markSelectedCity() {
        // Reset first so a stale id never survives a failed match. An entry is checked when the
        // located name contains its name, e.g. located "Nanjing Shi" contains "Nanjing". If
        // several match, all are checked and cityId keeps the last one. A null cityName or an
        // empty list leaves cityId null.
        cityId = null;
        for (int i = 0; i < cities.size(); i++) {
            if (cityName != null && cityName.contains(cities.get(i).getName())) {
                cityId = "" + cities.get(i).getId();
                cities.get(i).setChecked(true);
            } else {
                cities.get(i).setChecked(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    // 开启定位
    private void startLocationUpdates() {
        locationManager = TencentLocationManager.getInstance(this);

        TencentLocationRequest request = TencentLocationRequest.create();
        // With 5000 ms between updates, onLocationChanged can run repeatedly, each time replacing
        // cityName and rematching the list.
        request.setInterval(5000); // 设置定位间隔（单位毫秒）
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI); // 设置定位层级（返回经纬度、地址信息、POI）
        request.setAllowCache(true); // 设置是否允许使用缓存定位（有缓存时使用缓存定位）

        locationManager.requestLocationUpdates(request, this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Non-OK fixes are ignored, leaving the views and cityName unchanged.
        if (i == TencentLocation.ERROR_OK) {
            Logger.logInfo(s);
            cityName = tencentLocation.getCity();
            if (cityName.endsWith("")) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            // The spinner is swapped for the located name on the first good fix.
            progressBar.setVisibility(View.GONE);
            localCityText.setVisibility(View.VISIBLE);
            localCityText.setText(cityName);

            markSelectedCity(); // 匹配.

        }
    }

    /**
     * Status changes of location providers are not acted on.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key before super sees it, so back does not close
            // this screen.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // locationManager was set in onCreate, so the updates started there are stopped here.
        locationManager.removeUpdates(this); // 停止定位
    }
}
