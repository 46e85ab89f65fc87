// Stand-in for the app's backend servers (API, uploads, emoji and app downloads): a small HTTP
// server on 127.0.0.1 that answers the calls of UserApi, LeanCloudApi and EmojiApi from the state it
// keeps (Store) and the seed data in seed.json.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Object[]> rawRoutes = new ArrayList<>();

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.executor = Executors.newCachedThreadPool();
    }

    public static StandInServer start() {
        return start(0);
    }

    static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StandInServer s = new StandInServer(http, new Store(loadSeed()));
            s.loadSeedUsers();
            http.createContext("/", s::dispatch);
            http.setExecutor(s.executor);
            AccountRoutes.register(s);
            MediaRoutes.register(s);
            HelpRoutes.register(s);
            CardRoutes.register(s);
            SquareRoutes.register(s);
            MapRoutes.register(s);
            SocialRoutes.register(s);
            http.start();
            s.store.log("listening on " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The seed's "users" become accounts the app can meet (their profiles as UserInfo has them,
     * plus "location" {lat, lon}). A text value starting with "/" is a path on this server.
     */
    private void loadSeedUsers() {
        if (!store.seed.has("users")) {
            return;
        }
        for (JsonElement e : store.seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            for (String key : new ArrayList<>(u.keySet())) {
                JsonElement v = u.get(key);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/")) {
                    u.addProperty(key, baseUrl() + v.getAsString());
                }
            }
            store.users.put(u.get("_id").getAsString(), u);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        store.log("stopped");
    }

    public void route(String method, String path, Handler handler) {
        synchronized (routes) {
            routes.put(method.toUpperCase() + " " + path, handler);
        }
    }

    public void rawRoute(String method, String pathPrefix, RawHandler handler) {
        synchronized (rawRoutes) {
            rawRoutes.add(new Object[]{method.toUpperCase(), pathPrefix, handler});
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    /* ------------------------------------------------------------------ dispatch */

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Request req = parse(ex);
            Handler h;
            synchronized (routes) {
                h = routes.get(req.method + " " + req.path);
            }
            if (h != null) {
                answerJson(ex, 200, envelope(req, h));
                return;
            }
            RawHandler raw = null;
            int best = -1;
            synchronized (rawRoutes) {
                for (Object[] r : rawRoutes) {
                    String prefix = (String) r[1];
                    if (r[0].equals(req.method) && req.path.startsWith(prefix) && prefix.length() > best) {
                        best = prefix.length();
                        raw = (RawHandler) r[2];
                    }
                }
            }
            if (raw != null) {
                synchronized (store) {
                    req.userId = store.userOfToken(req.headers.get("x-token"));
                    raw.handle(req, ex);
                }
                return;
            }
            store.log(req.method + " " + req.path + " -> 404");
            answerJson(ex, 404, failure(404, "not found"));
        } catch (RuntimeException e) {
            store.log("error: " + e);
            e.printStackTrace();
            answerJson(ex, 500, failure(500, String.valueOf(e.getMessage())));
        } finally {
            ex.close();
        }
    }

    private JsonObject envelope(Request req, Handler h) {
        String token = req.headers.get("x-token");
        if (!signed(req)) {
            store.log(req.method + " " + req.path + " -> 1001 (bad x-sign)");
            return failure(1001, "签名错误");
        }
        try {
            Object data;
            synchronized (store) {
                req.userId = store.userOfToken(token);
                data = h.handle(req);
            }
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.addProperty("code", 0);
            out.addProperty("msg", "ok");
            out.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
            store.log(req.method + " " + req.path + " -> ok");
            return out;
        } catch (ApiError e) {
            store.log(req.method + " " + req.path + " -> " + e.code + " " + e.getMessage());
            return failure(e.code, e.getMessage());
        }
    }

    static JsonObject failure(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("success", false);
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.add("data", JsonNull.INSTANCE);
        return out;
    }

    static void answerJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        answer(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void answer(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Whether the request carries the x-sign that UserAgentInterceptor computes. */
    static boolean signed(Request req) {
        String sign = md5(req.headers.get("x-timestamp") + req.headers.get("x-clientid")
                + req.headers.get("x-token") + req.headers.get("x-nonce"));
        return sign.equalsIgnoreCase(String.valueOf(req.headers.get("x-sign")));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /* ------------------------------------------------------------------ parsing */

    private static Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod().toUpperCase();
        req.path = ex.getRequestURI().getRawPath();
        req.path = URLDecoder.decode(req.path.replace("+", "%2B"), "UTF-8");
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        parseForm(ex.getRequestURI().getRawQuery(), req.query);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(req.headers.get("content-type")).toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type, req);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.form);
        } else if (body.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) {
                    req.body = e.getAsJsonObject();
                }
            } catch (RuntimeException notJson) {
                // not JSON: body stays empty
            }
        }
        return req;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String type, Request req) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = null;
            boolean isFile = false;
            for (String line : partHeaders.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    for (String attr : line.split(";")) {
                        attr = attr.trim();
                        if (attr.startsWith("name=")) {
                            name = attr.substring(5).replace("\"", "");
                        } else if (attr.startsWith("filename=")) {
                            isFile = true;
                        }
                    }
                }
            }
            if ("file".equals(name) || (isFile && req.fileBytes == null)) {
                req.fileBytes = content;
            } else if (name != null) {
                req.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
