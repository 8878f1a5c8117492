/*
 * Caches user avatars as files named by user id in the app cache folder. loadAvatar downloads one
 * with xUtils, and concurrent requests for the same user share a single download through the
 * waiting map. When the download ends every queued handler gets a message, and the entry is
 * dropped so that a later call downloads again. hasAvatar and getAvatar only read the file.
 */
package com.telnotix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Users' avatars, downloaded into the app's cache folder avatar/, one file per user id.
 */
public class AvatarCache {

    private static AvatarCache instance;

    /**
     * Synchronized so two threads cannot each create an instance and split the waiting map between
     * them.
     */
    public static synchronized AvatarCache getInstance() {
        if (instance == null) {
            instance = new AvatarCache();
        }
        return instance;
    }

    /** The handlers of each user's download in progress: xUtils cancels a download to a path that another starts. */
    private final Map<String, List<Handler>> waiting = new HashMap<String, List<Handler>>();

    private File folder() {
        return new File(x.app().getCacheDir(), "avatar");
    }

    private File file(String userId) {
        // A user id of 42 maps to avatar/42.img under the cache dir, so a new download overwrites
        // the old file.
        return new File(folder(), userId + ".img");
    }

    public boolean hasAvatar(String userId) {
        return file(userId).isFile();
    }

    /** The cached avatar of the user, or null when there is none. */
    public Bitmap getAvatar(String userId) {
        File file = file(userId);
        // BitmapFactory.decodeFile returns null for a file it cannot decode, so a present but
        // broken file also gives null.
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Downloads the user's avatar into the cache; then tells handler (if any) with obj
     * "down_profile_succeed" and what 1 on success, -1 on failure. A call while that user's avatar
     * is downloading waits for that download.
     */
    public void loadAvatar(String url, final String userId, Handler handler) {
        // A second request for the same user joins the running download instead of starting
        // another to the same path.
        if (waiting.containsKey(userId)) {
            waiting.get(userId).add(handler);
            return;
        }
        // The first caller's handler is queued too, so tell treats it like every later one.
        waiting.put(userId, new ArrayList<Handler>());
        waiting.get(userId).add(handler);
        // The folder must exist before xUtils saves the file into it.
        folder().mkdirs();
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(file(userId).getPath());
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                tell(userId, 1);
            }

            @Override
            public void onError(Throwable error, boolean fromCallback) {
                Logger.logError("avatar download failed: " + error);
                tell(userId, -1);
            }

            // A cancelled download tells no handler; onFinished still removes the entry.
            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Removing the entry lets the next loadAvatar for this user start a fresh
                // download.
                waiting.remove(userId);
            }
        });
    }

    /**
     * Example: two calls for one user before the download ends queue two handlers, and on success
     * both receive what 1.
     */
    private void tell(String userId, int what) {
        for (Handler handler : waiting.get(userId)) {
            // Null handlers are accepted by loadAvatar and skipped here.
            if (handler == null) continue;
            Message msg = new Message();
            msg.obj = "down_profile_succeed";
            msg.what = what;
            handler.sendMessage(msg);
        }
    }

    /** Deletes every cached avatar. */
    public void clear() {
        CacheUtil.clearDirectory(folder().getPath());
    }
}
