/*
 * Builds and caches the app's Retrofit service proxies, each backed by its own OkHttp client with
 * fixed timeouts and an interceptor that adds device, session, language and login headers to every
 * request. Most interceptors then ask getDomainToCall for a host, chosen by a weighted random draw
 * from the zone lists in the stored AppSettings. They join that host to the path that
 * getLastString cuts from the original URL, so the fixed base URLs apply only when no zone domain
 * is configured. Each public getter creates its proxy once under the class lock and returns the
 * same instance afterwards. Some headers read live fields of HomeBoxActivity.instance, so their
 * values depend on whether that activity exists when a request is sent.
 */
package com.jalrolix.tv360.network;

import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.kpiLog.KPILogConfig;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.analytics.DeviceIdentity;
import app.analytics.H265Support;
import app.analytics.LanguageUtils;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every getter and builder below is static synchronized, and getServiceLog locks
 * ServiceBuilder.class explicitly, so all lazy creation shares one monitor and concurrent callers
 * never build the same proxy twice.
 */
public class ServiceBuilder {
    /**
     * Seconds; the connect, read and write timeout of the short-timeout, no-token and
     * getRetrofitNormalTimeout clients.
     */
    private static final int shortTimeout = 10;
    /**
     * Seconds; the connect, read and write timeout of the main, V2, get-setting, comment, game,
     * QR, Wiin, Qnet and log clients.
     */
    private static final int nomalTimeout = 20;
    /**
     * Every base URL reads the same tv360.server system property, so setting it points all of
     * these services at one host. The property is read once, when the class initialises. These
     * bases are only the fallback host: interceptors that route through getDomainToCall replace it
     * whenever the settings supply a zone domain.
     */
    private static final String BASE_URL = System.getProperty("tv360.server", "http://api.ott-service.example/");
    private static final String BASE_URL_GAME = System.getProperty("tv360.server", "http://api.ott-service.example/");
    private static final String BASE_URL_AUTH = System.getProperty("tv360.server", "http://api.ott-service.example/");
    private static final String BASE_URL_QR = System.getProperty("tv360.server", "http://qr.ott-service.example/");
    private static final String BASE_URL_V2 = System.getProperty("tv360.server", "http://api-v2.ott-service.example/");
    private static final String BASE_URL_WIIN = System.getProperty("tv360.server", "http://ws.ott-service.example/");
    private static final String BASE_URL_COMMENT = System.getProperty("tv360.server", "http://comment.ott-service.example/");
    /**
     * Lazily filled caches: each proxy is created from its Retrofit on first request and reused,
     * and each Retrofit field keeps the client it was first built with.
     */
    private static OttVideoService sService;
    private static OttVideoService sService2;
    private static OttVideoService sService3;
    private static Retrofit sInstanceQnet;
    private static QnetService sServiceQnet;
    private static Retrofit sInstance;
    private static Retrofit sInstance2;
    private static Retrofit sInstance3;
    private static Retrofit sInstanceV2;
    /**
     * Seconds; used only by the auth client.
     */
    private static final int shortTimeout2 = 10;

    private static Retrofit sInstanceComment;
    private static OttVideoService sServiceComment;
    private static OttVideoService sServiceAuth;
    private static Retrofit sInstanceAuth;
    private static OttVideoService sServiceV2;
    private static Retrofit sInstanceDownload;
    private static OttVideoService sServiceDownload;
    private static OttVideoService sServiceGame;
    private static Retrofit sInstanceGame;

    private static Retrofit sInstanceUploadFile;

    private static OttVideoService sServiceUpload;
    private static Retrofit sInstanceQR;
    private static OttVideoService sServiceQR;

    private static WiinService sServiceWiin;
    private static Retrofit sInstanceWiin;

    private static LogService sServiceLog;
    private static Retrofit sInstanceLog;

    private static OttVideoService sServiceGetSettingNoToken;
    private static Retrofit sInstanceGetSettingNoToken;

    private static OttVideoService sServiceNoToken;
    private static Retrofit sInstanceNoToken;

    /**
     * Selectors passed to getDomainToCall to choose which zone domain list a request is routed
     * through. A value matching no case leaves the domain null, so the URL is not changed.
     */
    private static final int TYPE_BASE = 1;
    private static final int TYPE_BASE_V2 = 2;
    private static final int TYPE_BASE_QR = 3;
    private static final int TYPE_BASE_AUTH = 4;
    private static final int TYPE_BASE_WIIN = 5;
    private static final int TYPE_BASE_COMMENT = 6;

    /**
     * Decides whether a request URL names content listed in the settings' zone-ext block. The
     * URL's type parameter picks the list. A list containing "*" matches everything, a single id
     * is matched as "id=<id>&type=<type>", and a comma list matches if any entry does. Returns
     * false when the settings, the zone-ext block, the URL or the chosen list is null, and for
     * URLs of any other type.
     */
    public static  boolean checkZoneExtContents(String description) {

        // Settings are fetched through AppPrefs on every call rather than held here, so this
        // method and getDomainToCall always work from whatever AppPrefs returns at request time.
        AppSettings setting = AppPrefs.getAppSettings(App.instance.getApplicationContext());
        if(setting == null) {
            return false;
        }
        if(setting.getZoneExtContent() == null) {
            return false;
        }
        if(description == null) {
            return false;
        }

        AppSettings.ZoneExtContent zone = setting.getZoneExtContent();
        // The checks are ordered, so a URL that mentions more than one type is judged only by the
        // first of vod, film, live that it contains.
        if(description.contains("type=vod")) {

            if(zone.getVod() == null) {
                return false;
            }

            // The wildcard is detected anywhere in the value, so a list such as "12,*" also
            // matches every URL of this type.
            if(zone.getVod().contains("*")) {
                return true;

            } else if(!zone.getVod().contains(",")) {
                // A single id must sit directly before the type parameter. With a vod value of
                // "12", a query "id=12&type=vod" matches, but "type=vod&id=12" does not.
                return description.contains("id="+zone.getVod()+"&type=vod");

            } else {
                // Entries are not trimmed. A list "1, 2" yields " 2", which matches only "id=
                // 2&type=vod". An empty entry produced by ",," becomes the pattern "id=&type=vod".
                String[] arr = zone.getVod().split(",");

                for(String temp : arr) {
                    if(description.contains("id="+temp+"&type=vod")) {
                        return true;
                    }
                }
            }
        } else if(description.contains("type=film")) {
            if(zone.getFilm() == null) {
                return false;
            }

            if(zone.getFilm().contains("*")) {
                return true;

            } else if(!zone.getFilm().contains(",")) {
                return description.contains("id="+zone.getFilm()+"&type=film");

            } else {
                String[] arr = zone.getFilm().split(",");

                for(String temp : arr) {
                    if(description.contains("id="+temp+"&type=film")) {
                        return true;
                    }
                }
            }
        } else if(description.contains("type=live")) {
            if(zone.getLive() == null) {
                return false;
            }

            if(zone.getLive().contains("*")) {
                return true;

            } else if(!zone.getLive().contains(",")) {
                return description.contains("id="+zone.getLive()+"&type=live");

            } else {
                String[] arr = zone.getLive().split(",");

                for(String temp : arr) {
                    if(description.contains("id="+temp+"&type=live")) {
                        return true;
                    }
                }
            }
        }

        // Reached when no entry of a comma list matches or the URL names none of the three types.
        return false;
    }
    /**
     * Picks one domain by weighted random choice. Each entry's weight string is parsed with
     * Integer.parseInt and added to a running total, and the cumulative sums are stored. A random
     * value in [0, total) then selects the first entry whose cumulative sum exceeds it. Callers
     * pass only non-null, non-empty lists.
     */
    private static String getDomain(List<AppSettings.Domain> domains) {
        List<Integer> ps = new ArrayList<>();

        // Example: weights 30 and 70 give cumulative sums [30, 100]. A draw of 45 is not below 30
        // but is below 100, so the second domain is chosen. Overall the second domain wins about
        // 70 percent of the time.
        Integer total = 0;

        for(AppSettings.Domain item : domains){
            total += Integer.parseInt(item.getP());
            ps.add(total);
        }

        String domain = null;

        SecureRandom rand = new SecureRandom();
        // nextInt needs a positive bound, so if every weight is zero it throws
        // IllegalArgumentException. A non-numeric weight has already thrown NumberFormatException
        // in the loop above. An entry of weight zero adds nothing to the total and is never
        // picked.
        int value = rand.nextInt(total);

        // With non-negative weights and a positive total, the last cumulative sum equals total and
        // exceeds every draw, so some entry is always selected.
        for(int i=0; i<ps.size(); i++){
            if(value < ps.get(i)){
                domain = domains.get(i).getD();
                break;
            }
        }

        return domain;
    }

    /**
     * Path fragments whose requests on the base-type clients may be sent to the main-ext domains.
     * Each ends in "?", so only a URL that has a query string after the path can match.
     */
    private static List<String> mainExtList = Arrays.asList(
            "public/v1/watch-log/get-recommend?"
            , "public/v1/composite/get-live-recommend?"
            , "public/v1/live/get-detail-category?"
            , "public/v1/composite/get-link?"
            , "public/v1/search/search?"
            , "public/v1/composite/get-home-vod?"
            , "public/v1/composite/get-home-hbo?"
            , "public/v1/vod/get-more-content?"
            , "public/v1/composite/get-live-detail?"
            , "public/v1/live/get-live-schedule?"
            , "public/v1/composite/film/get-home?"
            , "public/v1/live/get-more-content?"            // xem them noi dung truc tiep
            , "public/v1/composite/get-home-live?"
            , "public/v1/vod/get-list-item-collection?"     // xem them collection
            , "public/v1/vod/get-list-video-category?"      // xem cac noi dung vod
            , "public/v1/live/get-event?"
            , "public/v1/composite/get-home?"
            , "public/v1/vod/get-list-category?"
            , "public/v1/vod/get-list-video-related?"
    );


    /**
     * Returns the first list entry found anywhere in input, or null. getDomainToCall only tests
     * the result for null, so the order of the list does not change routing.
     */
    private static String getMatchingSubstring(String input, List<String> prefixes) {
        for (String prefix : prefixes) {
            if (input.contains(prefix)) {
                return prefix;
            }
        }
        return null;
    }

    /**
     * Chooses the host for a request of the given service type from the zone lists in the stored
     * settings, or returns null to keep the original URL. It returns null when the URL, the
     * settings or the zone is missing, or when the list it needs is null or empty. Auth, comment,
     * Wiin and QR types draw straight from their own list, while V2 and base types first choose
     * between an ext list and a main list.
     */
    private static String getDomainToCall(int type, String description) {

        if(description == null) {
            return null;
        }

        AppSettings setting = AppPrefs.getAppSettings(App.instance.getApplicationContext());
        if(setting == null) {
            return null;

        } else if(setting.getZone() == null) {
            return null;
        }

        AppSettings.Zone zone = setting.getZone();
        String domain = null;

        switch (type){
            case TYPE_BASE_AUTH:
                if(zone.getAuthDomains() == null || zone.getAuthDomains().size() == 0) {
                    return null;
                }
                domain = getDomain(zone.getAuthDomains());
                break;
            case TYPE_BASE_COMMENT:
                if(zone.getCmtDomains() == null || zone.getCmtDomains().size() == 0) {
                    return null;
                }
                domain = getDomain(zone.getCmtDomains());
                break;
            case TYPE_BASE_WIIN:
                if(zone.getWsDomains() == null || zone.getWsDomains().size() == 0) {
                    return null;
                }
                domain = getDomain(zone.getWsDomains());
                break;
            case TYPE_BASE_QR:
                if(zone.getQrDomains() == null || zone.getQrDomains().size() == 0) {
                    return null;
                }
                domain = getDomain(zone.getQrDomains());
                break;

            // V2 requests use the main2-ext list only for get-link URLs whose content is named in
            // the zone-ext lists. Every other V2 request draws from main2.
            case TYPE_BASE_V2:
                if(checkZoneExtContents(description) && description.contains("get-link")) {

                    // When the home activity exists, its get-link error counter can force the
                    // main2 list. Without the activity, the same ext-first choice is made with no
                    // counter check.
                    if(HomeBoxActivity.instance != null) {
                        // too many get-link errors: fall back to the main domains
                        if(HomeBoxActivity.instance.getLinkErrorCount > 2) {
                            // The flag is switched off and the counter reset before the draw.
                            // Example: a count of 3 sends this request to main2 and sets the count
                            // to 0. This method reads only the counter, not the flag, so the next
                            // qualifying get-link request goes back to the ext list.
                            HomeBoxActivity.instance.setUseExtDomain(false);
                            HomeBoxActivity.instance.getLinkErrorCount = 0;


                            if(zone.getMain2Domains() == null || zone.getMain2Domains().size() == 0) {
                                return null;
                            }
                            domain = getDomain(zone.getMain2Domains());
                            break;

                        }

                        // A missing or empty ext list falls back to main2, and null is returned
                        // only when both lists are empty.
                        if(zone.getMain2ExtDomains() == null || zone.getMain2ExtDomains().size() == 0) {

                            if(zone.getMain2Domains() == null || zone.getMain2Domains().size() == 0) {
                                return null;
                            }
                            domain = getDomain(zone.getMain2Domains());
                            break;
                        }
                        domain = getDomain(zone.getMain2ExtDomains());

                    } else {

                        // Same ext-then-main2 fallback as above, applied when no home activity
                        // exists.
                        if(zone.getMain2ExtDomains() == null || zone.getMain2ExtDomains().size() == 0) {

                            if(zone.getMain2Domains() == null || zone.getMain2Domains().size() == 0) {
                                return null;
                            }
                            domain = getDomain(zone.getMain2Domains());
                            break;
                        }
                        domain = getDomain(zone.getMain2ExtDomains());
                    }

                } else {
                    // Non-ext V2 traffic needs main2 domains; without them the URL keeps the
                    // BASE_URL_V2 host.
                    if(zone.getMain2Domains() == null || zone.getMain2Domains().size() == 0) {
                        return null;
                    }
                    domain = getDomain(zone.getMain2Domains());
                }
                break;
            // Base-type requests whose URL contains a mainExtList path prefer the main-ext list
            // and fall back to the main list when it is empty. All other base requests use the
            // main list.
            case TYPE_BASE:
                String temp = getMatchingSubstring(description, mainExtList);

                if(temp != null) {

                    if(zone.getMainExtDomains() == null || zone.getMainExtDomains().size() == 0) {
                        if(zone.getMainDomains() == null || zone.getMainDomains().size() == 0) {
                            return null;
                        }

                        domain = getDomain(zone.getMainDomains());

                    } else {
                        domain = getDomain(zone.getMainExtDomains());
                    }

                } else {

                    if(zone.getMainDomains() == null || zone.getMainDomains().size() == 0) {
                        return null;
                    }

                    domain = getDomain(zone.getMainDomains());

                }
                break;
        }

        return domain;
    }

    /**
     * Cuts the URL from the first occurrence of a known path marker to the end, keeping the query
     * string, so the result can be appended to a zone domain. Example:
     * "<host>/public/v1/search/search?q=a" gives "/public/v1/search/search?q=a". Returns null for
     * a null, empty or unmatched URL, and callers then keep the original URL.
     */
    private static String getLastString(String description) {
        if(description == null || description.length() == 0) {
            return null;
        }
        if(description != null) {
            // Markers are tried in this order, so a URL containing both "/public/v1" and "/auth/"
            // is always cut at "/public/v1", even when "/auth/" appears earlier.
            if (description.contains("/public/v1")) {
                return description.substring(description.indexOf("/public/v1"));
            } else if (description.contains("/api/v1")) {
                return description.substring(description.indexOf("/api/v1"));
            } else if (description.contains("/account/")) {
                return description.substring(description.indexOf("/account/"));
            } else if (description.contains("/default/")) {
                return description.substring(description.indexOf("/default/"));
            } else if (description.contains("/auth/")) {
                return description.substring(description.indexOf("/auth/"));
            }
        }

        return null;
    }

    /**
     * Bodies are logged only when the app's debuggable flag is set. Otherwise the level is NONE
     * and the logging interceptor records nothing.
     */
    private static HttpLoggingInterceptor.Level logLevel() {
        return (App.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
    }

    /**
     * Main service Retrofit. A fresh client with its interceptors is built on every call, but the
     * Retrofit is created only while sInstance is null, so only the first call's client ever
     * carries requests.
     */
    private static synchronized Retrofit getRetrofit() {
        // This interceptor is added before the header interceptor, so it logs each request as the
        // service method made it, before headers are added or the host is rewritten.
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        // retryOnConnectionFailure(true) is set explicitly here and on the normal-timeout client.
        // The other clients keep OkHttp's default.
        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // Runs once per request. It rebuilds the request with device and session
                        // headers, adds an "s" or h265 header for some paths, and then moves the
                        // request to a zone domain if one is configured.
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        // addHeader appends rather than replaces. If the service method already
                        // set a header of the same name, both values are sent.
                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        // The bearer token is sent only when the user is logged in and the stored
                        // token is not blank. It is passed exactly as stored; no prefix is added
                        // here.
                        if (AppPrefs.isLoggedIn(App.instance) && !ReactiveUtils.isNullOrBlank(AppPrefs.getBearerToken(App.instance))) {
                            requestBuilder.addHeader("Authorization", AppPrefs.getBearerToken(App.instance));
                        }
                        // Devices that LayoutSizes.isTablet reports as tablets send ANDROID_TAB.
                        requestBuilder.addHeader("osapptype", LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        requestBuilder.addHeader("devicetype", "WEB_ANDROID");
                        // matches("") holds only for an empty stored value. In that case the
                        // current language from LanguageUtils is sent instead of the stored
                        // header.
                        requestBuilder.addHeader("lang", AppPrefs.getLangHeader(App.instance).matches("") ? LanguageUtils.getCurrentLanguage(App.instance) : AppPrefs.getLangHeader(App.instance));

                        // The same DRM id is sent as both deviceid and devicedrmid.
                        requestBuilder.addHeader("deviceid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        requestBuilder.addHeader("devicedrmid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        if(DeviceIdentity.getDeviceName() != null) {
                            requestBuilder.addHeader("deviceName", DeviceIdentity.getDeviceName());
                        }
                        // sessionid is read from ScreenUtils on every request, so a new session id
                        // shows up on the next call without rebuilding the client.
                        requestBuilder.addHeader("sessionid", ScreenUtils.getSessionId());

                        requestBuilder.addHeader("osappversion", "1.6");
                        requestBuilder.addHeader("freedata", "1");
                        // The device's default time zone ID is sent as tz, on this client only,
                        // and is skipped when blank.
                        TimeZone tz = TimeZone.getDefault();
                        String currentTimeZone = tz.getID();
                        if (!ReactiveUtils.isNullOrBlank(currentTimeZone)) requestBuilder.addHeader("tz", currentTimeZone);

                        // Passing the original method and body carries the payload over unchanged
                        // to the rebuilt request.
                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();

                        // event-adv URLs get an "s" header, which the home activity computes from
                        // the device DRM id and startTimeSeconds3. The header is added only when
                        // the activity exists, the call does not throw and the result is
                        // non-empty.
                        if(customizedRequest.url().toString().contains("event-adv")) {

                            String s = null;
                            if(HomeBoxActivity.instance != null) {
                                try {
                                    s = HomeBoxActivity.instance.getSecurity(DeviceIdentity.getDeviceDrmId(HomeBoxActivity.instance), HomeBoxActivity.instance.startTimeSeconds3, String.valueOf(1));
                                } catch (Exception ignored) {}
                            }
                            if(s != null && s.length() > 0) {
                                requestBuilder.addHeader("s", s);
                            }
                            // A built Request does not change, so the request is rebuilt from the
                            // builder to include the new header. The builder still holds every
                            // earlier header, so nothing is lost.
                            customizedRequest = requestBuilder.method(request.method(), request.body()).build();

                        } else if (customizedRequest.url().toString().contains("get-vod-detail") || customizedRequest.url().toString().contains("film/get-detail")) {
                            int tech = AppPrefs.getImagingTechnology(App.instance);

                            // Detection order: "2" if ScreenUtils.supportsH265 is true, otherwise
                            // "1" if H265Support.isSupported is true, otherwise "0". A stored
                            // value such as 1 is sent as "1" with no detection.
                            if (tech == -1) {
                                boolean supportHEVC = H265Support.isSupported();
                                boolean isTv360Support = ScreenUtils.supportsH265(App.instance);

                                if (isTv360Support) {
                                    requestBuilder.addHeader("h265", "2");
                                } else if (supportHEVC) {
                                    requestBuilder.addHeader("h265", "1");
                                } else {
                                    requestBuilder.addHeader("h265", "0");
                                }
                            } else {
                                requestBuilder.addHeader("h265", tech + "");
                            }


                            customizedRequest = requestBuilder.method(request.method(), request.body()).build();
                        }


                        // Host rewrite. When a base-type zone domain and a known path marker both
                        // exist, the URL becomes the domain followed by that path, with no
                        // separator inserted. Example: domain "D" and path "/public/v1/x?y=1" give
                        // "D/public/v1/x?y=1".
                        String url = customizedRequest.url().toString();
                        String domain = getDomainToCall(TYPE_BASE, url);
                        String lastPart = getLastString(url);


                        // If either part is null, the request keeps its original URL on the fixed
                        // base. This always happens before any settings are stored.
                        if(domain != null && lastPart != null) {
                            customizedRequest = customizedRequest.newBuilder()
                                    .url(domain + lastPart)
                                    .build();
                        }

                        if(!customizedRequest.url().toString().contains("get-setting?")) {
                            customizedRequest.toString();
                        }


                        // Headers and the rewrite must be in place before proceed, because the
                        // rest of the chain and the network see only this request.
                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        // The client built above is attached only on this first creation.
        if (sInstance == null) {
            sInstance = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstance;
    }

    /**
     * Like the main client, but with 10-second timeouts, no tz header, no event-adv or h265
     * headers, and no explicit retry setting. Routing still uses the base-type domains.
     */
    private static synchronized Retrofit getRetrofitShortTimeout() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(shortTimeout, TimeUnit.SECONDS)
                .readTimeout(shortTimeout, TimeUnit.SECONDS)
                .writeTimeout(shortTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        if (AppPrefs.isLoggedIn(App.instance) && !ReactiveUtils.isNullOrBlank(AppPrefs.getBearerToken(App.instance))) {
                            requestBuilder.addHeader("Authorization", AppPrefs.getBearerToken(App.instance));
                        }
                        requestBuilder.addHeader("osapptype", LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        requestBuilder.addHeader("devicetype", "WEB_ANDROID");
                        requestBuilder.addHeader("lang", AppPrefs.getLangHeader(App.instance).matches("") ? LanguageUtils.getCurrentLanguage(App.instance) : AppPrefs.getLangHeader(App.instance));

                        requestBuilder.addHeader("deviceid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        requestBuilder.addHeader("devicedrmid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        if(DeviceIdentity.getDeviceName() != null) {
                            requestBuilder.addHeader("deviceName", DeviceIdentity.getDeviceName());
                        }
                        requestBuilder.addHeader("sessionid", ScreenUtils.getSessionId());

                        requestBuilder.addHeader("osappversion", "1.6");
                        requestBuilder.addHeader("freedata", "1");

                        // From here the flow matches the main client: build once, then route
                        // through the base-type lists.
                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();


                        String url = customizedRequest.url().toString();
                        String domain = getDomainToCall(TYPE_BASE, url);
                        String lastPart = getLastString(url);


                        if(domain != null && lastPart != null) {
                            customizedRequest = customizedRequest.newBuilder()
                                    .url(domain + lastPart)
                                    .build();
                        }

                        Objects.toString(customizedRequest);


                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        if (sInstance2 == null) {
            sInstance2 = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstance2;
    }

    /**
     * Client for calls without login. It never adds an Authorization header, and lang is the
     * stored value with no fallback. Timeouts are 10 seconds and routing uses the base type.
     */
    private static synchronized Retrofit getRetrofitNoToken() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(shortTimeout, TimeUnit.SECONDS)
                .readTimeout(shortTimeout, TimeUnit.SECONDS)
                .writeTimeout(shortTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        requestBuilder.addHeader("osapptype", LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        requestBuilder.addHeader("devicetype", "WEB_ANDROID");
                        // No fallback: an empty stored language is sent as is.
                        requestBuilder.addHeader("lang", AppPrefs.getLangHeader(App.instance));

                        requestBuilder.addHeader("deviceid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        requestBuilder.addHeader("devicedrmid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        if(DeviceIdentity.getDeviceName() != null) {
                            requestBuilder.addHeader("deviceName", DeviceIdentity.getDeviceName());
                        }
                        requestBuilder.addHeader("sessionid", ScreenUtils.getSessionId());

                        requestBuilder.addHeader("osappversion", "1.6");
                        requestBuilder.addHeader("freedata", "1");

                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();


                        String url = customizedRequest.url().toString();
                        String domain = getDomainToCall(TYPE_BASE, url);
                        String lastPart = getLastString(url);

                        if(domain != null && lastPart != null) {
                            customizedRequest = customizedRequest.newBuilder()
                                    .url(domain + lastPart)
                                    .build();
                        }

                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        if (sInstanceNoToken == null) {
            sInstanceNoToken = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceNoToken;
    }

    /**
     * Client with no token. It uses the 20-second timeouts, never adds an Authorization header,
     * and fixes osapptype to ANDROID even on tablets. Although its base is BASE_URL, it is routed
     * through the auth domain list.
     */
    private static synchronized Retrofit getRetrofitGetSettingNoToken() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        // Unlike the other clients, no tablet check is made here.
                        requestBuilder.addHeader("osapptype", "ANDROID");
                        requestBuilder.addHeader("devicetype", "WEB_ANDROID");
                        requestBuilder.addHeader("lang", AppPrefs.getLangHeader(App.instance));

                        requestBuilder.addHeader("deviceid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        requestBuilder.addHeader("devicedrmid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        if(DeviceIdentity.getDeviceName() != null) {
                            requestBuilder.addHeader("deviceName", DeviceIdentity.getDeviceName());
                        }
                        requestBuilder.addHeader("sessionid", ScreenUtils.getSessionId());

                        requestBuilder.addHeader("osappversion", "1.6");
                        requestBuilder.addHeader("freedata", "1");

                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();

                        String url = customizedRequest.url().toString();
                        // With auth domains in the settings, these calls go to one of them. With
                        // none, they keep the BASE_URL host.
                        String domain = getDomainToCall(TYPE_BASE_AUTH, url);
                        String lastPart = getLastString(url);

                        if(domain != null && lastPart != null) {
                            customizedRequest = customizedRequest.newBuilder()
                                    .url(domain + lastPart)
                                    .build();
                        }

                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        if (sInstanceGetSettingNoToken == null) {
            sInstanceGetSettingNoToken = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceGetSettingNoToken;
    }

    /**
     * Retrofit for KPI logging. Its base URL comes from the kpiLogConfig JSON string in the stored
     * settings. It adds only Content-Type and User-Agent and never rewrites the host.
     */
    private static synchronized Retrofit getRetrofitLog() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        // Only Content-Type and User-Agent are set; no device, session or login
                        // headers are sent to the log host.
                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();

                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        // Returns null, and leaves sInstanceLog null, when the settings, their setting block or
        // the config string is missing. getServiceLog relies on this to retry later.
        AppSettings setting = AppPrefs.getAppSettings(App.instance.getApplicationContext());
        if(setting == null
                || setting.getSetting() == null
                || setting.getSetting().getKpiLogConfig() == null) {
            return null;
        }

        Gson gson = new Gson();
        // The JSON is parsed with Gson on each call. Retrofit's baseUrl throws on a null or
        // malformed URL, and also on one whose path does not end in "/", so the config must carry
        // such a URL.
        KPILogConfig kpi = gson.fromJson(setting.getSetting().getKpiLogConfig(), KPILogConfig.class);
        String domain = kpi.getBaseUrl();

        // The first successful build fixes the log host. Later changes to the KPI config do not
        // reach an existing instance.
        if (sInstanceLog == null) {
            sInstanceLog = new Retrofit.Builder()
                    .baseUrl(domain)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceLog;
    }

    /**
     * Same headers as the main client except tz and the path-specific ones. Its timeouts use
     * shortTimeout, 10 seconds, and it retries on connection failure.
     */
    private static synchronized Retrofit getRetrofitNormalTimeout() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(shortTimeout, TimeUnit.SECONDS)
                .readTimeout(shortTimeout, TimeUnit.SECONDS)
                .writeTimeout(shortTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        if (AppPrefs.isLoggedIn(App.instance) && !ReactiveUtils.isNullOrBlank(AppPrefs.getBearerToken(App.instance))) {
                            requestBuilder.addHeader("Authorization", AppPrefs.getBearerToken(App.instance));
                        }
                        requestBuilder.addHeader("osapptype", LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        requestBuilder.addHeader("devicetype", "WEB_ANDROID");
                        requestBuilder.addHeader("lang", AppPrefs.getLangHeader(App.instance).matches("") ? LanguageUtils.getCurrentLanguage(App.instance) : AppPrefs.getLangHeader(App.instance));

                        requestBuilder.addHeader("deviceid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        requestBuilder.addHeader("devicedrmid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        if(DeviceIdentity.getDeviceName() != null) {
                            requestBuilder.addHeader("deviceName", DeviceIdentity.getDeviceName());
                        }
                        requestBuilder.addHeader("sessionid", ScreenUtils.getSessionId());

                        requestBuilder.addHeader("osappversion", "1.6");
                        requestBuilder.addHeader("freedata", "1");

                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();


                        String url = customizedRequest.url().toString();
                        String domain = getDomainToCall(TYPE_BASE, url);
                        String lastPart = getLastString(url);

                        if(domain != null && lastPart != null) {
                            customizedRequest = customizedRequest.newBuilder()
                                    .url(domain + lastPart)
                                    .build();
                        }

                        if(!customizedRequest.url().toString().contains("get-setting?")) {
                            customizedRequest.toString();
                        }


                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        if (sInstance3 == null) {
            sInstance3 = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstance3;
    }

    /**
     * V2 client. It adds the h265 header to every request and an "s" header to get-link and
     * watchlog requests. It routes through getDomainToCall with the V2 type, where get-link URLs
     * for zone-ext content may go to the main2-ext list.
     */
    private static synchronized Retrofit getRetrofitV2() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        if (AppPrefs.isLoggedIn(App.instance) && !ReactiveUtils.isNullOrBlank(AppPrefs.getBearerToken(App.instance))) {
                            requestBuilder.addHeader("Authorization", AppPrefs.getBearerToken(App.instance));
                        }
                        requestBuilder.addHeader("osapptype", LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        requestBuilder.addHeader("devicetype", "WEB_ANDROID");

                        // Unlike the main client, lang here is the stored value with no fallback.
                        requestBuilder.addHeader("lang", AppPrefs.getLangHeader(App.instance));


                        // Same rule as for detail requests on the main client: the stored value
                        // unless it is -1, otherwise "2", "1" or "0" by detected support.
                        int tech = AppPrefs.getImagingTechnology(App.instance);

                        if (tech == -1) {
                            boolean supportHEVC = H265Support.isSupported();
                            boolean isTv360Support = ScreenUtils.supportsH265(App.instance);

                            if (isTv360Support) {
                                requestBuilder.addHeader("h265", "2");
                            } else if (supportHEVC) {
                                requestBuilder.addHeader("h265", "1");
                            } else {
                                requestBuilder.addHeader("h265", "0");
                            }
                        } else {
                            requestBuilder.addHeader("h265", tech + "");
                        }

                        requestBuilder.addHeader("deviceid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        requestBuilder.addHeader("devicedrmid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        if(DeviceIdentity.getDeviceName() != null) {
                            requestBuilder.addHeader("deviceName", DeviceIdentity.getDeviceName());
                        }
                        requestBuilder.addHeader("sessionid", ScreenUtils.getSessionId());

                        requestBuilder.addHeader("osappversion", "1.6");
                        requestBuilder.addHeader("freedata", "1");
                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();

                        // get-link requests are signed with startTimeSeconds and watchlog requests
                        // with startTimeSeconds2, while event-adv and Wiin use startTimeSeconds3.
                        // getSecurity always receives "1" as its third argument. A URL containing
                        // both substrings takes only the get-link branch.
                        if(customizedRequest.url().toString().contains("get-link")) {
                            String s = null;
                            if(HomeBoxActivity.instance != null) {
                                try {
                                    s = HomeBoxActivity.instance.getSecurity(DeviceIdentity.getDeviceDrmId(HomeBoxActivity.instance), HomeBoxActivity.instance.startTimeSeconds, String.valueOf(1));
                                } catch (Exception ignored) {}
                            }
                            if(s != null && s.length() > 0) {
                                requestBuilder.addHeader("s", s);
                            }
                            customizedRequest = requestBuilder.method(request.method(), request.body()).build();
                        } else if(customizedRequest.url().toString().contains("watchlog")) {
                            String s = null;
                            if(HomeBoxActivity.instance != null) {
                                try {
                                    s = HomeBoxActivity.instance.getSecurity(DeviceIdentity.getDeviceDrmId(HomeBoxActivity.instance), HomeBoxActivity.instance.startTimeSeconds2, String.valueOf(1));
                                } catch (Exception ignored) {}
                            }
                            if(s != null && s.length() > 0) {
                                requestBuilder.addHeader("s", s);
                            }
                            customizedRequest = requestBuilder.method(request.method(), request.body()).build();
                        }



                        String url = customizedRequest.url().toString();
                        // Routing reads the URL as Retrofit built it, so checkZoneExtContents
                        // matches the id and type parameters in that query string.
                        String domain = getDomainToCall(TYPE_BASE_V2, url);
                        String lastPart = getLastString(url);

                        if(domain != null && lastPart != null) {
                            customizedRequest = customizedRequest.newBuilder()
                                    .url(domain + lastPart)
                                    .build();
                        }

                        if(!customizedRequest.url().toString().contains("watchlog")) {
                            customizedRequest.toString();
                        }

                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        // BASE_URL_V2 is the host whenever no main2 or main2-ext domain is chosen.
        if (sInstanceV2 == null) {
            sInstanceV2 = new Retrofit.Builder()
                    .baseUrl(BASE_URL_V2)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceV2;
    }



    /**
     * Creates the main proxy once. Later calls return the cached proxy, and domain choice still
     * follows the current settings because the interceptor makes it per request.
     */
    public static synchronized OttVideoService getService() {
        if (sService == null) {
            sService = getRetrofit().create(OttVideoService.class);
        }
        return sService;
    }

    /**
     * Proxy over the 10-second main-style client, created once.
     */
    public static synchronized OttVideoService getServiceShortTimeout() {
        if (sService2 == null) {
            sService2 = getRetrofitShortTimeout().create(OttVideoService.class);
        }
        return sService2;
    }

    /**
     * Proxy over the V2 client, created once.
     */
    public static synchronized OttVideoService getServiceV2() {
        if (sServiceV2 == null) {
            sServiceV2 = getRetrofitV2().create(OttVideoService.class);
        }
        return sServiceV2;
    }

    /**
     * Proxy over the retrying 10-second client, created once.
     */
    public static synchronized OttVideoService getServiceNormalTimeout() {
        if (sService3 == null) {
            sService3 = getRetrofitNormalTimeout().create(OttVideoService.class);
        }
        return sService3;
    }

    /**
     * Auth client. It uses shortTimeout2 for all timeouts and sends no Authorization, sessionid,
     * freedata or deviceName header. It routes through the auth domain list.
     */
    private static synchronized Retrofit getRetrofitAuth() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(shortTimeout2, TimeUnit.SECONDS)
                .readTimeout(shortTimeout2, TimeUnit.SECONDS)
                .writeTimeout(shortTimeout2, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        // Only device and app identification headers are sent, whatever the login
                        // state.
                        requestBuilder.addHeader("osapptype", LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        requestBuilder.addHeader("devicetype", "WEB_ANDROID");
                        requestBuilder.addHeader("lang", AppPrefs.getLangHeader(App.instance));

                        requestBuilder.addHeader("deviceid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        requestBuilder.addHeader("devicedrmid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));

                        requestBuilder.addHeader("osappversion", "1.6");

                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();

                        String url = customizedRequest.url().toString();
                        // Auth domains replace BASE_URL_AUTH whenever the settings list any.
                        String domain = getDomainToCall(TYPE_BASE_AUTH, url);
                        String lastPart = getLastString(url);


                        if(domain != null && lastPart != null) {
                            customizedRequest = customizedRequest.newBuilder()
                                    .url(domain + lastPart)
                                    .build();
                        }
                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        if (sInstanceAuth == null) {
            sInstanceAuth = new Retrofit.Builder()
                    .baseUrl(BASE_URL_AUTH)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceAuth;
    }


    /**
     * Proxy over the auth client, created once.
     */
    public static synchronized OttVideoService getsServiceAuth() {
        if (sServiceAuth == null) {
            sServiceAuth = getRetrofitAuth().create(OttVideoService.class);
        }
        return sServiceAuth;
    }

    /**
     * The Qnet host is fixed when this proxy's Retrofit is first built.
     */
    public static synchronized QnetService getQnetService() {
        if(sServiceQnet == null) {
            sServiceQnet = getRetrofitQnet().create(QnetService.class);
        }
        return sServiceQnet;
    }

    /**
     * Qnet client. It adds only Content-Type and User-Agent and never rewrites the host.
     */
    private static synchronized Retrofit getRetrofitQnet() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();

                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        // The base URL comes from the home activity's qnetBaseUrl when the activity exists and the
        // field is set. Otherwise it comes from the tv360.server property or its default.
        String domain = HomeBoxActivity.instance != null ? HomeBoxActivity.instance.qnetBaseUrl : null;

        if(domain == null) {
            domain = System.getProperty("tv360.server", "https://sandbox.payment-gateway.example/");
        }

        // Because the Retrofit is cached, the URL chosen on first creation stays in use even if
        // qnetBaseUrl is set later.
        if (sInstanceQnet == null) {
            sInstanceQnet = new Retrofit.Builder()
                    .baseUrl(domain)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceQnet;
    }

    /**
     * Comment client. It sends the main client's login and device headers, but not tz or the
     * path-specific headers, uses lang with no fallback, and routes through the comment domain
     * list.
     */
    private static synchronized Retrofit getRetrofitComment() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        if (AppPrefs.isLoggedIn(App.instance) && !ReactiveUtils.isNullOrBlank(AppPrefs.getBearerToken(App.instance))) {
                            requestBuilder.addHeader("Authorization", AppPrefs.getBearerToken(App.instance));
                        }
                        requestBuilder.addHeader("osapptype", LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        requestBuilder.addHeader("devicetype", "WEB_ANDROID");
                        requestBuilder.addHeader("lang", AppPrefs.getLangHeader(App.instance));

                        requestBuilder.addHeader("deviceid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        requestBuilder.addHeader("devicedrmid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        if(DeviceIdentity.getDeviceName() != null) {
                            requestBuilder.addHeader("deviceName", DeviceIdentity.getDeviceName());
                        }
                        requestBuilder.addHeader("sessionid", ScreenUtils.getSessionId());

                        requestBuilder.addHeader("osappversion", "1.6");
                        requestBuilder.addHeader("freedata", "1");

                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();

                        String url = customizedRequest.url().toString();
                        // Comment domains replace BASE_URL_COMMENT whenever the settings list any.
                        String domain = getDomainToCall(TYPE_BASE_COMMENT, url);
                        String lastPart = getLastString(url);

                        if(domain != null && lastPart != null) {
                            customizedRequest = customizedRequest.newBuilder()
                                    .url(domain + lastPart)
                                    .build();
                        }

                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        if (sInstanceComment == null) {
            sInstanceComment = new Retrofit.Builder()
                    .baseUrl(BASE_URL_COMMENT)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceComment;
    }

    public static synchronized OttVideoService getServiceComment() {
        if (sServiceComment == null) {
            sServiceComment = getRetrofitComment().create(OttVideoService.class);
        }
        return sServiceComment;
    }

    /**
     * Uses Retrofit's default OkHttpClient: no added headers, logging, host rewriting or custom
     * timeouts. No RxJava call adapter is registered, so methods returning RxJava types cannot be
     * called through this proxy.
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
     * Game client. It always uses the BASE_URL host, with no rewriting, and sends no
     * Authorization, session or freedata header.
     */
    private static synchronized Retrofit getRetrofitGame() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        requestBuilder.addHeader("osapptype", LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        requestBuilder.addHeader("devicetype", "WEB_ANDROID");
                        requestBuilder.addHeader("lang", AppPrefs.getLangHeader(App.instance));

                        requestBuilder.addHeader("deviceid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        requestBuilder.addHeader("devicedrmid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));

                        requestBuilder.addHeader("osappversion", "1.6");
                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();

                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        if (sInstanceGame == null) {
            sInstanceGame = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceGame;
    }

    /**
     * Proxy over the plain download Retrofit, created once.
     */
    public static synchronized OttVideoService getDownloadService() {
        if (sServiceDownload == null) {
            sServiceDownload = getRetrofitDownload().create(OttVideoService.class);
        }
        return sServiceDownload;
    }

    /**
     * Proxy over the game client, created once.
     */
    public static synchronized OttVideoService getsServiceGame() {
        if (sServiceGame == null) {
            sServiceGame = getRetrofitGame().create(OttVideoService.class);
        }
        return sServiceGame;
    }


    /**
     * Proxy over the no-token client that routes by auth domains, created once.
     */
    public static synchronized OttVideoService getsServiceGetSettingNoToken() {
        if (sServiceGetSettingNoToken == null) {
            sServiceGetSettingNoToken = getRetrofitGetSettingNoToken().create(OttVideoService.class);
        }
        return sServiceGetSettingNoToken;
    }

    /**
     * Proxy over the 10-second no-token client, created once.
     */
    public static synchronized OttVideoService getsServiceNoToken() {
        if (sServiceNoToken == null) {
            sServiceNoToken = getRetrofitNoToken().create(OttVideoService.class);
        }
        return sServiceNoToken;
    }

    /**
     * Upload client with 60-minute timeouts and no headers, logging, host rewriting or RxJava
     * adapter. A client is built on every call, but only the first one is attached.
     */
    private static synchronized Retrofit getUpLoadFileRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder().
                readTimeout(60, TimeUnit.MINUTES).
                connectTimeout(60, TimeUnit.MINUTES).
                writeTimeout(60, TimeUnit.MINUTES)
                .build();


        if (sInstanceUploadFile == null) {
            sInstanceUploadFile = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return sInstanceUploadFile;
    }

    /**
     * Proxy over the upload Retrofit, created once.
     */
    public static synchronized OttVideoService getServiceUpLoadFile() {
        if (sServiceUpload == null) {
            sServiceUpload = getUpLoadFileRetrofit().create(OttVideoService.class);
        }
        return sServiceUpload;
    }

    /**
     * QR client. It sends no Authorization, sessionid or freedata header, routes through the QR
     * domain list, and falls back to BASE_URL_QR.
     */
    private static synchronized Retrofit getRetrofitQR() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        requestBuilder.addHeader("osapptype", LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        requestBuilder.addHeader("devicetype", "WEB_ANDROID");
                        requestBuilder.addHeader("lang", AppPrefs.getLangHeader(App.instance));

                        requestBuilder.addHeader("deviceid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        requestBuilder.addHeader("devicedrmid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));

                        requestBuilder.addHeader("osappversion", "1.6");

                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();

                        String url = customizedRequest.url().toString();
                        // QR domains replace BASE_URL_QR whenever the settings list any.
                        String domain = getDomainToCall(TYPE_BASE_QR, url);
                        String lastPart = getLastString(url);

                        if(domain != null && lastPart != null) {
                            customizedRequest = customizedRequest.newBuilder()
                                    .url(domain + lastPart)
                                    .build();
                        }

                        Objects.toString(customizedRequest);
                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        if (sInstanceQR == null) {
            sInstanceQR = new Retrofit.Builder()
                    .baseUrl(BASE_URL_QR)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceQR;
    }

    public static synchronized OttVideoService getsServiceQR() {
        if (sServiceQR == null) {
            sServiceQR = getRetrofitQR().create(OttVideoService.class);
        }
        return sServiceQR;
    }

    /**
     * Wiin client. Every request carries an "s" header computed from startTimeSeconds3 when the
     * home activity is available, besides the login, device and session headers. Requests are
     * routed through the Wiin domain list.
     */
    private static synchronized Retrofit getRetrofitWiin() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(logLevel());

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(nomalTimeout, TimeUnit.SECONDS)
                .readTimeout(nomalTimeout, TimeUnit.SECONDS)
                .writeTimeout(nomalTimeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        String userAgentStr = System.getProperty("http.agent");
                        Request.Builder requestBuilder = request.newBuilder();

                        requestBuilder.addHeader("Content-Type", "application/json");
                        requestBuilder.addHeader("User-Agent", userAgentStr);

                        if (AppPrefs.isLoggedIn(App.instance) && !ReactiveUtils.isNullOrBlank(AppPrefs.getBearerToken(App.instance))) {
                            requestBuilder.addHeader("Authorization", AppPrefs.getBearerToken(App.instance));
                        }
                        requestBuilder.addHeader("osapptype", LayoutSizes.isTablet(App.instance) ? "ANDROID_TAB" : "ANDROID");
                        requestBuilder.addHeader("devicetype", "WEB_ANDROID");
                        requestBuilder.addHeader("lang", AppPrefs.getLangHeader(App.instance));

                        requestBuilder.addHeader("deviceid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        requestBuilder.addHeader("devicedrmid", DeviceIdentity.getDeviceDrmId(App.instance.getApplicationContext()));
                        if(DeviceIdentity.getDeviceName() != null) {
                            requestBuilder.addHeader("deviceName", DeviceIdentity.getDeviceName());
                        }

                        // Exceptions from getSecurity are ignored, so a failed signature only
                        // drops the header and the request is still sent.
                        String s = null;
                        if(HomeBoxActivity.instance != null) {
                            try {
                                s = HomeBoxActivity.instance.getSecurity(DeviceIdentity.getDeviceDrmId(HomeBoxActivity.instance), HomeBoxActivity.instance.startTimeSeconds3, String.valueOf(1));
                            } catch (Exception ignored) {}
                        }
                        if(s != null && s.length() > 0) {
                            requestBuilder.addHeader("s", s);
                        }
                        requestBuilder.addHeader("sessionid", ScreenUtils.getSessionId());

                        requestBuilder.addHeader("osappversion", "1.6");
                        requestBuilder.addHeader("freedata", "1");

                        Request customizedRequest = requestBuilder.method(request.method(), request.body()).build();

                        String url = customizedRequest.url().toString();
                        // Wiin domains replace BASE_URL_WIIN whenever the settings list any.
                        String domain = getDomainToCall(TYPE_BASE_WIIN, url);
                        String lastPart = getLastString(url);

                        if(domain != null && lastPart != null) {
                            customizedRequest = customizedRequest.newBuilder()
                                    .url(domain + lastPart)
                                    .build();
                        }

                        return chain.proceed(customizedRequest);
                    }
                })
                .build();

        if (sInstanceWiin == null) {
            sInstanceWiin = new Retrofit.Builder()
                    .baseUrl(BASE_URL_WIIN)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return sInstanceWiin;
    }

    /**
     * Proxy over the Wiin client, created once.
     */
    public static synchronized WiinService getWiiService() {
        if(sServiceWiin == null) {
            sServiceWiin = getRetrofitWiin().create(WiinService.class);
        }
        return sServiceWiin;
    }

    /**
     * Unlike the other getters, this one can return null. If no Retrofit exists and getRetrofitLog
     * cannot build one because the KPI config is missing, sServiceLog stays null and creation is
     * tried again on the next call. The explicit lock is the same monitor the static synchronized
     * methods use.
     */
    public static LogService getServiceLog() {
        synchronized (ServiceBuilder.class) {
            if(sServiceLog == null) {

                if(sInstanceLog == null) {
                    // The return value is not used; the call matters for its effect of setting
                    // sInstanceLog, which is checked next.
                    getRetrofitLog();

                    if(sInstanceLog != null) {
                        sServiceLog = sInstanceLog.create(LogService.class);
                    }
                } else {
                    // Reached when the Retrofit already exists but the proxy has not been created
                    // yet.
                    sServiceLog = sInstanceLog.create(LogService.class);
                }
            }

            return sServiceLog;
        }
    }
}
