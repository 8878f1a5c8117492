/*
 * Sends address and region requests to the server and turns their JSON replies into shared state.
 * Each request method shows the shared loading dialog, builds a body from the token, the device
 * info and its own fields, posts it under an endpoint path, and sets a cancel listener that
 * cancels that same path. Replies arrive in onResponse, which reads the status and updates
 * app.addressList, regions or address according to the path. It then dismisses the dialog and
 * forwards to the three-argument onResponse. Callers should read the public fields only after that
 * callback has run for the matching path.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CategoryNode;
import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址相关的
 */

public class AddressComponent extends BaseComponent {

    /**
     * Status of the most recently parsed reply; every response overwrites it, whatever its path.
     */
    private ApiResult status;

    public ArrayList<CategoryNode> regions = new ArrayList<>();
    public ArrayList<TelnoTix_ADDRESS> addresses = new ArrayList<>();
    public ArrayList<TelnoTix_ADDRESS> selectedAddresses = new ArrayList<>();
    public ArrayList<TelnoTix_ADDRESS> addressHistory = new ArrayList<>();
    public TelnoTix_ADDRESS address;
    private boolean pendingReset;
    public String regionId;

    public AddressComponent(Context context) {
        super(context);
        // Registers this component with the shared HTTP helper so that replies to the paths below
        // are handed to onResponse.
        httpUtil.addListener(this);
    }


    /**
     * Fetches the user's addresses; onResponse rebuilds app.addressList from the reply, putting
     * default addresses first.
     */
    public void loadAddresses() {
        loadingDialog.show();

        JSONObject body = new JSONObject();
        // A JSONException here is only printed, so the request still goes out with whatever fields
        // were added before the failure.
        try {
            body.put("token", getToken());
            body.put("device", device.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The path string is also the key for cancelRequest and the case label in onResponse, so
        // all three must stay identical.
        httpUtil.sendRequest("address/list", body.toString());
        // The listener is set after the request is sent and replaces any earlier listener on the
        // shared dialog, so a cancel aborts the path of whichever call set it last.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("address/list");
            }
        });
    }

    /**
     * Only the address parameter is serialized into the body; on success onResponse replaces
     * app.addressList with the data array of the reply.
     */
    public void addAddress(TelnoTix_ADDRESS address) {
        loadingDialog.show();

        TelnoTix_ADDRESS newAddress = new TelnoTix_ADDRESS();
        newAddress.setSet_default(newAddress.getSet_default());

        JSONObject body = new JSONObject();
        try {
            body.put("device", device.toJson());
            body.put("token", getToken());
            body.put("address", address.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpUtil.sendRequest("address/add", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("address/add");
            }
        });
    }

    /**
     * Requests the child regions of the given parent id; layer is not put into the body. A
     * successful reply replaces regions.
     */
    public void loadRegions(String id, int layer) {

        // Only this request makes the dialog non-cancelable, so the back key and outside touches
        // cannot dismiss it. These flags stay on the dialog object, because nothing in this class
        // sets them back.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        JSONObject body = new JSONObject();
        try {
            body.put("token", getToken());
            body.put("device", device.toJson());
            body.put("parent_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpUtil.sendRequest("shop/region", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("shop/region");
            }
        });
    }


    /**
     * Fetches one address by id; on success onResponse stores it in the address field.
     */
    public void loadAddress(String id) {

        loadingDialog.show();
        JSONObject body = new JSONObject();
        try {
            body.put("token", getToken());
            body.put("device", device.toJson());
            body.put("address_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpUtil.sendRequest("address/info", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("address/info");
            }
        });
    }

    /**
     * A successful reply leaves app.addressList as it was; loadAddresses must run again before the
     * new default shows there.
     */
    public void setDefaultAddress(String id) {
        loadingDialog.show();

        JSONObject body = new JSONObject();
        try {
            body.put("token", getToken());
            body.put("device", device.toJson());
            body.put("address_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpUtil.sendRequest("address/setDefault", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("address/setDefault");
            }
        });
    }

    /**
     * Like setDefaultAddress, this changes no local list; the deleted entry stays in
     * app.addressList until the list is reloaded.
     */
    public void deleteAddress(String id) {
        loadingDialog.show();

        JSONObject body = new JSONObject();
        try {
            body.put("token", getToken());
            body.put("device", device.toJson());
            body.put("address_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpUtil.sendRequest("address/delete", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("address/delete");
            }
        });
    }


    /**
     * Sends both the id and the new contents; the reply leaves all local state unchanged.
     */
    public void updateAddress(String id, TelnoTix_ADDRESS address) {
        loadingDialog.show();

        JSONObject body = new JSONObject();
        try {
            body.put("token", getToken());
            body.put("device", device.toJson());
            body.put("address_id", id);
            body.put("address", address.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpUtil.sendRequest("address/update", body.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissLoading();
                httpUtil.cancelRequest("address/update");
            }
        });

    }


    @Override
    public void onResponse(String url, String content) {
        // Base handling runs before parsing, and handleResponseStatus at the end runs even when
        // the content is not valid JSON.
        super.onResponse(url, content);

        try {
            JSONObject json = new JSONObject(content);
            Logger.logInfo("===" + url + "返回===" + json.toString());
            // Set before the switch so every case and the forwarded callback see the same status.
            status = ApiResult.fromJson(json.optJSONObject("status"));

            switch (url) {
                case "address/list":

                    if (status.getSucceed() == 1) {
                        JSONArray retUrlJson = json.optJSONArray("data");
                        // Cleared only on success, but then even when data is missing or empty,
                        // which leaves the list empty.
                        app.addressList.clear();
                        if (retUrlJson != null && retUrlJson.length()>0) {
                            // 默认地址排在最前
                            for (int i = 0; i < retUrlJson.length(); i++) {
                                TelnoTix_ADDRESS addr = TelnoTix_ADDRESS.fromJson(retUrlJson.getJSONObject(i));
                                // Each default address is inserted at index 0, so a single default
                                // leads the list and other entries are appended in server order.
                                // Example: a reply of [A, B(default), C] gives [B, A, C].
                                if (addr.getDefault_address() == 1) {
                                    app.addressList.add(0, addr);
                                } else if(!addr.getProvince_name().equals("null")){
                                    app.addressList.add(addr);
                                }
                            }
                        }
                    }

                    break;

                case "shop/region":
                    if (status.getSucceed() == 1) {
                        JSONArray retUrlJson = json.optJSONObject("data").optJSONArray("regions");
                        // Cleared on success before the array is read, so a reply without regions
                        // leaves the list empty.
                        regions.clear();
                        if (retUrlJson != null && retUrlJson.length()>0) {
                            regions.clear();
                            for (int i = 0; i < retUrlJson.length(); i++) {
                                CategoryNode region = CategoryNode.fromJson(retUrlJson.getJSONObject(i));
                                regions.add(region);
                            }
                        }
                    }
                    break;

                case "address/add":
                    if (status.getSucceed() == 1) {

                        JSONArray retUrlJson = json.optJSONArray("data");
                        // The add reply refills the list in plain server order, without the
                        // default-first ordering used for address/list.
                        app.addressList.clear();
                        if (retUrlJson != null && retUrlJson.length()>0) {

                            for (int i = 0; i < retUrlJson.length(); i++) {
                                TelnoTix_ADDRESS addProvice = TelnoTix_ADDRESS.fromJson(retUrlJson.getJSONObject(i));
                                app.addressList.add(addProvice);
                            }
                        }
                    }
                    break;
                case "address/info":
                    if (status.getSucceed() == 1) {
                        // Overwritten only on success; a failed reply keeps the previously loaded
                        // address.
                        address = TelnoTix_ADDRESS.fromJson(json.optJSONObject("data"));
                    }
                    break;
                case "address/setDefault":
                    break;
                case "address/delete":
                    break;
                case "address/update":
                    break;

            }

            // Both calls sit inside the try, so a reply that fails to parse skips them and only
            // the log and handleResponseStatus run.
            dismissLoading();
            onResponse(url, content, status);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + url + "返回===" + content);
        }

        handleResponseStatus(content);

    }


}
