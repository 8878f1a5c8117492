/*
 * Stand-in for the Tencent map SDK's com.tencent.mapsdk.raster.model.BitmapDescriptorFactory
 * (the SDK can't be had).
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor();
    }

    /**
     * The resource id is ignored, unlike the SDK, which loads that image.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
