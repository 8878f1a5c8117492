// Stands in for the shop's API server (which can't be had): the HTTP side, on the JDK's built-in server.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves the shop's API on localhost. Each POST to /&lt;endpoint&gt; (e.g. /cart/list) carries the form
 * field json (urlencoded, or multipart/form-data with file parts); the answer is the envelope
 * {"status":{"succeed","error_code","error_desc"},"data","paginated"}. GET /img/... gives a
 * placeholder picture and GET /avatar/&lt;uid&gt; an uploaded avatar; GET /pay/notify?json=... (the online-banking page's
 * Pay link) is served as the POST.
 *
 * <pre>
 * ShopServer server = ShopServer.start();   // free port; sets lzxmf.api_base_url
 * server.reset();                           // back to the seed between tests
 * server.stop();
 * </pre>
 */
public final class ShopServer {

    /** The system property the app's AppConstants.getApiBaseUrl() reads. */
    public static final String BASE_URL_PROPERTY = "lzxmf.api_base_url";

    private final HttpServer http;
    private final ShopStore store = new ShopStore();
    private final String baseUrl;
    private byte[] placeholder;
    private final java.util.concurrent.atomic.AtomicInteger active = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<String, Integer> calls = new java.util.concurrent.ConcurrentHashMap<>();

    private ShopServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        baseUrl = "http://localhost:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::serve);
    }

    /** Binds a free port on localhost, points the app at it (system property lzxmf.api_base_url) and serves. */
    public static ShopServer start() {
        try {
            ShopServer server = new ShopServer();
            server.http.start();
            System.setProperty(BASE_URL_PROPERTY, server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("shop server", e);
        }
    }

    public void stop() {
        http.stop(0);
        if (baseUrl.equals(System.getProperty(BASE_URL_PROPERTY))) System.clearProperty(BASE_URL_PROPERTY);
    }

    /** Drops every change, session and upload: the store is as seeded. */
    public void reset() { store.reset(); calls.clear(); }

    /** How many times an endpoint was asked since the last reset. */
    public int calls(String endpoint) { return calls.getOrDefault(endpoint, 0); }

    /** True while a request is being answered (tests wait for quiet). */
    public boolean busy() { return active.get() > 0; }

    /** http://localhost:PORT/ */
    public String baseUrl() { return baseUrl; }

    /** The store, for the hooks tests use (signIn, shipOrder, markPaid, order, cartOf). */
    public ShopStore store() { return store; }

    private void serve(HttpExchange ex) throws IOException {
        active.incrementAndGet();
        try {
            answer(ex);
        } finally {
            active.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if ("GET".equals(ex.getRequestMethod()) && !path.equals("pay/notify")) {
                byte[] body = path.startsWith("avatar/") ? store.avatar(path.substring(7)) : path.startsWith("img/") ? placeholder() : null;
                reply(ex, body == null ? 404 : 200, "image/png", body == null ? new byte[0] : body);
                return;
            }
            calls.merge(path, 1, Integer::sum);
            Map<String, byte[]> files = new HashMap<>();
            String json = readJson(ex, files);
            ShopStore.Call call = new ShopStore.Call(new JSONObject(json.isEmpty() ? "{}" : json), files, baseUrl);
            JSONObject status = new JSONObject().put("succeed", 1).put("error_code", 0).put("error_desc", "");
            Object data = null;
            try {
                data = store.call(path, call);
            } catch (ShopStore.ApiError e) {
                status.put("succeed", 0).put("error_code", e.code).put("error_desc", e.getMessage());
            }
            JSONObject envelope = new JSONObject().put("status", status);
            if (data != null) envelope.put("data", data);
            if (call.paginated != null) envelope.put("paginated", call.paginated);
            reply(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            String text = "{\"status\":{\"succeed\":0,\"error_code\":101,\"error_desc\":" + JSONObject.quote(String.valueOf(e)) + "}}";
            reply(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The json field of the request (urlencoded form, multipart form, query or a bare JSON body); file parts go to files. */
    private static String readJson(HttpExchange ex, Map<String, byte[]> files) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim(), fields, files);
        } else if (type.toLowerCase(Locale.ROOT).contains("json")) {
            fields.put("json", new String(body, StandardCharsets.UTF_8));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        if (!fields.containsKey("json") && ex.getRequestURI().getRawQuery() != null) parseForm(ex.getRequestURI().getRawQuery(), fields);
        String json = fields.get("json");
        return json == null ? "" : json.trim();
    }

    private static void parseForm(String text, Map<String, String> fields) throws IOException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body: parts with a filename go to files (by field name), the others to fields. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split), content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) files.put(name, bytes);
            else fields.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain 8x8 light grey PNG for every picture of the seed. */
    private synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, 0xDDDDDD);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }
}
