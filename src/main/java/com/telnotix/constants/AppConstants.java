/*
 * Holds app-wide settings that any class can read. The verbose-logging switch is fixed by the
 * build type, and the API base URL is looked up fresh on every call.
 */
package com.telnotix.constants;

import com.meltarix.android.lzxmf.BuildConfig;
import com.meltarix.android.lzxmf.R;

import org.xutils.x;

/**
 * App-wide settings.
 */
public class AppConstants {

    /** Verbose logging (Logger.logInfo/logDebug and the sign-in dumps); on in debug builds only. */
    public static boolean debugLog = BuildConfig.DEBUG;

    /**
     * Base URL of the shop's API, ending in "/": the system property lzxmf.api_base_url when set,
     * else the string resource api_base_url.
     */
    public static String getApiBaseUrl() {
        String url = System.getProperty("lzxmf.api_base_url");
        // An empty property counts as unset, so it also falls through to the packaged resource.
        if (url == null || url.length() == 0) {
            url = x.app().getString(R.string.api_base_url);
        }
        return url;
    }
}
