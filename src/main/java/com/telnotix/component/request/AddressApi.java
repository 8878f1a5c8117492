/*
 * Sends address-book and region requests to the server and turns their JSON replies into the
 * public lists and fields of this class. Each request method stores its endpoint in requestPath
 * and builds a JSON body with the token and device. It sends the body through httpUtil and
 * installs a cancel listener on the loading dialog. The reply reaches onResponse, which dispatches
 * on the path string and fills the fields before it calls the three-argument onResponse. The list
 * reply is split into local and other addresses only when requestSellerAddressList has set
 * localOnly.
 */
package com.telnotix.component.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.TelnoTix_ADDRESS;
import com.telnotix.hamster.model.TelnoTix_LOCATION;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.CategoryNode;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtil;
import com.telnotix.util.PriceFormatter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressApi extends BaseComponent {

    /**
     * Result parsed from the status object of the last reply; every branch of onResponse checks
     * getSucceed() == 1 before it touches any field.
     */
    private ApiResult status;
    /**
     * Endpoint of the most recent request from this instance. The cancel listeners read it when
     * the dialog is cancelled, not when the request was sent, so a cancel always targets the
     * latest path.
     */
    private String requestPath;
    /**
     * Rebuilt on each successful address/list reply: addresses holds the same entries as
     * app.addressList, while localAddresses and otherAddresses are filled only while localOnly is
     * set.
     */
    public ArrayList<TelnoTix_ADDRESS> localAddresses = new ArrayList<TelnoTix_ADDRESS>(), otherAddresses = new ArrayList<TelnoTix_ADDRESS>(), addresses = new ArrayList<TelnoTix_ADDRESS>();
    public TelnoTix_ADDRESS currentAddress;
    public ArrayList<CategoryNode> regions = new ArrayList<>();
    /**
     * Each list request asks for page 1 with this count, and no later page is requested, so the
     * lists hold only what that single page returns.
     */
    public final static int PAGE_SIZE = 99;
    /**
     * Set by requestSellerAddressList and cleared only after a successful address/list reply is
     * parsed; after a failed reply it stays set, so the next successful list reply is still split.
     */
    private boolean localOnly;
    /**
     * address_id taken from the last successful address/add reply.
     */
    public String newAddressId;

    public AddressApi(Context context) {
        super(context);
        // Registers this instance with httpUtil so that replies are delivered to onResponse.
        httpUtil.addListener(this);
    }


    /**
     * Fetches the address list for the current city and location; onResponse rebuilds the lists
     * from the reply.
     */
    public void requestAddressList() {
        loadingDialog.show();
        requestPath = "address/list";
        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(PAGE_SIZE);
        JSONObject jo = new JSONObject();
        // A JSONException here is swallowed, so the body is sent with whatever keys were put
        // before it.
        try {
            jo.put("token", getToken());
            jo.put("city_id", getCityId());
            jo.put("location", getLocation().toJson());
            jo.put("device", device.toJson());
            jo.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        }
        httpUtil.sendRequest(requestPath, jo.toString());
        // The listener is set after sending; cancelling dismisses the dialog and cancels whatever
        // requestPath holds at that moment.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest(requestPath);
            }
        });
    }

    /**
     * Same request as requestAddressList, but it sends the given city id instead of getCityId().
     */
    public void requestAddressListByCity(String city_id) {
        loadingDialog.show();
        requestPath = "address/list";
        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(PAGE_SIZE);
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", getToken());
            jo.put("city_id", city_id);
            jo.put("location", getLocation().toJson());
            jo.put("device", device.toJson());
            jo.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        }
        httpUtil.sendRequest(requestPath, jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest(requestPath);
            }
        });
    }

    /**
     * 选择配送地址列表
     */
    public void requestSellerAddressList(String sellerId) {
        // Turns on the local/other split for the next successful list reply; the seller_id put
        // below is the only other difference from requestAddressList.
        localOnly = true;
        loadingDialog.show();
        requestPath = "address/list";
        Pagination pagination = new Pagination();
        pagination.setPage(1);
        pagination.setCount(PAGE_SIZE);
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", getToken());
            jo.put("city_id", getCityId());
            jo.put("seller_id", sellerId);
            jo.put("location", getLocation().toJson());
            jo.put("device", device.toJson());
            jo.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        }
        httpUtil.sendRequest(requestPath, jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest(requestPath);
            }
        });
    }

    /**
     * Builds the new address with set_default "true", so every added address is marked default.
     * mobile fills both tel and mobile, area goes to address and address goes to address_info. The
     * id of the new address ends up in newAddressId.
     */
    public void addAddress(String name, String mobile, String area, String address, String city, String lat, String lon) {
        loadingDialog.show();
        requestPath = "address/add";
        JSONObject jo = new JSONObject();
        TelnoTix_ADDRESS add = new TelnoTix_ADDRESS();
        add.setConsignee(name);
        add.setAddress(area);
        add.setSet_default("true");
        add.setTel(mobile);
        add.setAddress_info(address);
        add.setCity(city);
        add.setMobile(mobile);
        TelnoTix_LOCATION l = new TelnoTix_LOCATION();
        l.setLatitude(lat);
        l.setLongitude(lon);
        add.setLocation(l);
        try {
            jo.put("token", getToken());
            jo.put("device", device.toJson());
            jo.put("address", add.toJson());
        } catch (JSONException e) {

        }
        httpUtil.sendRequest(requestPath, jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest(requestPath);
            }
        });
    }

    /**
     * Fetches one address by id; a successful reply replaces currentAddress.
     */
    public void requestAddressInfo(String line_no) {
        loadingDialog.show();
        requestPath = "address/info";
        JSONObject jo = new JSONObject();

        try {
            jo.put("token", getToken());
            jo.put("location", getLocation().toJson());
            jo.put("city_id", getCityId());
            jo.put("device", device.toJson());
            jo.put("address_id", line_no);
        } catch (JSONException e) {

        }
        httpUtil.sendRequest(requestPath, jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest(requestPath);
            }
        });
    }

    /**
     * Same as requestAddressInfo plus seller_id. Both use the address/info path, so onResponse
     * handles their replies alike and both set currentAddress.
     */
    public void requestSellerAddressInfo(String line_no, String seller_id) {
        loadingDialog.show();
        requestPath = "address/info";
        JSONObject jo = new JSONObject();

        try {
            jo.put("token", getToken());
            jo.put("location", getLocation().toJson());
            jo.put("city_id", getCityId());
            jo.put("seller_id", seller_id);
            jo.put("device", device.toJson());
            jo.put("address_id", line_no);
        } catch (JSONException e) {

        }
        httpUtil.sendRequest(requestPath, jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest(requestPath);
            }
        });
    }

    /**
     * Marks the given address as default; unlike the other requests it does not show the loading
     * dialog, though it still installs the cancel listener.
     */
    public void setDefaultAddress(String line_no) {
        requestPath = "address/setDefault";
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", getToken());
            jo.put("location", getLocation().toJson());
            jo.put("city_id", getCityId());
            jo.put("device", device.toJson());
            jo.put("address_id", line_no);
        } catch (JSONException e) {

        }
        httpUtil.sendRequest(requestPath, jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest(requestPath);
            }
        });
    }

    /**
     * Deletes by id; onResponse has no branch for address/delete, so the reply only leads to
     * dismissLoading and the three-argument callback.
     */
    public void deleteAddress(String line_no) {
        loadingDialog.show();
        requestPath = "address/delete";
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", getToken());
            jo.put("device", device.toJson());
            jo.put("address_id", line_no);
        } catch (JSONException e) {

        }
        httpUtil.sendRequest(requestPath, jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest(requestPath);
            }
        });
    }

    /**
     * The id is sent twice: as the raw string under address_id and, converted by
     * PriceFormatter.parseIntPrice, as the id inside the address object. As with delete and
     * setDefault, the reply changes no field here.
     */
    public void updateAddress(String line_no, String name, String mobile, String area, String address, String city, String lat, String lon) {
        loadingDialog.show();
        requestPath = "address/update";
        JSONObject jo = new JSONObject();
        TelnoTix_ADDRESS updateAddress = new TelnoTix_ADDRESS();
        updateAddress.setId(PriceFormatter.parseIntPrice(line_no));
        updateAddress.setConsignee(name);
        updateAddress.setMobile(mobile);
        updateAddress.setTel(mobile);
        updateAddress.setAddress(area);
        updateAddress.setAddress_info(address);
        updateAddress.setCity(city);
        TelnoTix_LOCATION location = new TelnoTix_LOCATION();
        location.setLatitude(lat);
        location.setLongitude(lon);
        updateAddress.setLocation(location);
        try {
            jo.put("token", getToken());
            jo.put("device", device.toJson());
            jo.put("address_id", line_no);
            jo.put("address", updateAddress.toJson());
        } catch (JSONException e) {

        }
        httpUtil.sendRequest(requestPath, jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest(requestPath);
            }
        });
    }

    /**
     * Fetches the regions under parent_id; a successful reply replaces regions and is also written
     * to preferences.
     */
    public void requestRegions(String parent_id) {
        loadingDialog.show();
        requestPath = "shop/region";
        JSONObject jo = new JSONObject();
        try {
            jo.put("token", getToken());
            jo.put("device", device.toJson());
            jo.put("parent_id", parent_id);
        } catch (JSONException e) {
        }
        httpUtil.sendRequest(requestPath, jo.toString());
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismissLoading();
                httpUtil.cancelRequest(requestPath);
            }
        });

    }

    @Override
    public void onResponse(String path, String responseJson) {
        // The base handler runs first, before this class parses anything.
        super.onResponse(path, responseJson);
        // A JSONException anywhere below skips dismissLoading and the three-argument callback, but
        // handleResponseStatus still runs.
        try {

            JSONObject json = new JSONObject(responseJson);
            Logger.logInfo("===" + path + "返回===" + json.toString());

            status = ApiResult.fromJson(json.optJSONObject("status"));

            switch (path) {
                case "address/list":
                    if (status.getSucceed() == 1) {
                        JSONArray jsonArray = json.optJSONArray("data");
                        // All four lists are cleared first, so an empty or missing data array
                        // leaves them all empty.
                        addresses.clear();
                        app.addressList.clear();
                        localAddresses.clear();
                        otherAddresses.clear();

                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                TelnoTix_ADDRESS address = TelnoTix_ADDRESS.fromJson(jsonArray.getJSONObject(i));
                                // Default addresses go to the front and are kept even when their
                                // province is "null"; the others are appended only if
                                // getProvince_name() is not the string "null". With data [A
                                // default, B, C default] the result is [C, A, B], since each later
                                // default is inserted before the earlier one.
                                if (address.getDefault_address() == 1) {
                                    addresses.add(0, address);
                                    app.addressList.add(0, address);

                                    if (localOnly) {
                                        if (address.getLocal() == 1) {
                                            localAddresses.add(0, address);
                                        } else {
                                            otherAddresses.add(0, address);
                                        }
                                    }

                                } else {
                                    if (!address.getProvince_name().equals("null")) {
                                        addresses.add(address);
                                        app.addressList.add(address);

                                        if (localOnly) {
                                            if (address.getLocal() == 1) {
                                                localAddresses.add(address);
                                            } else {
                                                otherAddresses.add(address);
                                            }
                                        }
                                    }

                                }

                            }
                        } else {
                            // When no addresses come back, null is written to the location/address
                            // preference.
                            PreferenceUtil.putString(context, "location", "address", null);
                        }
                        // Reset here, inside the success branch only.
                        localOnly = false;

                    }
                    break;
                case "address/add":
                    if (status.getSucceed() == 1) {
                        //add 成功
                        JSONObject data = json.optJSONObject("data");
                        newAddressId = data.optString("address_id");
                    }
                    break;
                case "address/info":
                    if (status.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        currentAddress = TelnoTix_ADDRESS.fromJson(data);
                    }
                    break;
                case "shop/region":
                    if (status.getSucceed() == 1) {
                        // Regions sit under data.regions rather than directly in data.
                        JSONArray jsonArray = json.optJSONObject("data").optJSONArray("regions");

                        regions.clear();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); ++i) {//遍历JSONArray
                                CategoryNode node = CategoryNode.fromJson(jsonArray.getJSONObject(i));
                                regions.add(node);
                            }
                        }
                        // The raw regions array is stored as a string under userInfo/region.
                        PreferenceUtil.putString(context, "userInfo", "region", jsonArray.toString());
                    }
                    break;
            }

            // The dialog is dismissed and the three-argument onResponse is called only after
            // parsing, so the public fields are already updated by the time it runs.
            dismissLoading();
            onResponse(path, responseJson, status);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("===" + path + "返回===" + responseJson);
        }

        // Runs for every reply, including replies that failed to parse.
        handleResponseStatus(responseJson);

    }
}
