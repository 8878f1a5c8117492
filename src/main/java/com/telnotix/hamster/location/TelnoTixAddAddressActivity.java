/*
 * Collects a new delivery address (consignee, phone, city, a picked location and a detail line)
 * and submits it through AddressApi. City and location come back from child screens in
 * onActivityResult. Each location pick also sends a shop/config request, and the city list it
 * returns is matched against the picked city name to set cityId. Server replies arrive in
 * onResponse, which tells them apart by URL. When started with fromDialog, the screen prefills
 * from a stored POI address; after a successful add it reloads the address list and stores the
 * list's first entry before finishing, otherwise it finishes right after the add.
 */
package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.request.AddressApi;
import com.telnotix.component.request.ShopConfigRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.TelnoTixSecondaryActivity;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.Logger;
import com.meltarix.android.lzxmf.R;

public class TelnoTixAddAddressActivity extends TelnoTixSecondaryActivity implements HttpResponseListener2 {

    /**
     * Sends address/add and address/list. After a list reply, onResponse reads this requester's
     * addresses list.
     */
    private AddressApi addressRequester;
    /**
     * The chosen city's server id, as a string. A null or empty value blocks saving. It is set
     * from the city picker's result or by matching against the shop config city list.
     */
    private String cityId;
    /**
     * Read once from the launching intent. It controls both the prefill in initView and what
     * happens after a successful add.
     */
    private boolean fromDialog = false;
    private TelnoTix_ADDRESS poiAddress;
    /**
     * Coordinates stay as strings and go to the add request unchanged. They stay null if no
     * location was prefilled or picked.
     */
    private String latitude;
    private String longitude;
    /**
     * Holds the city name from the stored POI or from the last location pick, and is matched
     * against config cities in the fromDialog branch. cityName is used for the same match in the
     * other branch.
     */
    private String locationCityName;
    private String cityName;
    /**
     * A new instance is created for each location pick. onResponse reads cities from whichever
     * instance this field holds when the reply is handled.
     */
    private ShopConfigRequest cityLoader;
    private ConfirmDialog loadingDialog;

    /**
     * These fields are filled by the binder's bind and nulled by its unbinder, which is why they
     * are not private.
     */
    @BindView(R.id.address_address_topview)
    TelnoTixTopView addressAddressTopview;
    @BindView(R.id.btn_address_save)
    Button btnAddressSave;
    @BindView(R.id.et_address_address)
    EditText etAddressAddress;
    @BindView(R.id.et_address_name)
    EditText etAddressName;
    @BindView(R.id.et_address_phone)
    EditText etAddressPhone;
    @BindView(R.id.iv_address_location)
    ImageView ivAddressLocation;
    @BindView(R.id.ll_address_city)
    LinearLayout llAddressCity;
    @BindView(R.id.tv_address_address)
    TextView tvAddressAddress;
    @BindView(R.id.tv_address_city)
    TextView tvAddressCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_address);
        // Views must be bound before initView sets up the top bar and fills in text.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.public_theme_color_normal);
        fromDialog = getIntent().getBooleanExtra("fromDialog", false);
        addressRequester = new AddressApi(this);
        // Registering this activity as the listener sends every reply from this requester to
        // onResponse.
        addressRequester.addListener(this);
        initView();
    }

    private void initView() {
        addressAddressTopview.setTitleText(R.string.add_address);
        addressAddressTopview.setLeftType(1);
        addressAddressTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Prefill path: the object stored under poi_address supplies the address text, the
        // coordinates and a city name. Shop config is then fetched so the city name can be turned
        // into cityId.
        if (fromDialog == true) {
            poiAddress = (TelnoTix_ADDRESS) PreferenceUtil.getObject(this, "location", "poi_address");
            // If nothing is stored, only the config request runs, and no city is matched because
            // locationCityName stays null.
            if (poiAddress != null) {
                tvAddressAddress.setText(poiAddress.getAddress());
                latitude = poiAddress.getLocation().getLatitude();
                longitude = poiAddress.getLocation().getLongitude();
                locationCityName = poiAddress.getCity_name();
                Logger.logError("===sitystr===" + locationCityName);
            }
            cityLoader = new ShopConfigRequest(this);
            cityLoader.addListener(this);
            cityLoader.requestShopConfig();
        }
    }

    @OnClick({R.id.ll_address_city, R.id.btn_address_save, R.id.iv_address_location, R.id.tv_address_address})
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 102 returns city_name and city_id, which onActivityResult reads.
            case R.id.ll_address_city:
                // 跳转到CHooseCity
                Intent intent = new Intent(TelnoTixAddAddressActivity.this, TelnoTixChooseCityActivity.class);
                intent.putExtra("city_id", cityId);
                startActivityForResult(intent, 102);
                break;
            case R.id.tv_address_address:
                // 搜索地址
                String city_name = tvAddressCity.getText().toString();
                // Address search is scoped to a city, so it opens only when a city name is already
                // shown; otherwise a hint dialog appears instead.
                if (!TextUtils.isEmpty(city_name)) {
                    Intent search_intent = new Intent(TelnoTixAddAddressActivity.this, TelnoTixPOIActivity.class);
                    search_intent.putExtra("city_name", city_name);
                    // Uses the same request code 103 as the location icon, so results from both
                    // screens take the same branch in onActivityResult.
                    startActivityForResult(search_intent, 103);
                    this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                } else {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixAddAddressActivity.this, resources.getString(R.string.address_city_notnull));
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;

            case R.id.iv_address_location:
                // 跳转到定位
                Intent poiIntent = new Intent(TelnoTixAddAddressActivity.this, TelnoTixLocationPOIActivity.class);
                startActivityForResult(poiIntent, 103);
                break;

            case R.id.btn_address_save:
                // Checks run in a fixed order and stop at the first failure, showing one message:
                // name, phone, city, both address parts, name length, phone length. For example,
                // with name, city and address filled but a ten-digit phone, the 11-character check
                // fails and nothing is sent.
                String consignee = etAddressName.getText().toString();
                // address is the picked location text and address_address is the typed detail
                // line; both must be non-empty.
                String address = tvAddressAddress.getText().toString();
                String address_address = etAddressAddress.getText().toString();
                String mobile_phone = etAddressPhone.getText().toString();

                String city_notnull = resources.getString(R.string.address_city_notnull);
                String consignee_notnull = resources.getString(R.string.address_consignee_notnull);
                String mobile_phone_notnull = resources.getString(R.string.address_mobile_notnull);
                String address_notnull = resources.getString(R.string.address_address_notnull);
                String name_toolong = resources.getString(R.string.address_name_toolong);
                String mobile_phone_false = resources.getString(R.string.address_mobile_false);
                if (TextUtils.isEmpty(consignee)) {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixAddAddressActivity.this, consignee_notnull);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else if (TextUtils.isEmpty(mobile_phone)) {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixAddAddressActivity.this, mobile_phone_notnull);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else if (TextUtils.isEmpty(cityId)) {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixAddAddressActivity.this, city_notnull);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(address_address)) {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixAddAddressActivity.this, address_notnull);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else if (consignee.length() > 20) {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixAddAddressActivity.this, name_toolong);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else if (mobile_phone.length() != 11) {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixAddAddressActivity.this, mobile_phone_false);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else {
                    // Latitude and longitude can still be null here if no location was prefilled
                    // or picked. The reply comes back as address/add.
                    addressRequester.addAddress(consignee, mobile_phone, address, address_address, cityId, latitude, longitude);
                }
                break;
        }
    }

    @Override
    public void onResponse(String urlString, String json_str, ApiResult api_data) {
        // Replies are told apart by URL string; any other URL is ignored.
        if ("address/add".equals(urlString)) {
            // A succeed value of 1 means success. Any other value shows the server's error text
            // and keeps the screen open.
            if (api_data.getSucceed() == 1) {
                // In the dialog flow, finishing waits for the list reply below, which stores the
                // first entry of the refreshed list.
                if (fromDialog == true) {
                    // 添加完成请求地址列表
                    addressRequester.requestAddressList();
                } else {
                    MessageDialog messageDialog = new MessageDialog(TelnoTixAddAddressActivity.this, resources.getString(R.string.address_add_succeed));
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                    // RESULT_OK tells the caller the add went through.
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                MessageDialog messageDialog = new MessageDialog(this, api_data.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }

        } else if ("shop/config".equals(urlString)) {
            // Takes the first config city whose name appears inside the location's city name; for
            // example, a config entry "X" matches the picked name "X City". cityId gets that
            // entry's id and the label shows the full picked name. If nothing matches, cityId and
            // the label stay unchanged.
            if (api_data.getSucceed() == 1) {
                if (fromDialog == true) {
                    String city_str = locationCityName;
                    if (city_str != null) {
                        for (int i = 0; i < cityLoader.cities.size(); i++) {
                            if (city_str.contains(cityLoader.cities.get(i).getName())) {
                                cityId = cityLoader.cities.get(i).getId() + "";
                                tvAddressCity.setText(city_str);
                                break;
                            }
                        }
                    }
                } else {
                    String city_str = cityName;
                    for (int i = 0; i < cityLoader.cities.size(); i++) {
                        if (city_str.contains(cityLoader.cities.get(i).getName())) {
                            cityId = cityLoader.cities.get(i).getId() + "";
                            tvAddressCity.setText(city_str);
                            break;
                        }
                    }
                }
            }
        } else if ("address/list".equals(urlString)) {
            if (api_data.getSucceed() == 1) {
                // If the list is empty, the screen stays open and shows no message.
                if (addressRequester.addresses.size() > 0) {

                    // Stores the first entry of the refreshed list under location/address.
                    PreferenceUtil.putObject(this, "location", "address", addressRequester.addresses.get(0));
                    MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.address_add_succeed));
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                MessageDialog messageDialog = new MessageDialog(this, api_data.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or null data leaves the current values untouched.
        if (requestCode == 102 && RESULT_OK == resultCode) {
            if (data != null) {
                tvAddressCity.setText(data.getStringExtra("city_name"));
                cityId = data.getStringExtra("city_id");
            }
        } else if (requestCode == 103 && RESULT_OK == resultCode) {
            if (data != null) {
                // A location pick replaces the address text and coordinates. It also requests shop
                // config again so that onResponse can map the returned city name to cityId.
                tvAddressAddress.setText(data.getStringExtra("address_name"));
                cityLoader = new ShopConfigRequest(this);
                cityLoader.addListener(this);
                cityLoader.requestShopConfig();
                // Both city-name fields get the picked city, so the match in onResponse can use it
                // in either fromDialog branch.
                cityName = data.getStringExtra("address_city");
                locationCityName = cityName;
                latitude = data.getStringExtra("lat");
                longitude = data.getStringExtra("lng");
            }

        }
    }

}
