/*
 * Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocationListener
 * (the SDK can't be had): receives the fixes of TencentLocationManager.requestLocationUpdates.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
