// Stand-in for the app's backend (test source, not shipped): what belongs to one user.
// Favourites, watch later, watch history and continue-watching (fed by the watch log),
// comments, donations, notifications, packages with registration and cancellation,
// single-item purchase by OTP, purchased items, gift codes, the KPI / user-action logs and the
// ad-tracking calls. The server decides what is bought: a purchase or subscription only exists
// after the request that makes it succeeded here.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import stubs.server.Accounts.Session;
import stubs.server.Accounts.User;
import stubs.server.Catalog.Item;
import stubs.server.StubServer.Request;
import stubs.server.StubServer.Response;

import static stubs.server.StubServer.err;
import static stubs.server.StubServer.intOr;
import static stubs.server.StubServer.ok;

final class Personal {

    static final class History {
        long itemId;
        long videoId;
        int position;
        int duration;
        int watchDuration;
        String viewId;
        long time;
    }

    static final class Notice {
        final String id;
        final String title;
        final String message;
        final String itemId;
        final String itemType;
        final long time;
        /** For a SURVEY notice: the survey's biz id, which the app hands to the survey SDK. */
        String surveyType;

        Notice(String id, String title, String message, String itemId, String itemType, long time) {
            this.id = id;
            this.title = title;
            this.message = message;
            this.itemId = itemId;
            this.itemType = itemType;
            this.time = time;
        }
    }

    /** The per-user lists. Keys of content are "TYPE:id" (see Catalog.key). */
    static final class Data {
        final Set<String> likes = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<String> watchLater = Collections.synchronizedSet(new LinkedHashSet<>());
        final Map<String, History> history = Collections.synchronizedMap(new LinkedHashMap<>());
        final Set<String> keywords = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<String> purchases = Collections.synchronizedSet(new LinkedHashSet<>());
        final Map<Integer, Long> subscriptions = Collections.synchronizedMap(new LinkedHashMap<>());
        final Set<Integer> autoRenewOff = Collections.synchronizedSet(new LinkedHashSet<>());
        final List<Notice> notices = new CopyOnWriteArrayList<>();
        final Set<String> read = Collections.synchronizedSet(new LinkedHashSet<>());
        final Set<String> giftCodes = Collections.synchronizedSet(new LinkedHashSet<>());
        String pendingBuy;
        final List<String> fcmTokens = new CopyOnWriteArrayList<>();
    }

    static final class Pack {
        final int id;
        final String name;
        final int fee;
        final int days;
        final int group;

        Pack(int id, String name, int fee, int days, int group) {
            this.id = id;
            this.name = name;
            this.fee = fee;
            this.days = days;
            this.group = group;
        }
    }

    static final class Group {
        final int id;
        final String name;
        final String caption;
        final List<Pack> packs = new ArrayList<>();

        Group(int id, String name, String caption) {
            this.id = id;
            this.name = name;
            this.caption = caption;
        }
    }

    static final class Comment {
        final String id;
        final long userId;
        final long profileId;
        final String profileName;
        final String message;
        final long contentId;
        final String contentType;
        final String parentId;
        final long time;
        final Set<Long> likes = Collections.synchronizedSet(new LinkedHashSet<>());

        Comment(String id, long userId, long profileId, String profileName, String message, long contentId,
                String contentType, String parentId, long time) {
            this.id = id;
            this.userId = userId;
            this.profileId = profileId;
            this.profileName = profileName;
            this.message = message;
            this.contentId = contentId;
            this.contentType = contentType;
            this.parentId = parentId;
            this.time = time;
        }
    }

    static final String GIFT_CODE = "FREEDAY";
    /** Payment methods: id, type, name. SMS charges the phone's credit here; a Google Play
     * purchase, a web order (VTPAY) or a wallet order (ZALOPAY) is paid only when a test's own
     * call marked it paid (markPaid). */
    static final String[][] METHODS = {{"1", "SMS", "Phone credit"}, {"2", "GOOGLE", "Google Play"}, {"3", "VTPAY", "Web payment"},
            {"4", "ZALOPAY", "ZaloPay"}};
    /** The wallet's app id and the methodType of an order that the wallet app pays. */
    static final String WALLET_APP_ID = "2554";
    static final int WALLET_METHOD_TYPE = 2;

    private final StubServer server;
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final List<Notice> broadcast = new CopyOnWriteArrayList<>();
    final List<Comment> comments = new CopyOnWriteArrayList<>();
    /** Donation totals per content: {sms count, amount}. */
    final Map<Long, long[]> donations = StubServer.cmap();
    /** Log batches received: path -> number of records. */
    final Map<String, Integer> logRecords = StubServer.cmap();
    /** Phone credit (VND) per msisdn, which only a test's own call gives (giveCredit). */
    final Map<String, Long> credit = StubServer.cmap();
    /** Payment orders opened by request-v2: order id -> package id. */
    final Map<String, Integer> orders = StubServer.cmap();
    /** Order ids and Google Play purchase tokens that a test's own call marked paid. */
    final Set<String> paid = Collections.synchronizedSet(new LinkedHashSet<>());
    private final AtomicLong seq = new AtomicLong(1);

    Personal(StubServer server) {
        this.server = server;
        Group vip = new Group(1, "VIP", "Films and premium channels");
        vip.packs.add(new Pack(101, "VIP Day", 5000, 1, 1));
        vip.packs.add(new Pack(102, "VIP Month", 90000, 30, 1));
        Group sport = new Group(2, "Sports", "Every match live");
        sport.packs.add(new Pack(201, "Sports Week", 20000, 7, 2));
        groups.put(vip.id, vip);
        groups.put(sport.id, sport);
        long now = System.currentTimeMillis();
        broadcast.add(new Notice("n1", "Welcome", "Watch live TV, films and videos", "2001", "FILM", now - 3600_000L));
        broadcast.add(new Notice("n2", "New channel", "Discovery Life is now on air", "6", "LIVE", now - 7200_000L));
        comments.add(new Comment("c1", 0, 0, "Viewer", "Great channel!", 1, "LIVETV", null, now - 600_000L));
    }

    Group group(int id) {
        return groups.get(id);
    }

    Pack pack(int id) {
        for (Group g : groups.values()) {
            for (Pack p : g.packs) {
                if (p.id == id) {
                    return p;
                }
            }
        }
        return null;
    }

    boolean subscribed(User u, int groupId) {
        long now = System.currentTimeMillis();
        synchronized (u.data.subscriptions) {
            for (Map.Entry<Integer, Long> e : u.data.subscriptions.entrySet()) {
                Pack p = pack(e.getKey());
                if (p != null && p.group == groupId && e.getValue() > now) {
                    return true;
                }
            }
        }
        return false;
    }

    void notify(User u, String title, String message, String itemId, String itemType) {
        u.data.notices.add(0, new Notice("u" + seq.incrementAndGet(), title, message, itemId, itemType, System.currentTimeMillis()));
    }

    private static String date(long t) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(t));
    }

    JsonObject packJson(Pack p, Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("packageId", p.id);
        o.addProperty("packageGroupId", p.group);
        o.addProperty("name", p.name);
        o.addProperty("packageCaption", p.days + " day(s)");
        o.addProperty("fee", String.valueOf(p.fee));
        o.addProperty("originalFee", String.valueOf(p.fee));
        o.addProperty("finalFee", String.valueOf(p.fee));
        o.addProperty("intervalDay", p.days);
        o.addProperty("addDay", p.days);
        o.addProperty("shortCode", "1234");
        o.addProperty("command", "DK " + p.name.toUpperCase().replace(' ', '_'));
        o.addProperty("cmdReg", "DK " + p.name.toUpperCase().replace(' ', '_'));
        o.addProperty("cmdCancel", "HUY " + p.name.toUpperCase().replace(' ', '_'));
        o.addProperty("msgReg", "Subscribe to " + p.name + " for " + p.fee + " VND / " + p.days + " day(s)");
        o.addProperty("msgRegConfirm", "Confirm: subscribe to " + p.name + " for " + p.fee + " VND?");
        o.addProperty("msgCancel", "Cancel " + p.name + "?");
        o.addProperty("description", p.name + ": " + groups.get(p.group).caption);
        o.addProperty("packageType", "SUB");
        o.addProperty("subServiceName", "SUB_" + p.id);
        boolean reg = s != null && s.user.data.subscriptions.getOrDefault(p.id, 0L) > System.currentTimeMillis();
        o.addProperty("isReg", reg);
        o.addProperty("status", reg ? 1 : 0);
        o.addProperty("isCancelExtend", s != null && s.user.data.autoRenewOff.contains(p.id));
        o.addProperty("limitDeviceReg", 3);
        o.addProperty("limitDeviceWatch", 2);
        JsonArray allow = new JsonArray();
        JsonArray allowV2 = new JsonArray();
        for (String[] x : METHODS) {
            allow.add(Integer.parseInt(x[0]));
            JsonObject m = new JsonObject();
            m.addProperty("paymentMethodId", Integer.parseInt(x[0]));
            m.addProperty("type", x[1]);
            m.addProperty("name", x[2]);
            m.addProperty("fee", String.valueOf(p.fee));
            m.addProperty("originalFee", String.valueOf(p.fee));
            m.addProperty("packageCaption", p.days + " day(s)");
            allowV2.add(m);
        }
        o.add("paymentMethodAllow", allow);
        o.add("paymentMethodAllowV2", allowV2);
        return o;
    }

    JsonArray packagesJson(Group g, Session s) {
        JsonArray a = new JsonArray();
        for (Pack p : g.packs) {
            a.add(packJson(p, s));
        }
        return a;
    }

    JsonObject groupJson(Group g, Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("packageGroupId", g.id);
        o.addProperty("name", g.name);
        o.addProperty("groupCaption", g.caption);
        o.addProperty("description", g.caption);
        o.addProperty("imageUrl1", server.baseUrl() + "img/h-group" + g.id + ".png");
        o.addProperty("imageUrl2", server.baseUrl() + "img/v-group" + g.id + ".png");
        o.addProperty("imageUrl11", server.baseUrl() + "img/h-group" + g.id + "-phone.png");
        o.addProperty("imageUrl12", server.baseUrl() + "img/h-group" + g.id + "-tablet.png");
        o.addProperty("imageUrl21", server.baseUrl() + "img/v-group" + g.id + "-phone.png");
        o.addProperty("imageUrl22", server.baseUrl() + "img/v-group" + g.id + "-tablet.png");
        o.addProperty("isRequiredPhoneNumber", true);
        o.addProperty("status", s != null && subscribed(s.user, g.id) ? 1 : 0);
        o.add("packages", packagesJson(g, s));
        JsonArray methods = new JsonArray();
        for (String[] x : METHODS) {
            JsonObject pm = new JsonObject();
            pm.addProperty("id", Integer.parseInt(x[0]));
            pm.addProperty("type", x[1]);
            pm.addProperty("name", x[2]);
            methods.add(pm);
        }
        o.add("paymentMethods", methods);
        return o;
    }

    private JsonObject noticeJson(Notice n, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("title", n.title);
        o.addProperty("message", n.message);
        o.addProperty("itemId", n.itemId);
        o.addProperty("itemType", n.itemType);
        o.addProperty("surveyType", n.surveyType);
        o.addProperty("sentTime", date(n.time));
        o.addProperty("isRead", u != null && u.data.read.contains(n.id) ? "1" : "0");
        o.addProperty("urlImage", server.baseUrl() + "img/h-notice-" + n.id + ".png");
        return o;
    }

    private List<Notice> notices(User u) {
        List<Notice> all = new ArrayList<>();
        if (u != null) {
            all.addAll(u.data.notices);
        }
        all.addAll(broadcast);
        all.sort((a, b) -> Long.compare(b.time, a.time));
        return all;
    }

    private JsonObject commentJson(Comment c, Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", c.id);
        o.addProperty("userId", c.userId);
        o.addProperty("profileId", c.profileId);
        o.addProperty("profileName", c.profileName);
        o.addProperty("message", c.message);
        o.addProperty("contentId", c.contentId);
        o.addProperty("contentType", c.contentType);
        o.addProperty("createdAt", date(c.time));
        o.addProperty("totalLikes", c.likes.size());
        o.addProperty("isLiked", s != null && c.likes.contains(s.user.id) ? 1 : 0);
        o.addProperty("isApprove", 1);
        int replies = 0;
        for (Comment x : comments) {
            if (c.id.equals(x.parentId)) {
                replies++;
            }
        }
        o.addProperty("totalReplies", String.valueOf(replies));
        o.addProperty("parentId", c.parentId);
        o.addProperty("imageUrl", server.baseUrl() + "img/avatar-" + c.userId + ".png");
        o.addProperty("isUserCommented", s != null && c.userId == s.user.id);
        return o;
    }

    /** itemType as the app sends it: 1 VOD, 2 FILM, 4 LIVE (or the type name). */
    static String typeOf(String itemType) {
        if (itemType == null) {
            return null;
        }
        switch (itemType.trim().toUpperCase()) {
            case "1":
            case "VOD":
                return Catalog.VOD;
            case "2":
            case "FILM":
                return Catalog.FILM;
            case "4":
            case "3":
            case "LIVE":
            case "LIVETV":
                return Catalog.LIVE;
            default:
                return null;
        }
    }

    private List<Item> itemsOf(Set<String> keys, String type) {
        List<Item> out = new ArrayList<>();
        List<String> ks;
        synchronized (keys) {
            ks = new ArrayList<>(keys);
        }
        Collections.reverse(ks);
        for (String k : ks) {
            String[] p = k.split(":");
            Item i = server.catalog.items.get(Long.parseLong(p[1]));
            if (i != null && (type == null || type.equals(i.type))) {
                out.add(i);
            }
        }
        return out;
    }

    private List<Item> historyItems(User u, String type, boolean unfinishedOnly) {
        List<History> hs;
        synchronized (u.data.history) {
            hs = new ArrayList<>(u.data.history.values());
        }
        hs.sort((a, b) -> Long.compare(b.time, a.time));
        List<Item> out = new ArrayList<>();
        for (History h : hs) {
            Item i = server.catalog.items.get(h.itemId);
            if (i == null || (type != null && !type.equals(i.type))) {
                continue;
            }
            if (unfinishedOnly && (Catalog.LIVE.equals(i.type) || h.duration <= 0 || h.position >= h.duration - 5 || h.position < 5)) {
                continue;
            }
            out.add(i);
        }
        return out;
    }

    /** Adds or removes {@code i} in a set according to actionType (1 add, 0 remove). */
    private Response toggle(Request r, Set<String> set, String what) {
        String type = typeOf(r.field("itemType"));
        Item i = server.catalog.item(r.field("itemId"));
        if (i == null || type == null || !type.equals(i.parentId != 0 ? Catalog.FILM : i.type)) {
            return err("404", "This content does not exist");
        }
        String k = Catalog.key(i);
        if (intOr(r.field("actionType"), 1) == 1) {
            set.add(k);
            return ok("Added to " + what, null);
        }
        set.remove(k);
        return ok("Removed from " + what, null);
    }

    private Response listBox(Request r, Session s, Set<String> set, String name) {
        String type = typeOf(r.q("itemType"));
        List<JsonObject> boxes = new ArrayList<>();
        int limit = intOr(r.q("limit"), 0);
        int offset = intOr(r.q("offset"), 0);
        if (type != null) {
            boxes.add(server.catalog.box(name, name, type.equals(Catalog.LIVE) ? "LIVE" : type, itemsOf(set, type), s, limit, offset));
        } else {
            for (String t : new String[]{Catalog.LIVE, Catalog.FILM, Catalog.VOD}) {
                List<Item> part = itemsOf(set, t);
                if (!part.isEmpty()) {
                    boxes.add(server.catalog.box(name + "_" + t, name, t.equals(Catalog.LIVE) ? "LIVE" : t, part, s, limit, offset));
                }
            }
        }
        return Catalog.homeBox(boxes, 0, 0);
    }

    void register() {
        Accounts acc = server.accounts;
        // favourites and watch later
        server.route("GET", "api/v1/composite/get-list-watch-like", r -> acc.withUser(r, s ->
                "1".equals(r.q("getType")) ? listBox(r, s, s.user.data.watchLater, "Watch later")
                        : listBox(r, s, s.user.data.likes, "Favourites")));
        server.route("POST", "api/v1/personal/update-like", r -> acc.withUser(r, s -> toggle(r, s.user.data.likes, "favourites")));
        server.route("POST", "api/v1/personal/update-watch", r -> acc.withUser(r, s -> toggle(r, s.user.data.watchLater, "watch later")));
        // history, continue watching, watch log
        server.route("GET", "public/v1/composite/history/get-history", r -> acc.withUser(r, s -> {
            String type = r.q("type") == null ? null : typeOf(r.q("type"));
            List<JsonObject> boxes = new ArrayList<>();
            int limit = intOr(r.q("limit"), 0);
            int offset = intOr(r.q("offset"), 0);
            for (String t : new String[]{Catalog.LIVE, Catalog.FILM, Catalog.VOD}) {
                if (type != null && !type.equals(t) && !(Catalog.VOD.equals(type) && Catalog.FILM.equals(t))) {
                    continue;
                }
                List<Item> part = historyItems(s.user, t, false);
                if (!part.isEmpty()) {
                    // one box a content type, typed as the content (the history screen opens each
                    // box's full list by that type)
                    boxes.add(server.catalog.box("history_" + t, "History", Catalog.LIVE.equals(t) ? "LIVE" : t, part, s, limit, offset));
                }
            }
            return Catalog.homeBox(boxes, 0, 0);
        }));
        server.route("GET", "public/v1/composite/get-continues", r -> server.catalog.withGuard(r, s -> {
            if (s == null) {
                return ok(server.catalog.box("media_history", "Continue watching", "CONTINUE", new ArrayList<>(), null, 0, 0));
            }
            return ok(server.catalog.box("media_history", "Continue watching", "CONTINUE", historyItems(s.user, null, true), s,
                    intOr(r.q("limit"), 10), intOr(r.q("offset"), 0)));
        }));
        server.route("POST", "public/v1/log/watchlog", r -> server.catalog.withGuard(r, s -> {
            Item v = server.catalog.item(r.field("videoId"));
            if (v == null) {
                return err("404", "This content does not exist");
            }
            if (s == null) {
                return ok("Not recorded for guests", null);
            }
            Item parent = v.parentId != 0 ? server.catalog.items.get(v.parentId) : v;
            History h = s.user.data.history.computeIfAbsent(Catalog.key(v), k -> new History());
            h.itemId = parent.id;
            h.videoId = v.id;
            h.position = intOr(r.field("position"), 0);
            h.duration = intOr(r.field("duration"), v.duration);
            h.watchDuration += Math.max(0, intOr(r.field("watchDuration"), 0));
            h.viewId = r.field("viewId");
            h.time = System.currentTimeMillis();
            return ok("Recorded", null);
        }));
        server.route("POST", "public/v1/log/remove-history", r -> acc.withUser(r, s -> {
            String type = typeOf(r.q("type"));
            int n = 0;
            synchronized (s.user.data.history) {
                for (java.util.Iterator<History> it = s.user.data.history.values().iterator(); it.hasNext(); ) {
                    History h = it.next();
                    Item i = server.catalog.items.get(h.itemId);
                    if (type == null || (i != null && (type.equals(i.type) || (Catalog.VOD.equals(type) && Catalog.FILM.equals(i.type))))) {
                        it.remove();
                        n++;
                    }
                }
            }
            return ok("Removed " + n + " item(s) from history", null);
        }));
        // comments and donations
        server.route("GET", "public/v1/comments/list", r -> server.catalog.withGuard(r, s -> {
            long cid = StubServer.longOr(r.q("contentId"), -1);
            String ctype = r.q("contentType");
            String parent = r.q("parentId");
            if (parent != null && parent.isEmpty()) {
                parent = null;
            }
            List<Comment> list = new ArrayList<>();
            for (Comment c : comments) {
                if (c.contentId == cid && (ctype == null || ctype.equalsIgnoreCase(c.contentType)
                        || (typeOf(ctype) != null && typeOf(ctype).equals(typeOf(c.contentType))))
                        && (parent == null ? c.parentId == null : parent.equals(c.parentId))) {
                    list.add(c);
                }
            }
            list.sort((a, b) -> Long.compare(b.time, a.time));
            int limit = intOr(r.q("limit"), 20);
            int offset = intOr(r.q("offset"), 0);
            JsonArray a = new JsonArray();
            for (int k = offset; k < Math.min(list.size(), offset + limit); k++) {
                a.add(commentJson(list.get(k), s));
            }
            JsonObject o = StubServer.envelope("200", "Success", a);
            o.addProperty("total", String.valueOf(list.size()));
            return StubServer.json(o);
        }));
        server.route("POST", "api/v1/comments/add", r -> acc.withUser(r, s -> {
            String msg = r.field("message");
            if (msg == null || msg.trim().isEmpty()) {
                return err("201", "Please write a comment");
            }
            if (msg.length() > 5000) {
                return err("201", "The comment is too long");
            }
            long cid = StubServer.longOr(r.field("contentId"), -1);
            if (server.catalog.items.get(cid) == null && server.catalog.programById(cid) == null) {
                return err("404", "This content does not exist");
            }
            String parent = r.field("parentId");
            if (parent != null && parent.isEmpty()) {
                parent = null;
            }
            String profileName = s.user.name;
            for (Accounts.Profile p : s.user.profiles) {
                if (p.id == s.profileId) {
                    profileName = p.name;
                }
            }
            Comment c = new Comment("c" + seq.incrementAndGet(), s.user.id, s.profileId, profileName, msg.trim(), cid,
                    r.field("contentType"), parent, System.currentTimeMillis());
            comments.add(c);
            return ok("Comment posted", commentJson(c, s));
        }));
        server.route("POST", "api/v1/comments/like", r -> acc.withUser(r, s -> likeComment(r, s, true)));
        server.route("POST", "api/v1/comments/unlike", r -> acc.withUser(r, s -> likeComment(r, s, false)));
        server.route("GET", "public/v1/donations/*", r -> {
            long id = StubServer.longOr(r.path.substring("public/v1/donations/".length()), -1);
            long[] d = donations.getOrDefault(id, new long[2]);
            JsonObject o = new JsonObject();
            o.addProperty("totalSMS", (int) d[0]);
            o.addProperty("totalCharge", d[1]);
            o.addProperty("message", d[0] == 0 ? "Be the first to support this show" : d[0] + " viewers support this show");
            o.addProperty("time", date(System.currentTimeMillis()));
            return ok(o);
        });
        // notifications
        server.route("GET", "public/v1/notifications/get-list", r -> server.catalog.withGuard(r, s -> {
            User u = s == null ? null : s.user;
            List<Notice> all = notices(u);
            int limit = intOr(r.q("limit"), 20);
            int offset = intOr(r.q("offset"), 0);
            JsonArray a = new JsonArray();
            for (int k = offset; k < Math.min(all.size(), offset + limit); k++) {
                a.add(noticeJson(all.get(k), u));
            }
            return ok(a);
        }));
        server.route("GET", "public/v1/notifications/count-unread", r -> server.catalog.withGuard(r, s -> {
            User u = s == null ? null : s.user;
            int n = 0;
            for (Notice x : notices(u)) {
                if (u == null || !u.data.read.contains(x.id)) {
                    n++;
                }
            }
            return ok(n);
        }));
        // An opened push marks its campaign as "<notice id>-<user id>", the inbox the notice id.
        server.route("POST", "api/v1/notifications/mark-read", r -> acc.withUser(r, s -> markRead(s,
                String.valueOf(r.q("id")).replaceFirst("-" + s.user.id + "$", ""))));
        server.route("POST", "account/mark-notification", r -> acc.withUser(r, s -> markRead(s, r.field("id"))));
        server.route("GET", "account/get-notification", r -> acc.withUser(r, s -> {
            JsonArray a = new JsonArray();
            for (Notice n : notices(s.user)) {
                a.add(noticeJson(n, s.user));
            }
            JsonObject o = new JsonObject();
            o.add("data", a);
            return ok(o);
        }));
        server.route("POST", "public/v1/notifications/register-device", r -> server.catalog.withGuard(r, s -> {
            String t = r.field("deviceToken");
            if (t == null || t.isEmpty()) {
                return err("201", "Missing device token");
            }
            if (s != null && !s.user.data.fcmTokens.contains(t)) {
                s.user.data.fcmTokens.add(t);
            }
            return ok("Registered", null);
        }));
        // packages
        server.route("GET", "public/v1/sub/get-list-package-group", r -> server.catalog.withGuard(r, s -> {
            JsonArray cats = new JsonArray();
            JsonObject c = new JsonObject();
            c.addProperty("packageGroupCategory", "Packages");
            c.addProperty("policy", "Packages renew automatically until cancelled.");
            JsonArray gs = new JsonArray();
            for (Group g : groups.values()) {
                gs.add(groupJson(g, s));
            }
            c.add("packageGroups", gs);
            cats.add(c);
            return ok(cats);
        }));
        server.route("GET", "public/v1/sub/get-list-package", r -> server.catalog.withGuard(r, s -> {
            JsonArray a = new JsonArray();
            for (Group g : groups.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("packageGroupId", g.id);
                o.addProperty("name", g.name);
                o.addProperty("description", g.caption);
                o.add("packages", packagesJson(g, s));
                a.add(o);
            }
            return ok(a);
        }));
        server.route("GET", "api/v1/sub/get-detail-package-group", r -> acc.withUser(r, s -> {
            Group g = groups.get(intOr(r.q("packageGroupId"), -1));
            return g == null ? err("404", "No such package group") : ok(groupJson(g, s));
        }));
        server.route("GET", "api/v1/sub/get-sub-info", r -> acc.withUser(r, s -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", (int) s.user.id);
            o.addProperty("userid", s.user.id);
            o.addProperty("msisdn", s.user.msisdn);
            o.addProperty("userInfo", s.user.name);
            JsonArray a = new JsonArray();
            long now = System.currentTimeMillis();
            synchronized (s.user.data.subscriptions) {
                for (Map.Entry<Integer, Long> e : s.user.data.subscriptions.entrySet()) {
                    Pack p = pack(e.getKey());
                    if (p == null || e.getValue() <= now) {
                        continue;
                    }
                    JsonObject ps = new JsonObject();
                    ps.add("packageInfo", packJson(p, s));
                    ps.addProperty("registerTimeStr", date(e.getValue() - p.days * 86400_000L));
                    ps.addProperty("expireTimeStr", date(e.getValue()));
                    ps.addProperty("remainDays", String.valueOf((e.getValue() - now + 86399_999L) / 86400_000L));
                    a.add(ps);
                }
            }
            int limit = intOr(r.q("limit"), 0);
            if (limit > 0 && a.size() > limit) {
                JsonArray cut = new JsonArray();
                for (int k = 0; k < limit; k++) {
                    cut.add(a.get(k));
                }
                a = cut;
            }
            o.add("packages", a);
            return ok(o);
        }));
        server.route("POST", "api/v1/composite/register", r -> acc.withUser(r, s -> registerPackage(r, s)));
        server.route("POST", "api/v1/composite/register-cancel", r -> acc.withUser(r, s -> {
            Pack p = pack(intOr(r.field("packageId"), -1));
            if (p == null || s.user.data.subscriptions.getOrDefault(p.id, 0L) <= System.currentTimeMillis()) {
                return err("201", "You do not have this package");
            }
            s.user.data.autoRenewOff.add(p.id);
            return ok(p.name + " will not renew. You can watch until " + date(s.user.data.subscriptions.get(p.id)), null);
        }));
        server.route("POST", "api/v1/sub/recover-cancel-extend", r -> acc.withUser(r, s -> {
            Pack p = pack(intOr(r.field("packageId"), -1));
            if (p == null || !s.user.data.autoRenewOff.remove(p.id)) {
                return err("201", "Nothing to restore");
            }
            return ok(p.name + " will renew again", null);
        }));
        server.route("POST", "api/v1/composite/buy-item", r -> acc.withUser(r, s -> buyItem(r, s)));
        server.route("GET", "api/v1/composite/get-retail-items", r -> acc.withUser(r, s -> {
            String type = typeOf(r.q("itemType"));
            List<JsonObject> boxes = new ArrayList<>();
            for (String t : new String[]{Catalog.FILM, Catalog.VOD}) {
                if (type != null && !type.equals(t)) {
                    continue;
                }
                List<Item> part = itemsOf(s.user.data.purchases, t);
                boxes.add(server.catalog.box("retail_" + t, t.equals(Catalog.FILM) ? "Bought films" : "Bought videos", t, part, s,
                        intOr(r.q("limit"), 0), intOr(r.q("offset"), 0)));
            }
            return Catalog.homeBox(boxes, 0, 0);
        }));
        server.route("POST", "api/v1/promotion/gift-code", r -> acc.withUser(r, s -> {
            String code = r.field("code") == null ? "" : r.field("code").trim().toUpperCase();
            if (code.length() < 3 || code.length() > 12) {
                return err("201", "Please enter a valid code");
            }
            if (!GIFT_CODE.equals(code)) {
                return err("201", "This code does not exist");
            }
            if (s.user.msisdn == null) {
                return err("426", "Please link a phone number first");
            }
            if (!s.user.data.giftCodes.add(code)) {
                return err("201", "You have already used this code");
            }
            addDays(s.user, 101, 1);
            notify(s.user, "Gift received", "You got one free VIP day", null, "PAYMENT_NOTIFICATION");
            return ok("You got one free VIP day", null);
        }));
        // a Google Play purchase is known here only once a test's own call marked its token paid
        server.route("POST", "api/v1/inApp/verifyTransaction", r -> acc.withUser(r, s -> {
            Pack p = pack(intOr(r.field("packageId"), -1));
            if (p == null || r.field("purchaseToken") == null || !paid.remove(r.field("purchaseToken"))) {
                return err("201", "The purchase could not be verified");
            }
            return ok("You subscribed to " + p.name, subscribe(s, p));
        }));
        server.route("POST", "api/v1/payment/request-v2", r -> acc.withUser(r, s -> {
            Pack p = pack(intOr(r.field("packageId"), -1));
            if (p == null) {
                return err("404", "No such package");
            }
            JsonObject o = new JsonObject();
            String tx = "tx" + seq.incrementAndGet();
            orders.put(tx, p.id);
            boolean wallet = "4".equals(r.field("paymentMethodId"));
            o.addProperty("methodType", wallet ? WALLET_METHOD_TYPE : 1);
            if (wallet) {
                o.addProperty("appId", WALLET_APP_ID);
                o.addProperty("bindingToken", "bt-" + tx);
            }
            o.addProperty("transactionId", tx);
            o.addProperty("url", server.baseUrl() + "page/pay?tx=" + tx);
            o.addProperty("orderId", tx);
            o.addProperty("shortLink", server.baseUrl() + "page/pay?tx=" + tx);
            o.addProperty("deepLink", server.baseUrl() + "page/pay-return");
            return ok(o);
        }));
        server.route("POST", "api/v1/payment/verifyTransaction", r -> acc.withUser(r, s -> {
            String id = r.field("orderId");
            Integer packId = id == null ? null : orders.get(id);
            if (packId == null) {
                return err("404", "No such order");
            }
            if (!paid.remove(id)) {
                return err("201", "The payment was not completed");
            }
            orders.remove(id);
            return ok("You subscribed to " + pack(packId).name, subscribe(s, pack(packId)));
        }));
        // devices registered to a package (limit 413/428): removal confirmed by OTP
        server.route("POST", "public/v1/composite/remove-device", r -> acc.withUser(r, s -> {
            List<String> ids = Accounts.deviceIdsOf(r);
            if (ids.isEmpty()) {
                return err("201", "Please pick a device");
            }
            if (s.user.msisdn == null) {
                return err("426", "Please link a phone number first");
            }
            s.user.data.pendingBuy = "remove:" + String.join(",", ids);
            return acc.sendOtp(s.user.msisdn);
        }));
        server.route("POST", "public/v1/composite/confirm-remove-device", r -> acc.withUser(r, s -> {
            String pending = s.user.data.pendingBuy;
            if (pending == null || !pending.startsWith("remove:")) {
                return err("201", "Nothing to confirm");
            }
            Response bad = acc.checkOtp(s.user.msisdn, r.field("otp"));
            if (bad != null) {
                return bad;
            }
            s.user.data.pendingBuy = null;
            List<String> ids = Accounts.resolveDeviceIds(s.user, java.util.Arrays.asList(pending.substring(7).split(",")));
            ids.remove(s.deviceId);
            int n = acc.removeDevices(s.user, ids);
            return ok("Removed " + n + " device(s)", null);
        }));
        // logs: KPI batches (LogService) and multipart uploads
        server.route("POST", "kpi/*", r -> {
            JsonElement e;
            try {
                e = JsonParser.parseString(r.bodyText());
            } catch (RuntimeException ex) {
                return StubServer.text(400, "application/json", "{\"errorCode\":\"400\",\"message\":\"bad json\"}");
            }
            int n = e.isJsonArray() ? e.getAsJsonArray().size() : 1;
            if (e.isJsonObject() && e.getAsJsonObject().has("dt")) {
                // a secure batch: {dt: the records as JSON text, rt: when it was sent}
                JsonElement dt = JsonParser.parseString(e.getAsJsonObject().get("dt").getAsString());
                n = dt.isJsonArray() ? dt.getAsJsonArray().size() : 1;
            }
            logRecords.merge(r.path, n, Integer::sum);
            return StubServer.text(200, "application/json", "{\"errorCode\":\"200\",\"message\":\"" + n + " record(s)\"}");
        });
        server.route("POST", "api/v1/logging/*", r -> {
            if (r.parts().isEmpty()) {
                return err("201", "Expected a multipart upload");
            }
            logRecords.merge(r.path, r.parts().size(), Integer::sum);
            return ok("Received", null);
        });
        server.route("POST", "account/kpi-upload-start", r -> acc.withUser(r, s -> ok("Started", null)));
        // ad tracking (Wiinvent); ads are off in the settings unless a test turns them on
        server.route("POST", "public/v1/tracking/ads", r -> server.catalog.withGuard(r, s -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", server.baseUrl() + "page/ads");
            if (server.wiinvent) {
                // key "3": the welcome ad campaign shown over the splash screen
                JsonObject welcome = new JsonObject();
                welcome.addProperty("accountId", "wii-14");
                welcome.addProperty("channelId", "0");
                o.add("3", welcome);
                // key "2": the overlay ads of films
                JsonObject film = new JsonObject();
                film.addProperty("accountId", "wii-14");
                JsonObject pre = new JsonObject();
                pre.add("FILM", film);
                o.add("2", pre);
            }
            return ok(o);
        }));
        server.route("POST", "public/v1/tracking/show-adv", r -> server.catalog.withGuard(r, s -> ok(null)));
        server.route("POST", "public/v1/tracking/event-adv", r -> server.catalog.withGuard(r, s -> {
            logRecords.merge(r.path, 1, Integer::sum);
            return ok("Recorded", null);
        }));
    }

    private Response likeComment(Request r, Session s, boolean like) {
        String id = r.field("commentId");
        for (Comment c : comments) {
            if (c.id.equals(id)) {
                if (like) {
                    c.likes.add(s.user.id);
                } else {
                    c.likes.remove(s.user.id);
                }
                return ok(c.likes.size());
            }
        }
        return err("404", "This comment does not exist");
    }

    private Response markRead(Session s, String id) {
        for (Notice n : notices(s.user)) {
            if (n.id.equals(id)) {
                s.user.data.read.add(id);
                return ok(noticeJson(n, s.user));
            }
        }
        return err("404", "No such notification");
    }

    private void addDays(User u, int packId, int days) {
        long now = System.currentTimeMillis();
        long from = Math.max(now, u.data.subscriptions.getOrDefault(packId, 0L));
        u.data.subscriptions.put(packId, from + days * 86400_000L);
    }

    private Response registerPackage(Request r, Session s) {
        Pack p = pack(intOr(r.field("packageId"), -1));
        if (p == null) {
            return err("404", "No such package");
        }
        if (s.user.msisdn == null) {
            return err("426", "Please link a phone number to subscribe");
        }
        boolean active = s.user.data.subscriptions.getOrDefault(p.id, 0L) > System.currentTimeMillis();
        if ("CHECK".equalsIgnoreCase(r.field("method"))) {
            if (active) {
                return err("203", "You already have " + p.name + " until " + date(s.user.data.subscriptions.get(p.id))
                        + ". Subscribing again adds " + p.days + " day(s).");
            }
            return ok("You can subscribe to " + p.name, null);
        }
        Response refused = charge(s.user.msisdn, p.fee);
        if (refused != null) {
            return refused;
        }
        return ok("You subscribed to " + p.name + ". " + p.fee + " VND was charged to " + s.user.msisdn, subscribe(s, p));
    }

    /** Adds the package's days to the user's subscription; the answer's data (fee, expiry, msisdn). */
    private JsonObject subscribe(Session s, Pack p) {
        addDays(s.user, p.id, p.days);
        s.user.data.autoRenewOff.remove(p.id);
        notify(s.user, "Subscribed", "You subscribed to " + p.name, null, "PAYMENT_NOTIFICATION");
        JsonObject d = new JsonObject();
        d.addProperty("fee", String.valueOf(p.fee));
        d.addProperty("expireTime", date(s.user.data.subscriptions.get(p.id)));
        d.addProperty("msisdn", s.user.msisdn);
        d.addProperty("packageId", p.id);
        return d;
    }

    /** Takes {@code fee} from the phone's credit, or answers the not-enough-credit error. */
    private Response charge(String msisdn, long fee) {
        synchronized (credit) {
            long left = credit.getOrDefault(msisdn, 0L);
            if (left < fee) {
                return err("201", "Your phone account does not have enough credit: " + fee + " VND is needed");
            }
            credit.put(msisdn, left - fee);
        }
        return null;
    }

    private Response buyItem(Request r, Session s) {
        Item i = server.catalog.item(r.field("itemId"));
        if (i != null && i.parentId != 0) {
            i = server.catalog.items.get(i.parentId);
        }
        String type = typeOf(r.field("itemType"));
        if (i == null || type == null || !type.equals(i.type)) {
            return err("404", "This content does not exist");
        }
        if (i.price <= 0) {
            return err("201", "This content is not sold on its own");
        }
        if (s.user.msisdn == null) {
            return err("426", "Please link a phone number to buy");
        }
        String k = Catalog.key(i);
        if (s.user.data.purchases.contains(k)) {
            return err("201", "You have already bought " + i.name);
        }
        String method = r.field("method");
        if ("SENT_OTP".equalsIgnoreCase(method)) {
            s.user.data.pendingBuy = "buy:" + k;
            return server.accounts.sendOtp(s.user.msisdn);
        }
        if (!("buy:" + k).equals(s.user.data.pendingBuy)) {
            return err("201", "Please request an OTP first");
        }
        Response bad = server.accounts.checkOtp(s.user.msisdn, r.field("otp"));
        if (bad == null) {
            bad = charge(s.user.msisdn, i.price);
        }
        if (bad != null) {
            return bad;
        }
        s.user.data.pendingBuy = null;
        s.user.data.purchases.add(k);
        notify(s.user, "Purchase", "You bought " + i.name, String.valueOf(i.id), i.type);
        JsonObject d = new JsonObject();
        d.addProperty("fee", String.valueOf(i.price));
        d.addProperty("itemId", String.valueOf(i.id));
        d.addProperty("msisdn", s.user.msisdn);
        return ok("You bought " + i.name + ". " + i.price + " VND was charged to " + s.user.msisdn, d);
    }
}
