package com.seltevo.tv360.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Handler;
import android.support.v4.media.d_2;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.ChannelReplay;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.ContentLiveScheduleCache;
import com.seltevo.tv360.network.dto.DataStream;
import com.seltevo.tv360.network.dto.WatchLogRequestBody;
import com.seltevo.tv360.network.dto.WiineventGame;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDataLog;
import com.seltevo.tv360.network.dto.kpiLog.PlayerDetail;
import com.seltevo.tv360.network.dto.kpiLog.PlayerHLS;
import com.seltevo.tv360.network.dto.kpiLog.PlayerKPI;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.account.AccountFragment;
import com.seltevo.tv360.ui.account.AccountTabletFragment;
import com.seltevo.tv360.ui.collection.film.CategoryFilmAdapter;
import com.seltevo.tv360.ui.collection.video.CategoryVideoAdapter;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteFragment;
import com.seltevo.tv360.ui.film.HomeBoxFilmAdapter;
import com.seltevo.tv360.ui.hbo.HomeBoxHboAdapter;
import com.seltevo.tv360.ui.history.HomeBoxHistoryAdapter;
import com.seltevo.tv360.ui.intro.GiftFragment;
import com.seltevo.tv360.ui.intro.PrivacyFragment;
import com.seltevo.tv360.ui.intro.ReferIntroFragment;
import com.seltevo.tv360.ui.intro.TermFragment;
import com.seltevo.tv360.ui.livetv.HomeLiveFragment;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.seltevo.tv360.ui.notification.NotificationFragment;
import com.seltevo.tv360.ui.package_list.PackageFragment;
import com.seltevo.tv360.ui.package_list_payment.PackageGroupPaymentFragment;
import com.seltevo.tv360.ui.package_list_payment.PackagePaymentFragment;
import com.seltevo.tv360.ui.package_list_payment.PackagePaymentSuccessFragment;
import com.seltevo.tv360.ui.package_list_payment.WebViewGameFragment;
import com.seltevo.tv360.ui.retail.home.HomeBoxRetailAdapter;
import com.seltevo.tv360.ui.search.SearchFragment;
import com.seltevo.tv360.ui.setting.SettingFragment;
import com.seltevo.tv360.ui.video.HomeBoxVideoAdapter;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateAdapter;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateFragment;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderEvent;

import base.BaseActivity;
import game.GameConfig;
import gameview.GameView2;
import homebox.ContentClickListener;
import homebox.GameTetRunnable;
import homebox.HomeBoxController;
import homebox.NavigationCallback;
import homebox.PlayerDetailCallback;
import homebox.PlayerHlsCallback;
import pl.droidsonroids.gif.GifImageView;
import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Home screen activity that hosts the bottom navigation, toolbar, draggable player panel and game
 * overlay. It implements the callbacks of the home box adapters and the account mapping dialog so
 * that they all report back here.
 */
public class HomeBoxActivity extends BaseActivity implements NavigationCallback,
        FragmentManager.OnBackStackChangedListener,
        CategoryFilmAdapter.AdapterCallback,
        HomeBoxAdapter.HomeBoxListener,
        HomeBoxHboAdapter.BoxClickListener,
        HomeBoxVideoAdapter.BoxListener,
        CategoryVideoAdapter.Host,
        HomeBoxFavouriteAdapter.Listener,
        HomeBoxWatchLateAdapter.HostListener,
        HomeBoxFilmAdapter.FilmAdapterListener,
        HomeBoxHistoryAdapter.HomeBoxCallback,
        HomeBoxRetailAdapter.AdapterHost,
        MappingAccountDialog.MappingAccountCallback,
        View.OnTouchListener{
    static {
        // Runs once, when the class is first initialised and before any instance exists. If the
        // native library cannot be loaded, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("native_security");
    }
    public @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    public @BindView(R.id.common_content_frame)
    FrameLayout mCommonContent_fr;
    public @BindView(R.id.right_player_frame)
    FrameLayout rightPlayerFrame;
    public int currentNavId;
    public int lastNavId;
    public int lastNavItem;
    public DataStream dataStream;
    public Content content;
    public PlayerDataLog playerDataLog;
    public List<PlayerKPI> playerKpiList;
    public List<PlayerHLS> playerHlsList;
    public List<PlayerDetail> playerDetails;
    public ArrayList logItems;
    public String lastChannelId;
    public String currentTitle;
    public String currentScreen;
    public FragmentManager fragmentManager;
    public Handler handler;
    public Handler mainHandler;
    public HomeBoxController controller;
    public List<ChannelReplay> channelReplayList;
    public List<ContentLiveScheduleCache> liveSchedules;
    public List<UserAction> userActionList;
    public @BindView(R.id.alignBottomOfDraggable)
    View alignBottomOfDraggable;
    public @BindView(R.id.transparent_frame)
    FrameLayout transparentFrame;
    public @BindView(R.id.container_draggable)
    DraggablePanel mContainerDraggable;
    public @BindView(R.id.bottom_nav_view)
    BottomNavigationView bottomNavigationView;
    public @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolBar;

    public @BindView(R.id.layout_big_banner)
    RelativeLayout bigBannerLayout;
    public @BindView(R.id.big_banner_img)
    ImageView imgBigBanner;
    public @BindView(R.id.iv_close_wiinvent)
    ImageView imgCloseW;

    public @BindView(R.id.home_txt)
    TextView gotoHomeTv;
    public boolean busy = false;
    public boolean isBoxLoaded = false;

    public boolean gameOpened = false;
    public boolean gameVisible = false;
    public @BindView(R.id.left_action_iv)
    ImageView mLeftActionIv;
    public @BindView(R.id.right_action_iv)
    ImageView mSearchActionIv;
    public @BindView(R.id.account_action_iv)
    ImageView mAccountActionIv;
    public @BindView(R.id.layout_toolbar_back)
    RelativeLayout toolbarBack;
    public @BindView(R.id.btn_back)
    ImageButton btnBack;
    public @BindView(R.id.top_bar_view)
    LinearLayout mTopBarView;
    public @BindView(R.id.btn_edit_profile)
    ImageView btnEditProfile;
    public @BindView(R.id.btn_cancel)
    TextView btnCancel;
    public @BindView(R.id.btn_remove_history)
    ImageView btnRemoveHistory;
    public @BindView(R.id.notification_action)
    RelativeLayout mNotificationAction;
    public @BindView(R.id.watch_now_txt)
    TextView watchNowTv;
    public @BindView(R.id.playsomthing)
    RelativeLayout layoutPlay;
    public @BindView(R.id.item_layout_ripple)
    LinearLayout layoutNotificationRipple;
    public @BindView(R.id.iv_close_gameview_home)
    ImageView imgCloseG;
    public @BindView(R.id.notification_frame)
    FrameLayout notificationFrame;
    public @BindView(R.id.layout_button)
    LinearLayout layoutButton;
    public @BindView(R.id.layout_parent_home)
    ConstraintLayout layoutParentHome;
    public @BindView(R.id.giftImage)
    GifImageView imgGif;
    public @BindView(R.id.layout_game_view)
    FrameLayout layoutGameView;
    public @BindView(R.id.item_layout_ripple_package)
    TextView btnBuyPackage;
    public @BindView(R.id.item_layout_ripple_wii)
    LinearLayout layoutRippleWii;

    public boolean isPaused;
    public boolean isResumed;

    public Runnable callbackHolder;

    public @BindView(R.id.badge_textView)
    TextView tvBadge;

    public boolean forceUpdateRequired = false;

    public String pendingAccountId = null;

    public String historyType;

    public boolean backToMain = false;

    public boolean gameMinimized = false;

    public int currentStreamId = 0;

    public String lastActionName = null;

    public String currentTag = null;

    public boolean wasLiveNav = false;

    /**
     * Only ACTION_HOME value 9 is handled; an intent without extras or with any other action is
     * ignored. A count of 0, or a missing count (which defaults to -1), hides the badge.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (null != data) {
                if (null != data.getExtras()) {
                    BaseBundle bundle = data.getExtras();
                    int action = bundle.getInt("ACTION_HOME", -1);
                    switch (action) {
                        case 9:
                            int count = bundle.getInt("COUNT_UNREAD_NOTIFICATION", -1);
                            if (count > 0) {
                                // The count is concatenated into a String on purpose, because
                                // setText(int) would treat the number as a string resource id.
                                tvBadge.setText("" + count);
                                tvBadge.setVisibility(View.VISIBLE);
                            } else {
                                tvBadge.setVisibility(View.GONE);
                            }
                            break;
                        default:
                    }
                }
            }
        }
    };

    /**
     * Captured once, when the activity object is constructed, in whole seconds since the epoch.
     */
    public long startTimeSeconds = System.currentTimeMillis() / 1000L;

    /**
     * Returns the landscape navigation bar height in pixels, or 0 when the platform defines no
     * such dimen; getIdentifier returns 0 when the name is not found.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources
                .getIdentifier("navigation_bar_height_landscape",
                        "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Does nothing when there is no game or its account id is null or empty. The accountId field
     * is assigned before that check, so an early return can leave it null or empty.
     */
    public final void startGameWithStream(String streamIds) {
        WiineventGame wiineventGame = getWiiEventGame();
        if (wiineventGame != null) {
            accountId = wiineventGame.getAccountId();
            if (accountId == null || "".equals(accountId))
                return;

            channelId = wiineventGame.getChannelId();
            wiineventGame.getStreamIds();

            GameConfig.GameConfigBuilder builder = new GameConfig.GameConfigBuilder();
            builder.accountId = accountId;
            builder.channelId = channelId;
            builder.streamId = streamIds;
            builder.deviceId = AppPrefs.getDeviceId(this);
            builder.environment = GameConfig.GameEnvironment.PRODUCTION;
            // This method always builds a PHONE config for the PRODUCTION environment.
            GameConfig.DeviceType deviceType = GameConfig.DeviceType.PHONE;
            builder.deviceType = deviceType;
            GameConfig config = new GameConfig(builder.accountId, builder.channelId, builder.streamId,
                    builder.deviceId, deviceType, builder.environment);

            // The listener is assigned only after the GameView2 constructor returns.
            new GameView2(this, R.id.game_view, config).gameEventListener = new GameViewListener();
        }
    }

    /* ================= TIMER ================= */
    // Reloads the settings periodically, using the interval from the settings (default 3 minutes)
    public final void startUpdateTimer() {
        // The null check on handler means only the first call starts the timer; later calls do
        // nothing.
        if (handler == null) {
            handler = new Handler();
            // Each run reschedules itself and reads the interval again, so a changed setting
            // applies from the next cycle.
            callbackHolder = new Runnable() {
                @Override public void run() {
                    loadSettings(false);
                    AppSettings appSettings = AppPrefs.getSettings(HomeBoxActivity.this);
                    if (appSettings != null && appSettings.getSetting() != null &&
                            appSettings.getSetting().getTimeUpdateSetting() != null) {
                        // The setting is in seconds: "60" gives 60 * 1000L = 60000 ms. Multiplying
                        // by a long keeps large values from overflowing int.
                        handler.postDelayed(callbackHolder,
                                Integer.parseInt(appSettings.getSetting().getTimeUpdateSetting()) * 1000L);
                    } else {
                        handler.postDelayed(callbackHolder, 3 * 60 * 1000L);
                    }
                }
            };
            // The first reload waits one full interval; it does not run immediately.
            AppSettings appSettings = AppPrefs.getSettings(this);
            if (appSettings != null && appSettings.getSetting() != null &&
                    appSettings.getSetting().getTimeUpdateSetting() != null) {
                handler.postDelayed(callbackHolder,
                        Integer.parseInt(appSettings.getSetting().getTimeUpdateSetting()) * 1000L);
            } else {
                handler.postDelayed(callbackHolder, 3 * 60 * 1000L);
            }
        }
    }

    public int pendingState = 0;
    public int pendingTab = 0;
    public String accountId = "";
    public String channelId = "";

    public boolean isFirstLoad = false;
    public boolean dontShowUpdate = false;
    public boolean isGameOpened = false;
    public boolean isVoteOpen = false;
    public Boolean bannerDismissed = null;

    public List<Box> boxes;

    /**
     * A single-thread executor, so submitted tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public int unreadCount = 0;
    public boolean deeplinkPending = false;
    public ArrayList<String> backStackNames = new ArrayList<>();

    public float dragPosition;
    public float dragProgress;

    public boolean isSwiping = false;
    public boolean isCacheCleared = false;

    public long lastCallTime = 0;
    public JSONObject extraJson;
    public HashMap extraParams;
    public long lastBackPressTime;
    public long lastActionTime;
    public static HomeBoxActivity instance;
    public boolean navReselectPending = false;
    public boolean isBackPressed = false;
    public boolean isGameLaunching = false;
    public boolean isGameReady = false;
    public boolean gameVoteEnabled = false;
    public boolean gamePending = false;
    public boolean gameTetPending = false;

    /**
     * Bodies without a view id are not sent. The current time in milliseconds goes with each call.
     * Responses and errors are ignored, and any exception thrown while building the call is
     * swallowed, so logging never interrupts the caller.
     */
    public static void sendWatchLog2(WatchLogRequestBody body) {
        if (body.getViewId() == null)
            return;
        try {
            ServiceBuilder.getServiceV2()
                    .sendWatchLog(body, "" + System.currentTimeMillis())
                    .enqueue(new BaseCallback<JsonElement>() {
                        @Override public void onResponse(JsonElement response) {}
                        @Override public void onError(String errorCode, String errorMessage) {}
                    });
        } catch (Exception ignored) {}
    }

    /**
     * This method uses getService() rather than getServiceV2(), and unlike sendWatchLog2 it does
     * not catch exceptions.
     */
    public static void sendWatchLogByIds(String id, String childId) {
        ServiceBuilder.getService()
                .sendWatchLog(
                        new WatchLogRequestBody(1, id, "3", childId),
                        "" + System.currentTimeMillis())
                .enqueue(new BaseCallback<JsonElement>() {
                    @Override public void onResponse(JsonElement response) {}
                    @Override public void onError(String errorCode, String errorMessage) {}
                });
    }

    /**
     * Builds a Content from the saved banner and opens it as a notification item. It does nothing
     * when there are no settings or no banner.
     */
    public static void openBannerNotification(HomeBoxActivity context) {
        AppSettings appSettings = AppPrefs.getSettings(context);
        if (appSettings != null && appSettings.getBanner() != null) {
            AppSettings.Banner banner = appSettings.getBanner();
            Content content = new Content();
            if (banner.getItemType() != null)
                content.setItemType(banner.getItemType());
            if (banner.getItemId() != null)
                content.setItemId(Integer.parseInt(banner.getItemId()));
            content.setId(banner.getId());
            content.setChildId(banner.getChildId());
            content.setTitle(banner.getName());
            content.setCoverImage(banner.getImage());
            content.setNotificationItem(true);
            content.setWatchNow(true);
            content.setVtPage("notify");

            // Each item type opens with the Box.Type of the same name. Any type other than these
            // four opens nothing.
            switch (content.getItemType()) {
                case LIVE:  new ContentClickListener(context, content, Box.Type.LIVE).open();  break;
                case FILM:  new ContentClickListener(context, content, Box.Type.FILM).open();  break;
                case VOD:   new ContentClickListener(context, content, Box.Type.VOD).open();   break;
                case EVENT: new ContentClickListener(context, content, Box.Type.EVENT).open(); break;
            }
        }
    }

    public final boolean isBottomNavVisible() {
        return bottomNavigationView.getVisibility() == View.VISIBLE;
    }

    // =====================================================================
    // Mapping account
    // =====================================================================

    @Override
    public final void onMappingSuccess(int mappingType, String username) {
        if (isGameOpened) {
            if (getWiiEventGame() != null &&
                    getWiiEventGame().getInit() != null &&
                    getWiiEventGame().getType() != null &&
                    "1".equals(getWiiEventGame().getInit()) &&
                    "VOTE".equals(getWiiEventGame().getType())) {
                // The game is started here only when the live fragment exists, a stream id is
                // known and the player is minimised. When the player is expanded, the live
                // fragment shows the game instead.
                if (HomeLiveFragment.instance != null && currentStreamId != 0) {
                    if (DraggablePanel.getInstance() != null &&
                            DraggablePanel.getInstance().isMinimized()) {
                        // When voting is disabled the game gets stream id "-1" instead of the
                        // current stream.
                        if (gameVoteEnabled) {
                            startGameWithStream("" + currentStreamId);
                            layoutGameView.setVisibility(View.VISIBLE);
                            layoutPlay.setVisibility(View.GONE);
                            gameMinimized = true;
                        } else {
                            startGameWithStream("-1");
                            layoutGameView.setVisibility(View.VISIBLE);
                            layoutPlay.setVisibility(View.GONE);
                            gameMinimized = true;
                        }
                    } else {
                        HomeLiveFragment.instance.showGameView();
                    }
                } else {
                    layoutGameView.setVisibility(View.VISIBLE);
                    layoutPlay.setVisibility(View.GONE);
                }
                // isGameOpened is cleared only when the VOTE conditions matched; otherwise it
                // stays set.
                isGameOpened = false;
            }
        } else if (gameTetPending) {
            if (getWiiEventGame() != null &&
                    getWiiEventGame().getInit() != null &&
                    getWiiEventGame().getType() != null &&
                    "2".equals(getWiiEventGame().getInit()) &&
                    "GAME_TET".equals(getWiiEventGame().getType())) {
                (new Handler()).postDelayed(
                        new GameTetRunnable(HomeBoxActivity.this), 500);
                // The GAME_TET runnable is posted 500 ms later on the current thread's looper. At
                // the same time the pending GAME_TET state is turned into a pending game.
                gameTetPending = false;
                gamePending = true;
            }
        } else {
            MiniPlayManager mp = MiniPlayManager.getInstance();
            if (mp != null)
                mp.setPlaying(true);
        }
    }

    // =====================================================================
    // Insider
    // =====================================================================

    public final void trackInsiderEvent(String eventName) {
        // Every Insider call below returns early when Insider is disabled.
        if (!isInsiderEnabled()) return;
        Insider.Instance.tagEvent(eventName).build();
    }

    public final void trackInsiderEventWithParams(String eventName, HashMap<String, String> params) {
        if (!isInsiderEnabled()) return;
        InsiderEvent event = Insider.Instance.tagEvent(eventName);
        for (Map.Entry<String, String> entry : params.entrySet())
            event.addParameterWithString(entry.getKey(), entry.getValue());
        event.build();
    }

    public final void setInsiderUserAttribute(String key, String value) {
        if (!isInsiderEnabled()) return;
        Insider insider = Insider.Instance;
        // The attribute is set only when Insider has a current user.
        if (insider.getCurrentUser() != null)
            insider.getCurrentUser().setCustomAttributeWithString(key, value);
    }

    // =====================================================================
    // Player logs
    // =====================================================================

    public final void sendPlayerDetailLog(String token, ArrayList list) {
        // When no log service is available, the list is dropped without being sent.
        if (ServiceBuilder.getServiceLog() == null) {
            return;
        }
        ServiceBuilder.getServiceLog().logPlayerDetail(list, token)
                .enqueue(new PlayerDetailCallback(this, list, token));
    }

    public final void sendPlayerHlsLog(String token, ArrayList list) {
        if (ServiceBuilder.getServiceLog() == null) {
            return;
        }
        ServiceBuilder.getServiceLog().logPlayerHLS(list, token)
                .enqueue(new PlayerHlsCallback(this, list, token));
    }

    // =====================================================================
    // Draggable player
    // =====================================================================

    // Restores the bottom navigation and its selected tab; ignores calls less than 500 ms apart
    public final void onDraggableMinimized() {
        // lastCallTime is updated only when a call goes through. So with calls 100 ms apart, the
        // first runs and the rest are dropped until 500 ms have passed since the last accepted
        // call.
        if (System.currentTimeMillis() - lastCallTime < 500L) {
            return;
        }
        lastCallTime = System.currentTimeMillis();
        mContainerDraggable.addBorder();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
        // A fragment without a tag changes nothing here; only an empty content frame forces the
        // bottom navigation to show.
        if (fragment != null && fragment.getTag() != null) {
            boolean isSearch = fragment instanceof SearchFragment;
            // The listed full-screen fragments keep the bottom navigation hidden; any other tagged
            // fragment shows it.
            if (!isSearch && !(fragment instanceof AccountFragment) && !(fragment instanceof AccountTabletFragment)
                    && !(fragment instanceof PackageFragment) && !(fragment instanceof HomeBoxFavouriteFragment)
                    && !(fragment instanceof HomeBoxWatchLateFragment) && !(fragment instanceof SettingFragment)
                    && !(fragment instanceof NotificationFragment) && !(fragment instanceof ReferIntroFragment)
                    && !(fragment instanceof GiftFragment) && !(fragment instanceof TermFragment)
                    && !(fragment instanceof PrivacyFragment) && !(fragment instanceof PackageGroupPaymentFragment)
                    && !(fragment instanceof PackagePaymentFragment)
                    && !(fragment instanceof PackagePaymentSuccessFragment)
                    && !(fragment instanceof WebViewGameFragment)) {
                updateBottomNavigation(true);
            } else {
                hideBottomNavigation();
                // Search and notifications also hide the top bar.
                if (isSearch || fragment instanceof NotificationFragment) {
                    mTopBarView.setVisibility(View.GONE);
                }
            }
        }
        if (fragment == null) {
            updateBottomNavigation(true);
        }
        // For the live player, the tab selected before live is restored. Menu indexes 0, 2 and 3
        // are paired with the home, film and video selected icons, and index 1 with the plain live
        // icon.
        if (mContainerDraggable != null && mContainerDraggable.getContentType() == Box.Type.LIVE) {
            // This is set before setSelectedItemId, so the flag is already in place when the
            // selection is applied.
            navReselectPending = wasLiveNav;
            bottomNavigationView.setSelectedItemId(lastNavId);
            switch (lastNavId) {
                case R.id.navigation_home:
                    d_2.p(this, R.drawable.home_ic_home_selected,
                            bottomNavigationView.getMenu().getItem(0));
                    break;
                case R.id.navigation_movie:
                    d_2.p(this, R.drawable.home_ic_film_selected,
                            bottomNavigationView.getMenu().getItem(2));
                    break;
                case R.id.navigation_video:
                    d_2.p(this, R.drawable.home_ic_vod_selected,
                            bottomNavigationView.getMenu().getItem(3));
                    break;
                default:
                    break;
            }
            d_2.p(this, R.drawable.home_ic_livetv, bottomNavigationView.getMenu().getItem(1));
        } else {
            int navId = currentNavId;
            if (navId == R.id.navigation_home) {
                // On the home tab, a pending flag uses up one call: it is cleared and the method
                // returns without reselecting. The next call then reselects home.
                if (navReselectPending) {
                    navReselectPending = false;
                    return;
                }
                navReselectPending = wasLiveNav;
                bottomNavigationView.setSelectedItemId(navId);
            }
        }
    }
}
