/*
 * Builds and caches the Retrofit clients and service proxies that the app uses for its HTTP APIs,
 * with one lazily created singleton per backend and timeout profile. Each public getter creates
 * its service once, from a private factory. That factory assembles an OkHttp client whose
 * interceptor adds device, language, session and login headers. For most clients the interceptor
 * then replaces the host with one picked from the zone domain lists in the saved AppSettings:
 * getDomainToCall chooses the list by client type and URL, getDomain draws a weighted random
 * entry, and getLastString keeps the path from a known API prefix onward. The cached Retrofit and
 * service fields are static and are only touched inside static synchronized methods, so they share
 * the class lock; per-request values come from AppPrefs and the static HomeBoxActivity.instance.
 */
package com.seltevo.tv360.network;

import android.content.pm.ApplicationInfo;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.seltevo.tv360.App;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.kpiLog.KPILogConfig;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.google.gson.Gson;
import com.useinsider.insider.StringOutlines;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import prefs.AppPrefs;

import device.CodecHelper;
import device.DeviceIdHelper;
import device.LocaleHelper;

import utils.DeviceUtils;
import utils.ScreenUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All members are static, so the caches below live for the whole process, and every getter that
 * touches them synchronizes on the class.
 */
public class ServiceBuilder {

    /**
     * Every base URL reads the same system property, so setting it points all seven of these bases
     * at one host; without it each uses its own default. These bases are only the starting point,
     * because most interceptors below swap the host per request.
     */
    private static final String BASE_URL = System.getProperty("tv360.server", "http://api.video.example/");
    private static final String BASE_URL_AUTH = System.getProperty("tv360.server", "http://api.video.example/");
    private static final String BASE_URL_QR = System.getProperty("tv360.server", "http://qr.video.example/");
    private static final String BASE_URL_WIIN = System.getProperty("tv360.server", "http://ws.video.example/");
    private static final String BASE_URL_GAME =System.getProperty("tv360.server", "http://api.video.example/");
    private static final String BASE_URL_V2 = System.getProperty("tv360.server", "http://api-v2.video.example/");
    private static final String BASE_URL_COMMENT = System.getProperty("tv360.server", "http://comment.video.example/");

    /**
     * Selectors passed to getDomainToCall to choose which zone domain list a client's requests are
     * redirected to; each rewriting interceptor passes exactly one of them.
     */
    private static final int TYPE_BASE = 1;
    private static final int TYPE_BASE_V2 = 2;
    private static final int TYPE_BASE_QR = 3;
    private static final int TYPE_BASE_AUTH = 4;
    private static final int TYPE_BASE_WIIN = 5;
    private static final int TYPE_BASE_COMMENT = 6;

    /**
     * Retrofit singletons, each assigned on the first call of its factory and never cleared, so
     * the client settings captured at that moment persist for the life of the process.
     */
    private static Retrofit sInstance;
    private static Retrofit sInstanceV2;
    private static Retrofit sInstanceLog;
    private static Retrofit sInstanceDownload;
    private static Retrofit sInstanceQnet;
    private static Retrofit sInstanceQR;
    private static Retrofit sInstanceWiin;
    private static Retrofit sInstance2;
    private static Retrofit sInstanceUploadFile;
    private static Retrofit sInstanceGetSettingNoToken;
    private static Retrofit sInstanceNoToken;
    private static Retrofit sInstanceAuth;
    private static Retrofit sInstanceGame;
    private static Retrofit sInstanceComment;
    /**
     * Service proxies created from the Retrofit singletons above by the public getters; a non-null
     * value is returned as is on every later call.
     */
    private static OttVideoService sService;
    private static OttVideoService sService2;
    private static OttVideoService sServiceUpload;
    private static OttVideoService sServiceGetSettingNoToken;
    private static OttVideoService sServiceNoToken;
    private static OttVideoService sServiceAuth;
    private static LogService sServiceLog;
    private static OttVideoService sServiceDownload;
    private static OttVideoService sServiceGame;
    private static QnetService sServiceQnet;
    private static OttVideoService sServiceQR;
    private static WiinService sServiceWiin;
    private static OttVideoService sServiceV2;
    private static OttVideoService sServiceComment;

    /**
     * Timeouts in seconds: 15 for normal clients and 3 for the short-timeout, auth and no-token
     * clients, applied alike to connect, read and write.
     */
    private static final int nomalTimeout= 15;
    private static final int shortTimeout= 3;

    /**
     * URL fragments that send TYPE_BASE requests to the zone's main ext domains. Most entries end
     * in "?", so a request matches only when the query string follows the path directly;
     * getDomainToCall uses the first hit only as a yes/no flag.
     */
    private static List<String> mainExtList = Arrays.asList("public/v1/watch-log/get-recommend?",
            "public/v1/composite/get-live-recommend?",
            "public/v1/live/get-detail-category?",
            "public/v1/composite/get-link?",
            "public/v1/search/search?",
            "public/v1/composite/get-home-vod?",
            "public/v1/composite/get-home-hbo?",
            "public/v1/vod/get-more-content?",
            "public/v1/composite/get-live-detail?",
            "public/v1/live/get-live-schedule?",
            "public/v1/composite/film/get-home?",
            "public/v1/live/get-more-content?",
            "public/v1/composite/get-home-live?",
            "public/v1/vod/get-list-item-collection?",
            "public/v1/vod/get-list-video-category?",
            "public/v1/live/get-event?",
            "public/v1/composite/get-home?",
            "public/v1/vod/get-list-category?",
            "public/v1/vod/get-list-video-related?"
    );
    private List<String> main2List = Arrays.asList(
            "public/v1/log/watchlog",
            "public/v1/tracking/event-adv",
            "public/v1/composite/get-link"
    );

    /**
     * Decides whether a content URL falls in the ext zone by matching its id and type against the
     * comma-separated id lists in AppSettings.ZoneExtContent. It returns false when settings, the
     * ext block or the URL are missing, or when the list for the URL's type is null.
     */
    public static boolean checkZoneExtContents(String url) {
        // Settings are re-read from preferences on every call, so newly saved settings take effect
        // on the next request without any reset.
        AppSettings mAppSetting = AppPrefs.getAppSettings(App.instance.getApplicationContext());
        if (mAppSetting != null && mAppSetting.getZoneExtContent() != null) {
            // The null URL check comes only after the settings check, so a null URL returns false
            // either way and never reaches contains().
            if (url == null) {
                return false;
            }
            AppSettings.ZoneExtContent zoneExtContent = mAppSetting.getZoneExtContent();
            // Types are tested in the order vod, film, live, and only the first one found in the
            // URL is checked. A URL containing both "type=vod" and "type=live" is judged by the
            // vod list alone.
            if (url.contains("type=vod")) {
                if (zoneExtContent.getVod() != null ) {
                    // A "*" anywhere in the configured list matches every URL of this type,
                    // whatever ids the list also holds.
                    if (zoneExtContent.getVod().contains("*"))
                        return true;
                    else if (!zoneExtContent.getVod().contains(",")) {
                        // With a single id, for example "12", the URL must contain the literal
                        // text "id=12&type=vod", so the id parameter has to sit directly before
                        // the type parameter.
                        return url.contains("id=" + zoneExtContent.getVod() + "&type=vod");
                    } else {
                        // For example, "12,34" splits into "12" and "34", and the method returns
                        // true as soon as the URL contains "id=34&type=vod". split does not trim,
                        // so "12, 34" would look for "id= 34&type=vod".
                        String[] matchedIds = zoneExtContent.getVod().split(",");
                        for (String id : matchedIds) {
                            if (url.contains("id=" + id + "&type=vod")) {
                                return true;
                            }
                        }
                    }
                }
            } else if (url.contains("type=film")) {
                if (zoneExtContent.getFilm() != null) {
                    if (zoneExtContent.getFilm().contains("*"))
                        return true;
                    else if (!zoneExtContent.getFilm().contains(",")) {
                        // Same single-id rule as for vod, with the film suffix: "7" requires the
                        // text "id=7&type=film".
                        return url.contains("id=" + zoneExtContent.getFilm() + "&type=film");
                    } else {
                        // Each listed id is tried in turn, and the first one found in the URL ends
                        // the search with true.
                        String[] matchedIds = zoneExtContent.getFilm().split(",");
                        for (String id : matchedIds) {
                            if (url.contains("id=" + id + "&type=film")) {
                                return true;
                            }
                        }
                    }
                }
            } else if (url.contains("type=live")) {
                if (zoneExtContent.getLive() != null) {
                    if (zoneExtContent.getLive().contains("*"))
                        return true;
                    else if (!zoneExtContent.getLive().contains(",")) {
                        // Same single-id rule for live content: "5" requires "id=5&type=live".
                        return url.contains("id=" + zoneExtContent.getLive() + "&type=live");
                    } else {
                        // Each listed live id is tried in turn, and the first one found in the URL
                        // returns true.
                        String[] matchedIds = zoneExtContent.getLive().split(",");
                        for (String id : matchedIds) {
                            if (url.contains("id=" + id + "&type=live")) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Reached when no type matched, the list for the matched type was null, or no listed id
        // was found in the URL.
        return false;
    }

    // Picks a domain at random, weighted by each domain's percentage.
    private static String getDomain(List<AppSettings.Domain> listDomain) {
        // The loop stores running totals, so p values "70" and "30" give [70, 100] with a total of
        // 100. A draw in 0..69 falls in the first bucket and a draw in 70..99 in the second.
        List<Integer> listProcentages = new ArrayList<>();
        int total_procentage = 0;
        for (int i = 0; i < listDomain.size(); i ++) {
            // Each p must parse as an int; a non-numeric value throws NumberFormatException inside
            // the interceptor, which fails the request.
            total_procentage += Integer.parseInt(listDomain.get(i).getP());
            listProcentages.add(total_procentage);
        }
        SecureRandom random = new SecureRandom();
        // nextInt needs a positive bound and throws IllegalArgumentException when the total is
        // zero or less, for example when every p is "0". Callers pass only non-empty lists, but
        // that does not rule out zero weights.
        int rand = random.nextInt(total_procentage);
        for (int i = 0; i < listProcentages.size(); i ++) {
            // The strict comparison gives each bucket exactly its own width. With [70, 100], a
            // draw of 70 skips the first bucket and returns the second domain.
            if (rand < listProcentages.get(i)) {
                return listDomain.get(i).getD();
            }
        }
        // The last running total equals the bound passed to nextInt, so any draw is below it and
        // the loop returns before this line.
        return null;
    }

    /**
     * Returns the host to send a request to, or null to keep the request's own URL. Null comes
     * back when the URL, the saved settings or the zone is missing, or when every list the chosen
     * branch would use is null or empty.
     */
    private static String getDomainToCall(int type_domain, String url) {

        String newDomain = null;

        if (url == null)
            return null;

        // Read afresh on every intercepted request, so domain changes saved to preferences apply
        // to the next call.
        AppSettings mAppSetting = AppPrefs.getAppSettings(App.instance.getApplicationContext());
        if (mAppSetting == null)
            return null;

        AppSettings.Zone zone = mAppSetting.getZone();
        if (zone == null)
            return null;

        // An unknown type matches no case and leaves newDomain null, so the request keeps its
        // original host.
        switch (type_domain) {
            case TYPE_BASE:

                // A URL that contains any mainExtList fragment prefers the main ext domains and
                // falls back to the main domains when the ext list is empty. Every other URL uses
                // the main domains only.
                String matchingStringBase = getMatchingSubstring(url, mainExtList);
                if (matchingStringBase != null) {
                    if (zone.getMainExtDomains() != null && zone.getMainExtDomains().size() != 0)
                        newDomain = getDomain(zone.getMainExtDomains());
                    else
                        if (zone.getMainDomains() != null && zone.getMainDomains().size() != 0)
                            newDomain = getDomain(zone.getMainDomains());
                } else {
                    if (zone.getMainDomains() != null && zone.getMainDomains().size() != 0)
                        newDomain = getDomain(zone.getMainDomains());

                }
                break;

            case TYPE_BASE_V2:

                // The ext path applies only to get-link URLs whose content id is listed in the
                // zone ext content; every other V2 URL goes to the main2 domains.
                boolean isMatchWithExtZone = checkZoneExtContents(url);
                if (isMatchWithExtZone &&
                        url.contains("get-link")) {

                    // When the home activity is alive and its unreadCount is above 2, this request
                    // triggers a settings reload, zeroes the counter and falls back to the main2
                    // domains instead of the ext ones. This side effect runs on the OkHttp thread
                    // that handles the request.
                    if (HomeBoxActivity.instance != null && HomeBoxActivity.instance.unreadCount > 2) {
                        HomeBoxActivity.instance.loadSettings(false);
                        HomeBoxActivity.instance.unreadCount = 0;

                        if (zone.getMain2Domains() != null && zone.getMain2Domains().size() != 0)
                            newDomain = getDomain(zone.getMain2Domains());
                    } else {
                        // Otherwise the main2 ext domains are preferred, with the main2 domains as
                        // the fallback when the ext list is null or empty.
                        if (zone.getMain2ExtDomains() != null && zone.getMain2ExtDomains().size() != 0)
                            newDomain = getDomain(zone.getMain2ExtDomains());
                        else
                            if (zone.getMain2Domains() != null && zone.getMain2Domains().size() != 0)
                                newDomain = getDomain(zone.getMain2Domains());

                    }

                } else {
                    // Non-ext or non-get-link URLs always draw from the main2 list, or keep their
                    // host when that list is empty.
                    if (zone.getMain2Domains() != null && zone.getMain2Domains().size() != 0)
                        newDomain = getDomain(zone.getMain2Domains());
                }
                break;

            case TYPE_BASE_QR:

                // The QR, auth, ws and comment types each read a single list with no fallback; an
                // empty list leaves the original host in place.
                if (zone.getQrDomains() != null && zone.getQrDomains().size() != 0)
                    newDomain = getDomain(zone.getQrDomains());

                break;

            case TYPE_BASE_AUTH:

                if (zone.getAuthDomains() != null && zone.getAuthDomains().size() != 0)
                    newDomain = getDomain(zone.getAuthDomains());

                break;

            case TYPE_BASE_WIIN:

                if (zone.getWsDomains() != null && zone.getWsDomains().size() != 0) {
                    newDomain = getDomain(zone.getWsDomains());
                }

                break;

            case TYPE_BASE_COMMENT:

                if (zone.getCmtDomains() != null && zone.getCmtDomains().size() != 0) {
                    newDomain = getDomain(zone.getCmtDomains());
                }
                break;
        }

        return newDomain;
    }

    private static String getLastString(String originalString) {

        if (originalString == null || originalString.length() == 0)
            return null;
        // Prefixes are tried in a fixed order, so a URL containing both "/public/v1" and "/auth/"
        // is cut at "/public/v1" even if "/auth/" comes first.
        if (originalString.contains("/public/v1")) {

            // indexOf finds the first occurrence, so everything before the prefix, including
            // scheme, host and any base path, is dropped.
            return originalString.substring(originalString.indexOf("/public/v1"));
        } else if (originalString.contains("/api/v1")) {

            return originalString.substring(originalString.indexOf("/api/v1"));
        } else if (originalString.contains("/account/")) {

            return originalString.substring(originalString.indexOf("/account/"));
        } else if (originalString.contains("/default/")) {

            return originalString.substring(originalString.indexOf("/default/"));
        } else if (originalString.contains("/auth/")) {

            return originalString.substring(originalString.indexOf("/auth/"));
        }
        // A null result makes the interceptors skip rewriting, so a request whose path has none of
        // these prefixes always goes to its original base URL.
        return null;

    }

    /**
     * Returns the first entry of the list, in list order, that occurs anywhere in the URL. The URL
     * must not be null, because contains() is called on it.
     */
    private static String getMatchingSubstring(String url, List<String> stringList) {
        for (String str : stringList) {
            if (url.contains(str)) {
                return str;
            }
        }
        return null;
    }

    /**
     * Full request and response bodies are logged only when the app is built debuggable; otherwise
     * logging is turned off.
     */
    private static HttpLoggingInterceptor.Level logLevel() {
        return (App.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
    }

    /**
     * Main client with 15-second timeouts. It sends the full header set, including Authorization
     * when logged in, and redirects requests to the zone main or main ext domains chosen per URL.
     */
    private static synchronized Retrofit getRetrofit() {

        // Application interceptors run in the order they are added, so this logger sees each
        // request before the next interceptor adds headers or changes the host.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        // The builder and its interceptor are put together on every call, but only the first call,
        // while sInstance is null, builds a client from them; later calls return the cached
        // instance.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .retryOnConnectionFailure(true)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);
                        // Authorization is sent only for a logged-in user with a non-empty stored
                        // access token, and the raw token is used as the header value.
                        if (AppPrefs.isLoggedIn(App.instance) && !StringOutlines.isEmpty(AppPrefs.getAccessToken(App.instance)))
                            builder.addHeader("Authorization", AppPrefs.getAccessToken(App.instance));

                        builder.addHeader("osapptype", DeviceUtils.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        builder.addHeader("devicetype", "WEB_ANDROID");
                        // matches("") is true only for an empty string, so an empty stored
                        // language falls back to the locale helper's default instead of sending an
                        // empty lang header.
                        builder.addHeader("lang", AppPrefs.getLanguage(App.instance).matches("") ? LocaleHelper.getDefaultLanguage(App.instance) : AppPrefs.getLanguage(App.instance));
                        // The same device id is sent under both deviceid and devicedrmid.
                        builder.addHeader("deviceid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("devicedrmid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));

                        // deviceName is a static field on the helper and is sent only once
                        // something has set it.
                        if (DeviceIdHelper.deviceName != null){
                                builder.addHeader("deviceName", DeviceIdHelper.deviceName);
                        }

                        // The "s" header comes from the live home activity; with no activity or an
                        // empty token it is left out.
                        String token = null;
                        if (HomeBoxActivity.instance != null)
                            token = HomeBoxActivity.instance.getSecurityToken();
                        if (token != null && token.length() > 0)
                            builder.addHeader("s", token);
                        builder.addHeader("sessionid", ScreenUtils.getSessionId());
                        builder.addHeader("osappversion", "1.1");
                        builder.addHeader("freedata", "1");

                        // Rebuilding with the original method and body keeps POST and other bodies
                        // intact while the added headers are applied.
                        Request request = builder
                                .method(original.method(), original.body())
                                .build();
                        String currentUrl = request.url().toString();
                        String newDomain = getDomainToCall(TYPE_BASE, currentUrl);
                        String lastString = getLastString(currentUrl);
                        Request newReq = request;
                        // Both parts are required; if either is null, the request goes out to the
                        // original base URL with only the headers added.
                        if (newDomain != null && lastString != null) {
                            newReq = request.newBuilder()
                                    .url(newDomain + lastString)
                                    .build();
                        }
                        if (!newReq.url().toString().contains("get-setting?")){
                            newReq.toString();
                        }
                        return chain.proceed(newReq);
                    }
                });
        // The OkHttp client is built here just once, so the timeouts and interceptors fixed on
        // that first call serve every later request.
        if (sInstance == null) {
            sInstance = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstance;
    }


    /**
     * Auth client with 3-second timeouts and no Authorization, "s", session or deviceName headers.
     * It sends the stored language as is, with no default fallback, and redirects to the zone auth
     * domains.
     */
    private static synchronized Retrofit getRetrofitAuth() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(shortTimeout, TimeUnit.SECONDS)
                .readTimeout(shortTimeout, TimeUnit.SECONDS)
                .writeTimeout(shortTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);
                        builder.addHeader("osapptype", DeviceUtils.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        builder.addHeader("devicetype", "WEB_ANDROID");
                        builder.addHeader("lang", AppPrefs.getLanguage(App.instance));
                        builder.addHeader("deviceid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("devicedrmid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("osappversion", "1.1");

                        Request request = builder
                                .method(original.method(), original.body())
                                .build();

                        String currentUrl = request.url().toString();
                        // Auth requests draw from the auth domain list alone, with no fallback
                        // list.
                        String newDomain = getDomainToCall(TYPE_BASE_AUTH, currentUrl);
                        String lastString = getLastString(currentUrl);
                        Request newReq = request;
                        if (newDomain != null && lastString != null) {
                            newReq = request.newBuilder()
                                    .url(newDomain + lastString)
                                    .build();
                        }
                        return chain.proceed(newReq);
                    }
                });
        if (sInstanceAuth == null) {
            sInstanceAuth = new Retrofit.Builder()
                    .baseUrl(BASE_URL_AUTH)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceAuth;
    }

    /**
     * Comment client with the main client's header set and 15-second timeouts, except that lang is
     * sent without the default fallback. Requests are redirected to the zone comment domains.
     */
    private static synchronized Retrofit getRetrofitComment() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);
                        if (AppPrefs.isLoggedIn(App.instance) && !StringOutlines.isEmpty(AppPrefs.getAccessToken(App.instance)))
                            builder.addHeader("Authorization", AppPrefs.getAccessToken(App.instance));

                        builder.addHeader("osapptype", DeviceUtils.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        builder.addHeader("devicetype", "WEB_ANDROID");
                        builder.addHeader("lang", AppPrefs.getLanguage(App.instance));
                        builder.addHeader("deviceid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("devicedrmid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));

                        if (DeviceIdHelper.deviceName != null){
                             builder.addHeader("deviceName", DeviceIdHelper.deviceName);
                        }

                        String token = null;
                        if (HomeBoxActivity.instance != null)
                            token = HomeBoxActivity.instance.getSecurityToken();
                        if (token != null && token.length() > 0)
                            builder.addHeader("s", token);

                        builder.addHeader("sessionid", ScreenUtils.getSessionId());
                        builder.addHeader("osappversion", "1.1");
                        builder.addHeader("freedata", "1");

                        Request request = builder
                                .method(original.method(), original.body())
                                .build();

                        String currentUrl = request.url().toString();
                        String newDomain = getDomainToCall(TYPE_BASE_COMMENT, currentUrl);
                        String lastString = getLastString(currentUrl);
                        Request newReq = request;
                        if (newDomain != null && lastString != null) {
                            newReq = request.newBuilder()
                                    .url(newDomain + lastString)
                                    .build();
                        }
                        return chain.proceed(newReq);
                    }
                });
        if (sInstanceComment == null) {
            sInstanceComment = new Retrofit.Builder()
                    .baseUrl(BASE_URL_COMMENT)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceComment;
    }

    /**
     * Download client with no custom OkHttp client, so Retrofit supplies its own default with no
     * extra headers or host rewriting. With no RxJava adapter, its service methods need return
     * types that Retrofit handles by default.
     */
    private static synchronized Retrofit getRetrofitDownload() {
        if (sInstanceDownload == null) {
            sInstanceDownload = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sInstanceDownload;
    }

    /**
     * Game client that adds device and language headers but no login token, and never rewrites the
     * host, so requests go to BASE_URL_GAME or the system property.
     */
    private static synchronized Retrofit getRetrofitGame() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);
                        builder.addHeader("osapptype", DeviceUtils.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        builder.addHeader("devicetype", "WEB_ANDROID");
                        builder.addHeader("lang", AppPrefs.getLanguage(App.instance));
                        builder.addHeader("deviceid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("devicedrmid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("osappversion", "1.1");

                        Request request = builder
                                .method(original.method(), original.body())
                                .build();

                        return chain.proceed(request);
                    }
                });
        if (sInstanceGame == null) {
            sInstanceGame = new Retrofit.Builder()
                    .baseUrl(BASE_URL_GAME)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceGame;
    }

    /**
     * Client for requests made before login: it sends no Authorization or "s" header and always
     * reports osapptype "ANDROID". Its base is BASE_URL, but its host is swapped using the auth
     * domain list.
     */
    private static synchronized Retrofit getRetrofitGetSettingNoToken() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);
                        builder.addHeader("osapptype", "ANDROID");
                        builder.addHeader("devicetype", "WEB_ANDROID");
                        builder.addHeader("lang", AppPrefs.getLanguage(App.instance));
                        builder.addHeader("deviceid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("devicedrmid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));

                        if (DeviceIdHelper.deviceName != null){
                             builder.addHeader("deviceName", DeviceIdHelper.deviceName);
                        }

                        builder.addHeader("sessionid", ScreenUtils.getSessionId());
                        builder.addHeader("osappversion", "1.1");
                        builder.addHeader("freedata", "1");

                        Request request = builder
                                .method(original.method(), original.body())
                                .build();
                        String currentUrl = request.url().toString();
                        // The auth list is used here instead of the main list, so this client
                        // follows the auth domains while keeping the main base URL when no auth
                        // domain is available.
                        String newDomain = getDomainToCall(TYPE_BASE_AUTH, currentUrl);
                        String lastString = getLastString(currentUrl);
                        Request newReq = request;
                        if (newDomain != null && lastString != null) {
                            newReq = request.newBuilder()
                                    .url(newDomain + lastString)
                                    .build();
                        }
                        return chain.proceed(newReq);
                    }
                });
        if (sInstanceGetSettingNoToken == null) {
            sInstanceGetSettingNoToken = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceGetSettingNoToken;
    }


    /**
     * Log client whose base URL comes from the KPI log config in the saved settings. Its
     * interceptor adds only Content-Type and User-Agent. It returns null, and caches nothing,
     * while that config is missing.
     */
    private static synchronized Retrofit getRetrofitLog() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);

                        Request request = builder
                                .method(original.method(), original.body())
                                .build();

                        return chain.proceed(request);
                    }
                });

        // Every link in the chain is null-checked, so a missing settings block or config leaves
        // sInstanceLog null and a later call can try again.
        AppSettings mAppSetting = AppPrefs.getAppSettings(App.instance.getApplicationContext());
        if (mAppSetting != null && mAppSetting.getSetting() != null && mAppSetting.getSetting().getKpiLogConfig() != null) {
            // The config value is parsed with Gson into KPILogConfig on every call, but its base
            // URL is used only when no instance is cached yet.
            String baseUrl = new Gson().fromJson(mAppSetting.getSetting().getKpiLogConfig(), KPILogConfig.class).getBaseUrl();
            // Once built, the log client keeps its first base URL even if the saved config later
            // changes.
            if (sInstanceLog == null) {
                sInstanceLog = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(httpClient.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
            }
            return sInstanceLog;
        }
        return null;
    }

    /**
     * No-token client with 3-second timeouts. Despite the name, it sends no Authorization or "s"
     * header, and its requests follow the main and main ext domain rules of TYPE_BASE.
     */
    private static synchronized Retrofit getRetrofitNoToken() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(shortTimeout, TimeUnit.SECONDS)
                .readTimeout(shortTimeout, TimeUnit.SECONDS)
                .writeTimeout(shortTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);
                        builder.addHeader("osapptype", DeviceUtils.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        builder.addHeader("devicetype", "WEB_ANDROID");
                        builder.addHeader("lang", AppPrefs.getLanguage(App.instance));
                        builder.addHeader("deviceid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("devicedrmid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));

                        if (DeviceIdHelper.deviceName != null){
                             builder.addHeader("deviceName", DeviceIdHelper.deviceName);
                        }

                        builder.addHeader("sessionid", ScreenUtils.getSessionId());
                        builder.addHeader("osappversion", "1.1");
                        builder.addHeader("freedata", "1");

                        Request request = builder
                                .method(original.method(), original.body())
                                .build();
                        String currentUrl = request.url().toString();

                        String newDomain = getDomainToCall(TYPE_BASE, currentUrl);
                        String lastString = getLastString(currentUrl);
                        Request newReq = request;
                        if (newDomain != null && lastString != null) {
                            newReq = request.newBuilder()
                                    .url(newDomain + lastString)
                                    .build();
                        }
                        return chain.proceed(newReq);
                    }
                });
        if (sInstanceNoToken == null) {
            sInstanceNoToken = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceNoToken;
    }

    /**
     * QR client with 15-second timeouts, device headers but no login token, and requests
     * redirected to the zone QR domains.
     */
    private static synchronized Retrofit getRetrofitQR() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);
                        builder.addHeader("osapptype", DeviceUtils.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        builder.addHeader("devicetype", "WEB_ANDROID");
                        builder.addHeader("lang", AppPrefs.getLanguage(App.instance));
                        builder.addHeader("deviceid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("devicedrmid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("osappversion", "1.1");

                        Request request = builder
                                .method(original.method(), original.body())
                                .build();

                        String currentUrl = request.url().toString();
                        String newDomain = getDomainToCall(TYPE_BASE_QR, currentUrl);
                        String lastString = getLastString(currentUrl);
                        Request newReq = request;
                        if (newDomain != null && lastString != null) {
                            newReq = request.newBuilder()
                                    .url(newDomain + lastString)
                                    .build();
                        }
                        return chain.proceed(newReq);
                    }
                });
        if (sInstanceQR == null) {
            sInstanceQR = new Retrofit.Builder()
                    .baseUrl(BASE_URL_QR)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceQR;
    }

    /**
     * Qnet client with only Content-Type and User-Agent headers and no host rewriting.
     */
    private static synchronized Retrofit getRetrofitQnet() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);


                        Request request = builder
                                .method(original.method(), original.body())
                                .build();
                        return chain.proceed(request);
                    }
                });
        // The base URL is taken from the home activity when it exists at the first call and
        // otherwise from the system property or its default. It is fixed once sInstanceQnet is
        // built.
        String qnetBaseUrl = HomeBoxActivity.instance != null ? HomeBoxActivity.instance.qnetBaseUrl : null;

        String qnetURL;
        if (qnetBaseUrl != null)
            qnetURL = qnetBaseUrl;
        else
            qnetURL = System.getProperty("tv360.server", "https://sandbox.qnet.com.vn/");
        if (sInstanceQnet == null) {
            sInstanceQnet = new Retrofit.Builder()
                    .baseUrl(qnetURL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceQnet;
    }

    /**
     * Short-timeout copy of the main client: same headers, language fallback and TYPE_BASE domain
     * rewriting, but 3-second timeouts and no retryOnConnectionFailure setting.
     */
    private static synchronized Retrofit getRetrofitShortTimeout() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(shortTimeout, TimeUnit.SECONDS)
                .readTimeout(shortTimeout, TimeUnit.SECONDS)
                .writeTimeout(shortTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);
                        if (AppPrefs.isLoggedIn(App.instance) && !StringOutlines.isEmpty(AppPrefs.getAccessToken(App.instance)))
                            builder.addHeader("Authorization", AppPrefs.getAccessToken(App.instance));

                        builder.addHeader("osapptype", DeviceUtils.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        builder.addHeader("devicetype", "WEB_ANDROID");
                        builder.addHeader("lang", AppPrefs.getLanguage(App.instance).matches("") ? LocaleHelper.getDefaultLanguage(App.instance) : AppPrefs.getLanguage(App.instance));
                        builder.addHeader("deviceid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("devicedrmid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));

                        if (DeviceIdHelper.deviceName != null){
                             builder.addHeader("deviceName", DeviceIdHelper.deviceName);
                        }

                        String token = null;
                        if (HomeBoxActivity.instance != null)
                            token = HomeBoxActivity.instance.getSecurityToken();
                        if (token != null && token.length() > 0)
                            builder.addHeader("s", token);
                        builder.addHeader("sessionid", ScreenUtils.getSessionId());
                        builder.addHeader("osappversion", "1.1");
                        builder.addHeader("freedata", "1");

                        Request request = builder
                                .method(original.method(), original.body())
                                .build();
                        String currentUrl = request.url().toString();


                        // Uses the same TYPE_BASE selection as the main client, so both clients
                        // send a given URL to the same domain lists.
                        String newDomain = getDomainToCall(TYPE_BASE, currentUrl);

                        String lastString = getLastString(currentUrl);
                        Request newReq = request;
                        if (newDomain != null && lastString != null) {
                            newReq = request.newBuilder()
                                    .url(newDomain + lastString)
                                    .build();
                        }
                        return chain.proceed(newReq);
                    }
                });

        if (sInstance2 == null) {
            sInstance2 = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }

        return sInstance2;
    }

    /**
     * V2 client that also reports whether the device has an accepted hardware HEVC decoder through
     * the h265 header, and redirects requests by the TYPE_BASE_V2 rules.
     */
    private static synchronized Retrofit getRetrofitV2() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);
                        if (AppPrefs.isLoggedIn(App.instance) && !StringOutlines.isEmpty(AppPrefs.getAccessToken(App.instance))) {
                            builder.addHeader("Authorization", AppPrefs.getAccessToken(App.instance));
                        }

                        builder.addHeader("osapptype", DeviceUtils.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        builder.addHeader("devicetype", "WEB_ANDROID");
                        builder.addHeader("lang", AppPrefs.getLanguage(App.instance));

                        // Decoder detection runs inside the interceptor, so it is repeated for
                        // every V2 request rather than cached.
                        MediaCodecInfo HEVCCodecInfo = null;
                        boolean is_support_h265 = false;

                        // The helper's answer is used when it returns normally, even if that
                        // answer is null; the manual scan runs only when the helper throws.
                        try {
                            HEVCCodecInfo = CodecHelper.findHevcDecoder();
                        } catch (Exception e){
                            // Fall back to scanning the decoders for an HEVC one
                            MediaCodecInfo result = null;
                            // The labelled loop ends both loops at the first decoder that reports
                            // "video/hevc" and is not excluded by the helper, so list order
                            // decides which decoder is picked.
                            search:
                            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()){
                                // Because && binds tighter than ||, isAlias is called only on API
                                // 29 and above, where it exists; encoders are skipped on every API
                                // level.
                                if (info.isEncoder() || Build.VERSION.SDK_INT >= 29 && info.isAlias()){
                                    continue;
                                }
                                for (String type : info.getSupportedTypes()) {
                                    if (type.equalsIgnoreCase("video/hevc") && !CodecHelper.isExcluded(info)) {
                                        info.getName();
                                        result = info;
                                        break search;
                                    }
                                }
                            }
                            HEVCCodecInfo = result;
                        }
                        // h265 becomes true only when a decoder was found, its name does not
                        // contain "sw", and the name is on the helper's allowed list. Any other
                        // case leaves it false.
                        if (HEVCCodecInfo == null) {
                            is_support_h265 = false;
                        } else {
                            String HEVCCodecInfoName = HEVCCodecInfo.getName();
                            if (!HEVCCodecInfoName.contains("sw")) {
                                boolean valid = CodecHelper.isListed(HEVCCodecInfoName, CodecHelper.allowedDecoders);
                                if (!valid) {
                                    HEVCCodecInfo.getName();
                                } else {
                                    is_support_h265 = true;
                                }
                            }
                       }

                        // The header is "1" when HEVC is supported and "0" otherwise, so it is
                        // always present on V2 requests.
                        builder.addHeader("h265", is_support_h265 ? "1" : "0");


                        builder.addHeader("deviceid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("devicedrmid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));

                        if (DeviceIdHelper.deviceName != null){
                             builder.addHeader("deviceName", DeviceIdHelper.deviceName);
                        }

                        String token = null;
                        if (HomeBoxActivity.instance != null) {
                            token = HomeBoxActivity.instance.getSecurityToken();
                        }
                        if (token != null && token.length() > 0) {
                            builder.addHeader("s", token);
                        }
                        builder.addHeader("sessionid", ScreenUtils.getSessionId());
                        builder.addHeader("osappversion", "1.1");
                        builder.addHeader("freedata", "1");

                        Request request = builder
                                .method(original.method(), original.body())
                                .build();
                        String currentUrl = request.url().toString();

                        // Content listed in the ext zone and fetched by get-link may go to the
                        // main2 ext domains; all other V2 requests use the main2 list.
                        String newDomain = getDomainToCall(TYPE_BASE_V2, currentUrl);
                        String lastString = getLastString(currentUrl);
                        Request newReq = request;
                        if (newDomain != null && lastString != null) {
                            newReq = request.newBuilder()
                                    .url(newDomain + lastString)
                                    .build();
                        }
                        return chain.proceed(newReq);
                    }
                });
        if (sInstanceV2 == null) {
            sInstanceV2 = new Retrofit.Builder()
                    .baseUrl(BASE_URL_V2)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceV2;
    }

    /**
     * Wiin client with the main header set, the stored language without fallback, and requests
     * redirected to the zone ws domains.
     */
    private static synchronized Retrofit getRetrofitWiin() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel());
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        String userAgent = System.getProperty("http.agent");
                        Request.Builder builder = original.newBuilder();
                        builder.addHeader("Content-Type", "application/json");
                        builder.addHeader("User-Agent", userAgent);
                        if (AppPrefs.isLoggedIn(App.instance) && !StringOutlines.isEmpty(AppPrefs.getAccessToken(App.instance)))
                            builder.addHeader("Authorization", AppPrefs.getAccessToken(App.instance));

                        builder.addHeader("osapptype", DeviceUtils.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        builder.addHeader("devicetype", "WEB_ANDROID");
                        builder.addHeader("lang", AppPrefs.getLanguage(App.instance));
                        builder.addHeader("deviceid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));
                        builder.addHeader("devicedrmid", DeviceIdHelper.getDeviceId(App.instance.getApplicationContext()));

                        if (DeviceIdHelper.deviceName != null){
                             builder.addHeader("deviceName", DeviceIdHelper.deviceName);
                        }

                        String token = null;
                        if (HomeBoxActivity.instance != null){
                            token = HomeBoxActivity.instance.getSecurityToken();
                        }

                        if (token != null && token.length() > 0)
                            builder.addHeader("s", token);
                        builder.addHeader("sessionid", ScreenUtils.getSessionId());
                        builder.addHeader("osappversion", "1.1");
                        builder.addHeader("freedata", "1");


                        Request request = builder
                                .method(original.method(), original.body())
                                .build();
                        String currentUrl = request.url().toString();

                        String newDomain = getDomainToCall(TYPE_BASE_WIIN, currentUrl);
                        String lastString = getLastString(currentUrl);
                        Request newReq = request;
                        if (newDomain != null && lastString != null) {
                            newReq = request.newBuilder()
                                    .url(newDomain + lastString)
                                    .build();
                        }

                        return chain.proceed(newReq);
                    }
                });
        if (sInstanceWiin == null) {
            sInstanceWiin = new Retrofit.Builder()
                    .baseUrl(BASE_URL_WIIN)
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceWiin;
    }

    /**
     * Upload client with 60-minute timeouts for long transfers. It has no interceptors, so it
     * sends no app headers, does no domain rewriting and does no logging. With no RxJava adapter,
     * its methods need return types that Retrofit handles by default.
     */
    private static synchronized Retrofit getUpLoadFileRetrofit() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.MINUTES)
                .connectTimeout(60, TimeUnit.MINUTES)
                .writeTimeout(60, TimeUnit.MINUTES);
        // The client is built on every call, but it is attached only when sInstanceUploadFile is
        // still null.
        OkHttpClient okHttpClient = httpClient.build();


        if (sInstanceUploadFile == null) {
            sInstanceUploadFile = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sInstanceUploadFile;
    }

    /**
     * Returns the main service, creating it from the main Retrofit on the first call. The nested
     * synchronized factory call takes the same class lock again, which Java allows.
     */
    public static synchronized OttVideoService getService() {
        if (sService == null) {
            sService = ServiceBuilder.getRetrofit().create(OttVideoService.class);
        }
        return sService;
    }

    /**
     * Unlike the other getters, this can return null: the log service exists only after the KPI
     * log config has been saved, and each null result lets a later call retry.
     */
    public static synchronized LogService getServiceLog() {
        if ( sServiceLog == null) {
            if (sInstanceLog == null) {
                // The factory's return value is ignored; its side effect of filling sInstanceLog
                // is what this check relies on.
                getRetrofitLog();
                if (sInstanceLog != null) {
                    sServiceLog = sInstanceLog.create(LogService.class);
                }
            } else {
                // Covers the case where the log Retrofit was built earlier but no service has been
                // created from it yet.
                sServiceLog = sInstanceLog.create(LogService.class);
            }
        }
        return sServiceLog;
    }

    /**
     * Comment service, created once over the comment Retrofit with its comment-domain rewriting.
     */
    public static synchronized OttVideoService getServiceComment() {
        if (sServiceComment == null) {
            sServiceComment = ServiceBuilder.getRetrofitComment().create(OttVideoService.class);
        }
        return sServiceComment;
    }

    /**
     * Short-timeout service, which shares OttVideoService with the main one but runs over its own
     * 3-second client.
     */
    public static synchronized OttVideoService getServiceShortTimeout() {
        if (sService2 == null) {
            sService2 = ServiceBuilder.getRetrofitShortTimeout().create(OttVideoService.class);
        }
        return sService2;
    }

    /**
     * Upload service over the header-less 60-minute client.
     */
    public static synchronized OttVideoService getServiceUpLoadFile() {
        if (sServiceUpload == null) {
            sServiceUpload = ServiceBuilder.getUpLoadFileRetrofit().create(OttVideoService.class);
        }
        return sServiceUpload;
    }

    /**
     * No-token service, created once over the 3-second client that sends no Authorization header.
     */
    public static synchronized OttVideoService getsServiceNoToken() {
        if (sServiceNoToken == null) {
            sServiceNoToken = ServiceBuilder.getRetrofitNoToken().create(OttVideoService.class);
        }
        return sServiceNoToken;
    }

    /**
     * Pre-login settings service, which sends no token headers and is rewritten to the auth
     * domains.
     */
    public static synchronized OttVideoService getsServiceGetSettingNoToken() {
        if (sServiceGetSettingNoToken == null) {
            sServiceGetSettingNoToken = ServiceBuilder.getRetrofitGetSettingNoToken().create(OttVideoService.class);
        }
        return sServiceGetSettingNoToken;
    }

    /**
     * Auth service over the 3-second auth client.
     */
    public static synchronized OttVideoService getsServiceAuth() {
        if (sServiceAuth == null) {
            sServiceAuth = ServiceBuilder.getRetrofitAuth().create(OttVideoService.class);
        }
        return sServiceAuth;
    }

    /**
     * Wiin service, created once over the client that redirects requests to the ws domains.
     */
    public static synchronized WiinService getWiiService() {
        if (sServiceWiin == null) {
            sServiceWiin = getRetrofitWiin().create(WiinService.class);
        }
        return sServiceWiin;
    }

    /**
     * Game service over the client that never rewrites hosts.
     */
    public static synchronized OttVideoService getsServiceGame() {
        if (sServiceGame == null) {
            sServiceGame = getRetrofitGame().create(OttVideoService.class);
        }
        return sServiceGame;
    }

    /**
     * Download service over Retrofit's default client, which adds no headers.
     */
    public static synchronized OttVideoService getDownloadService() {
        if (sServiceDownload == null) {
            sServiceDownload = getRetrofitDownload().create(OttVideoService.class);
        }
        return sServiceDownload;
    }

    /**
     * Qnet service, whose base URL is fixed by whatever the home activity exposed when it was
     * first requested.
     */
    public static synchronized QnetService getQnetService() {
        if (sServiceQnet == null) {
            sServiceQnet = getRetrofitQnet().create(QnetService.class);
        }
        return sServiceQnet;
    }

    /**
     * QR service over the client that redirects requests to the QR domains.
     */
    public static synchronized OttVideoService getsServiceQR() {
        if (sServiceQR == null) {
            sServiceQR = getRetrofitQR().create(OttVideoService.class);
        }
        return sServiceQR;
    }

    /**
     * V2 service, whose requests carry the h265 capability header and follow the main2 domain
     * rules.
     */
    public static synchronized OttVideoService getServiceV2() {
        if (sServiceV2 == null) {
            sServiceV2 = ServiceBuilder.getRetrofitV2().create(OttVideoService.class);
        }
        return sServiceV2;
    }
}
