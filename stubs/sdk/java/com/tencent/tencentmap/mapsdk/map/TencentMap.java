/*
 * Stand-in for the Tencent map SDK's com.tencent.tencentmap.mapsdk.map.TencentMap (the SDK and
 * its map tiles can't be had): the state of one MapView. It keeps the centre, the zoom level and
 * the markers and circles it is given; nothing is drawn.
 *
 * Test hook: getMapCenter(), getZoomLevel(), getMarkers() and getCircles() show that state.
 */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TencentMap {

    private static final int MIN_ZOOM = 4;
    private static final int MAX_ZOOM = 18;

    private LatLng center;
    private int zoom = 11;
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();

    TencentMap() {
    }

    public int getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public void setZoom(int zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    public int getZoomLevel() {
        return zoom;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /** No animation here: the centre moves at once. */
    public void animateTo(LatLng center) {
        this.center = center;
    }

    public LatLng getMapCenter() {
        return center;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(circles);
    }
}
