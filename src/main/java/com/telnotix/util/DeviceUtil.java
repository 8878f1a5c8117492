/*
 * Gives this installation one device id. It is read from the "device" prefs on first use, created
 * as a random UUID when absent, and kept in a static field afterwards.
 */
package com.telnotix.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This installation's device id (sent as device.udid with every request): made once, kept in the
 * private prefs file "device".
 */
public class DeviceUtil {

    private static String deviceId;

    public static void init(Application application) {
        getDeviceId(application);
    }

    /**
     * Synchronized so concurrent first calls cannot create and store two different ids.
     */
    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            deviceId = prefs.getString("udid", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                // commit writes synchronously, so the new id is saved before it is returned.
                prefs.edit().putString("udid", deviceId).commit();
            }
        }
        return deviceId;
    }
}
