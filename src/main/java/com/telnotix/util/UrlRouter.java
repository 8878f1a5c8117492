/*
 * openLink turns a link into an Intent in two steps: linkParameters picks out an in-app link's
 * parameters, then screenFor maps open_type to a screen and its extras. An http(s) link with no
 * matching screen falls back to the web view. start launches the result, or logs when there is
 * none. openScreen skips parsing and takes ready parameters; the singleton holds no state.
 */
package com.telnotix.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telnotix.hamster.activity.TelnoTixCommentActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixMemberActivity;
import com.telnotix.hamster.activity.TelnoTixOrderDetailsActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.goods.TelnoTixGoodsDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a link inside the app. An in-app link names a screen by its open_type parameter, as in
 * "<scheme>://app?open_type=goods_detail&goods_id=12" or, with its scheme cut off, "=goods_detail&goods_id=12";
 * the open types are those of push messages (goods_list, category, goods_detail, goods_comment,
 * orders_detail, search) and memberCard. Any other http(s) link opens in the web view; other links are ignored.
 */
public class UrlRouter {

    private static UrlRouter instance;

    public static void init(Application application) {
        getInstance();
    }

    public static synchronized UrlRouter getInstance() {
        if (instance == null) {
            instance = new UrlRouter();
        }
        return instance;
    }

    public void openLink(Context context, String link) {
        if (link == null) {
            return;
        }
        // An http link whose open_type names no known screen also ends up in the web view, since
        // screenFor returns null for it.
        Map<String, String> params = linkParameters(link);
        Intent intent = params == null ? null : screenFor(context, params);
        if (intent == null && (link.startsWith("http://") || link.startsWith("https://"))) {
            intent = new Intent(context, TelnoTixWebViewActivity.class);
            intent.putExtra(TelnoTixWebViewActivity.EXTRA_URL, link);
        }
        start(context, intent, link);
    }

    /** Opens the screen an in-app link's parameters (open_type first) name. */
    public void openScreen(Context context, Map<String, String> params) {
        // params must not be null.
        start(context, screenFor(context, params), params);
    }

    private static void start(Context context, Intent intent, Object link) {
        if (intent == null) {
            Logger.logError("UrlRouter: no screen for " + link);
            return;
        }
        // Android requires a new task to start an activity from a context that isn't an activity,
        // such as the Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The parameters of an in-app link (open_type first), or null when link is not one. */
    private static Map<String, String> linkParameters(String link) {
        String query;
        int start = link.indexOf("open_type=");
        if (start >= 0) {
            query = link.substring(start);
        } else if (link.startsWith("=")) {
            // The cut-off form "=goods_detail&goods_id=12" becomes
            // "open_type=goods_detail&goods_id=12".
            query = "open_type" + link;
        } else {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            // Parts with no name or no '=' are skipped, and a repeated name keeps its last value.
            if (eq > 0) {
                // Values are URL-decoded; names are not.
                params.put(part.substring(0, eq), Uri.decode(part.substring(eq + 1)));
            }
        }
        return params;
    }

    private static Intent screenFor(Context context, Map<String, String> params) {
        String openType = params.get("open_type");
        Intent intent;
        // goods_list and category open the same goods list, filtered by category_id.
        if ("goods_list".equals(openType) || "category".equals(openType)) {
            intent = new Intent(context, TelnoTixGoodsListActivity.class);
            intent.putExtra("category_id", params.get("category_id"));
        } else if ("search".equals(openType)) {
            intent = new Intent(context, TelnoTixGoodsListActivity.class);
            // The link's keyword parameter travels as the keywords extra.
            intent.putExtra("keywords", params.get("keyword"));
        } else if ("goods_detail".equals(openType)) {
            intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
            intent.putExtra("goods_id", params.get("goods_id"));
        } else if ("goods_comment".equals(openType)) {
            intent = new Intent(context, TelnoTixCommentActivity.class);
            intent.putExtra("goods_id", params.get("goods_id"));
        } else if ("orders_detail".equals(openType)) {
            intent = new Intent(context, TelnoTixOrderDetailsActivity.class);
            intent.putExtra("order_id", params.get("order_id"));
        } else if ("memberCard".equals(openType)) {
            // memberCard carries no extras.
            intent = new Intent(context, TelnoTixMemberActivity.class);
        } else {
            // An unknown or missing open_type.
            return null;
        }
        return intent;
    }

}
