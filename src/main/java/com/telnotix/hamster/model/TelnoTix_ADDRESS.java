/*
 * Holds one delivery address for listing, choosing and editing. fromJson reads it from a response,
 * setters let a caller change the contact, the address text, the city and the default choice, and
 * toJson writes the fields back under the same keys. The nested location is parsed and written
 * through TelnoTix_LOCATION's own fromJson and toJson, so the two classes must keep matching keys.
 * province_name and district_name have no setters, so they only ever come from fromJson.
 */
package com.telnotix.hamster.model;

import com.telnotix.hamster.base.SelectableItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delivery address. It is kept in preferences and passed between screens, so it and its
 * location are Serializable. The selection mark is UI state and stays out of the JSON.
 */
public class TelnoTix_ADDRESS extends SelectableItem {

    /**
     * A missing or non-numeric id reads as 0.
     */
    private int id;

    private String consignee;

    private String mobile;

    /**
     * Has a setter but no getter, so its value is only read back through toJson.
     */
    private String tel;

    private String address;

    private String address_info;

    private String address_name;

    /**
     * City id, not its name.
     */
    private String city;

    private String city_name;

    private String province_name;

    private String district_name;

    /**
     * 1 marks the default address.
     */
    private int default_address;

    /**
     * Sent as "true" to make a new address the default.
     */
    private String set_default;

    /**
     * 1 when the address lies in the current seller's delivery range.
     */
    private int local;

    /**
     * Parsed from the nested location object; toJson leaves the key out when this field is null.
     */
    private TelnoTix_LOCATION location;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_info() {
        return address_info;
    }

    public void setAddress_info(String address_info) {
        this.address_info = address_info;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public int getDefault_address() {
        return default_address;
    }

    public String getSet_default() {
        return set_default;
    }

    public void setSet_default(String set_default) {
        this.set_default = set_default;
    }

    public int getLocal() {
        return local;
    }

    public TelnoTix_LOCATION getLocation() {
        return location;
    }

    public void setLocation(TelnoTix_LOCATION location) {
        this.location = location;
    }

    /**
     * Returns null for a null object. Strings missing from the input become empty strings, and the
     * ints id, default_address and local become 0. For example, {"id":5,"default_address":1} gives
     * id 5, default_address 1, local 0 and mobile "".
     */
    public static TelnoTix_ADDRESS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_ADDRESS item = new TelnoTix_ADDRESS();
        item.id = json.optInt("id");
        item.consignee = json.optString("consignee");
        item.mobile = json.optString("mobile");
        item.tel = json.optString("tel");
        item.address = json.optString("address");
        item.address_info = json.optString("address_info");
        item.address_name = json.optString("address_name");
        item.city = json.optString("city");
        item.city_name = json.optString("city_name");
        item.province_name = json.optString("province_name");
        item.district_name = json.optString("district_name");
        item.default_address = json.optInt("default_address");
        item.set_default = json.optString("set_default");
        item.local = json.optInt("local");
        // optJSONObject passes null when location is missing or is not a JSON object, and the
        // result of TelnoTix_LOCATION.fromJson is stored as it is.
        item.location = TelnoTix_LOCATION.fromJson(json.optJSONObject("location"));
        return item;
    }

    /**
     * Writes every key fromJson reads, so a stored address parses back to the same values. A
     * string set to null through a setter drops its key, because put with a null value removes the
     * mapping.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("consignee", consignee);
        json.put("mobile", mobile);
        json.put("tel", tel);
        json.put("address", address);
        json.put("address_info", address_info);
        json.put("address_name", address_name);
        json.put("city", city);
        json.put("city_name", city_name);
        json.put("province_name", province_name);
        json.put("district_name", district_name);
        json.put("default_address", default_address);
        json.put("set_default", set_default);
        json.put("local", local);
        // Skipping a null location keeps toJson from calling toJson on null. The key is simply
        // left out, and fromJson later reads it back as absent through optJSONObject.
        if (location != null) {
            json.put("location", location.toJson());
        }
        return json;
    }
}
