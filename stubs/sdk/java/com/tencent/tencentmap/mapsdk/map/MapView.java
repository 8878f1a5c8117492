/*
 * Stand-in for the Tencent map SDK's com.tencent.tencentmap.mapsdk.map.MapView (the SDK and its
 * map renderer can't be had): a plain View, which a layout can declare, holding one TencentMap
 * (centre, zoom, markers, circles). It draws no map, only its background; the lifecycle calls
 * the activity relays are no-ops.
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final TencentMap map = new TencentMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
