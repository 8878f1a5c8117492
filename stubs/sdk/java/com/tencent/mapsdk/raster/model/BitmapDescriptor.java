/*
 * Stand-in for the Tencent map SDK's com.tencent.mapsdk.raster.model.BitmapDescriptor (the SDK
 * can't be had): the image of a marker. Nothing is drawn here (see MapView), so it holds nothing.
 */
package com.tencent.mapsdk.raster.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
