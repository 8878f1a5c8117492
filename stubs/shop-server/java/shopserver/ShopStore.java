// Stands in for the shop's API server (which can't be had): the in-memory shop behind ShopServer.
package shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The shop's data and rules, seeded from seed.json: sessions, goods and sellers, carts, checkout,
 * orders, addresses, favourites, bonuses and points. {@link #call} serves one endpoint; the public
 * methods below it are hooks for tests (what the shop's staff or a payment provider would do).
 */
public final class ShopStore {

    /** A refused request: error_code (an int, or the text code connect/signin uses) and error_desc. */
    public static final class ApiError extends Exception {
        final Object code;
        ApiError(Object code, String desc) { super(desc); this.code = code; }
    }

    /** One request: its json, the signed-in user (or null), the paginated block a handler sets. */
    static final class Call {
        final JSONObject in;
        final Map<String, byte[]> files;
        final String base;
        JSONObject user;
        JSONObject paginated;
        Call(JSONObject in, Map<String, byte[]> files, String base) { this.in = in; this.files = files; this.base = base; }
    }

    static final int REFUSED = 1, SESSION = 100, BAD_PARAM = 101, BONUS_USED = 11, COLLECTED = 10007,
            UNDERSTOCK = 10008, NO_ADDRESS = 10009, PURCHASE_FAILED = 14;

    private JSONObject config, home;
    private List<JSONObject> regions, categories, brands, sellers, goods, users, addresses, bonusTypes, bonuses,
            logs, collects, comments, articles, shippings, payments, invTypes, invContents, orders;
    private final List<JSONObject> cart = new ArrayList<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, byte[]> avatars = new HashMap<>();
    private final Map<String, JSONObject> devices = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextId;

    /** seed.json, read once; reset parses it afresh. */
    private static final byte[] SEED = seedBytes();

    ShopStore() { reset(); }

    private static byte[] seedBytes() {
        try (InputStream in = ShopStore.class.getResourceAsStream("seed.json")) {
            return ShopServer.readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException("shop server seed", e);
        }
    }

    /** Back to the seed: every change, cart, order and session is dropped. */
    public synchronized void reset() {
        try {
            JSONObject seed = new JSONObject(new String(SEED, StandardCharsets.UTF_8));
            config = seed.getJSONObject("config");
            home = seed.getJSONObject("home");
            regions = list(seed, "regions"); categories = list(seed, "categories"); brands = list(seed, "brands");
            sellers = list(seed, "sellers"); goods = list(seed, "goods"); users = list(seed, "users");
            addresses = list(seed, "addresses"); bonusTypes = list(seed, "bonus_types"); bonuses = list(seed, "bonuses");
            logs = list(seed, "integral_logs"); collects = list(seed, "collects"); comments = list(seed, "comments");
            articles = list(seed, "articles"); shippings = list(seed, "shippings"); payments = list(seed, "payments");
            invTypes = list(seed, "invoice_types"); invContents = list(seed, "invoice_contents"); orders = list(seed, "orders");
        } catch (JSONException e) {
            throw new IllegalStateException("shop server seed", e);
        }
        cart.clear();
        sessions.clear();
        avatars.clear();
        devices.clear();
        smsCodes.clear();
        nextId = 1000;
    }

    // ---------------------------------------------------------------- dispatch

    /** Serves one endpoint; returns the data block. Throws ApiError for a refused request. */
    synchronized Object call(String endpoint, Call c) throws ApiError, JSONException {
        c.user = user(c.in.optString("token"));
        switch (endpoint) {
            case "shop/config": return shopConfig(c);
            case "shop/region": return new JSONObject().put("regions", regionChildren(c.in.optInt("parent_id", 1)));
            case "shop/region/detail": return regionDetail(c);
            case "shop/info": return shopInfo(c);
            case "shop/help/detail": return article(c.in.optInt("article_id")).optString("content");
            case "shop/help": return helpGroups();
            case "shop/payment": return paymentList();
            case "seller/list": return sellerList(c, false);
            case "adjseller/list": return sellerList(c, true);
            case "merchant/config": return sellerJson(c, sellerFor(c, c.in.optString("seller_id")), true);
            case "merchant/home/data": return homeData(c);
            case "merchant/home/category": return homeCategories(c);
            case "merchant/goods/category": return categoryTree(c);
            case "merchant/goods/list": return goodsList(c);
            case "merchant/goods/suggestlist": return suggestList(c);
            case "goods/brand": return brandList(c);
            case "goods/price_range": return priceRanges(c);
            case "goods/detail": return goodsDetail(c);
            case "goods/comments": return goodsComments(c);
            case "user/signin": return signIn(c);
            case "connect/signin": return connectSignIn(c);
            case "connect/bind": return connectBind(c);
            case "user/send_code": return sendCode(c);
            case "user/signup": return signUp(c);
            case "user/reset_password": return resetPassword(c);
            case "app/version": return copy(config.getJSONObject("app_version"));
            case "device/token": return registerDevice(c);
            case "pay/notify": return payNotify(c);
            default: break;
        }
        if (c.user == null) throw new ApiError(SESSION, "Please sign in again");
        switch (endpoint) {
            case "user/info": return userJson(c, c.in.optString("token"), true);
            case "user/update": return updateUser(c);
            case "user/password": return changePassword(c);
            case "user/signout": sessions.remove(c.in.optString("token")); return null;
            case "user/bonus": return userBonuses(c);
            case "user/bonus/list": return storeBonuses(c);
            case "user/subtract/bonus": return useBonusInStore(c);
            case "user/integral": return spendPoints(c);
            case "user/integral_log": return pointsLog(c);
            case "user/collect/list": return collectList(c);
            case "user/collect/create": return collect(c);
            case "user/collect/delete": return uncollect(c);
            case "address/list": return addressList(c);
            case "address/add": return addressAdd(c);
            case "address/info": return addressJson(c, address(c, c.in.optString("address_id")));
            case "address/update": return addressUpdate(c);
            case "address/setDefault": return addressSetDefault(c);
            case "address/delete": return addressDelete(c);
            case "cart/list": return cartData(c, null, c.in.optString("seller_id"));
            case "cart/create": return cartCreate(c);
            case "cart/update": return cartUpdate(c);
            case "cart/delete": return cartDelete(c);
            case "cart/checked": return cartChecked(c);
            case "flow/checkOrder": return checkOrder(c);
            case "flow/done": return done(c);
            case "validate/integral": return validateIntegral(c);
            case "validate/bonus": return validateBonus(c);
            case "bonus/validate": return bonusInfo(c);
            case "bonus/bind": return bindBonus(c);
            case "receive/coupon": return receiveCoupon(c);
            case "order/list": return orderList(c);
            case "order/detail": return orderDetail(c, order(c, c.in.optString("order_id")));
            case "order/cancel": return cancelOrder(c);
            case "order/affirmReceived": return affirmReceived(c);
            case "order/reminder": return remind(c);
            case "order/update": return updatePayment(c);
            case "order/pay": return pay(c);
            case "orders/comment": return orderCommentGoods(c);
            case "comment/create": return createComment(c);
            case "comment/detail": return commentDetail(c);
            default: throw new ApiError(BAD_PARAM, "Unknown endpoint " + endpoint);
        }
    }

    // ---------------------------------------------------------------- hooks for tests

    /** Signs a user in as user/signin does and returns the session token. */
    public synchronized String signIn(String name, String password) throws ApiError {
        JSONObject u = find(users, "name", name);
        if (u == null || !u.optString("password").equals(password)) throw new ApiError(REFUSED, "Wrong user name or password");
        return newSession(u);
    }

    /** The shop ships an order: await_ship becomes shipped. */
    public synchronized void shipOrder(int orderId) throws ApiError, JSONException {
        JSONObject o = find(orders, "order_id", orderId);
        if (o == null || !o.optString("status").equals("await_ship")) throw new ApiError(REFUSED, "Order cannot be shipped");
        o.put("status", "shipped");
        log(o, "shipped", "Out for delivery");
    }

    /** A payment provider reports an online payment: await_pay becomes await_ship. */
    public synchronized void markPaid(int orderId) throws ApiError, JSONException {
        JSONObject o = find(orders, "order_id", orderId);
        if (o == null || !o.optString("status").equals("await_pay")) throw new ApiError(REFUSED, "Order is not awaiting payment");
        paid(o, "Paid online", false);
    }

    /** A copy of an order as the store holds it (status, amounts, goods, log), or null. */
    public synchronized JSONObject order(int orderId) throws JSONException {
        JSONObject o = find(orders, "order_id", orderId);
        return o == null ? null : copy(o);
    }

    /** The last verification code user/send_code texted to a mobile number (what the SMS would carry), or null. */
    public synchronized String sentCode(String mobile) {
        String code = smsCodes.get("signup:" + mobile);
        return code != null ? code : smsCodes.get("password:" + mobile);
    }

    /** The push registration device/token received for a udid (udid, device_token, user_type, user_id), or null. */
    public synchronized JSONObject device(String udid) { return devices.get(udid); }

    /** An avatar user/update received, or null. */
    synchronized byte[] avatar(String userId) {
        try { return avatars.get(Integer.parseInt(userId)); } catch (NumberFormatException e) { return null; }
    }

    /** Copies of a user's addresses as the store holds them (id, city, default_address, ...). */
    public synchronized List<JSONObject> addressesOf(int userId) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : addresses) if (a.optInt("user_id") == userId) out.add(copy(a));
        return out;
    }

    /** The shop lists more goods: copies of one goods under new ids, named "<name> 1", "<name> 2", ... */
    public synchronized void copyGoods(int goodsId, int copies) throws JSONException {
        JSONObject g = find(goods, "id", goodsId);
        for (int i = 1; i <= copies; i++) goods.add(copy(g).put("id", nextId++).put("name", g.optString("name") + " " + i));
    }

    /** The cart lines of a user as the store holds them (rec_id, goods_id, spec, number, checked, ...). */
    public synchronized List<JSONObject> cartOf(int userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : cart) if (l.optInt("user_id") == userId) out.add(l);
        return out;
    }

    // ---------------------------------------------------------------- shop and regions

    private JSONObject shopConfig(Call c) throws JSONException {
        JSONObject d = copy(config);
        for (String k : new String[]{"qrcode", "login_background"}) d.put(k, abs(c, config.optString(k)));
        JSONArray cities = new JSONArray();
        for (JSONObject r : regions) if (r.optInt("level") == 2) cities.put(regionJson(r));
        d.put("city_list", cities);
        return d;
    }

    private JSONObject regionJson(JSONObject r) throws JSONException {
        JSONObject j = copy(r);
        j.put("have", find(regions, "parent_id", r.optInt("id")) != null);
        j.put("city_id", r.optInt("id")).put("city_name", r.optString("name"));
        return j;
    }

    private JSONArray regionChildren(int parentId) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject r : regions) if (r.optInt("parent_id") == parentId) a.put(regionJson(r));
        return a;
    }

    /** The region named (or numbered) by city/city_name/region_id, with its parent's name. */
    private JSONObject regionDetail(Call c) throws ApiError, JSONException {
        String key = first(c.in, "city", "city_name", "region_name", "region_id", "city_id");
        JSONObject found = null;
        for (JSONObject r : regions) {
            String name = r.optString("name");
            if (key.equals(r.optString("id")) || (!key.isEmpty() && (key.equalsIgnoreCase(name)
                    || key.toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))))) {
                if (found == null || r.optInt("level") > found.optInt("level")) found = r;
            }
        }
        if (found == null) throw new ApiError(BAD_PARAM, "Unknown region");
        JSONObject j = regionJson(found);
        JSONObject parent = find(regions, "id", found.optInt("parent_id"));
        j.put("parent_name", parent == null ? "" : parent.optString("name"));
        return j;
    }

    private JSONArray shopInfo(Call c) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject art : articles) a.put(new JSONObject().put("id", art.optInt("id"))
                .put("title", art.optString("title")).put("image", abs(c, art.optString("image"))));
        return a;
    }

    private JSONObject article(int id) throws ApiError {
        JSONObject a = find(articles, "id", id);
        if (a == null) throw new ApiError(BAD_PARAM, "Unknown article");
        return a;
    }

    /** The help articles by their group, groups in the order they first appear: [{name, article[{id, title, short_title}]}]. */
    private JSONArray helpGroups() throws JSONException {
        Map<String, JSONArray> groups = new java.util.LinkedHashMap<>();
        for (JSONObject art : articles) {
            if (!groups.containsKey(art.optString("group"))) groups.put(art.optString("group"), new JSONArray());
            groups.get(art.optString("group")).put(new JSONObject().put("id", art.optInt("id"))
                    .put("title", art.optString("title")).put("short_title", art.optString("title")));
        }
        JSONArray a = new JSONArray();
        for (Map.Entry<String, JSONArray> g : groups.entrySet()) a.put(new JSONObject().put("name", g.getKey()).put("article", g.getValue()));
        return a;
    }

    private JSONArray paymentList() throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject p : payments) a.put(copy(p).put("pay_fee", "0.00").put("format_pay_fee", fmt(0))
                .put("is_online", isOnline(p.optString("pay_code")) ? 1 : 0));
        return a;
    }

    // ---------------------------------------------------------------- sellers

    private JSONArray sellerList(Call c, boolean members) throws JSONException {
        double[] at = location(c.in);
        String city = c.in.optString("city_id");
        String kw = c.in.optString("keywords").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject s : sellers) {
            if (!members && !city.isEmpty() && !city.equals(s.optString("city_id"))) continue;
            if (!kw.isEmpty() && !(s.optString("seller_name") + " " + s.optString("seller_category"))
                    .toLowerCase(Locale.ROOT).contains(kw)) continue;
            if (!members && at != null && distance(at, s) > 10 * s.optInt("delivery_radius")) continue;
            hits.add(s);
        }
        if (at != null) hits.sort(Comparator.comparingDouble(s -> distance(at, s)));
        JSONArray a = new JSONArray();
        for (JSONObject s : page(c, hits)) a.put(members ? memberJson(c, s) : sellerJson(c, s, false));
        return a;
    }

    private JSONObject seller(String id) throws ApiError {
        JSONObject s = find(sellers, "id", parse(id));
        if (s == null) throw new ApiError(BAD_PARAM, "Unknown seller");
        return s;
    }

    /** The named seller; with none named, the nearest one of the request's city (or of all). */
    private JSONObject sellerFor(Call c, String id) throws ApiError {
        if (!id.isEmpty()) return seller(id);
        double[] at = location(c.in);
        JSONObject best = null;
        for (JSONObject s : sellers) {
            if (!c.in.optString("city_id").isEmpty() && !c.in.optString("city_id").equals(s.optString("city_id"))) continue;
            if (best == null || (at != null && distance(at, s) < distance(at, best))) best = s;
        }
        return best != null ? best : sellers.get(0);
    }

    private JSONObject sellerJson(Call c, JSONObject s, boolean full) throws JSONException {
        double[] at = location(c.in);
        int dist = at == null ? 0 : (int) Math.round(distance(at, s));
        JSONObject city = find(regions, "id", s.optInt("city_id"));
        JSONObject j = new JSONObject();
        j.put("id", s.optString("id")).put("seller_id", s.optString("id")).put("seller_name", s.optString("seller_name"))
                .put("shop_name", s.optString("seller_name")).put("seller_logo", abs(c, s.optString("seller_logo")))
                .put("shop_logo", abs(c, s.optString("seller_logo")))
                .put("seller_banner", abs(c, s.optString("seller_banner"))).put("seller_category", s.optString("seller_category"))
                .put("seller_city", city == null ? "" : city.optString("name")).put("seller_district", s.optString("district"))
                .put("seller_address", s.optString("address")).put("shop_address", s.optString("address"))
                .put("telephone", s.optString("telephone")).put("seller_description", s.optString("seller_description"))
                .put("seller_notice", s.optString("seller_notice")).put("follower", s.optInt("follower"))
                .put("is_follower", isMember(c, s) ? "1" : "0").put("collect_id", "").put("comment", s.optJSONObject("comment"))
                .put("location", new JSONObject().put("latitude", s.optString("latitude")).put("longitude", s.optString("longitude"))
                        .put("distance", String.valueOf(dist)))
                .put("distance", String.valueOf(dist)).put("label_trade_time", s.optString("label_trade_time"))
                .put("delivery_range", at != null && dist > s.optInt("delivery_radius") ? "out" : "in")
                .put("manage_mode", s.optString("manage_mode")).put("shop_close", s.optInt("shop_close"))
                .put("seller_qrcode", abs(c, "img/seller/" + s.optString("id") + "_qrcode.png"))
                .put("seller_qq", s.optJSONArray("seller_qq"));
        JSONArray fav = new JSONArray();
        JSONArray promos = s.optJSONArray("favourable");
        for (int i = 0; promos != null && i < promos.length(); i++) {
            JSONObject f = promos.getJSONObject(i);
            fav.put(new JSONObject().put("id", f.optInt("id")).put("name", f.optString("name")).put("content", f.optString("name"))
                    .put("amount", money(f.optDouble("discount"))).put("min_amount", money(f.optDouble("min_amount"))));
        }
        j.put("favourable_list", fav);
        List<JSONObject> own = goodsOf(s.optInt("id"));
        j.put("goods_count", String.valueOf(own.size()));
        JSONArray sg = new JSONArray();
        for (int i = 0; i < own.size() && i < (full ? 6 : 3); i++) sg.put(goodsJson(c, own.get(i)));
        j.put("seller_goods", sg);
        return j;
    }

    private JSONObject memberJson(Call c, JSONObject s) throws JSONException {
        return new JSONObject().put("id", s.optString("id")).put("seller_name", s.optString("seller_name"))
                .put("seller_category", s.optString("seller_category")).put("manage_mode", s.optString("manage_mode"))
                .put("seller_logo", abs(c, s.optString("seller_logo"))).put("seller_notice", s.optString("seller_notice"))
                .put("is_follower", isMember(c, s) ? "1" : "0").put("address", s.optString("address"))
                .put("shop_banner_pic", abs(c, s.optString("seller_banner")));
    }

    /** A user is a member of a store when holding a bonus of it or having spent points there. */
    private boolean isMember(Call c, JSONObject s) {
        if (c.user == null) return false;
        int uid = c.user.optInt("id"), sid = s.optInt("id");
        for (JSONObject b : bonuses) if (b.optInt("user_id") == uid && type(b).optInt("seller_id") == sid) return true;
        for (JSONObject l : logs) if (l.optInt("user_id") == uid && l.optInt("seller_id") == sid) return true;
        return false;
    }

    private JSONObject homeData(Call c) throws ApiError, JSONException {
        JSONObject s = sellerFor(c, c.in.optString("seller_id"));
        JSONObject d = copy(home);
        absImages(c, d);
        JSONObject info = sellerJson(c, s, false);
        d.put("shop_close", s.optInt("shop_close")).put("delivery_range", info.optString("delivery_range"));
        JSONArray promote = new JSONArray(), fresh = new JSONArray();
        for (JSONObject g : goodsOf(s.optInt("id"))) {
            if (promoteActive(g)) promote.put(goodsJson(c, g));
            if (g.optInt("is_new") == 1) fresh.put(goodsJson(c, g));
        }
        return d.put("promote_goods", promote).put("new_goods", fresh);
    }

    private JSONArray homeCategories(Call c) throws ApiError, JSONException {
        int sid = sellerFor(c, first(c.in, "store_id", "seller_id")).optInt("id");
        JSONArray a = new JSONArray();
        for (JSONObject top : categories) {
            JSONArray gs = new JSONArray();
            for (JSONObject g : goodsOf(sid)) if (inCategory(g, top.optInt("id"))) gs.put(goodsJson(c, g));
            if (gs.length() > 0) a.put(new JSONObject().put("id", top.optInt("id")).put("name", top.optString("name"))
                    .put("image", abs(c, top.optString("image"))).put("goods", gs));
        }
        return a;
    }

    // ---------------------------------------------------------------- goods

    private JSONArray categoryTree(Call c) throws JSONException {
        JSONArray a = new JSONArray();
        for (JSONObject cat : categories) {
            JSONObject j = copy(cat);
            absImages(c, j);
            a.put(j);
        }
        return a;
    }

    private List<JSONObject> goodsOf(int sellerId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : goods) if (g.optInt("seller_id") == sellerId) out.add(g);
        return out;
    }

    /** True when the goods sits in the category or below it. */
    private boolean inCategory(JSONObject g, int categoryId) {
        for (int id = g.optInt("category_id"); id != 0; ) {
            if (id == categoryId) return true;
            int parent = 0;
            for (JSONObject top : categories) {
                JSONArray ch = top.optJSONArray("children");
                for (int i = 0; ch != null && i < ch.length(); i++) if (ch.optJSONObject(i).optInt("id") == id) parent = top.optInt("id");
            }
            id = parent;
        }
        return false;
    }

    private JSONArray goodsList(Call c) throws JSONException {
        JSONObject f = c.in.optJSONObject("filter");
        if (f == null) f = new JSONObject();
        String kw = f.optString("keywords").trim().toLowerCase(Locale.ROOT);
        String sellerId = c.in.optString("seller_id");
        int cat = parse(f.optString("category_id")), brand = parse(f.optString("brand_id"));
        JSONObject range = f.optJSONObject("price_range");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject g : goods) {
            if (!sellerId.isEmpty() && !sellerId.equals(g.optString("seller_id"))) continue;
            if (cat > 0 && !inCategory(g, cat)) continue;
            if (brand > 0 && g.optInt("brand_id") != brand) continue;
            if (!kw.isEmpty() && !(g.optString("name") + " " + g.optString("brief")).toLowerCase(Locale.ROOT).contains(kw)) continue;
            if (range != null) {
                double p = price(g), min = range.optDouble("price_min", 0), max = range.optDouble("price_max", 0);
                if (p < min || (max > 0 && p > max)) continue;
            }
            hits.add(g);
        }
        sortGoods(hits, f.optString("sort_by").isEmpty() ? f.optString("action_type") : f.optString("sort_by"));
        JSONArray a = new JSONArray();
        for (JSONObject g : page(c, hits)) a.put(goodsJson(c, g));
        return a;
    }

    private void sortGoods(List<JSONObject> list, String sort) {
        switch (sort) {
            case "price_asc": list.sort(Comparator.comparingDouble(this::price)); break;
            case "price_desc": list.sort(Comparator.comparingDouble(this::price).reversed()); break;
            case "hot": case "is_hot": list.sort(Comparator.comparingInt((JSONObject g) -> g.optInt("sales")).reversed()); break;
            case "new": case "is_new": list.sort(Comparator.comparingInt((JSONObject g) -> g.optInt("is_new")).reversed()
                    .thenComparing(Comparator.comparingInt((JSONObject g) -> g.optInt("id")).reversed())); break;
            default: break;
        }
    }

    /** action_type hot/new/best pick the flagged goods, promotion the ones on offer; best sellers first. */
    private JSONArray suggestList(Call c) throws JSONException {
        String type = c.in.optString("action_type"), sellerId = c.in.optString("seller_id");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject g : goods) {
            if (!sellerId.isEmpty() && !sellerId.equals(g.optString("seller_id"))) continue;
            boolean pick = type.equals("promotion") ? promoteActive(g) : type.isEmpty() || g.optInt("is_" + type) == 1;
            if (pick) hits.add(g);
        }
        sortGoods(hits, "hot");
        JSONArray a = new JSONArray();
        for (JSONObject g : page(c, hits)) a.put(goodsJson(c, g));
        return a;
    }

    private JSONArray brandList(Call c) throws JSONException {
        int cat = parse(c.in.optString("category_id"));
        JSONArray a = new JSONArray();
        for (JSONObject b : brands) {
            boolean used = false;
            for (JSONObject g : goods) used |= g.optInt("brand_id") == b.optInt("brand_id") && (cat <= 0 || inCategory(g, cat));
            if (used) a.put(copy(b).put("url", abs(c, b.optString("url"))));
        }
        return a;
    }

    /** Up to four equal price bands over the goods of the category. */
    private JSONArray priceRanges(Call c) throws JSONException {
        int cat = c.in.optInt("category_id");
        double min = Double.MAX_VALUE, max = 0;
        for (JSONObject g : goods) if (cat <= 0 || inCategory(g, cat)) { min = Math.min(min, price(g)); max = Math.max(max, price(g)); }
        JSONArray a = new JSONArray();
        if (max <= 0) return a;
        int lo = (int) Math.floor(min), hi = (int) Math.ceil(max), step = Math.max(1, (int) Math.ceil((hi - lo) / 4.0));
        for (int from = lo; from < hi || a.length() == 0; from += step) {
            a.put(new JSONObject().put("price_min", from).put("price_max", Math.min(from + step, hi)));
        }
        return a;
    }

    private JSONObject goodsById(String id) throws ApiError {
        JSONObject g = find(goods, "id", parse(id));
        if (g == null) throw new ApiError(BAD_PARAM, "Unknown goods");
        return g;
    }

    private JSONObject goodsDetail(Call c) throws ApiError, JSONException {
        JSONObject g = goodsById(first(c.in, "goods_id", "id"));
        JSONObject s = find(sellers, "id", g.optInt("seller_id"));
        JSONObject d = goodsJson(c, g);
        JSONArray pictures = new JSONArray();
        for (int i = 1; i <= 3; i++) pictures.put(img(c, "img/goods/" + g.optInt("id") + "_" + i + ".png"));
        JSONObject f = collectOf(c, g.optInt("id"));
        d.put("pictures", pictures).put("goods_desc", "<p>" + g.optString("brief") + "</p>")
                .put("collected", f != null ? 1 : 0).put("collect_id", f != null ? f.optString("rec_id") : "")
                .put("share_url", config.optString("site_url") + "/goods/" + g.optInt("id"))
                .put("comment_number", commentCounts(g.optInt("id")))
                .put("rank_prices", new JSONArray().put(new JSONObject().put("id", 1).put("rank_name", "Member")
                        .put("price", fmt(price(g))).put("unformatted_price", money(price(g)))));
        d.put("seller_info", sellerJson(c, s, false));
        return d;
    }

    /** The list form of a goods: every key the app's goods models read. */
    private JSONObject goodsJson(Call c, JSONObject g) throws JSONException {
        boolean promo = promoteActive(g);
        double shop = g.optDouble("shop_price"), market = g.optDouble("market_price"), now = price(g);
        JSONObject s = find(sellers, "id", g.optInt("seller_id"));
        JSONObject j = new JSONObject();
        j.put("id", g.optInt("id")).put("goods_id", g.optInt("id")).put("name", g.optString("name"))
                .put("goods_name", g.optString("name")).put("brief", g.optString("brief"))
                .put("seller_id", g.optString("seller_id")).put("seller_name", s == null ? "" : s.optString("seller_name"))
                .put("manage_mode", s == null ? "" : s.optString("manage_mode"))
                .put("category_id", g.optInt("category_id")).put("brand_id", g.optInt("brand_id"))
                .put("shop_price", money(shop)).put("market_price", money(market))
                .put("promote_price", promo ? money(now) : "").put("unformatted_shop_price", money(shop))
                .put("unformatted_promote_price", promo ? money(now) : "0.00").put("format_shop_price", fmt(shop))
                .put("formated_shop_price", fmt(shop)).put("formated_promote_price", promo ? fmt(now) : "")
                .put("promote_start_date", promo ? g.optString("promote_start_date").replace('-', '/') + " 00:00:00" : "")
                .put("promote_end_date", promo ? g.optString("promote_end_date").replace('-', '/') + " 23:59:59" : "")
                .put("activity_type", promo ? "PROMOTE_GOODS" : "GENERAL_GOODS")
                .put("saving_price", (int) Math.round(market - now)).put("formatted_saving_price", fmt(market - now))
                .put("goodsNumber", inCart(c, g.optInt("id"))).put("stock", String.valueOf(g.optInt("stock")))
                .put("goods_number", g.optInt("stock")).put("sales", g.optInt("sales")).put("img", img(c, goodsImage(g.optInt("id"))));
        JSONArray spec = new JSONArray();
        JSONArray attrs = g.optJSONArray("specification");
        for (int i = 0; attrs != null && i < attrs.length(); i++) {
            JSONObject a = copy(attrs.getJSONObject(i));
            JSONArray vs = new JSONArray();
            for (int k = 0; k < a.getJSONArray("value").length(); k++) {
                JSONObject v = copy(a.getJSONArray("value").getJSONObject(k));
                vs.put(v.put("value_id", v.optString("id")).put("price", money(v.optDouble("price"))).put("format_price", fmt(v.optDouble("price"))));
            }
            spec.put(a.put("value", vs));
        }
        return j.put("specification", spec).put("raminTime", promo ? daysLeft(g) : "");
    }

    /** The time left of a promotion, as "N days" (it ends at the end of promote_end_date). */
    private static String daysLeft(JSONObject g) {
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(g.optString("promote_end_date")).getTime() + 86400000L;
            return Math.max(0, (end - System.currentTimeMillis()) / 86400000L) + " days";
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    /** How many of the goods the signed-in caller has in the cart (all specs). */
    private int inCart(Call c, int goodsId) {
        int n = 0;
        if (c.user != null) for (JSONObject l : myCart(c)) if (l.optInt("goods_id") == goodsId) n += l.optInt("number");
        return n;
    }

    private String goodsImage(int goodsId) { return "img/goods/" + goodsId + ".png"; }

    private boolean promoteActive(JSONObject g) {
        if (g.optDouble("promote_price", 0) <= 0) return false;
        String today = today();
        return g.optString("promote_start_date").compareTo(today) <= 0 && g.optString("promote_end_date").compareTo(today) >= 0;
    }

    private double price(JSONObject g) { return promoteActive(g) ? g.optDouble("promote_price") : g.optDouble("shop_price"); }

    // ---------------------------------------------------------------- comments

    private JSONObject commentCounts(int goodsId) throws JSONException {
        int[] n = new int[5];
        for (JSONObject cm : comments) if (cm.optInt("goods_id") == goodsId)
            for (int t = 0; t < 5; t++) if (commentIs(cm, COMMENT_TYPES[t])) n[t]++;
        JSONObject j = new JSONObject();
        for (int t = 0; t < 5; t++) j.put(COMMENT_TYPES[t], n[t]);
        return j;
    }

    private static final String[] COMMENT_TYPES = {"all", "good", "general", "low", "picture"};

    private boolean commentIs(JSONObject cm, String type) {
        int rank = cm.optInt("rank");
        switch (type) {
            case "good": return rank >= 4;
            case "general": return rank == 3;
            case "low": return rank <= 2;
            case "picture": return cm.optJSONArray("picture") != null && cm.optJSONArray("picture").length() > 0;
            default: return true;
        }
    }

    private JSONObject goodsComments(Call c) throws ApiError, JSONException {
        int goodsId = goodsById(c.in.optString("goods_id")).optInt("id");
        String type = first(c.in, "comment_type", "type");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject cm : comments) if (cm.optInt("goods_id") == goodsId && commentIs(cm, type)) hits.add(cm);
        hits.sort(Comparator.comparing((JSONObject cm) -> cm.optString("add_time")).reversed());
        JSONArray list = new JSONArray();
        for (JSONObject cm : page(c, hits)) {
            JSONObject j = copy(cm);
            JSONArray pics = new JSONArray();
            for (int i = 0; i < cm.getJSONArray("picture").length(); i++) pics.put(abs(c, cm.getJSONArray("picture").getString(i)));
            list.put(j.put("picture", pics).put("avatar_img", ""));
        }
        return new JSONObject().put("comment_number", commentCounts(goodsId)).put("list", list);
    }

    private JSONArray orderCommentGoods(Call c) throws ApiError, JSONException {
        JSONObject o = order(c, c.in.optString("order_id"));
        JSONArray a = new JSONArray();
        JSONArray gs = o.getJSONArray("goods");
        for (int i = 0; i < gs.length(); i++) {
            JSONObject l = gs.getJSONObject(i);
            a.put(new JSONObject().put("rec_id", l.optString("rec_id")).put("goods_id", l.optString("goods_id"))
                    .put("goods_name", l.optString("name")).put("goods_price", fmt(l.optDouble("price"))).put("attr", l.optString("attr"))
                    .put("img", img(c, goodsImage(l.optInt("goods_id"))))
                    .put("is_commented", l.optInt("is_commented")).put("is_showorder", l.optInt("is_commented")));
        }
        return a;
    }

    /** The goods line rec_id of one of the user's orders, and that order. */
    private JSONObject[] orderLine(Call c, String recId) throws ApiError, JSONException {
        for (JSONObject o : orders) {
            if (o.optInt("user_id") != c.user.optInt("id")) continue;
            JSONArray gs = o.getJSONArray("goods");
            for (int i = 0; i < gs.length(); i++) {
                if (gs.getJSONObject(i).optString("rec_id").equals(recId.trim())) return new JSONObject[]{o, gs.getJSONObject(i)};
            }
        }
        throw new ApiError(BAD_PARAM, "Unknown order goods " + recId);
    }

    /** A review of a finished order's goods line (rank 1-5, content); the line counts as commented. */
    private Object createComment(Call c) throws ApiError, JSONException {
        JSONObject[] hit = orderLine(c, c.in.optString("rec_id"));
        if (!hit[0].optString("status").equals("finished")) throw new ApiError(REFUSED, "Only received goods can be reviewed");
        if (hit[1].optInt("is_commented") == 1) throw new ApiError(REFUSED, "These goods are reviewed already");
        int rank = c.in.optInt("rank", 5);
        String content = c.in.optString("content").trim();
        if (rank < 1 || rank > 5 || content.isEmpty()) throw new ApiError(BAD_PARAM, "Give a rank and a few words");
        comments.add(new JSONObject().put("id", ++nextId).put("goods_id", hit[1].optInt("goods_id")).put("rec_id", hit[1].optInt("rec_id"))
                .put("user_id", c.user.optInt("id")).put("author", c.user.optString("name")).put("rank", rank).put("content", content)
                .put("add_time", now()).put("goods_attr", hit[1].optString("attr")).put("picture", new JSONArray()));
        hit[1].put("is_commented", 1);
        return null;
    }

    /** The user's review of a goods line. */
    private JSONObject commentDetail(Call c) throws ApiError, JSONException {
        JSONObject line = orderLine(c, c.in.optString("rec_id"))[1];
        for (JSONObject cm : comments) {
            if (cm.optInt("rec_id") == line.optInt("rec_id") && cm.optInt("user_id") == c.user.optInt("id")) {
                return new JSONObject().put("rank", cm.optInt("rank")).put("content", cm.optString("content")).put("add_time", cm.optString("add_time"));
            }
        }
        throw new ApiError(BAD_PARAM, "No review of these goods");
    }

    // ---------------------------------------------------------------- users

    /** device/token: keeps the push token of a device (and its user, when signed in). */
    private Object registerDevice(Call c) throws ApiError, JSONException {
        String udid = c.in.optString("udid"), token = c.in.optString("device_token");
        if (udid.isEmpty() || token.isEmpty()) throw new ApiError(BAD_PARAM, "udid and device_token are required");
        devices.put(udid, new JSONObject().put("udid", udid).put("device_token", token).put("user_type", c.in.optString("user_type"))
                .put("user_id", c.user == null ? 0 : c.user.optInt("id")));
        return null;
    }

    private JSONObject user(String token) {
        Integer id = token == null ? null : sessions.get(token);
        return id == null ? null : find(users, "id", id);
    }

    private JSONObject signIn(Call c) throws ApiError, JSONException {
        String name = first(c.in, "name", "user_name", "username");
        String token = signIn(name, c.in.optString("password"));
        c.user = user(token);
        return session(c, token);
    }

    /** A new session token for the user. */
    private String newSession(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.optInt("id"));
        return token;
    }

    private JSONObject session(Call c, String token) throws JSONException {
        return new JSONObject().put("session", new JSONObject().put("uid", c.user.optString("id")).put("sid", token))
                .put("user", userJson(c, token, false));
    }

    /** A platform account signs in when it is bound to a user; else the text code connect_no_userbind. */
    private JSONObject connectSignIn(Call c) throws ApiError, JSONException {
        String openId = first(c.in, "open_id", "openid"), unionId = first(c.in, "union_id", "unionid");
        for (JSONObject u : users) {
            JSONArray ids = u.optJSONArray("open_ids");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                String id = ids.getString(i);
                if (!id.isEmpty() && (id.equals(openId) || id.equals(unionId))) {
                    String token = newSession(u);
                    c.user = u;
                    return session(c, token);
                }
            }
        }
        throw new ApiError("connect_no_userbind", "This account is not bound to a shop user");
    }

    /** Binds a platform account (open_id) to the shop user name/password names, then signs that user in. */
    private JSONObject connectBind(Call c) throws ApiError, JSONException {
        String openId = first(c.in, "open_id", "openid");
        if (openId.isEmpty()) throw new ApiError(BAD_PARAM, "No platform account to bind");
        String token = signIn(first(c.in, "user_name", "name"), c.in.optString("password"));
        c.user = user(token);
        JSONArray ids = c.user.optJSONArray("open_ids");
        if (ids == null) c.user.put("open_ids", ids = new JSONArray());
        boolean bound = false;
        for (int i = 0; i < ids.length(); i++) bound |= ids.getString(i).equals(openId);
        if (!bound) ids.put(openId);
        return session(c, token);
    }

    /** Texts a 6-digit code to a mobile number: type signup (number not yet a user's) or password (a user's number). */
    private Object sendCode(Call c) throws ApiError {
        String mobile = c.in.optString("mobile").trim(), type = c.in.optString("type");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(BAD_PARAM, "Enter an 11-digit mobile number");
        boolean known = find(users, "mobile_phone", mobile) != null;
        if (type.equals("signup") && known) throw new ApiError(REFUSED, "This mobile number is already registered");
        if (type.equals("password") && !known) throw new ApiError(REFUSED, "No user has this mobile number");
        if (!type.equals("signup") && !type.equals("password")) throw new ApiError(BAD_PARAM, "Unknown code type");
        // No text message goes out in this stub. The code is only kept under the key type:mobile,
        // where checkCode compares it and tests read it through sentCode. A second request for the
        // same type and number replaces the earlier code.
        smsCodes.put(type + ":" + mobile, String.format(Locale.US, "%06d", new java.util.Random().nextInt(1000000)));
        return null;
    }

    private void checkCode(Call c, String type) throws ApiError {
        String sent = smsCodes.get(type + ":" + c.in.optString("mobile").trim());
        if (sent == null || !sent.equals(c.in.optString("code").trim())) throw new ApiError(REFUSED, "Wrong verification code");
        if (c.in.optString("password").length() < 6) throw new ApiError(BAD_PARAM, "The password is too short");
    }

    /** A new user from a texted code: mobile, code, name, password; signs in. */
    private JSONObject signUp(Call c) throws ApiError, JSONException {
        checkCode(c, "signup");
        String name = c.in.optString("name").trim();
        if (name.isEmpty()) throw new ApiError(BAD_PARAM, "Enter a user name");
        if (find(users, "name", name) != null) throw new ApiError(REFUSED, "This user name is taken");
        int id = 1;
        for (JSONObject u : users) id = Math.max(id, u.optInt("id") + 1);
        users.add(new JSONObject().put("id", id).put("name", name).put("password", c.in.optString("password"))
                .put("mobile_phone", c.in.optString("mobile").trim()).put("email", "").put("rank_name", "").put("user_money", 0)
                .put("pay_points", 0).put("card_number", String.valueOf(8800000 + id)).put("avatar", "").put("open_ids", new JSONArray()));
        smsCodes.remove("signup:" + c.in.optString("mobile").trim());
        String token = signIn(name, c.in.optString("password"));
        c.user = user(token);
        return session(c, token);
    }

    /** A new password from a texted code: mobile, code, password; signs in. */
    private JSONObject resetPassword(Call c) throws ApiError, JSONException {
        checkCode(c, "password");
        JSONObject u = find(users, "mobile_phone", c.in.optString("mobile").trim());
        u.put("password", c.in.optString("password"));
        smsCodes.remove("password:" + c.in.optString("mobile").trim());
        String token = signIn(u.optString("name"), c.in.optString("password"));
        c.user = u;
        return session(c, token);
    }

    /** The user (UserInfo keys); token is the session's. */
    private JSONObject userJson(Call c, String token, boolean withBonuses) throws JSONException {
        JSONObject u = c.user;
        int uid = u.optInt("id");
        int[] counts = new int[4];
        String[] states = {"await_pay", "await_ship", "shipped", "finished"}, keys = {"wait_pay", "wait_ship", "wait_receive", "finished"};
        for (JSONObject o : orders) if (o.optInt("user_id") == uid)
            for (int i = 0; i < 4; i++) if (states[i].equals(o.optString("status"))) counts[i]++;
        JSONObject orderCounts = new JSONObject();
        for (int i = 0; i < 4; i++) orderCounts.put(keys[i], String.valueOf(counts[i]));
        int favourites = 0;
        for (JSONObject f : collects) if (f.optInt("user_id") == uid) favourites++;
        JSONArray usable = new JSONArray();
        for (JSONObject b : bonuses) if (b.optInt("user_id") == uid && bonusStatus(b).equals("allow_use")) usable.put(bonusJson(c, b));
        JSONObject j = new JSONObject();
        JSONArray openIds = u.optJSONArray("open_ids");
        j.put("id", String.valueOf(uid)).put("name", u.optString("name")).put("token", token)
                .put("avatar_url", avatars.containsKey(uid) ? c.base + "avatar/" + uid : abs(c, u.optString("avatar")))
                .put("user_level", u.optString("rank_name")).put("card_number", u.optString("card_number"))
                .put("balance", money(u.optDouble("user_money"))).put("bonus_count", String.valueOf(usable.length()))
                .put("integral", String.valueOf(u.optInt("pay_points"))).put("favorite_count", String.valueOf(favourites))
                .put("bonus_url", config.optString("bonus_readme_url"))
                .put("open_id", openIds == null || openIds.length() == 0 ? "" : openIds.getString(0))
                .put("username_update_time", u.optString("username_update_time")).put("order_counts", orderCounts)
                .put("email", u.optString("email")).put("mobile_phone", u.optString("mobile_phone"));
        if (withBonuses) j.put("bonus_list", usable);
        return j;
    }

    private JSONObject updateUser(Call c) throws ApiError, JSONException {
        String name = c.in.optString("user_name").trim();
        if (!name.isEmpty() && !name.equals(c.user.optString("name"))) {
            if (find(users, "name", name) != null) throw new ApiError(REFUSED, "This user name is taken");
            c.user.put("name", name).put("username_update_time", now());
        }
        for (byte[] f : c.files.values()) if (f.length > 0) avatars.put(c.user.optInt("id"), f);
        return userJson(c, c.in.optString("token"), true);
    }

    private Object changePassword(Call c) throws ApiError, JSONException {
        if (!c.user.optString("password").equals(c.in.optString("password"))) throw new ApiError(REFUSED, "The old password is wrong");
        String pw = c.in.optString("new_password");
        if (pw.length() < 6) throw new ApiError(BAD_PARAM, "The new password is too short");
        c.user.put("password", pw);
        return null;
    }

    // ---------------------------------------------------------------- favourites

    private JSONObject collectOf(Call c, int goodsId) {
        if (c.user == null) return null;
        for (JSONObject f : collects) if (f.optInt("user_id") == c.user.optInt("id") && f.optInt("goods_id") == goodsId) return f;
        return null;
    }

    private JSONArray collectList(Call c) throws JSONException {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject f : collects) if (f.optInt("user_id") == c.user.optInt("id")) mine.add(0, f);
        JSONArray a = new JSONArray();
        for (JSONObject f : page(c, mine)) {
            JSONObject g = find(goods, "id", f.optInt("goods_id"));
            if (g != null) a.put(goodsJson(c, g).put("rec_id", f.optInt("rec_id")));
        }
        return a;
    }

    private JSONObject collect(Call c) throws ApiError, JSONException {
        JSONObject g = goodsById(c.in.optString("goods_id"));
        if (collectOf(c, g.optInt("id")) != null) throw new ApiError(COLLECTED, "Already in your favourites");
        int id = ++nextId;
        collects.add(new JSONObject().put("rec_id", id).put("user_id", c.user.optInt("id")).put("goods_id", g.optInt("id")));
        return new JSONObject().put("rec_id", id);
    }

    /** rec_id (or id) names favourites, comma-separated; goods_id names one by its goods. */
    private Object uncollect(Call c) throws ApiError {
        List<JSONObject> gone = new ArrayList<>();
        if (c.in.has("goods_id")) {
            JSONObject f = collectOf(c, parse(c.in.optString("goods_id")));
            if (f != null) gone.add(f);
        } else {
            for (String id : first(c.in, "rec_id", "id", "collect_id").split(",")) {
                JSONObject f = find(collects, "rec_id", parse(id.trim()));
                if (f != null && f.optInt("user_id") == c.user.optInt("id")) gone.add(f);
            }
        }
        if (gone.isEmpty()) throw new ApiError(BAD_PARAM, "Unknown favourite");
        collects.removeAll(gone);
        return null;
    }

    // ---------------------------------------------------------------- addresses

    private List<JSONObject> addressesOf(Call c) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : addresses) if (a.optInt("user_id") == c.user.optInt("id")) out.add(a);
        return out;
    }

    private JSONObject address(Call c, String id) throws ApiError {
        for (JSONObject a : addressesOf(c)) if (a.optString("id").equals(id.trim())) return a;
        throw new ApiError(BAD_PARAM, "Unknown address");
    }

    /** Addresses of the user (in the city asked, when city_id is given), default first; local is 1 when the seller (if named) delivers there. */
    private JSONArray addressList(Call c) throws JSONException {
        List<JSONObject> mine = addressesOf(c);
        String city = c.in.optString("city_id");
        if (!city.isEmpty()) mine.removeIf(a -> !city.equals(a.optString("city")));
        mine.sort(Comparator.comparingInt((JSONObject a) -> a.optInt("default_address")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject a : mine) out.put(addressJson(c, a));
        return out;
    }

    private JSONObject addressJson(Call c, JSONObject a) throws JSONException {
        JSONObject city = find(regions, "id", a.optInt("city"));
        JSONObject province = city == null ? null : find(regions, "id", city.optInt("parent_id"));
        JSONObject district = find(regions, "id", a.optInt("district"));
        int local = 1;
        JSONObject s = find(sellers, "id", parse(c.in.optString("seller_id")));
        if (s != null) local = distance(new double[]{a.optDouble("latitude", 0), a.optDouble("longitude", 0)}, s)
                <= s.optInt("delivery_radius") ? 1 : 0;
        else if (!c.in.optString("city_id").isEmpty()) local = c.in.optString("city_id").equals(a.optString("city")) ? 1 : 0;
        return new JSONObject().put("id", a.optInt("id")).put("consignee", a.optString("consignee"))
                .put("mobile", a.optString("mobile")).put("tel", a.optString("tel")).put("address", a.optString("address"))
                .put("address_info", a.optString("address_info")).put("address_name", a.optString("address"))
                .put("city", a.optString("city")).put("city_name", city == null ? "" : city.optString("name"))
                .put("province", province == null ? "" : province.optString("id"))
                .put("province_name", province == null ? "" : province.optString("name"))
                .put("district", a.optString("district")).put("district_name", district == null ? "" : district.optString("name"))
                .put("default_address", a.optInt("default_address")).put("local", local)
                .put("location", new JSONObject().put("latitude", a.optString("latitude")).put("longitude", a.optString("longitude")));
    }

    /** Copies the fields of a request's address block onto a stored address; consignee, mobile and city are required. */
    private void fillAddress(JSONObject a, JSONObject in) throws ApiError, JSONException {
        for (String k : new String[]{"consignee", "mobile", "tel", "address", "address_info", "city", "district"}) {
            if (in.has(k)) a.put(k, in.optString(k));
        }
        JSONObject loc = in.optJSONObject("location");
        if (loc != null) a.put("latitude", loc.optString("latitude")).put("longitude", loc.optString("longitude"));
        if (a.optString("consignee").trim().isEmpty() || a.optString("mobile").trim().isEmpty()
                || find(regions, "id", a.optInt("city")) == null) throw new ApiError(BAD_PARAM, "Consignee, mobile and city are required");
    }

    private JSONObject addressAdd(Call c) throws ApiError, JSONException {
        JSONObject in = c.in.optJSONObject("address");
        if (in == null) throw new ApiError(BAD_PARAM, "No address");
        JSONObject a = new JSONObject().put("id", ++nextId).put("user_id", c.user.optInt("id")).put("default_address", 0);
        fillAddress(a, in);
        boolean first = addressesOf(c).isEmpty();
        addresses.add(a);
        if (first || "true".equals(in.optString("set_default")) || "1".equals(in.optString("set_default"))) makeDefault(c, a);
        return new JSONObject().put("address_id", String.valueOf(a.optInt("id")));
    }

    private Object addressUpdate(Call c) throws ApiError, JSONException {
        JSONObject in = c.in.optJSONObject("address");
        String id = c.in.optString("address_id");
        JSONObject a = address(c, id.isEmpty() && in != null ? in.optString("id") : id);
        if (in == null) throw new ApiError(BAD_PARAM, "No address");
        JSONObject changed = copy(a);
        fillAddress(changed, in);
        for (String k : new String[]{"consignee", "mobile", "tel", "address", "address_info", "city", "district", "latitude", "longitude"}) {
            a.put(k, changed.opt(k));
        }
        if ("true".equals(in.optString("set_default"))) makeDefault(c, a);
        return null;
    }

    private void makeDefault(Call c, JSONObject chosen) throws JSONException {
        for (JSONObject a : addressesOf(c)) a.put("default_address", a == chosen ? 1 : 0);
    }

    private Object addressSetDefault(Call c) throws ApiError, JSONException {
        makeDefault(c, address(c, c.in.optString("address_id")));
        return null;
    }

    private Object addressDelete(Call c) throws ApiError, JSONException {
        JSONObject a = address(c, c.in.optString("address_id"));
        addresses.remove(a);
        List<JSONObject> rest = addressesOf(c);
        if (a.optInt("default_address") == 1 && !rest.isEmpty()) makeDefault(c, rest.get(0));
        return null;
    }

    // ---------------------------------------------------------------- cart

    private List<JSONObject> myCart(Call c) { return cartOf(c.user.optInt("id")); }

    private JSONObject line(Call c, String recId) throws ApiError {
        for (JSONObject l : myCart(c)) if (l.optString("rec_id").equals(recId.trim())) return l;
        throw new ApiError(BAD_PARAM, "Unknown cart line " + recId);
    }

    /** The chosen spec values; single-choice attributes the request leaves out take their first value. */
    private List<JSONObject> specValues(JSONObject g, JSONArray chosen) throws JSONException {
        List<String> ids = new ArrayList<>();
        for (int i = 0; chosen != null && i < chosen.length(); i++) ids.add(chosen.optString(i));
        List<JSONObject> out = new ArrayList<>();
        JSONArray attrs = g.optJSONArray("specification");
        for (int i = 0; attrs != null && i < attrs.length(); i++) {
            JSONObject a = attrs.getJSONObject(i);
            JSONArray vs = a.getJSONArray("value");
            boolean any = false;
            for (int k = 0; k < vs.length(); k++) {
                JSONObject v = vs.getJSONObject(k);
                if (ids.contains(v.optString("id"))) { out.add(copy(v).put("attr", a.optString("name"))); any = true; }
            }
            if (!any && "1".equals(a.optString("attr_type")) && vs.length() > 0) out.add(copy(vs.getJSONObject(0)).put("attr", a.optString("name")));
        }
        return out;
    }

    private JSONObject cartCreate(Call c) throws ApiError, JSONException {
        JSONObject g = goodsById(c.in.optString("goods_id"));
        int number = c.in.optInt("number", 1);
        if (number < 1) throw new ApiError(BAD_PARAM, "Number must be at least 1");
        List<JSONObject> spec = specValues(g, c.in.optJSONArray("spec"));
        StringBuilder ids = new StringBuilder(), attr = new StringBuilder();
        double extra = 0;
        for (JSONObject v : spec) {
            ids.append(ids.length() > 0 ? "," : "").append(v.optString("id"));
            attr.append(attr.length() > 0 ? " " : "").append(v.optString("attr")).append(':').append(v.optString("label"));
            extra += v.optDouble("price", 0);
        }
        JSONObject line = null;
        for (JSONObject l : myCart(c)) if (l.optInt("goods_id") == g.optInt("id") && l.optString("goods_attr_id").equals(ids.toString())) line = l;
        int total = number + (line == null ? 0 : line.optInt("number"));
        if (total > g.optInt("stock")) throw new ApiError(UNDERSTOCK, "Only " + g.optInt("stock") + " left");
        if (line == null) {
            line = new JSONObject().put("rec_id", ++nextId).put("user_id", c.user.optInt("id")).put("goods_id", g.optInt("id"))
                    .put("seller_id", g.optInt("seller_id")).put("goods_attr_id", ids.toString()).put("attr", attr.toString())
                    .put("spec_price", extra).put("checked", 1).put("rec_type", c.in.optString("rec_type"))
                    .put("object_id", c.in.optString("object_id"));
            cart.add(line);
        }
        line.put("number", total);
        return cartData(c, line, "");
    }

    private JSONObject cartUpdate(Call c) throws ApiError, JSONException {
        JSONObject l = line(c, c.in.optString("rec_id"));
        int n = c.in.optInt("new_number", 0);
        if (n < 1) throw new ApiError(BAD_PARAM, "Number must be at least 1");
        JSONObject g = find(goods, "id", l.optInt("goods_id"));
        if (n > g.optInt("stock")) throw new ApiError(UNDERSTOCK, "Only " + g.optInt("stock") + " left");
        l.put("number", n);
        return cartData(c, l, "");
    }

    private JSONObject cartDelete(Call c) throws ApiError, JSONException {
        List<JSONObject> gone = new ArrayList<>();
        for (String id : c.in.optString("rec_id").split(",")) gone.add(line(c, id));
        cart.removeAll(gone);
        return cartData(c, null, "");
    }

    /** rec_id "a,b" with is_checked "1,0" (or one flag for all). */
    private JSONObject cartChecked(Call c) throws ApiError, JSONException {
        String ids = c.in.optString("rec_id");
        if (!ids.isEmpty()) {
            String[] recs = ids.split(","), flags = c.in.optString("is_checked", "1").split(",");
            for (int i = 0; i < recs.length; i++) {
                line(c, recs[i]).put("checked", "1".equals(flags[Math.min(i, flags.length - 1)].trim()) ? 1 : 0);
            }
        }
        return cartData(c, null, "");
    }

    private double unitPrice(JSONObject l) {
        return price(find(goods, "id", l.optInt("goods_id"))) + l.optDouble("spec_price", 0);
    }

    private String disabledLabel(JSONObject l) {
        JSONObject g = find(goods, "id", l.optInt("goods_id"));
        if (find(sellers, "id", l.optInt("seller_id")).optInt("shop_close") == 1) return "Shop closed";
        if (g.optInt("stock") == 0) return "Sold out";
        return "";
    }

    private JSONObject lineJson(Call c, JSONObject l) throws JSONException {
        JSONObject g = find(goods, "id", l.optInt("goods_id"));
        double unit = unitPrice(l);
        int n = l.optInt("number");
        String disabled = disabledLabel(l);
        JSONArray attrs = new JSONArray();
        for (String part : l.optString("attr").split(" ")) {
            if (part.contains(":")) attrs.put(new JSONObject().put("name", part.substring(0, part.indexOf(':')))
                    .put("value", part.substring(part.indexOf(':') + 1)));
        }
        return new JSONObject().put("rec_id", l.optString("rec_id")).put("goods_id", g.optInt("id"))
                .put("goods_name", g.optString("name")).put("goods_number", n).put("goods_attr_id", l.optString("goods_attr_id"))
                .put("attr", l.optString("attr")).put("goods_attr", attrs).put("goods_price", money(unit))
                .put("formated_goods_price", fmt(unit)).put("market_price", money(g.optDouble("market_price")))
                .put("subtotal", money(unit * n)).put("formated_subtotal", fmt(unit * n))
                .put("is_checked", l.optInt("checked") == 1 ? "1" : "0").put("is_disabled", disabled.isEmpty() ? 0 : 1)
                .put("disabled_label", disabled).put("seller_id", g.optString("seller_id"))
                .put("stock", String.valueOf(g.optInt("stock"))).put("img", img(c, goodsImage(g.optInt("id"))));
    }

    /** Totals over the checked, enabled lines (PriceInfo keys). */
    private JSONObject totals(List<JSONObject> lines) throws JSONException {
        double amount = 0, market = 0;
        int count = 0, number = 0;
        List<JSONObject> counted = new ArrayList<>();
        for (JSONObject l : lines) {
            if (l.optInt("checked") != 1 || !disabledLabel(l).isEmpty()) continue;
            amount += unitPrice(l) * l.optInt("number");
            market += find(goods, "id", l.optInt("goods_id")).optDouble("market_price") * l.optInt("number");
            count++;
            number += l.optInt("number");
            counted.add(l);
        }
        double discount = discount(counted), saving = Math.max(0, market - amount);
        return new JSONObject().put("goods_price", money(amount)).put("market_price", money(market)).put("saving", money(saving))
                .put("save_rate", market > 0 ? Math.round(saving * 100 / market) + "%" : "0%").put("goods_amount", money(amount))
                .put("real_goods_count", count).put("virtual_goods_count", 0).put("goods_number", number)
                .put("discount", money(discount)).put("discount_formated", fmt(discount));
    }

    /** The store discount of the lines: each seller's best favourable its lines' amount reaches, added up. */
    private double discount(List<JSONObject> lines) {
        double discount = 0;
        for (Map.Entry<Integer, Double> e : perSeller(lines).entrySet()) discount += sellerDiscount(e.getKey(), e.getValue());
        return discount;
    }

    /** The best favourable of the seller that the amount reaches. */
    private double sellerDiscount(int sellerId, double amount) {
        JSONArray fav = find(sellers, "id", sellerId).optJSONArray("favourable");
        double best = 0;
        for (int i = 0; fav != null && i < fav.length(); i++) {
            JSONObject f = fav.optJSONObject(i);
            if (amount >= f.optDouble("min_amount")) best = Math.max(best, f.optDouble("discount"));
        }
        return best;
    }

    /**
     * The whole cart: total, cart_list (one group a seller; local 1 when the seller delivers to the
     * request's location, or no location is sent) and the flat goods_list; after a change also the
     * changed line's rec_id and goods_number. A sellerId (cart/list's seller_id) keeps that seller's lines only.
     */
    private JSONObject cartData(Call c, JSONObject changed, String sellerId) throws JSONException {
        List<JSONObject> mine = myCart(c);
        if (!sellerId.isEmpty()) mine.removeIf(l -> !l.optString("seller_id").equals(sellerId));
        double[] at = location(c.in);
        JSONArray groups = new JSONArray(), flat = new JSONArray();
        for (JSONObject s : sellers) {
            List<JSONObject> lines = new ArrayList<>();
            for (JSONObject l : mine) if (l.optInt("seller_id") == s.optInt("id")) lines.add(l);
            if (lines.isEmpty()) continue;
            JSONArray gl = new JSONArray();
            for (JSONObject l : lines) { JSONObject j = lineJson(c, l); gl.put(j); flat.put(j); }
            JSONArray promos = new JSONArray();
            JSONArray fav = s.optJSONArray("favourable");
            for (int i = 0; fav != null && i < fav.length(); i++) promos.put(new JSONObject().put("id", fav.getJSONObject(i).optString("id"))
                    .put("title", fav.getJSONObject(i).optString("name")).put("type", "price_reduce").put("type_label", "Offer"));
            boolean closed = s.optInt("shop_close") == 1;
            groups.put(new JSONObject().put("seller_id", s.optString("id")).put("seller_name", s.optString("seller_name"))
                    .put("is_disabed", closed ? 1 : 0).put("disabled_label", closed ? "Shop closed" : "").put("promotions", promos)
                    .put("goods_list", gl).put("total", totals(lines)).put("manage_mode", s.optString("manage_mode"))
                    .put("local", at == null || distance(at, s) <= s.optInt("delivery_radius") ? 1 : 0));
        }
        JSONObject d = new JSONObject().put("total", totals(mine)).put("cart_list", groups).put("goods_list", flat);
        if (changed != null) d.put("rec_id", changed.optString("rec_id")).put("goods_number", changed.optInt("number"));
        return d;
    }

    // ---------------------------------------------------------------- checkout

    /** The lines named by rec_id, or every checked line when none are named. */
    private List<JSONObject> checkoutLines(Call c) throws ApiError {
        List<JSONObject> lines = new ArrayList<>();
        String ids = c.in.optString("rec_id");
        if (ids.isEmpty()) { for (JSONObject l : myCart(c)) if (l.optInt("checked") == 1) lines.add(l); }
        else for (String id : ids.split(",")) lines.add(line(c, id));
        if (lines.isEmpty()) throw new ApiError(BAD_PARAM, "No goods chosen");
        for (JSONObject l : lines) if (!disabledLabel(l).isEmpty()) throw new ApiError(PURCHASE_FAILED, disabledLabel(l));
        return lines;
    }

    private JSONObject addressFor(Call c, String id) throws ApiError {
        if (!id.isEmpty()) return address(c, id);
        for (JSONObject a : addressesOf(c)) if (a.optInt("default_address") == 1) return a;
        return null;
    }

    private double goodsAmount(List<JSONObject> lines) {
        double sum = 0;
        for (JSONObject l : lines) sum += unitPrice(l) * l.optInt("number");
        return sum;
    }

    private int maxIntegral(Call c, double goodsAmount) {
        int byAmount = (int) Math.floor(goodsAmount * config.optInt("integral_percent") / 100.0 * config.optInt("integral_scale"));
        return Math.max(0, Math.min(c.user.optInt("pay_points"), byAmount));
    }

    private double shippingFee(JSONObject sh, double amount) {
        double free = sh.optDouble("free_over", 0);
        return free > 0 && amount >= free ? 0 : sh.optDouble("fee", 0);
    }

    private boolean bonusUsable(JSONObject b, int sellerId, double amount) {
        JSONObject t = type(b);
        return bonusStatus(b).equals("allow_use") && amount >= t.optDouble("min_goods_amount")
                && (t.optInt("seller_id") == 0 || t.optInt("seller_id") == sellerId);
    }

    private JSONObject checkOrder(Call c) throws ApiError, JSONException {
        List<JSONObject> lines = checkoutLines(c);
        int sellerId = lines.get(0).optInt("seller_id");
        double amount = goodsAmount(lines);
        JSONObject address = addressFor(c, c.in.optString("address_id"));
        JSONObject d = new JSONObject();
        if (address != null) d.put("consignee", addressJson(c, address));
        JSONArray gl = new JSONArray(), bonusList = new JSONArray(), ship = new JSONArray(), pay = new JSONArray();
        for (JSONObject l : lines) gl.put(lineJson(c, l));
        for (JSONObject b : bonuses) if (b.optInt("user_id") == c.user.optInt("id") && bonusUsable(b, sellerId, amount)) bonusList.put(bonusJson(c, b));
        for (JSONObject sh : shippings) {
            double fee = shippingFee(sh, amount);
            ship.put(copy(sh).put("shipping_fee", money(fee)).put("format_shipping_fee", fmt(fee)).put("shipping_date", shippingDates()));
        }
        for (JSONObject p : payments) pay.put(copy(p).put("pay_fee", "0.00").put("format_pay_fee", fmt(0)));
        double discount = discount(lines);
        int maxIntegral = maxIntegral(c, amount);
        JSONArray invTypeList = new JSONArray();
        for (JSONObject t : invTypes) invTypeList.put(copy(t));
        JSONArray invContentList = new JSONArray();
        for (JSONObject t : invContents) invContentList.put(copy(t));
        return d.put("goods_list", gl).put("allow_use_bonus", bonusList.length() > 0 ? "1" : "0").put("bonus", bonusList)
                .put("your_integral", String.valueOf(c.user.optInt("pay_points")))
                .put("allow_use_integral", maxIntegral > 0 ? "1" : "0").put("order_max_integral", String.valueOf(maxIntegral))
                .put("integral_scale", config.optInt("integral_scale"))
                .put("discount", money(discount)).put("discount_formated", fmt(discount)).put("allow_can_invoice", "1")
                .put("inv_content_list", invContentList).put("inv_type_list", invTypeList)
                .put("shipping_list", ship).put("payment_list", pay).put("total", totalsOf(lines));
    }

    private JSONObject totalsOf(List<JSONObject> lines) throws JSONException {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject l : lines) all.add(copy(l).put("checked", 1));
        return totals(all);
    }

    private Map<Integer, Double> perSeller(List<JSONObject> lines) {
        Map<Integer, Double> m = new HashMap<>();
        for (JSONObject l : lines) m.merge(l.optInt("seller_id"), unitPrice(l) * l.optInt("number"), Double::sum);
        return m;
    }

    /** Today and the next two days, each with three delivery slots. */
    private JSONArray shippingDates() throws JSONException {
        JSONArray a = new JSONArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < 3; i++) {
            JSONArray slots = new JSONArray();
            for (String[] t : new String[][]{{"09:00", "12:00"}, {"12:00", "17:00"}, {"17:00", "21:00"}}) {
                slots.put(new JSONObject().put("start_time", t[0]).put("end_time", t[1]));
            }
            a.put(new JSONObject().put("date", day.format(new Date(System.currentTimeMillis() + i * 86400000L))).put("time", slots));
        }
        return a;
    }

    /** flow/done: prices the lines as checkOrder does, with the chosen shipping, bonus and points, and makes the order. */
    private JSONObject done(Call c) throws ApiError, JSONException {
        List<JSONObject> lines = checkoutLines(c);
        JSONObject address = addressFor(c, c.in.optString("address_id"));
        if (address == null) throw new ApiError(NO_ADDRESS, "Please add a delivery address");
        JSONObject pay = find(payments, "pay_id", parse(c.in.optString("pay_id")));
        JSONObject ship = find(shippings, "shipping_id", parse(c.in.optString("shipping_id")));
        if (pay == null || ship == null) throw new ApiError(BAD_PARAM, "Choose a payment and a shipping method");
        for (JSONObject l : lines) {
            JSONObject g = find(goods, "id", l.optInt("goods_id"));
            if (l.optInt("number") > g.optInt("stock")) throw new ApiError(UNDERSTOCK, g.optString("name") + ": only " + g.optInt("stock") + " left");
        }
        int sellerId = lines.get(0).optInt("seller_id");
        double amount = goodsAmount(lines), fee = shippingFee(ship, amount), discount = discount(lines);
        JSONObject bonus = null;
        if (!c.in.optString("bonus").isEmpty()) {
            bonus = find(bonuses, "bonus_id", parse(c.in.optString("bonus")));
            if (bonus == null || bonus.optInt("user_id") != c.user.optInt("id")) throw new ApiError(BAD_PARAM, "Unknown bonus");
            if (!bonusUsable(bonus, sellerId, amount)) throw new ApiError(BONUS_USED, "This bonus cannot be used");
        }
        int integral = parse(c.in.optString("integral"));
        if (integral < 0 || integral > maxIntegral(c, amount)) throw new ApiError(REFUSED, "Too many points");
        double bonusMoney = bonus == null ? 0 : type(bonus).optDouble("type_money");
        double integralMoney = integral / (double) config.optInt("integral_scale");
        double invoiceFee = 0;
        if (c.in.optInt("need_inv") == 1) {
            JSONObject t = find(invTypes, "id", c.in.optString("inv_type"));
            if (t == null) t = find(invTypes, "value", c.in.optString("inv_type"));
            invoiceFee = t == null ? 0 : round(amount * t.optDouble("rate"));
        }
        double total = round(Math.max(0, amount + fee + invoiceFee - discount - bonusMoney - integralMoney));

        int orderId = ++nextId;
        JSONArray goodsLines = new JSONArray();
        for (JSONObject l : lines) {
            JSONObject g = find(goods, "id", l.optInt("goods_id"));
            g.put("stock", g.optInt("stock") - l.optInt("number")).put("sales", g.optInt("sales") + l.optInt("number"));
            goodsLines.put(new JSONObject().put("rec_id", ++nextId).put("goods_id", g.optInt("id")).put("name", g.optString("name"))
                    .put("attr", l.optString("attr")).put("goods_attr_id", l.optString("goods_attr_id"))
                    .put("price", unitPrice(l)).put("number", l.optInt("number")).put("is_commented", 0));
        }
        cart.removeAll(lines);
        if (bonus != null) bonus.put("order_id", orderId).put("used_time", now());
        if (integral > 0) {
            points(c, sellerId, -integral, "Paid part of order " + orderSn(orderId));
        }
        String inv = c.in.optInt("need_inv") == 1 ? (c.in.optString("inv_payee") + " " + c.in.optString("inv_content")).trim() : "";
        JSONObject o = new JSONObject().put("order_id", orderId).put("order_sn", orderSn(orderId)).put("user_id", c.user.optInt("id"))
                .put("seller_id", sellerId).put("status", "await_pay").put("add_time", now()).put("pay_id", pay.optInt("pay_id"))
                .put("shipping_id", ship.optInt("shipping_id")).put("address_id", address.optInt("id"))
                .put("address", addressJson(c, address)).put("goods_amount", amount).put("shipping_fee", fee)
                .put("bonus", bonusMoney).put("bonus_id", bonus == null ? 0 : bonus.optInt("bonus_id")).put("integral", integral)
                .put("integral_money", integralMoney).put("discount", discount).put("invoice_fee", invoiceFee).put("surplus", 0)
                .put("order_amount", total).put("postscript", c.in.optString("postscript")).put("need_inv", c.in.optInt("need_inv"))
                .put("invoice", inv).put("expect_shipping_time", c.in.optString("expect_shipping_time")).put("receive_time", "")
                .put("goods", goodsLines).put("log", new JSONArray());
        orders.add(o);
        log(o, "place_order", "Order placed");
        if (total == 0) paid(o, "Nothing to pay", false);
        else if (pay.optString("pay_code").equals("pay_cod")) { o.put("status", "await_ship"); log(o, "merchant_process", "Pay on delivery"); }
        return new JSONObject().put("order_id", String.valueOf(orderId)).put("order_sn", orderSn(orderId))
                .put("order_amount", money(total)).put("formated_order_amount", fmt(total))
                .put("order_info", orderInfo(o));
    }

    private String orderSn(int orderId) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + String.format(Locale.US, "%05d", orderId);
    }

    private JSONObject validateIntegral(Call c) throws ApiError, JSONException {
        int points = parse(c.in.optString("integral"));
        if (points <= 0 || points > c.user.optInt("pay_points")) throw new ApiError(REFUSED, "You do not have that many points");
        double m = points / (double) config.optInt("integral_scale");
        return new JSONObject().put("bonus", money(m)).put("bonus_formated", fmt(m));
    }

    private JSONObject validateBonus(Call c) throws ApiError, JSONException {
        JSONObject b = bySn(c);
        if ((b.optInt("user_id") != 0 && b.optInt("user_id") != c.user.optInt("id")) || !bonusStatus(b).equals("allow_use")) {
            throw new ApiError(BONUS_USED, "This bonus has been used");
        }
        double m = type(b).optDouble("type_money");
        return new JSONObject().put("bonus", money(m)).put("bonus_formated", fmt(m)).put("bonus_id", b.optInt("bonus_id"));
    }

    // ---------------------------------------------------------------- orders

    private JSONObject order(Call c, String id) throws ApiError {
        JSONObject o = find(orders, "order_id", parse(id));
        if (o == null || o.optInt("user_id") != c.user.optInt("id")) throw new ApiError(BAD_PARAM, "Unknown order");
        return o;
    }

    private void log(JSONObject o, String status, String message) throws JSONException {
        o.getJSONArray("log").put(new JSONObject().put("status", status).put("message", message).put("time", now()));
    }

    /** The amount due is paid, from the balance (surplus) or otherwise (money_paid); the order awaits shipment. */
    private void paid(JSONObject o, String message, boolean fromBalance) throws JSONException {
        String key = fromBalance ? "surplus" : "money_paid";
        o.put(key, o.optDouble(key, 0) + o.optDouble("order_amount")).put("order_amount", 0).put("status", "await_ship");
        log(o, "payed", message);
    }

    private static String label(String status) {
        switch (status) {
            case "await_pay": return "Awaiting payment";
            case "await_ship": return "Awaiting shipment";
            case "shipped": return "Shipped";
            case "finished": return "Finished";
            default: return "Cancelled";
        }
    }

    private JSONArray orderList(Call c) throws JSONException {
        String type = c.in.optString("type"), store = c.in.optString("store_id");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject o : orders) {
            if (o.optInt("user_id") != c.user.optInt("id")) continue;
            if (!type.isEmpty() && !type.equals(o.optString("status"))) continue;
            if (!store.isEmpty() && !store.equals(o.optString("seller_id"))) continue;
            hits.add(o);
        }
        Collections.reverse(hits);
        JSONArray a = new JSONArray();
        for (JSONObject o : page(c, hits)) a.put(orderJson(c, o));
        return a;
    }

    private JSONArray orderGoods(Call c, JSONObject o) throws JSONException {
        JSONArray a = new JSONArray(), gs = o.getJSONArray("goods");
        for (int i = 0; i < gs.length(); i++) {
            JSONObject l = gs.getJSONObject(i);
            double p = l.optDouble("price");
            a.put(new JSONObject().put("rec_id", l.optString("rec_id")).put("goods_id", l.optString("goods_id"))
                    .put("name", l.optString("name")).put("goods_name", l.optString("name")).put("attr", l.optString("attr"))
                    .put("goods_attr_id", l.optString("goods_attr_id")).put("goods_number", l.optString("number"))
                    .put("shop_price", money(p)).put("formated_shop_price", fmt(p)).put("subtotal", money(p * l.optInt("number")))
                    .put("formated_subtotal", fmt(p * l.optInt("number"))).put("is_commented", l.optInt("is_commented"))
                    .put("img", img(c, goodsImage(l.optInt("goods_id")))));
        }
        return a;
    }

    private JSONObject orderInfo(JSONObject o) throws JSONException {
        JSONObject p = find(payments, "pay_id", o.optInt("pay_id"));
        return new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                .put("pay_code", p.optString("pay_code")).put("pay_name", p.optString("pay_name"))
                .put("order_amount", money(o.optDouble("order_amount"))).put("subject", "Order " + o.optString("order_sn"))
                .put("desc", "Order " + o.optString("order_sn"));
    }

    private JSONObject orderJson(Call c, JSONObject o) throws JSONException {
        JSONObject s = find(sellers, "id", o.optInt("seller_id"));
        int num = 0;
        JSONArray gs = o.getJSONArray("goods");
        for (int i = 0; i < gs.length(); i++) num += gs.getJSONObject(i).optInt("number");
        double total = totalFee(o);
        return new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                .put("order_time", o.optString("add_time")).put("order_status_code", o.optString("status"))
                .put("label_order_status", label(o.optString("status"))).put("total_fee", money(total))
                .put("formated_total_fee", fmt(total)).put("goods_num", num).put("seller_id", o.optString("seller_id"))
                .put("seller_name", s.optString("seller_name")).put("seller_logo", abs(c, s.optString("seller_logo")))
                .put("goods_list", orderGoods(c, o)).put("order_info", orderInfo(o));
    }

    private double totalFee(JSONObject o) {
        return o.optDouble("order_amount") + o.optDouble("surplus") + o.optDouble("money_paid", 0);
    }

    /** order/detail: OrderDetail keys, plus shipping_name, invoice_no, goods_list and order_status_log (newest first). */
    private JSONObject orderDetail(Call c, JSONObject o) throws JSONException {
        JSONObject s = find(sellers, "id", o.optInt("seller_id"));
        JSONObject p = find(payments, "pay_id", o.optInt("pay_id"));
        JSONObject sh = find(shippings, "shipping_id", o.optInt("shipping_id"));
        JSONObject addr = o.optJSONObject("address");
        if (addr == null) {
            JSONObject stored = find(addresses, "id", o.optInt("address_id"));
            addr = stored == null ? new JSONObject() : addressJson(c, stored);
        }
        String status = o.optString("status");
        boolean out = status.equals("shipped") || status.equals("finished");
        int commented = 0, lines = o.getJSONArray("goods").length();
        for (int i = 0; i < lines; i++) commented += o.getJSONArray("goods").getJSONObject(i).optInt("is_commented");
        JSONArray log = new JSONArray(), src = o.getJSONArray("log");
        for (int i = src.length() - 1; i >= 0; i--) log.put(copy(src.getJSONObject(i)).put("order_status", label(statusOf(src.getJSONObject(i)))));
        String sn = o.optString("order_sn");
        return new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", sn)
                .put("create_time", o.optString("add_time")).put("status_label", label(status))
                .put("comment_status", commented > 0 ? 1 : 0).put("commented_flag", commented == lines ? 1 : 0)
                .put("pay_id", o.optString("pay_id")).put("pay_name", p.optString("pay_name"))
                .put("shipping_name", sh.optString("shipping_name")).put("invoice_no", out ? "INV" + sn : "")
                .put("consignee", addr.optString("consignee")).put("mobile", addr.optString("mobile"))
                .put("province", addr.optString("province_name")).put("city", addr.optString("city_name"))
                .put("address", (addr.optString("district_name") + " " + addr.optString("address") + " " + addr.optString("address_info")).trim())
                .put("shipping_time", o.optString("expect_shipping_time")).put("postscript", o.optString("postscript"))
                .put("service_phone", config.optString("service_phone")).put("receive_time", o.optString("receive_time"))
                .put("courier_name", out ? s.optString("seller_name") : "").put("courier_phone", out ? s.optString("telephone") : "")
                .put("invoice_info", o.optString("invoice")).put("receive_code", sn.substring(sn.length() - 6))
                .put("goods_amount", money(o.optDouble("goods_amount"))).put("shipping_fee", money(o.optDouble("shipping_fee")))
                .put("surplus", money(o.optDouble("surplus"))).put("integral_money", money(o.optDouble("integral_money")))
                .put("discount", money(o.optDouble("discount"))).put("invoice_fee", money(o.optDouble("invoice_fee")))
                .put("formatted_bonus", fmt(o.optDouble("bonus"))).put("formatted_integral", fmt(o.optDouble("integral_money")))
                .put("formatted_total", fmt(totalFee(o))).put("order_amount", money(o.optDouble("order_amount")))
                .put("goods_list", orderGoods(c, o)).put("order_status_log", log);
    }

    /** The order status a timeline entry leads to, for its label. */
    private static String statusOf(JSONObject e) {
        switch (e.optString("status")) {
            case "payed": case "merchant_process": return "await_ship";
            case "shipped": case "shipping": return "shipped";
            case "finished": case "confirm_receipt": return "finished";
            case "cancel": return "canceled";
            default: return "await_pay";
        }
    }

    /** Cancels an unpaid order: stock, bonus and points go back. */
    private Object cancelOrder(Call c) throws ApiError, JSONException {
        JSONObject o = order(c, c.in.optString("order_id"));
        if (!o.optString("status").equals("await_pay")) throw new ApiError(REFUSED, "Only unpaid orders can be cancelled");
        JSONArray gs = o.getJSONArray("goods");
        for (int i = 0; i < gs.length(); i++) {
            JSONObject l = gs.getJSONObject(i), g = find(goods, "id", l.optInt("goods_id"));
            if (g != null) g.put("stock", g.optInt("stock") + l.optInt("number")).put("sales", g.optInt("sales") - l.optInt("number"));
        }
        JSONObject b = find(bonuses, "bonus_id", o.optInt("bonus_id"));
        if (b != null && b.optInt("order_id") == o.optInt("order_id")) b.put("order_id", 0).put("used_time", "");
        if (o.optInt("integral") > 0) {
            points(c, o.optInt("seller_id"), o.optInt("integral"), "Cancelled order " + o.optString("order_sn"));
        }
        o.put("status", "canceled");
        log(o, "cancel", "Cancelled by the buyer");
        return null;
    }

    /** Confirms receipt of a shipped order; the buyer earns a point for each yuan of goods. */
    private Object affirmReceived(Call c) throws ApiError, JSONException {
        JSONObject o = order(c, c.in.optString("order_id"));
        if (!o.optString("status").equals("shipped")) throw new ApiError(REFUSED, "The order has not been shipped");
        o.put("status", "finished").put("receive_time", now());
        log(o, "confirm_receipt", "Received");
        int earned = (int) Math.floor(o.optDouble("goods_amount"));
        if (earned > 0) {
            points(c, o.optInt("seller_id"), earned, "Order " + o.optString("order_sn"));
        }
        return null;
    }

    private Object remind(Call c) throws ApiError, JSONException {
        JSONObject o = order(c, c.in.optString("order_id"));
        if (!o.optString("status").equals("await_ship")) throw new ApiError(REFUSED, "Only orders awaiting shipment can be hurried");
        log(o, "merchant_process", "The buyer asked to hurry");
        return null;
    }

    private Object updatePayment(Call c) throws ApiError, JSONException {
        JSONObject o = order(c, c.in.optString("order_id"));
        JSONObject p = find(payments, "pay_id", parse(c.in.optString("pay_id")));
        if (p == null) throw new ApiError(BAD_PARAM, "Unknown payment");
        if (!o.optString("status").equals("await_pay")) throw new ApiError(REFUSED, "The order is paid");
        o.put("pay_id", p.optInt("pay_id"));
        return null;
    }

    private static boolean isOnline(String payCode) {
        return payCode.equals("pay_alipay") || payCode.equals("pay_wxpay_shop") || payCode.equals("pay_upmp") || payCode.equals("pay_web");
    }

    /**
     * order/pay: the balance pays at once (pay_status "error" and pay_error when short); cash on
     * delivery answers with an empty pay_code; online payments answer what the payment app needs
     * (pay_body, wxpay, pay_html) and leave the order unpaid until the provider reports (pay/notify). The online-banking
     * page's Pay link is the bank's pay step: it reports the payment and carries pay_result=success back to the app.
     */
    private JSONObject pay(Call c) throws ApiError, JSONException {
        JSONObject o = order(c, c.in.optString("order_id"));
        if (c.in.has("pay_id") && o.optString("status").equals("await_pay")) updatePayment(c);
        JSONObject p = find(payments, "pay_id", o.optInt("pay_id"));
        String code = p.optString("pay_code");
        double amount = o.optDouble("order_amount");
        JSONObject d = new JSONObject().put("order_id", o.optString("order_id")).put("order_sn", o.optString("order_sn"))
                .put("pay_name", p.optString("pay_name"))
                .put("pay_code", code).put("pay_desc", p.optString("pay_desc")).put("pay_status", "success").put("pay_error", "")
                .put("order_amount", money(amount)).put("pay_body", "").put("pay_html", "");
        if (code.equals("pay_cod")) return d.put("pay_code", "");
        if (!o.optString("status").equals("await_pay")) throw new ApiError(REFUSED, "The order is paid");
        if (code.equals("pay_balance")) {
            double money = c.user.optDouble("user_money");
            if (money < amount) return d.put("pay_status", "error").put("pay_error", "Your balance is too low");
            c.user.put("user_money", round(money - amount));
            paid(o, "Paid from balance", true);
        } else if (code.equals("pay_bank")) {
            d.put("pay_status", "wait");
        } else if (isOnline(code)) {
            // An Alipay app pay string carries the merchant's sign and sign_type. This body has no
            // signature, only out_trade_no (the order_sn, which payNotify reads back), total_fee
            // and subject.
            String body = "out_trade_no=" + o.optString("order_sn") + "&total_fee=" + money(amount) + "&subject=Order " + o.optString("order_sn");
            String payLink = "pay/notify?pay_result=success&json="
                    + URLEncoder.encode(new JSONObject().put("provider", "web").put("order", body).toString(), StandardCharsets.UTF_8);
            d.put("pay_status", "wait").put("pay_body", body).put("pay_html", "<html><body><p>Pay " + fmt(amount) + " for order "
                    + o.optString("order_sn") + "</p><a href=\"" + payLink + "\">Pay</a></body></html>");
            if (code.equals("pay_wxpay_shop")) {
                JSONObject wx = new JSONObject().put("appid", config.optString("wx_appid")).put("partnerid", config.optString("wx_partnerid"))
                        .put("prepayid", "wx" + o.optString("order_sn")).put("package", "Sign=WXPay")
                        .put("noncestr", UUID.randomUUID().toString().replace("-", ""))
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("status", "wait");
                // WeChat Pay's app parameters are signed over the sorted fields with the merchant
                // key. Here sign is only the hex hash code of this JSON. The prepayid, which
                // WeChat Pay would issue, is wx plus the order_sn so that payNotify can strip the
                // prefix and find the order.
                d.put("wxpay", wx.put("sign", Integer.toHexString(wx.toString().hashCode()).toUpperCase(Locale.ROOT)));
            }
        }
        return d;
    }

    /**
     * pay/notify, a payment provider's notice of a paid order: provider and the order it was given (Alipay's and the
     * bank's name out_trade_no; WeChat's prepayid is wx + order_sn).
     */
    private Object payNotify(Call c) throws ApiError, JSONException {
        String order = c.in.optString("order");
        // Alipay and WeChat Pay sign their notices, but this stub checks no signature or amount.
        // Any notice whose out_trade_no (or prepayid without its wx prefix) is a known order_sn
        // goes to markPaid, which still refuses an order that is not awaiting payment.
        String sn = c.in.optString("provider").equals("wxpay") ? new JSONObject(order).optString("prepayid").replaceFirst("^wx", "")
                : order.replaceFirst("^(.*&)?out_trade_no=([^&]*).*$", "$2");
        JSONObject o = find(orders, "order_sn", sn);
        if (o == null) throw new ApiError(BAD_PARAM, "Unknown order");
        markPaid(o.optInt("order_id"));
        return null;
    }

    // ---------------------------------------------------------------- bonuses and points

    private JSONObject type(JSONObject bonus) { return find(bonusTypes, "type_id", bonus.optInt("type_id")); }

    private String bonusStatus(JSONObject b) {
        if (b.optInt("order_id") != 0 || !b.optString("used_time").isEmpty()) return "is_used";
        return type(b).optString("use_end_date").compareTo(today()) < 0 ? "expired" : "allow_use";
    }

    /** A bonus (Bonus keys, plus bonus_sn and seller_id). */
    private JSONObject bonusJson(Call c, JSONObject b) throws JSONException {
        JSONObject t = type(b);
        JSONObject s = find(sellers, "id", t.optInt("seller_id"));
        double money = t.optDouble("type_money"), min = t.optDouble("min_goods_amount");
        return new JSONObject().put("bonus_id", b.optString("bonus_id")).put("bonus_sn", b.optString("bonus_sn"))
                .put("name", t.optString("type_name")).put("money", fmt(money)).put("change_money", money(money))
                .put("amount", money(money)).put("min_goods_amount", money(min))
                .put("content", min > 0 ? "Over " + fmt(min) : "No minimum").put("start_date", t.optString("use_start_date"))
                .put("end_date", t.optString("use_end_date")).put("seller_id", t.optString("seller_id"))
                .put("seller_name", s == null ? "" : s.optString("seller_name")).put("status", bonusStatus(b));
    }

    /** bonus_type allow_use / is_used / expired (quotes around it are ignored); none gives all. */
    private JSONArray userBonuses(Call c) throws JSONException {
        String type = c.in.optString("bonus_type").replace("'", "").trim();
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject b : bonuses) {
            if (b.optInt("user_id") == c.user.optInt("id") && (type.isEmpty() || type.equals(bonusStatus(b)))) hits.add(b);
        }
        JSONArray a = new JSONArray();
        for (JSONObject b : page(c, hits)) a.put(bonusJson(c, b));
        return a;
    }

    /** The user's usable bonuses of one store (Bonus2 keys; argument is the bonus id). */
    private JSONArray storeBonuses(Call c) throws ApiError, JSONException {
        JSONObject s = seller(c.in.optString("store_id"));
        JSONArray a = new JSONArray();
        for (JSONObject b : bonuses) {
            JSONObject t = type(b);
            if (b.optInt("user_id") == c.user.optInt("id") && t.optInt("seller_id") == s.optInt("id") && bonusStatus(b).equals("allow_use")) {
                a.put(new JSONObject().put("argument", b.optString("bonus_id")).put("amount", money(t.optDouble("type_money")))
                        .put("min_amount", money(t.optDouble("min_goods_amount"))).put("seller", s.optString("seller_name"))
                        .put("start_date", t.optString("use_start_date")).put("end_date", t.optString("use_end_date")));
            }
        }
        return a;
    }

    /** Spends a bonus in the store itself (no order). */
    private Object useBonusInStore(Call c) throws ApiError, JSONException {
        JSONObject b = find(bonuses, "bonus_id", parse(c.in.optString("bonus_id")));
        if (b == null || b.optInt("user_id") != c.user.optInt("id")) throw new ApiError(BAD_PARAM, "Unknown bonus");
        if (!bonusStatus(b).equals("allow_use")) throw new ApiError(BONUS_USED, "This bonus has been used");
        b.put("used_time", now());
        return null;
    }

    /** Spends points in a store. */
    private Object spendPoints(Call c) throws ApiError, JSONException {
        JSONObject s = seller(c.in.optString("store_id"));
        int points = parse(c.in.optString("integral"));
        if (points <= 0) throw new ApiError(BAD_PARAM, "Enter the points to use");
        if (points > c.user.optInt("pay_points")) throw new ApiError(REFUSED, "You do not have that many points");
        points(c, s.optInt("id"), -points, "Used in store");
        return null;
    }

    /** Changes the user's points by delta (never 0) and logs it at the seller: pay_points "+5" or "-5". */
    private void points(Call c, int sellerId, int delta, String desc) throws JSONException {
        c.user.put("pay_points", c.user.optInt("pay_points") + delta);
        logs.add(new JSONObject().put("log_id", ++nextId).put("user_id", c.user.optInt("id")).put("seller_id", sellerId)
                .put("change_desc", desc).put("pay_points", (delta > 0 ? "+" : "") + delta).put("change_time", now()));
    }

    private JSONArray pointsLog(Call c) throws JSONException {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject l : logs) if (l.optInt("user_id") == c.user.optInt("id")) mine.add(0, l);
        JSONArray a = new JSONArray();
        for (JSONObject l : page(c, mine)) {
            JSONObject s = find(sellers, "id", l.optInt("seller_id"));
            a.put(new JSONObject().put("log_id", l.optString("log_id")).put("change_desc", l.optString("change_desc"))
                    .put("pay_points", l.optString("pay_points")).put("change_time", l.optString("change_time"))
                    .put("merchants_name", s == null ? "" : s.optString("seller_name"))
                    .put("seller_logo", s == null ? "" : abs(c, s.optString("seller_logo"))));
        }
        return a;
    }

    private JSONObject bySn(Call c) throws ApiError {
        JSONObject b = find(bonuses, "bonus_sn", c.in.optString("bonus_sn").trim());
        if (b == null) throw new ApiError(BAD_PARAM, "Unknown bonus number");
        return b;
    }

    private JSONObject bonusInfo(Call c) throws ApiError, JSONException {
        JSONObject b = bySn(c);
        if (b.optInt("user_id") != 0 || !bonusStatus(b).equals("allow_use")) throw new ApiError(BONUS_USED, "This bonus has been used");
        return bonusJson(c, b);
    }

    private Object bindBonus(Call c) throws ApiError, JSONException {
        JSONObject b = bySn(c);
        if (b.optInt("user_id") != 0 || !bonusStatus(b).equals("allow_use")) throw new ApiError(BONUS_USED, "This bonus has been used");
        b.put("user_id", c.user.optInt("id"));
        return bonusJson(c, b);
    }

    private Object receiveCoupon(Call c) throws ApiError, JSONException {
        JSONObject t = find(bonusTypes, "type_id", parse(c.in.optString("bonus_type_id")));
        if (t == null || !t.optString("send_type").equals("coupon")) throw new ApiError(BAD_PARAM, "Unknown coupon");
        for (JSONObject b : bonuses) {
            if (b.optInt("user_id") == c.user.optInt("id") && b.optInt("type_id") == t.optInt("type_id")) {
                throw new ApiError(REFUSED, "You already have this coupon");
            }
        }
        int id = ++nextId;
        bonuses.add(new JSONObject().put("bonus_id", id).put("type_id", t.optInt("type_id")).put("user_id", c.user.optInt("id"))
                .put("bonus_sn", String.valueOf(1000000000L + id)).put("order_id", 0).put("used_time", ""));
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static List<JSONObject> list(JSONObject seed, String key) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private static JSONObject find(List<JSONObject> list, String key, Object value) {
        for (JSONObject o : list) if (String.valueOf(value).equals(o.optString(key))) return o;
        return null;
    }

    private static JSONObject copy(JSONObject o) throws JSONException { return new JSONObject(o.toString()); }

    private static int parse(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    /** The first non-empty of the keys (callers name some fields in more than one way). */
    private static String first(JSONObject in, String... keys) {
        for (String k : keys) if (!in.optString(k).isEmpty()) return in.optString(k);
        return "";
    }

    /** The paged part of the list (pagination {page, count}); sets paginated {total, count, more}. */
    private static <T> List<T> page(Call c, List<T> all) {
        JSONObject p = c.in.optJSONObject("pagination");
        int page = p == null ? 1 : Math.max(1, p.optInt("page", 1));
        int count = p == null ? 10 : Math.max(1, p.optInt("count", p.optInt("page_size", 10)));
        int from = Math.min(all.size(), (page - 1) * count), to = Math.min(all.size(), from + count);
        try {
            c.paginated = new JSONObject().put("total", all.size()).put("count", to - from).put("more", to < all.size() ? 1 : 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new ArrayList<>(all.subList(from, to));
    }

    /** The request's location {latitude, longitude}, or null when it has none. */
    private static double[] location(JSONObject in) {
        JSONObject l = in.optJSONObject("location");
        if (l == null) return null;
        try {
            return new double[]{Double.parseDouble(l.optString("latitude")), Double.parseDouble(l.optString("longitude"))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres from a point to a seller. */
    private static double distance(double[] at, JSONObject s) {
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(s.optDouble("latitude"));
        double dLat = lat2 - lat1, dLng = Math.toRadians(s.optDouble("longitude") - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double round(double v) { return Math.round(v * 100) / 100.0; }

    private static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    private static String fmt(double v) { return "\uffe5" + money(v); }

    private static String today() { return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()); }

    private static String abs(Call c, String path) { return path.isEmpty() || path.startsWith("http") ? path : c.base + path; }

    private static JSONObject img(Call c, String path) throws JSONException {
        String url = abs(c, path);
        return new JSONObject().put("thumb", url).put("url", url).put("small", url);
    }

    /** Makes every relative image path (keys image, url of a photo, thumb) in a seed block absolute. */
    private static void absImages(Call c, Object node) throws JSONException {
        if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) absImages(c, ((JSONArray) node).get(i));
        } else if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                Object v = o.get(k);
                if (v instanceof String && ((String) v).startsWith("img/")) o.put(k, abs(c, (String) v));
                else absImages(c, v);
            }
        }
    }
}
