// Stands in for the app's REST backend (gaps/backend.md: the hosts https://prd.server.example/ and
// https://prd.app.example/), for the Aliyun OSS bucket host the OSS SDK uploads to, and for the media
// download hosts (download.example, files.example, download.app.example) that serve uploaded files.
// A JDK HttpServer on 127.0.0.1 and a free port, with in-memory state (BackendState).
package com.fenbefen.xingxing.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. {@link #start()} binds 127.0.0.1 on a free port and returns the base URL;
 * the app's host settings (app.Hosts) are pointed at that URL. API answers are the app's
 * NetworkResult envelope {code, msg, errMsg, data}: HTTP 200 on success, 500 with the server code
 * on a failure, 404 for an unknown path.
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The session cookie's name; the app keeps "name=value;" of every Set-Cookie and sends it back. */
    static final String COOKIE = "XXSESSION";
    /** The OSS endpoint the app is given: a name that never resolves, served through the proxy. */
    public static final String OSS_ENDPOINT = "http://oss.xingxing.test";

    final BackendState state = new BackendState();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private String baseUrl;

    /** One endpoint: reads the request, changes the state and returns the answer's data (or null). */
    interface Route {
        JsonObject handle(Req r) throws Fail;
    }

    /** A failed request: the HTTP status and the server code the app reads from the error body. */
    static class Fail extends Exception {
        final int status;
        final int code;
        JsonObject data;

        Fail(int code, String msg) {
            this(500, code, msg);
        }

        Fail(int code, String msg, JsonObject data) {
            this(500, code, msg);
            this.data = data;
        }

        Fail(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    /** One uploaded multipart part. */
    static class Part {
        String name;
        String fileName;
        byte[] bytes;
    }

    /** A parsed API request: its fields (query and form or multipart text parts) and the session. */
    class Req {
        String method;
        String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, List<String>> multi = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        String token;
        /** A non-"1" code answered with HTTP 200 (the app reads e.g. -696 from a success). */
        String code = "1";
        String newCookie;

        String s(String name) {
            String v = p.get(name);
            return v == null ? "" : v;
        }

        long l(String name, long def) {
            try {
                return Long.parseLong(s(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return (int) Math.max(1, l("page_index", l("p_index", 1)));
        }

        /**
         * The logged-in user, or a failure: -782 if the account is frozen, -783 if another login
         * replaced this one, else -800.
         */
        BackendState.User me() throws Fail {
            BackendState.User u = token == null ? null : state.sessions.get(token);
            if (u != null && u.frozen) {
                throw new Fail(-782, "账号已被冻结");
            }
            if (u != null) {
                u.lastActive = System.currentTimeMillis();
                return u;
            }
            if (token != null && state.kicked.containsKey(token)) {
                throw new Fail(-783, "您的账号已在另一台设备上登录");
            }
            throw new Fail(-800, "未登录");
        }

        /** Starts a new session for u (one per user: an older one is kicked) and sets its cookie. */
        void login(BackendState.User u) {
            token = state.newSession(u);
            newCookie = COOKIE + "=" + token + "; Path=/; HttpOnly";
        }
    }

    public BackendServer() {
        UserRoutes.register(this);
        ContentRoutes.register(this);
        MoneyRoutes.register(this);
        route("/api/v1/user/avator/uploadImg", r -> FileRoutes.uploadAvatar(this, r));
        route("/api/v1/user/uploadfile", r -> FileRoutes.uploadFile(this, r));
        route("/api/v2/user_extra/add", r -> FileRoutes.addUserExtra(this, r));
        route("/api/v3/skill/publish", r -> FileRoutes.publishSkill(this, r));
        route("/api/v4/oss/sts", r -> FileRoutes.sts(this, r));
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts the server on 127.0.0.1 and a free port; returns the base URL, e.g. "http://127.0.0.1:40123/". */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        log("backend stand-in listening on " + baseUrl);
        return baseUrl;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * For tests only: the review desk's part, deciding the voice-actor application of the user with
     * the phone ("2" approved, "4" refused); the app reads it with the user's next data.
     */
    public void reviewVoiceActor(String phone, boolean approved) {
        synchronized (state) {
            for (BackendState.User u : state.users.values()) {
                if (u.phone.equals(phone) && "3".equals(u.cvStatus)) {
                    u.cvStatus = approved ? "2" : "4";
                }
            }
        }
    }

    /** For tests only: marks a buyDiamond order paid, so the next pay check credits its diamonds. */
    public void markPaid(String orderId) {
        synchronized (state) {
            BackendState.Order o = state.orders.get(orderId);
            if (o != null) {
                o.paid = true;
            }
        }
    }

    /**
     * Points the app's host settings (app.Hosts, read once when that class loads) at this server:
     * the API and upload base URLs and the media hosts. The OSS endpoint gets a host name that
     * does not resolve, reached through this server as the JVM's HTTP proxy: the OSS SDK sends no
     * Host header to a numeric or local endpoint, and under Robolectric every resolvable name
     * counts as numeric. Requests to 127.0.0.1 and localhost bypass the proxy.
     */
    public void setAppHosts() {
        String origin = baseUrl.substring(0, baseUrl.length() - 1);
        System.setProperty("xingxing.api.host", baseUrl);
        System.setProperty("xingxing.upload.host", baseUrl);
        System.setProperty("xingxing.oss.endpoint", OSS_ENDPOINT);
        System.setProperty("xingxing.download.host", origin);
        System.setProperty("xingxing.files.host", origin);
        System.setProperty("xingxing.download.app.host", baseUrl);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    /** The same settings as {@link #setAppHosts()}, as java command line flags. */
    public String appHostFlags() {
        String origin = baseUrl.substring(0, baseUrl.length() - 1);
        return "-Dxingxing.api.host=" + baseUrl + " -Dxingxing.upload.host=" + baseUrl
                + " -Dxingxing.oss.endpoint=" + OSS_ENDPOINT + " -Dxingxing.download.host=" + origin
                + " -Dxingxing.files.host=" + origin + " -Dxingxing.download.app.host=" + baseUrl
                + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + getPort();
    }

    /** For tests only: the operators freeze the account of the phone; its requests answer -782. */
    public void freeze(String phone) {
        synchronized (state) {
            for (BackendState.User u : state.users.values()) {
                if (u.phone.equals(phone)) {
                    u.frozen = true;
                }
            }
        }
    }

    /**
     * For tests only: the operators publish a release downloaded from url. An older client is
     * prompted to update; a forced release also stops serving the versions below it (-1000).
     */
    public void publishRelease(String version, String url, boolean forced) {
        synchronized (state) {
            state.latestVersion = version;
            state.updateUrl = url;
            if (forced) {
                state.minVersion = version;
            }
        }
    }

    /** The last SMS code sent to a phone (what the gateway printed), or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(phone);
        }
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/api/")) {
                api(ex, path);
            } else if ("PUT".equals(method) || "HEAD".equals(method) || "GET".equals(method)) {
                FileRoutes.oss(this, ex, method, path);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json", envelope("-789", t.toString(), null).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, "application/json", envelope("-790", "no such endpoint: " + path, null).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = path;
        r.token = cookie(ex.getRequestHeaders().getFirst("Cookie"));
        byte[] body = readAll(ex.getRequestBody());
        String rawQuery = ex.getRequestURI().getRawQuery();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String sign = ex.getRequestHeaders().getFirst("sign");
        String expected;
        if ("GET".equals(r.method)) {
            parseForm(rawQuery, r.p);
            expected = md5(signedQuery(rawQuery).getBytes(StandardCharsets.UTF_8));
        } else {
            parseForm(rawQuery, r.p);
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            }
            // A form body is signed as its exact text, a multipart body as its exact bytes.
            expected = md5(body);
        }
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        boolean unsigned = "POST".equals(r.method) && encoding != null && !"identity".equalsIgnoreCase(encoding);
        String answer;
        int status = 200;
        if (!unsigned && (sign == null || !sign.equalsIgnoreCase(expected) || r.s("sign_ts").isEmpty())) {
            status = 500;
            answer = envelope("-775", "sign mismatch", null);
            log(r.method + " " + path + " rejected: bad sign");
        } else {
            try {
                JsonObject data;
                synchronized (state) {
                    data = route.handle(r);
                }
                answer = envelope(r.code, "1".equals(r.code) ? "success" : "", data);
            } catch (Fail f) {
                status = f.status;
                answer = envelope(String.valueOf(f.code), f.getMessage(), f.data);
            }
            log(r.method + " " + path + " " + r.p.keySet() + " -> " + status);
        }
        if (r.newCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", r.newCookie);
        }
        send(ex, status, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    static String envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("errMsg", "1".equals(code) ? "" : msg);
        o.add("data", data == null ? new JsonObject() : twin(data));
        return GSON.toJson(o);
    }

    /**
     * Gives every snake_case key a camelCase twin ("nick_name" also as "nickName"), so the app's
     * models read the value whichever of the two spellings their fields use.
     */
    static JsonElement twin(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                twin(c);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> kv : new ArrayList<>(o.entrySet())) {
                twin(kv.getValue());
                String k = kv.getKey();
                StringBuilder camel = new StringBuilder();
                for (int i = 0; i < k.length(); i++) {
                    char c = k.charAt(i);
                    if (c == '_' && i + 1 < k.length() && i > 0) {
                        camel.append(Character.toUpperCase(k.charAt(++i)));
                    } else {
                        camel.append(c);
                    }
                }
                if (!o.has(camel.toString())) {
                    o.add(camel.toString(), kv.getValue());
                }
            }
        }
        return e;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        Headers h = ex.getResponseHeaders();
        if (type != null) {
            h.set("Content-Type", type);
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text the app signs for a GET: each name once in URL order, its first value URL-encoded. */
    static String signedQuery(String rawQuery) throws IOException {
        Map<String, String> first = new LinkedHashMap<>();
        parseForm(rawQuery, first);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : first.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    /** Decodes "a=1&b=2" into the map, keeping the first value of each name. */
    static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(k)) {
                into.put(k, v);
            }
        }
    }

    /** Splits a multipart/form-data body: text parts become fields, parts with a filename files. */
    static void parseMultipart(byte[] body, String type, Req r) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    part.name = attr(line, "name");
                    part.fileName = attr(line, "filename");
                }
            }
            if (part.fileName != null) {
                part.bytes = content;
                r.files.add(part);
            } else if (part.name != null) {
                String v = new String(content, StandardCharsets.UTF_8);
                if (!r.p.containsKey(part.name)) {
                    r.p.put(part.name, v);
                }
                r.multi.computeIfAbsent(part.name, k -> new ArrayList<>()).add(v);
            }
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        String key = " " + name + "=\"";
        int i = line.indexOf(key);
        if (i < 0) {
            key = ";" + name + "=\"";
            i = line.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length();
        return line.substring(s, line.indexOf('"', s));
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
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

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String c : header.split(";")) {
            String t = c.trim();
            if (t.startsWith(COOKIE + "=")) {
                return t.substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    /** Runs the server on its own until the process is stopped; prints its base URL. */
    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer();
        String url = s.start();
        System.out.println("BackendServer ready: " + url);
        System.out.println("app flags: " + s.appHostFlags());
        Thread.currentThread().join();
    }
}
