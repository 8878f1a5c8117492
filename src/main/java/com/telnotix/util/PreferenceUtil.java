/*
 * Each method opens the named private preferences file and reads or writes one key. Writes use
 * commit, which writes to disk before returning; its result is ignored. getObject reverses
 * putObject by decoding the Base64 text and deserializing it. Any failure on either side is
 * logged, and then either null comes back or the old value stays.
 */
package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Values kept in the app's private SharedPreferences files, chosen by name ("userInfo", "location",
 * "config", "shop", ...). Objects are stored as Base64 text of their Java serialization.
 */
public class PreferenceUtil {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when there is none. A null value removes the key. */
    public static String getString(Context context, String file, String key) {
        return prefs(context, file).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String file, String key, int defaultValue) {
        return prefs(context, file).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).commit();
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    /** Stores a Serializable object; null removes the key. */
    public static void putObject(Context context, String file, String key, Serializable value) {
        // Removing the key instead of storing anything means getObject later finds no text and
        // returns null.
        if (value == null) {
            prefs(context, file).edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // NO_WRAP keeps the text on one line; getObject decodes with the same flag.
            putString(context, file, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // A non-serializable field inside the object lands here, and the key keeps its
            // previous value.
            Logger.logError("PreferenceUtil.putObject " + key + ": " + e);
        }
    }

    /** The object stored under key by putObject, or null when there is none or it can't be read. */
    public static Object getObject(Context context, String file, String key) {
        String text = getString(context, file, key);
        // A missing key reads as empty text here, so null comes back without any decoding.
        if (text.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                // Closed in finally, so the stream is released whether readObject returns or
                // throws.
                in.close();
            }
        } catch (Exception e) {
            // Catches bad Base64 and classes that no longer match the stored form. The caller must
            // cast the result and handle null.
            Logger.logError("PreferenceUtil.getObject " + key + ": " + e);
            return null;
        }
    }
}
