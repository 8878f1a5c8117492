/*
 * Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocation (the SDK
 * can't be had): one location fix, as TencentLocationManager delivers it.
 */
package com.tencent.map.geolocation;

import java.util.List;

public interface TencentLocation {

    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    /** Metres. */
    float getAccuracy();

    /** Degrees clockwise from north; 0 for a device that stands still. */
    float getBearing();

    String getProvince();

    String getCity();

    /** Nearby POIs, nearest first; empty unless the request's level is REQUEST_LEVEL_POI. */
    List<TencentPoi> getPoiList();
}
