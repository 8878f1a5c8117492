/*
 * Stand-in for the Tencent location SDK's com.tencent.map.geolocation.TencentLocationManager
 * (the SDK and the device's positioning can't be had).
 *
 * Fixes come from a setting: the class-path file tencent_location.json (in stubs/sdk/resources:
 * "latitude", "longitude", "accuracy" (metres), "province", "city", and "pois", an array of
 * {"uid","name","address","catalog","latitude","longitude"}). Each key can be overridden by the
 * system property "tencent.location.<key>" ("tencent.location.pois" holds a JSON array), which
 * is how a test or the launcher moves the device; the file is read once, the properties afresh for every fix.
 *
 * requestLocationUpdates delivers a first fix at once (posted on the main looper), then one every
 * request interval on the main looper, until removeUpdates. POIs are listed nearest first, with
 * their distance and direction from the fix.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLocationManager {

    private static final String SETTING_FILE = "tencent_location.json";
    private static final String PROPERTY_PREFIX = "tencent.location.";
    private static TencentLocationManager instance;
    private static JSONObject settingFile;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<TencentLocationListener, Runnable>();

    private TencentLocationManager(Context appContext) {
        this.appContext = appContext;
    }

    /** One manager per application (a new application, as each test has, gets a new one). */
    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Returns 0: the request is accepted. */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        final long interval = request.getInterval();
        final boolean withPois = request.getRequestLevel() >= TencentLocationRequest.REQUEST_LEVEL_POI;
        Runnable fix = new Runnable() {
            @Override
            public void run() {
                mainHandler.postDelayed(this, interval);
                listener.onLocationChanged(readFix(withPois), TencentLocation.ERROR_OK, "OK");
            }
        };
        updates.put(listener, fix);
        mainHandler.post(fix);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable fix = updates.remove(listener);
        if (fix != null) {
            mainHandler.removeCallbacks(fix);
        }
    }

    private static Fix readFix(boolean withPois) {
        JSONObject file = readSettingFile();
        Fix fix = new Fix();
        fix.latitude = Double.parseDouble(setting(file, "latitude"));
        fix.longitude = Double.parseDouble(setting(file, "longitude"));
        fix.accuracy = Float.parseFloat(setting(file, "accuracy"));
        fix.province = setting(file, "province");
        fix.city = setting(file, "city");
        if (withPois) {
            try {
                JSONArray pois = new JSONArray(setting(file, "pois"));
                for (int i = 0; i < pois.length(); i++) {
                    fix.pois.add(new Poi(pois.getJSONObject(i), fix.latitude, fix.longitude));
                }
            } catch (JSONException e) {
                throw new IllegalStateException("bad location setting \"pois\"", e);
            }
            Collections.sort(fix.pois, new Comparator<TencentPoi>() {
                @Override
                public int compare(TencentPoi a, TencentPoi b) {
                    return Double.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        return fix;
    }

    private static String setting(JSONObject file, String key) {
        String value = System.getProperty(PROPERTY_PREFIX + key);
        return value != null ? value : file.optString(key, "");
    }

    private static synchronized JSONObject readSettingFile() {
        if (settingFile == null) {
            InputStream in = TencentLocationManager.class.getClassLoader().getResourceAsStream(SETTING_FILE);
            if (in == null) {
                throw new IllegalStateException(SETTING_FILE + " is not on the class path");
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                settingFile = new JSONObject(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + SETTING_FILE, e);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return settingFile;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static class Fix implements TencentLocation {
        double latitude;
        double longitude;
        float accuracy;
        String province;
        String city;
        final List<TencentPoi> pois = new ArrayList<TencentPoi>();

        @Override public double getLatitude() { return latitude; }
        @Override public double getLongitude() { return longitude; }
        @Override public float getAccuracy() { return accuracy; }
        /**
         * Always 0 here, as a fix carries no motion, unlike the SDK, which reports the heading of
         * a moving device.
         */
        @Override public float getBearing() { return 0f; }
        @Override public String getProvince() { return province; }
        @Override public String getCity() { return city; }
        @Override public List<TencentPoi> getPoiList() { return pois; }
    }

    private static class Poi implements TencentPoi {
        private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

        private final String uid;
        private final String name;
        private final String address;
        private final String catalog;
        private final double latitude;
        private final double longitude;
        private final double distance;
        private final String direction;

        Poi(JSONObject json, double fromLat, double fromLng) throws JSONException {
            uid = json.optString("uid");
            name = json.getString("name");
            address = json.optString("address");
            catalog = json.optString("catalog");
            latitude = json.getDouble("latitude");
            longitude = json.getDouble("longitude");
            distance = distance(fromLat, fromLng, latitude, longitude);
            double north = latitude - fromLat;
            double east = (longitude - fromLng) * Math.cos(Math.toRadians(fromLat));
            double degrees = (Math.toDegrees(Math.atan2(east, north)) + 360) % 360;
            direction = DIRECTIONS[(int) Math.round(degrees / 45) % 8];
        }

        @Override public String getName() { return name; }
        @Override public String getAddress() { return address; }
        @Override public String getCatalog() { return catalog; }
        @Override public String getDirection() { return direction; }
        @Override public double getDistance() { return distance; }
        @Override public double getLatitude() { return latitude; }
        @Override public double getLongitude() { return longitude; }
        @Override public String getUid() { return uid; }
    }
}
