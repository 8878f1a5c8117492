/*
 * Splits a link's query on '&' and each part on its first '=', keeping the order of the parts.
 */
package com.telnotix.util;

import android.net.Uri;

import java.util.ArrayList;

public class ScanUrlParser {

    /**
     * The query parameters of a scanned link, in order, as {name, value} pairs (values URL-decoded):
     * "http://host/x?open_type=goods_detail&goods_id=12" gives [{open_type, goods_detail}, {goods_id, 12}].
     * A link without a query gives an empty list.
     */
    public static ArrayList<String[]> parse(String url) {
        ArrayList<String[]> pairs = new ArrayList<String[]>();
        // url must not be null.
        int start = url.indexOf('?');
        if (start < 0) {
            return pairs;
        }
        String query = url.substring(start + 1);
        int fragment = query.indexOf('#');
        if (fragment >= 0) {
            // Anything after '#' is a fragment, not a parameter.
            query = query.substring(0, fragment);
        }
        for (String part : query.split("&")) {
            if (part.length() == 0) {
                continue;
            }
            int eq = part.indexOf('=');
            // "flag" with no '=' gives {flag, ""}, "a=b=c" gives {a, "b=c"}, and empty parts from
            // "&&" are skipped.
            String name = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            pairs.add(new String[]{Uri.decode(name), Uri.decode(value)});
        }
        return pairs;
    }
}
