/*
 * Turns a pair of locations into a readable distance string and maps a text to a category id.
 * calculateDistance parses the string coordinates of both locations and applies a flat-earth
 * approximation in meters. It then passes the number to formatDistance as a string.
 * findMatchingCode scans a category list for the first name that the text contains.
 */
package com.telnotix.util;

import android.text.TextUtils;

import com.telnotix.hamster.model.CategoryNode;
import com.telnotix.hamster.model.TelnoTix_LOCATION;

import java.io.File;
import java.util.ArrayList;

public class GeoUtils {

    static double PI = 3.14159265359;
    static double TWO_PI = 6.28318530712;
    static double DEG_TO_RAD = 0.01745329252;
    static double EARTH_RADIUS = 6370693.5;

    /**
     * True when a directory with the given name exists under /data/data.
     */
    private static boolean hasAppDataDir(String appName) {
        return new File("/data/data/" + appName).exists();
    }


    public static String formatDistance(String dis) {
        String distance = "0m";

        if (!TextUtils.isEmpty(dis)) {
            float distant = PriceFormatter.parseFloatPrice(dis);

            // Below 1000 the value is cut to whole meters, so "999.9" gives "999m"; from 1000 up
            // it is shown in kilometers with two decimals through PriceFormatter.
            if (distant < 1000) {
                distance = ((int) distant) + "m";
            } else {
                distance = PriceFormatter.formatTwoDecimals(distant / 1000) + "km";
            }
        }

        return distance;
    }




    public static String calculateDistance(TelnoTix_LOCATION telnoTix_location, TelnoTix_LOCATION telnoTix_location1) {
        double dx;
        double dy;
        double x1 = 0;
        double x2 = 0;
        double y1 = 0;
        double y2 = 0;
        // Returned unchanged when a location or coordinate is null or is not a number.
        String distance = "0km";

        try {
            x1 = Double.parseDouble(telnoTix_location.getLongitude()) * DEG_TO_RAD;
            y1 = Double.parseDouble(telnoTix_location.getLatitude()) * DEG_TO_RAD;
            x2 = Double.parseDouble(telnoTix_location1.getLongitude()) * DEG_TO_RAD;
            y2 = Double.parseDouble(telnoTix_location1.getLatitude()) * DEG_TO_RAD;
            dx = x1 - x2; // delta_longitude
            dy = y1 - y2; // delta_latitude
            // Wraps the longitude difference across the ±180° line, so 179° and -179° count as 2°
            // apart rather than 358°.
            if (dx > PI)
                dx = TWO_PI - dx;
            else if (dx < -PI)
                dx = TWO_PI + dx;
            // Scales the east-west distance by the cosine of the first location's latitude only.
            dx *= EARTH_RADIUS * Math.cos(y1); // 东西方向的距离
            dy *= EARTH_RADIUS; // 南北方向的距离
            distance = formatDistance(Math.sqrt(dx * dx + dy * dy) + "");
        } catch (NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }

        return distance;
    }


    public static String findMatchingCode(String x, ArrayList<CategoryNode> categoryLists) {
        String cat_id = "0";

        for (int i = 0; i < categoryLists.size(); i++) {
            // An empty category name matches any text, and a null name throws
            // NullPointerException; with no match the result stays "0".
            if (x.contains(categoryLists.get(i).getName())) {
                cat_id = categoryLists.get(i).getId() + "";
                break;
            }


        }
        return cat_id;

    }
}
