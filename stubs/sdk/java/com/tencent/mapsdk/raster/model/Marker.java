/*
 * Stand-in for the Tencent map SDK's com.tencent.mapsdk.raster.model.Marker (the SDK can't be
 * had): a marker kept by the map it was added to.
 */
package com.tencent.mapsdk.raster.model;

public class Marker {

    private LatLng position;
    private float rotation;

    public Marker(MarkerOptions options) {
        position = options.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }
}
