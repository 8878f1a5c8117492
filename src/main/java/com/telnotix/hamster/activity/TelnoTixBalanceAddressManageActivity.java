/*
 * Lets the user choose an address. On creation it requests the seller's address list through
 * AddressApi, which reports back through onResponse. The result is split into deliverable
 * addresses and out-of-range addresses, each shown in its own list. The address whose id came in
 * the launching intent's address_id extra is marked as selected. Tapping a deliverable address
 * returns its id as the activity result and closes the screen, while tapping an out-of-range one
 * only shows a message. The edit and add actions open other screens with request code 1, and an OK
 * result from either reloads the list.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.request.AddressApi;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.adapter.TelnoTixAddressManageBalanceAdapter;
import com.telnotix.hamster.adapter.TelnoTixAddressManageBalanceOutAdapter;
import com.telnotix.hamster.location.TelnoTixEditAddressActivity;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

import java.util.ArrayList;

public class TelnoTixBalanceAddressManageActivity extends BaseActivity implements HttpResponseListener2 {

    @BindView(R.id.address_manager_topview)
    TelnoTixTopView addressManagerTopview;
    @BindView(R.id.mlv_address_manager)
    TelnoTixMyListView mlvAddressManager;
    @BindView(R.id.null_pager)
    TelnoTixErrorView nullPager;
    @BindView(R.id.tv_address_out)
    TextView tvAddressOut;
    @BindView(R.id.mlv_address_out)
    TelnoTixMyListView mlvAddressOut;

    /**
     * Both lists are handed to the adapters in initViews and are only cleared and refilled in
     * place, never reassigned.
     */
    private ArrayList<TelnoTix_ADDRESS> addressList = new ArrayList<TelnoTix_ADDRESS>();// 地址列表
    private ArrayList<TelnoTix_ADDRESS> outAddressList = new ArrayList<TelnoTix_ADDRESS>();// 超出范围地址列表
    private TelnoTixAddressManageBalanceAdapter manageAdapter;// 地址管理适配器
    private TelnoTixAddressManageBalanceOutAdapter manageOutAdapter;// 地址管理适配器
    private ConfirmDialog dialog;

    private AddressApi addressRequest;

    /**
     * This can be null when the intent has no address_id extra; then no item matches in
     * updateSelection.
     */
    private String selectedAddressId;// 选中的地址id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance_address_manager);
        setStatusBarColor(R.color.public_theme_color_normal);
        ButterKnife.bind(this);

        selectedAddressId = getIntent().getStringExtra("address_id");
        addressRequest = new AddressApi(this);
        // The listener is registered before any request, so the list response reaches onResponse.
        addressRequest.addListener(this);
        // The adapters are created before the request is sent because onResponse calls
        // notifyDataSetChanged on both of them.
        initViews();

        // 请求地址列表
        addressRequest.requestSellerAddressList(addressRequest.getSellerId());
    }

    /**
     * 初始化View
     */
    private void initViews() {
        addressManagerTopview.setTitleText(R.string.choose_address);
        addressManagerTopview.setLeftType(1);
        addressManagerTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        manageAdapter = new TelnoTixAddressManageBalanceAdapter(TelnoTixBalanceAddressManageActivity.this, addressList);
        mlvAddressManager.setAdapter(manageAdapter);
        manageAdapter.setAddressClickListener(new TelnoTixAddressManageBalanceAdapter.AddressClickListener() {

            @Override
            public void onAddressClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.address_manager_item:// 选中地址并返回
                        // The numeric id is turned into a string by concatenation, for example 42
                        // becomes "42". This is the same form that updateSelection compares
                        // against.
                        selectedAddressId = manageAdapter.getAddress(position).getId() + "";
                        updateSelection();
                        manageAdapter.notifyDataSetChanged();

                        Intent intent = new Intent();
                        intent.putExtra("address_id", selectedAddressId);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    case R.id.address_edit_item:
                        Intent intent1 = new Intent(TelnoTixBalanceAddressManageActivity.this, TelnoTixEditAddressActivity.class);
                        intent1.putExtra("address_id", "" + manageAdapter.getAddress(position).getId());
                        // Request code 1 is shared with the add screen, so onActivityResult
                        // handles both returns the same way.
                        startActivityForResult(intent1, 1);
                        break;
                    default:
                        break;
                }
            }
        });

        manageOutAdapter = new TelnoTixAddressManageBalanceOutAdapter(TelnoTixBalanceAddressManageActivity.this, outAddressList);
        mlvAddressOut.setAdapter(manageOutAdapter);
        manageOutAdapter.setAddressClickListener(new TelnoTixAddressManageBalanceOutAdapter.AddressClickListener() {

            @Override
            public void onAddressClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.address_manager_item:
                        // Out-of-range addresses cannot be selected; the user only gets a message
                        // and the screen stays open.
                        MessageDialog messageDialog = new MessageDialog(TelnoTixBalanceAddressManageActivity.this, R.string.balance_location_too_far);
                        messageDialog.show();
                        break;
                    case R.id.address_edit_item:
                        Intent intent1 = new Intent(TelnoTixBalanceAddressManageActivity.this, TelnoTixEditAddressActivity.class);
                        intent1.putExtra("address_id", "" + manageOutAdapter.getAddress(position).getId());
                        startActivityForResult(intent1, 1);
                        break;
                    default:
                        break;
                }
            }
        });

    }


    @Override
    public void onResponse(String url, String json, ApiResult result) {
        // Responses for any other url are ignored.
        if (url.equals("address/list")) {
            if (result.getSucceed() == 1) {
                // The test uses the full addresses list, while the sections are filled from
                // localAddresses and otherAddresses. So each section can still be empty and hidden
                // on its own. For example, with 3 addresses, 0 local and 3 other, the empty page
                // and the deliverable list are hidden while the out-of-range header and list are
                // shown.
                if (addressRequest.addresses.size() > 0) {
                    nullPager.setVisibility(View.GONE);
                    addressList.clear();
                    addressList.addAll(addressRequest.localAddresses);// 获取配送地址
                    // Selection flags are recomputed on every refill, so the item matching
                    // selectedAddressId is marked again.
                    updateSelection();
                    outAddressList.clear();
                    outAddressList.addAll(addressRequest.otherAddresses);// 获取不配送地址

                    if (addressList.size() > 0) {
                        mlvAddressManager.setVisibility(View.VISIBLE);
                    } else {
                        mlvAddressManager.setVisibility(View.GONE);
                    }

                    if (outAddressList.size() > 0) {
                        mlvAddressOut.setVisibility(View.VISIBLE);
                        tvAddressOut.setVisibility(View.VISIBLE);
                    } else {
                        mlvAddressOut.setVisibility(View.GONE);
                        tvAddressOut.setVisibility(View.GONE);
                    }

                    manageAdapter.notifyDataSetChanged();
                    manageOutAdapter.notifyDataSetChanged();
                } else {
                    nullPager.setVisibility(View.VISIBLE);
                    mlvAddressManager.setVisibility(View.GONE);
                    mlvAddressOut.setVisibility(View.GONE);
                    tvAddressOut.setVisibility(View.GONE);

                }
            } else {
                // On failure the server's error description is shown centred and the lists keep
                // their previous contents.
                MessageDialog messageDialog = new MessageDialog(this, result.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }
    }

    // 更新选中状态
    private void updateSelection() {
        // Every item's flag is written, so an earlier selection is cleared. With a null
        // selectedAddressId, equals is false for all items and nothing is selected.
        for (int i = 0; i < addressList.size(); i++) {
            if (String.valueOf(addressList.get(i).getId()).equals(selectedAddressId)) {
                addressList.get(i).setSelected(true);
            } else {
                addressList.get(i).setSelected(false);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the edit and add screens return here with code 1.
        if (requestCode == 1) {
            if (RESULT_OK == resultCode) {
                // The list is reloaded whenever the result is OK, whatever data came back.
                addressRequest.requestSellerAddressList(addressRequest.getSellerId());
                // A missing "local" extra reads as 0, so the too-far warning appears unless the
                // result explicitly carries a nonzero value. A null data skips the warning
                // entirely.
                if (data != null && data.getIntExtra("local", 0) == 0) {
                    MessageDialog messageDialog = new MessageDialog(this, R.string.balance_location_too_far3);
                    messageDialog.setGravity(Gravity.CENTER, 0, 0);
                    messageDialog.show();
                }
            }

        }
    }

    /**
     * Bound to the add-address row, whose clicks reach this method through the view binder's
     * debouncing listener.
     */
    @OnClick(R.id.ll_add_address)
    public void onClick() {
        startActivityForResult(new Intent(this, TelnoTixBalanceAddAddressActivity.class), 1);
    }
}
