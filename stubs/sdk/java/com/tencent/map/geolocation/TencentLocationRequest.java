/*
 * Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocationRequest
 * (the SDK can't be had): how often fixes come and how much they say.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    /** Fixes carry nearby POIs. */
    public static final int REQUEST_LEVEL_POI = 4;

    private long interval = 10000;
    private int requestLevel = 0;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Milliseconds between fixes. */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    /** Every fix here is read afresh from the setting, so there is no cache to allow. */
    public TencentLocationRequest setAllowCache(boolean allowCache) {
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getRequestLevel() {
        return requestLevel;
    }
}
