/*
 * Stand-in for the Tencent search SDK's com.tencent.lbssearch.object.Location (the SDK can't be
 * had): a point, in degrees.
 */
package com.tencent.lbssearch.object;

public class Location {

    public float lat;
    public float lng;

    public Location(float lat, float lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
