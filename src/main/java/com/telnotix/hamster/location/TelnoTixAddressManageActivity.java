/*
 * Lists the saved addresses and lets the user add, edit, delete or set the default address. Each
 * change goes through AddressApi, and on success it reloads address/list. The list reply refreshes
 * the adapter, which was built on the requester's addresses list, and switches between the list
 * and an empty view. After the first load, the list reply also keeps the first address as the
 * default and stores it in preferences. Results from the add and edit screens come back under
 * request code 1, which triggers another reload.
 */
package com.telnotix.hamster.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.request.AddressApi;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageDialog;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.location.adapter.TelnoTixAddressManageAdapter;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.httputil.HttpResponseListener2;
import com.meltarix.android.lzxmf.R;

public class TelnoTixAddressManageActivity extends BaseActivity implements HttpResponseListener2 {

	private AddressApi addressRequester;
	private TelnoTixAddressManageAdapter adapter;
	/**
	 * Taken from the launching intent's flag extra, or 0 when that extra is absent.
	 */
	public int flag;
	private ConfirmDialog deleteDialog;
	/**
	 * Stays true until the first successful list reply. That first load only draws the list and
	 * leaves the default and the stored preferences alone.
	 */
	private boolean firstLoad = true;

	@BindView(R.id.address_manager_topview) TelnoTixTopView addressManagerTopview;
	@BindView(R.id.ll_add_address) LinearLayout llAddAddress;
	@BindView(R.id.mlv_address_manager) TelnoTixMyListView mlvAddressManager;
	@BindView(R.id.null_pager) TelnoTixErrorView nullPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_address_manager);
		ButterKnife.bind(this);
		setStatusBarColor(R.color.public_theme_color_normal);
        flag = getIntent().getIntExtra("flag", 0);
        addressRequester = new AddressApi(this);
        addressRequester.addListener(this);
        initView();
        // The listener is registered above, so this first list reply reaches onResponse.
        addressRequester.requestAddressList();
    }

    private void initView() {

        addressManagerTopview.setTitleText(R.string.address_manager);
        addressManagerTopview.setLeftType(1);
        addressManagerTopview.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is built on the requester's addresses list; after each list reply only
        // notifyDataSetChanged is called.
        adapter = new TelnoTixAddressManageAdapter(this, addressRequester.addresses);
        mlvAddressManager.setAdapter(adapter);
        adapter.setOnItemClickListener(new TelnoTixAddressManageAdapter.OnAddressItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    // Edit uses request code 1, the same code as add, so a successful edit also
                    // reloads the list.
                    case R.id.address_edit_item:
                        intent = new Intent(TelnoTixAddressManageActivity.this, TelnoTixEditAddressActivity.class);
                        intent.putExtra("address_id", adapter.getAddressAt(position).getId() + "");
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.address_defalt_item:
                        // An entry whose default flag is already 1 is not sent again; a notice is
                        // shown instead.
                        if (adapter.getAddressAt(position).getDefault_address() != 1) {
                            addressRequester.setDefaultAddress(adapter.getAddressAt(position).getId() + "");
                        } else {
                            MessageDialog messageDialog = new MessageDialog(TelnoTixAddressManageActivity.this, resources.getString(R.string.default_address_protect1));
                            messageDialog.setGravity(Gravity.CENTER, 0, 0);
                            messageDialog.show();
                        }
                        break;
                    case R.id.address_delete_item:
                        // The default address cannot be deleted. Any other entry asks for
                        // confirmation first.
                        if (adapter.getAddressAt(position).getDefault_address() != 1) {
                            deleteDialog = new ConfirmDialog(TelnoTixAddressManageActivity.this, resources.getString(R.string.tips), resources.getString(R.string.delete_or_not));
                            deleteDialog.setStyle(2);
                            deleteDialog.setNegativeListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteDialog.dismiss();
                                }
                            });
                            deleteDialog.setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The address is looked up by position when the user confirms,
                                    // not when the item was tapped.
                                    addressRequester.deleteAddress(adapter.getAddressAt(position).getId() + "");
                                    deleteDialog.dismiss();
                                }
                            });
                            deleteDialog.show();
                        } else {
                            MessageDialog messageDialog = new MessageDialog(TelnoTixAddressManageActivity.this, resources.getString(R.string.default_address_protect));
                            messageDialog.setGravity(Gravity.CENTER, 0, 0);
                            messageDialog.show();
                        }
                        break;
                }

            }
        });
    }

    @Override
    public void onResponse(String urlString, String json_str, ApiResult api_data) {
        if ("address/list".equals(urlString)) {
            if (api_data.getSucceed() == 1) {
                if (addressRequester.addresses.size() > 0) {
                    mlvAddressManager.setVisibility(View.VISIBLE);
                    nullPager.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    // After the first load, the head of the list is kept as the default. If it
                    // already is the default, it and its location are stored and RESULT_OK is set.
                    // If not, setDefault is sent for it, and that reply reloads the list and
                    // returns here. So a refreshed list that starts with a non-default entry goes
                    // list, setDefault, list, and the second pass stores it.
                    if (!firstLoad) {
                        if (addressRequester.addresses.get(0).getDefault_address() == 1) {
                            PreferenceUtil.putObject(this, "location", "address", addressRequester.addresses.get(0));
                            PreferenceUtil.putObject(this, "location", "location", addressRequester.addresses.get(0).getLocation());
                            setResult(RESULT_OK);
                        } else {
                            addressRequester.setDefaultAddress(addressRequester.addresses.get(0).getId() + "");
                        }
                    }

                } else {
                    // An empty list shows the empty view, stores null under location/address and
                    // still reports RESULT_OK.
                    mlvAddressManager.setVisibility(View.GONE);
                    nullPager.setVisibility(View.VISIBLE);
                    PreferenceUtil.putObject(this, "location", "address", null);
                    setResult(RESULT_OK);
                }
                // Cleared only on success, so a failed first load means the next successful reply
                // is still handled as the first.
                firstLoad = false;
            } else {
                MessageDialog messageDialog = new MessageDialog(this, api_data.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }
        if ("address/delete".equals(urlString)) {
            if (api_data.getSucceed() == 1) {
                MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.address_delete_succeed));
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
                // This reload runs the default-keeping step in the list branch above.
                addressRequester.requestAddressList();
            } else {
                MessageDialog messageDialog = new MessageDialog(this, api_data.getErrorDesc());
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
            }
        }
        if ("address/setDefault".equals(urlString)) {
            if (api_data.getSucceed() == 1) {
                MessageDialog messageDialog = new MessageDialog(this, resources.getString(R.string.address_default_succeed));
                messageDialog.setGravity(Gravity.CENTER, 0, 0);
                messageDialog.show();
                // The reload goes back through the list branch, which stores the head entry if it
                // is now the default.
                addressRequester.requestAddressList();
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
        // Only a RESULT_OK from the add or edit screen reloads the list; a cancelled child screen
        // leaves the list as it is.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            addressRequester.requestAddressList();
        }
    }

	@OnClick(R.id.ll_add_address)
    public void onClick() {
        // Request code 1 sends the add screen's result to the same reload path that edits use.
        startActivityForResult(new Intent(TelnoTixAddressManageActivity.this, TelnoTixAddAddressActivity.class), 1);
    }
}
