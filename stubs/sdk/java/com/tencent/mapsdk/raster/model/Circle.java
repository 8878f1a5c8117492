/*
 * Stand-in for the Tencent map SDK's com.tencent.mapsdk.raster.model.Circle (the SDK can't be
 * had): a circle kept by the map it was added to.
 */
package com.tencent.mapsdk.raster.model;

public class Circle {

    private LatLng center;
    private double radius;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public LatLng getCenter() {
        return center;
    }

    /** Metres. */
    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }
}
