/*
 * Stand-in for the Tencent search SDK's com.tencent.lbssearch.TencentSearch (the SDK and the
 * search server behind it can't be had): a small working replacement over the POI data file
 * tencent_pois.json shipped on the class path (stubs/sdk/resources; "pois", an array of
 * {"id","title","address","category","city","lat","lng"}).
 *
 * search: POIs whose title, address or category holds the keyword, in the region's city (a
 * trailing "市" is ignored on both sides; with autoExtend and nothing found there, everywhere),
 * title matches first, at most page_size of them.
 * geo2address: with get_poi, the POIs within 1000 m of the point, nearest first, at most 10.
 * Answers come through the listener on the main thread (status 200); a query without a keyword,
 * region or point answers onFailure.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.Location;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class TencentSearch {

    private static final String DATA_FILE = "tencent_pois.json";
    private static final double NEARBY_METRES = 1000;
    private static final int NEARBY_COUNT = 10;
    private static JSONArray pois;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored and nothing here uses the network, whereas the SDK sends its queries
     * to Tencent's web service.
     */
    public TencentSearch(Context context) {
    }

    public void search(SearchParam param, HttpResponseListener listener) {
        SearchParam.Region region = param.getBoundary();
        if (isEmpty(param.getKeyword()) || region == null || isEmpty(region.getCityName())) {
            fail(listener, "keyword and boundary are required");
            return;
        }
        String keyword = param.getKeyword().toLowerCase(Locale.ROOT);
        String city = cityKey(region.getCityName());
        List<JSONObject> found = match(keyword, city);
        if (found.isEmpty() && region.isAutoExtend()) {
            found = match(keyword, null);
        }
        SearchResultObject result = new SearchResultObject();
        // Only the first page_size matches are ever returned. Any page index in the query is not
        // read, while the SDK's service can page through results.
        for (JSONObject poi : found.subList(0, Math.min(found.size(), param.getPageSize()))) {
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            data.title = poi.optString("title");
            data.address = poi.optString("address");
            data.location = location(poi);
            result.data.add(data);
        }
        succeed(listener, result);
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        final Location point = param.getLocation();
        if (point == null) {
            fail(listener, "location is required");
            return;
        }
        // Only the POI list is filled in. Nothing here sets the address of the point itself, which
        // the SDK's reverse geocoding returns.
        Geo2AddressResultObject result = new Geo2AddressResultObject();
        if (param.isGetPoi()) {
            List<Geo2AddressResultObject.ReverseAddressResult.Poi> nearby =
                    new ArrayList<Geo2AddressResultObject.ReverseAddressResult.Poi>();
            JSONArray all = pois();
            for (int i = 0; i < all.length(); i++) {
                JSONObject json = all.optJSONObject(i);
                Geo2AddressResultObject.ReverseAddressResult.Poi poi = new Geo2AddressResultObject.ReverseAddressResult.Poi();
                poi.location = location(json);
                poi._distance = (float) distance(point, poi.location);
                if (poi._distance <= NEARBY_METRES) {
                    poi.id = json.optString("id");
                    poi.title = json.optString("title");
                    poi.address = json.optString("address");
                    poi.category = json.optString("category");
                    nearby.add(poi);
                }
            }
            Collections.sort(nearby, new Comparator<Geo2AddressResultObject.ReverseAddressResult.Poi>() {
                @Override
                public int compare(Geo2AddressResultObject.ReverseAddressResult.Poi a, Geo2AddressResultObject.ReverseAddressResult.Poi b) {
                    return Float.compare(a._distance, b._distance);
                }
            });
            result.result.pois = new ArrayList<Geo2AddressResultObject.ReverseAddressResult.Poi>(
                    nearby.subList(0, Math.min(nearby.size(), NEARBY_COUNT)));
        }
        succeed(listener, result);
    }

    /** Title matches first, then address or category matches; city null: any city. */
    private static List<JSONObject> match(String keyword, String city) {
        List<JSONObject> byTitle = new ArrayList<JSONObject>();
        List<JSONObject> byOther = new ArrayList<JSONObject>();
        JSONArray all = pois();
        for (int i = 0; i < all.length(); i++) {
            JSONObject poi = all.optJSONObject(i);
            if (city != null && !city.equals(cityKey(poi.optString("city")))) {
                continue;
            }
            if (poi.optString("title").toLowerCase(Locale.ROOT).contains(keyword)) {
                byTitle.add(poi);
            } else if (poi.optString("address").toLowerCase(Locale.ROOT).contains(keyword)
                    || poi.optString("category").toLowerCase(Locale.ROOT).contains(keyword)) {
                byOther.add(poi);
            }
        }
        byTitle.addAll(byOther);
        return byTitle;
    }

    private static String cityKey(String city) {
        String name = city.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private static Location location(JSONObject poi) {
        return new Location((float) poi.optDouble("lat"), (float) poi.optDouble("lng"));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Great-circle distance in metres. */
    private static double distance(Location a, Location b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLng = Math.toRadians(b.lng - a.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static synchronized JSONArray pois() {
        if (pois == null) {
            InputStream in = TencentSearch.class.getClassLoader().getResourceAsStream(DATA_FILE);
            if (in == null) {
                throw new IllegalStateException(DATA_FILE + " is not on the class path");
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                pois = new JSONObject(out.toString("UTF-8")).getJSONArray("pois");
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + DATA_FILE, e);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return pois;
    }

    private void succeed(final HttpResponseListener listener, final BaseObject result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(200, result);
            }
        });
    }

    private void fail(final HttpResponseListener listener, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(400, message, null);
            }
        });
    }
}
