/*
 * Holds one app release as text: its version name, download url and change notes. All are read
 * with optString, so a missing key becomes empty, and they are written back under the same keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A released version of the app: its version name, where to download it, and what changed.
 */
public class TelnoTix_VERSION implements Serializable {

    private String version;

    private String url;

    private String content;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    /**
     * Nothing is parsed or compared here: version stays the server's string, so any check against
     * the installed version happens elsewhere.
     */
    public static TelnoTix_VERSION fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        TelnoTix_VERSION item = new TelnoTix_VERSION();
        item.version = json.optString("version");
        item.url = json.optString("url");
        item.content = json.optString("content");
        return item;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("version", version);
        json.put("url", url);
        json.put("content", content);
        return json;
    }
}
