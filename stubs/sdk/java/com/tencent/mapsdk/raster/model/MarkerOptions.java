/*
 * Stand-in for the Tencent map SDK's com.tencent.mapsdk.raster.model.MarkerOptions (the SDK
 * can't be had): how a marker is made by TencentMap.addMarker. Only the position is kept: nothing
 * is drawn here (see MapView).
 */
package com.tencent.mapsdk.raster.model;

public class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
