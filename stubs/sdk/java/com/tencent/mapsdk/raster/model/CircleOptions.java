/*
 * Stand-in for the Tencent map SDK's com.tencent.mapsdk.raster.model.CircleOptions (the SDK
 * can't be had): how a circle is made by TencentMap.addCircle. Centre and radius are kept;
 * colours and stroke are not, as nothing is drawn here (see MapView).
 */
package com.tencent.mapsdk.raster.model;

public class CircleOptions {

    LatLng center;
    double radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    /** Metres. */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }
}
