// Stand-in for the app's backend (test source, not shipped): the catalogue. App settings, the
// home boxes of every tab, categories and lists, film/video/live details, episodes, related and
// recommended items, search, the live schedule and reminders, and the stream links (get-link)
// whose playlists and segments this server serves itself (see Media), with entitlement decided
// here from the user's subscriptions and purchases.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.Accounts.Session;
import stubs.server.StubServer.Request;
import stubs.server.StubServer.Response;

import static stubs.server.StubServer.err;
import static stubs.server.StubServer.intOr;
import static stubs.server.StubServer.ok;

final class Catalog {
    static final String LIVE = "LIVETV";
    static final String VOD = "VOD";
    static final String FILM = "FILM";
    /** The live event's id, and the film whose stream carries overlay ad data. */
    static final long EVENT = 7;
    static final long OVERLAY_FILM = 2002;

    static final class Item {
        final long id;
        final String type;
        final String name;
        final String description;
        final int category;
        int duration;
        int packageGroupId;
        int price;
        boolean needLogin;
        boolean replay;
        /** A live event (eventStatus 1): it opens in the film player, with comments and donations. */
        boolean event;
        long parentId;
        final List<Item> children = new ArrayList<>();
        final AtomicLong views = new AtomicLong();

        Item(long id, String type, String name, String description, int category, int duration) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.description = description;
            this.category = category;
            this.duration = duration;
        }

        boolean free() {
            return packageGroupId == 0 && price == 0;
        }
    }

    static final class Category {
        final int id;
        final String name;
        final String type;

        Category(int id, String name, String type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    static final String[] PROGRAMS = {"Morning news", "Cooking together", "Football highlights", "Nature world",
            "Music hour", "Evening film", "Late news", "Talk show"};

    private final StubServer server;
    final Map<Long, Item> items = new LinkedHashMap<>();
    final Map<Integer, Category> categories = new LinkedHashMap<>();
    /** Reminders: "userId:programId". */
    final java.util.Set<String> reminders = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** How often each keyword was searched (for the top keywords). */
    final Map<String, Integer> keywordCounts = StubServer.cmap();

    Catalog(StubServer server) {
        this.server = server;
        cat(11, "News", VOD);
        cat(12, "Sports", VOD);
        cat(13, "Music", VOD);
        cat(21, "Action", FILM);
        cat(22, "Drama", FILM);
        cat(31, "General", LIVE);
        cat(32, "Sports and films", LIVE);
        String[] channels = {"News 24", "Sports One", "Cinema Plus", "Kids World", "Music Live", "Discovery Life"};
        int[] channelCats = {31, 32, 32, 31, 31, 31};
        for (int i = 0; i < channels.length; i++) {
            Item c = add(new Item(i + 1, LIVE, channels[i], channels[i] + " broadcasts around the clock", channelCats[i], 0));
            c.replay = i < 2;
        }
        items.get(3L).packageGroupId = 1;
        items.get(6L).needLogin = true;
        add(new Item(EVENT, LIVE, "Live Concert", "A concert broadcast live", 0, 0)).event = true;
        String[] videos = {"City news today", "Weather this week", "Market report", "Goal of the week", "Match review",
                "Tennis final", "Acoustic session", "Top ten songs", "Concert special"};
        for (int i = 0; i < videos.length; i++) {
            add(new Item(1001 + i, VOD, videos[i], "Video: " + videos[i], 11 + i / 3, 30 + 10 * (i % 3)));
        }
        items.get(1009L).price = 10000;
        String[][] films = {{"The Last Road", "3"}, {"Night Runner", "1"}, {"Iron Harbour", "1"},
                {"Letters Home", "1"}, {"Family Ties", "2"}, {"Quiet Rooms", "1"}};
        for (int i = 0; i < films.length; i++) {
            long id = 2001 + i;
            Item f = add(new Item(id, FILM, films[i][0], "Film: " + films[i][0], i < 3 ? 21 : 22, 0));
            int parts = Integer.parseInt(films[i][1]);
            for (int p = 1; p <= parts; p++) {
                Item e = new Item(id * 100 + p, FILM, parts > 1 ? f.name + " - Episode " + p : f.name,
                        f.description + (parts > 1 ? " (episode " + p + ")" : ""), f.category, 40 + 10 * p);
                e.parentId = id;
                f.children.add(e);
                items.put(e.id, e);
            }
            f.duration = f.children.get(0).duration;
        }
        items.get(2003L).price = 20000;
        items.get(2004L).packageGroupId = 1;
        items.get(2006L).needLogin = true;
        for (Item f : new ArrayList<>(items.values())) {
            if (f.parentId != 0) {
                Item parent = items.get(f.parentId);
                f.price = parent.price;
                f.packageGroupId = parent.packageGroupId;
                f.needLogin = parent.needLogin;
            }
        }
    }

    private void cat(int id, String name, String type) {
        categories.put(id, new Category(id, name, type));
    }

    private Item add(Item i) {
        items.put(i.id, i);
        return i;
    }

    List<Item> ofType(String type) {
        List<Item> out = new ArrayList<>();
        for (Item i : items.values()) {
            if (i.type.equals(type) && i.parentId == 0 && !i.event) {
                out.add(i);
            }
        }
        return out;
    }

    List<Item> inCategory(int category) {
        List<Item> out = new ArrayList<>();
        for (Item i : items.values()) {
            if (i.category == category && i.parentId == 0) {
                out.add(i);
            }
        }
        return out;
    }

    Item item(String id) {
        return items.get(StubServer.longOr(id, -1));
    }

    String base() {
        return server.baseUrl();
    }

    // ---------------------------------------------------------------- schedule

    static final long HOUR = 3600_000L;
    /** When the catalogue's files and metadata were last changed (the downloads' luFile / luMetadata). */
    final long published = System.currentTimeMillis();

    /** The program of channel {@code ch} that covers {@code time}. */
    JsonObject program(Item ch, long time) {
        long start = time - Math.floorMod(time, HOUR);
        return programAt(ch, start);
    }

    JsonObject programAt(Item ch, long start) {
        long now = System.currentTimeMillis();
        long hourIndex = start / HOUR;
        JsonObject p = new JsonObject();
        p.addProperty("id", programId(ch, start));
        String name = PROGRAMS[(int) ((hourIndex + ch.id) % PROGRAMS.length)];
        p.addProperty("name", name);
        p.addProperty("title", name);
        p.addProperty("description", name + " on " + ch.name);
        p.addProperty("epochBt", start / 1000);
        p.addProperty("epochEt", (start + HOUR) / 1000);
        p.addProperty("epochEtL", (start + HOUR) / 1000);
        int status = now < start ? 0 : now < start + HOUR ? 1 : 2;
        p.addProperty("status", status);
        p.addProperty("position", status == 1 ? (int) ((now - start) / 1000) : 0);
        p.addProperty("countDown", status == 0 ? (int) ((start - now) / 1000) : 0);
        return p;
    }

    static int programId(Item ch, long start) {
        return (int) (ch.id * 1_000_000 + (start / HOUR) % 1_000_000);
    }

    /** Channel and start time of a program id, or null. */
    Object[] programById(long programId) {
        Item ch = items.get(programId / 1_000_000);
        if (ch == null || !LIVE.equals(ch.type)) {
            return null;
        }
        long nowHour = System.currentTimeMillis() / HOUR;
        long low = programId % 1_000_000;
        // the hour with these low digits nearest to now (past or future)
        long hour = nowHour - Math.floorMod(nowHour - low, 1_000_000);
        if (nowHour - hour > 500_000) {
            hour += 1_000_000;
        }
        return new Object[]{ch, hour * HOUR};
    }

    private static SimpleDateFormat fmt(String p) {
        SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
        f.setTimeZone(TimeZone.getDefault());
        return f;
    }

    static long parseDay(String s) {
        if (s != null) {
            for (String p : new String[]{"yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "yyyyMMdd"}) {
                try {
                    return fmt(p).parse(s.trim()).getTime();
                } catch (Exception ignored) {
                    // next pattern
                }
            }
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    JsonObject daySchedule(Item ch, long day, Session s) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (int h = 0; h < 24; h++) {
            long start = day + h * HOUR;
            JsonObject p = programAt(ch, start);
            JsonObject e = new JsonObject();
            e.addProperty("id", String.valueOf(p.get("id").getAsInt()));
            e.addProperty("liveId", String.valueOf(ch.id));
            e.addProperty("name", p.get("name").getAsString());
            e.addProperty("description", p.get("description").getAsString());
            e.addProperty("startTime", fmt("HH:mm").format(new Date(start)));
            e.addProperty("endTime", fmt("HH:mm").format(new Date(start + HOUR)));
            e.addProperty("isReplay", ch.replay && start + HOUR <= now ? 1 : 0);
            // the schedule list's statuses: 1 aired, 2 on air, 3 still to come
            e.addProperty("status", new int[]{3, 2, 1}[p.get("status").getAsInt()]);
            e.addProperty("positionPercent", p.get("status").getAsInt() == 1 ? (int) ((now - start) * 100 / HOUR) : 0);
            e.addProperty("current", p.get("status").getAsInt() == 1);
            e.addProperty("channelName", ch.name);
            e.addProperty("isReminded", s != null && reminders.contains(s.user.id + ":" + p.get("id").getAsInt()));
            list.add(e);
        }
        o.add("schedules", list);
        o.addProperty("date", fmt("yyyy-MM-dd").format(new Date(day)));
        return o;
    }

    // ---------------------------------------------------------------- JSON

    String image(String kind, long id) {
        return base() + "img/" + kind + "-" + id + ".png";
    }

    JsonObject content(Item i, Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("itemId", (int) i.id);
        o.addProperty("name", i.name);
        o.addProperty("title", i.name);
        o.addProperty("description", i.description);
        // the app's Content.Type for a channel is LIVE (it routes clicks on LIVE, never LIVETV)
        String wireType = LIVE.equals(i.type) ? "LIVE" : i.type;
        o.addProperty("type", wireType);
        o.addProperty("itemType", wireType);
        o.addProperty("coverImage", image("v", i.id));
        o.addProperty("coverImageH", image("h", i.id));
        o.addProperty("coverImage2", image("v", i.id));
        o.addProperty("horizontalImage", image("h", i.id));
        o.addProperty("avatarImage", image("a", i.id));
        o.addProperty("urlImage", image("h", i.id));
        o.addProperty("duration", i.duration);
        o.addProperty("durationStr", i.duration / 60 + ":" + String.format("%02d", i.duration % 60));
        o.addProperty("isFree", i.free() ? 1 : 0);
        o.addProperty("isDrm", 0);
        o.addProperty("needLogin", i.needLogin ? 1 : 0);
        o.addProperty("limitDevice", 0);
        o.addProperty("packageGroupId", i.packageGroupId);
        o.addProperty("resolution", "HD");
        o.addProperty("link", base() + "share/" + i.type.toLowerCase(Locale.ROOT) + "/" + i.id);
        o.addProperty("playTimes", String.valueOf(i.views.get()));
        o.addProperty("isReplay", i.replay ? 1 : 0);
        if (i.parentId != 0) {
            o.addProperty("parentId", String.valueOf(i.parentId));
        }
        if (!i.children.isEmpty()) {
            o.addProperty("childId", i.children.get(0).id);
        }
        Category c = categories.get(i.category);
        if (c != null) {
            JsonArray cats = new JsonArray();
            JsonObject co = new JsonObject();
            co.addProperty("id", c.id);
            co.addProperty("name", c.name);
            cats.add(co);
            o.add("categories", cats);
        }
        if (i.event) {
            o.addProperty("eventStatus", 1);
            JsonObject tab = new JsonObject();
            tab.addProperty("id", "1");
            tab.addProperty("name", "Highlights");
            tab.addProperty("type", VOD);
            JsonArray tabs = new JsonArray();
            tabs.add(tab);
            o.add("tab", tabs);
        }
        if (LIVE.equals(i.type)) {
            JsonObject p = program(i, System.currentTimeMillis());
            o.addProperty("channel_id", String.valueOf(i.id));
            o.addProperty("channel_name", i.name);
            o.addProperty("programId", p.get("id").getAsInt());
            // Content epochs are milliseconds in the app (EventAdapter compares them with currentTimeMillis)
            o.addProperty("epochBt", p.get("epochBt").getAsLong() * 1000);
            o.addProperty("epochEt", p.get("epochEt").getAsLong() * 1000);
            o.addProperty("beginTime", fmt("HH:mm").format(new Date(p.get("epochBt").getAsLong() * 1000)));
            o.addProperty("endTime", fmt("HH:mm").format(new Date(p.get("epochEt").getAsLong() * 1000)));
            o.addProperty("message", p.get("name").getAsString());
        }
        if (s != null) {
            o.addProperty("isFavourite", s.user.data.likes.contains(key(i)) ? 1 : 0);
            Personal.History h = s.user.data.history.get(key(i));
            if (h != null) {
                o.addProperty("position", h.position);
                o.addProperty("durationPercent", h.duration > 0 ? (int) (h.position * 100L / h.duration) : 0);
            }
        }
        return o;
    }

    static String key(Item i) {
        return (i.parentId != 0 ? FILM : i.type) + ":" + (i.parentId != 0 ? i.parentId : i.id);
    }

    JsonObject box(String id, String name, String type, List<Item> list, Session s, int limit, int offset) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("itemId", id);
        b.addProperty("name", name);
        b.addProperty("type", type);
        b.addProperty("itemType", type);
        b.addProperty("display", 1);
        JsonArray a = new JsonArray();
        int end = limit <= 0 ? list.size() : Math.min(list.size(), offset + limit);
        for (int k = Math.max(0, offset); k < end; k++) {
            a.add(content(list.get(k), s));
        }
        b.add("content", a);
        b.addProperty("count", a.size());
        b.addProperty("totalItems", list.size());
        int per = limit <= 0 ? Math.max(1, list.size()) : limit;
        b.addProperty("totalPage", (list.size() + per - 1) / per);
        b.addProperty("page", String.valueOf(offset / per));
        b.addProperty("needLoadMore", end < list.size());
        return b;
    }

    /** A box whose itemType (the type of its contents) differs from its box type. */
    static JsonObject typed(JsonObject box, String itemType) {
        box.addProperty("itemType", itemType);
        return box;
    }

    JsonObject tabBox(String id, String first, List<Category> cats) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("name", first);
        b.addProperty("type", "TAB");
        b.addProperty("display", 1);
        JsonArray a = new JsonArray();
        JsonObject home = new JsonObject();
        home.addProperty("id", 0);
        home.addProperty("name", first);
        home.addProperty("type", "CATEGORY");
        a.add(home);
        for (Category c : cats) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("name", c.name);
            o.addProperty("type", "CATEGORY");
            a.add(o);
        }
        b.add("content", a);
        b.addProperty("count", a.size());
        return b;
    }

    List<Category> categoriesOf(String type) {
        List<Category> out = new ArrayList<>();
        for (Category c : categories.values()) {
            if (c.type.equals(type)) {
                out.add(c);
            }
        }
        return out;
    }

    static Response homeBox(List<JsonObject> boxes, int limit, int offset) {
        JsonArray a = new JsonArray();
        int end = limit <= 0 ? boxes.size() : Math.min(boxes.size(), offset + limit);
        for (int k = Math.max(0, offset); k < end; k++) {
            a.add(boxes.get(k));
        }
        return ok(a);
    }

    // ---------------------------------------------------------------- settings

    JsonObject settings() {
        String b = base();
        JsonObject o = new JsonObject();
        o.addProperty("isForceUpdateApp", server.forceUpdate ? 1 : 0);
        o.addProperty("isUpdateApp", 0);
        o.addProperty("ts", System.currentTimeMillis());
        o.add("zone", null);
        o.add("zoneExtContents", null);
        if (server.showBanner) {
            JsonObject banner = new JsonObject();
            // the app compares epochBt/epochEt with System.currentTimeMillis()
            long now = System.currentTimeMillis();
            banner.addProperty("id", 1);
            banner.addProperty("itemId", "2001");
            banner.addProperty("itemType", FILM);
            banner.addProperty("childId", 200101);
            banner.addProperty("name", items.get(2001L).name);
            banner.addProperty("image", image("h", 2001));
            banner.addProperty("imageV", image("v", 2001));
            banner.addProperty("epochBt", now - 3600_000L);
            banner.addProperty("epochEt", now + 86400_000L);
            banner.addProperty("duration", 5);
            o.add("banner", banner);
        }
        JsonObject lang = new JsonObject();
        JsonArray sp = new JsonArray();
        String[][] langs = {{"vi", "Ti\u1ebfng Vi\u1ec7t"}, {"en", "English"}, {"es", "Espa\u00f1ol"}};
        for (String[] l : langs) {
            JsonObject li = new JsonObject();
            li.addProperty("code", l[0]);
            li.addProperty("value", l[1]);
            li.addProperty("checked", false);
            sp.add(li);
        }
        lang.add("sp", sp);
        JsonObject def = new JsonObject();
        def.addProperty("en", "English");
        lang.add("d", def);
        lang.add("ml", new JsonArray());
        o.add("lang", lang);
        JsonObject m = new JsonObject();
        m.addProperty("message.common.api.error", "The service is not available right now. Please try again.");
        m.addProperty("message.common.serverError", "Server error");
        m.addProperty("message.common.sessionTimeout", "Your session has ended. Please log in again.");
        m.addProperty("message.common.player.error", "This content cannot be played right now.");
        m.addProperty("message.common.errorDecode.urlStreaming", "The stream link is invalid.");
        m.addProperty("message.app.force.update", "Please update the app to continue.");
        m.addProperty("message.app.update", "A new version of the app is available.");
        m.addProperty("message.login.successByOTP", "Logged in");
        m.addProperty("message.login.passwordLengthError", "The password must have 6 to 128 characters");
        m.addProperty("message.login.passwordRequired", "Please enter your password");
        m.addProperty("message.login.phoneLengthError", "Invalid phone number");
        m.addProperty("message.login.phoneRequired", "Please enter your phone number");
        m.addProperty("message.login.connectionOffline", "No internet connection");
        m.addProperty("message.login.connectionWifi", "Automatic login works only on the mobile network");
        m.addProperty("message.changePassword.confirmPasswordWrong", "The passwords do not match");
        m.addProperty("message.player.qnet", "This stream is playing on too many devices");
        m.addProperty("message.popup.timer", "Are you still watching?");
        m.addProperty("message.system.intro", "<p>Watch live TV, films and videos.</p>");
        m.addProperty("message.system.privacy", "<p>Privacy policy of the service.</p>");
        m.addProperty("message.system.terms", "<p>Terms of use of the service.</p>");
        m.addProperty("voucher.msg.validate", "Please enter a valid code");
        // the download qualities offered: the heights of the two renditions of every stream
        m.addProperty("download.config", "[\"" + Media.LOW_MB * 16 + "\",\"" + Media.HIGH_MB * 16 + "\"]");
        o.add("message", m);
        JsonObject s = new JsonObject();
        JsonObject kpi = new JsonObject();
        kpi.addProperty("base_url", b + "kpi/");
        kpi.addProperty("need_secure", server.secureLogs);
        for (String k : new String[]{"log_kpi_player_hls_full_url", "log_request_full_url", "log_kpi_player_full_url",
                "log_player_detail_full_url", "log_user_action_full_url"}) {
            kpi.addProperty(k, k.replace("_full_url", ""));
        }
        for (String k : new String[]{"log_player_hls_secure_url", "log_request_secure_url", "log_kpi_player_secure_url",
                "log_player_detail_secure_url", "log_user_action_secure_url"}) {
            kpi.addProperty(k, k.replace("_url", ""));
        }
        // secure logging batches: the records wait for the time limit instead of going one by one
        kpi.addProperty("max_data_limit", server.secureLogs ? 100_000 : 50);
        kpi.addProperty("max_item_limit", 50);
        kpi.addProperty("max_time_limit", 60);
        kpi.addProperty("download_max_data_limit", 50);
        kpi.addProperty("download_max_item_limit", 50);
        kpi.addProperty("download_max_time_limit", 60);
        s.addProperty("kpi_log_config", kpi.toString());
        s.addProperty("enable_kpi_log", "1");
        s.addProperty("enable.menu.hbo", "1");
        s.addProperty("show.action.lantoa", "1");
        s.addProperty("enable.show.wiinvent", "0");
        s.addProperty("wiinvent.config", "{\"enable\": " + (server.wiinvent ? 1 : 0) + ",\"skipDuration\": 6,\"vasTimeout\": 10,\"videoTimeout\":10,\"bufferingTimeout\":10}");
        s.addProperty("enable.insider", server.insider ? "1" : "0");
        if (server.gameVote != null || server.gameTet) {
            JsonObject game = new JsonObject();
            game.addProperty("streamIds", server.gameVote);
            game.addProperty("channelId", "6");
            game.addProperty("accountId", "wii-14");
            game.addProperty("type", server.gameTet ? "GAME_TET" : "VOTE");
            game.addProperty("init", server.gameTet ? "2" : "1");
            game.addProperty("icon_game", b + "img/h-game.png");
            game.addProperty("url", b + "page/game");
            s.addProperty("wiinevent.game", game.toString());
        }
        s.addProperty("common.hotline", "1800 0000");
        s.addProperty("common.shortcode", "1234");
        s.addProperty("common.command.getPassword", "MK");
        s.addProperty("intro.url", b + "page/intro");
        s.addProperty("link.wap.edit.nd13", b + "page/account");
        s.addProperty("refer-introduction", "Invite a friend and both of you get a free day");
        s.addProperty("refer-link", b + "page/refer");
        s.addProperty("support.login", "");
        s.addProperty("suv.burl", b + "survey/ws");
        s.addProperty("suv.apiK", "stub");
        s.addProperty("suv.bizId", "1");
        s.addProperty("suv.suvAtt", "");
        s.addProperty("suv.suvAttV", "");
        JsonArray lic = new JsonArray();
        for (int t : new int[]{1, 2, 3, 5}) {
            JsonObject l = new JsonObject();
            l.addProperty("type", t);
            l.addProperty("license", b + "drm/license");
            l.addProperty("license_playready", b + "drm/license");
            lic.add(l);
        }
        s.addProperty("todaydrmLicense", lic.toString());
        s.addProperty("player.bandwidthFraction", "0.5");
        s.addProperty("time.update-settings", 300);
        s.addProperty("time.update-notify", 120);
        s.addProperty("time.update-epg", 600);
        s.addProperty("refreshCacheTime", 1800);
        s.addProperty("refreshCacheTimeUser", 600);
        s.addProperty("time.send.kpi", 300);
        s.addProperty("time.send.kpiVOD", 120);
        s.addProperty("validation.phone.minLength", 10);
        s.addProperty("validation.phone.maxLength", 11);
        s.addProperty("validation.password.minLength", 6);
        s.addProperty("validation.password.maxLength", 128);
        s.addProperty("enableP2P", 0);
        // the anti-piracy overlay: the first channel shows this mark over its picture
        JsonArray marks = new JsonArray();
        JsonObject mark = new JsonObject();
        mark.addProperty("id", "1");
        mark.addProperty("finger.print", "TV360");
        marks.add(mark);
        s.addProperty("alticast.finger.print", marks.toString());
        o.add("setting", s);
        return o;
    }

    // ---------------------------------------------------------------- stream links

    /** Entitlement of {@code s} to {@code i}: null when it may watch, else the reason. */
    String denied(Item i, Session s) {
        if (i.free()) {
            return null;
        }
        if (s == null) {
            return "login";
        }
        if (i.price > 0 && s.user.data.purchases.contains(key(i))) {
            return null;
        }
        if (i.packageGroupId > 0 && server.personal.subscribed(s.user, i.packageGroupId)) {
            return null;
        }
        return i.price > 0 ? "buy" : "package";
    }

    static String encrypt(String plain, String pass) throws Exception {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(pass.getBytes(StandardCharsets.UTF_8)), 16);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private Response getLink(Request r) throws Exception {
        Response g = server.accounts.guard(r, false);
        if (g != null) {
            return g;
        }
        Session s = server.accounts.current(r);
        String type = String.valueOf(r.q("type")).toLowerCase(Locale.ROOT);
        Item item = item(r.q("id"));
        if (item == null) {
            return err("404", "This content does not exist");
        }
        String childQ = r.q("childId");
        Item play = item;
        long childId = 0;
        String kind;
        String streamPath;
        boolean catchup = false;
        JsonObject catchupProgram = null;
        if ("live".equals(type)) {
            if (!LIVE.equals(item.type)) {
                return err("404", "This content does not exist");
            }
            kind = childQ != null ? "5" : "3";
            if (childQ != null) {
                Object[] p = programById(StubServer.longOr(childQ, -1));
                if (p == null || p[0] != item || !item.replay || (long) p[1] + HOUR > System.currentTimeMillis()) {
                    return err("404", "This program cannot be replayed");
                }
                catchup = true;
                catchupProgram = programAt(item, (long) p[1]);
                childId = catchupProgram.get("id").getAsLong();
                streamPath = "hls/catchup/" + childId + "/";
            } else {
                streamPath = "hls/live/" + item.id + "/";
            }
        } else if ("film".equals(type)) {
            if (!FILM.equals(item.type)) {
                return err("404", "This content does not exist");
            }
            Item parent = item.parentId != 0 ? items.get(item.parentId) : item;
            play = childQ != null ? items.get(StubServer.longOr(childQ, -1)) : parent.children.get(0);
            if (play == null || play.parentId != parent.id) {
                return err("404", "This episode does not exist");
            }
            childId = play.id;
            kind = "2";
            streamPath = "hls/vod/" + play.id + "/";
        } else if ("vod".equals(type)) {
            if (!VOD.equals(item.type)) {
                return err("404", "This content does not exist");
            }
            kind = "1";
            streamPath = "hls/vod/" + item.id + "/";
        } else {
            return err("444", "Unknown content type");
        }
        if (play.needLogin && s == null) {
            return err("401", "Please log in to watch this content");
        }
        boolean download = r.q("dl") != null && !"0".equals(r.q("dl"));
        JsonObject d = new JsonObject();
        String why = denied(play, s);
        if (why != null && "login".equals(why)) {
            return err("401", "Please log in to watch this content");
        }
        d.addProperty("isAccess", why == null);
        d.addProperty("isDrm", 0);
        d.addProperty("childId", childId);
        d.addProperty("isLive", "live".equals(type) && !catchup ? 1 : 0);
        d.addProperty("trialTime", 0);
        d.addProperty("bypassLogin", 0);
        d.addProperty("limitDevice", 0);
        d.addProperty("vr360", 0);
        d.addProperty("p2p", 0);
        d.addProperty("latency", 0);
        d.addProperty("timeSendKpi", 60);
        d.addProperty("maxTimeShift", "live".equals(type) && item.replay ? 7200 : 0);
        d.addProperty("timeShift", "live".equals(type) && item.replay ? 1 : 0);
        d.addProperty("qnetAuthUrl", base() + "csl/");
        d.addProperty("qnetLogInterval", 60);
        d.addProperty("viewId", Long.toHexString(System.nanoTime()));
        d.addProperty("msisdn", s == null ? null : s.user.msisdn);
        if (why == null) {
            String url = base() + streamPath + "master.m3u8";
            String t = r.q("t");
            String idForKey = childQ != null ? childQ : ("2".equals(kind) && childId > 0 ? String.valueOf(childId) : r.q("id"));
            if (download) {
                kind = FILM.equals(item.type) ? "2" : "1";
            }
            // the key the app derives: device id + kind + content id + the request's time
            d.addProperty("urlStreaming", t == null ? url : encrypt(url, Accounts.deviceId(r) + kind + idForKey + t));
            play.views.incrementAndGet();
            if (item.id == OVERLAY_FILM) {
                // the overlay ad of this stream (shown when the ad info names an account for it)
                JsonObject overlay = new JsonObject();
                overlay.addProperty("streamId", String.valueOf(play.id));
                overlay.addProperty("channelId", "wii-ch-" + item.id);
                overlay.addProperty("transId", "tr-" + play.id);
                d.add("overlay", overlay);
            }
            if (play != item) {
                item.views.incrementAndGet();
            }
            if (s != null && !LIVE.equals(play.type)) {
                Personal.History h = s.user.data.history.get(key(play));
                if (h != null && h.videoId == play.id) {
                    JsonObject c = new JsonObject();
                    c.addProperty("viewId", h.viewId);
                    c.addProperty("position", h.position);
                    c.addProperty("duration", h.duration);
                    c.addProperty("percent", h.duration > 0 ? (int) (h.position * 100L / h.duration) : 0);
                    c.addProperty("watchDuration", h.watchDuration);
                    c.addProperty("videoId", (int) h.videoId);
                    c.addProperty("endVideo", h.duration > 0 && h.position >= h.duration - 5);
                    d.add("continue", c);
                }
            }
        } else if ("buy".equals(why)) {
            d.addProperty("inviteType", 1);
            d.addProperty("inviteLabel", "Buy for " + play.price + " VND");
            d.addProperty("notice", "Buy this title to watch it for 48 hours");
        } else {
            d.addProperty("inviteType", 0);
            d.addProperty("packageGroupId", play.packageGroupId);
            Personal.Group grp = server.personal.group(play.packageGroupId);
            d.addProperty("packageGroupName", grp == null ? null : grp.name);
            d.addProperty("msgRegPackageGroup", "Subscribe to " + (grp == null ? "a package" : grp.name) + " to watch this content");
            d.addProperty("msgRegPackageGroupNew", "Subscribe to " + (grp == null ? "a package" : grp.name) + " to watch this content");
            d.addProperty("inviteLabel", "Subscribe");
            d.add("packages", grp == null ? new JsonArray() : server.personal.packagesJson(grp, s));
        }
        return ok(d);
    }

    private Response hls(Request r) {
        // hls/{kind}/{id}/master.m3u8 | hls/{kind}/{id}/{q}/index.m3u8 | hls/{kind}/{id}/{q}/seg{n}.ts
        String[] p = r.path.split("/");
        if (p.length < 4) {
            return StubServer.text(404, "text/plain", "not found");
        }
        String kind = p[1];
        long id = StubServer.longOr(p[2], -1);
        int seconds;
        int seed = (int) (id % 97);
        if ("live".equals(kind)) {
            Item ch = items.get(id);
            if (ch == null || !LIVE.equals(ch.type)) {
                return StubServer.text(404, "text/plain", "no such channel");
            }
            seconds = -1;
        } else if ("catchup".equals(kind)) {
            if (programById(id) == null) {
                return StubServer.text(404, "text/plain", "no such program");
            }
            seconds = (int) (HOUR / 1000);
        } else {
            Item it = items.get(id);
            if (it == null || it.duration <= 0) {
                return StubServer.text(404, "text/plain", "no such item");
            }
            seconds = it.duration;
        }
        String last = p[p.length - 1];
        String m3u8 = "application/vnd.apple.mpegurl";
        if (p.length == 5 && !"low".equals(p[3]) && !"high".equals(p[3])) {
            return StubServer.text(404, "text/plain", "no such rendition");
        }
        if (p.length == 4 && "master.m3u8".equals(last)) {
            return StubServer.text(200, m3u8, Media.master(""));
        }
        if (p.length == 5 && "index.m3u8".equals(last)) {
            return StubServer.text(200, m3u8, seconds < 0 ? Media.livePlaylist(System.currentTimeMillis(), 6)
                    : Media.vodPlaylist(seconds));
        }
        if (p.length == 5 && last.startsWith("seg") && last.endsWith(".ts")) {
            long n = StubServer.longOr(last.substring(3, last.length() - 3), -1);
            long maxSeg = seconds < 0 ? System.currentTimeMillis() / 1000 / Media.SEGMENT_SECONDS
                    : (seconds + Media.SEGMENT_SECONDS - 1) / Media.SEGMENT_SECONDS - 1;
            if (n < 0 || n > maxSeg) {
                return StubServer.text(404, "text/plain", "no such segment");
            }
            return StubServer.raw(200, "video/mp2t", Media.segment(n, seed, "high".equals(p[3]) ? Media.HIGH_MB : Media.LOW_MB));
        }
        return StubServer.text(404, "text/plain", "not found");
    }

    // ---------------------------------------------------------------- recommendations

    /** Items of {@code type} the user has not watched, those of watched categories first. */
    List<Item> recommend(String type, Session s, long exclude) {
        List<Item> all = ofType(type);
        all.removeIf(i -> i.id == exclude);
        if (s == null) {
            all.sort((a, b) -> Long.compare(b.views.get(), a.views.get()));
            return all;
        }
        java.util.Set<Integer> cats = new java.util.HashSet<>();
        for (Personal.History h : s.user.data.history.values()) {
            Item i = items.get(h.itemId);
            if (i != null) {
                cats.add(i.category);
            }
        }
        List<Item> out = new ArrayList<>();
        for (Item i : all) {
            if (cats.contains(i.category) && !s.user.data.history.containsKey(key(i))) {
                out.add(i);
            }
        }
        for (Item i : all) {
            if (!out.contains(i) && !s.user.data.history.containsKey(key(i))) {
                out.add(i);
            }
        }
        return out;
    }

    List<Item> related(Item i) {
        List<Item> out = inCategory(i.category);
        out.remove(i);
        for (Item x : ofType(i.type)) {
            if (!out.contains(x) && x != i) {
                out.add(x);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- routes

    private Session session(Request r) {
        return server.accounts.current(r);
    }

    void register() {
        server.route("GET", "public/v1/common/get-setting", r -> ok(settings()));
        server.route("GET", "img/*", r -> {
            String name = r.path.substring(4);
            int seed = Math.abs(name.hashCode());
            boolean vertical = name.startsWith("v-");
            return StubServer.raw(200, "image/png", Media.poster(seed, vertical ? 90 : 160, vertical ? 135 : 90));
        });
        server.route("GET", "hls/*", this::hls);
        server.route("HEAD", "hls/*", this::hls);
        server.route("GET", "page/*", r -> StubServer.text(200, "text/html; charset=utf-8",
                "<html><body><h1>" + r.path.substring(5) + "</h1></body></html>"));
        server.route("GET", "share/*", r -> StubServer.text(200, "text/html; charset=utf-8",
                "<html><body>" + r.path + "</body></html>"));
        // home tabs
        server.route("GET", "public/v1/composite/get-home", r -> withGuard(r, s -> {
            List<JsonObject> boxes = new ArrayList<>();
            List<Item> banner = new ArrayList<>(Arrays.asList(items.get(2001L), items.get(1L), items.get(1001L)));
            boxes.add(box("101", "Highlights", "BANNER", banner, s, 0, 0));
            // the home adapter draws channels as RECOMMEND/LIVE and films as COLLECTION/FILM
            // (a plain LIVETV or FILM box is hidden there)
            boxes.add(typed(box("102", "Live channels", "RECOMMEND", ofType(LIVE), s, 0, 0), "LIVE"));
            boxes.add(typed(box("103", "New films", "COLLECTION", ofType(FILM), s, 0, 0), FILM));
            // the row's second tile is a game, which the app opens in its game screen
            List<Item> videos = ofType(VOD);
            videos.add(1, new Item(4001, "GAME", "Lucky wheel", "Game: spin the wheel", 0, 0));
            boxes.add(box("104", "Videos", "VOD", videos, s, 0, 0));
            // rows the app fills itself: continue watching (get-continues) and what is on air
            // now (get-recommend?type=live_now)
            boxes.add(box("media_history", "Continue watching", "HISTORY", new ArrayList<>(), s, 0, 0));
            boxes.add(typed(box("live_now", "On air now", "RECOMMEND", new ArrayList<>(), s, 0, 0), "LIVE_NOW"));
            boxes.add(typed(box("105", "Events", "RECOMMEND", Arrays.asList(items.get(EVENT)), s, 0, 0), "LIVE"));
            return homeBox(boxes, intOr(r.q("limit"), 0), intOr(r.q("offset"), 0));
        }));
        server.route("GET", "public/v1/composite/get-home-live", r -> withGuard(r, s -> {
            List<JsonObject> boxes = new ArrayList<>();
            List<Category> tabs = categoriesOf(LIVE);
            // the tab list's second entry names the schedule page (the app's page 1)
            List<Category> tabList = new ArrayList<>(tabs);
            tabList.add(0, new Category(301, "Schedule", LIVE));
            boxes.add(tabBox("300", "Channels", tabList));
            // the channel the Live TV tab plays first (the app keeps it as the selected channel);
            // it falls in the first page, the one asked with isBoxPlaying=1
            JsonObject playing = new JsonObject();
            playing.addProperty("id", "playing");
            playing.addProperty("name", "Now playing");
            playing.addProperty("type", "PLAYING");
            JsonObject cp = new JsonObject();
            cp.add("detail", content(ofType(LIVE).get(0), s));
            playing.add("contentPlaying", cp);
            boxes.add(playing);
            boxes.add(box("102", "All channels", "LIVE", ofType(LIVE), s, 0, 0));
            for (Category c : tabs) {
                boxes.add(box(String.valueOf(c.id), c.name, "LIVE", inCategory(c.id), s, 0, 0));
            }
            return homeBox(boxes, intOr(r.q("limit"), 0), intOr(r.q("offset"), 0));
        }));
        server.route("GET", "public/v1/composite/get-home-vod", r -> withGuard(r, s -> {
            List<JsonObject> boxes = new ArrayList<>();
            List<Category> tabs = categoriesOf(VOD);
            boxes.add(tabBox("100", "Home", tabs));
            boxes.add(box("104", "Latest videos", "VOD", ofType(VOD), s, 0, 0));
            for (Category c : tabs) {
                boxes.add(box(String.valueOf(c.id), c.name, "VOD", inCategory(c.id), s, 0, 0));
            }
            return homeBox(boxes, intOr(r.q("limit"), 0), intOr(r.q("offset"), 0));
        }));
        Handler filmHome = r -> withGuard(r, s -> {
            List<JsonObject> boxes = new ArrayList<>();
            List<Category> tabs = categoriesOf(FILM);
            boxes.add(tabBox("200", "Films", tabs));
            boxes.add(box("103", "New films", "FILM", ofType(FILM), s, 0, 0));
            for (Category c : tabs) {
                boxes.add(box(String.valueOf(c.id), c.name, "FILM", inCategory(c.id), s, 0, 0));
            }
            return homeBox(boxes, intOr(r.q("limit"), 0), intOr(r.q("offset"), 0));
        });
        server.route("GET", "public/v1/composite/film/get-home", filmHome);
        server.route("GET", "public/v1/composite/get-home-hbo", filmHome);
        // categories and lists
        server.route("GET", "public/v1/vod/get-list-category", r -> withGuard(r, s -> {
            Category c = categories.get(intOr(r.q("id"), -1));
            if (c == null) {
                return err("404", "No such category");
            }
            List<JsonObject> boxes = new ArrayList<>();
            boxes.add(box(String.valueOf(c.id), c.name, c.type, inCategory(c.id), s, 0, 0));
            return homeBox(boxes, intOr(r.q("limit"), 0), intOr(r.q("offset"), 0));
        }));
        server.route("GET", "public/v1/live/get-detail-category", r -> withGuard(r, s -> {
            Category c = categories.get(intOr(r.q("id"), -1));
            if (c == null || !LIVE.equals(c.type)) {
                return err("404", "No such category");
            }
            List<JsonObject> boxes = new ArrayList<>();
            boxes.add(box(String.valueOf(c.id), c.name, "LIVE", inCategory(c.id), s, 0, 0));
            return homeBox(boxes, intOr(r.q("limit"), 0), intOr(r.q("offset"), 0));
        }));
        // a category, or a box of the tabs listed whole ("see all" of a VOD box asks by its id)
        server.route("GET", "public/v1/vod/get-list-video-category", r -> withGuard(r, s -> {
            JsonObject b = collection(r.q("id"), s, intOr(r.q("limit"), 0), intOr(r.q("offset"), 0));
            return b == null ? err("404", "No such category") : ok(b);
        }));
        server.route("GET", "public/v1/vod/get-list-item-collection", r -> withGuard(r, s -> {
            JsonObject b = collection(r.q("id"), s, intOr(r.q("limit"), 0), intOr(r.q("offset"), 0));
            return b == null ? err("404", "No such collection") : ok(b);
        }));
        server.route("GET", "public/v1/vod/get-more-content", r -> withGuard(r, s -> moreContent(r, s)));
        server.route("GET", "public/v1/live/get-more-content", r -> withGuard(r, s -> {
            if ("channel_schedule".equals(r.q("id"))) {
                return ok(channelSchedule(s));
            }
            JsonObject b = collection(r.q("id"), s, intOr(r.q("limit"), 0), intOr(r.q("offset"), 0));
            return b == null ? ok(box(r.q("id"), "Channels", "LIVE", ofType(LIVE), s, intOr(r.q("limit"), 0), intOr(r.q("offset"), 0))) : ok(b);
        }));
        server.route("GET", "default/get-more-content", r -> withGuard(r, s -> {
            JsonObject b = collection(r.q("id"), s, intOr(r.q("limit"), 0), intOr(r.q("offset"), 0));
            return b == null ? err("404", "No such list") : ok(b);
        }));
        server.route("GET", "public/v1/live/get-event", r -> withGuard(r, s ->
                ok(box("event", "Events", "EVENT", new ArrayList<>(), s, 0, 0))));
        // recommendations and related
        server.route("GET", "public/v1/watch-log/get-recommend", r -> withGuard(r, s -> {
            String type = String.valueOf(r.q("type"));
            String t = type.startsWith("live") ? LIVE : "film".equals(type) ? FILM : VOD;
            List<Item> list = recommend(t, s, StubServer.longOr(r.q("id"), -1));
            if ("live_now".equals(type)) {
                return ok(box("live_now", "On air now", "LIVE_NOW", list, s, intOr(r.q("limit"), 10), intOr(r.q("offset"), 0)));
            }
            return ok(box("recommend_" + type, "Recommended for you", "RECOMMEND", list, s, intOr(r.q("limit"), 10), intOr(r.q("offset"), 0)));
        }));
        server.route("GET", "public/v1/watch-log/get-related", r -> withGuard(r, s -> {
            Item i = item(r.q("id"));
            if (i != null && i.parentId != 0) {
                i = items.get(i.parentId);
            }
            if (i == null) {
                return err("404", "This content does not exist");
            }
            return ok(box("related", "Related", FILM.equals(i.type) ? "FILM" : "VOD", related(i), s,
                    intOr(r.q("limit"), 12), intOr(r.q("offset"), 0)));
        }));
        // details
        server.route("GET", "public/v1/composite/get-vod-detail", r -> withGuard(r, s -> {
            Item i = item(r.q("itemId"));
            if (i == null || !VOD.equals(i.type)) {
                return err("404", "This video does not exist");
            }
            JsonObject d = new JsonObject();
            JsonArray vd = new JsonArray();
            JsonObject one = new JsonObject();
            one.add("detail", content(i, s));
            vd.add(one);
            d.add("vodDetail", vd);
            JsonArray sessions = new JsonArray();
            Category c = categories.get(i.category);
            sessions.add(box(String.valueOf(i.category), c == null ? "More" : c.name, "VOD", inCategory(i.category), s, 0, 0));
            d.add("vodSessions", sessions);
            d.addProperty("isLiked", s != null && s.user.data.likes.contains(key(i)));
            d.addProperty("isWatched", s != null && s.user.data.watchLater.contains(key(i)));
            if (!"related".equals(r.q("exclude"))) {
                d.add("vodRelated", box("related", "Related", "VOD", related(i), s, 12, 0));
            }
            return ok(d);
        }));
        server.route("GET", "public/v1/composite/film/get-detail", r -> withGuard(r, s -> {
            Item f = item(r.q("id"));
            if (f != null && f.parentId != 0) {
                f = items.get(f.parentId);
            }
            if (f == null || !FILM.equals(f.type)) {
                return err("404", "This film does not exist");
            }
            Item child = r.q("childId") != null ? items.get(StubServer.longOr(r.q("childId"), -1)) : null;
            if (child == null || child.parentId != f.id) {
                child = f.children.get(0);
                Personal.History h = s == null ? null : s.user.data.history.get(key(f));
                if (h != null && items.get(h.videoId) != null) {
                    child = items.get(h.videoId);
                }
            }
            JsonObject d = new JsonObject();
            d.add("film", content(f, s));
            d.add("detail", content(child, s));
            JsonObject parts = new JsonObject();
            JsonArray eps = new JsonArray();
            for (Item e : f.children) {
                eps.add(content(e, s));
            }
            parts.add("content", eps);
            parts.add("season", new JsonArray());
            d.add("parts", parts);
            if (!"0".equals(r.q("isGetRelated"))) {
                d.add("filmRelated", box("related", "Related", "FILM", related(f), s, 12, 0));
            }
            d.addProperty("like", s != null && s.user.data.likes.contains(key(f)));
            d.addProperty("watchLater", s != null && s.user.data.watchLater.contains(key(f)));
            Personal.History h = s == null ? null : s.user.data.history.get(key(f));
            if (h != null && h.videoId == child.id) {
                JsonObject c = new JsonObject();
                c.addProperty("videoId", (int) h.videoId);
                c.addProperty("position", h.position);
                c.addProperty("duration", h.duration);
                c.addProperty("percent", h.duration > 0 ? (int) (h.position * 100L / h.duration) : 0);
                c.addProperty("watchDuration", h.watchDuration);
                c.addProperty("viewId", h.viewId);
                d.add("continue", c);
            }
            return ok(d);
        }));
        server.route("GET", "public/v1/composite/get-live-detail", r -> withGuard(r, s -> {
            Item ch = item(r.q("id"));
            if (ch == null || !LIVE.equals(ch.type)) {
                return err("404", "This channel does not exist");
            }
            JsonObject d = new JsonObject();
            JsonObject program = program(ch, System.currentTimeMillis());
            if (r.q("scheduleId") != null) {
                Object[] p = programById(StubServer.longOr(r.q("scheduleId"), -1));
                if (p == null || p[0] != ch) {
                    return err("404", "This program does not exist");
                }
                program = programAt(ch, (long) p[1]);
                d.addProperty("childId", program.get("id").getAsLong());
            }
            d.add("program", program);
            JsonObject det = new JsonObject();
            det.addProperty("id", (int) ch.id);
            det.addProperty("name", ch.name);
            det.addProperty("type", LIVE);
            det.addProperty("description", ch.description);
            det.addProperty("isFree", ch.free() ? 1 : 0);
            det.addProperty("packageGroupId", ch.packageGroupId);
            det.addProperty("price", ch.price);
            det.addProperty("isReplay", ch.replay ? 1 : 0);
            det.addProperty("isDrm", 0);
            det.addProperty("needLogin", ch.needLogin ? 1 : 0);
            det.addProperty("limitDevice", 0);
            det.addProperty("isFavourite", s != null && s.user.data.likes.contains(key(ch)) ? 1 : 0);
            det.addProperty("coverImage", image("h", ch.id));
            det.addProperty("programImage", image("h", program.get("id").getAsLong()));
            det.addProperty("link", base() + "share/livetv/" + ch.id);
            det.addProperty("playTimes", String.valueOf(ch.views.get()));
            d.add("detail", det);
            d.addProperty("isCommentEnabled", true);
            d.addProperty("isDonationEnabled", true);
            return ok(d);
        }));
        server.route("GET", "public/v1/composite/get-link", this::getLink);
        server.route("GET", "public/v1/live/get-url-streaming", r -> {
            Item ch = item(r.q("id"));
            JsonObject o = new JsonObject();
            if (ch == null || !LIVE.equals(ch.type)) {
                o.addProperty("errorCode", 404);
                o.addProperty("message", "No such channel");
            } else {
                o.addProperty("errorCode", 200);
                o.addProperty("message", "Success");
                JsonObject d = new JsonObject();
                d.addProperty("isAccess", denied(ch, session(r)) == null);
                d.addProperty("urlStreaming", base() + "hls/live/" + ch.id + "/master.m3u8");
                d.addProperty("isLive", 1);
                o.add("data", d);
            }
            return StubServer.json(o);
        });
        // schedule and reminders
        server.route("GET", "public/v1/live/get-live-schedule", r -> withGuard(r, s -> {
            Item ch = item(r.q("id"));
            if (ch == null || !LIVE.equals(ch.type)) {
                return err("404", "This channel does not exist");
            }
            return ok(daySchedule(ch, parseDay(r.q("datetime")), s));
        }));
        server.route("POST", "public/v1/default/reminder-event", r -> server.accounts.withUser(r, s -> {
            long id = StubServer.longOr(r.field("id"), -1);
            Object[] p = programById(id);
            if (p == null) {
                return err("404", "This program does not exist");
            }
            if ((long) p[1] <= System.currentTimeMillis()) {
                return err("201", "This program has already started");
            }
            String k = s.user.id + ":" + id;
            if (StubServer.intOr(r.field("status"), 1) == 1) {
                reminders.add(k);
                server.personal.notify(s.user, "Reminder set", "We will remind you before "
                        + programAt((Item) p[0], (long) p[1]).get("name").getAsString() + " starts", String.valueOf(((Item) p[0]).id), LIVE);
                return ok("Reminder set", null);
            }
            reminders.remove(k);
            return ok("Reminder removed", null);
        }));
        server.route("POST", "public/v1/default/get-info-reminder", r -> withGuard(r, s -> {
            JsonArray a = new JsonArray();
            if (s != null) {
                String prefix = s.user.id + ":";
                long ch = StubServer.longOr(r.field("id"), -1);
                for (String k : reminders) {
                    if (k.startsWith(prefix)) {
                        String pid = k.substring(prefix.length());
                        Object[] p = programById(StubServer.longOr(pid, -1));
                        if (p != null && (ch < 0 || ((Item) p[0]).id == ch || StubServer.longOr(pid, -2) == ch)) {
                            a.add(pid);
                        }
                    }
                }
            }
            return ok(a);
        }));
        server.route("GET", "public/v1/default/get-client-watch", r -> {
            Item i = item(r.q("id"));
            JsonObject o = new JsonObject();
            o.addProperty("numStr", String.valueOf(i == null ? 0 : i.views.get()));
            return ok(o);
        });
        // search
        server.route("GET", "public/v1/search/search", r -> withGuard(r, s -> search(r, s)));
        server.route("POST", "public/v1/search/remove", r -> server.accounts.withUser(r, s -> {
            String k = r.field("keyword");
            if (k == null || !s.user.data.keywords.remove(k)) {
                return err("404", "No such keyword");
            }
            return ok(keywordBox("search_his", "Recent searches", new ArrayList<>(s.user.data.keywords)));
        }));
        // downloads
        server.route("GET", "public/v1/composite/check-download", r -> server.accounts.withUser(r, s -> {
            Item i = item(r.q("id"));
            if (i == null || LIVE.equals(i.type)) {
                return err("404", "This content does not exist");
            }
            Item play = i;
            if (FILM.equals(i.type) && i.parentId == 0) {
                play = r.q("parentId") != null && items.get(StubServer.longOr(r.q("parentId"), -1)) != null
                        ? i : i.children.get(0);
            }
            String why = denied(play, s);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(play.id));
            o.addProperty("isAccess", why == null);
            // the app reads fileSize in MB (it multiplies by 1024 to compare with free KB)
            o.addProperty("fileSize", Math.max(1L, (long) play.duration * 16000L / (1024L * 1024L)));
            o.addProperty("expiredTime", System.currentTimeMillis() + 48 * HOUR);
            o.addProperty("luFile", published);
            o.addProperty("luMetadata", published);
            o.addProperty("status", 1);
            o.addProperty("msisdn", s.user.msisdn);
            if (why != null) {
                o.addProperty("inviteType", "buy".equals(why) ? 1 : 0);
                o.addProperty("packageGroupId", play.packageGroupId);
                Personal.Group g = server.personal.group(play.packageGroupId);
                o.addProperty("packageGroupName", g == null ? null : g.name);
                o.add("packages", g == null ? new JsonArray() : server.personal.packagesJson(g, s));
                o.addProperty("msgRegPackageGroupNew", "Subscribe to " + (g == null ? "a package" : g.name) + " to download this content");
            }
            return ok(o);
        }));
        server.route("POST", "public/v1/composite/get-last-update", r -> server.accounts.withUser(r, s -> {
            // body {"data": [{"id", "type"}, ...]}: the downloads the app keeps
            JsonArray a = new JsonArray();
            JsonElement ids = r.json().get("data");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    Item i = item(e.getAsJsonObject().get("id").getAsString());
                    if (i != null) {
                        boolean access = denied(i, s) == null;
                        JsonObject o = new JsonObject();
                        o.addProperty("id", String.valueOf(i.id));
                        o.addProperty("isAccess", access);
                        o.addProperty("expiredTime", access ? System.currentTimeMillis() + 48 * HOUR : 0);
                        o.addProperty("luFile", published);
                        o.addProperty("luMetadata", published);
                        o.addProperty("status", access ? 1 : 0);
                        a.add(o);
                    }
                }
            }
            return ok(a);
        }));
        // game
        server.route("GET", "public/v1/game/get-game", r -> server.accounts.withUser(r, s -> s.user.msisdn == null
                ? err("426", "Please link a phone number to play")
                : ok((Object) (base() + "game/index.html?user=" + s.user.id))));
        server.route("GET", "game/*", r -> StubServer.text(200, "text/html; charset=utf-8",
                "<html><body><h1>Game</h1><p>" + r.query + "</p></body></html>"));
    }

    interface Handler extends StubServer.Handler {
    }

    interface SessionBody {
        Response handle(Session s) throws Exception;
    }

    /** Public path: an expired or kicked token is still answered with 412/451. */
    Response withGuard(Request r, SessionBody body) throws Exception {
        Response g = server.accounts.guard(r, false);
        return g != null ? g : body.handle(session(r));
    }

    JsonObject collection(String id, Session s, int limit, int offset) {
        if (id == null) {
            return null;
        }
        switch (id) {
            case "102":
                return box(id, "Live channels", "LIVETV", ofType(LIVE), s, limit, offset);
            case "103":
                return box(id, "New films", "FILM", ofType(FILM), s, limit, offset);
            case "104":
                return box(id, "Videos", "VOD", ofType(VOD), s, limit, offset);
            default:
                Category c = categories.get(intOr(id, -1));
                return c == null ? null : box(id, c.name, LIVE.equals(c.type) ? "LIVE" : c.type, inCategory(c.id), s, limit, offset);
        }
    }

    private Response moreContent(Request r, Session s) {
        String key = r.q("key");
        String id = r.q("id");
        int limit = intOr(r.q("limit"), 0);
        int offset = intOr(r.q("offset"), 0);
        if ("film_parts".equals(key)) {
            Item f = item(id);
            if (f != null && f.parentId != 0) {
                f = items.get(f.parentId);
            }
            if (f == null || !FILM.equals(f.type)) {
                return err("404", "This film does not exist");
            }
            int page = intOr(r.q("page"), 0);
            int per = 24;
            return ok(box(String.valueOf(f.id), f.name, "FILM", f.children, s, per, Math.max(0, page) * per));
        }
        if ("film_related".equals(key) || "video_related".equals(key)) {
            Item i = item(id);
            return i == null ? err("404", "This content does not exist") : ok(box("related", "Related", i.type, related(i), s, limit, offset));
        }
        if ("film_season".equals(key)) {
            Item f = item(id);
            if (f == null) {
                return err("404", "This film does not exist");
            }
            JsonArray a = new JsonArray();
            for (Item e : f.children) {
                a.add(content(e, s));
            }
            return ok(a);
        }
        JsonObject b = collection(id, s, limit, offset);
        return b == null ? err("404", "No such list") : ok(b);
    }

    private JsonObject channelSchedule(Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "channel_schedule");
        o.addProperty("name", "TV schedule");
        o.addProperty("type", "LIVE");
        o.addProperty("display", 1);
        JsonObject c = new JsonObject();
        JsonArray info = new JsonArray();
        long today = parseDay(null);
        for (int d = -3; d <= 3; d++) {
            JsonObject e = new JsonObject();
            long day = today + d * 24 * HOUR;
            e.addProperty("name", d == 0 ? "Today" : fmt("EEE dd/MM").format(new Date(day)));
            e.addProperty("value", fmt("yyyy-MM-dd").format(new Date(day)));
            e.addProperty("isActive", 1);
            e.addProperty("isSelected", d == 0 ? 1 : 0);
            info.add(e);
        }
        c.add("info", info);
        c.addProperty("date", fmt("yyyy-MM-dd").format(new Date(today)));
        JsonArray channels = new JsonArray();
        for (Item ch : ofType(LIVE)) {
            channels.add(content(ch, s));
        }
        c.add("channels", channels);
        c.add("schedules", daySchedule(ofType(LIVE).get(0), today, s).get("schedules"));
        o.add("content", c);
        return o;
    }

    private JsonObject keywordBox(String id, String name, List<String> words) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        JsonArray a = new JsonArray();
        for (String w : words) {
            a.add(w);
        }
        o.add("content", a);
        return o;
    }

    static String fold(String s) {
        return java.text.Normalizer.normalize(s.toLowerCase(Locale.ROOT), java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    private Response search(Request r, Session s) {
        String searchType = String.valueOf(r.q("searchType"));
        if ("keyword".equals(searchType)) {
            JsonArray a = new JsonArray();
            if (s != null) {
                List<String> mine = new ArrayList<>(s.user.data.keywords);
                java.util.Collections.reverse(mine);
                a.add(keywordBox("search_his", "Recent searches", mine));
            }
            List<String> top = new ArrayList<>(keywordCounts.keySet());
            top.sort((x, y) -> keywordCounts.get(y) - keywordCounts.get(x));
            a.add(keywordBox("search_top", "Top searches", top.subList(0, Math.min(10, top.size()))));
            return ok(a);
        }
        String kw = r.q("keyword") == null ? "" : r.q("keyword").trim();
        String q = fold(kw);
        List<Item> hits = new ArrayList<>();
        for (Item i : items.values()) {
            if (i.parentId == 0 && !q.isEmpty() && (fold(i.name).contains(q) || fold(i.description).contains(q))) {
                hits.add(i);
            }
        }
        String scope = r.q("type") == null ? "all" : r.q("type").toLowerCase(Locale.ROOT);
        if ("suggest".equals(searchType)) {
            JsonArray a = new JsonArray();
            for (int k = 0; k < Math.min(10, hits.size()); k++) {
                a.add(content(hits.get(k), s));
            }
            return ok(a);
        }
        if (!kw.isEmpty()) {
            keywordCounts.merge(kw.toLowerCase(Locale.ROOT), 1, Integer::sum);
            if (s != null) {
                s.user.data.keywords.remove(kw);
                s.user.data.keywords.add(kw);
            }
        }
        int limit = intOr(r.q("limit"), 24);
        int offset = intOr(r.q("offset"), 0);
        List<JsonObject> boxes = new ArrayList<>();
        String[][] groups = {{"live", LIVE, "LIVE", "Channels"}, {"film", FILM, "FILM", "Films"}, {"vod", VOD, "VOD", "Videos"}};
        for (String[] g : groups) {
            if (!"all".equals(scope) && !scope.equals(g[0])) {
                continue;
            }
            List<Item> part = new ArrayList<>();
            for (Item i : hits) {
                if (i.type.equals(g[1])) {
                    part.add(i);
                }
            }
            // past the last page the box is left out, which tells the app to stop paging
            if (part.size() > offset) {
                JsonObject b = box("search_" + g[0], g[3], g[2], part, s, limit, offset);
                boxes.add(b);
            }
        }
        return homeBox(boxes, 0, 0);
    }
}
