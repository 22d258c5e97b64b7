package com.seltevo.tv360.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDataLog;
import com.seltevo.tv360.ui.collection.film.CategoryFilmAdapter;
import com.seltevo.tv360.ui.collection.video.CategoryVideoAdapter;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.seltevo.tv360.ui.film.HomeBoxFilmAdapter;
import com.seltevo.tv360.ui.hbo.HomeBoxHboAdapter;
import com.seltevo.tv360.ui.history.HomeBoxHistoryAdapter;
import com.seltevo.tv360.ui.package_list_payment.PackagePaymentFragment;
import com.seltevo.tv360.ui.retail.home.HomeBoxRetailAdapter;
import com.seltevo.tv360.ui.video.HomeBoxVideoAdapter;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.model.SurveyAtt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import base.BaseActivity;
import base.Presenter;
import navigation.ContentClickListener;
import navigation.BannerPortraitLoadListener;
import navigation.BannerFallbackLoadListener;
import navigation.ContentOpenRunnable;
import navigation.FragmentHost;
import navigation.HomeBoxPresenter;
import navigation.PageLaunchRunnable;
import navigation.PageNavRunnable;
import navigation.PageRouteRunnable;
import navigation.TabSelectRunnable;
import navigation.GameListener;
import prefs.AppPrefs;
import util.AnalyticsLogger;

/**
 * Host activity for the home box screens. It implements the adapters' callbacks so that each list
 * routes its clicks back here. It also dispatches deep links and pending redirects, shows surveys
 * and reports session end.
 */
public class HomeBoxActivity extends BaseActivity implements FragmentHost,
        FragmentManager.OnBackStackChangedListener,
        CategoryFilmAdapter.AdapterCallback,
        HomeBoxAdapter.HomeBoxListener,
        HomeBoxHboAdapter.BoxClickListener,
        HomeBoxVideoAdapter.BoxListener,
        CategoryVideoAdapter.Host,
        HomeBoxFavouriteAdapter.Listener,
        HomeBoxWatchLateAdapter.HostListener,
        HomeBoxFilmAdapter.FilmBoxListener,
        HomeBoxHistoryAdapter.HomeBoxCallback,
        HomeBoxRetailAdapter.AdapterHost,
        MappingAccountDialog.MappingAccountCallback,
        View.OnTouchListener {
    /**
     * This is a static reference. The "game" deep link reads it, so it must be assigned before
     * that link is handled.
     */
    public static HomeBoxActivity instance;
    public GameListener gameListener;
    public PlayerDataLog playerDataLog;
    public boolean busy = false;
    public int pendingState = 0;
    public int pendingTab = 0;
    public String lastActionName = null;
    /**
     * Milliseconds since the epoch of the last accepted sendSessionEnd call. A value of 0 means no
     * call has been accepted yet.
     */
    public long lastCallTime;
    public boolean isGameReady = false;
    /**
     * A raw map from mainUrl to a call count, stored as a decimal String.
     */
    public HashMap extraParams;

    @BindView(R.id.bottom_nav_view)
    public BottomNavigationView bottomNavigationView;

    @Override
    public final Presenter createBackStackHandler() {
        return new HomeBoxPresenter(this);
    }

    public final void handleDeepLink(Uri uri, List<String> params, Set<String> queryParams) {
        // params must hold at least one segment. A first segment that matches no case does
        // nothing.
        switch (params.get(0)) {
            case "movies":
                if (queryParams != null && !queryParams.isEmpty()) {
                    // The substring test on the whole URI only gates the lookup. The value is read
                    // by its exact key, so it can still be null, for example when only a key like
                    // "ec=" matched.
                    if (uri.toString().contains("c=")) {
                        String id = uri.getQueryParameter("c");
                        Box box = new Box();
                        box.setId(id);
                        box.setType(Box.Type.FILM);
                        box.setName(getResources().getString(R.string.collection));
                        // The tab is selected at 200 ms and the collection opens at 400 ms, so the
                        // box click always runs after the tab switch.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottomNavigationView.setSelectedItemId(R.id.navigation_movie);
                            }
                        }, 200L);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                openMovieSection(box);
                            }
                        }, 400L);
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_movie);
                        }
                    }, 200L);
                }
                break;
            case "movie":
                Box.Type boxType = Box.Type.FILM;
                if (queryParams != null && !queryParams.isEmpty()) {
                    Content broadcast = new Content();
                    String id = null, childId = null, eventId = null, eventStatus = null;
                    if (uri.toString().contains("m=")) {
                        id = uri.getQueryParameter("m");
                    }
                    if (uri.toString().contains("e=")) {
                        childId = uri.getQueryParameter("e");
                    }
                    if (uri.toString().contains("ev=")) {
                        eventId = uri.getQueryParameter("ev");
                    }
                    if (uri.toString().contains("es=")) {
                        eventStatus = uri.getQueryParameter("es");
                    }
                    broadcast.setType(Content.Type.FILM);
                    // Event links need both ev and es. Status "1" gives BANNER and status "2"
                    // gives EVENT with item type FILM. In both, ev becomes the content id and m
                    // the item id. Any other status keeps FILM, with only the start and finish
                    // times set.
                    if (eventId != null && eventStatus != null) {
                        broadcast.setStartTime("1");
                        broadcast.setFinishTime("1");
                        if ("1".equals(eventStatus)) {
                            boxType = Box.Type.BANNER;
                            if (childId != null && id != null) {
                                // Ids must be decimal integers. parseInt throws
                                // NumberFormatException otherwise, and nothing in this method
                                // catches it.
                                broadcast.setItemId(Integer.parseInt(id));
                                broadcast.setChildId(Integer.parseInt(childId));
                            } else if (id != null) {
                                broadcast.setItemId(Integer.parseInt(id));
                            }
                            broadcast.setId(Integer.parseInt(eventId));
                        } else if ("2".equals(eventStatus)) {
                            boxType = Box.Type.EVENT;
                            broadcast.setItemType(Content.Type.FILM);
                            if (childId != null && id != null) {
                                broadcast.setItemId(Integer.parseInt(id));
                                broadcast.setChildId(Integer.parseInt(childId));
                            } else if (id != null) {
                                broadcast.setItemId(Integer.parseInt(id));
                            }
                            broadcast.setId(Integer.parseInt(eventId));
                        }
                    } else {
                        // Without an event, "?m=12&e=34" opens content 34 with parent "12". A link
                        // with e but no m returns without navigating.
                        if (childId != null && id != null) {
                            broadcast.setId(Integer.parseInt(childId));
                            broadcast.setmParentId(id);
                        } else if (id != null) {
                            broadcast.setId(Integer.parseInt(id));
                        } else {
                            return;
                        }
                    }
                    // The box type is copied to a final local so the anonymous Runnable can
                    // capture it.
                    Box.Type finalBoxType = boxType;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new ContentClickListener(Objects.requireNonNull(HomeBoxActivity.this), broadcast, finalBoxType).open();
                        }
                    }, 200L);
                }
                break;
            case "videos":
                if (queryParams != null && !queryParams.isEmpty()) {
                    // The c and ch keys are handled independently, so a link carrying both runs
                    // both branches.
                    if (uri.toString().contains("c=") || uri.toString().contains("ch=")) {
                        String id = null, id_tv = null;
                        if (uri.toString().contains("c=")) {
                            id = uri.getQueryParameter("c");
                        }
                        if (uri.toString().contains("ch=")) {
                            id_tv = uri.getQueryParameter("ch");
                        }
                        if (id != null) {
                            String finalId = id;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HomeBoxActivity activity = HomeBoxActivity.this;
                                    // lastActionName is set first, within the same run as the tab
                                    // switch and the broadcast.
                                    activity.lastActionName = finalId;
                                    activity.bottomNavigationView.setSelectedItemId(R.id.navigation_video);
                                    Intent intent = new Intent("ACTION_CLICK");
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("ACTION_HOME", 27);
                                    intent.putExtras(bundle);
                                    activity.sendBroadcast(intent);
                                }
                            }, 200L);
                        }
                        if (id_tv != null) {
                            Box box = new Box();
                            box.setId(id_tv);
                            box.setName(getResources().getString(R.string.collection));
                            box.setType(Box.Type.VOD);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bottomNavigationView.setSelectedItemId(R.id.navigation_video);
                                }
                            }, 200L);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handleBoxClick(box);
                                }
                            }, 400L);
                        }
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_video);
                        }
                    }, 200L);
                }
                break;
            case "tv":
                if (queryParams != null && !queryParams.isEmpty()) {
                    String live_id = null, event_id = null, event_status = null, event_type = null;

                    if (uri.toString().contains("ch=")) {
                        live_id = uri.getQueryParameter("ch");
                    }
                    if (uri.toString().contains("ev=")) {
                        event_id = uri.getQueryParameter("ev");
                    }
                    if (uri.toString().contains("es=")) {
                        event_status = uri.getQueryParameter("es");
                    }
                    if (uri.toString().contains("evt=")) {
                        event_type = uri.getQueryParameter("evt");
                    }
                    Content content = new Content();
                    Box.Type boxType_live = null;
                    // The evt value is parsed into the event status field. A non-numeric value is
                    // dropped by the empty catch and leaves that field unset. The box type is
                    // chosen separately, from es.
                    if (!com.useinsider.insider.c_2.p(event_type)) {
                        try {
                            content.setEventStatus(Integer.parseInt(event_type));
                        } catch (Exception ex) {
                        }
                    }
                    content.setType(Content.Type.LIVE);
                    // The event path needs ch, ev and es together. ch becomes the item id, and ev
                    // becomes both the id and the program id. A status other than "1" or "2"
                    // leaves the box type null. Without ev or es, ch alone opens the channel as
                    // LIVE, and a link with no ch returns.
                    if (event_id != null && event_status != null && live_id != null) {
                        content.setStartTime("1");
                        content.setFinishTime("1");
                        if ("1".equals(event_status)) {
                            boxType_live = Box.Type.BANNER;
                            content.setItemId(Integer.parseInt(live_id));
                            content.setId(Integer.parseInt(event_id));
                            content.setProgramId(Integer.parseInt(event_id));
                        } else if ("2".equals(event_status)) {
                            boxType_live = Box.Type.EVENT;
                            content.setItemType(Content.Type.LIVE);
                            content.setItemId(Integer.parseInt(live_id));
                            content.setId(Integer.parseInt(event_id));
                            content.setProgramId(Integer.parseInt(event_id));
                        }
                    } else if (live_id != null) {
                        boxType_live = Box.Type.LIVE;
                        content.setId(Integer.parseInt(live_id));
                    } else {
                        return;
                    }
                    Box.Type boxTypeFinal = boxType_live;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new ContentClickListener(Objects.requireNonNull(HomeBoxActivity.this), content, boxTypeFinal).open();
                        }
                    }, 200L);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomNavigationView.setSelectedItemId(R.id.navigation_livetv);
                        }
                    }, 200L);
                }
                break;
            case "game":
                // packageid must be numeric, because parseInt throws on a null or non-numeric
                // value. The payment fragment is shown through the static instance, which must
                // already be assigned.
                if (uri.toString().contains("packageid")) {
                    String pid = uri.getQueryParameter("packageid");
                    Bundle args = new Bundle();
                    args.putString("TOOLBAR_TITLE", getString(R.string.make_payment));
                    int packageId = Integer.parseInt(pid);
                    PackagePaymentFragment fragment = new PackagePaymentFragment(packageId);
                    fragment.setArguments(args);
                    instance.showFragment(fragment, args, true, "PackagePaymentFragment", false);
                }
                break;
            case "collections":
                // A second path segment is required, and only "movies" and "videos" are handled,
                // each as a COLLECTION box with item type FILM or VOD. A single 200 ms delay is
                // used because no tab is selected first.
                if (params.size() > 1) {
                    if (params.get(1).equals("movies")) {
                        if (queryParams != null && !queryParams.isEmpty()) {
                            if (uri.toString().contains("c=")) {
                                String id = uri.getQueryParameter("c");
                                if (id != null) {
                                    Box box = new Box();
                                    box.setId(id);
                                    box.setType(Box.Type.COLLECTION);
                                    box.setItemType("FILM");
                                    box.setName(getResources().getString(R.string.collection));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleBoxClick(box);
                                        }
                                    }, 200L);
                                }
                            }
                        }
                    } else if (params.get(1).equals("videos")) {
                        if (queryParams != null && !queryParams.isEmpty()) {
                            String id = null;
                            if (uri.toString().contains("c=")) {
                                id = uri.getQueryParameter("c");
                            }
                            if (id != null) {
                                Box box = new Box();
                                box.setId(id);
                                box.setName(getResources().getString(R.string.collection));
                                box.setType(Box.Type.COLLECTION);
                                box.setItemType("VOD");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleBoxClick(box);
                                    }
                                }, 200L);
                            }
                        }
                    }

                }
                break;
            case "video":
                if (queryParams != null && !queryParams.isEmpty()) {
                    String vod_id = null, event_id = null, event_status = null;
                    if (uri.toString().contains("v=")) {
                        vod_id = uri.getQueryParameter("v");
                    }
                    if (uri.toString().contains("ev=")) {
                        event_id = uri.getQueryParameter("ev");
                    }
                    if (uri.toString().contains("es=")) {
                        event_status = uri.getQueryParameter("es");
                    }
                    Content content = new Content();
                    Box.Type boxType_vod = null;
                    content.setType(Content.Type.VOD);
                    // This uses the same scheme as tv, with v, ev and es. There is no early return
                    // here: with no v, the content is still opened, with no id set and a null box
                    // type.
                    if (event_id != null && event_status != null && vod_id != null) {
                        content.setStartTime("1");
                        content.setFinishTime("1");
                        if ("1".equals(event_status)) {
                            boxType_vod = Box.Type.BANNER;
                            content.setItemId(Integer.parseInt(vod_id));
                            content.setId(Integer.parseInt(event_id));
                        } else if ("2".equals(event_status)) {
                            boxType_vod = Box.Type.EVENT;
                            content.setItemType(Content.Type.VOD);
                            content.setItemId(Integer.parseInt(vod_id));
                            content.setId(Integer.parseInt(event_id));
                        }
                    } else if (vod_id != null) {
                        boxType_vod = Box.Type.VOD;
                        content.setId(Integer.parseInt(vod_id));
                    }
                    Box.Type boxTypeFinal = boxType_vod;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new ContentClickListener(Objects.requireNonNull(HomeBoxActivity.this), content, boxTypeFinal).open();
                        }
                    }, 200L);
                }
                break;
        }
    }

    /**
     * Returns false when no settings or no inner setting is stored. This gates every pending
     * redirect.
     */
    public final boolean isInsiderEnabled() {
        AppSettings appSettings = AppPrefs.getAppSettings(HomeBoxActivity.this);
        if (appSettings != null && appSettings.getSetting() != null) {
            return appSettings.getSetting().isEnableInsider();
        }
        return false;
    }

    public final void handlePendingRedirect() {
        try {
            if (!isInsiderEnabled()) {
                return;
            }
            String redirect = App.appState.pendingRoute;
            if (redirect == null || "".equals(redirect)) {
                return;
            }
            // The route is cleared before dispatch, so it is handled at most once even if the
            // parsing below throws.
            App.appState.pendingRoute = null;

            // Fixed page names come first. Pages that take two steps schedule them at 200 ms and
            // 500 ms, so the first step always runs before the second.
            if ("login_page".equals(redirect)) {
                new Handler().postDelayed(new BannerPortraitLoadListener(), 200L);
            } else if ("kplus_register_page".equals(redirect)) {
                new Handler().postDelayed(new PageLaunchRunnable(this, 0), 200L);
                new Handler().postDelayed(new PageRouteRunnable(this, 1), 500L);
            } else if ("watch_later_page".equals(redirect)) {
                new Handler().postDelayed(new PageNavRunnable(this, 0), 200L);
                new Handler().postDelayed(new PageLaunchRunnable(this, 1), 500L);
            } else if ("video_page".equals(redirect)) {
                new Handler().postDelayed(new PageRouteRunnable(this, 2), 200L);
            } else if ("movie_page".equals(redirect)) {
                new Handler().postDelayed(new PageNavRunnable(this, 1), 200L);
            } else if ("live_page".equals(redirect)) {
                new Handler().postDelayed(new PageLaunchRunnable(this, 2), 200L);
            } else if ("profile_page".equals(redirect)) {
                new Handler().postDelayed(new PageRouteRunnable(this, 3), 200L);
            } else if (redirect.split("=").length == 2) {
                String type = redirect.split("=")[0];
                int id = Integer.parseInt(redirect.split("=")[1]);
                Content content = new Content();
                Box.Type boxType = null;
                int tabId = -1;
                switch (type) {
                    case "movie":
                        boxType = Box.Type.FILM;
                        content.setType(Content.Type.FILM);
                        content.setId(id);
                        tabId = R.id.navigation_movie;
                        break;
                    case "video":
                        boxType = Box.Type.VOD;
                        content.setType(Content.Type.VOD);
                        content.setId(id);
                        tabId = R.id.navigation_video;
                        break;
                    case "tv":
                        boxType = Box.Type.LIVE;
                        content.setType(Content.Type.LIVE);
                        content.setId(id);
                        tabId = R.id.navigation_livetv;
                        break;
                }
                if (tabId != -1) {
                    // The tab is selected at 200 ms and the content opens at 500 ms, so the open
                    // always follows the tab switch. A type other than movie, video or tv leaves
                    // tabId at -1, and nothing is scheduled.
                    new Handler().postDelayed(new TabSelectRunnable(tabId, 0, this), 200L);
                    new Handler().postDelayed(new BannerFallbackLoadListener(content, boxType, 0), 500L);
                }
            } else if (redirect.split("&").length == 2) {
                String episodeId = "";
                int movieId = 0;
                String firstPart = redirect.split("&")[0];
                String secondPart = redirect.split("&")[1];

                // The two keys may come in either order. The "movie" value becomes the parent id
                // as text and the "e" value becomes the content id. So "e=34&movie=12" opens
                // content 34 under parent "12". If either key is missing, the method returns
                // without navigating.
                if (firstPart.split("=").length == 2 && secondPart.split("=").length == 2) {
                    if (Objects.equals(firstPart.split("=")[0], "movie")) {
                        episodeId = firstPart.split("=")[1];
                    } else if (Objects.equals(secondPart.split("=")[0], "movie")) {
                        episodeId = secondPart.split("=")[1];
                    } else {
                        return;
                    }
                    if (Objects.equals(firstPart.split("=")[0], "e")) {
                        movieId = Integer.parseInt(firstPart.split("=")[1]);
                    } else if (Objects.equals(secondPart.split("=")[0], "e")) {
                        movieId = Integer.parseInt(secondPart.split("=")[1]);
                    } else {
                        return;
                    }

                    Content content = new Content();
                    content.setType(Content.Type.FILM);
                    content.setmParentId(episodeId);
                    content.setId(movieId);
                    new Handler().postDelayed(new PageRouteRunnable(this, 0), 200L);
                    new Handler().postDelayed(new ContentOpenRunnable(content, 0), 500L);
                }
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Does nothing unless the settings and the survey base URL are present. Values taken from the
     * settings pass through AnalyticsLogger.encode before use.
     */
    public final void showSurvey(String bizId) {
        AppSettings appSettings = AppPrefs.getAppSettings(HomeBoxActivity.this);
        if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getSuvBurl() != null) {
            String burl = AnalyticsLogger.encode(appSettings.getSetting().getSuvBurl());
            // Concatenating with "" turns the user id into text for the survey attributes.
            String userId = AppPrefs.getUserId(HomeBoxActivity.this) + "";
            ArrayList<SurveyAtt> suvAtt = new ArrayList<>();
            String userSurv = AnalyticsLogger.encode(appSettings.getSetting().getSuvSuvAtt());
            String userSurvValue = AnalyticsLogger.encode(appSettings.getSetting().getSuvSuvAttV());
            boolean bizIdForce = false;
            int bizIdOpt = 1;
            // When this check on bizId passes, the biz id from the settings replaces it, and the
            // survey is created with force true and option 2. Otherwise it uses force false and
            // option 1.
            if (com.useinsider.insider.c_2.p(bizId)) {
                bizId = AnalyticsLogger.encode(appSettings.getSetting().getSuvBizId());
                bizIdForce = true;
                bizIdOpt = 2;
            }
            suvAtt.add(new SurveyAtt(userId, userSurv, userSurvValue));
            UtilsSurvey.createSurvey(
                    HomeBoxActivity.this,
                    getString(R.string.sv_system_error),
                    "TV360",
                    ContextCompat.getColor(HomeBoxActivity.this, R.color.color_ee0033),
                    R.layout.dialog_progress_survey,
                    R.id.progress_bar,
                    "",
                    "",
                    burl,
                    userId,
                    "TV360 Survey",
                    "ANDROID",
                    bizId,
                    false
                    , suvAtt, bizIdForce, bizIdOpt, new SurveyClickListener());
        }
    }

    public final void sendSessionEnd(String eventId, String mainUrl, String backupUrl, boolean isBackupUrl) {
        // chỉ chạy sau 0.2s
        if (lastCallTime > 0 && (System.currentTimeMillis() - lastCallTime < 200)) {
            return;
        }
        // This is stamped before the counter check, so a call that the counter then drops still
        // restarts the 200 ms window.
        lastCallTime = System.currentTimeMillis();
        // đếm số lần mà gọi đến sessionEnd
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        // The counter is kept per mainUrl as a decimal string. Calls for one URL store "0", "1",
        // "2" and "3", and each of those sends a request. The fifth call sees "3", drops the entry
        // and sends nothing, so the sixth starts again at "0". Values must stay parseable
        // integers.
        if (null == extraParams.get(mainUrl)) {
            extraParams.put(mainUrl, "0");
        } else if (Integer.parseInt((String) extraParams.get(mainUrl)) >= 3) {
            extraParams.remove(mainUrl);
            return;
        } else {
            String key = (String) extraParams.get(mainUrl);
            extraParams.put(mainUrl, (Integer.valueOf((String) extraParams.get(mainUrl)) + 1) + "");
        }

        ServiceBuilder.getQnetService().end("csl/end", eventId)
                .enqueue(new RefreshTokenCallback(HomeBoxActivity.this, mainUrl, backupUrl, eventId, isBackupUrl));
    }

}
