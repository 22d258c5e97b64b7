// Stand-in for the app's backend (test source, not shipped): accounts and sessions. OTP and
// password login (with captcha after repeated failures), social and header login, access tokens
// that expire (412) and are renewed with the refresh token, login-required answers (401),
// kicked-out sessions (451), device limits (422) with device removal, mapping a phone number,
// profiles, the privacy policy, referrals, QR/TV login and the CSL (Qnet) sessions.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import stubs.server.StubServer.Request;
import stubs.server.StubServer.Response;

import static stubs.server.StubServer.err;
import static stubs.server.StubServer.ok;

final class Accounts {
    static final int OTP_TTL_SECONDS = 120;
    static final int OTP_SENDS_PER_HOUR = 5;
    static final int PASSWORD_FAILS_BEFORE_CAPTCHA = 3;
    static final int PASSWORD_FAILS_BEFORE_BLOCK = 6;

    static final class Device {
        /** The server's record id: the "id" the app lists and sends back (deviceIds) to remove it. */
        final long id;
        final String deviceId;
        String name;
        String osType;
        String appType;
        long lastTime;

        Device(long id, String deviceId) {
            this.id = id;
            this.deviceId = deviceId;
        }
    }

    static final class Profile {
        final long id;
        String name;
        String contentFilter;
        String avatar;
        final boolean isDefault;

        Profile(long id, String name, String contentFilter, boolean isDefault) {
            this.id = id;
            this.name = name;
            this.contentFilter = contentFilter;
            this.isDefault = isDefault;
        }
    }

    static final class User {
        final long id;
        String msisdn;
        String name;
        String password;
        String social;
        boolean needChangePassword;
        int passwordFails;
        boolean policyAccepted;
        final List<Profile> profiles = new CopyOnWriteArrayList<>();
        final Map<String, Device> devices = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
        final Set<String> referred = new LinkedHashSet<>();
        final Personal.Data data = new Personal.Data();

        User(long id) {
            this.id = id;
        }
    }

    static final class Session {
        final User user;
        final String deviceId;
        final String refreshToken;
        long profileId;
        long refreshExpires;
        boolean kicked;
        boolean closed;

        Session(User user, String deviceId, String refreshToken) {
            this.user = user;
            this.deviceId = deviceId;
            this.refreshToken = refreshToken;
        }
    }

    private static final class Token {
        final Session session;
        volatile long expires;

        Token(Session session, long expires) {
            this.session = session;
            this.expires = expires;
        }
    }

    private static final class Otp {
        final String code;
        final long expires;
        int wrong;

        Otp(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    private final AtomicLong deviceRecords = new AtomicLong(500);
    final List<User> users = new CopyOnWriteArrayList<>();
    private final Map<String, Token> accessTokens = StubServer.cmap();
    private final Map<String, Session> refreshTokens = StubServer.cmap();
    /** Short-lived tokens given with a device-limit answer, to list and remove devices. */
    private final Map<String, User> deviceTokens = StubServer.cmap();
    /** Tokens given with a several-accounts answer (207): the accounts to pick from. */
    private final Map<String, String> pickTokens = StubServer.cmap();
    private final Map<String, Otp> otps = StubServer.cmap();
    private final Map<String, List<Long>> otpSends = StubServer.cmap();
    private final Map<String, String> lastOtp = StubServer.cmap();
    private final Map<String, String> captchas = StubServer.cmap();
    /** TV codes waiting for approval: code -> approved user (null while waiting). */
    private final Map<String, Long> tvCodes = StubServer.cmap();
    /** CSL sessions: token -> session key. */
    private final Map<String, String> cslTokens = StubServer.cmap();
    volatile long accessTtlMillis = 30 * 60 * 1000L;
    volatile long refreshTtlMillis = 30L * 24 * 3600 * 1000L;
    volatile int maxDevices = 3;
    volatile boolean echoOtp;
    /** The subscriber number the mobile network adds to requests (header enrichment), or null off it. */
    volatile String mobileSubscriber;
    /** No user's age is on record: an unaccepted policy is answered 202 (say your age first), not 201. */
    volatile boolean policyAskAge;

    Accounts(StubServer server) {
        this.server = server;
        addUser("0900000001", "123456").name = "Demo user";
    }

    // ---------------------------------------------------------------- state API

    User addUser(String msisdn, String password) {
        User u = new User(ids.incrementAndGet());
        u.msisdn = msisdn;
        u.name = msisdn;
        u.password = password;
        u.profiles.add(new Profile(u.id * 10 + 1, msisdn == null ? "Profile" : msisdn, "18", true));
        users.add(u);
        return u;
    }

    String lastOtp(String msisdn) {
        return lastOtp.get(msisdn);
    }

    String captchaFor(String deviceId) {
        return captchas.get(deviceId == null ? "" : deviceId);
    }

    void expireAll() {
        for (Token t : accessTokens.values()) {
            t.expires = 0;
        }
    }

    String newTvCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        tvCodes.put(sb.toString(), 0L);
        return sb.toString();
    }

    private User byMsisdn(String msisdn) {
        for (User u : users) {
            if (msisdn != null && msisdn.equals(u.msisdn)) {
                return u;
            }
        }
        return null;
    }

    private List<User> allByMsisdn(String msisdn) {
        List<User> out = new ArrayList<>();
        for (User u : users) {
            if (msisdn != null && msisdn.equals(u.msisdn)) {
                out.add(u);
            }
        }
        return out;
    }

    private User byId(long id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String normalizeMsisdn(String s) {
        if (s == null) {
            return null;
        }
        String d = s.replaceAll("[^0-9]", "");
        if (d.startsWith("84") && d.length() >= 11) {
            d = "0" + d.substring(2);
        }
        if (!d.startsWith("0")) {
            d = "0" + d;
        }
        return d.length() >= 10 && d.length() <= 11 ? d : null;
    }

    static String deviceId(Request r) {
        String id = r.header("deviceid");
        if (id == null) {
            id = r.header("devicedrmid");
        }
        if (id == null) {
            JsonElement di = r.json().get("deviceInfo");
            if (di != null && di.isJsonObject() && di.getAsJsonObject().has("deviceId")) {
                id = di.getAsJsonObject().get("deviceId").getAsString();
            }
        }
        if (id == null) {
            id = r.field("deviceId");
        }
        return id == null ? "unknown-device" : id;
    }

    // ---------------------------------------------------------------- sessions

    private static String bearer(Request r) {
        String h = r.header("authorization");
        if (h == null || h.trim().isEmpty()) {
            return null;
        }
        h = h.trim();
        return h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : h;
    }

    /**
     * The error answer for this request's token, or null when it may go on. {@code required}:
     * the path needs a logged-in user (401 without one). An expired token is 412 everywhere, a
     * token of a removed device 451.
     */
    Response guard(Request r, boolean required) {
        String t = bearer(r);
        if (t == null) {
            return required ? err("401", "Please log in to continue") : null;
        }
        Token tok = accessTokens.get(t);
        if (tok == null || tok.session.closed) {
            return required ? err("401", "Please log in to continue") : null;
        }
        if (tok.session.kicked) {
            return err("451", "This device was signed out of your account");
        }
        if (tok.expires <= System.currentTimeMillis()) {
            return err("412", "Access token expired");
        }
        return null;
    }

    /** The valid session of this request, or null. */
    Session current(Request r) {
        String t = bearer(r);
        Token tok = t == null ? null : accessTokens.get(t);
        if (tok == null || tok.session.closed || tok.session.kicked || tok.expires <= System.currentTimeMillis()) {
            return null;
        }
        return tok.session;
    }

    /** Session from a token passed in the body (QR login sends the access token there). */
    private Session byAccess(String t) {
        Token tok = t == null ? null : accessTokens.get(t);
        if (tok == null || tok.session.closed || tok.session.kicked || tok.expires <= System.currentTimeMillis()) {
            return null;
        }
        return tok.session;
    }

    private String issueAccess(Session s) {
        String a = token();
        accessTokens.put(a, new Token(s, System.currentTimeMillis() + accessTtlMillis));
        return a;
    }

    /** A new session for {@code u} on {@code deviceId}; answers the AuthenData JSON. */
    JsonObject login(User u, Request r) {
        String dev = deviceId(r);
        Device d = u.devices.get(dev);
        if (d == null) {
            d = new Device(deviceRecords.incrementAndGet(), dev);
            u.devices.put(dev, d);
        }
        d.name = r.header("devicename") != null ? r.header("devicename") : "Android device";
        d.osType = r.header("osapptype") != null ? r.header("osapptype") : "ANDROID";
        d.appType = r.header("devicetype") != null ? r.header("devicetype") : "WEB_ANDROID";
        d.lastTime = System.currentTimeMillis();
        // one session per account and device: an older one on the same device ends
        for (Session s : refreshTokens.values()) {
            if (s.user == u && s.deviceId.equals(dev)) {
                s.closed = true;
            }
        }
        Session s = new Session(u, dev, token());
        s.profileId = u.profiles.isEmpty() ? 0 : u.profiles.get(0).id;
        s.refreshExpires = System.currentTimeMillis() + refreshTtlMillis;
        refreshTokens.put(s.refreshToken, s);
        return authData(s, issueAccess(s));
    }

    JsonObject authData(Session s, String access) {
        User u = s.user;
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", access);
        o.addProperty("refreshToken", s.refreshToken);
        o.addProperty("expiryDuration", accessTtlMillis / 1000);
        o.addProperty("msisdn", u.msisdn);
        o.addProperty("name", u.name);
        o.addProperty("urlAvatar", server.baseUrl() + "img/avatar-" + u.id + ".png");
        o.addProperty("profileId", s.profileId);
        o.addProperty("userId", u.id);
        o.addProperty("needChangePassword", u.needChangePassword);
        o.addProperty("needCreatePassword", u.password == null && u.social == null);
        o.addProperty("needReloadUser", false);
        o.addProperty("zoneId", "1");
        o.addProperty("needShowMapAccount", u.msisdn == null ? 1 : 0);
        return o;
    }

    /** Device-limit check before a login on a new device: null when the device may log in. */
    private Response deviceLimit(User u, Request r) {
        String dev = deviceId(r);
        if (u.devices.containsKey(dev) || u.devices.size() < maxDevices) {
            return null;
        }
        String t = token();
        deviceTokens.put(t, u);
        JsonObject data = new JsonObject();
        data.addProperty("authToken", t);
        data.addProperty("msisdn", u.msisdn);
        data.addProperty("userId", u.id);
        return err("422", "Your account is signed in on " + u.devices.size()
                + " devices, the most allowed. Sign out of one to continue.", data);
    }

    private Response loginOrLimit(User u, Request r) {
        Response limit = deviceLimit(u, r);
        return limit != null ? limit : ok("Login successful", login(u, r));
    }

    // ---------------------------------------------------------------- JSON

    JsonArray devicesJson(User u, String currentDevice) {
        JsonArray a = new JsonArray();
        List<Device> devices;
        synchronized (u.devices) {
            devices = new ArrayList<>(u.devices.values());
        }
        for (Device d : devices) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(d.id));
            o.addProperty("deviceId", d.deviceId);
            o.addProperty("deviceName", d.name);
            o.addProperty("osType", d.osType);
            o.addProperty("osAppType", d.appType);
            o.addProperty("lastTime", d.lastTime);
            o.addProperty("updatedAt", new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm").format(new java.util.Date(d.lastTime)));
            o.addProperty("isSelected", d.deviceId.equals(currentDevice));
            a.add(o);
        }
        return a;
    }

    static final String[][] FILTERS = {
            {"0", "P", "All ages", "Content for every age"},
            {"13", "13+", "13 and older", "Content for viewers aged 13 and over"},
            {"16", "16+", "16 and older", "Content for viewers aged 16 and over"},
            {"18", "18+", "Adults", "Every content"}};

    static String filterValue(String filter) {
        for (String[] f : FILTERS) {
            if (f[0].equals(filter)) {
                return f[1];
            }
        }
        return null;
    }

    JsonObject profileJson(Profile p, Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("urlAvatar", p.avatar != null ? p.avatar : server.baseUrl() + "img/profile-" + p.id + ".png");
        o.addProperty("contentFilter", p.contentFilter);
        o.addProperty("contentFilterValue", filterValue(p.contentFilter));
        o.addProperty("isActive", s != null && s.profileId == p.id);
        o.addProperty("isDefault", p.isDefault);
        o.addProperty("editAble", true);
        return o;
    }

    /**
     * The device ids of the given ids: a record id (the listed "id", sent back in "deviceIds")
     * becomes its device's id; anything else is taken as a device id ("deviceId" list).
     */
    static List<String> resolveDeviceIds(User u, List<String> ids) {
        List<String> out = new ArrayList<>();
        List<Device> devices;
        synchronized (u.devices) {
            devices = new ArrayList<>(u.devices.values());
        }
        for (String id : ids) {
            String dev = id;
            for (Device d : devices) {
                if (String.valueOf(d.id).equals(id)) {
                    dev = d.deviceId;
                }
            }
            out.add(dev);
        }
        return out;
    }

    /** Removes devices (by record id or device id) from an account; their sessions are kicked out (451 on their next call). */
    int removeDevices(User u, List<String> ids) {
        int n = 0;
        for (String id : resolveDeviceIds(u, ids)) {
            if (u.devices.remove(id) != null) {
                n++;
            }
            for (Session s : refreshTokens.values()) {
                if (s.user == u && s.deviceId.equals(id)) {
                    s.kicked = true;
                }
            }
        }
        return n;
    }

    static List<String> deviceIdsOf(Request r) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.json().get("deviceId");
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        } else if (e != null && e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
        JsonElement s = r.json().get("deviceIds");
        if (s != null && s.isJsonPrimitive()) {
            for (String x : s.getAsString().split(",")) {
                if (!x.trim().isEmpty()) {
                    out.add(x.trim());
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- OTP

    Response sendOtp(String msisdn) {
        long now = System.currentTimeMillis();
        List<Long> sends = otpSends.computeIfAbsent(msisdn, k -> new CopyOnWriteArrayList<>());
        sends.removeIf(t -> t < now - 3600_000L);
        if (sends.size() >= OTP_SENDS_PER_HOUR) {
            return err("423", "Too many OTP requests. Please try again in an hour.");
        }
        sends.add(now);
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(msisdn, new Otp(code, now + OTP_TTL_SECONDS * 1000L));
        lastOtp.put(msisdn, code);
        if (echoOtp) {
            System.out.println("SMS to " + msisdn + ": your OTP is " + code);
        }
        JsonObject d = new JsonObject();
        d.addProperty("ttl", OTP_TTL_SECONDS);
        return ok("The OTP was sent to " + msisdn, d);
    }

    /** null when {@code otp} is the live code for {@code msisdn} (which is then used up). */
    Response checkOtp(String msisdn, String otp) {
        Otp o = msisdn == null ? null : otps.get(msisdn);
        if (o == null || o.expires < System.currentTimeMillis()) {
            return err("233", "The OTP is invalid or has expired. Please request a new one.");
        }
        if (!o.code.equals(otp)) {
            if (++o.wrong >= 5) {
                otps.remove(msisdn);
            }
            return err("205", "Wrong OTP");
        }
        otps.remove(msisdn);
        return null;
    }

    // ---------------------------------------------------------------- routes

    void register() {
        server.route("POST", "public/v1/auth/get-otp-login", r -> {
            String m = normalizeMsisdn(r.field("msisdn"));
            return m == null ? err("201", "Invalid phone number") : sendOtp(m);
        });
        server.route("POST", "public/v1/auth/login", this::loginRoute);
        server.route("POST", "public/v1/auth/validate-login-user", r -> {
            String pick = r.field("secretToken") != null ? r.field("secretToken") : r.field("otpToken");
            String msisdn = pick == null ? null : pickTokens.remove(pick);
            User u = byId(StubServer.longOr(r.field("userId"), -1));
            if (msisdn == null || u == null || !msisdn.equals(u.msisdn)) {
                return err("201", "Please log in again");
            }
            return loginOrLimit(u, r);
        });
        server.route("POST", "public/v1/auth/refresh-token", r -> refresh(r.field("refreshToken")));
        server.route("POST", "public/v1/auth/auto-login-http", r -> {
            // header enrichment: the mobile network adds the subscriber number to the request
            String m = normalizeMsisdn(r.header("msisdn") != null ? r.header("msisdn") : mobileSubscriber);
            if (m == null) {
                return err("201", "Automatic login works only on the mobile network");
            }
            User u = byMsisdn(m);
            if (u == null) {
                u = addUser(m, null);
            }
            return loginOrLimit(u, r);
        });
        server.route("POST", "public/v1/auth/get-captcha", r -> {
            String code = String.format("%04d", random.nextInt(10_000));
            captchas.put(deviceId(r), code);
            return StubServer.raw(200, "image/png", Media.captcha(code));
        });
        server.route("GET", "public/v1/auth/exist-credential", r -> {
            String m = normalizeMsisdn(r.q("msisdn"));
            if (m == null) {
                return err("201", "Invalid phone number");
            }
            // The app's login screen reads 202 as "enter your password" and 203 as "log in with
            // an OTP" (no password yet, or an expired one).
            User u = byMsisdn(m);
            if (u == null || u.password == null) {
                return err("203", "Please log in with an OTP and set a password");
            }
            if (u.needChangePassword) {
                return err("203", "Your password has expired");
            }
            return err("202", "Enter your password");
        });
        server.route("POST", "public/v1/auth/login/google", r -> social("google", r.field("idToken"), r));
        server.route("POST", "public/v1/auth/login/facebook", r -> social("facebook", r.field("authToken"), r));
        server.route("POST", "api/v1/user/logout", r -> {
            Response g = guard(r, true);
            if (g != null) {
                return g;
            }
            Session s = current(r);
            s.closed = true;
            s.user.devices.remove(s.deviceId);
            return ok("Logged out", null);
        });
        server.route("POST", "api/v1/user/create-password", r -> withUser(r, s -> {
            String p = r.field("password") != null ? r.field("password") : r.field("newPassword");
            String c = r.field("confirmPassword");
            if (p == null || p.length() < 6) {
                return err("201", "The password must have at least 6 characters");
            }
            if (c != null && !c.equals(p)) {
                return err("201", "The passwords do not match");
            }
            s.user.password = p;
            return ok("Password created", null);
        }));
        server.route("POST", "api/v1/user/change-password", r -> withUser(r, s ->
                changePassword(s, r, r.field("password"), r.field("newPassword"), r.field("confirmPassword"), r.field("captcha"))));
        server.route("POST", "auth/change-password", r -> withUser(r, s ->
                changePassword(s, r, r.field("password"), r.field("new_password"), r.field("repeat_password"), r.field("captcha"))));
        server.route("POST", "api/v1/user/skip-change-password", r -> withUser(r, s -> {
            s.user.needChangePassword = false;
            return ok("OK", null);
        }));
        // mapping a phone number to an account: the app reads 202 as "linked", 204 as "not linked"
        server.route("GET", "api/v1/user/check-credential", r -> withUser(r, s ->
                s.user.msisdn == null ? err("204", "Please link a phone number to your account")
                        : err("202", "Linked to " + s.user.msisdn)));
        server.route("POST", "api/v1/user/get-otp-mapping", r -> withUser(r, s -> {
            String m = normalizeMsisdn(r.field("msisdn"));
            if (m == null) {
                return err("201", "Invalid phone number");
            }
            User other = byMsisdn(m);
            if (other != null && other != s.user) {
                return err("201", "This phone number is linked to another account");
            }
            return sendOtp(m);
        }));
        server.route("POST", "api/v1/user/validate-mapping", r -> withUser(r, s -> {
            String m = normalizeMsisdn(r.field("msisdn"));
            Response bad = checkOtp(m, r.field("otp"));
            if (bad != null) {
                return bad;
            }
            s.user.msisdn = m;
            return ok("Phone number linked", authData(s, issueAccess(s)));
        }));
        server.route("GET", "account/map-account", r -> withUser(r, s -> {
            String m = normalizeMsisdn(r.q("msisdn"));
            Response bad = checkOtp(m, r.q("otp"));
            if (bad != null) {
                return bad;
            }
            s.user.msisdn = m;
            JsonObject o = new JsonObject();
            o.addProperty("newAccessToken", issueAccess(s));
            o.addProperty("isShowPromotionAPP", "0");
            return ok("Phone number linked", o);
        }));
        // devices
        server.route("POST", "public/v1/auth/get-list-devices", r -> {
            User u = deviceTokens.get(String.valueOf(r.field("authToken")));
            return u == null ? err("401", "Please log in again") : ok(devicesJson(u, deviceId(r)));
        });
        server.route("POST", "public/v1/auth/remove-device", r -> {
            User u = deviceTokens.get(String.valueOf(r.field("authToken")));
            if (u == null) {
                return err("401", "Please log in again");
            }
            int n = removeDevices(u, deviceIdsOf(r));
            return n == 0 ? err("201", "No such device") : ok("Signed out of " + n + " device(s)", null);
        });
        server.route("GET", "api/v1/user/get-list-devices", r -> withUser(r, s -> ok(devicesJson(s.user, s.deviceId))));
        server.route("POST", "api/v1/user/remove-device", r -> withUser(r, s -> {
            List<String> ids = resolveDeviceIds(s.user, deviceIdsOf(r));
            ids.remove(s.deviceId);
            int n = removeDevices(s.user, ids);
            return n == 0 ? err("201", "No such device") : ok("Signed out of " + n + " device(s)", null);
        }));
        // profiles
        server.route("GET", "public/v1/auth/list-content-filter", r -> {
            JsonArray a = new JsonArray();
            for (String[] f : FILTERS) {
                JsonObject o = new JsonObject();
                o.addProperty("contentFilter", f[0]);
                o.addProperty("contentValue", f[1]);
                o.addProperty("description", f[2]);
                o.addProperty("meaning", f[3]);
                a.add(o);
            }
            return ok(a);
        });
        server.route("GET", "api/v1/user/get-list-profile", r -> withUser(r, s -> {
            JsonArray a = new JsonArray();
            for (Profile p : s.user.profiles) {
                a.add(profileJson(p, s));
            }
            return ok(a);
        }));
        server.route("POST", "api/v1/user/create-profile", r -> withUser(r, s -> {
            String name = r.field("name");
            String filter = r.field("contentFilter");
            if (name == null || name.trim().isEmpty()) {
                return err("201", "Please enter a profile name");
            }
            if (filterValue(filter) == null) {
                return err("201", "Unknown content filter");
            }
            if (s.user.profiles.size() >= 5) {
                return err("201", "An account can have at most 5 profiles");
            }
            long id = s.user.profiles.stream().mapToLong(p -> p.id).max().orElse(s.user.id * 10) + 1;
            Profile p = new Profile(id, name.trim(), filter, false);
            if (r.parts().containsKey("avatar")) {
                p.avatar = server.baseUrl() + "img/upload-" + id + ".png";
            }
            s.user.profiles.add(p);
            return ok("Profile created", profileJson(p, s));
        }));
        server.route("POST", "api/v1/user/update-profile", r -> withUser(r, s -> {
            long id = StubServer.longOr(r.field("profileId"), -1);
            Profile p = null;
            for (Profile x : s.user.profiles) {
                if (x.id == id) {
                    p = x;
                }
            }
            if (p == null) {
                return err("404", "No such profile");
            }
            String filter = r.field("contentFilter");
            if (filter != null && filterValue(filter) == null) {
                return err("201", "Unknown content filter");
            }
            boolean filterChanged = filter != null && !filter.equals(p.contentFilter);
            if (r.field("name") != null && !r.field("name").trim().isEmpty()) {
                p.name = r.field("name").trim();
            }
            if (filter != null) {
                p.contentFilter = filter;
            }
            if (r.parts().containsKey("avatar")) {
                p.avatar = server.baseUrl() + "img/upload-" + id + "-" + System.currentTimeMillis() + ".png";
            }
            JsonObject o = new JsonObject();
            // the active profile's filter is part of the token: a new one is issued
            boolean reload = filterChanged && s.profileId == p.id;
            o.addProperty("needReloadToken", reload);
            o.addProperty("accessToken", reload ? issueAccess(s) : null);
            o.add("profileInfo", profileJson(p, s));
            return ok("Profile updated", o);
        }));
        // privacy policy
        server.route("POST", "api/v1/user/check-accept-policy", r -> withUser(r, s ->
                s.user.policyAccepted ? ok("Accepted", policyInfo()) : err(policyAskAge ? "202" : "201", "Please read and accept the privacy policy", policyInfo())));
        server.route("POST", "api/v1/user/accept-policy", r -> withUser(r, s -> {
            // the parent step sends the child's ids as policyAccept and the parent's as parentPolicyAccept
            JsonElement parent = r.json().get("parentPolicyAccept");
            if (!acceptsRequired(r.json().get("policyAccept"), POLICIES)
                    || (parent != null && !parent.isJsonNull() && !acceptsRequired(parent, PARENT_POLICIES))) {
                return err("201", "Please accept every required item");
            }
            s.user.policyAccepted = true;
            return ok("Thank you", null);
        }));
        // referral
        server.route("POST", "api/v1/reference/record", r -> withUser(r, s -> {
            String m = normalizeMsisdn(r.field("msisdn"));
            if (m == null) {
                return err("201", "Invalid phone number");
            }
            if (m.equals(s.user.msisdn)) {
                return err("201", "You cannot refer yourself");
            }
            User referrer = byMsisdn(m);
            if (referrer == null) {
                return err("201", "No account uses this phone number");
            }
            if (!referrer.referred.add(String.valueOf(s.user.id))) {
                return err("201", "Already recorded");
            }
            return ok("Recorded", "Thank you, " + m + " referred you");
        }));
        // the phone number of the one who referred this user (null while nobody is recorded)
        server.route("POST", "api/v1/reference/result", r -> withUser(r, s -> {
            for (User u : users) {
                if (u.referred.contains(String.valueOf(s.user.id))) {
                    return ok("OK", u.msisdn);
                }
            }
            return ok("OK", null);
        }));
        // QR / code login of a TV
        server.route("POST", "public/v1/qr/login", r -> {
            Session s = byAccess(r.field("token"));
            // the scanner names the phone by its device id: the session open on that device
            for (Session d : refreshTokens.values()) {
                if (s == null && !d.closed && !d.kicked && d.deviceId.equals(r.field("token"))) {
                    s = d;
                }
            }
            if (s == null) {
                return err("401", "Please log in on the phone first");
            }
            String code = r.field("code") == null ? "" : r.field("code").trim().toUpperCase();
            Long state = tvCodes.get(code);
            if (state == null) {
                return err("201", "The code is wrong or has expired");
            }
            if (state != 0L) {
                return err("201", "This code was already used");
            }
            tvCodes.put(code, s.user.id);
            return ok("The TV is now signed in", null);
        });
        server.route("POST", "public/v1/qr/create", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", newTvCode());
            return ok(o);
        });
        server.route("GET", "public/v1/qr/status", r -> {
            String code = String.valueOf(r.q("code")).toUpperCase();
            Long state = tvCodes.get(code);
            if (state == null) {
                return err("404", "No such code");
            }
            if (state == 0L) {
                return err("201", "Waiting for the phone");
            }
            tvCodes.remove(code);
            User u = byId(state);
            return loginOrLimit(u, r);
        });
        // Wiinvent identity
        server.route("GET", "api/v1/thirdParty/wii-identifier", r -> withUser(r, s -> {
            JsonObject o = new JsonObject();
            o.addProperty("ttl", 3600);
            o.addProperty("wiiToken", "wii-" + s.user.id + "-" + token().substring(0, 16));
            return ok(o);
        }));
        // CSL (Qnet) sessions for protected streams: at most two at once per user session
        server.route("GET", "csl/ping", r -> {
            String tok = r.q("token");
            if (tok != null) {
                return cslTokens.containsKey(tok) ? StubServer.text(200, "application/json", "{\"status\":\"ok\"}")
                        : StubServer.text(426, "application/json", "{\"status\":\"expired\"}");
            }
            String sess = r.q("session");
            if (sess == null || sess.isEmpty()) {
                return StubServer.text(400, "application/json", "{\"message\":\"missing session\"}");
            }
            long open = cslTokens.values().stream().filter(sess::equals).count();
            if (open >= 2) {
                return StubServer.text(405, "application/json", "{\"message\":\"too many devices\"}");
            }
            String t = token();
            cslTokens.put(t, sess);
            return StubServer.text(202, "application/json", "{\"token\":\"" + t + "\"}");
        });
        server.route("GET", "csl/refresh", r -> {
            String sess = r.q("session");
            if (sess == null || !cslTokens.containsValue(sess)) {
                return StubServer.text(401, "application/json", "{\"message\":\"no session\"}");
            }
            cslTokens.values().removeIf(sess::equals);
            String t = token();
            cslTokens.put(t, sess);
            return StubServer.text(200, "application/json", "{\"token\":\"" + t + "\"}");
        });
        server.route("GET", "csl/end", r -> {
            String tok = r.q("token");
            return tok != null && cslTokens.remove(tok) != null ? StubServer.raw(200, "application/json", new byte[0])
                    : StubServer.raw(426, "application/json", new byte[0]);
        });
    }

    interface SessionHandler {
        Response handle(Session s) throws Exception;
    }

    /** Runs {@code h} for a logged-in request, else answers 401/412/451. */
    Response withUser(Request r, SessionHandler h) throws Exception {
        Response g = guard(r, true);
        return g != null ? g : h.handle(current(r));
    }

    private Response loginRoute(Request r) {
        String grant = r.field("grantType") != null ? r.field("grantType") : r.field("grant_type");
        if ("refresh_token".equalsIgnoreCase(grant)) {
            return refresh(r.field("refresh_token"));
        }
        String m = normalizeMsisdn(r.field("msisdn") != null ? r.field("msisdn") : r.field("username"));
        if (m == null) {
            return err("201", "Invalid phone number");
        }
        if ("OTP".equalsIgnoreCase(grant)) {
            Response bad = checkOtp(m, r.field("otp"));
            if (bad != null) {
                // the login screen takes a wrong OTP as a plain failure (201): it clears the field
                // and shows the message; 205 is the answer of the other OTP flows
                return "205".equals(bad.code) ? err("201", "Wrong OTP") : bad;
            }
            List<User> all = allByMsisdn(m);
            if (all.size() > 1) {
                String t = token();
                pickTokens.put(t, m);
                JsonObject d = new JsonObject();
                d.addProperty("otpToken", t);
                d.addProperty("secretToken", t);
                d.addProperty("msisdn", m);
                JsonArray list = new JsonArray();
                for (User u : all) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", u.id);
                    o.addProperty("username", u.name);
                    list.add(o);
                }
                d.add("listUser", list);
                return err("207", "Several accounts use this phone number. Pick one.", d);
            }
            User u = all.isEmpty() ? addUser(m, null) : all.get(0);
            u.passwordFails = 0;
            return loginOrLimit(u, r);
        }
        // PASS
        User u = byMsisdn(m);
        String dev = deviceId(r);
        if (u != null && u.passwordFails >= PASSWORD_FAILS_BEFORE_BLOCK) {
            return err("429", "Too many failed attempts. Please log in with an OTP.");
        }
        if (u != null && u.passwordFails >= PASSWORD_FAILS_BEFORE_CAPTCHA) {
            String want = captchas.get(dev);
            String got = r.field("captcha");
            if (want == null || got == null || !want.equals(got.trim())) {
                return err("808", got == null ? "Please enter the captcha" : "The captcha is wrong");
            }
            captchas.remove(dev);
        }
        if (u == null || u.password == null || !u.password.equals(r.field("password"))) {
            if (u != null) {
                u.passwordFails++;
            }
            return err("201", "Wrong phone number or password");
        }
        u.passwordFails = 0;
        return loginOrLimit(u, r);
    }

    private Response refresh(String refreshToken) {
        Session s = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (s == null || s.closed || s.refreshExpires < System.currentTimeMillis()) {
            return err("417", "Your session has ended. Please log in again.");
        }
        if (s.kicked) {
            return err("451", "This device was signed out of your account");
        }
        // older access tokens of this session now count as expired
        long now = System.currentTimeMillis();
        for (Token t : accessTokens.values()) {
            if (t.session == s && t.expires > now) {
                t.expires = now;
            }
        }
        return ok(authData(s, issueAccess(s)));
    }

    private Response social(String provider, String token, Request r) {
        if (token == null || token.trim().isEmpty()) {
            return err("201", "Sign-in was cancelled");
        }
        String subject = token;
        String[] jwt = token.split("\\.");
        if (jwt.length == 3) {
            // an ID token: the subject is in its payload (not checked against the provider here)
            try {
                String payload = new String(java.util.Base64.getUrlDecoder().decode(jwt[1]), java.nio.charset.StandardCharsets.UTF_8);
                JsonObject p = com.google.gson.JsonParser.parseString(payload).getAsJsonObject();
                if (p.has("sub")) {
                    subject = p.get("sub").getAsString();
                }
            } catch (RuntimeException ignored) {
                // keep the whole token as subject
            }
        }
        String key = provider + ":" + subject;
        User u = null;
        for (User x : users) {
            if (key.equals(x.social)) {
                u = x;
            }
        }
        if (u == null) {
            u = addUser(null, null);
            u.social = key;
            u.name = provider + " user";
        }
        return loginOrLimit(u, r);
    }

    private Response changePassword(Session s, Request r, String old, String neu, String repeat, String captcha) {
        if (s.user.password != null && !s.user.password.equals(old)) {
            s.user.passwordFails++;
            if (s.user.passwordFails > PASSWORD_FAILS_BEFORE_CAPTCHA) {
                String want = captchas.get(deviceId(r));
                if (want == null || !want.equals(captcha)) {
                    return err("808", "The captcha is wrong");
                }
            }
            return err("201", "The current password is wrong");
        }
        if (neu == null || neu.length() < 6) {
            return err("201", "The password must have at least 6 characters");
        }
        if (repeat != null && !repeat.equals(neu)) {
            return err("201", "The passwords do not match");
        }
        s.user.password = neu;
        s.user.passwordFails = 0;
        s.user.needChangePassword = false;
        return ok("Password changed", null);
    }

    /** The privacy-policy items: {id, m (1 = required), text}; parent items are for an under-16 user's parent. */
    static final Object[][] POLICIES = {
            {1, 1, "Use of my viewing history to recommend content"},
            {2, 1, "Processing of my account data"},
            {3, 0, "News about offers and new content"}};
    static final Object[][] PARENT_POLICIES = {
            {11, 1, "As the parent, I agree to the processing of my child's account data"},
            {12, 0, "As the parent, I agree to offers being shown to my child"}};

    private JsonObject policyInfo() {
        JsonObject o = new JsonObject();
        o.addProperty("title", "Privacy policy");
        o.addProperty("policyDefinition", "<p>How we use your data</p>");
        o.addProperty("confirmText", "I have read and agree to the items checked above");
        o.addProperty("warningUncheckText", "This item is required to use the service");
        o.addProperty("ageConfirm", "Are you 16 or older?");
        o.addProperty("ageConfirmTitle", "Age");
        o.addProperty("purposeActionText", "<p>We process your data for the purposes below.</p>");
        o.addProperty("note", "<p>You can change your choices later in the account settings.</p>");
        o.addProperty("forChildText", "For you");
        o.addProperty("forParentText", "For your parent or guardian");
        o.addProperty("parentPurposeText", "<p>A parent or guardian must agree for a user under 16.</p>");
        o.addProperty("parentNote", "<p>The parent or guardian can withdraw consent at any time.</p>");
        o.add("listPolicy", policyList(POLICIES));
        o.add("listParentPolicy", policyList(PARENT_POLICIES));
        return o;
    }

    private static JsonArray policyList(Object[][] items) {
        JsonArray list = new JsonArray();
        for (Object[] i : items) {
            JsonObject p = new JsonObject();
            p.addProperty("id", (Integer) i[0]);
            p.addProperty("m", (Integer) i[1]);
            p.addProperty("desc", (String) i[2]);
            p.addProperty("isCheck", false);
            p.addProperty("isUncheck", false);
            list.add(p);
        }
        return list;
    }

    /** True when {@code accepted} (a JSON array of ids) holds every required id of {@code items}. */
    static boolean acceptsRequired(JsonElement accepted, Object[][] items) {
        if (accepted == null || !accepted.isJsonArray()) {
            return false;
        }
        Set<Integer> ids = new HashSet<>();
        for (JsonElement e : accepted.getAsJsonArray()) {
            ids.add(e.getAsInt());
        }
        for (Object[] i : items) {
            if ((Integer) i[1] == 1 && !ids.contains((Integer) i[0])) {
                return false;
            }
        }
        return true;
    }

    /** All sessions of a user (for tests and notifications). */
    List<Session> sessions(User u) {
        List<Session> out = new ArrayList<>();
        for (Iterator<Session> it = refreshTokens.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (s.user == u && !s.closed) {
                out.add(s);
            }
        }
        return out;
    }
}
