/*
 * Lets the user pick a city from the list that the shop-config request returns, and offers the
 * device's located city as a shortcut. onCreate starts the config request and Tencent location
 * updates together. Whichever result arrives calls refreshCitySelection, which recomputes the
 * grid's checked items, the label's look and cityId from cityName, the list and the saved
 * first_city_name, so the two results may arrive in either order. A grid tap, or a label tap once
 * cityId is set, stores the city in preferences, returns RESULT_OK and finishes.
 */
package com.telnotix.hamster.location;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class TelnoTixLocationChooseCityActivity extends BaseActivity implements HttpResponseListener2,TencentLocationListener {
    /**
     * The same list instance is handed to the grid adapter in initViews. onResponse clears and
     * refills it in place, so the adapter sees new data after notifyDataSetChanged without being
     * rebuilt.
     */
    public ArrayList<CategoryNode> cities = new ArrayList<CategoryNode>();

    private ShopConfigRequest shopConfigRequest;

    private TelnoTixFirstChooseCityAdapter cityAdapter;

    private ProgressBar cityProgressBar;
    private TextView localCityText;

    /**
     * cityName starts as the located city, with a trailing "市" removed, and a grid tap overwrites
     * it. cityId is set only by a tap or by a match of the located name in refreshCitySelection.
     */
    private String cityName, cityId;
    /**
     * Assigned by the generated ViewBinder during ButterKnife.bind and null before that call.
     */
    @BindView(R.id.topview_choose_city) TelnoTixTopView topviewChooseCity;
    @BindView(R.id.mgv_city) TelnoTixMyGridView mgvCity;

    private TencentLocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_first_choose_city);
        // Must run before initViews, which dereferences topviewChooseCity and mgvCity.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.public_theme_color_normal);
        shopConfigRequest = new ShopConfigRequest(TelnoTixLocationChooseCityActivity.this);
        // The listener is added before requestShopConfig is called, so the request's result
        // reaches onResponse.
        shopConfigRequest.addListener(this);
        initViews();

        shopConfigRequest.requestShopConfig();

        // Started after initViews because onLocationChanged writes to cityProgressBar and
        // localCityText, which initViews looks up.
        startLocation();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        topviewChooseCity.setTitleText(R.string.choose_city);
        topviewChooseCity.setLeftType(1);
        topviewChooseCity.setLeftBackImage(R.drawable.header_back_arrow, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cityProgressBar = (ProgressBar) findViewById(R.id.city_progressBar);
        localCityText = (TextView) findViewById(R.id.local_city_text);

        cityAdapter = new TelnoTixFirstChooseCityAdapter(this, cities);
        mgvCity.setAdapter(cityAdapter);

        localCityText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the located city only once a region name has matched it.
                if (cityId != null) {
                    saveCityAndFinish();
                }
            }
        });

        mgvCity.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityName = cities.get(position).getName();
                // Concatenating with an empty string turns the id into the string that is stored,
                // for example 12 becomes "12".
                cityId = cities.get(position).getId() + "";
                saveCityAndFinish();
            }
        });
    }

    /**
     * 保存城市信息并关闭页面
     */
    private void saveCityAndFinish() {
        // Both values go into the "location" preference file. refreshCitySelection later reads
        // first_city_name back to decide which grid item is checked.
        PreferenceUtil.putString(TelnoTixLocationChooseCityActivity.this, "location", "first_city_name", cityName);
        PreferenceUtil.putString(TelnoTixLocationChooseCityActivity.this, "location", "first_city_id", cityId);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onResponse(String urlString, String resultInfo, ApiResult result) {
        // Only the shop/config response is handled; any other URL is ignored.
        if (urlString.equals("shop/config")) {
            if (result.getSucceed() == 1) {
                cities.clear();
                cities.addAll(shopConfigRequest.cities);
                cityAdapter.notifyDataSetChanged();
                // Location may already have arrived before the list did, so the match against
                // cityName is rerun on the fresh list.
                refreshCitySelection();
            } else {
                MessageDialog messageDialog = new MessageDialog(this, result.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }
    }

    /**
     * 刷新城市选择
     */
    private void refreshCitySelection() {
        // Resets the label to its grey, unselected look and clears cityId. Both are restored only
        // if a name below matches.
        localCityText.setBackgroundResource(R.drawable.shape_gray_withsto);
        localCityText.setTextColor(resources.getColor(R.color.new_textColor));
        cityId = null;

        String select_city = PreferenceUtil.getString(TelnoTixLocationChooseCityActivity.this, "location", "first_city_name");
        Logger.logError("===select_city===" + select_city);
        // With no saved city, the grid follows the located name. For example, cityName "深圳" checks
        // the list entry "深圳" and takes its id. If several names are contained in cityName, each
        // of them is checked and cityId ends at the last one.
        if (TextUtils.isEmpty(select_city)) {
            for (int i = 0; i < cities.size(); i++) {
                Logger.logError("===regionsArrayList.get("+i+").getName()===" + cities.get(i).getName());
                if (cityName != null && cityName.contains(cities.get(i).getName())) {
                    Logger.logError("===city===" + cityName);
                    cityId = cities.get(i).getId() + "";
                    cities.get(i).setChecked(true);
                    localCityText.setBackgroundResource(R.drawable.shape_rad2_public);
                    localCityText.setTextColor(resources.getColor(R.color.my_white));
                } else {
                    cities.get(i).setChecked(false);
                }
            }
        } else {
            // With a saved city, the checked items follow the saved name, but cityId still follows
            // the located name, so a label tap saves the located city. For example, saved "广州",
            // located "深圳", list [广州, 深圳]: 广州 is checked, the label stays grey and cityId is 深圳's
            // id.
            if (cityName != null && cityName.contains(select_city)) {
                localCityText.setBackgroundResource(R.drawable.shape_rad2_public);
                localCityText.setTextColor(resources.getColor(R.color.my_white));
            }
            for (int i = 0; i < cities.size(); i++) {
                if (select_city.contains(cities.get(i).getName())) {
                    cities.get(i).setChecked(true);
                } else {
                    cities.get(i).setChecked(false);
                }
                if (cityName != null && cityName.contains(cities.get(i).getName())) {
                    cityId = cities.get(i).getId() + "";
                }
            }
        }

        cityAdapter.notifyDataSetChanged();
    }

    private void startLocation() {
        locationManager = TencentLocationManager.getInstance(TelnoTixLocationChooseCityActivity.this);

        // 创建定位请求
        TencentLocationRequest request = TencentLocationRequest.create();
        // Updates repeat every 5000 ms. Each fix reruns refreshCitySelection until onDestroy
        // removes the listener.
        request.setInterval(5000);
        request.setRequestLevel(4);
        request.setAllowCache(true);

        // 开始定位
        locationManager.requestLocationUpdates(request, this);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (error == TencentLocation.ERROR_OK) {
            Logger.logInfo(reason);
            // 定位成功
            cityName = location.getCity();
            // A name such as "深圳市" becomes "深圳" for display and storage. List names are then
            // matched against it with contains.
            if (cityName.endsWith("市")) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            cityProgressBar.setVisibility(View.GONE);
            localCityText.setVisibility(View.VISIBLE);
            localCityText.setText(cityName);
            refreshCitySelection();
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void finish() {
        super.finish();
        // Every path that closes the screen, including the back arrow and saveCityAndFinish, goes
        // through this override and gets the push-top animation.
        overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消定位监听
        locationManager.removeUpdates(this);
    }
}
