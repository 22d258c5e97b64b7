// Stand-in for the app's backend (test source, not shipped). A small HTTP server on the loopback
// address that answers the paths the app's Retrofit services call (OttVideoService, QnetService,
// LogService, TrackService, WiinService) and the survey SOAP service, from in-memory state.
// Every answer is computed from the request and that state; every request is recorded so tests
// can assert what the app sent. Start: StubServer.start(0) or `java stubs.server.StubServer [port]`.
package stubs.server;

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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One request as received, kept for tests. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] body;
        public final long time = System.currentTimeMillis();
        /** The envelope's errorCode (or the HTTP status for non-JSON answers), set after handling. */
        public volatile String answer;
        private Map<String, String> form;
        private Map<String, Part> parts;
        private JsonObject json;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String q(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body as an object (empty when the body is not a JSON object). */
        public JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(bodyText());
                    json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** A string member of the JSON body, a form field or a multipart text part, in that order. */
        public String field(String name) {
            JsonElement e = json().get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String f = form().get(name);
            if (f != null) {
                return f;
            }
            Part p = parts().get(name);
            return p != null && p.filename == null ? new String(p.data, StandardCharsets.UTF_8) : null;
        }

        public Map<String, String> form() {
            if (form == null) {
                String type = header("content-type");
                form = type != null && type.startsWith("application/x-www-form-urlencoded")
                        ? parseQuery(bodyText()) : Collections.emptyMap();
            }
            return form;
        }

        public Map<String, Part> parts() {
            if (parts == null) {
                parts = Multipart.parse(header("content-type"), body);
            }
            return parts;
        }

        @Override
        public String toString() {
            return method + " /" + path + (query.isEmpty() ? "" : " " + query) + " -> " + answer;
        }
    }

    /** A multipart part. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    static final class Response {
        final int status;
        final String type;
        final byte[] body;
        final String code;

        Response(int status, String type, byte[] body, String code) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.code = code;
        }
    }

    interface Handler {
        Response handle(Request r) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Map<String, Handler> routes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    volatile Accounts accounts;
    volatile Catalog catalog;
    volatile Personal personal;
    volatile Survey survey;
    /** Settings switches a test may change before the app reads them. */
    volatile boolean forceUpdate;
    volatile boolean showBanner;
    /** Wiinvent ads on in the settings ("wiinvent.config" enable 1), with a welcome ad campaign. */
    volatile boolean wiinvent;
    /** The live channels of a running Wiinvent vote game ("wiinevent.game" in the settings); null: none. */
    volatile String gameVote;
    /** A running Wiinvent GAME_TET game (type GAME_TET, init 2) in "wiinevent.game" instead of a vote. */
    volatile boolean gameTet;
    /** Insider analytics on in the settings ("enable.insider"). */
    volatile boolean insider;
    /** KPI logs to the secure paths ("need_secure" in kpi_log_config). */
    volatile boolean secureLogs;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        init();
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1:{@code port} (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    private void init() {
        synchronized (routes) {
            routes.clear();
            accounts = new Accounts(this);
            catalog = new Catalog(this);
            personal = new Personal(this);
            survey = new Survey(this);
            accounts.register();
            catalog.register();
            personal.register();
            survey.register();
        }
    }

    /** Back to the first state (demo account only, no sessions, no purchases), same port. */
    public void reset() {
        init();
        received.clear();
        forceUpdate = false;
        showBanner = false;
        wiinvent = false;
        gameVote = null;
        gameTet = false;
        insider = false;
        secureLogs = false;
    }

    private static StubServer shared;

    /**
     * One server per JVM, started on a free port the first time, with the system property
     * "tv360.server" (read once by the app's ServiceBuilder) set to its base URL. Tests that run
     * the app use this one, since the app keeps its first base URL for the life of the process.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("tv360.server", shared.baseUrl());
        }
        return shared;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The base URL with a trailing slash, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    // ---------------------------------------------------------------- what tests read and set

    public List<Request> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Requests whose path ends with {@code pathSuffix} (no leading slash needed). */
    public List<Request> requests(String pathSuffix) {
        return requests(r -> r.path.endsWith(pathSuffix));
    }

    public List<Request> requests(Predicate<Request> p) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests()) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    public void clearRequests() {
        received.clear();
    }

    /** The last OTP the server "sent by SMS" to {@code msisdn}, or null. */
    public String lastOtp(String msisdn) {
        return accounts.lastOtp(msisdn);
    }

    /** The captcha text last shown to {@code deviceId}, or null. */
    public String captchaFor(String deviceId) {
        return accounts.captchaFor(deviceId);
    }

    /** Adds an account with a password; returns its user id. */
    public long addUser(String msisdn, String password) {
        return accounts.addUser(msisdn, password).id;
    }

    /** Lifetime of new access tokens; an older token is answered with 412 once it has expired. */
    public void setAccessTokenSeconds(long seconds) {
        accounts.accessTtlMillis = seconds * 1000L;
    }

    /** Makes every access token issued so far expired (next call answers 412). */
    public void expireAccessTokens() {
        accounts.expireAll();
    }

    /** Marks the accounts of {@code msisdn} as having to change their password at the next login. */
    public void setNeedChangePassword(String msisdn, boolean need) {
        for (Accounts.User u : accounts.users) {
            if (msisdn.equals(u.msisdn)) {
                u.needChangePassword = need;
            }
        }
    }

    /** The number the mobile network adds to the app's requests (header enrichment); null: not on it. */
    public void setMobileSubscriber(String msisdn) {
        accounts.mobileSubscriber = msisdn;
    }

    public void setMaxDevices(int max) {
        accounts.maxDevices = max;
    }

    public void setForceUpdate(boolean force) {
        forceUpdate = force;
    }

    public void setShowBanner(boolean show) {
        showBanner = show;
    }

    public void setWiinvent(boolean on) {
        wiinvent = on;
    }

    /** Starts a vote game on the live streams {@code streamIds} (comma-separated), or ends it (null). */
    public void setGameVote(String streamIds) {
        gameVote = streamIds;
    }

    /** Starts a Wiinvent GAME_TET game (a page the app opens full screen), or ends it. */
    public void setGameTet(boolean on) {
        gameTet = on;
    }

    /** Users who have not accepted the policy must first say their age (check-accept-policy 202). */
    public void setPolicyAskAge(boolean on) {
        accounts.policyAskAge = on;
    }

    /** Sends every user {@code count} more notices about film 2001 (inbox paging). */
    public void announceMany(int count) {
        long now = System.currentTimeMillis();
        for (int i = 1; i <= count; i++) {
            personal.broadcast.add(new Personal.Notice("m" + i, "News " + i, "Something new to watch", "2001", "FILM", now - 86_400_000L - i * 60_000L));
        }
    }

    public void setInsider(boolean on) {
        insider = on;
    }

    public void setSecureLogs(boolean on) {
        secureLogs = on;
    }

    /** The operator puts a title (with its episodes) into package group {@code groupId}; 0 makes it free. */
    public void moveToPackage(long itemId, int groupId) {
        Catalog.Item item = catalog.items.get(itemId);
        item.packageGroupId = groupId;
        for (Catalog.Item child : item.children) {
            child.packageGroupId = groupId;
        }
    }

    /** A test's own call: tops up the phone credit of {@code msisdn} by {@code vnd}. */
    public void giveCredit(String msisdn, long vnd) {
        personal.credit.merge(msisdn, vnd, Long::sum);
    }

    /** A test's own call: the payment order or Google Play purchase token {@code id} is paid. */
    public void markPaid(String id) {
        personal.paid.add(id);
    }

    /** A test's own call: the package {@code packId} of {@code msisdn} runs until {@code until} (ms); a past time ends it. */
    public void setSubscription(String msisdn, int packId, long until) {
        for (Accounts.User u : accounts.users) {
            if (msisdn.equals(u.msisdn)) {
                u.data.subscriptions.put(packId, until);
            }
        }
    }

    /** Sends every user a notice inviting them to the survey {@code bizId} (type SURVEY). */
    public void announceSurvey(String bizId) {
        Personal.Notice n = new Personal.Notice("s" + bizId, "Survey", "Tell us what you think of the service",
                null, "SURVEY", System.currentTimeMillis());
        n.surveyType = bizId;
        personal.broadcast.add(n);
    }

    /** A code a TV would show for QR/code login; the app approves it with qr/login. */
    public String newTvCode() {
        return accounts.newTvCode();
    }

    // ---------------------------------------------------------------- routing

    void route(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    private Handler find(String method, String path) {
        synchronized (routes) {
            return findLocked(method, path);
        }
    }

    private Handler findLocked(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h != null) {
            return h;
        }
        // prefix routes end with '*'
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*")) {
                String km = k.substring(0, k.indexOf(' '));
                String kp = k.substring(k.indexOf(' ') + 1, k.length() - 1);
                if ((km.equals(method) || km.equals("ANY")) && path.startsWith(kp)) {
                    return e.getValue();
                }
            }
        }
        return routes.get("ANY " + path);
    }

    private void serve(HttpExchange ex) throws IOException {
        Request r = null;
        Response resp;
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String path = URLDecoder.decode(rawPath, StandardCharsets.UTF_8.name());
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            path = path.replaceAll("/{2,}", "/");
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            r = new Request(ex.getRequestMethod().toUpperCase(Locale.ROOT), path, query, headers, body);
            synchronized (received) {
                // a long run keeps the most recent requests only
                if (received.size() >= 20000) {
                    received.subList(0, 1000).clear();
                }
                received.add(r);
            }
            Handler h = find(r.method, r.path);
            if (h == null) {
                resp = new Response(404, "application/json; charset=utf-8",
                        GSON.toJson(envelope("404", "No such path: /" + path, null)).getBytes(StandardCharsets.UTF_8), "404");
            } else {
                resp = h.handle(r);
            }
        } catch (Exception e) {
            resp = new Response(500, "text/plain; charset=utf-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8), "500");
        }
        if (r != null) {
            r.answer = resp.code;
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, head || resp.body.length == 0 ? -1 : resp.body.length);
        if (!head && resp.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp.body);
            }
        }
        ex.close();
    }

    // ---------------------------------------------------------------- answers

    static JsonObject envelope(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    static Response json(JsonObject o) {
        JsonElement c = o.get("errorCode");
        return new Response(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8),
                c == null || c.isJsonNull() ? "200" : c.getAsString());
    }

    static Response ok(Object data) {
        return json(envelope("200", "Success", data));
    }

    static Response ok(String message, Object data) {
        return json(envelope("200", message, data));
    }

    static Response err(String code, String message) {
        return json(envelope(code, message, null));
    }

    static Response err(String code, String message, Object data) {
        return json(envelope(code, message, data));
    }

    static Response raw(int status, String type, byte[] body) {
        return new Response(status, type, body, String.valueOf(status));
    }

    static Response text(int status, String type, String body) {
        return raw(status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                k = URLDecoder.decode(k, StandardCharsets.UTF_8.name());
                v = URLDecoder.decode(v, StandardCharsets.UTF_8.name());
            } catch (Exception ignored) {
                // keep the raw text
            }
            m.putIfAbsent(k, v);
        }
        return m;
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

    static int intOr(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static long longOr(String s, long def) {
        try {
            return s == null || s.isEmpty() ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Multipart/form-data reader (enough for the app's profile and log uploads). */
    static final class Multipart {
        static Map<String, Part> parse(String contentType, byte[] body) {
            Map<String, Part> out = new LinkedHashMap<>();
            if (contentType == null || !contentType.startsWith("multipart/")) {
                return out;
            }
            int bi = contentType.indexOf("boundary=");
            if (bi < 0) {
                return out;
            }
            String boundary = contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0) {
                    break;
                }
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int next = indexOf(body, delim, headerEnd + 4);
                if (next < 0) {
                    break;
                }
                int dataEnd = next - 2; // CRLF before the delimiter
                byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (name != null) {
                    out.put(name, new Part(name, filename, data));
                }
                pos = next;
            }
            return out;
        }

        private static String attr(String head, String key) {
            String needle = key + "=\"";
            int i = head.indexOf("; " + needle);
            if (i < 0) {
                return null;
            }
            i += needle.length() + 2;
            int j = head.indexOf('"', i);
            return j < 0 ? null : head.substring(i, j);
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
    }

    /** Concurrent map shorthand. */
    static <K, V> Map<K, V> cmap() {
        return new ConcurrentHashMap<>();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer s = start(port);
        s.accounts.echoOtp = true;
        System.out.println(s.baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
