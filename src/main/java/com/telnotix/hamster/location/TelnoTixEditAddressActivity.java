/*
 * Loads one saved delivery address by id, lets the user edit it and sends the update. onCreate
 * reads address_id from the intent, registers this activity on the address request and asks for
 * the address. onResponse fills the form from that reply and later handles the update reply and a
 * shop config reply. The city can be picked from the city list under request code 102, and the
 * street address from the search or map screen under 103, whose city text is matched against the
 * configured cities to set cityId. Saving validates the fields in a fixed order before calling
 * updateAddress, and the back arrow asks for confirmation unless the update has already been sent.
 */
package com.telnotix.hamster.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.request.AddressApi;
import com.telnotix.component.request.ShopConfigRequest;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.TelnoTixSecondaryActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

/**
 * 地址的编辑界面activity
 */
public class TelnoTixEditAddressActivity extends TelnoTixSecondaryActivity implements
        HttpResponseListener2 {

    @BindView(R.id.address_address_topview) TelnoTixTopView addressAddressTopview;
    @BindView(R.id.tv_address_city) TextView tvAddressCity;
    @BindView(R.id.ll_address_city) LinearLayout llAddressCity;
    @BindView(R.id.tv_address_address) TextView tvAddressAddress;
    @BindView(R.id.ll_address_address) LinearLayout llAddressAddress;
    @BindView(R.id.et_address_address) EditText etAddressAddress;
    @BindView(R.id.et_address_name) EditText etAddressName;
    @BindView(R.id.et_address_phone) EditText etAddressPhone;
    @BindView(R.id.btn_address_save) Button btnAddressSave;
    /**
     * Recreated on each back press; its dialog listeners read this field to dismiss it.
     */
    private ConfirmDialog tipDialog;

    /**
     * Created only when a location result arrives under request code 103; until then it is null
     * and no shop config reply is requested.
     */
    private ShopConfigRequest cityRequest;
    /**
     * Server id of the chosen city as a string, with no field of its own on screen. It is set from
     * the loaded address, the city chooser or a matched config city, and save requires it.
     */
    private String cityId;
    private AddressApi addressRequest;
    private String addressId;
    /**
     * Coordinates kept as strings; set from the loaded address or a location result and sent
     * unchanged with the update.
     */
    private String latitude;
    private String longitude;
    /**
     * City text from the last location result, held until the shop config reply so it can be
     * matched against the city list.
     */
    private String pendingCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_address);
        // Must come before initTopView and any reply, since both read the bound view fields.
        ButterKnife.bind(this);
        setStatusBarColor(R.color.public_theme_color_normal);
        Intent intent = getIntent();
        addressId = intent.getStringExtra("address_id");
        addressRequest = new AddressApi(this);
        // Registered before requestAddressInfo so the address/info reply is delivered to
        // onResponse.
        addressRequest.addListener(this);
        initTopView();
        addressRequest.requestAddressInfo(addressId);
    }

    private void initTopView() {
        // 设置标题文字资源id
        addressAddressTopview.setTitleText(R.string.edit_address);
        addressAddressTopview.setLeftType(1);
        addressAddressTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Incomplete form: a confirmation with the address_edit_cancel text is shown;
                    // cancel only dismisses it, and confirm dismisses it and leaves the page.
                    if (!isInputComplete()) {
                        tipDialog = new ConfirmDialog(TelnoTixEditAddressActivity.this, resources.getString(R.string.tips), resources.getString(R.string.address_edit_cancel));
                        tipDialog.setStyle(2);
                        tipDialog.setNegativeListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                            }
                        });

                        tipDialog.setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tipDialog.dismiss();
                                finish();
                            }
                        });

                        tipDialog.show();

                    } else {
                        // Complete form whose update has not been sent: the same choice is offered
                        // with the second cancel text.
                        if (!addressSaved) {
                            tipDialog = new ConfirmDialog(TelnoTixEditAddressActivity.this, resources.getString(R.string.tips), resources.getString(R.string.address_edit_cancel2));
                            tipDialog.setStyle(2);
                            tipDialog.setNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismiss();
                                }
                            });

                            tipDialog.setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipDialog.dismiss();
                                    finish();
                                }
                            });

                            tipDialog.show();

                        } else {//已经保存地址了，直接关闭activity
                            finish();
                        }
                    }
                }

        });
    }

    /**
     * 判断编辑地址页面中的输入项是否都完整
     */
    boolean isInputComplete() {
        // The picked street address is read from the TextView and the detail line from the
        // EditText.
        String name = etAddressName.getText().toString();
        String address = tvAddressAddress.getText().toString();
        String dAddress = etAddressAddress.getText().toString();
        String phone = etAddressPhone.getText().toString();

        // All five values must be non-empty, including cityId, which is not a visible field. For
        // example, a form with every box filled but no city id yet returns false.
        if (!TextUtils.isEmpty(dAddress) && !TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address)) {
            return true;
        }
        return false;
    }

    /**
     * Set true when the update request is sent and not reset afterwards; once true, the back arrow
     * closes without a dialog.
     */
    private boolean addressSaved = false;

    @Override
    public void onResponse(String url, String json, ApiResult data) {
        // Success shows a confirmation, sets RESULT_OK without extras and finishes; failure shows
        // the error and keeps the form open.
        if ("address/update".equals(url)) {
            if (data.getSucceed() == 1) {
                MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.address_edit_succeed));
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
                setResult(RESULT_OK);
                finish();
            } else {
                MessageDialog messageDialog = new MessageDialog(this, data.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        } else if("address/info".equals(url)){
            // Fills the form from the address the request stored; cityId comes from the address's
            // city field, while the label shows its city name.
            if(data.getSucceed() == 1){
                cityId = addressRequest.currentAddress.getCity();
                tvAddressAddress.setText(addressRequest.currentAddress.getAddress());
                etAddressAddress.setText(addressRequest.currentAddress.getAddress_info());
                tvAddressCity.setText(addressRequest.currentAddress.getCity_name());
                etAddressName.setText(addressRequest.currentAddress.getConsignee());
                etAddressPhone.setText(addressRequest.currentAddress.getMobile());
                latitude = addressRequest.currentAddress.getLocation().getLatitude();
                longitude = addressRequest.currentAddress.getLocation().getLongitude();
            }else{
                MessageDialog messageDialog = new MessageDialog(this, data.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }


        // A separate if rather than else-if, so a shop config reply is handled independently of
        // the branches above.
        if("shop/config".equals(url)) {
            if(data.getSucceed() == 1) {
                String cityString = pendingCity;
                for (int i=0; i<cityRequest.cities.size(); i++) {
                    // Takes the first configured city whose name is contained in the location's
                    // city text. For example, the text "X City" and a configured name "X" match:
                    // cityId becomes that city's id and the label shows "X City". If nothing
                    // matches, cityId and the city label keep their earlier values.
                    if(cityString.contains(cityRequest.cities.get(i).getName())) {
                        cityId = cityRequest.cities.get(i).getId()+ "";
                        tvAddressCity.setText(cityString);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 102 is the reply from TelnoTixChooseCityActivity. It carries the "city_name"
        // and "city_id" extras.
        if (requestCode == 102 && Activity.RESULT_OK == resultCode) {
            // A null intent leaves the current city and id unchanged.
            if (intent != null) {
                String city_name = intent.getStringExtra("city_name");
                tvAddressCity.setText(city_name);
                cityId = intent.getStringExtra("city_id");
            }
        } else if(requestCode == 103 && Activity.RESULT_OK == resultCode) {
            if(intent != null) {
                tvAddressAddress.setText(intent.getStringExtra("address_name"));
                // A new config request is sent for each location result so its city text can be
                // mapped to a city id in onResponse.
                cityRequest = new ShopConfigRequest(this);
                cityRequest.addListener(this);
                cityRequest.requestShopConfig();
                pendingCity = intent.getStringExtra("address_city");
                latitude = intent.getStringExtra("lat");
                longitude = intent.getStringExtra("lng");
            }
        }
    }

    /**
     * Reached through the generated binder's debouncing listeners; the switch chooses the action
     * by the clicked view's id.
     */
    @OnClick({ R.id.ll_address_city, R.id.tv_address_address, R.id.btn_address_save, R.id.iv_address_location }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address_city: //城市列表activity
                Intent intent2 = new Intent(this, TelnoTixChooseCityActivity.class);
                // The chooser's RESULT_OK reply is handled in onActivityResult under 102.
                startActivityForResult(intent2, 102);
                break;
            case R.id.tv_address_address: //使用poisearch功能进行地址选择
                String city_name = tvAddressCity.getText().toString();
                //城市不能为空
                if(!TextUtils.isEmpty(city_name)){
                    // The displayed city name is passed to the search screen as the city_name
                    // extra.
                    Intent intent = new Intent(this, TelnoTixPOIActivity.class);
                    intent.putExtra("city_name", city_name);
                    startActivityForResult(intent, 103);
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                } else {
                    MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.address_city_notnull));
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
                break;
            case R.id.iv_address_location: //进行地图定位activity跳转
                Intent intent3 = new Intent(this, TelnoTixLocationPOIActivity.class);
                // Uses the same request code 103 as the search screen, so both results take one
                // path in onActivityResult.
                startActivityForResult(intent3, 103);
                break;
            case R.id.btn_address_save:
                //地址保存
                String name = etAddressName.getText().toString();
                String address = tvAddressAddress.getText().toString();
                String dAddress = etAddressAddress.getText().toString();
                String phone = etAddressPhone.getText().toString();
                String errorMessage1 = resources.getString(R.string.address_city_notnull);
                String errorMessage2 = resources.getString(R.string.address_consignee_notnull);
                String errorMessage3 = resources.getString(R.string.address_mobile_notnull);
                String errorMessage4 = resources.getString(R.string.address_address_notnull);
                String errorMessage5 = resources.getString(R.string.address_name_toolong);
                String errorMessage6 = resources.getString(R.string.address_mobile_false);
                // Checks run in this order and stop at the first failure: name, phone, city id,
                // both address parts, a name longer than 20 characters, then a phone whose length
                // is not 11. For example, a 21-character name with a 10-digit phone reports only
                // the name length.
                if (TextUtils.isEmpty(name)) {
                    MessageDialog messageDialog = new MessageDialog(this, errorMessage2);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else if (TextUtils.isEmpty(phone)) {
                    MessageDialog messageDialog = new MessageDialog(this, errorMessage3);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else if (TextUtils.isEmpty(cityId)) {
                    MessageDialog messageDialog = new MessageDialog(this, errorMessage1);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else if (TextUtils.isEmpty(address) || TextUtils.isEmpty(dAddress)) {
                    MessageDialog messageDialog = new MessageDialog(this, errorMessage4);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                } else if (name.length() > 20) {
                    MessageDialog messageDialog = new MessageDialog(this, errorMessage5);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }else if (phone.length() != 11){
                    MessageDialog messageDialog = new MessageDialog(this, errorMessage6);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();

                } else {
                    // Set before the request is sent, so it is already true while the update is
                    // pending and stays true if the reply reports failure.
                    addressSaved = true;
                    addressRequest.updateAddress(addressId, name, phone, address, dAddress,  cityId,  latitude, longitude);
                }
                break;
        }
    }
}
