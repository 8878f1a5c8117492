/*
 * Sends messages to logcat under one tag. The debug flag is read on every call, so switching it at
 * run time takes effect at once.
 */
package com.telnotix.util;

import android.util.Log;

import com.telnotix.constants.AppConstants;

/**
 * Log wrapper: errors are always logged, info and debug lines only when AppConstants.debugLog is on.
 */
public class Logger {

    private static final String TAG = "lzxmf";

    public static void logInfo(String message) {
        if (AppConstants.debugLog) {
            // String.valueOf turns a null message into "null".
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void logDebug(String message) {
        if (AppConstants.debugLog) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
