/*
 * Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentPoi (the SDK can't
 * be had): a point of interest near a location fix.
 */
package com.tencent.map.geolocation;

public interface TencentPoi {

    String getName();

    String getAddress();

    String getCatalog();

    /** Compass direction of the POI from the fix, such as "东北". */
    String getDirection();

    /** Metres from the fix. */
    double getDistance();

    double getLatitude();

    double getLongitude();

    String getUid();
}
