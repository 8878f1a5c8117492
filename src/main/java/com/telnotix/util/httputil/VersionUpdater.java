/*
 * Checks whether a newer release of the app exists and offers it. checkUpdate reads the installed
 * versionName, signals onCheckStart, and posts the client type and that version. When the answer
 * comes back, it parses status and data and calls onCheckResult. showUpdateDialog is separate, for
 * whoever receives a 1. The one shared instance holds a single listener, which is read when the
 * answer arrives, not when the check starts.
 */
package com.telnotix.util.httputil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.meltarix.android.lzxmf.R;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.model.ApiResult;
import com.telnotix.hamster.model.TelnoTix_VERSION;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the shop's "app/version" endpoint for the latest release of the app ({"version","url","content"})
 * and tells the listener: onCheckResult(1, version) when it is newer than the installed one,
 * (0, version) when not, (-1, null) when the check failed.
 */
public class VersionUpdater {

    public interface VersionListener {
        void onCheckStart();

        void onCheckResult(int id, TelnoTix_VERSION version);
    }

    /**
     * Created lazily under the class lock, so concurrent first calls still share one instance.
     */
    private static VersionUpdater instance;

    /**
     * One listener at a time: setListener replaces it, and while it is null, start and result
     * calls are skipped.
     */
    private VersionListener listener;

    public static synchronized VersionUpdater getInstance() {
        if (instance == null) {
            instance = new VersionUpdater();
        }
        return instance;
    }

    public void setListener(VersionListener listener) {
        this.listener = listener;
    }

    public void checkUpdate(Activity activity) {
        // Read once and captured, so the version sent and the one compared against are the same
        // string.
        final String installed = installedVersion(activity);
        if (listener != null) {
            listener.onCheckStart();
        }
        TelnoTixMyHttpUtil http = new TelnoTixMyHttpUtil();
        http.addListener(new HttpResultHandler() {
            @Override
            public void onResponse(String endpoint, String body) {
                // Stays -1 when the body is not JSON or when succeed is not 1, which includes the
                // transport's failure envelope with succeed 0.
                int id = -1;
                TelnoTix_VERSION version = null;
                try {
                    JSONObject json = new JSONObject(body);
                    if (ApiResult.fromJson(json.optJSONObject("status")).getSucceed() == 1) {
                        version = TelnoTix_VERSION.fromJson(json.optJSONObject("data"));
                        // Example: server 3.10 against installed 3.9 gives compare 1, so id 1; the
                        // same name on both sides gives 0; if fromJson yields null, id is 0 and
                        // null is passed on.
                        id = version != null && compare(version.getVersion(), installed) > 0 ? 1 : 0;
                    }
                } catch (JSONException e) {
                    Logger.logError("version check: " + e);
                }
                // The listener is looked up here, so one set after the request left still receives
                // the result.
                if (listener != null) {
                    listener.onCheckResult(id, version);
                }
            }
        });
        JSONObject json = new JSONObject();
        try {
            json.put("client", "android");
            json.put("version", installed);
        } catch (JSONException e) {
            // The request is still sent with whatever fields were put before the exception.
            Logger.logError("version check: " + e);
        }
        http.sendRequest("app/version", json.toString());
    }

    /** Offers the new version; accepting opens its download address. */
    public static void showUpdateDialog(final Activity activity, final TelnoTix_VERSION version) {
        final ConfirmDialog dialog = new ConfirmDialog(activity,
                activity.getString(R.string.version_update_title, version.getVersion()), version.getContent());
        dialog.setStyle(2);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the download address is handed to whatever app
                // handles ACTION_VIEW.
                dialog.dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static String installedVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields "", which compare reads as a single part worth 0, so any
            // release with a nonzero part counts as newer.
            return "";
        }
    }

    /** Compares dotted version names part by part as numbers ("3.10" > "3.9"); a missing part counts as 0. */
    static int compare(String a, String b) {
        // Splits on a literal dot; a null name has no parts and so equals an all-zero one.
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        // Only the sign matters; the value is the difference of the first parts that differ.
        // compare("3.10","3.9") returns 10-9=1, while compare("2.1","2.1.0") runs three rounds,
        // pads the missing part as 0 and returns 0.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = part(x, i) - part(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        try {
            // Non-digits are stripped before parsing, so "0-beta" reads as 0 and "2rc1" as 21.
            return Integer.parseInt(parts[i].replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            // A part left empty, such as "beta", or too long for an int, counts as 0.
            return 0;
        }
    }
}
