/*
 * Shows a grid of cities fetched by the shop configuration request and returns the one the user
 * taps to the calling activity. onCreate binds the views, registers this activity as the request's
 * listener, reads the caller's city id and sends the request. onResponse then builds the adapter
 * from the city list the request holds and installs the tap handler. A tap puts the city's id and
 * name into a result intent and finishes with RESULT_OK; the back arrow finishes without setting a
 * result. A failed reply shows the server's error text in a centred dialog.
 */
package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.request.ShopConfigRequest;
import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.location.adapter.TelnoTixChooseCityAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CategoryNode;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.telnotix.util.Logger;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

/**
 * 城市选择列表
 */
public class TelnoTixChooseCityActivity extends BaseActivity implements HttpResponseListener2 {

    @BindView(R.id.topview_choose_city) TelnoTixTopView topviewChooseCity;
    @BindView(R.id.mgv_city) TelnoTixMyGridView mgvCity;

    private TelnoTixChooseCityAdapter cityAdapter;
    //获取城市列表
    private ShopConfigRequest configRequest;
    private ArrayList<CategoryNode> cities = new ArrayList<CategoryNode>();
    /**
     * 之前选择的城市ID
     */
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_choose_city);
        setStatusBarColor(R.color.public_theme_color_normal);
        // Must run before initTopView, which calls methods on topviewChooseCity; binding later
        // would leave that field null at that point.
        ButterKnife.bind(this);

        //请求城市列表数据
        configRequest = new ShopConfigRequest(this);
        // The listener is registered before requestShopConfig is called at the end of onCreate, so
        // the reply is delivered to onResponse.
        configRequest.addListener(this);
        initTopView();
        Intent intent = getIntent();
        cityId = intent.getStringExtra("city_id");
        Logger.logError("能不能走到这了=============================city_id" + cityId);
        configRequest.requestShopConfig();
    }

    private void initTopView() {
        // 设置标题文字资源id
        topviewChooseCity.setTitleText(R.string.choose_city);
        // 设置左按钮的类型
        topviewChooseCity.setLeftType(1);
        // 设置左按钮点击事件
        topviewChooseCity.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResponse(String url, String json, ApiResult data) {
        // Replies for any other URL are ignored; only the shop config reply fills the grid.
        if ("shop/config".equals(url)) {
            Logger.logError("能不能走到这了=============================");
            if (data.getSucceed() == 1) {
                Logger.logError("能不能走到这了=============================");
                // The adapter is built from the city list stored on the request object by its
                // reply.
                cityAdapter = new TelnoTixChooseCityAdapter(this, configRequest.cities);
                // The tap handler is attached only after a successful reply, so the grid has
                // neither items nor a handler before that.
                mgvCity.setAdapter(cityAdapter);
                //城市选择监听处理
                mgvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        // TelnoTixEditAddressActivity reads "city_id" and "city_name" when request
                        // code 102 returns. The id is sent as a string.
                        intent.putExtra("city_id", String.valueOf(cityAdapter.getCityAt(position).getId()));
                        intent.putExtra("city_name", cityAdapter.getCityAt(position).getName());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } else {
                // On failure no adapter is set, the grid stays empty and only the error
                // description is shown.
                MessageDialog messageDialog = new MessageDialog(this, data.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }

        }
    }

}
