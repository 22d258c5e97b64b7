package com.seltevo.tv360.ui.home;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import com.seltevo.tv360.R;
import com.seltevo.tv360.cast.CastController;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.ChannelReplay;
import com.seltevo.tv360.network.dto.ContentLiveScheduleCache;
import com.seltevo.tv360.network.dto.LiveSchedules;
import com.seltevo.tv360.network.dto.WiineventGame;
import com.seltevo.tv360.network.dto.kpiLog.KPILogConfig;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDataLog;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDetail;
import com.seltevo.tv360.network.dto.kpiLog.PlayerHLS;
import com.seltevo.tv360.network.dto.kpiLog.PlayerKPI;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.collection.film.CategoryFilmAdapter;
import com.seltevo.tv360.ui.collection.video.CategoryVideoAdapter;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.seltevo.tv360.ui.film.HomeBoxFilmAdapter;
import com.seltevo.tv360.ui.hbo.HomeBoxHboAdapter;
import com.seltevo.tv360.ui.history.HomeBoxHistoryAdapter;
import com.seltevo.tv360.ui.livetv.HomeLiveFragment;
import com.seltevo.tv360.ui.package_list_payment.PackagePaymentFragment;
import com.seltevo.tv360.ui.retail.home.HomeBoxRetailAdapter;
import com.seltevo.tv360.ui.search.SearchFragment;
import com.seltevo.tv360.ui.video.HomeBoxVideoAdapter;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateAdapter;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.useinsider.insider.Insider;

import base.BaseActivity;
import core.ServiceLocator;
import device.DeviceUtils;
import device.ScreenUtils;
import helper.DecoderBlocklist;
import helper.LocaleHelper;
import intent.IntentHandler;
import prefs.AppPrefs;
import referrer.InstallReferrerHelper;
import startup.AppStartup;

import homebox.AccountClickListener;
import homebox.BuyPackageClickListener;
import homebox.CastSessionListener;
import homebox.CrashHandler;
import homebox.GameTimeoutTask;
import homebox.HomeClickListener;
import homebox.InstallReferrerTask;
import homebox.NavItemListener;
import homebox.NavigationHost;
import homebox.NotificationClickListener;
import homebox.SearchClickListener;
import homebox.WatchNowClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeBoxActivity extends BaseActivity implements NavigationHost, FragmentManager.OnBackStackChangedListener, CategoryFilmAdapter.AdapterCallback, HomeBoxAdapter.HomeBoxListener, HomeBoxHboAdapter.BoxClickListener, HomeBoxVideoAdapter.BoxListener, CategoryVideoAdapter.Host, HomeBoxFavouriteAdapter.Listener, HomeBoxWatchLateAdapter.HostListener, HomeBoxFilmAdapter.FilmBoxListener, HomeBoxHistoryAdapter.HomeBoxCallback, HomeBoxRetailAdapter.AdapterHost, MappingAccountDialog.MappingAccountCallback, View.OnTouchListener {
    private static final String ACTION_CLICK = "ACTION_CLICK";
    public static final String BIG_BANNER_KEY = "show_bigbanner";
    public static final String DONT_SHOW_UPDATE = "dont_show_update";
    public static final String WATCH_NOW_KEY = "watch_now";
    /**
     * This holds the most recently created activity. It is assigned under the class lock in
     * onCreate and read by handlers such as the game close button.
     */
    public static HomeBoxActivity instance = null;
    public float lastTouchY;
    public PlayerDataLog playerDataLog;
    @BindView(R.id.bottom_nav_view)
    public BottomNavigationView bottomNavigationView;
    @BindView(R.id.btn_back)
    public ImageButton btnBack;
    public boolean busy = false;
    @BindView(R.id.item_layout_ripple_package)
    public TextView btnBuyPackage;
    public Boolean bannerDismissed = null;
    public Handler handler;
    public Handler delayHandler;
    public DelayedCallback callbackHolder;
    public GameTimeoutTask gameListener;
    public List<ChannelReplay> channelReplayList;
    public List<ContentLiveScheduleCache>  liveSchedules;
    public int currentStreamId = 0;
    @BindView(R.id.account_action_iv)
    public ImageView mAccountActionIv;
    @BindView(R.id.container_draggable)
    public DraggablePanel mContainerDraggable;
    public int pendingTab;
    @BindView(R.id.left_action_iv)
    public ImageView mLeftActionIv;
    @BindView(R.id.right_action_iv)
    public ImageView mSearchActionIv;
    @BindView(R.id.notification_action)
    public RelativeLayout mNotificationAction;
    @BindView(R.id.notification_frame)
    public FrameLayout notificationFrame;
    @BindView(R.id.right_player_frame)
    public FrameLayout rightPlayerFrame;
    @BindView(R.id.transparent_frame)
    public FrameLayout transparentFrame;
    @BindView(R.id.layout_game_view)
    public FrameLayout layoutGameView;
    @BindView(R.id.layout_button)
    public LinearLayout layoutButton;
    @BindView(R.id.playsomthing)
    public RelativeLayout layoutPlay;
    @BindView(R.id.item_layout_ripple)
    public LinearLayout layoutNotificationRipple;
    public FragmentManager fragmentManager;
    public boolean isFirstLoad = false;
    public boolean dontShowUpdate = false;
    @BindView(R.id.watch_now_txt)
    public TextView watchNowTv;
    @BindView(R.id.home_txt)
    public TextView gotoHomeTv;
    @BindView(R.id.iv_close_wiinvent)
    public ImageView imgCloseW;
    @BindView(R.id.iv_close_gameview_home)
    public ImageView imgCloseG;
    public boolean isGameOpened = false;
    public boolean isVoteOpen = false;
    /**
     * Tasks on this executor run one at a time, off the main thread, in the order submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public List<PlayerKPI> playerKpiList;
    public List<PlayerHLS> playerHlsList;
    public List<PlayerDetail> playerDetails;
    public ArrayList pendingItems;
    public List<UserAction> userActionList;
    public String pendingRedirect = null;

    public boolean deeplinkPending = false;
    public boolean isSwiping = false;
    public boolean isCacheCleared = false;
    public boolean wiinventClosed = false;

    public boolean backToMain = false;
    public boolean isGameLaunching = false;
    public boolean gameVoteEnabled = false;
    public boolean gameActive = false;
    public boolean gameMinimized = false;

    public int lastNavItem;

    public int pendingState = 0;
    public int selectedIndex = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate so that strings and layouts loaded from that
        // point on use the saved language.
        LocaleHelper.setLocale(this, AppPrefs.getLanguage(this));
        super.onCreate(savedInstanceState);
        // One-time setup of the decoder lists
        if (!DecoderBlocklist.initialized) {
            if (getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")
                    || "Amazon".equalsIgnoreCase(Build.MANUFACTURER)) {
                LinkedList prefixes = DecoderBlocklist.blockedDecoderPrefixes;
                prefixes.add("omx.mtk");
                prefixes.add("omx.amlogic");
            }
            // This applies to any device that reports a nonzero GL ES version. On N and later it
            // also blocks the mtk prefix, so that prefix can end up in the list twice when the
            // earlier device check also matched.
            if (((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion != 0) {
                DecoderBlocklist.blockedDecoders.add("OMX.qcom.video.decoder.hevc");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    DecoderBlocklist.blockedDecoderPrefixes.add("omx.mtk");
                }
            }
            DecoderBlocklist.initialized = true;
        }

        // Each flag is false when its key is absent from the extras.
        Bundle extras = getIntent().getExtras();
        bannerDismissed = extras.getBoolean(BIG_BANNER_KEY);
        isFirstLoad = extras.getBoolean(WATCH_NOW_KEY);
        dontShowUpdate = extras.getBoolean(DONT_SHOW_UPDATE);
        // Phones are locked to portrait. Tablets keep free rotation and get the split player
        // layout below.
        if (!DeviceUtils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (DeviceUtils.isTablet(this)) {
                gotoHomeTv.setPadding(80, 20, 80, 20);
                gotoHomeTv.setTextSize(16);
                watchNowTv.setPadding(80, 20, 80, 20);
                watchNowTv.setTextSize(16);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, 160);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutButton.setLayoutParams(params);
            }

            // The player takes the shorter real screen side, and the two right frames take the
            // rest. For example, a 2560x1600 screen gives a 1600 px player and 960 px right
            // frames. Because of min/max, the result is the same in either orientation.
            ViewGroup.LayoutParams layoutParams = mContainerDraggable.getLayoutParams();
            Point point = ScreenUtils.getRealScreenSize(this);
            int playerSize = Math.min(point.x, point.y);
            int fullSize = Math.max(point.x, point.y);
            layoutParams.width = playerSize;
            mContainerDraggable.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams playerParams = rightPlayerFrame.getLayoutParams();
            int rightSize = fullSize - playerSize;
            playerParams.width = rightSize;
            rightPlayerFrame.setLayoutParams(playerParams);
            ViewGroup.LayoutParams transParams = transparentFrame.getLayoutParams();
            transParams.width = rightSize;
            transparentFrame.setLayoutParams(transParams);
            ViewGroup.LayoutParams notiParams = notificationFrame.getLayoutParams();
            // The notification frame gets the full screen height in landscape and half of it in
            // portrait. For example, 1600 px becomes 800 px in portrait.
            if (ScreenUtils.isLandscape(this)) {
                notiParams.height = ScreenUtils.getScreenSize(this).y;
            } else {
                notiParams.height = ScreenUtils.getScreenSize(this).y / 2;
            }
        }

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        fragmentManager = getSupportFragmentManager();

        // This replaces the default handler for every thread in the process, not only this
        // screen's, and does so again each time the activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        synchronized (HomeBoxActivity.class) {
            HomeBoxActivity.instance = this;
        }

        mLeftActionIv.setVisibility(View.GONE);
        mNotificationAction.setVisibility(View.VISIBLE);
        mSearchActionIv.setVisibility(View.VISIBLE);
        mAccountActionIv.setVisibility(View.VISIBLE);
        btnBuyPackage.setVisibility(View.VISIBLE);
        // The cap is given in dp and converted by density. For example, at density 2.0 the cap is
        // 600 px on a tablet and 230 px on a phone.
        if (DeviceUtils.isTablet(this)) {
            btnBuyPackage.setMaxWidth((int) (getResources().getDisplayMetrics().density * 300.0F));
        } else {
            btnBuyPackage.setMaxWidth((int) (getResources().getDisplayMetrics().density * 115.0F));
        }
        btnBuyPackage.setOnClickListener(
                new BuyPackageClickListener(this)
        );

        mSearchActionIv.setOnClickListener(
                new SearchClickListener(this)
        );

        mAccountActionIv.setOnClickListener(
                new AccountClickListener(this)
        );

        gotoHomeTv.setOnClickListener(new HomeClickListener(this));
        watchNowTv.setOnClickListener(new WatchNowClickListener(this));
        layoutNotificationRipple.setOnClickListener(new NotificationClickListener(this));

        // Any cast setup failure is ignored so the home screen still opens without casting.
        try {
            CastController.getInstance(this).addSessionListener(new CastSessionListener());
        } catch (Exception ignored) {
        }

        // The HBO tab shows only when settings exist and enable it. Missing settings hide it.
        if (bottomNavigationView != null) {
            AppSettings appSettings = AppPrefs.getAppSettings(this);
            if (appSettings != null && appSettings.getSetting() != null) {
                if (appSettings.getSetting().isEnableHBO()) {
                    if (bottomNavigationView != null && !bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                        bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(true);
                    }
                } else {
                    if (bottomNavigationView != null && bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                        bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(false);
                    }
                }
            } else {
                if (bottomNavigationView != null && bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                    bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(false);
                }
            }

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;  // Rộng theo đơn vị pixel
            // Titles are set again from resources so they follow the current language. Index 1 is
            // taken as the live TV item, which is why at least two items are required.
            if (bottomNavigationView.getMenu() != null && bottomNavigationView.getMenu().size() > 1) {
                MenuItem livetvMenuItem = bottomNavigationView.getMenu().getItem(1);
                for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
                    MenuItem item = bottomNavigationView.getMenu().getItem(i);
                    switch (item.getItemId()) {
                        case R.id.navigation_home:
                            item.setTitle(R.string.home);
                            break;

                        case R.id.navigation_livetv:
                            item.setTitle(R.string.tv);
                            break;

                        case R.id.navigation_video:
                            item.setTitle(R.string.video_title);
                            break;

                        case R.id.navigation_movie:
                            item.setTitle(R.string.film_title);
                            break;

                        case R.id.navigation_hbo:
                            item.setTitle(R.string.hbo_title);
                            break;
                    }
                }

                // For example, a 720 px wide display gets the short TV label, while 1080 px or
                // more gets the long one.
                if (widthPixels < 1080) {
                    livetvMenuItem.setTitle(getResources().getString(R.string.tv));
                } else {
                    livetvMenuItem.setTitle(getResources().getString(R.string.live_tv));
                }
            }

            bottomNavigationView.setOnNavigationItemSelectedListener(new NavItemListener(HomeBoxActivity.this));
        }

        // The game and vote flags are set before the banner is posted, so they are already true
        // when it opens 200 ms later.
        if (isFirstLoad) {
            isGameOpened = true;
            isVoteOpen = true;
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            openBannerNotification(HomeBoxActivity.this);
                        }
                    },
                    200
            );
        }
        // Selecting home goes through the listener set above, so this must run after that listener
        // is attached for the first tab to load.
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);

        // The install referrer check runs only while this stored flag is still false. It runs on
        // the executor, not the main thread.
        if (!getPreferences(MODE_PRIVATE).getBoolean("checkedInstallReferrer", false)) {
            InstallReferrerHelper installReferrerCheck = new InstallReferrerHelper(this);
            executor.execute(new InstallReferrerTask(HomeBoxActivity.this, installReferrerCheck, 0));
        }

        mContainerDraggable.setVisibility(View.GONE);
        // On tablets, when the navigation bar comes back, the system UI flags are applied again.
        // 100 ms later, a panel resting near the bottom-right corner that is not maximized is
        // minimized again.
        if (DeviceUtils.isTablet(this)) {
            // This listener is triggered when the visibility of the system UI (nav/status bars) changes.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                // A cleared hide-navigation bit means the navigation bar is currently shown.
                if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    getWindow().getDecorView().setSystemUiVisibility(-3847);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mContainerDraggable != null && !mContainerDraggable.isClosed()) {
                                boolean nearBottom = mContainerDraggable.isNearBottom();
                                boolean nearRight = mContainerDraggable.isNearRight();
                                boolean maximized = mContainerDraggable.isMaximized();

                                if (nearBottom && nearRight && !maximized) {
                                    mContainerDraggable.minimize();
                                }
                            }
                        }
                    }, 100);
                }
            });
        }

        EmptyListener listener = new EmptyListener();
        View mVideoView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        m8.c_2 viewListener = new m8.c_2(this, mVideoView, listener);
        mVideoView.getViewTreeObserver().addOnGlobalLayoutListener(viewListener);

        m8.e_2 activityTracker = new m8.e_2(this, viewListener);
        getApplication().registerActivityLifecycleCallbacks(new m8.b(HomeBoxActivity.this, activityTracker));

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });


        // Register a receiver for ACTION_CLICK broadcasts
        IntentFilter filter = new IntentFilter();
        // Broadcasts for this action reach the receiver only until onDestroy unregisters it.
        filter.addAction(HomeBoxActivity.ACTION_CLICK);
        registerReceiver(notificationReceiver, filter);
        AppStartup.init();
        // The launch intent is handled here, and later intents are handled in onNewIntent.
        handleNotificationIntent(getIntent());
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        loadSettings(true);
                    }
                },
                1000
        );
        refreshWiiTokenAndVote(true);

        KPILogConfig ci = getKpiLogConfig2();
        this.delayHandler = new Handler();
        this.gameListener = new GameTimeoutTask(this, ci);
        if (ci != null) {
            // The limit is read as seconds, and multiplying by 1000L does the math in long so a
            // large limit cannot overflow int. For example, a limit of 45 posts the timeout 45000
            // ms later. With no config, the fallback is a fixed 60 seconds.
            delayHandler.postDelayed(gameListener, ci.getMaxTimeLimit() * 1000L);
        } else {
            delayHandler.postDelayed(gameListener, 60 * 1000);
        }


        // The KPI lists stay null when no log has been saved.
        playerDataLog = AppPrefs.getPlayerDataLog(this);
        if (playerDataLog != null) {
            playerKpiList = playerDataLog.getPlayerKPIList();
            playerHlsList = playerDataLog.getPlayerHLSList();
            playerDetails = playerDataLog.getPlayerDetailList();
            userActionList = playerDataLog.getUserActionList();
            channelReplayList = playerDataLog.getChannelReplayList();
            if (playerDataLog.getPlayerHLSList() != null) {
                playerDataLog.getPlayerHLSList().size();
            }
        }

        UserAction action = new UserAction();
        action.setAi("1001");
        action.setAt("page_load");
        action.setPt("page_init");
        logUserAction2(action);
        SharedPreferences prefs = AppPrefs.getSharedPreferences(this);
        // The list stays null when there are no prefs, the key is missing, or parsing returns
        // null.
        String json_liveSchedules = null;
        List<ContentLiveScheduleCache> list = null;
        if (prefs != null) {
            json_liveSchedules = prefs.getString("live_schedules", null);
            if (json_liveSchedules != null) {
                LiveSchedules dl = (LiveSchedules) android.support.v4.media.e_2.f(json_liveSchedules, LiveSchedules.class);
                if (dl != null) {
                    list = dl.getLiveScheduleCaches();
                }
            }
        }
        liveSchedules = list;
        // "-1" is the stream id passed when no specific stream applies, as the close handler also
        // does.
        startGameWithStream("-1");

        if (isInsiderEnabled()) {
            Insider.Instance.visitHomePage();
        }

        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            try {
                List<String> params = data.getPathSegments();
                Set<String> nameSet = data.getQueryParameterNames();
                setInsiderUserAttribute("last_view_video_deeplink", data.toString());
                // Only links with path segments are routed. deeplinkPending stays true for 3
                // seconds afterward. Any parsing error is swallowed so onCreate still finishes.
                if (params != null && !params.isEmpty()) {
                    deeplinkPending = true;
                    new Handler().postDelayed(() -> deeplinkPending = false, 3000);
                    handleDeepLink(data, params, nameSet);
                }
            } catch (Exception e) {
            }
        }

        AppPrefs.syncState(this);

        if (layoutPlay != null) {
            layoutPlay.setOnTouchListener(this);
        }
        imgCloseW.setOnClickListener(v->{
            if (layoutPlay != null) {
                layoutPlay.setVisibility(View.GONE);
            }
            wiinventClosed = true;
            gameActive = false;
        });

        // Closing the game view has three cases. From the main flow it restarts with "-1". When
        // minimized, it reloads the live view's game for the current stream, or "-1" if that
        // stream is not listed. In every case it hides the game view and shows the play layout.
        imgCloseG.setOnClickListener(v -> {
            if (backToMain) {
                startGameWithStream("-1");
                backToMain = false;
            } else if (gameMinimized) {
                WiineventGame wiine = instance.getWiiEventGame();
                if (wiine != null && wiine.getStreamIds() != null) {
                    // Stream ids are a comma-separated string, and the current id is compared as
                    // text. For example, "12,15" matches stream 15. A space after a comma, as in
                    // "12, 15", yields " 15", which does not match.
                    List<String> streamIds = Arrays.asList(wiine.getStreamIds().split(","));
                    if (streamIds.contains("" + instance.currentStreamId)) {

                        if (HomeLiveFragment.instance != null) {
                            gameVoteEnabled = true;
                            HomeLiveFragment.instance.loadGameView("" + currentStreamId);
                        }
                    } else {
                        if (HomeLiveFragment.instance != null) {
                            gameVoteEnabled = false;
                            HomeLiveFragment.instance.loadGameView("-1");
                        }
                    }
                }
                gameMinimized = false;
            }
            if (layoutGameView != null) {
                layoutGameView.setVisibility(View.GONE);
            }
            if (layoutPlay != null) {
                layoutPlay.setVisibility(View.VISIBLE);
            }
        });


        handlePendingRedirect();
    }

    @Override
    public final void onDestroy() {
        // Cleanup runs after super and inside a try, so a receiver that is already unregistered
        // does not stop the rest from being skipped silently. Any pending delayed callback is
        // removed before the handler is dropped.
        super.onDestroy();
        try {
            unregisterReceiver(this.notificationReceiver);
            getSupportFragmentManager().removeOnBackStackChangedListener(this);

            if (handler != null) {
                if (callbackHolder != null) {
                    handler.removeCallbacks(callbackHolder);
                    callbackHolder = null;
                }
                handler = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotificationIntent(intent);

        // The fragment is looked up before the deep link is handled, so the payment check below
        // sees the screen that was showing when the intent arrived.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_content_frame);

        Uri data = intent.getData();
        if (data != null) {
            String scheme = data.getScheme();
            if ("resultactivity".equalsIgnoreCase(scheme)) {
                this.isSwiping = true;
            }
            // This scheme sets the flag only while the payment fragment is on screen.
            if ("tv360momosdk".equalsIgnoreCase(scheme) && fragment instanceof PackagePaymentFragment) {
                this.isCacheCleared = true;
            }

            //Deep link
            String uri = data.toString();
            try {
                List<String> params = data.getPathSegments();
                Set<String> nameSet = data.getQueryParameterNames();
                if (params != null && !params.isEmpty()) {
                    handleDeepLink(data, params, nameSet);
                }
            } catch (Exception e) {
            }
        }

        // Errors from the shared intent handler are ignored so a bad intent cannot crash this
        // screen.
        try {
            ((IntentHandler) ServiceLocator.getIntentHandler()).handleIntent(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The search opens with a flag marking the home screen as its source. The call still falls
        // through to the superclass result.
        if (item.getItemId() == R.id.right_action_iv) {
            int source = SearchFragment.INITIAL_STATE;
            Bundle bundle = new Bundle();
            bundle.putBoolean("search_from_home", true);
            SearchFragment searchFragment = new SearchFragment();
            searchFragment.setArguments(bundle);

            showFragment(searchFragment);
        }
        return super.onOptionsItemSelected(item);
    }

}
