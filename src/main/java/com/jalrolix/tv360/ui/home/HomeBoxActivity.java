/*
 * Hosts the home screen: the bottom tabs, the content frame whose fragments showFragment swaps,
 * the draggable player panel with its tablet side frame, the floating game button with its
 * overlay, and the buffers of KPI, HLS, detail, request and user-action logs that are flushed by
 * size or by timers. onCreate binds the toolbar and navigation listeners, registers the
 * ACTION_CLICK receiver, restores the saved log lists and live schedules, starts the timers, then
 * handles a launch deep link and a pending redirect; onDestroy removes the receiver and most
 * timers. backStackNames holds the titles of pushed screens in step with the fragment back stack,
 * and the back toolbar shows its last entry. loadSettings reloads settings into AppPrefs, restarts
 * the update timer, decides whether the game button shows and merges partial updates into the
 * cached settings. Other classes reach the activity through the static instance fields and the
 * one-line wrappers near the end.
 */
package com.jalrolix.tv360.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Handler;
import android.support.v4.media.TrackingOutlines;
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
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.LiveSchedule;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.network.dto.AcceptPolicyInfo;
import com.jalrolix.tv360.network.dto.CheckAcceptPolicyBody;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.ui.dialog.PolicyDialog;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentlReplay;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.ContentLiveScheduleCache;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.WatchLogRequestBody;
import com.jalrolix.tv360.network.dto.WiineventGame;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerDataLog;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerDetail;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerHLS;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerKPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.collection.film.CategoryFilmAdapter;
import com.jalrolix.tv360.ui.collection.video.CategoryVideoAdapter;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.favourite.HomeBoxFavouriteAdapter;
import com.jalrolix.tv360.ui.favourite.HomeBoxFavouriteFragment;
import com.jalrolix.tv360.ui.film.HomeBoxFilmAdapter;
import com.jalrolix.tv360.ui.hbo.HomeBoxHboAdapter;
import com.jalrolix.tv360.ui.history.HomeBoxHistoryAdapter;
import com.jalrolix.tv360.ui.intro.GiftFragment;
import com.jalrolix.tv360.ui.intro.PrivacyFragment;
import com.jalrolix.tv360.ui.intro.ReferIntroFragment;
import com.jalrolix.tv360.ui.intro.TermFragment;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.jalrolix.tv360.ui.notification.NotificationFragment;
import com.jalrolix.tv360.ui.package_list.PackageFragment;
import com.jalrolix.tv360.ui.package_list_payment.PackageGroupPaymentFragment;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentSuccessFragment;
import com.jalrolix.tv360.ui.package_list_payment.WebViewGameFragment;
import com.jalrolix.tv360.ui.retail.home.HomeBoxRetailAdapter;
import com.jalrolix.tv360.ui.search.SearchFragment;
import com.jalrolix.tv360.ui.setting.SettingFragment;
import com.jalrolix.tv360.ui.video.HomeBoxVideoAdapter;
import com.jalrolix.tv360.ui.watch_late.HomeBoxWatchLateAdapter;
import com.jalrolix.tv360.ui.watch_late.HomeBoxWatchLateFragment;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderEvent;

import app.base.BaseActivity;
import game.GameConfig;
import ads.GameOverlayController;
import app.home.ContentClickListener;
import app.home.OpenUrlTask;
import app.home.DetailLogCallback;
import app.home.PlayerHlsLogCallback;
import pl.droidsonroids.gif.GifImageView;
import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import com.jalrolix.tv360.ui.film.HomeBoxFilmFragment;
import com.jalrolix.tv360.ui.hbo.HomeHboFragment;
import com.jalrolix.tv360.ui.list_continues.ListContinuesFragment;
import com.jalrolix.tv360.ui.list_event.ListEventFragment;
import com.jalrolix.tv360.ui.list_film.ListFilmFragment;
import com.jalrolix.tv360.ui.list_video.ListVideoFragment;
import com.jalrolix.tv360.ui.video.HomeVideoFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.helper.ScreenUtils;
import app.helper.LoginRedirect;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import app.network.EventTracker;
import app.base.BaseFragment;
import app.miniplay.callbacks.BasePagerPlayerFragment;
import com.jalrolix.tv360.network.dto.LiveSchedules;
import navigation.NavigationHelper;
import app.helper.LayoutSizes;
import app.helper.ImageUtils;
import android.graphics.Rect;
import android.view.MotionEvent;
import com.jalrolix.tv360.network.dto.kpiLog.KPILogConfig;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.account.manage_profile.ManageProfileFragment;
import com.jalrolix.tv360.ui.connect_tv.ConnectTVFragment;
import com.jalrolix.tv360.ui.history.HomeBoxHistoryFragment;
import com.jalrolix.tv360.ui.retail.home.HomeBoxRetailFragment;
import java.util.Objects;
import app.home.PlayerKpiLogCallback;
import app.home.RequestApiLogCallback;
import app.home.UserActionRetryLogCallback;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import com.jalrolix.tv360.App;
import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.model.SurveyAtt;
import java.util.Set;
import app.base.Presenter;
import navigation.BannerPortraitLoadListener;
import navigation.BannerFallbackLoadListener;
import navigation.ContentOpenRunnable;
import navigation.HomeBoxPresenter;
import navigation.PageLaunchRunnable;
import navigation.PageNavRunnable;
import navigation.PageRouteRunnable;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import analytics.AnalyticsHelper;
import butterknife.OnClick;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.live_recommend.LiveRecommendFragment;
import com.jalrolix.tv360.ui.package_list_payment.WebViewPaymentFragment;
import java.util.Arrays;
import player.PlayerController;
import app.helper.DismissPopupTask;
import app.helper.FinishActivityTask;
import android.app.ActivityManager;
import android.content.IntentFilter;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import com.jalrolix.tv360.cast.CastController;
import core.ServiceLocator;
import helper.DecoderBlocklist;
import app.analytics.LanguageUtils;
import intent.IntentHandler;
import com.android.installreferrer.api.InstallReferrerClient;
import startup.AppStartup;
import app.home.AccountClickListener;
import app.home.PackageClickListener;
import app.home.CrashRestartHandler;
import app.home.KpiLogSendRunnable;
import app.home.BigBannerDismissListener;
import app.home.InstallReferrerHandler;
import app.home.NavigationListener;
import app.home.NotificationButtonListener;
import app.home.SearchClickListener;
import app.home.DelayedBannerHideListener;
import java.util.LinkedList;
import android.provider.Settings;
import com.google.android.material.snackbar.Snackbar;
import app.analytics.DeviceIdentity;
import tracking.ActivityTracker;
import com.jalrolix.tv360.network.dto.TimeRemind;
import app.helper.DialogUtils;
import app.account.PopupDismissTask;
import com.jalrolix.tv360.network.dto.WiiToken;
import com.google.android.exoplayer2.ui.PlayerView;
import app.home.MarkNotificationReadCallback;
import callback.MarkNotificationCallback;
import java.util.TimeZone;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;
import com.google.android.exoplayer2.MediaItem;
import com.google.gson.JsonArray;
import com.jalrolix.tv360.network.dto.WiinInfo;
import com.jalrolix.tv360.network.dto.WiinRequestBody;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.network.dto.kpiLog.LogSecureBody;
import com.jalrolix.tv360.ui.dialog.GiftCodeDialog;
import com.jalrolix.tv360.ui.dialog.PolicyFailDialog;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadContentFragment;
import app.home.UserActionLogTask;
import app.home.ScheduleCacheTask;
import app.home.DownloadTabRunnable;
import app.home.DownloadScanCallback;
import app.home.SelectNavItemTask;
import app.home.SecureLogCallback;
import app.home.PlayerSecureLogCallback;
import app.home.PlayerSecureFallbackLogCallback;
import app.home.PlayerSecureDownloadLogCallback;
import app.home.PlayerSecureRecentLogCallback;
import app.analytics.DownloadUtils;
import app.keyboard.GlobalLayoutKeyboardListener;
import app.keyboard.WeakListenerHolder;
import app.keyboard.KeyboardListenerCleaner;
import app.keyboard.KeyboardVisibilityListener;

/**
 * Besides the back stack listener, the activity is the click host of several list adapters and the
 * listener of the mapping and policy-fail dialogs. As an OnTouchListener it drags the floating
 * play button (layoutPlay), which onCreate attaches to this class.
 */
public class HomeBoxActivity extends BaseActivity implements
        FragmentManager.OnBackStackChangedListener,
        CategoryFilmAdapter.BoxActivityHost,
        HomeBoxAdapter.BoxClickListener,
        HomeBoxHboAdapter.BoxClickListener,
        HomeBoxVideoAdapter.HeaderItemClickListener,
        CategoryVideoAdapter.BoxClickListener,
        HomeBoxFavouriteAdapter.BoxClickListener,
        HomeBoxWatchLateAdapter.BoxActionListener,
        HomeBoxFilmAdapter.Host,
        HomeBoxHistoryAdapter.HomeBoxHost,
        HomeBoxRetailAdapter.Host,
        MappingAccountDialog.MappingListener,
        PolicyFailDialog.PolicyFailListener,
        View.OnTouchListener{
    static {
        // Runs once, when the class is first initialized, so the native getSecurity methods
        // declared at the end of the class are linked before any instance calls them. If the
        // library cannot be loaded, class initialization fails with an UnsatisfiedLinkError and
        // the activity cannot start.
        System.loadLibrary("native_security");
    }
    /**
     * Title of the back toolbar; showFragment and onBackPressed set it from the screen's
     * TOOLBAR_TITLE or from the last entry of backStackNames.
     */
    public @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    /**
     * Frame that holds the tab fragments and the list, account and payment screens; most lookups
     * of "the current screen" in this class read the fragment in this frame.
     */
    public @BindView(R.id.common_content_frame)
    FrameLayout mCommonContent_fr;
    /**
     * Side frame of a tablet in landscape; setupDraggablePanel and showRightPlayer make it
     * visible, hideRightPlayer hides it and can remove its fragment.
     */
    public @BindView(R.id.right_player_frame)
    FrameLayout rightPlayerFrame;
    /**
     * Tab last passed to selectNavTab, including the live tab. removeUnselectedFragments and
     * onDraggableMinimized compare it with lastNavId.
     */
    public int currentNavId;
    /**
     * Last tab that was not the live tab. It lets the view return to the previous tab once the
     * live player is minimized, and it keeps that tab's cached fragment alive while live TV is
     * shown.
     */
    public int lastNavId;
    /**
     * Written by selectNavTab with each selected tab id.
     */
    public int lastNavItem;
    /**
     * Stream being played; onPause sends the csl end request for it when its DRM type is 4 and it
     * has both a token and a session.
     */
    public DataStream dataStream;
    /**
     * Banner content waiting to be opened; onDialogDone and a successful onActivityResult open it
     * after 200 ms, and a cancelled result clears it.
     */
    public Content bannerContent;
    /**
     * Container of the log lists that savePlayerDataLog writes to preferences in onPause and
     * onCreate restores. It holds the same list objects as the fields below, not copies, so
     * clearing a buffer after a send also empties the saved copy.
     */
    public PlayerDataLog playerDataLog;
    /**
     * Buffered player KPI entries; logPlayerKpi sends them once they pass the item or size limit
     * of the KPI config.
     */
    public List<PlayerKPI> playerKpiList;
    /**
     * Buffered HLS entries, sent by logPlayerHls by size, count or on request.
     */
    public List<PlayerHLS> playerHlsList;
    /**
     * Buffered player detail entries, sent by logPlayerDetail2 by size, count or on request.
     */
    public List<PlayerDetail> playerDetailList;
    /**
     * Buffer of RequestAPI entries for the request log, filled by logRequestApi (including the
     * timing records that loadSettings builds).
     */
    public ArrayList boxList2;
    public String lastChannelId;
    public String currentTitle;
    public String currentScreen;
    /**
     * Set in onCreate to the support fragment manager and handed to the draggable panel by
     * setupDraggablePanel, so the panel must not be set up before onCreate has run.
     */
    public FragmentManager fragmentManager;
    /**
     * Main-thread handler that carries the settings refresh runnable (callbackHolder) and the KPI
     * send task. onDestroy removes both and sets it to null.
     */
    public Handler handler;
    public Handler mainHandler;
        /**
         * Channel replay entries restored from the saved player data log in onCreate.
         */
        public List<ContentlReplay> replayList;
    /**
     * Live schedules cached per channel and date; cacheLiveSchedule writes the whole list to
     * preferences and onCreate reads it back.
     */
    public List<ContentLiveScheduleCache> liveSchedules;
    /**
     * Buffered user actions; logUserAction2 adds to it under its own lock and sends it when it
     * passes the configured limits.
     */
    public List<UserAction> userActionList;
    public @BindView(R.id.alignBottomOfDraggable)
    View alignBottomOfDraggable;
    public @BindView(R.id.transparent_frame)
    FrameLayout transparentFrame;
    /**
     * Player panel holding the mini player (top) and the live or detail fragment (bottom). It is
     * hidden in onCreate until setupDraggablePanel shows and maximizes it.
     */
    public @BindView(R.id.container_draggable)
    DraggablePanel mContainerDraggable;
    public @BindView(R.id.bottom_nav_view)
    BottomNavigationView bottomNavigationView;
    public @BindView(R.id.layout_toolbar)
    RelativeLayout layoutToolBar;

    /**
     * Full-screen big banner; selectNavTab shows it on the home tab, and onConfigurationChanged
     * swaps its image between landscape and portrait while it is visible.
     */
    public @BindView(R.id.layout_big_banner)
    RelativeLayout bigBannerLayout;
    public @BindView(R.id.big_banner_img)
    ImageView imgBigBanner;
    public @BindView(R.id.iv_close_wiinvent)
    ImageView imgCloseW;

    public @BindView(R.id.home_txt)
    TextView gotoHomeTv;
    /**
     * Set when the mapping dialog is shown; isDialogShowing reports it together with the big
     * banner.
     */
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

    /**
     * Not read in the shown code.
     */
    public boolean isPaused;
    public boolean isResumed;

    /**
     * Settings refresh runnable; a non-null value means the refresh timer is already running,
     * which is why startUpdateTimer is a no-op after its first call. onDestroy cancels it and sets
     * it back to null.
     */
    public Runnable callbackHolder;

    public @BindView(R.id.badge_textView)
    TextView tvBadge;

    /**
     * Set after a forced-update dialog has been shown by loadSettings.
     */
    public boolean forceUpdateShown = false;

    /**
     * Cleared by resetPlayerState.
     */
    public String pendingAccountId = null;

    /**
     * Value of the "type_history" argument of the last screen shown through showFragment. The
     * remove-history button is visible only when it contains "vod", "live" or "movie", and onClick
     * picks the list fragment by the same substrings.
     */
    public String historyType;

    /**
     * Set when a changed game arrives without a live fragment. Closing the game view then restarts
     * the overlay with stream "-1" instead of reattaching it to a live channel.
     */
    public boolean backToMain = false;

    /**
     * Set when the game overlay was opened while the player panel was minimized. Closing the game
     * then hands the game back to the live fragment, on the current stream if it is one of the
     * game's stream ids, otherwise on "-1".
     */
    public boolean gameMinimized = false;

    /**
     * Id of the live stream being watched; 0 means none is known. The vote game only attaches to a
     * stream when this is non-zero.
     */
    public int currentStreamId = 0;

    /**
     * Collection id that a "videos" deep link leaves for the video tab, set just before the tab is
     * selected and the action 27 broadcast is sent.
     */
    public String pendingCollectionId = null;

    public String currentTag = null;

    /**
     * Copied into ignoreNextNavSelection just before onDraggableMinimized selects a tab.
     */
    public boolean wasLiveNav = false;

    /**
     * Receives the ACTION_CLICK broadcasts that onCreate registers it for. Only action 9 is
     * handled here, and it updates the unread badge; other actions (15, 17 to 22, 24, 27 and more
     * sent from this class) are left to other receivers.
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
                            // A count of 3 shows "3"; a count of 0, or -1 when the extra is
                            // missing, hides the badge.
                            if (count > 0) {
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
     * Seconds since the epoch at the time this activity object was built; getSecurityToken passes
     * it, with the device DRM id, to the native getSecurity, so the token depends on this creation
     * time.
     */
    public long startTimeSeconds = System.currentTimeMillis() / 1000L;

    /**
     * Looks up the platform dimension "navigation_bar_height_landscape" by name and returns its
     * size in pixels, or 0 when the platform does not define it. onTouch subtracts it from the
     * drag area of the play button.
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
     * Starts the game overlay in R.id.game_view for the given stream id ("-1" when no live stream
     * is attached). It does nothing without a game in the settings or without a non-empty account
     * id.
     */
    public final void startGameWithStream(String streamIds) {
        WiineventGame wiineventGame = getWiiEventGame();
        if (wiineventGame != null) {
            // The account and channel ids of the game are kept in the activity fields, so they
            // stay set after this call returns.
            accountId = wiineventGame.getAccountId();
            if (accountId == null || "".equals(accountId))
                return;

            channelId = wiineventGame.getChannelId();
            wiineventGame.getStreamIds();

            // The builder only gathers the values; the GameConfig below is built with its
            // constructor from the same fields, the device id coming from AppPrefs and the
            // environment fixed to production with the phone device type.
            GameConfig.GameConfigBuilder builder = new GameConfig.GameConfigBuilder();
            builder.accountId = accountId;
            builder.channelId = channelId;
            builder.streamId = streamIds;
            builder.deviceId = AppPrefs.getDeviceId(this);
            builder.environment = GameConfig.GameEnvironment.PRODUCTION;
            GameConfig.DeviceType deviceType = GameConfig.DeviceType.PHONE;
            builder.deviceType = deviceType;
            GameConfig config = new GameConfig(builder.accountId, builder.channelId, builder.streamId,
                    builder.deviceId, deviceType, builder.environment);

            // The listener is assigned only after the GameOverlayController constructor returns.
            new GameOverlayController(this, R.id.game_view, config).listener = new DismissListener();
        }
    }

    /* ================= TIMER ================= */
    // Reloads the settings periodically, using the interval from the settings (default 3 minutes)
    public final void startUpdateTimer() {
        // The null check on callbackHolder means only the first call starts the timer; later calls do
        // nothing.
        if (callbackHolder == null) {
            // Creates the handler only if none exists yet, so a handler set up earlier keeps its
            // posted tasks.
            if (handler == null) handler = new Handler();
            // Each run reloads settings without the update flag and then posts itself again. The
            // delay is read again from the settings at each run, so a new interval takes effect
            // from the next cycle: a setting of 120 gives 120,000 ms, while 0 or missing settings
            // give 180,000 ms.
            callbackHolder = new Runnable() {
                @Override public void run() {
                    loadSettings(false);
                    AppSettings appSettings = AppPrefs.getSettings(HomeBoxActivity.this);
                    if (appSettings != null && appSettings.getSetting() != null &&
                            appSettings.getSetting().getTimeUpdateSetting() > 0) {
                        handler.postDelayed(callbackHolder,
                                appSettings.getSetting().getTimeUpdateSetting() * 1000L);
                    } else {
                        handler.postDelayed(callbackHolder, 3 * 60 * 1000L);
                    }
                }
            };
            // The first run is delayed by the same rule as the later ones, so the first reload
            // happens one full interval after the timer starts.
            AppSettings appSettings = AppPrefs.getSettings(this);
            if (appSettings != null && appSettings.getSetting() != null &&
                    appSettings.getSetting().getTimeUpdateSetting() > 0) {
                handler.postDelayed(callbackHolder,
                        appSettings.getSetting().getTimeUpdateSetting() * 1000L);
            } else {
                handler.postDelayed(callbackHolder, 3 * 60 * 1000L);
            }
        }
    }

    /**
     * Box index of the last channel picked in a live list; resetPlayerState sets it and
     * resetPendingState sets it back to 0.
     */
    public int pendingState = 0;
    /**
     * Item index of the last channel picked in a live list, set and cleared together with
     * pendingState.
     */
    public int pendingTab = 0;
    /**
     * Game account id and channel id, overwritten by each startGameWithStream call that finds a
     * game with a non-empty account id.
     */
    public String accountId = "";
    public String channelId = "";

    /**
     * Read from the "watch_now" intent extra. When set, onCreate opens the banner notification and
     * the first home tab selection returns early, without the big banner, the home fragment or the
     * screen log; that first selection also clears the flag.
     */
    public boolean isFirstLoad = false;
    /**
     * Read from the "dont_show_update" extra; the next optional update popup in loadSettings is
     * skipped once and the flag is cleared.
     */
    public boolean dontShowUpdate = false;
    /**
     * Set in onCreate on a watch-now launch; onMappingSucceeded then resumes the vote game and
     * clears it.
     */
    public boolean isGameOpened = false;
    public boolean isVoteOpen = false;
    /**
     * Read from the "show_bigbanner" extra in onCreate, so it is not null afterwards. A true value
     * keeps the big banner hidden; when the banner is not shown, selectNavTab resets it to false.
     */
    public Boolean bannerDismissed = null;

    /**
     * Boxes collected by addBoxes across pages; homeBoxPage counts the calls.
     */
    public List<Box> boxes;

    /**
     * One background thread; onCreate uses it to start the install referrer connection away from
     * the main thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public int unreadCount = 0;
    /**
     * True for 3 s after a launch deep link, so the delayed big-banner check of the home tab
     * returns without showing it.
     */
    public boolean bannerSuppressed = false;
    /**
     * Titles of the screens pushed with a TOOLBAR_TITLE argument, in push order. The code removes
     * its last entry at each pop and clears it whenever the back stack empties, so it should be
     * changed only together with the fragment back stack.
     */
    public ArrayList<String> backStackNames = new ArrayList<>();

    /**
     * Offsets between the play button and the finger, taken at ACTION_DOWN and added to the raw
     * touch position on each move so the button does not jump under the finger.
     */
    public float dragPosition;
    public float dragProgress;

    /**
     * Set when a new intent arrives with the "resultactivity" scheme.
     */
    public boolean isSwiping = false;
    /**
     * Set when a new intent with the payment SDK scheme arrives while the package payment screen
     * is shown.
     */
    public boolean isCacheCleared = false;

    /**
     * Shared by onDraggableMinimized (500 ms window) and sendCslEnd (200 ms window): each writes
     * the time of its accepted call, so a call to one of them also starts the other's window.
     */
    public long lastCallTime = 0;
    public JSONObject extraJson;
    /**
     * Call counts of sendCslEnd per main URL, stored as decimal strings.
     */
    public HashMap cacheMap;
    public long lastBackPressTime;
    public long lastActionTime;
    /**
     * Set in onCreate together with staticsActivity and INSTANCE; other classes and several
     * methods here reach the activity through it.
     */
    public static HomeBoxActivity instance;
    /**
     * Read and cleared by the home branch of onDraggableMinimized: a set flag makes that branch
     * return once without selecting the home tab again.
     */
    public boolean ignoreNextNavSelection = false;
    /**
     * Not read in the shown code.
     */
    public boolean isBackPressed = false;
    /**
     * Set by launchGameUrl while the game web view is being opened from the player panel;
     * onBackPressed reads it to maximize the panel again when the game or payment screens are
     * closed, and clears it.
     */
    public boolean isGameLaunching = false;
    /**
     * While set, neither showPlayLayout nor loadSettings shows the game button.
     */
    public boolean isGameReady = false;
    /**
     * Whether the vote game matches the current stream: when true the overlay starts on
     * currentStreamId, when false on "-1". It is set where a stream id is looked up in the game's
     * comma-separated stream ids.
     */
    public boolean gameVoteEnabled = false;
    /**
     * Set once the GAME_TET game is opened after mapping; it keeps the game button hidden in
     * loadSettings and changes what back does on the payment screens.
     */
    public boolean gamePending = false;
    /**
     * Set when a GAME_TET game needs a linked phone number first; onMappingSucceeded and
     * onActivityResult then open the game and move the flag to gamePending.
     */
    public boolean gameTetPending = false;

    /**
     * Sends a watch log through the v2 service, skipping bodies without a view id. The current
     * time in ms is passed as a string, responses and errors are ignored, and an exception while
     * building the call is swallowed.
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
     * Sends a watch log through the v1 service with a fixed body built from the two ids; the reply
     * is ignored.
     */
    public static void sendWatchLogByIds(String id, String childId) {
        ServiceBuilder.getService()
                .sendWatchLog(
                        new WatchLogRequestBody(1, id, "3", childId, 0),
                        "" + System.currentTimeMillis())
                .enqueue(new BaseCallback<JsonElement>() {
                    @Override public void onResponse(JsonElement response) {}
                    @Override public void onError(String errorCode, String errorMessage) {}
                });
    }

    /**
     * Builds a notification-style content from the banner of the saved settings and routes it like
     * a click. The banner item id must be numeric, as Integer.parseInt throws on anything else and
     * this method does not catch it.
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

            // Only LIVE, FILM, VOD and EVENT banners are opened; a banner of any other item type
            // is dropped.
            if (content.getItemType() != null)
            switch (content.getItemType()) {
                case LIVE:  new ContentClickListener(context, content, Box.Type.LIVE).routeClick();  break;
                case FILM:  new ContentClickListener(context, content, Box.Type.FILM).routeClick();  break;
                case VOD:   new ContentClickListener(context, content, Box.Type.VOD).routeClick();   break;
                case EVENT: new ContentClickListener(context, content, Box.Type.EVENT).routeClick(); break;
            }
        }
    }

    /**
     * Reads the navigation bar's visibility; updateBottomNavigation and hideBottomNavigation use
     * it to animate only on a real change.
     */
    public final boolean isBottomNavVisible() {
        return bottomNavigationView.getVisibility() == View.VISIBLE;
    }

    // =====================================================================
    // Mapping account
    // =====================================================================

    @Override
    public final void onMappingSucceeded(int mappingType, String username) {
        // Three cases, checked in order: a vote game to be opened (isGameOpened), a GAME_TET game
        // waiting for mapping (gameTetPending), or neither, in which case the mini player, if any,
        // resumes playing. isGameOpened is cleared only inside the vote branch, so a non-vote game
        // leaves it set.
        if (isGameOpened) {
            // The game settings are parsed again from JSON at each getWiiEventGame call, so all
            // four calls read the same stored value.
            if (getWiiEventGame() != null &&
                    getWiiEventGame().getInit() != null &&
                    getWiiEventGame().getType() != null &&
                    "1".equals(getWiiEventGame().getInit()) &&
                    "VOTE".equals(getWiiEventGame().getType())) {
                // With a live fragment and a known stream: a minimized panel gets the overlay in
                // the activity, on the current stream when gameVoteEnabled, else on "-1", while a
                // non-minimized panel lets the live fragment show the game. Without a live
                // fragment only the game layout is shown.
                if (HomeLiveFragment.instance != null && currentStreamId != 0) {
                    if (DraggablePanel.getInstance() != null &&
                            DraggablePanel.getInstance().isMinimized()) {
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
                isGameOpened = false;
            }
        } else if (gameTetPending) {
            // GAME_TET opens only for init "2" and type "GAME_TET"; OpenUrlTask runs 500 ms later
            // and the pending flag moves from gameTetPending to gamePending.
            if (getWiiEventGame() != null &&
                    getWiiEventGame().getInit() != null &&
                    getWiiEventGame().getType() != null &&
                    "2".equals(getWiiEventGame().getInit()) &&
                    "GAME_TET".equals(getWiiEventGame().getType())) {
                (new Handler()).postDelayed(
                        new OpenUrlTask(HomeBoxActivity.this), 500);
                gameTetPending = false;
                gamePending = true;
            }
        } else {
            // Mapping done with no game waiting: the mini player, if one exists, starts playing
            // again.
            MiniPlayManager mp = MiniPlayManager.getInstance();
            if (mp != null)
                mp.setPlaying(true);
        }
    }

    // =====================================================================
    // Insider
    // =====================================================================

    public final void trackInsiderEvent(String eventName) {
        // Each Insider call is gated by the enableInsider setting, read from AppPrefs at each
        // call, so switching it in the settings takes effect at once.
        if (!isInsiderEnabled()) return;
        Insider.Instance.tagEvent(eventName).build();
    }

    /**
     * Every map entry becomes a string parameter of one event, and build() sends it; an empty map
     * sends the bare event.
     */
    public final void trackInsiderEventWithParams(String eventName, HashMap<String, String> params) {
        if (!isInsiderEnabled()) return;
        InsiderEvent event = Insider.Instance.tagEvent(eventName);
        for (Map.Entry<String, String> entry : params.entrySet())
            event.addParameterWithString(entry.getKey(), entry.getValue());
        event.build();
    }

    /**
     * The attribute is set only when Insider has a current user; otherwise the call is silently
     * dropped.
     */
    public final void setInsiderUserAttribute(String key, String value) {
        if (!isInsiderEnabled()) return;
        Insider insider = Insider.Instance;
        if (insider.getCurrentUser() != null)
            insider.getCurrentUser().setCustomAttributeWithString(key, value);
    }

    // =====================================================================
    // Player logs
    // =====================================================================

    public final void sendPlayerDetailLog(String token, ArrayList list) {
        // The second argument is the endpoint URL that logPlayerDetail2 passes in as "token"; the
        // callback gets the same batch and URL. Without a log service nothing is sent and the
        // batch is lost, since the caller clears its buffer anyway.
        if (ServiceBuilder.getServiceLog() == null) {
            return;
        }
        ServiceBuilder.getServiceLog().logPlayerDetail(list, token)
                .enqueue(new DetailLogCallback(this, list, token));
    }

    /**
     * Same as sendPlayerDetailLog for HLS entries, with PlayerHlsLogCallback.
     */
    public final void sendPlayerHlsLog(String token, ArrayList list) {
        if (ServiceBuilder.getServiceLog() == null) {
            return;
        }
        ServiceBuilder.getServiceLog().logPlayerHLS(list, token)
                .enqueue(new PlayerHlsLogCallback(this, list, token));
    }

    // =====================================================================
    // Draggable player
    // =====================================================================

    // Restores the bottom navigation and its selected tab; ignores calls less than 500 ms apart
    public final void onDraggableMinimized() {
        // Example: two calls 300 ms apart run only the first; a call 600 ms after it runs again.
        // lastCallTime is also written by sendCslEnd.
        if (System.currentTimeMillis() - lastCallTime < 500L) {
            return;
        }
        lastCallTime = System.currentTimeMillis();
        mContainerDraggable.addBorder();
        // Screens listed below (search, account, package, favourite, watch later, settings,
        // notification, intro, payment and game) keep the bottom bar hidden; search and
        // notification also hide the top bar. Other tagged screens, and an empty frame, get the
        // bar back.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
        if (fragment != null && fragment.getTag() != null) {
            boolean isSearch = fragment instanceof SearchFragment;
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
                if (isSearch || fragment instanceof NotificationFragment) {
                    mTopBarView.setVisibility(View.GONE);
                }
            }
        }
        if (fragment == null) {
            updateBottomNavigation(true);
        }
        // With live content in the panel, the last non-live tab is reselected and its icon set to
        // selected, then the live tab icon is reset. The flag is assigned before
        // setSelectedItemId, so code reacting to that selection sees wasLiveNav.
        if (mContainerDraggable != null && mContainerDraggable.getContentType() == Box.Type.LIVE) {
            ignoreNextNavSelection = wasLiveNav;
            bottomNavigationView.setSelectedItemId(lastNavId);
            // Menu indexes used here: 0 home, 1 live TV, 2 movie, 3 video.
            switch (lastNavId) {
                case R.id.navigation_home:
                    TrackingOutlines.setMenuIcon(this, R.drawable.home_ic_home_selected,
                            bottomNavigationView.getMenu().getItem(0));
                    break;
                case R.id.navigation_movie:
                    TrackingOutlines.setMenuIcon(this, R.drawable.home_ic_film_selected,
                            bottomNavigationView.getMenu().getItem(2));
                    break;
                case R.id.navigation_video:
                    TrackingOutlines.setMenuIcon(this, R.drawable.home_ic_vod_selected,
                            bottomNavigationView.getMenu().getItem(3));
                    break;
                default:
                    break;
            }
            TrackingOutlines.setMenuIcon(this, R.drawable.home_ic_livetv, bottomNavigationView.getMenu().getItem(1));
        } else {
            // For non-live content only the home tab is reselected, and only when
            // ignoreNextNavSelection is not set; a set flag is consumed and nothing else happens.
            int navId = currentNavId;
            if (navId == R.id.navigation_home) {
                if (ignoreNextNavSelection) {
                    ignoreNextNavSelection = false;
                    return;
                }
                ignoreNextNavSelection = wasLiveNav;
                bottomNavigationView.setSelectedItemId(navId);
            }
        }
    }


    // ---- members from HomeBoxActivity.2.java ----
	public String lastAction;
	/**
	 * Set when a vote game needs login or mapping first; onActivityResult resumes the vote when it
	 * is set.
	 */
	public boolean votePending = false;

	/**
	 * Maps a clicked box to a list screen. The "type" argument encodes the kind of list: 1 for a
	 * collection, 2 for a VOD or FILM category and 6 for a recommendation, while event lists get
	 * the box type name instead. The checks run in order, so a box of type VOD with id
	 * "media_history" opens the video list, not the continue-watching list.
	 */
	public final void openHomeSection(Box box) {
		if (box.getType() == Box.Type.COLLECTION) {
			if ("VOD".equalsIgnoreCase(box.getItemType())) {
				Bundle b = new Bundle();
				b.putString("id", box.getId());
				b.putString("TOOLBAR_TITLE", box.getName());
				b.putInt("type", 1);
				ListVideoFragment listVideoFragment = new ListVideoFragment();
				listVideoFragment.setArguments(b);
				// Goes through the static instance, so the fragment is shown on the activity set
				// in onCreate, which is the same object while only one home screen exists.
				instance.showFragment(listVideoFragment, b, true, "ListVideoFragment", false);
				HashMap<String, String> prob = new HashMap<>();
				prob.put("category_name", box.getName());
				trackInsiderEventWithParams("category_view", prob);
			} else if ("FILM".equalsIgnoreCase(box.getItemType())) {
				Bundle b = new Bundle();
				b.putString("id", box.getId());
				b.putString("TOOLBAR_TITLE", box.getName());
				b.putInt("type", 1);
				ListFilmFragment listFilmFragment = new ListFilmFragment();
				listFilmFragment.setArguments(b);
				instance.showFragment(listFilmFragment, b, true, "ListFilmFragment", false);
				HashMap<String, String> prob = new HashMap<>();
				prob.put("category_name", box.getName());
				trackInsiderEventWithParams("category_view", prob);
			}
		} else if (box.getType() == Box.Type.VOD) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 2);
			ListVideoFragment listVideoFragment = new ListVideoFragment();
			listVideoFragment.setArguments(b);
			instance.showFragment(listVideoFragment, b, true, "ListVideoFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.FILM) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 2);
			ListFilmFragment listFilmFragment = new ListFilmFragment();
			listFilmFragment.setArguments(b);
			instance.showFragment(listFilmFragment, b, true, "ListFilmFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.RECOMMEND && Box.Type.LIVE.name().equals(box.getItemType())) {
			// Switch to the live TV tab and reset the other tab icons
			bottomNavigationView.setSelectedItemId(R.id.navigation_livetv);
			TrackingOutlines.setMenuIcon(this, R.drawable.home_ic_home, bottomNavigationView.getMenu().getItem(0));
			TrackingOutlines.setMenuIcon(this, R.drawable.home_ic_movie, bottomNavigationView.getMenu().getItem(2));
			bottomNavigationView.getMenu().getItem(3)
					.setIcon(getResources().getDrawable(R.drawable.home_ic_video));
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getId() != null && box.getId().equalsIgnoreCase("media_history")) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			ListContinuesFragment listContinuesFragment = new ListContinuesFragment();
			listContinuesFragment.setArguments(b);
			instance.showFragment(listContinuesFragment, b, true, "ListContinuesFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.EVENT && box.getId() != null && box.getId().equalsIgnoreCase("program_playing")) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putString("type", box.getType().name());
			ListEventFragment listEventFragment = new ListEventFragment();
			listEventFragment.setArguments(b);
			instance.showFragment(listEventFragment, b, true, "ListEventFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.EVENT && box.getId() != null && box.getId().equalsIgnoreCase("live_now")) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putString("type", box.getType().name());
			ListEventFragment listEventFragment = new ListEventFragment();
			listEventFragment.setArguments(b);
			instance.showFragment(listEventFragment, b, true, "ListEventFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.RECOMMEND && Box.Type.FILM.name().equals(box.getItemType())) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("page", "home");
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 6);
			ListFilmFragment listFilmFragment = new ListFilmFragment();
			listFilmFragment.setArguments(b);
			instance.showFragment(listFilmFragment, b, true, "ListFilmFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.RECOMMEND && Box.Type.VOD.name().equals(box.getItemType())) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("page", box.getPage());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 6);
			ListVideoFragment listVideoFragment = new ListVideoFragment();
			listVideoFragment.setArguments(b);
			instance.showFragment(listVideoFragment, b, true, "ListVideoFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.RECOMMEND && Box.Type.LIVE_NOW.name().equals(box.getItemType())) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putString("type", box.getType().name());
			ListEventFragment listEventFragment = new ListEventFragment();
			listEventFragment.setArguments(b);
			instance.showFragment(listEventFragment, b, true, "ListEventFragment", false);
		}

		// A box that carries an action id also logs a user action with its four action fields.
		if (box.getAi() != null) {
			UserAction userAction = new UserAction();
			userAction.setAi(box.getAi());
			userAction.setAt(box.getAt());
			userAction.setPt(box.getPt());
			userAction.setAp(box.getAp());
			logUserAction2(userAction);
		}
	}

	/**
	 * Film-tab variant of openHomeSection: only film recommendations (page "film", type 6) and
	 * film categories (type 2) open a list. The page_link user action is logged for every box,
	 * even one that matched neither case.
	 */
	public final void openMovieSection(Box box) {
		if (box.getType() == Box.Type.RECOMMEND && Box.Type.FILM.name().equals(box.getItemType())) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("page", "film");
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 6);
			ListFilmFragment listFilmFragment = new ListFilmFragment();
			listFilmFragment.setArguments(b);
			instance.showFragment(listFilmFragment, b, true, "ListFilmFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		} else if (box.getType() == Box.Type.FILM) {
			Bundle b = new Bundle();
			b.putString("id", box.getId());
			b.putString("TOOLBAR_TITLE", box.getName());
			b.putInt("type", 2);
			ListFilmFragment listFilmFragment = new ListFilmFragment();
			listFilmFragment.setArguments(b);
			instance.showFragment(listFilmFragment, b, true, "ListFilmFragment", false);
			HashMap<String, String> prob = new HashMap<>();
			prob.put("category_name", box.getName());
			trackInsiderEventWithParams("category_view", prob);
		}

		// The section id is sent in the action parameters, so the log identifies which section was
		// opened.
		UserAction userAction = TrackingOutlines.userAction("3019", "page_link", "page_movie_section");
		JsonObject ap = new JsonObject();
		ap.addProperty("section", box.getId());
		userAction.setAp(ap);
		logUserAction2(userAction);
	}

	/**
	 * Broadcasts ACTION_CLICK with action 24. This activity's receiver only handles action 9, so
	 * the broadcast is meant for other receivers.
	 */
	public final void sendHomeActionBroadcast() {
		Bundle bundle = new Bundle();
		bundle.putInt("ACTION_HOME", 24);
		Intent intent = new Intent("ACTION_CLICK");
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * Entry point of the game button. Logged in with a phone number: a vote game starts at once
	 * and a GAME_TET game opens its URL. Logged in without one: the pending flag is set and the
	 * mapping dialog asks for the number. Not logged in: the pending flag is set and the login
	 * screen opens. onMappingSucceeded and onActivityResult read those flags to finish the job.
	 */
	public final void checkAccountMapping() {
		if (AppPrefs.isLoggedIn(this)) {
			if (AppPrefs.getPhoneNumber(this) != null && !"".equals(AppPrefs.getPhoneNumber(this))) {
				// A vote game needs init "1" and type "VOTE"; a GAME_TET game needs init "2" and
				// type "GAME_TET". Any other game does nothing here when the phone number is
				// present.
				if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "1".equals(getWiiEventGame().getInit()) && "VOTE".equals(getWiiEventGame().getType())) {
					if (HomeLiveFragment.instance != null && currentStreamId != 0) {
						if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMinimized()) {
							if (gameVoteEnabled) {
								startGameWithStream("" + currentStreamId);
								if (layoutGameView != null) {
									layoutGameView.setVisibility(View.VISIBLE);
								}
								if (layoutPlay != null) {
									layoutPlay.setVisibility(View.GONE);
								}
								gameMinimized = true;
							} else {
								startGameWithStream("-1");
								if (layoutGameView != null) {
									layoutGameView.setVisibility(View.VISIBLE);
								}
								if (layoutPlay != null) {
									layoutPlay.setVisibility(View.GONE);
								}
								gameMinimized = true;
							}
						} else {
							HomeLiveFragment.instance.showGameView();
						}
					} else {
						if (layoutGameView != null) {
							layoutGameView.setVisibility(View.VISIBLE);
						}
						if (layoutPlay != null) {
							layoutPlay.setVisibility(View.GONE);
						}
					}
				} else if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "2".equals(getWiiEventGame().getInit()) && "GAME_TET".equals(getWiiEventGame().getType())) {
					// gamePending keeps the game button from reappearing in loadSettings and is
					// cleared when back closes the game or the payment screens.
					launchGameUrl(getWiiEventGame().getUrl());
					gamePending = true;
				}
			} else {
				// No phone number linked yet: remember the pending game and ask to connect the account
				if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "1".equals(getWiiEventGame().getInit()) && "VOTE".equals(getWiiEventGame().getType())) {
					votePending = true;
				} else if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "2".equals(getWiiEventGame().getInit()) && "GAME_TET".equals(getWiiEventGame().getType())) {
					gameTetPending = true;
				}
				// busy marks the dialog as showing for isDialogShowing; the play button is hidden
				// while the user maps the account.
				MappingAccountDialog dialog = new MappingAccountDialog();
				dialog.listener = this;
				dialog.initWithoutAccount(this, getString(R.string.connect_account), getString(R.string.enter_phone_number_ms));
				dialog.showDialog(getSupportFragmentManager());
				busy = true;
				if (layoutPlay != null) {
					layoutPlay.setVisibility(View.GONE);
				}
			}
		} else {
			if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "1".equals(getWiiEventGame().getInit()) && "VOTE".equals(getWiiEventGame().getType())) {
				votePending = true;
			} else if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "2".equals(getWiiEventGame().getInit()) && "GAME_TET".equals(getWiiEventGame().getType())) {
				gameTetPending = true;
			}
			// The pending flag set just above lets onActivityResult continue with the game after a
			// successful login.
			LoginRedirect.showLogin(this);
		}
	}

	/**
	 * Removes cached tab fragments other than the selected tab, keeping the tab left for the live
	 * TV tab. Example: lastNavId video and currentNavId live TV keeps HomeVideoFragment and
	 * removes the film and HBO fragments. HomeBoxFragment is never removed here.
	 */
	public final void removeUnselectedFragments() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		for (Fragment fragment : fragmentManager.getFragments()) {
			if (fragment != null) {
				if ((fragment instanceof HomeVideoFragment) && (currentNavId != R.id.navigation_video && !(lastNavId == R.id.navigation_video && currentNavId == R.id.navigation_livetv))) {
					fragmentTransaction.remove(fragment);
				} else if ((fragment instanceof HomeBoxFilmFragment) && !(currentNavId == R.id.navigation_movie || (lastNavId == R.id.navigation_movie && currentNavId == R.id.navigation_livetv))) {
					fragmentTransaction.remove(fragment);
				} else if ((fragment instanceof HomeHboFragment) && (currentNavId != R.id.navigation_hbo && !(lastNavId == R.id.navigation_hbo && currentNavId == R.id.navigation_livetv))) {
					fragmentTransaction.remove(fragment);
				}
			}
		}
		// Allows the commit after the state is saved, at the cost of losing it if the activity is
		// recreated.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * Hides the tablet side frame and removes its fragment when asked. On a tablet whose video is
	 * not fullscreen, the transparent frame takes its place.
	 */
	public final void hideRightPlayer(boolean shouldRemove) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment playerFragment = fragmentManager.findFragmentById(R.id.right_player_frame);

		if (shouldRemove && playerFragment != null) {
			fragmentManager.beginTransaction()
					.remove(playerFragment)
					.commit();
		}
		rightPlayerFrame.setVisibility(View.GONE);
		if (ScreenUtils.isTablet(this) && DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().getIsVideoFullScreen()) {
			transparentFrame.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Tells the players about a new channel selection through ACTION_CLICK actions 15 and 22, then
	 * stores the selection. putExtras copies the bundle's values into the intent, so the first
	 * intent keeps 15 although the bundle is changed to 22 afterwards.
	 */
	public final void resetPlayerState(int player, int session, int favo) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent("ACTION_CLICK");
		bundle.putInt("ACTION_HOME", 15);
		intent.putExtras(bundle);
		sendBroadcast(intent);
		Intent intent2 = new Intent("ACTION_CLICK");
		bundle.putInt("ACTION_HOME", 22);
		intent2.putExtras(bundle);
		sendBroadcast(intent2);
		// The three parameters land as pendingState (box index), pendingTab (item index) and the
		// saved state (channel id), as openPlayerScreen passes them.
		pendingAccountId = null;
		lastAction = null;
		pendingState = player;
		pendingTab = session;
		AppPrefs.saveState(favo, this);
	}

	/**
	 * Writes the whole player data log as JSON under "log_player_data", so the buffered entries
	 * survive the process; onCreate reads them back through AppPrefs.getPlayerDataLog. Any
	 * exception is swallowed.
	 */
	public final void savePlayerDataLog() {
		try {
			SharedPreferences sharedPreferences;
			String json;
			SharedPreferences.Editor editor;
			synchronized (playerDataLog) {
				if (playerDataLog != null) {
					sharedPreferences = AppPrefs.getPreferences(this);
					if (sharedPreferences != null) {
						json = new Gson().toJson(playerDataLog);
						editor = sharedPreferences.edit();
						editor.putString("log_player_data", json);
						editor.apply();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Synchronized so the title and flag are written together for threads that read them under the
	 * same lock.
	 */
	public final synchronized void setPlaybackState(String title, boolean isLoaded) {
		isBoxLoaded = isLoaded;
		currentTitle = title;
	}

	/**
	 * Portrait locks the screen; otherwise the orientation is left to the system.
	 */
	public final void setScreenOrientation(boolean isPortrait) {
		if (isPortrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
	}

	/**
	 * Selects the home tab in the bar and calls selectNavTab directly, then shows the bottom bar.
	 */
	public final void navigateToHome() {
		bottomNavigationView.setSelectedItemId(R.id.navigation_home);
		selectNavTab(R.id.navigation_home);
		updateBottomNavigation(true);

		if (backStackNames != null && backStackNames.size() > 0) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			Fragment currentFragment = fragmentManager.findFragmentById(R.id.common_content_frame);

			// Pop up to two entries when leaving the settings or account screens
			if (currentFragment instanceof SettingFragment || currentFragment instanceof AccountFragment) {
				if (backStackNames.size() > 0) {
					fragmentManager.popBackStack();
					backStackNames.remove(backStackNames.size() - 1);
				}
				if (backStackNames.size() > 0) {
					fragmentManager.popBackStack();
					backStackNames.remove(backStackNames.size() - 1);
				}

				mTopBarView.setVisibility(View.VISIBLE);
				toolbarBack.setVisibility(View.GONE);
			}
		}
	}

    // ---- members from HomeBoxActivity.3.java ----
    public boolean gameActive = false;

    /**
     * Records the selected tab and shows its screen. Each non-live tab minimizes a maximized
     * player and shows its fragment with the tab id as tag and isHomeFragment true, so
     * showFragment hides the other tabs, empties the back stack and reuses a fresh cached
     * fragment. The live tab opens or restores the player panel instead.
     */
    public final void selectNavTab(int navId) {
        if (MiniPlayManager.getInstance() != null) {
            MiniPlayManager.getInstance().tabChanged = true;
        }
        currentNavId = navId; castRetryCount = navId;
        // The live tab never becomes lastNavId, so returning from live TV goes back to the last
        // content tab.
        if (currentNavId != R.id.navigation_livetv) {
            lastNavId = currentNavId;
        }
        lastNavItem = navId;
        switch (navId) {
            case R.id.navigation_home:
                // The first home selection after a watch-now launch is swallowed once: no banner,
                // no home fragment, no screen log and no navigation callback.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    return;
                }
                // Show the big banner shortly after, unless the player covers the screen
                new Handler().postDelayed(() -> {
                    // A deep link in the last 3 s, or a visible player view, blocks the big
                    // banner.
                    if (bannerSuppressed) {
                        return;
                    }
                    if (mContainerDraggable != null
                            && mContainerDraggable.getDraggableView() != null
                            && mContainerDraggable.getDraggableView().getVisibility() == View.VISIBLE) {
                        return;
                    }
                    AppSettings settings = AppPrefs.getAppSettings(this);
                    long currentTime = System.currentTimeMillis();
                    // The banner is shown only inside its window, epochBt <= now < epochEt, and
                    // only when more than duration seconds have passed since
                    // "time_click_big_banner" and it was not dismissed. Example: duration 600 and
                    // a last click 20 min ago gives 1,200,000 > 600,000, so it shows.
                    if (settings != null
                            && settings.getBanner() != null
                            && settings.getBanner().getEpochBt() <= currentTime
                            && settings.getBanner().getEpochEt() > currentTime
                    ) {
                        SharedPreferences preferences = AppPrefs.getPreferences(this);
                        long timeDisplayBigBanner = preferences != null ? preferences.getLong(
                                "time_click_big_banner", 0L) : 0L;
                        // When the interval has not passed, or the banner was dismissed, the
                        // dismissal is reset to false, so after the interval the banner can show
                        // again.
                        if (currentTime - timeDisplayBigBanner >
                                settings.getBanner().getDuration() * 1000L && !bannerDismissed) {
                            gotoHomeTv.setText(R.string.home);
                            watchNowTv.setText(R.string.auto_next_cancel_next_text);
                            bigBannerLayout.setVisibility(View.VISIBLE);
                            // Landscape loads the wide image and portrait loads the vertical
                            // image, as onConfigurationChanged does when the orientation changes.
                            if (ScreenUtils.isLandscape(this)) {
                                if (settings.getBanner() != null) {
                                    ImageUtils.load(
                                            this,
                                            settings.getBanner().getImage(),
                                            imgBigBanner,
                                            false
                                    );
                                }
                            } else {
                                if (settings.getBanner() != null) {
                                    ImageUtils.load(
                                            this,
                                            settings.getBanner().getImageV(),
                                            imgBigBanner,
                                            false
                                    );
                                }
                            }
                        } else {
                            bannerDismissed = false;
                        }
                    }
                }, 200);
                // The maximized player is minimized first so the tab's list is visible under the
                // mini player.
                if (mContainerDraggable.isMaximized()) {
                    mContainerDraggable.minimize();
                }
                showFragment(
                        new HomeBoxFragment(),
                        null,
                        false,
                        String.valueOf(navId),
                        true
                );
                EventTracker.logScreen(null, "Home page");
                if (isInsiderEnabled()) {
                    Insider.Instance.visitHomePage();
                }
                NavigationHelper.onNavigationChanged(this);
                break;
            case R.id.navigation_livetv:
                // A minimized live player is maximized and told through action 18. A panel that is
                // not maximized or holds other content gets a new player. A maximized live panel
                // is left as it is.
                if (mContainerDraggable.isMinimized() && mContainerDraggable.getContentType() == Box.Type.LIVE) {
                    mContainerDraggable.maximize();
                    Intent intent = new Intent("ACTION_CLICK");
                    Bundle bundle = new Bundle();
                    bundle.putInt("ACTION_HOME", 18);
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                } else if (!mContainerDraggable.isMaximized() || mContainerDraggable.getContentType() != Box.Type.LIVE) {
                    Bundle args = new Bundle();
                    Box.Type contentType = Box.Type.LIVE;
                    args.putString("content_type", contentType.name());
                    args.putBoolean("from_search", false);
                    // Replace the shared player and live fragment instances
                    MiniPlayManager topFragment;
                    // New player and live fragment objects replace the static instances under
                    // class locks, then both receive the same arguments before the panel is built.
                    synchronized (MiniPlayManager.class) {
                        topFragment = new MiniPlayManager();
                        MiniPlayManager.instance = topFragment;
                    }
                    HomeLiveFragment liveFragment;
                    synchronized (HomeLiveFragment.class) {
                        liveFragment = new HomeLiveFragment();
                        HomeLiveFragment.instance = liveFragment;
                    }
                    topFragment.liveFragment = liveFragment;
                    topFragment.setArguments(args);
                    liveFragment.setArguments(args);
                    setupDraggablePanel(topFragment, liveFragment, contentType);
                }
                EventTracker.logScreen(null,"TV Tab");
                NavigationHelper.onNavigationChanged(this);
                break;
            case R.id.navigation_video:
                if (mContainerDraggable.isMaximized()) {
                    mContainerDraggable.minimize();
                }
                showFragment(
                        new HomeVideoFragment(),
                        null,
                        false,
                        String.valueOf(navId),
                        true
                );
                EventTracker.logScreen(null, "VOD Tab");
                NavigationHelper.onNavigationChanged(this);
                break;
            case R.id.navigation_movie:
                if (mContainerDraggable.isMaximized()) {
                    mContainerDraggable.minimize();
                }
                showFragment(
                        new HomeBoxFilmFragment(),
                        null,
                        false,
                        String.valueOf(navId),
                        true
                );
                EventTracker.logScreen(null,"Film Tab");
                NavigationHelper.onNavigationChanged(this);
                break;
            case R.id.navigation_hbo:
                if (mContainerDraggable.isMaximized()) {
                    mContainerDraggable.minimize();
                }
                showFragment(
                        new HomeHboFragment(),
                        null,
                        false,
                        String.valueOf(navId),
                        true
                );
                EventTracker.logScreen(null, "HBO Tab");
                NavigationHelper.onNavigationChanged(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the player panel: the top view height is 9/16 of the screen's shorter side, e.g. 1080
     * x 2340 gives 1080 * 9 / 16 = 607 px. The panel is initialized before it is made visible,
     * maximized and made draggable. On a tablet in landscape the side frame is shown too.
     */
    public final void setupDraggablePanel(
            MiniPlayManager topFragment,
            BasePagerPlayerFragment bottomFragment,
            Box.Type contentType
    ) {
        Point size = ScreenUtils.getScreenSize(this);
        int height = 0;
        if (size != null) {
            height = Math.abs(Math.min(size.x, size.y) * 9 / 16);
        }

        // fragmentManager must have been set in onCreate, as the panel commits its fragments
        // through it.
        mContainerDraggable.setContentType(contentType);
        mContainerDraggable.setFragmentManager(fragmentManager);
        mContainerDraggable.removeAllViewsInLayout();
        mContainerDraggable.setTopFragment(topFragment);
        mContainerDraggable.setBottomFragment(bottomFragment);
        mContainerDraggable.setClickToMaximizeEnabled(true);
        mContainerDraggable.setEnableHorizontalAlphaEffect(true);
        // The shrink factors of the minimized player come from the x_scale_factor and
        // y_scale_factor dimens, so each screen size can define its own.
        TypedValue outValueX = new TypedValue();
        getResources().getValue(R.dimen.x_scale_factor, outValueX, true);
        float xScale = outValueX.getFloat();
        TypedValue outValueY = new TypedValue();
        getResources().getValue(R.dimen.y_scale_factor, outValueY, true);
        float yScale = outValueY.getFloat();
        mContainerDraggable.setXScaleFactor(xScale);
        mContainerDraggable.setYScaleFactor(yScale);
        mContainerDraggable.setTopViewHeight(height);
        mContainerDraggable.setTopFragmentMarginRight(30);
        mContainerDraggable.initializeView();
        mContainerDraggable.setVisibility(View.VISIBLE);
        mContainerDraggable.maximize();
        mContainerDraggable.setEnableDraggable(true);

        if (!LayoutSizes.isTablet(this)) {
            return;
        }

        if (!ScreenUtils.isLandscape(this)) {
            return;
        }

        rightPlayerFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the floating play button when a game is active and not marked ready. With isHide true
     * it first returns if the live fragment already shows its game view. This method never hides
     * the button.
     */
    public final void showPlayLayout(boolean isHide) {
        if (isHide) {
            HomeLiveFragment liveFragment = HomeLiveFragment.instance;
            if (liveFragment != null && liveFragment.isGameViewVisible()) {
                return;
            }
        }

        if (!isGameReady && gameActive && layoutPlay != null) {
            layoutPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With true the bar slides up if hidden. With false and live content, a hidden bar comes back
     * except on search, notification or account screens, and a visible bar is hidden only on
     * search or notification; with other content a visible bar slides down. The player's bottom
     * margin then follows the bar and the drag view is repositioned.
     */
    public final void updateBottomNavigation(boolean playerBarVisible) {
        if (playerBarVisible) {
            Animation slideUp = AnimationUtils.loadAnimation(
                    getApplicationContext(),
                    R.anim.slide_up
            );
            if (!isBottomNavVisible()) {
                bottomNavigationView.setVisibility(View.VISIBLE);
                bottomNavigationView.startAnimation(slideUp);
            }
        } else {
            if (mContainerDraggable.getContentType() == Box.Type.LIVE) {
                Animation slideUp = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.slide_up
                );
                if (!isBottomNavVisible()) {
                    Fragment fragmentMain = getSupportFragmentManager().findFragmentById(
                            R.id.common_content_frame);
                    if (fragmentMain != null) {
                        if (fragmentMain.getTag() != null) {
                            if (fragmentMain.getTag().equals("SearchFragment")
                                    || fragmentMain.getTag().equals("NotificationFragment")
                                    || fragmentMain.getTag().equals("AccountFragment")
                            ) {

                            } else {
                                bottomNavigationView.setVisibility(View.VISIBLE);
                                bottomNavigationView.startAnimation(slideUp);
                            }
                        }
                    }
                } else {
                    Fragment fragmentMain = getSupportFragmentManager().findFragmentById(
                            R.id.common_content_frame);
                    if (fragmentMain != null) {
                        if (fragmentMain.getTag() != null) {
                            if (fragmentMain.getTag().equals("SearchFragment")
                                    || fragmentMain.getTag().equals("NotificationFragment")) {
                                Animation slideDown = AnimationUtils.loadAnimation(
                                        getApplicationContext(),
                                        R.anim.slide_down
                                );
                                bottomNavigationView.startAnimation(slideDown);
                                bottomNavigationView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                Animation slideDown = AnimationUtils.loadAnimation(
                        getApplicationContext(),
                        R.anim.slide_down
                );
                if (isBottomNavVisible()) {
                    bottomNavigationView.startAnimation(slideDown);
                    bottomNavigationView.setVisibility(View.GONE);
                }
            }
        }

        if (playerBarVisible) {
            if (mContainerDraggable != null
                    && mContainerDraggable.getDraggableView() != null) {
                mContainerDraggable.getDraggableView().setTopViewMarginBottom(
                        getResources().getDimensionPixelSize(R.dimen.top_fragment_margin_x)
                );
                mContainerDraggable.getDraggableView().changeDragViewPosition();
            }
        } else {
            if (mContainerDraggable != null
                    && mContainerDraggable.getDraggableView() != null) {
                mContainerDraggable.getDraggableView().setTopViewMarginBottom(
                        getResources().getDimensionPixelSize(R.dimen.top_fragment_margin_x_no_bottom)
                );
                mContainerDraggable.getDraggableView().changeDragViewPosition();
            }
        }
    }

    /**
     * Changes the visibility only when it differs, which avoids a relayout on repeated calls.
     */
    public final void setRemoveHistoryVisible(Boolean show) {
        if (show) {
            if (btnRemoveHistory.getVisibility() != View.VISIBLE) {
                btnRemoveHistory.setVisibility(View.VISIBLE);
            }
        } else {
            if (btnRemoveHistory.getVisibility() != View.GONE) {
                btnRemoveHistory.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds the fragment over the current one, using its class name as both tag and back stack
     * name, and commits allowing state loss. Unlike showFragment it does not touch backStackNames
     * or the toolbar.
     */
    public final void addFragment(BaseFragment fragment) {
        final String fragmentTag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = (
                getSupportFragmentManager().beginTransaction()
        );

        transaction.add(R.id.common_content_frame, fragment, fragmentTag);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        invalidateOptionsMenu();
    }

    /**
     * Replaces the cached schedule of the same channel and date, appends the new one and stores
     * the whole list in preferences under "live_schedules", where onCreate reads it back.
     */
    public final void cacheLiveSchedule(ContentLiveScheduleCache scheduleCache) {
        if (liveSchedules == null) {
            liveSchedules = new ArrayList<>();
        }
        for (ContentLiveScheduleCache oldLiveSchedule : liveSchedules) {
            if (oldLiveSchedule.getChannelId().equals(scheduleCache.getChannelId())
                    && oldLiveSchedule.getDate().equals(scheduleCache.getDate())) {
                // The loop stops right after the removal; continuing to iterate the list after
                // removing from it would throw a ConcurrentModificationException.
                liveSchedules.remove(oldLiveSchedule);
                break;
            }
        }

        liveSchedules.add(scheduleCache);

        synchronized (liveSchedules) {
            LiveSchedules newCache = new LiveSchedules();
            newCache.setLiveScheduleCaches(liveSchedules);
            SharedPreferences preferences = AppPrefs.getPreferences(this);
            if (preferences != null) {
                Gson gson = new Gson();
                String schedules = gson.toJson(newCache);
                preferences.edit().putString("live_schedules", schedules).apply();
            }
        }
    }

    // ---- members from HomeBoxActivity.4.java ----

    public final void showFragment(BaseFragment fragment, Bundle arguments, boolean addToBackStack, String tag, boolean isHomeFragment) {
        // Shows a fragment in the content frame in four steps: drop the current screen, update the
        // titles and toolbar, hide and pop the tabs for a home fragment, then add the fragment or
        // reuse a cached one by tag.
        FragmentManager fm = getSupportFragmentManager();
        Fragment curFG = fm.findFragmentById(R.id.common_content_frame);
        if (curFG != null && curFG.getTag() != null) {
            // The screens tested here (payment, favourite, history, watch later, retail, settings,
            // refer, gift, term, account, privacy, web game) stay on the back stack below the new
            // screen; any other tagged screen is popped first and its title removed.
            if (!(curFG instanceof PackageGroupPaymentFragment) && !(curFG instanceof PackagePaymentFragment) && !(curFG instanceof PackagePaymentSuccessFragment)) {
                if (!(curFG instanceof HomeBoxFavouriteFragment) && !(curFG instanceof HomeBoxHistoryFragment) && !(curFG instanceof HomeBoxWatchLateFragment) && !(curFG instanceof HomeBoxRetailFragment)) {
                    if (!(curFG instanceof SettingFragment) && !(curFG instanceof ReferIntroFragment) && !(curFG instanceof GiftFragment) && !(curFG instanceof TermFragment)) {
                        if (!(curFG instanceof AccountFragment) && !(curFG instanceof AccountTabletFragment)) {
                            if (!(curFG instanceof PrivacyFragment) && !(curFG instanceof WebViewGameFragment)) {

                                // popBackStackImmediate runs the pop now, so the fragment lookups
                                // below already see the stack without it.
                                fm.popBackStackImmediate();
                                if (backStackNames.size() > 0)
                                    backStackNames.remove(backStackNames.size() - 1);
                            }
                        }
                    }
                }
            }
        }


        // The title is appended to backStackNames before the home branch below, which clears the
        // list anyway when a tab is shown.
        String toolbarTitle = null;
        if (arguments != null) {
            toolbarTitle = arguments.getString("TOOLBAR_TITLE");
        }
        // Reset on every call, so it becomes null when the arguments carry no type_history. With a
        // null value the remove-history control is hidden, as its click reads historyType.
        historyType = arguments != null ? arguments.getString("type_history") : null;
        // Screens without a title leave backStackNames unchanged, so the back toolbar keeps
        // showing the previous title.
        if (toolbarTitle != null)
            backStackNames.add(toolbarTitle);
        if (historyType != null) {
            setRemoveHistoryVisible(historyType.contains("vod") || historyType.contains("live") || historyType.contains("movie"));
        } else {
            setRemoveHistoryVisible(false);
        }

        // A non-empty title switches to the back toolbar; no title brings back the top bar and
        // refreshes the options menu.
        if (!com.useinsider.insider.StringOutlines.isEmpty(toolbarTitle)) {
            mTopBarView.setVisibility(View.GONE);
            toolbarBack.setVisibility(View.VISIBLE);
            this.toolbarTitle.setText(toolbarTitle);
            this.toolbarTitle.setVisibility(com.useinsider.insider.StringOutlines.isEmpty(toolbarTitle) ? View.GONE : View.VISIBLE);
            // The account, package, list, settings, intro, search and payment screens hide the
            // bottom bar while they are shown.
            if (fragment instanceof AccountFragment || fragment instanceof AccountTabletFragment || fragment instanceof PackageFragment || fragment instanceof HomeBoxFavouriteFragment ||
                    fragment instanceof HomeBoxWatchLateFragment || fragment instanceof HomeBoxHistoryFragment || fragment instanceof SettingFragment || fragment instanceof ReferIntroFragment ||
                    fragment instanceof GiftFragment || fragment instanceof HomeBoxRetailFragment || fragment instanceof NotificationFragment || fragment instanceof SearchFragment ||
                    fragment instanceof TermFragment || fragment instanceof PrivacyFragment || fragment instanceof ConnectTVFragment ||
                    fragment instanceof PackageGroupPaymentFragment || fragment instanceof PackagePaymentFragment ||
                    fragment instanceof PackagePaymentSuccessFragment || fragment instanceof WebViewGameFragment) {
                hideBottomNavigation();
            }
            // Only the profile manager shows the edit button; every other titled screen hides it.
            if (fragment instanceof ManageProfileFragment) {
                btnEditProfile.setVisibility(View.VISIBLE);
                hideBottomNavigation();
            } else
                btnEditProfile.setVisibility(View.GONE);
            // The tablet account screen keeps the back toolbar but blanks its title.
            if (fragment instanceof AccountTabletFragment) {
                this.toolbarTitle.setText("");
            }
        } else {
            invalidateOptionsMenu();
            mTopBarView.setVisibility(View.VISIBLE);
            toolbarBack.setVisibility(View.GONE);
        }

        FragmentTransaction transaction;
        transaction = fm.beginTransaction();


        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        // The first fragment ever shown is added without the hide and cache logic below.
        List<Fragment> backStack = fm.getFragments();
        if (backStack.size() == 0) {
            addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
        } else {
            backStack.size();
            // A home tab hides the four tab fragments and queues one pop per back stack entry.
            // popBackStack is asynchronous, so the count does not drop during the loop.
            if (isHomeFragment) {
                for (Fragment entry : fm.getFragments()) {
                    if (entry != null && (entry instanceof HomeBoxFragment
                            || entry instanceof HomeVideoFragment
                            || entry instanceof HomeBoxFilmFragment
                            || entry instanceof HomeHboFragment
                    )
                    ) {
                        transaction.hide(entry);
                    }
                }
                FragmentManager manager = getSupportFragmentManager();
                for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
                    manager.popBackStack();
                }
                backStackNames.clear();
            }
            // A cached home tab is shown again while its cache is fresh, otherwise it is rebuilt
            Fragment bk = fm.findFragmentByTag(tag);
            // No fragment with this tag yet: a new one is added.
            if (bk == null) {
                addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
            } else {
                // Cached home tab rule: with a timeCache setting above 0 and a saved time above 0,
                // a cache older than timeCache seconds is cleared and rebuilt, else it is shown
                // and refreshed through action 17. A saved time of 0 shows it unchanged; a missing
                // setting clears and rebuilds it. Example: timeCache 300 and a cache saved 10 min
                // ago gives 600,000 > 300,000, so it is rebuilt.
                if (bk instanceof HomeBoxFragment) {
                    long time = System.currentTimeMillis();
                    long timeCache = AppPrefs.getTimeSaveCache(this);
                    long diff = time - timeCache;
                    AppSettings data = AppPrefs.getAppSettings(this);
                    if (data != null && data.getSetting() != null && data.getSetting().getTimeCache() > 0 &&
                            data.getSetting().getTimeCache() > 0 && timeCache > 0) {
                        if (diff > data.getSetting().getTimeCache() * 1000L) {
                            AppPrefs.clearHomeCache(this);
                            transaction.remove(bk);
                            addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                        } else {
                            transaction.show(bk);
                            Intent i = new Intent("ACTION_CLICK");
                            Bundle args = new Bundle();
                            args.putInt("ACTION_HOME", 17);
                            i.putExtras(args);
                            sendBroadcast(i);
                        }
                    } else if (timeCache == 0) {
                        transaction.show(bk);
                    } else {
                        AppPrefs.clearHomeCache(this);
                        transaction.remove(bk);
                        addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                    }
                } else if (bk instanceof HomeBoxFilmFragment) {
                    long time = System.currentTimeMillis();
                    SharedPreferences prefs = AppPrefs.getPreferences(this);
                    long timeCache = 0;
                    if (prefs != null) {
                        timeCache = prefs.getLong("time_save_film_cache", 0);
                    }
                    long diff = time - timeCache;
                    AppSettings data = AppPrefs.getAppSettings(this);
                    if (data != null && data.getSetting() != null && data.getSetting().getTimeCache() > 0 &&
                            data.getSetting().getTimeCache() > 0 && timeCache > 0) {
                        if (diff > data.getSetting().getTimeCache() * 1000L) {
                            AppPrefs.clearFilmCache(this);
                            transaction.remove(bk);
                            addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                        } else {
                            transaction.show(bk);
                            Intent i = new Intent("ACTION_CLICK");
                            Bundle args = new Bundle();
                            args.putInt("ACTION_HOME", 19);
                            i.putExtras(args);
                            sendBroadcast(i);
                        }
                    } else if (timeCache == 0) {
                        transaction.show(bk);
                    } else {
                        AppPrefs.clearFilmCache(this);
                        transaction.remove(bk);
                        addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                    }
                } else if (bk instanceof HomeVideoFragment) {
                    AppSettings data = AppPrefs.getAppSettings(this);
                    long time = System.currentTimeMillis();
                    SharedPreferences prefs = AppPrefs.getPreferences(this);
                    long timeCache = 0;
                    if (prefs != null) {
                        timeCache = prefs.getLong("time_save_video_cache", 0);
                    }
                    long diff = time - timeCache;
                    if (data != null && data.getSetting() != null && data.getSetting().getTimeCache() > 0 &&
                            data.getSetting().getTimeCache() > 0 && timeCache > 0) {
                        if (diff > data.getSetting().getTimeCache() * 1000L) {
                            AppPrefs.clearVideoCache(this);
                            transaction.remove(bk);
                            addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                        } else {
                            transaction.show(bk);
                            Intent i = new Intent("ACTION_CLICK");
                            Bundle args = new Bundle();
                            args.putInt("ACTION_HOME", 20);
                            i.putExtras(args);
                            sendBroadcast(i);
                        }
                    } else if (timeCache == 0) {
                        transaction.show(bk);
                    } else {
                        AppPrefs.clearVideoCache(this);
                        transaction.remove(bk);
                        addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                    }
                } else if (bk instanceof HomeHboFragment) {
                    AppSettings data = AppPrefs.getAppSettings(this);
                    long time = System.currentTimeMillis();
                    SharedPreferences prefs = AppPrefs.getPreferences(this);
                    long timeCache = 0;
                    if (prefs != null) {
                        timeCache = prefs.getLong("time_save_hbo_cache", 0);
                    }
                    long diff = time - timeCache;

                    if (data != null && data.getSetting() != null && data.getSetting().getTimeCache() > 0 &&
                            data.getSetting().getTimeCache() > 0 && timeCache > 0) {
                        if (diff > data.getSetting().getTimeCache() * 1000L) {
                            AppPrefs.clearHboCache(this);
                            transaction.remove(bk);
                            addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                        } else {
                            transaction.show(bk);
                            Intent i = new Intent("ACTION_CLICK");
                            Bundle args = new Bundle();
                            args.putInt("ACTION_HOME", 21);
                            i.putExtras(args);
                            sendBroadcast(i);
                        }
                    } else if (timeCache == 0) {
                        transaction.show(bk);
                    } else {
                        AppPrefs.clearHboCache(this);
                        transaction.remove(bk);
                        addFragment(R.id.common_content_frame, fragment, arguments, addToBackStack, tag);
                    }
                } else {
                    // A cached fragment of any other kind is simply shown again.
                    transaction.show(bk);
                }
            }
        }
        // The hide, show and remove calls above take effect only with this commit.
        transaction.commit();
    }


    /**
     * Shows the tablet side frame in place of the transparent frame and puts the fragment there if
     * it is not added yet; on a tablet the panel is also given the frame as its right view.
     */
    public final void showRightPlayer(BaseFragment fragment, String tag) {
        rightPlayerFrame.setVisibility(View.VISIBLE);
        if (LayoutSizes.isTablet(this)) {
            mContainerDraggable.setRightView(rightPlayerFrame);
        }
        transparentFrame.setVisibility(View.GONE);


        if (fragment != null && !fragment.isAdded()) {
            replaceFragment(R.id.right_player_frame, fragment, false, tag);
        }
    }


    /**
     * Applies on tablets only. The touch's raw screen position is compared with the panel's global
     * visible rectangle; phones pass every touch on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (LayoutSizes.isTablet(this)) {
            Rect outRect = new Rect();
            notificationFrame.getGlobalVisibleRect(outRect);

            // A touch outside the notification panel closes it and is consumed
            if (notificationFrame.getVisibility() == View.VISIBLE && !outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment f = fm.findFragmentById(R.id.notification_frame);
                if (f != null)
                    fm.beginTransaction().remove(f).commit();
                notificationFrame.setVisibility(View.GONE);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * After a dialog, the loading view is hidden and a waiting banner content is opened 200 ms
     * later.
     */
    @Override
    public void onDialogDone() {
        hideLoading();
        if (bannerContent != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ContentClickListener(Objects.requireNonNull(HomeBoxActivity.this),
                            HomeBoxActivity.this.bannerContent, Box.Type.BANNER).routeClick();
                }
            }, 200);
        }
    }

    // Each log method buffers the entry and sends the batch once it exceeds the configured limits
    public void logPlayerDetail2(PlayerDetail log, boolean sendImmediately) {
        // Appends one detail entry and sends the buffer at once when asked, or when it has more
        // entries than maxItemLimit or its JSON is longer than maxDataLimit. Nothing is buffered
        // without a KPI config or a detail URL.
        KPILogConfig logConfig = getKpiLogConfig2();
        if (logConfig != null) {
            try {
                if (logConfig.getPlayerDetailUrl() == null || "".equals(logConfig.getPlayerDetailUrl())) {
                    return;
                }
                if (playerDetailList == null) {
                    playerDetailList = new ArrayList<>();
                }
                playerDetailList.add(log);
                // playerDataLog holds the same list object. Clearing playerDetailList after a send
                // also empties its detail list.
                if (playerDataLog == null) {
                    playerDataLog = new PlayerDataLog();
                    playerDataLog.setPlayerDetailList(playerDetailList);
                } else {
                    if (playerDataLog.getPlayerDetailList() == null) {
                        playerDataLog.setPlayerDetailList(playerDetailList);
                    }
                }
                // The batch is copied before sending, so clearing the buffer right after does not
                // empty the list given to the request. Example: maxItemLimit 50 sends on the 51st
                // entry.
                if (sendImmediately) {
                    ArrayList<PlayerDetail> tmpList = new ArrayList<>(playerDetailList);
                    String url = logConfig.getPlayerDetailUrl();
                    sendPlayerDetailLog(url, tmpList);
                    playerDetailList.clear();
                } else {
                    if (playerDetailList.size() > logConfig.getMaxItemLimit()
                            || new Gson().toJson(playerDetailList).length() > logConfig.getMaxDataLimit()) {
                        ArrayList<PlayerDetail> tmpList = new ArrayList<>(playerDetailList);
                        String url = logConfig.getPlayerDetailUrl();
                        sendPlayerDetailLog(url, tmpList);
                        playerDetailList.clear();
                    }
                }

            } catch (Exception e) {
                e.toString();
            }


        }
    }

    /**
     * HLS counterpart of logPlayerDetail2, with the HLS URL and the HLS slot of playerDataLog.
     */
    public void logPlayerHls(PlayerHLS log, boolean sendImmediately) {
        KPILogConfig logConfig = getKpiLogConfig2();
        if (logConfig != null) {
            try {
                if (logConfig.getPlayerHlsUrl() == null || "".equals(logConfig.getPlayerHlsUrl())) {
                    return;
                }
                if (playerHlsList == null) {
                    playerHlsList = new ArrayList<>();
                }
                playerHlsList.add(log);
                if (playerDataLog == null) {
                    playerDataLog = new PlayerDataLog();
                    playerDataLog.setPlayerHLSList(playerHlsList);
                } else {
                    if (playerDataLog.getPlayerHLSList() == null) {
                        playerDataLog.setPlayerHLSList(playerHlsList);
                    }
                }
                if (sendImmediately) {
                    ArrayList<PlayerHLS> tmpList = new ArrayList<>(playerHlsList);
                    String url = logConfig.getPlayerHlsUrl();
                    sendPlayerHlsLog(url, tmpList);
                    playerHlsList.clear();
                } else {
                    if (playerHlsList.size() > logConfig.getMaxItemLimit()
                            || new Gson().toJson(playerHlsList).length() > logConfig.getMaxDataLimit()) {
                        ArrayList<PlayerHLS> tmpList = new ArrayList<>(playerHlsList);
                        String url = logConfig.getPlayerHlsUrl();
                        sendPlayerHlsLog(url, tmpList);
                        playerHlsList.clear();
                    }
                }

            } catch (Exception e) {
                e.toString();
            }


        }
    }

    /**
     * Player KPI entries have no send-now option: they go out only when the count or the JSON size
     * passes the limits. The request is built here, and the buffer is cleared even when no log
     * service exists.
     */
    public void logPlayerKpi(PlayerKPI log) {

        KPILogConfig logConfig = getKpiLogConfig2();
        if (logConfig != null) {
            try {
                if (logConfig.getPlayerKPIUrl() == null || "".equals(logConfig.getPlayerKPIUrl())) {
                    return;
                }
                if (playerKpiList == null) {
                    playerKpiList = new ArrayList<>();
                }
                playerKpiList.add(log);
                if (playerDataLog == null) {
                    playerDataLog = new PlayerDataLog();
                    playerDataLog.setPlayerKPIList(playerKpiList);
                } else {
                    if (playerDataLog.getPlayerKPIList() == null) {
                        playerDataLog.setPlayerKPIList(playerKpiList);
                    }
                }

                // Example: maxDataLimit 10,000 sends as soon as the JSON of the buffered list
                // exceeds 10,000 characters, whatever the count.
                if (playerKpiList.size() > logConfig.getMaxItemLimit()
                        || new Gson().toJson(playerKpiList).length() > logConfig.getMaxDataLimit()) {
                    ArrayList<PlayerKPI> tmpList = new ArrayList<>(playerKpiList);
                    String url = logConfig.getPlayerKPIUrl();
                    if (ServiceBuilder.getServiceLog() != null) {
                        ServiceBuilder.getServiceLog().logPlayerKPI(tmpList, url)
                                .enqueue(new PlayerKpiLogCallback(this, tmpList, url));
                    }
                    playerKpiList.clear();
                }
            } catch (Exception e) {
                e.toString();
            }

        }
    }

    /**
     * Buffers request timings in boxList2 and sends them by the same count and size limits. A null
     * entry is not added but still triggers the limit check.
     */
    public void logRequestApi(RequestAPI log) {
        KPILogConfig logConfig = getKpiLogConfig2();
        if (logConfig != null) {
            try {
                if (logConfig.getRequestApiUrl() == null || "".equals(logConfig.getRequestApiUrl())) {
                    return;
                }

                if (boxList2 == null) {
                    boxList2 = new ArrayList<>();
                }

                if (log != null) {
                    boxList2.add(log);
                }
                if (boxList2.size() > logConfig.getMaxItemLimit()
                        || new Gson().toJson(boxList2).length() > logConfig.getMaxDataLimit()) {
                    ArrayList<RequestAPI> tmpList = new ArrayList<>(boxList2);
                    String url = logConfig.getRequestApiUrl();
                    if (ServiceBuilder.getServiceLog() != null) {
                        ServiceBuilder.getServiceLog().logRequestAPI(tmpList, url)
                                .enqueue(new RequestApiLogCallback(this, tmpList, url));
                    }
                    boxList2.clear();
                }

            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * User actions are added under the list's lock, and the buffer is attached to playerDataLog
     * only when this call creates playerDataLog. The size check and the send run outside the lock.
     */
    public void logUserAction2(UserAction log) {
        KPILogConfig logConfig = getKpiLogConfig2();
        if (logConfig != null) {
            try {
                if (logConfig.getUserActionUrl() == null || "".equals(logConfig.getUserActionUrl())) {
                    return;
                }
                if (userActionList == null) {
                    userActionList = new ArrayList<>();
                }
                synchronized (userActionList) {
                    if (log != null) {
                        userActionList.add(log);
                    }
                }
                if (playerDataLog == null) {
                    playerDataLog = new PlayerDataLog();
                    playerDataLog.setUserActionList(userActionList);
                }
                if (userActionList.size() > logConfig.getMaxItemLimit()
                        || new Gson().toJson(userActionList).length() > logConfig.getMaxDataLimit()) {
                    ArrayList<UserAction> tmpList = new ArrayList<>(userActionList);
                    String url = logConfig.getUserActionUrl();
                    if (ServiceBuilder.getServiceLog() != null) {
                        ServiceBuilder.getServiceLog().logUserAction(tmpList, url)
                                .enqueue(new UserActionRetryLogCallback(this, tmpList, url));
                    }
                    userActionList.clear();
                }
            } catch (Exception e) {
                e.toString();
            }

        }
    }

    // ---- members from HomeBoxActivity.5.java ----
    public KpiLogSendRunnable kpiTimeLimitTask;

    /**
     * The presenter of this screen is a HomeBoxPresenter bound to this activity.
     */
    @Override
    public final Presenter createPresenter() {
        return new HomeBoxPresenter(this);
    }

    /**
     * Routes a deep link by its first path segment; the caller checks that the segments are not
     * empty. Content is opened from Handler posts, with the tab selected at 200 ms before the
     * section opens at 400 ms, so the section appears after the tab switch.
     */
    public final void handleDeepLink(Uri uri, List<String> params, Set<String> queryParams) {
        switch (params.get(0)) {
            // "movies" with a c parameter opens that film category after the movie tab; without
            // query parameters it only selects the movie tab.
            case "movies":
                if (queryParams != null && !queryParams.isEmpty()) {
                    if (uri.toString().contains("c=")) {
                        String id = uri.getQueryParameter("c");
                        Box box = new Box();
                        box.setId(id);
                        box.setType(Box.Type.FILM);
                        box.setName(getResources().getString(R.string.collection));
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
                // "movie": m is the film id, e the episode, ev an event id and es its status.
                // Example: ?m=10&e=3 opens id 3 with parent "10" as FILM; ?m=10&ev=7&es=1 opens
                // event 7 with item 10 as BANNER. Without m the link is ignored unless it names an
                // event.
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
                    // Status 1 routes as BANNER and status 2 as EVENT; another status keeps FILM
                    // with only the type and the "1" times set. The ids pass through
                    // Integer.parseInt, which throws on non-numbers; onCreate and onNewIntent
                    // catch that.
                    if (eventId != null && eventStatus != null) {
                        broadcast.setStartTime("1");
                        broadcast.setFinishTime("1");
                        if ("1".equals(eventStatus)) {
                            boxType = Box.Type.BANNER;
                            if (childId != null && id != null) {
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
                        if (childId != null && id != null) {
                            broadcast.setId(Integer.parseInt(childId));
                            broadcast.setmParentId(id);
                        } else if (id != null) {
                            broadcast.setId(Integer.parseInt(id));
                        } else {
                            return;
                        }
                    }
                    Box.Type finalBoxType = boxType;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new ContentClickListener(Objects.requireNonNull(HomeBoxActivity.this), broadcast, finalBoxType).routeClick();
                        }
                    }, 200L);
                }
                break;
            // "videos": c keeps the collection id for the video tab and sends action 27, while ch
            // opens that video category through handleBoxClick 200 ms after the tab switch.
            case "videos":
                if (queryParams != null && !queryParams.isEmpty()) {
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
                                    activity.pendingCollectionId = finalId;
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
            // "tv": ch is the channel, ev and es an event and its status, evt an event status
            // parsed into the content with failures ignored. Example: ?ch=5 opens channel 5 as
            // LIVE; ?ch=5&ev=9&es=2 opens event 9 on channel 5 as EVENT. A status other than 1 or
            // 2 leaves the box type null.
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
                    if (!com.useinsider.insider.StringOutlines.isEmpty(event_type)) {
                        try {
                            content.setEventStatus(Integer.parseInt(event_type));
                        } catch (Exception ex) {
                        }
                    }
                    content.setType(Content.Type.LIVE);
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
                            new ContentClickListener(Objects.requireNonNull(HomeBoxActivity.this), content, boxTypeFinal).routeClick();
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
            // "game" with packageid opens the payment screen of that package at once, without a
            // delay.
            case "game":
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
            // "collections/movies" and "collections/videos" open the collection given by c with
            // item type FILM or VOD.
            case "collections":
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
            // "video": v, ev and es work like the tv case with VOD types. With neither a video id
            // nor a full event the content is still routed, with a null box type.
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
                            new ContentClickListener(Objects.requireNonNull(HomeBoxActivity.this), content, boxTypeFinal).routeClick();
                        }
                    }, 200L);
                }
                break;
        }
    }

    /**
     * Reads the enableInsider setting from AppPrefs at each call; false when no settings are
     * stored.
     */
    public final boolean isInsiderEnabled() {
        AppSettings appSettings = AppPrefs.getAppSettings(HomeBoxActivity.this);
        if (appSettings != null && appSettings.getSetting() != null) {
            return appSettings.getSetting().isEnableInsider();
        }
        return false;
    }

    /**
     * Runs from onCreate and onResume, and only when Insider is enabled. The route is cleared
     * before it is used, so each route is handled at most once, even when parsing it throws.
     * Exceptions are swallowed.
     */
    public final void handlePendingRedirect() {
        try {
            if (!isInsiderEnabled()) {
                return;
            }
            String redirect = App.appState.pendingRoute;
            if (redirect == null || "".equals(redirect)) {
                return;
            }
            App.appState.pendingRoute = null;

            // The named pages post runnables with index codes chosen by their class, some in two
            // steps at 200 and 500 ms.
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
                // "type=id" routes: "movie=12" selects the movie tab at 200 ms and opens film 12
                // at 500 ms; "video" and "tv" work the same, and any other type does nothing. A
                // non-numeric id throws and is swallowed.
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
                    new Handler().postDelayed(new SelectNavItemTask(new NavHolder(this), tabId), 200L);
                    new Handler().postDelayed(new BannerFallbackLoadListener(content, boxType, 0), 500L);
                }
            } else if (redirect.split("&").length == 2) {
                // Two-part routes need "movie=" and "e=" in either order: episodeId takes the
                // movie value and movieId the e value. Example: "movie=7&e=2" opens content 2 with
                // parent "7". A route missing either key returns.
                String episodeId = "";
                int movieId = 0;
                String firstPart = redirect.split("&")[0];
                String secondPart = redirect.split("&")[1];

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
     * settings pass through EventTracker.encode before use.
     */
    public final void showSurvey(String bizId) {
        // The survey SDK gets the base URL, user id and one attribute built from the settings.
        AppSettings appSettings = AppPrefs.getAppSettings(HomeBoxActivity.this);
        if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getSuvBurl() != null) {
            String burl = EventTracker.encode(appSettings.getSetting().getSuvBurl());
            String userId = AppPrefs.getUserId(HomeBoxActivity.this) + "";
            ArrayList<SurveyAtt> suvAtt = new ArrayList<>();
            String userSurv = EventTracker.encode(appSettings.getSetting().getSuvSuvAtt());
            String userSurvValue = EventTracker.encode(appSettings.getSetting().getSuvSuvAttV());
            boolean bizIdForce = false;
            int bizIdOpt = 1;
            // An empty bizId makes the survey use the settings' biz id, with bizIdForce true and
            // option 2; a given bizId uses option 1.
            if (com.useinsider.insider.StringOutlines.isEmpty(bizId)) {
                bizId = EventTracker.encode(appSettings.getSetting().getSuvBizId());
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

    public final void sendCslEnd(String eventId, String mainUrl, String backupUrl, boolean isBackupUrl) {
        // chỉ chạy sau 0.2s
        if (lastCallTime > 0 && (System.currentTimeMillis() - lastCallTime < 200)) {
            // The 200 ms window shares lastCallTime with onDraggableMinimized.
            return;
        }
        lastCallTime = System.currentTimeMillis();
        // đếm số lần mà gọi đến sessionEnd
        if (cacheMap == null) {
            // Per-URL counter: calls on one URL store "0", "1", "2" and "3", each sending a
            // request; the next call sees 3, removes the entry and sends nothing, and the call
            // after that starts again at "0".
            cacheMap = new HashMap<>();
        }
        if (null == cacheMap.get(mainUrl)) {
            cacheMap.put(mainUrl, "0");
        } else if (Integer.parseInt((String) cacheMap.get(mainUrl)) >= 3) {
            cacheMap.remove(mainUrl);
            return;
        } else {
            String key = (String) cacheMap.get(mainUrl);
            cacheMap.put(mainUrl, (Integer.valueOf((String) cacheMap.get(mainUrl)) + 1) + "");
        }

        // The callback gets both URLs, the event id and the backup flag.
        ServiceBuilder.getQnetService().end("csl/end", eventId)
                .enqueue(new BoxStatusCallback(HomeBoxActivity.this, mainUrl, backupUrl, eventId, isBackupUrl));
    }

    // ---- members from HomeBoxActivity.6.java ----
    public int currentTabIndex = 0;
    public int previousTabIndex = 0;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result clears the playback title and loaded flag first.
        setPlaybackState("", false);
        // A successful result resets the analytics helper, reopens a waiting banner and resumes a
        // game that login or mapping had put on hold; any other result drops the waiting banner.
        if (resultCode == RESULT_OK) {
            AnalyticsHelper.reset();
            if (bannerContent != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ContentClickListener(Objects.requireNonNull(HomeBoxActivity.this), bannerContent, Box.Type.BANNER).routeClick();
                    }
                }, 200);
            }
            // The two cases are exclusive. gameTetPending is not checked while votePending is
            // set. The vote flow needs init "1" and type "VOTE".
            if (votePending) {
                if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "1".equals(getWiiEventGame().getInit()) && "VOTE".equals(getWiiEventGame().getType())) {
                    // Still no phone number: a mapping dialog that cannot be cancelled is shown
                    // with the game layout visible, and the method returns with votePending still
                    // set.
                    if (AppPrefs.getPhoneNumber(this) == null || "".equals(AppPrefs.getPhoneNumber(this))) {
                        MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
                        mappingAccountDialog.listener = this;
                        mappingAccountDialog.initWithoutAccount(this, getString(R.string.connect_account), getString(R.string.enter_phone_number_ms));
                        mappingAccountDialog.setCancelable(false);
                        mappingAccountDialog.showDialog(getSupportFragmentManager());
                        busy = true;
                        if (layoutGameView != null)
                            layoutGameView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        if (HomeLiveFragment.instance!=null &&currentStreamId != 0) {
                            if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMinimized()) {
                                if (gameVoteEnabled) {
                                    startGameWithStream("" + currentStreamId);
                                    if (layoutGameView != null)
                                        layoutGameView.setVisibility(View.VISIBLE);
                                    if (layoutPlay != null)
                                        layoutPlay.setVisibility(View.GONE);
                                    gameMinimized = true;
                                } else {
                                    startGameWithStream("-1");
                                    if (layoutGameView != null)
                                        layoutGameView.setVisibility(View.VISIBLE);
                                    if (layoutPlay != null)
                                        layoutPlay.setVisibility(View.GONE);
                                    gameMinimized = true;
                                }
                            } else {
                                HomeLiveFragment.instance.showGameView();
                            }
                        } else {
                            if (layoutGameView != null)
                                layoutGameView.setVisibility(View.VISIBLE);
                            if (layoutPlay != null)
                                layoutPlay.setVisibility(View.GONE);
                        }
                        // votePending stays set while a mini player exists, so the next
                        // successful result enters this branch again.
                        if (MiniPlayManager.getInstance() == null) {
                            votePending = false;
                        }
                    }
                }
            } else if (gameTetPending) {
                // GAME_TET waiting: without a phone number the mapping dialog is shown; with one,
                // a matching game opens its URL 500 ms later and the flag moves to gamePending.
                if (AppPrefs.getPhoneNumber(this) == null || "".equals(AppPrefs.getPhoneNumber(this))) {
                    MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
                    mappingAccountDialog.listener = this;
                    mappingAccountDialog.initWithoutAccount(this, getString(R.string.connect_account), getString(R.string.enter_phone_number_ms));
                    mappingAccountDialog.showDialog(getSupportFragmentManager());
                    busy = true;
                    return;
                } else {
                    if (getWiiEventGame() != null && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null && "2".equals(getWiiEventGame().getInit()) && "GAME_TET".equals(getWiiEventGame().getType())) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                launchGameUrl(getWiiEventGame().getUrl());
                            }
                        }, 500);
                        gameTetPending = false;
                        gamePending = true;
                    }
                }
            }
        } else {
            bannerContent = null;
        }
    }


    /**
     * Checked in order: a visible game view is closed first; then a maximized player that is not
     * fullscreen is minimized; a fullscreen player is handled by the phone orientation or the
     * tablet controller; then the back stack is popped with per-screen rules; with an empty stack
     * a quit confirmation opens.
     */
    @Override
    public final void onBackPressed() {
        boolean backStackDispatched = false;
        if (layoutGameView != null && layoutGameView.getVisibility() == View.VISIBLE) {
            // Closing the game either restarts the overlay on "-1" (backToMain) or gives it back
            // to the live fragment (gameMinimized), then the play button returns.
            if (backToMain) {
                startGameWithStream("-1");
                backToMain = false;
            } else if (gameMinimized) {
                WiineventGame wiineventGame = HomeBoxActivity.instance.getWiiEventGame();
                if (wiineventGame != null && wiineventGame.getStreamIds() != null) {
                    // The stream ids are a comma-separated list. Example: "12,15" with
                    // currentStreamId 15 reattaches the game to stream 15 and enables voting; any
                    // other stream uses "-1".
                    if (Arrays.asList(wiineventGame.getStreamIds().split(",")).contains("" + HomeBoxActivity.instance.currentStreamId)) {
                        if (HomeLiveFragment.instance != null) {
                            gameVoteEnabled = true;
                            HomeLiveFragment.instance.initGameView("" + currentStreamId);
                        }
                    } else {
                        if (HomeLiveFragment.instance != null) {
                            gameVoteEnabled = false;
                            HomeLiveFragment.instance.initGameView("-1");
                        }
                    }
                }
                gameMinimized = false;
            }
            if (layoutGameView != null)
                layoutGameView.setVisibility(View.GONE);
            if (layoutPlay != null)
                layoutPlay.setVisibility(View.VISIBLE);
        } else {
            mTopBarView.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment pContentFrag = fragmentManager.findFragmentById(R.id.common_content_frame);
            // The payment screen is excluded so back on it pops the screen instead of minimizing
            // the player.
            if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMaximized() && !DraggablePanel.getInstance().getIsVideoFullScreen() && !(pContentFrag instanceof PackagePaymentFragment)) {
                DraggablePanel.getInstance().minimize();
                if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerHandler != null) {
                    MiniPlayManager.getInstance().playerHandler.maximized = false;
                    DraggablePanel.getInstance().setEnableDraggable(true);
                }
                // After minimizing, the back toolbar shows the title that ListOutlines.itemFromEnd
                // takes from backStackNames.
                if (backStackNames.size() > 0) {
                    mTopBarView.setVisibility(View.GONE);
                    toolbarBack.setVisibility(View.VISIBLE);
                    toolbarTitle.setText((CharSequence) android.support.v4.media.ListOutlines.itemFromEnd(backStackNames, 1));
                    if (LayoutSizes.isTablet(this)) {
                        // On a tablet the title is blanked when it equals the literal compared
                        // here.
                        if (toolbarTitle != null && "T\u00e0i kho\u1ea3n".equalsIgnoreCase(toolbarTitle.getText().toString())) {
                            toolbarTitle.setText("");
                        }
                    }
                }
            } else {
                // In fullscreen, a phone only changes orientation. A tablet passes back to the
                // player controller, and only when the handler is a PlayerController.
                if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMaximized() && !(pContentFrag instanceof PackagePaymentFragment)) {
                    // A phone switches the orientation through ScreenUtils; a tablet passes back
                    // to the player controller only when that controller is a PlayerController.
                    if (!LayoutSizes.isTablet(this))
                        ScreenUtils.setOrientation(HomeBoxActivity.instance, 1);
                    else {
                        if (MiniPlayManager.getInstance().playerHandler.controller instanceof PlayerController) {
                            MiniPlayManager.getInstance().playerHandler.controller.handleBack();
                        }
                    }
                } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    if (pContentFrag instanceof ManageProfileFragment) {
                        btnEditProfile.setVisibility(View.GONE);
                    }
                    // The home tab fragment is not popped; on any other screen the per-screen
                    // rules below run.
                    backStackDispatched = !(pContentFrag instanceof HomeBoxFragment);
                    if (backStackDispatched) {
                        // The package group screen is popped once, its title dropped and the
                        // previous title restored; the game-launching and resumed flags are
                        // cleared.
                        if (pContentFrag instanceof PackageGroupPaymentFragment) {
                            fragmentManager.popBackStack();
                            if (backStackNames.size() > 0) {
                                backStackNames.remove(backStackNames.size() - 1);
                                if (backStackNames.size() > 0) {
                                    mTopBarView.setVisibility(View.GONE);
                                    toolbarBack.setVisibility(View.VISIBLE);
                                    toolbarTitle.setText((CharSequence) android.support.v4.media.ListOutlines.itemFromEnd(backStackNames, 1));
                                }
                            }
                            isGameLaunching = false;
                            isResumed = false;
                        } else if (pContentFrag instanceof PackagePaymentFragment) {
                            // Back from package payment: with the game web view open, its last URL
                            // is cleared and the method returns early; otherwise a game that was
                            // being launched gets the player panel maximized again.
                            fragmentManager.popBackStack();
                            if (backStackNames.size() > 0) {
                                backStackNames.remove(backStackNames.size() - 1);
                                if (backStackNames.size() > 0) {

                                    mTopBarView.setVisibility(View.GONE);
                                    toolbarBack.setVisibility(View.VISIBLE);
                                    toolbarTitle.setText((CharSequence) android.support.v4.media.ListOutlines.itemFromEnd(backStackNames, 1));
                                }
                                if (WebViewGameFragment.instance != null) {
                                    if (gamePending) {
                                        hideToolBar();
                                    }
                                    WebViewGameFragment.instance.lastUrl = "";
                                    return;
                                }
                                if (isGameLaunching && DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isClosed()) {
                                    DraggablePanel.getInstance().showAllFragment();
                                    DraggablePanel.getInstance().setClickToMaximizeEnabled(true);
                                    DraggablePanel.getInstance().setEnableDraggable(true);
                                    DraggablePanel.getInstance().maximize();
                                }
                            }
                            isGameLaunching = false;
                        } else if (pContentFrag instanceof PackagePaymentSuccessFragment) {
                            // Payment success pops two entries at once, so the group and payment
                            // screens under it go too. With a game pending the bars are hidden and
                            // the method returns; otherwise more entries are popped while titles
                            // remain.
                            fragmentManager.popBackStack();
                            fragmentManager.popBackStack();
                            if (backStackNames.size() > 0)
                                backStackNames.remove(backStackNames.size() - 1);
                            if (backStackNames.size() > 0)
                                backStackNames.remove(backStackNames.size() - 1);
                            if (gamePending) {
                                hideToolBar();
                                hideBottomNavigation();
                                return;
                            }
                            // When no game is being launched, a third entry is popped as well.
                            if (!isGameLaunching) {
                                fragmentManager.popBackStack();
                                if (backStackNames.size() > 0)
                                    backStackNames.remove(backStackNames.size() - 1);
                            }
                            if (backStackNames.size() > 0) {
                                fragmentManager.popBackStack();
                                if (backStackNames.size() > 0)
                                    backStackNames.remove(backStackNames.size() - 1);
                            }
                            if (backStackNames.size() > 0) {
                                toolbarTitle.setText((CharSequence) android.support.v4.media.ListOutlines.itemFromEnd(backStackNames, 1));
                                mTopBarView.setVisibility(View.GONE);
                                toolbarBack.setVisibility(View.VISIBLE);
                            } else {
                                mTopBarView.setVisibility(View.VISIBLE);
                                toolbarBack.setVisibility(View.GONE);
                            }
                            if (gamePending) {
                                showPlayLayout(false);
                                gamePending = false;
                            }
                            instance.btnBack.setVisibility(View.VISIBLE);
                            isGameLaunching = false;
                            isResumed = false;
                        } else if (pContentFrag instanceof WebViewPaymentFragment) {
                            // Back from the payment web view restores the saved language, which
                            // the web page may have changed, and reloads the packages and account
                            // on the payment screen.
                            fragmentManager.popBackStack();
                            if (backStackNames.size() > 0)
                                backStackNames.remove(backStackNames.size() - 1);
                            if (backStackNames.size() > 0) {
                                toolbarTitle.setText((CharSequence) android.support.v4.media.ListOutlines.itemFromEnd(backStackNames, 1));
                            }
                            if (backStackNames.size() > 0) {
                                mTopBarView.setVisibility(View.GONE);
                                toolbarBack.setVisibility(View.VISIBLE);
                            } else {
                                mTopBarView.setVisibility(View.VISIBLE);
                                toolbarBack.setVisibility(View.GONE);
                            }
                            LanguageUtils.setLocale(this, AppPrefs.getLanguage(this));
                            if (PackagePaymentFragment.instance != null) {
                                PackagePaymentFragment.instance.reloadPackages();
                                PackagePaymentFragment.instance.updateAccountInfo();
                            }
                        } else if (pContentFrag instanceof WebViewGameFragment) {
                            // Back from the game web view shows the toolbar again and the play
                            // button, and resumes a player paused by launchGameUrl.
                            fragmentManager.popBackStack();
                            layoutToolBar.setVisibility(View.VISIBLE);
                            if (WebViewGameFragment.instance != null) {
                                WebViewGameFragment.instance.lastUrl = "";
                            }
                            if (backStackNames.size() > 0) {
                                backStackNames.remove(backStackNames.size() - 1);
                            }
                            if (backStackNames.size() > 0) {
                                toolbarTitle.setText((CharSequence) android.support.v4.media.ListOutlines.itemFromEnd(backStackNames, 1));
                            }
                            if (backStackNames.size() > 0) {
                                mTopBarView.setVisibility(View.GONE);
                                toolbarBack.setVisibility(View.VISIBLE);
                            } else {
                                mTopBarView.setVisibility(View.VISIBLE);
                                toolbarBack.setVisibility(View.GONE);
                            }

                            showPlayLayout(false);
                            if (isGameLaunching) {
                                if (MiniPlayManager.getInstance() != null) {
                                    if (MiniPlayManager.getInstance().playerHandler != null) {
                                        if (MiniPlayManager.getInstance().playerHandler.playerView != null && MiniPlayManager.getInstance().playerHandler.playerView.getPlayer() != null) {
                                            MiniPlayManager.getInstance().playerHandler.playerView.getPlayer().setPlayWhenReady(true);
                                        }
                                    }
                                }
                                if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isClosed()) {
                                    DraggablePanel.getInstance().showAllFragment();
                                    DraggablePanel.getInstance().setClickToMaximizeEnabled(true);
                                    DraggablePanel.getInstance().setEnableDraggable(true);
                                    DraggablePanel.getInstance().maximize();
                                }
                            }
                            isGameLaunching = false;
                            gamePending = false;
                        } else {
                            // Generic screens: with more than one entry and not on search, the
                            // last title is dropped and the next one shown; otherwise the title
                            // list is cleared. The pop itself runs immediately.
                            if (getSupportFragmentManager().getBackStackEntryCount() > 1 && !(pContentFrag instanceof SearchFragment)) {
                                toolbarBack.setVisibility(View.VISIBLE);
                                if (backStackNames.size() > 1) {
                                    mTopBarView.setVisibility(View.GONE);
                                    backStackNames.remove(backStackNames.size() - 1);
                                    toolbarTitle.setText((CharSequence) android.support.v4.media.ListOutlines.itemFromEnd(backStackNames, 1));
                                    int currentIndex = backStackNames.size() - 1;
                                } else {
                                    backStackNames.clear();
                                }
                            } else {
                                backStackNames.clear();
                                toolbarBack.setVisibility(View.GONE);
                            }
                            fragmentManager.popBackStackImmediate();
                        }
                    }
                    // An empty title list means the root is reached, so the back toolbar goes and
                    // the bottom bar comes back.
                    if (backStackNames == null || backStackNames.size() == 0) {
                        toolbarBack.setVisibility(View.GONE);
                        updateBottomNavigation(true);
                    }
                    if (LayoutSizes.isTablet(this) && toolbarTitle != null && getString(R.string.package_payment_username).equalsIgnoreCase(toolbarTitle.getText().toString())) {
                        toolbarTitle.setText("");
                    }
                } else {
                    if (LayoutSizes.isTablet(this) && toolbarTitle != null && getString(R.string.package_payment_username).equalsIgnoreCase(toolbarTitle.getText().toString())) {
                        toolbarTitle.setText("");
                    }
                    // Back at the root with nothing to pop asks whether to quit; accepting runs
                    // FinishActivityTask and cancelling dismisses the popup.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        backStackNames.clear();
                        ProgressDialog progressDialog = DialogUtils.progressDialog;
                        // Ask the user to confirm leaving the app
                        MyPopup popup = new MyPopup();
                        ArrayList actions = new ArrayList<>();
                        FinishActivityTask acceptAction = new FinishActivityTask(getString(R.string.text_accept), this);
                        DismissPopupTask cancelAction = new DismissPopupTask(getString(R.string.cancel), popup);
                        actions.add(acceptAction);
                        actions.add(cancelAction);
                        popup.setData(this, getString(R.string.title_quit_app),
                                getString(R.string.content_quit_app), actions);
                        popup.showDialog(getSupportFragmentManager());
                    }
                }
            }
        }
    }

    /**
     * Any back stack change that empties the stack resets the toolbars through
     * updateBackStackState.
     */
    @Override
    public final void onBackStackChanged() {
        updateBackStackState();
    }


    @OnClick({R.id.btn_remove_history, R.id.btn_back, R.id.btn_edit_profile})
    public void onClick(View v) {
        // The remove-history button opens the remove dialog of the list fragment matching
        // historyType: "vod" first, then "live", then "movie".
        if (v.getId() == R.id.btn_remove_history) {
            if (historyType.contains("vod")) {
                ListVideoFragment.instance.showRemoveHistoryDialog("ListVideoFragment");
            } else if (historyType.contains("live")) {
                LiveRecommendFragment.instance.showRemoveHistoryDialog("LiveRecommendFragment");
            } else if (historyType.contains("movie")) {
                ListFilmFragment.instance.showRemoveHistoryDialog("ListFilmFragment");
            }
        } else if (v.getId() == R.id.btn_go_to_setting_policy) {
            if (AccountFragment.currentInstance != null) {
                AccountFragment.currentInstance.openEditLink();
            }
        } else if (v.getId() == R.id.btn_go_smart_download) {
            if (AccountFragment.currentInstance != null) {
                AccountFragment.currentInstance.showManagerData();
            }
        } else {
            // Any other id, including the edit-profile button, is passed to the profile manager
            // fragment.
            ManageProfileFragment.instance.onClick(v);
        }
    }


    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The saved language is applied before super so the new configuration uses it.
        LanguageUtils.setLocale(this, AppPrefs.getLanguage(this));
        super.onConfigurationChanged(newConfig);
        // Tablets only. Both orientations pin the play button above the bottom bar at the right
        // edge and reset its drag translation, so a button moved by onTouch goes back to its
        // corner.
        if (LayoutSizes.isTablet(this)) {
            int height;
            int screenOrientation = newConfig.orientation;
            ViewGroup.LayoutParams notificationLayoutParams = notificationFrame.getLayoutParams();
            switch (screenOrientation) {
                case Configuration.ORIENTATION_LANDSCAPE: {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(layoutParentHome);
                    constraintSet.connect(R.id.playsomthing, ConstraintSet.BOTTOM, R.id.bottom_nav_view, ConstraintSet.TOP, 0);
                    constraintSet.connect(R.id.playsomthing, ConstraintSet.END, R.id.layout_parent_home, ConstraintSet.END, 0);
                    constraintSet.applyTo(layoutParentHome);
                    if (layoutPlay != null) {
                        layoutPlay.setTranslationX(0f);
                        layoutPlay.setTranslationY(0f);
                    }
                    // In landscape a minimized player shows the transparent frame, and the
                    // notification panel takes the full screen height.
                    if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMinimized() && !DraggablePanel.getInstance().isMaximized()) {
                        transparentFrame.setVisibility(View.VISIBLE);
                    }
                    height = ScreenUtils.getScreenSize(HomeBoxActivity.this).y;
                    notificationLayoutParams.height = height;
                    break;
                }
                case Configuration.ORIENTATION_PORTRAIT: {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(layoutParentHome);
                    constraintSet.connect(R.id.playsomthing, ConstraintSet.BOTTOM, R.id.bottom_nav_view, ConstraintSet.TOP, 0);
                    constraintSet.connect(R.id.playsomthing, ConstraintSet.END, R.id.layout_parent_home, ConstraintSet.END, 0);
                    constraintSet.applyTo(layoutParentHome);
                    if (layoutPlay != null) {
                        layoutPlay.setTranslationX(0f);
                        layoutPlay.setTranslationY(0f);
                    }
                    transparentFrame.setVisibility(View.GONE);
                    // In portrait the transparent frame is hidden and the notification panel takes
                    // half the screen height.
                    height = ScreenUtils.getScreenSize(HomeBoxActivity.this).y / 2;
                    notificationLayoutParams.height = height;
                    break;
                }
            }
            if (bigBannerLayout != null && bigBannerLayout.getVisibility() == View.VISIBLE) {
                AppSettings mAppSettings = AppPrefs.getAppSettings(this);
                // 2 is Configuration.ORIENTATION_LANDSCAPE, so a visible banner shows the wide
                // image in landscape and the vertical image otherwise.
                if (2 == screenOrientation) {
                    if (mAppSettings != null && mAppSettings.getBanner() != null)
                        ImageUtils.load(this, mAppSettings.getBanner().getImage(), imgBigBanner, false);
                } else {
                    if (mAppSettings != null && mAppSettings.getBanner() != null)
                        ImageUtils.load(this, mAppSettings.getBanner().getImageV(), imgBigBanner, false);
                }
            }
        }
    }

    // ---- members from HomeBoxActivity.7.java ----
    private static final String ACTION_CLICK = "ACTION_CLICK";
    /**
     * Intent extras read in onCreate: the banner dismissal, the watch-now launch and skipping the
     * optional update popup.
     */
    public static final String BIG_BANNER_KEY = "show_bigbanner";
    public static final String DONT_SHOW_UPDATE = "dont_show_update";
    public static final String WATCH_NOW_KEY = "watch_now";
    public float lastTouchY;
    public Handler refreshHandler;
    public ArrayList pendingItems;
    public String pendingRedirect = null;
    public boolean wiinventClosed = false;
    public int selectedIndex = 0;


    /**
     * Sets up the screen; the order matters. The locale is set before super, the fragment manager
     * is stored before any panel setup, the static instances are set before listeners that use
     * them, and the saved logs are restored before the first user action is logged.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LanguageUtils.setLocale(this, AppPrefs.getLanguage(this));
        super.onCreate(savedInstanceState);
        // One-time setup of the decoder lists
        if (!DecoderBlocklist.initialized) {
            // Fire TV devices and devices made by Amazon block two decoder name prefixes.
            if (getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")
                    || "Amazon".equalsIgnoreCase(Build.MANUFACTURER)) {
                LinkedList prefixes = DecoderBlocklist.blockedDecoderPrefixes;
                prefixes.add("omx.mtk");
                prefixes.add("omx.amlogic");
            }
            // When the device reports an OpenGL ES version, the HEVC decoder named here is
            // blocked; from Android N the listed prefix is blocked as well.
            if (((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion != 0) {
                DecoderBlocklist.blockedDecoders.add("OMX.qcom.video.decoder.hevc");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    DecoderBlocklist.blockedDecoderPrefixes.add("omx.mtk");
                }
            }
            DecoderBlocklist.initialized = true;
        }

        // Missing extras default to false through an empty bundle.
        Bundle extras = getIntent().getExtras();
        if (extras == null) extras = new Bundle();
        bannerDismissed = extras.getBoolean(BIG_BANNER_KEY);
        isFirstLoad = extras.getBoolean(WATCH_NOW_KEY);
        dontShowUpdate = extras.getBoolean(DONT_SHOW_UPDATE);
        // Phones are locked to portrait. Tablets size the panel to the shorter screen side and the
        // side frames to the rest: 1600 x 2560 gives a 1600 px panel and 960 px side frames.
        if (!LayoutSizes.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (LayoutSizes.isTablet(this)) {
                gotoHomeTv.setPadding(80, 20, 80, 20);
                gotoHomeTv.setTextSize(16);
                watchNowTv.setPadding(80, 20, 80, 20);
                watchNowTv.setTextSize(16);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, 160);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutButton.setLayoutParams(params);
            }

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
            // The notification panel is full height in landscape and half height in portrait, as
            // in onConfigurationChanged.
            ViewGroup.LayoutParams notiParams = notificationFrame.getLayoutParams();
            if (ScreenUtils.isLandscape(this)) {
                notiParams.height = ScreenUtils.getScreenSize(this).y;
            } else {
                notiParams.height = ScreenUtils.getScreenSize(this).y / 2;
            }
        }

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        fragmentManager = getSupportFragmentManager();

        // Replaces the default handler for uncaught exceptions of the whole process, not only of
        // this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashRestartHandler(this));

        // The three static fields point at the same activity and are set together under the class
        // lock.
        synchronized (HomeBoxActivity.class) {
            HomeBoxActivity.instance = this;
            HomeBoxActivity.staticsActivity = this;
            HomeBoxActivity.INSTANCE = this;
        }

        mLeftActionIv.setVisibility(View.GONE);
        mNotificationAction.setVisibility(View.VISIBLE);
        mSearchActionIv.setVisibility(View.VISIBLE);
        mAccountActionIv.setVisibility(View.VISIBLE);
        btnBuyPackage.setVisibility(View.VISIBLE);
        if (LayoutSizes.isTablet(this)) {
            // The buy-package button is at most 300 dp wide on tablets and 115 dp on phones; at
            // density 3 that is 900 or 345 px.
            btnBuyPackage.setMaxWidth((int) (getResources().getDisplayMetrics().density * 300.0F));
        } else {
            btnBuyPackage.setMaxWidth((int) (getResources().getDisplayMetrics().density * 115.0F));
        }
        btnBuyPackage.setOnClickListener(
                new PackageClickListener(this)
        );

        mSearchActionIv.setOnClickListener(
                new SearchClickListener(this)
        );

        mAccountActionIv.setOnClickListener(
                new AccountClickListener(this)
        );

        gotoHomeTv.setOnClickListener(new BigBannerDismissListener(this));
        watchNowTv.setOnClickListener(new DelayedBannerHideListener(this));
        layoutNotificationRipple.setOnClickListener(new NotificationButtonListener(this));

        try {
            castController = CastController.getInstance(this);
        } catch (Exception ignored) {
        }

        // The HBO tab is shown only when the saved settings enable it; without settings it is
        // hidden.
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

            // Tab titles are set again in the current language; screens narrower than 1080 px use
            // the short live TV title.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;  // Rộng theo đơn vị pixel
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

                if (widthPixels < 1080) {
                    livetvMenuItem.setTitle(getResources().getString(R.string.tv));
                } else {
                    livetvMenuItem.setTitle(getResources().getString(R.string.live_tv));
                }
            }

            bottomNavigationView.setOnNavigationItemSelectedListener(new NavigationListener(HomeBoxActivity.this));
        }

        // A watch-now launch marks the vote game to be opened after mapping and opens the banner
        // notification 200 ms later.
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
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);

        // The install referrer is checked until the flag in this activity's own preferences is
        // set; the connection is started on the executor thread.
        if (!getPreferences(MODE_PRIVATE).getBoolean("checkedInstallReferrer", false)) {
            InstallReferrerClient installReferrerCheck = InstallReferrerClient.newBuilder(this).build();
            executor.execute(() -> installReferrerCheck.startConnection(new InstallReferrerHandler(HomeBoxActivity.this, installReferrerCheck)));
        }

        // The panel stays hidden until setupDraggablePanel builds a player.
        mContainerDraggable.setVisibility(View.GONE);
        if (LayoutSizes.isTablet(this)) {
            // This listener is triggered when the visibility of the system UI (nav/status bars) changes.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                // When the navigation bar comes back, the UI flags are set again, and 100 ms later
                // a panel near the bottom right that is not maximized is minimized again.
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

        // The layout listener watches the root content view; KeyboardListenerCleaner, registered
        // on the application, gets a WeakListenerHolder for this activity and the listener.
        PlaceholderListener listener = new PlaceholderListener();
        View mVideoView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        GlobalLayoutKeyboardListener viewListener = new GlobalLayoutKeyboardListener(this, mVideoView, listener);
        mVideoView.getViewTreeObserver().addOnGlobalLayoutListener(viewListener);

        WeakListenerHolder activityTracker = new WeakListenerHolder(this, viewListener);
        getApplication().registerActivityLifecycleCallbacks(new KeyboardListenerCleaner(HomeBoxActivity.this, activityTracker));

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });


        // Register a receiver for ACTION_CLICK broadcasts
        IntentFilter filter = new IntentFilter();
        // The receiver handles the unread badge (action 9) and is unregistered in onDestroy.
        filter.addAction(HomeBoxActivity.ACTION_CLICK);
        registerReceiver(notificationReceiver, filter);
        // A launch notification is handled before the settings load, which is posted 1 s later
        // with isUpdate true so the optional update popup can show.
        AppStartup.init();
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
        // Refreshes the game token and, for a vote game, starts its overlay.
        refreshWiiTokenAndVote(true);

        // The KPI config is read once here for the timers. Without a config, the download actions
        // are flushed after 60 s and the KPI task runs after 60 s; with one, after
        // maxDownloadTimeLimit and maxTimeLimit seconds, e.g. 30 gives 30,000 ms.
        KPILogConfig ci = getKpiLogConfig2();
        this.kpiLogConfig = ci;
        this.handler = new Handler();
        // The download user actions are flushed on their own timer, and the wiin ads info is
        // refreshed on the cache-user timer.
        this.refreshHandler = new Handler();
        this.downloadTimeLimitTask = new UserActionLogTask(this, ci);
        refreshHandler.postDelayed(downloadTimeLimitTask, ci != null ? ci.getMaxDownloadTimeLimit() * 1000L : 60 * 1000L);
        this.cacheUserHandler = new Handler();
        this.cacheUserTask = new ScheduleCacheTask(this);
        cacheUserHandler.post(cacheUserTask);
        // The downloads' expiry check; it posts itself again every lastBackTime seconds.
        retryHandler.post(new app.home.UpdateCheckRunnable(this));
        this.kpiTimeLimitTask = new KpiLogSendRunnable(this, ci);
        if (ci != null) {
            handler.postDelayed(kpiTimeLimitTask, ci.getMaxTimeLimit() * 1000L);
        } else {
            handler.postDelayed(kpiTimeLimitTask, 60 * 1000);
        }


        // The buffers continue from the saved data log, so entries buffered before the process
        // ended are still sent.
        playerDataLog = AppPrefs.getPlayerDataLog(this);
        if (playerDataLog != null) {
            playerKpiList = playerDataLog.getPlayerKPIList();
            playerHlsList = playerDataLog.getPlayerHLSList();
            playerDetailList = playerDataLog.getPlayerDetailList();
            userActionList = playerDataLog.getUserActionList();
            replayList = playerDataLog.getChannelReplayList();
            if (playerDataLog.getPlayerHLSList() != null) {
                playerDataLog.getPlayerHLSList().size();
            }
        }

        // Each start logs a page_load action with code 1001; it goes into the restored buffer.
        UserAction action = new UserAction();
        action.setAi("1001");
        action.setAt("page_load");
        action.setPt("page_init");
        logUserAction2(action);
        // Schedules saved by cacheLiveSchedule come back from "live_schedules"; without them the
        // cache starts empty.
        SharedPreferences prefs = AppPrefs.getSharedPreferences(this);
        String json_liveSchedules = null;
        List<ContentLiveScheduleCache> list = null;
        if (prefs != null) {
            json_liveSchedules = prefs.getString("live_schedules", null);
            if (json_liveSchedules != null) {
                LiveSchedules dl = (LiveSchedules) android.support.v4.media.ApiOutlines.fromJson(json_liveSchedules, LiveSchedules.class);
                if (dl != null) {
                    list = dl.getLiveScheduleCaches();
                }
            }
        }
        liveSchedules = list;
        // Starts the game overlay without a stream; it does nothing when the settings hold no game
        // with an account id.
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
                if (params != null && !params.isEmpty()) {
                    // A launch deep link suppresses the big banner for 3 s before it is routed;
                    // any exception from the link is swallowed.
                    bannerSuppressed = true;
                    new Handler().postDelayed(() -> bannerSuppressed = false, 3000);
                    handleDeepLink(data, params, nameSet);
                }
            } catch (Exception e) {
            }
        }

        // Brings the stored app state in line through AppPrefs before the listeners below are
        // attached.
        AppPrefs.syncState(this);

        if (layoutPlay != null) {
            layoutPlay.setOnTouchListener(this);
        }
        // Closing the game button hides it and clears gameActive, so showPlayLayout does not show
        // it again until loadSettings finds a game.
        imgCloseW.setOnClickListener(v->{
            if (layoutPlay != null) {
                layoutPlay.setVisibility(View.GONE);
            }
            wiinventClosed = true;
            gameActive = false;
        });

        // Closing the game view does the same as back on a visible game view: restart on "-1" or
        // give the game back to the live fragment, then show the play button.
        imgCloseG.setOnClickListener(v -> {
            if (backToMain) {
                startGameWithStream("-1");
                backToMain = false;
            } else if (gameMinimized) {
                WiineventGame wiine = instance.getWiiEventGame();
                if (wiine != null && wiine.getStreamIds() != null) {
                    List<String> streamIds = Arrays.asList(wiine.getStreamIds().split(","));
                    if (streamIds.contains("" + instance.currentStreamId)) {

                        if (HomeLiveFragment.instance != null) {
                            gameVoteEnabled = true;
                            HomeLiveFragment.instance.initGameView("" + currentStreamId);
                        }
                    } else {
                        if (HomeLiveFragment.instance != null) {
                            gameVoteEnabled = false;
                            HomeLiveFragment.instance.initGameView("-1");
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


        // A redirect saved before launch is handled last, once the tabs exist.
        handlePendingRedirect();
    }

    @Override
    public final void onDestroy() {
        // super runs first; the cleanup steps are wrapped so one failure skips the rest silently.
        super.onDestroy();
        try {
            unregisterReceiver(this.notificationReceiver);
            getSupportFragmentManager().removeOnBackStackChangedListener(this);

            // The settings timer and the KPI task live on handler; clearing callbackHolder lets a
            // later startUpdateTimer start again.
            if (handler != null) {
                if (callbackHolder != null) {
                    handler.removeCallbacks(callbackHolder);
                    callbackHolder = null;
                }
                handler.removeCallbacks(kpiTimeLimitTask);
                handler = null;
            }
            // The download-action and cache-user tasks are removed from their own handlers.
            refreshHandler.removeCallbacks(downloadTimeLimitTask);
            cacheUserHandler.removeCallbacks(cacheUserTask);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification in the new intent is handled before the deep link.
        handleNotificationIntent(intent);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_content_frame);

        Uri data = intent.getData();
        if (data != null) {
            String scheme = data.getScheme();
            // Two schemes only set flags for the screens that read them; deep links are routed as
            // in onCreate, with errors swallowed.
            if ("resultactivity".equalsIgnoreCase(scheme)) {
                this.isSwiping = true;
            }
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

        // The intent is also given to the handler from ServiceLocator; errors there are ignored.
        try {
            ((IntentHandler) ServiceLocator.getIntentHandler()).handleIntent(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The search item opens the search screen marked as coming from home, through showFragment
        // with its class name as tag.
        if (item.getItemId() == R.id.right_action_iv) {
            int source = SearchFragment.DEFAULT_INDEX;
            Bundle bundle = new Bundle();
            bundle.putBoolean("search_from_home", true);
            SearchFragment searchFragment = new SearchFragment();
            searchFragment.setArguments(bundle);

            showFragment(searchFragment);
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- members from HomeBoxActivity.8.java ----
    public long lastBackPressTime2;

    @Override
    public final void onPause() {
        super.onPause();
        // The logs are saved on each pause, so they survive the process being killed in the
        // background.
        savePlayerDataLog();
        if (dataStream != null) {
            // Only streams whose DRM type is 4 and that have a token and a session end their csl
            // session here.
            if (dataStream.getIsDrm() == 4 && dataStream.getToken() != null && dataStream.getSession() != null) {
                sendCslEnd(dataStream.getToken(), dataStream.getSession(), dataStream.getOperatorId(), false);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 10 expects three permissions. PERMISSION_GRANTED is 0 and a denial is -1,
        // so the sum of the first three results is 0 only when all three were granted; any other
        // result shows a snackbar whose OK opens the app's system settings.
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] + grantResults[1] + grantResults[2] == 0) {
            } else {
                Snackbar snackbar = Snackbar.make(
                        findViewById(android.R.id.content),
                        getResources().getString(R.string.permisson_explain),
                        Snackbar.LENGTH_INDEFINITE);

                snackbar.setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                });
                snackbar.show();
            }
        }
    }

    /**
     * Tracks the activity and runs a redirect saved while it was in the background.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ActivityTracker.track(this);
        handlePendingRedirect();
    }

    /**
     * The toolbar's up button behaves like back.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Home pressed while a title plays, with the account's PiP switch on (isPipOff): the player goes
     * on in picture-in-picture. The player's onPause reads enteringPip, its onResume returnedFromPip.
     */
    @Override
    public final void onUserLeaveHint() {
        // Needs Android O or later, the account switch on and a player that is playing.
        super.onUserLeaveHint();
        MiniPlayManager player = MiniPlayManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppPrefs.isPipOff(this) && player != null
                && player.playerController != null && player.playerController.exoPlayer != null
                && player.playerController.exoPlayer.getPlayWhenReady()) {
            enteringPip = true;
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean inPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(inPip, newConfig);
        // Leaving picture-in-picture sets the flag the player's onResume reads.
        if (!inPip) {
            returnedFromPip = true;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN records the offsets and the time, ACTION_MOVE drags the button inside the
        // screen, and ACTION_UP counts a press shorter than 160 ms as a click.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                layoutRippleWii.setPressed(true);
                dragPosition = view.getX() - event.getRawX();
                dragProgress = view.getY() - event.getRawY();
                lastBackPressTime2 = System.currentTimeMillis();
                return true;
            case MotionEvent.ACTION_MOVE:
                layoutRippleWii.setPressed(false);
                // The button may move from 0 to the screen width minus its own width.
                int maxX = ScreenUtils.getScreenSize(this).x
                        - view.getWidth();

                int maxY;
                // The lower limit subtracts the bottom bar when it is visible and the navigation
                // bar when the UI flags are 0. Example: height 2000, button 150, bar 120,
                // navigation bar 80 gives maxY 1650.
                if (bottomNavigationView.getVisibility() != View.GONE && !(getWindow().getDecorView().getSystemUiVisibility() > 0)) {
                    maxY = ScreenUtils.getScreenSize(this).y
                            - view.getHeight() - bottomNavigationView.getHeight() - getNavigationBarHeight(this);
                } else if (bottomNavigationView.getVisibility() != View.GONE && getWindow().getDecorView().getSystemUiVisibility() > 0) {
                    maxY = ScreenUtils.getScreenSize(this).y
                            - view.getHeight() - bottomNavigationView.getHeight();
                } else if (bottomNavigationView.getVisibility() != View.VISIBLE && !(getWindow().getDecorView().getSystemUiVisibility() > 0)) {
                    maxY = ScreenUtils.getScreenSize(this).y
                            - view.getHeight() - getNavigationBarHeight(this);
                } else {
                    maxY = ScreenUtils.getScreenSize(this).y
                            - view.getHeight();
                }

                // Positions outside the range are clamped to the nearest edge.
                if (((event.getRawX() + dragPosition) < 0)
                        || ((event.getRawX() + dragPosition) > maxX)) {
                    if ((event.getRawX() + dragPosition) < 0)
                        view.setX(0);
                    else if ((event.getRawX() + dragPosition) > maxX)
                        view.setX(maxX);
                } else {
                    view.setX(event.getRawX() + dragPosition);
                }
                if (((event.getRawY() + dragProgress) < 0)
                        || ((event.getRawY() + dragProgress) > maxY)) {
                    if ((event.getRawY() + dragProgress) < 0)
                        view.setY(0);
                    else if ((event.getRawY() + dragProgress) > maxY)
                        view.setY(maxY);
                } else {
                    view.setY(event.getRawY() + dragProgress);
                }
                return true;
            case MotionEvent.ACTION_UP:
                layoutRippleWii.setPressed(false);
                // a short press counts as a click
                if ((System.currentTimeMillis() - lastBackPressTime2) < 160) {
                    // A short tap on the button starts the game flow.
                    checkAccountMapping();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Slides the bottom bar down only when it is visible, so repeated calls do not replay the
     * animation.
     */
    public final void hideBottomNavigation() {
        Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        if (isBottomNavVisible()) {
            bottomNavigationView.startAnimation(animSlideDown);
            bottomNavigationView.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar slides up out of view only when it is visible.
     */
    public final void hideToolBar() {
        Animation animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        if (layoutToolBar.getVisibility() == View.VISIBLE) {
            layoutToolBar.startAnimation(animSlideUp);
            layoutToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * Created on first use and kept for later calls.
     */
    public final JSONObject getExtraParams() {
        if (extraJson == null) {
            extraJson = new JSONObject();
        }
        return extraJson;
    }

    /**
     * Parsed from the settings JSON at each call, so each log call sees the current config.
     * Returns null when KPI logging is off, the config is missing or it has no base URL, which
     * turns the log methods into no-ops.
     */
    public final KPILogConfig getKpiLogConfig2() {
        AppSettings settings = AppPrefs.loadSettings(this);
        if (settings != null && settings.getSetting() != null && settings.getSetting().getKpiLogConfig() != null && settings.getSetting().isEnableKPILog()) {
            KPILogConfig kpiLogConfig = new Gson().fromJson(settings.getSetting().getKpiLogConfig(), KPILogConfig.class);
            if (kpiLogConfig == null || kpiLogConfig.getBaseUrl() == null || "".equals(kpiLogConfig.getBaseUrl())) {
                return null;
            }
            return kpiLogConfig;
        }
        return null;
    }

    public final String getSecurityToken() {
        try {
            // Native token from the device DRM id and startTimeSeconds; any exception gives null.
            return getSecurity(DeviceIdentity.getDeviceDrmId(this), startTimeSeconds);
        } catch (Exception ex) {
            return null;
        }
    }

    // ---- members from HomeBoxActivity.9.java ----
    public String pendingValue;
    public float lastTouchPosition;
    public Content currentContent;
    public ArrayList<String> idList = new ArrayList<>();
    public boolean gameShown = false;

    /**
     * isUpdate true asks for the full settings. isUpdate false asks with type "4", but only when
     * full settings are cached; without a cache it asks for the full settings too. Each call also
     * records its request timing.
     */
    public final void loadSettings(boolean isUpdate) {
        String appSettingUpdate = null;
        String updateType;
        if (isUpdate) {
            updateType = null;
        } else {
            updateType = "4";
        }

        if (updateType != null) {
            // Lấy thông tin AppSetting đã lưu trữ
            AppSettings cachedSettings = AppPrefs.getAppSettings(this);

            // Nếu có AppSetting đã lưu -> yêu cầu server trả về dạng update
            if (cachedSettings != null && cachedSettings.getSetting() != null) {
                appSettingUpdate = updateType;
            }
        } else {
            appSettingUpdate = updateType;
        }

        // The request time is set now and the response time in onRequest, so the request log holds
        // both.
        RequestAPI requestAPI = new RequestAPI();

        // Ghi nhận thời điểm yêu cầu (request time) để phục vụ phân tích API KPI
        requestAPI.setRt(System.currentTimeMillis());

        ServiceBuilder.getService()
                .getSetting(appSettingUpdate)
                .enqueue(new BaseCallback() {

                    // After an error the language falls back to the device language when
                    // supported, else "vi", and the refresh timer is started so polling goes on.
                    @Override
                    public final void onError(String errorCode, String errorMessage) {
                        // Nếu người dùng CHƯA chọn ngôn ngữ
                        if (AppPrefs.getChosenLanguage(HomeBoxActivity.this).matches("")) {
                            // Detect Locale hệ thống
                            String defaultLocale = LanguageUtils.getDeviceLocale(HomeBoxActivity.this);
                            // Kiểm tra ngôn ngữ đã lưu trong App
                            if (AppPrefs.getLocale(HomeBoxActivity.this).matches("")) {
                                AppPrefs.setLocale(HomeBoxActivity.this, defaultLocale);
                            }
                            String currentLanguage = AppPrefs.getLanguage(HomeBoxActivity.this).matches("")
                                    ? Resources.getSystem().getConfiguration().locale.getLanguage()
                                    : AppPrefs.getLanguage(HomeBoxActivity.this);

                            AppPrefs.setSelectedLanguageIndex(-1, HomeBoxActivity.this);
                            if (Arrays.asList(LanguageUtils.supportedLanguages).contains(currentLanguage)) {
                                AppPrefs.setLanguage(HomeBoxActivity.this, currentLanguage);
                            } else {
                                AppPrefs.setLanguage(HomeBoxActivity.this, "vi");
                            }
                        }
                        // Khởi tạo bộ đếm update setting
                        startUpdateTimer();

                    }

                    @Override
                    public final void onRefreshTokenSuccess() {
                        // Khi refresh token thành công thì thực hiện lại
                        super.onRefreshTokenSuccess();
                        // A refreshed token repeats the same request with the same isUpdate value.
                        loadSettings(isUpdate);
                    }

                    @Override
                    public final void onRequest(String url, String httpStatus, String rc, String message, boolean alarmIncrease) {
                        super.onRequest(url, httpStatus, rc, message, alarmIncrease);
                        // Nếu Activity hiện tại còn tồn tại
                        if (instance != null) {
                            // Ghi lại thời điểm nhận response
                            requestAPI.setRst(System.currentTimeMillis());

                            // URL gọi API
                            requestAPI.setRu(url);
                            // HTTP status
                            requestAPI.setHc(httpStatus);
                            // Response code
                            requestAPI.setRc(rc);

                            // Ghi log API request
                            instance.logRequestApi(requestAPI);
                        }
                    }

                    // A response with a setting block is a full replacement and is saved as is;
                    // one without it is a partial update merged into the cached settings below.
                    @Override
                    public final void onResponse(Object response) {
                        // Nhận AppSettings từ API
                        AppSettings appSettings = (AppSettings) response;

                        // Kiểm tra AppSettings hợp lệ
                        if (appSettings != null) {

                            // Thiết lập ngôn ngữ hiển thị theo cấu hình app
                            LanguageUtils.applyLanguage(appSettings.getLanguage(), HomeBoxActivity.this);

                            // Lấy cấu hình app hiện tại đang lưu trữ
                            AppSettings currentAppSettings = AppPrefs.getAppSettings(HomeBoxActivity.this);

                            // Kiểm tra Setting mới trả về có dữ liệu không
                            if (appSettings.getSetting() != null) {

                                // Nếu banner cũ và banner mới tồn tại nhưng ID khác nhau
                                if (currentAppSettings != null && currentAppSettings.getBanner() != null && appSettings.getBanner() != null && currentAppSettings.getBanner().getId() != appSettings.getBanner().getId()) {

                                    // Đặt lại thời điểm hiển thị banner
                                    AppPrefs.setBannerShownTime(HomeBoxActivity.this, 0);
                                }

                                // Lưu toàn bộ AppSettings mới
                                AppPrefs.setAppSettings(HomeBoxActivity.this, appSettings);
                                // Saving the settings before the timer starts lets the first timer
                                // delay read the new interval.
                                startUpdateTimer();

                                // Nếu chưa cấu hình timeout thì set từ dữ liệu server
                                if (!AppPrefs.isTimeRemindSet(HomeBoxActivity.this)
                                        && appSettings.getSetting().getPauseDurationTimeout() > 0) {

                                    AppPrefs.setTimeRemind(HomeBoxActivity.this,
                                            // Tạo đối tượng thời gian timeout (giờ/phút) từ giây
                                            new TimeRemind(
                                                    // Tính số giờ từ tổng số giây cấu hình timeout
                                                    // Ví dụ: 7200 giây = 2 giờ
                                                    appSettings.getSetting().getPauseDurationTimeout() / 3600,

                                                    // Tính số phút còn lại sau khi đã trừ đi phần giờ
                                                    // Ví dụ: 9000 giây → 2 giờ 30 phút → còn 1800 giây → 30 phút
                                                    (appSettings.getSetting().getPauseDurationTimeout() - (appSettings.getSetting().getPauseDurationTimeout() / 3600 * 3600)) / 60
                                            )
                                    );
                                }

                                // Nếu bắt buộc cập nhật app
                                if (appSettings.getIsForceUpdateApp() == 1 && appSettings.getMessage() != null) {

                                    // Hiển thị dialog bắt buộc update
                                    DialogUtils.showUpdateDialog(HomeBoxActivity.this, appSettings.getMessage().getMessageForcedUpdate());

                                    // Đánh dấu forceUpdateRequired = true
                                    forceUpdateShown = true;

                                } else if (isUpdate && appSettings.getIsUpdateApp() == 1 && appSettings.getMessage() != null) {

                                    // Nếu đã đánh dấu bỏ qua lần hiển thị update này
                                    if (HomeBoxActivity.this.dontShowUpdate) {
                                        // The optional update popup shows only on the isUpdate
                                        // load; its update button runs FinishActivityTask and its
                                        // later button dismisses the popup.
                                        HomeBoxActivity.this.dontShowUpdate = false;
                                    } else {

                                        // Nội dung cập nhật
                                        String message = appSettings.getMessage().getMessageUpdate();

                                        ProgressDialog progressDialog = DialogUtils.progressDialog;
                                        MyPopup popup = new MyPopup();

                                        // Danh sách button
                                        ArrayList buttons = new ArrayList<>();
                                        buttons.add(new FinishActivityTask(getString(R.string.update_v2), HomeBoxActivity.this));

                                        buttons.add(new PopupDismissTask(getString(R.string.later), popup));

                                        popup.setData(HomeBoxActivity.this, getString(R.string.text_alert), message, buttons);
                                        // Hiển thị dialog
                                        popup.showDialog(getSupportFragmentManager());
                                    }
                                }

                                // Ẩn/hiện tab HBO theo cấu hình
                                if (!appSettings.getSetting().isEnableHBO()) {
                                    // The HBO tab follows the new settings; the same check runs
                                    // again after the game logic.
                                    if (bottomNavigationView != null) {
                                        if (bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(false);
                                        }
                                    }
                                } else {
                                    if (bottomNavigationView != null) {
                                        if (!bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(true);
                                        }
                                    }
                                }

                                // A game in the settings marks gameActive; the button shows when
                                // the game is not ready, the video is not fullscreen and it is a
                                // vote game with an account id or a GAME_TET game. Any other game
                                // hides the button.
                                WiineventGame wiineventGame = getWiiEventGame();
                                if(wiineventGame != null) {
                                    gameActive = true;
                                    // Chỉ xử lý khi video không ở chế độ toàn màn hình
                                    if(!isGameReady && (DraggablePanel.getInstance() == null || !DraggablePanel.getInstance().getIsVideoFullScreen())){
                                        //Play Vote
                                        if ((wiineventGame.getInit() != null && wiineventGame.getType() != null
                                                && "1".equals(wiineventGame.getInit()) && "VOTE".equals(wiineventGame.getType())
                                                && wiineventGame.getAccountId() != null && !"".equals(wiineventGame.getAccountId()))
                                                || (wiineventGame.getInit() != null && wiineventGame.getType() != null
                                                && "2".equals(wiineventGame.getInit()) && "GAME_TET".equals(wiineventGame.getType()))) {
                                            // Tải icon game
                                            ImageUtils.loadGif(HomeBoxActivity.this, wiineventGame.getIcon(), imgGif, true);

                                            // Hiện button Play Vote
                                            if (layoutPlay != null) {
                                                // A pending game keeps the button hidden.
                                                if (layoutPlay.getVisibility() != View.VISIBLE && !gamePending) {
                                                    layoutPlay.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            //Ẩn button Play Vote
                                            gameActive = false;
                                            if (layoutPlay != null)
                                                layoutPlay.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    //Ẩn button Play Vote
                                    gameActive = false;
                                    if (layoutPlay != null)
                                        layoutPlay.setVisibility(View.GONE);
                                }

                                // Ẩn/hiện tab HBO theo cấu hình
                                if (!appSettings.getSetting().isEnableHBO()) {
                                    if (bottomNavigationView != null) {
                                        if (bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(false);
                                        }
                                    }
                                } else {
                                    if (bottomNavigationView != null) {
                                        if (!bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(true);
                                        }
                                    }
                                }
                            } else {
                                // A partial update can force an update using the message of the
                                // cached settings.
                                if (appSettings.getIsForceUpdateApp() == 1 && currentAppSettings != null && currentAppSettings.getMessage() != null) {
                                    DialogUtils.showUpdateDialog(HomeBoxActivity.this, currentAppSettings.getMessage().getMessageForcedUpdate());
                                    forceUpdateShown = true;
                                }

                                // HBO visibility in a partial update comes from the crontab block.
                                if (!appSettings.getCrontab().isEnableHBO()) {
                                    if (bottomNavigationView != null) {
                                        if (bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(false);
                                        }
                                    }
                                } else {
                                    if (bottomNavigationView != null) {
                                        if (!bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).isVisible()) {
                                            bottomNavigationView.getMenu().findItem(R.id.navigation_hbo).setVisible(true);
                                        }
                                    }
                                }

                                if (appSettings.getSetting() != null && appSettings.getSetting().isEnableRefer()) {
                                    if (AccountFragment.currentInstance != null) {
                                        if (AccountFragment.currentInstance.layoutRefer != null) {
                                            AccountFragment.currentInstance.layoutRefer.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    if (AccountFragment.currentInstance != null) {
                                        if (AccountFragment.currentInstance.layoutRefer != null) {
                                            AccountFragment.currentInstance.layoutRefer.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                //Xử lý check Icon game ( Vote )
                                if (currentAppSettings != null) {
                                    // The game is checked again only when the crontab's game JSON
                                    // differs from the cached one; a missing cached value is first
                                    // set to an empty string so the comparison works.
                                    if (appSettings.getCrontab() != null && currentAppSettings.getSetting() != null) {
                                        if (currentAppSettings.getSetting().getWiineventGame() == null) {
                                            currentAppSettings.getSetting().setWiineventGame("");
                                        }

                                        if (appSettings.getCrontab().getWiineventGame() != null) {
                                            // The changed game decides the button as in the full
                                            // case, then where its view goes.
                                            if (!currentAppSettings.getSetting().getWiineventGame().equals(appSettings.getCrontab().getWiineventGame())) {
                                                WiineventGame wiineventGame = new Gson().fromJson(appSettings.getCrontab().getWiineventGame(), WiineventGame.class);

                                                if (wiineventGame != null) {
                                                    gameActive = true;
                                                    // Chỉ xử lý khi video không ở chế độ toàn màn hình
                                                    if (!isGameReady && (DraggablePanel.getInstance() == null || !DraggablePanel.getInstance().getIsVideoFullScreen())) {
                                                        if ((wiineventGame.getInit() != null && wiineventGame.getType() != null
                                                                && "1".equals(wiineventGame.getInit()) && "VOTE".equals(wiineventGame.getType())
                                                                && wiineventGame.getAccountId() != null && !"".equals(wiineventGame.getAccountId()))
                                                                || (wiineventGame.getInit() != null && wiineventGame.getType() != null
                                                                && "2".equals(wiineventGame.getInit()) && "GAME_TET".equals(wiineventGame.getType()))) {

                                                            ImageUtils.loadGif(HomeBoxActivity.this, wiineventGame.getIcon(), imgGif, true);
                                                            if (layoutPlay != null) {
                                                                if (layoutPlay.getVisibility() != View.VISIBLE && !gamePending) {
                                                                    layoutPlay.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                        } else {
                                                            //Ẩn button Play Vote
                                                            gameActive = false;
                                                            if (layoutPlay != null)
                                                                layoutPlay.setVisibility(View.GONE);
                                                        }
                                                    }
                                                } else {
                                                    //Ẩn button Play Vote
                                                    gameActive = false;
                                                    if (layoutPlay != null)
                                                        layoutPlay.setVisibility(View.GONE);
                                                }

                                                // With the game view hidden and a live fragment not
                                                // showing its game, the view is attached to the
                                                // current stream when that stream is in the game's
                                                // comma-separated ids, else to "-1". A live fragment
                                                // already showing it sets gameMinimized; without a
                                                // live fragment the overlay restarts on "-1".
                                                if (layoutGameView != null && layoutGameView.getVisibility() != View.VISIBLE) {
                                                    if (HomeLiveFragment.instance != null && !HomeLiveFragment.instance.isGameViewVisible()) {
                                                        if (appSettings.getCrontab().getWiineventGame() != null && !"".equals(appSettings.getCrontab().getWiineventGame())) {
                                                            // Chỉ hiển thị game view khi kênh đang xem nằm trong danh sách StreamID của game
                                                            if (Arrays.asList(wiineventGame.getStreamIds().split(",")).contains("" + currentStreamId)) {
                                                                gameVoteEnabled = true;
                                                                // Hiển thị game view
                                                                HomeLiveFragment.instance.initGameView("" + currentStreamId);
                                                            } else {
                                                                gameVoteEnabled = false;
                                                                // Ẩn game view
                                                                HomeLiveFragment.instance.initGameView("-1");
                                                            }
                                                        }
                                                    } else if (HomeLiveFragment.instance != null && HomeLiveFragment.instance.isGameViewVisible()) {
                                                        // The game view is visible: with a live fragment the
                                                        // game is marked as minimized, otherwise back will
                                                        // restart it on "-1".
                                                        gameMinimized = true;
                                                    } else {
                                                        HomeBoxActivity.this.startGameWithStream("-1");
                                                    }
                                                } else if (HomeLiveFragment.instance != null) {
                                                    gameMinimized = true;
                                                } else {
                                                    backToMain = true;
                                                }
                                            }
                                        } else {
                                            //Ẩn button Play Vote
                                            gameActive = false;
                                            if (layoutPlay != null)
                                                layoutPlay.setVisibility(View.GONE);
                                        }

                                        // The crontab fields are copied into the cached setting
                                        // one by one, replacing the cached values; a field the
                                        // crontab leaves null is copied as null.
                                        if (currentAppSettings.getSetting() != null) {
                                            if (appSettings.getCrontab() != null) {
                                                currentAppSettings.getSetting().setEnableKPILog(appSettings.getCrontab().getEnableKPILog());

                                                currentAppSettings.getSetting().setChannelPlayDefault(appSettings.getCrontab().getChannelPlayDefault());

                                                currentAppSettings.getSetting().setFingerPrint(appSettings.getCrontab().getFingerPrint());

                                                currentAppSettings.getSetting().setFingerPrints(appSettings.getCrontab().getFingerPrints());

                                                currentAppSettings.getSetting().setKpiLogConfig(appSettings.getCrontab().getKpiLogConfig());

                                                currentAppSettings.getSetting().setTimeCache(appSettings.getCrontab().getTimeCache());

                                                currentAppSettings.getSetting().setTimeCacheUser(appSettings.getCrontab().getTimeCacheUser());

                                                currentAppSettings.getSetting().setTimeUpdateEpg(appSettings.getCrontab().getTimeUpdateEpg());

                                                currentAppSettings.getSetting().setTimeKpi(appSettings.getCrontab().getTimeKpi());

                                                currentAppSettings.getSetting().setTimeKpiVod(appSettings.getCrontab().getTimeKpiVod());

                                                currentAppSettings.getSetting().setTimeUpdateSetting(appSettings.getCrontab().getTimeUpdateSetting());

                                                currentAppSettings.getSetting().setTodayDrmLisence(appSettings.getCrontab().getTodayDrmLisence());

                                                currentAppSettings.getSetting().setEnableP2P(appSettings.getCrontab().getEnableP2P());

                                                currentAppSettings.getSetting().setEnableHBO(appSettings.getCrontab().getEnableHBO());

                                                currentAppSettings.getSetting().setWiineventGame(appSettings.getCrontab().getWiineventGame());

                                                currentAppSettings.getSetting().setTimeUpdateNotify(appSettings.getCrontab().getTimeUpdateNotify());

                                                currentAppSettings.getSetting().setPauseDurationTimeout(appSettings.getCrontab().getPauseDurationTimeout());

                                                currentAppSettings.getSetting().setEnableRefer(appSettings.getCrontab().getEnableRefer());
                                            }

                                            // A banner id change resets the shown time; a missing
                                            // banner in the update removes the cached one, and a
                                            // new banner where none was cached also resets the
                                            // time.
                                            if (currentAppSettings.getBanner() != null) {
                                                if (appSettings.getBanner() != null) {
                                                    if (currentAppSettings.getBanner().getId() != appSettings.getBanner().getId()) {
                                                        AppPrefs.setBannerShownTime(HomeBoxActivity.this, 0);
                                                    }

                                                    currentAppSettings.setBanner(appSettings.getBanner());
                                                } else {
                                                    currentAppSettings.setBanner(null);
                                                }
                                            } else {
                                                if (appSettings.getBanner() != null) {
                                                    AppPrefs.setBannerShownTime(HomeBoxActivity.this, 0);
                                                    currentAppSettings.setBanner(appSettings.getBanner());
                                                }
                                            }

                                            // The zone fields are replaced and the merged settings
                                            // saved.
                                            currentAppSettings.setZone(appSettings.getZone());

                                            currentAppSettings.setZoneExtContent(appSettings.getZoneExtContent());

                                            AppPrefs.setAppSettings(HomeBoxActivity.this, currentAppSettings);
                                        }
                                    }
                                    // The timer is started after a partial update as well, so
                                    // polling continues on either kind of response.
                                    startUpdateTimer();
                                }
                            }
                        }
                    }
                });
    }

    // ---- members from HomeBoxActivity.10.java ----
    public float touchY;
    public int selectedPosition;

    /**
     * Implemented in the library loaded by the static block; getSecurityToken supplies the device
     * DRM id and the creation time.
     */
    native public String getSecurity(String securitySeed, long time);

    /**
     * Fetches the game token and saves it when present. With vote true and a vote game it starts
     * the overlay: on the current stream or "-1" when the panel is minimized, inside the live
     * fragment when not, and on "-1" without a live stream. Errors are ignored.
     */
    public final void refreshWiiTokenAndVote(boolean vote) {
        new RequestAPI().setRt(System.currentTimeMillis());

        ServiceBuilder.getWiiService().getWiiToken().enqueue(new BaseCallback<WiiToken>() {
            @Override
            public void onError(String errorMessage, String code) {
            }

            @Override
            public void onResponse(WiiToken response) {
                WiiToken wiiToken = response;
                if (wiiToken != null && wiiToken.getWiiToken() != null) {
                    AppPrefs.saveWiiToken(HomeBoxActivity.this, wiiToken.getWiiToken());
                }

                if (vote && getWiiEventGame() != null
                        && getWiiEventGame().getInit() != null && getWiiEventGame().getType() != null
                        && "1".equals(getWiiEventGame().getInit()) && "VOTE".equals(getWiiEventGame().getType())) {
                    if (HomeLiveFragment.instance != null && currentStreamId != 0) {
                        if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMinimized()) {
                            if (gameVoteEnabled) {
                                startGameWithStream("" + currentStreamId);
                            } else {
                                startGameWithStream("-1");
                            }
                        } else {
                            HomeLiveFragment.instance.initGameView("" + currentStreamId);
                        }
                    } else {
                        startGameWithStream("-1");
                    }
                }
            }
        });
    }

    public boolean gameStarted = false;


    /**
     * Null when no settings are stored or the game string is missing or empty; otherwise the JSON
     * is parsed again at each call.
     */
    public final WiineventGame getWiiEventGame() {
        AppSettings appSettings = AppPrefs.getAppSettings(this);
        if (appSettings == null || appSettings.getSetting() == null || appSettings.getSetting().getWiineventGame() == null
                || "".equals(appSettings.getSetting().getWiineventGame())) {
            return null;
        }
        Gson gson = new Gson();
        WiineventGame wiineventGame = gson.fromJson(appSettings.getSetting().getWiineventGame(), WiineventGame.class);
        return wiineventGame;
    }

    /**
     * Runs only when a non-empty login token is stored. The token is appended to the game URL:
     * with '?' already present it adds "&token=", otherwise "?token=".
     */
    public final void launchGameUrl(final String urlGame) {
        if (AppPrefs.getToken(this) != null
                && (AppPrefs.getToken(this) == null || !"".equals(AppPrefs.getToken(this)))) {
            // With a player panel the game opens in steps: back if the panel is not minimized, the
            // bottom bar hidden, the mini player paused, the game screen at 200 ms and
            // DraggablePanelHideRunnable at 400 ms.
            if (DraggablePanel.getInstance() != null) {
                // Make sure the panel is minimized first.
                if (!DraggablePanel.getInstance().isMinimized()) {
                    onBackPressed();
                }

                this.isGameLaunching = true;

                updateBottomNavigation(false);

                gameStarted = true;

                // Pause the mini player while the game is shown
                if (MiniPlayManager.getInstance() != null) {
                    // The player paused is the one in qualityHandler; playback resumes when back
                    // closes the game.
                    PlayerController quality = MiniPlayManager.getInstance().qualityHandler;
                    if (quality != null) {
                        PlayerView playerView = quality.playerView;
                        if (playerView != null && playerView.getPlayer() != null)
                            quality.playerView.getPlayer().setPlayWhenReady(false);
                    }
                }


                // Open the game WebView after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The bars and the play button are hidden before the game screen so it
                        // takes the whole view.
                        hideBottomNavigation();
                        hideToolBar();
                        layoutPlay.setVisibility(View.GONE);

                        Bundle bundle = new Bundle();
                        bundle.putString("TOOLBAR_TITLE", getString(R.string.game_tet));
                        String url = urlGame;
                        if (AppPrefs.getToken(HomeBoxActivity.this) != null && !"".equals(AppPrefs.getToken(HomeBoxActivity.this))) {
                            if (urlGame.contains("?")) {
                                url += "&token=" + AppPrefs.getToken(HomeBoxActivity.this);
                            } else {
                                url += "?token=" + AppPrefs.getToken(HomeBoxActivity.this);
                            }
                            bundle.putString("WEBVIEW_INIT_URL", url);
                        }


                        WebViewGameFragment fragment = new WebViewGameFragment();
                        fragment.setArguments(bundle);
                        if (DraggablePanel.getInstance().isMaximized()) {
                            DraggablePanel.getInstance().minimize();
                        }
                        Fragment homeFragment = getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
                        // An open payment screen is closed first so the game is not stacked on it.
                        if (homeFragment instanceof PackagePaymentFragment) {
                            onBackPressed();
                        }

                        showFragment(fragment, bundle, true, "WebViewGameFragment", false);

                        mTopBarView.setVisibility(View.GONE);

                    }
                }, 200);

                new Handler().postDelayed(new DraggablePanelHideRunnable(), 400);
            } else {
                // Without a player panel the game screen opens at once with the same URL rule.
                hideBottomNavigation();
                hideToolBar();
                layoutPlay.setVisibility(View.GONE);

                Bundle bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.game_tet));
                String url = urlGame;
                if (AppPrefs.getToken(this) != null && !"".equals(AppPrefs.getToken(this))) {
                    if (urlGame.contains("?")) {
                        url += "&token=" + AppPrefs.getToken(this);
                    } else {
                        url += "?token=" + AppPrefs.getToken(this);
                    }
                    bundle.putString("WEBVIEW_INIT_URL", url);
                }


                WebViewGameFragment fragment = new WebViewGameFragment();
                fragment.setArguments(bundle);

                Fragment homeFragment = getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
                if (homeFragment instanceof PackagePaymentFragment) {
                    onBackPressed();
                }

                showFragment(fragment, bundle, true, "WebViewGameFragment", false);
            }
        }

    }

    /**
     * Handles intents marked IS_NOTIFICATION: the record is marked as received, the campaign is
     * marked as read for a logged-in user, then the item opens by its type.
     */
    public final void handleNotificationIntent(Intent intent) {
        boolean isNoti = intent.getBooleanExtra("IS_NOTIFICATION", false);
        if (isNoti) {
            // The record id is marked only for a logged-in user.
            String recordId = intent.getStringExtra("record_id");
            if (!com.useinsider.insider.StringOutlines.isEmpty(recordId)) {
                if (AppPrefs.isLoggedIn(this))
                    ServiceBuilder.getService().markNotification(recordId).enqueue(new MarkNotificationCallback(this));
            }
            if (intent.getStringExtra("item_type") != null) {
                Content.Type type;
                try {
                    // An unknown item type ends the handling; Content.Type.valueOf throws
                    // IllegalArgumentException on it.
                    type = Content.Type.valueOf(intent.getStringExtra("item_type"));
                } catch (IllegalArgumentException e) {
                    return;
                }
                String itemId = intent.getStringExtra("item_id");
                String elementId = intent.getStringExtra("element_id");

                String title = intent.getStringExtra("title");
                String link = intent.getStringExtra("link");
                String imageUrl = intent.getStringExtra("image_url");
                String campaign_id = intent.getStringExtra("campaign_id");
                String event_status = intent.getStringExtra("event_status");
                String program_id = intent.getStringExtra("program_id");

                long userId = AppPrefs.getUserId(this);
                // Call api mark read notification
                if (AppPrefs.isLoggedIn(this) && userId > 0 && campaign_id != null) {
                    // The read id joins campaign and user id: campaign "c7" and user 42 give
                    // "c7-42".
                    String read_id = campaign_id + "-" + userId;
                    ServiceBuilder.getService().markRead(read_id).enqueue(new MarkNotificationReadCallback(this, read_id));
                }

                // A survey notification opens the survey with its id instead of a content.
                if (type == Content.Type.SURVEY) {
                    String surveyId = intent.getStringExtra("survey");
                    showSurvey(surveyId);
                } else {
                    // Numeric fields pass through Integer.parseInt, which throws on non-numbers,
                    // so they must hold digits when present.
                    Content content = new Content();
                    content.setItemType(type);
                    if (!com.useinsider.insider.StringOutlines.isEmpty(itemId))
                        content.setItemId(Integer.parseInt(itemId));
                    if (!com.useinsider.insider.StringOutlines.isEmpty(elementId))
                        content.setElementId(elementId);
                    if (!com.useinsider.insider.StringOutlines.isEmpty(event_status))
                        content.setEventStatus(Integer.parseInt(event_status));
                    if (!com.useinsider.insider.StringOutlines.isEmpty(program_id)) {
                        content.setProgramId(Integer.parseInt(program_id));
                    }
                    content.setTitle(title);
                    content.setLink(link);
                    content.setCoverImage(imageUrl);

                    content.setNotificationItem(true);
                    content.setVtPage("notify");

                    // FILM, VOD, LIVE and EVENT route by their type; other types except HREF are
                    // dropped.
                    switch (content.getItemType()) {
                        case FILM:
                            new ContentClickListener(this, content, Box.Type.FILM).routeClick();
                            break;
                        case VOD:
                            new ContentClickListener(this, content, Box.Type.VOD).routeClick();
                            break;
                        case LIVE:
                            new ContentClickListener(this, content, Box.Type.LIVE).routeClick();
                            break;
                        case EVENT:
                            new ContentClickListener(this, content, Box.Type.EVENT).routeClick();
                            break;
                        case HREF:
                            // A link to the game path starts the game flow unless the game view is
                            // already visible; other links open as a banner.
                            if (!com.useinsider.insider.StringOutlines.isEmpty(link) && link.contains("tv360.vn/game")) { // game tet
                                // Don't open the game again if it is already showing.
                                if (layoutGameView != null && layoutGameView.getVisibility() == View.VISIBLE) {
                                    // skip
                                } else {
                                    checkAccountMapping();
                                }
                            } else {
                                new ContentClickListener(this, content, Box.Type.BANNER).routeClick();
                            }
                            break;
                    }
                }
            }
        }
    }

    @Override
    public final void onMappingCancelled() {

    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Layout of this screen, as provided to the base activity.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_home;
    }

    // ---- members J's callers use (written from those callers and the listeners in app/home) ----

    public static HomeBoxActivity staticsActivity;
    /**
     * Same object as instance, set in onCreate.
     */
    public static HomeBoxActivity INSTANCE;

    /**
     * Buttons bound from the layout; onClick's branches for these ids call the account fragment.
     */
    @BindView(R.id.btn_go_smart_download)
    public ImageView btnGoToSmartDownload;
    @BindView(R.id.btn_go_to_setting_policy)
    public ImageView btnGoToSettingPolicy;
    @BindView(R.id.layout_c2c_homebox)
    public FrameLayout layoutC2C;

    /**
     * Set in onCreate from CastController.getInstance; stays null if that throws.
     */
    public CastController castController;
    /**
     * KPI config read once in onCreate for the timers.
     */
    public KPILogConfig kpiLogConfig;
    /**
     * Set to each nav id by selectNavTab.
     */
    public int castRetryCount;
    public boolean isPaused2;
    public boolean bannerClicked;
    public boolean hasLoaded;
    public boolean castReady = true;
    public boolean isActive;
    public boolean autoPlay;
    public boolean shouldOpenHome;
    public boolean isLoading;
    public boolean isLoading2;
    public boolean loading2;
    public boolean isGameOpening;
    public boolean gameOpening;
    public boolean isGameMode;
    public boolean flagT0;
    /**
     * Set before entering picture-in-picture; the player's onPause reads it.
     */
    public boolean enteringPip;
    /**
     * Set when picture-in-picture ends; the player's onResume reads it.
     */
    public boolean returnedFromPip;
    public boolean hasPendingResume;
    public boolean accountDialogShown;
    public boolean showMappingPending;
    public boolean mappingDialogRequested;
    public boolean mappingCompleted;
    public Object pendingMappingRequest;
    public boolean allowMobileDownload;
    public boolean isInBackground;
    public boolean gameViewShown;
    public boolean gameStreamMatched;
    public boolean skipBackPress;
    public boolean hideGuideline;
    public boolean updateCheckPending;
    public boolean countdownFinished;
    public boolean isPending;
    public boolean otpFlowFinished;
    public boolean canUpdateLocale = true;
    public boolean policyPending;
    public boolean isFullScreen;
    public boolean playerStopped;
    public boolean liveTabSelected;
    public boolean paymentPending;
    public boolean ignorePlayerPause;
    public boolean playbackAllowed = true;
    public boolean lastClickTime2;
    public boolean fromLiveScreen;
    public boolean hasPendingAlert;
    public boolean isDeviceAllowed = true;
    public boolean isOpeningPayment;
    public String playerStatus;
    public String qnetAuthUrl;
    public String qnetBaseUrl;
    public String pendingAlertMessage;
    public String dateFilter;
    public String kpiEtp;
    public String lastLogKey;
    public String contentId;
    /**
     * Time zone id of the device, read when the activity object is built.
     */
    public String timeZoneId = TimeZone.getDefault().getID();
    public Object liveInteraction;
    public MediaItem pendingMediaItem;
    public int counter;
    public int currentBoxIndex;
    public int lastUpdateTime;
    public int homeBoxPage;
    public int downloadCheckRetryCount;
    public int expiredDownloadCount;
    public int getLinkErrorCount;
    public int getLinkFailCount;
    public long castPosition;
    public long currentPosition;
    /**
     * Scan period of downloads in seconds (3600, one hour): checkExpiredDownloads skips items
     * scanned within it.
     */
    public long lastBackTime = 3600;
    /**
     * Creation time in seconds, like startTimeSeconds.
     */
    public long startTimeSeconds2 = System.currentTimeMillis() / 1000L;
    public long startTimeSeconds3 = System.currentTimeMillis() / 1000L;
    /**
     * setUseExtDomain switches it.
     */
    public boolean useExtDomain = true;
    public JsonObject jsonData;
    public Snackbar snackBar;
    public GiftCodeDialog giftCodeDialog;
    /**
     * Media items queued by the player.
     */
    public List<MediaItem> mediaItems = new ArrayList<>();
    /** The player queues what it plays here; the cast controller hands the same list to the cast player. */
    public List<MediaItem> castItems = mediaItems;
    /**
     * Separate list from mediaItems.
     */
    public List<MediaItem> castMediaItems = new ArrayList<>();
    public List<Integer> idListN = new ArrayList<>();
    public List<Integer> idListPrimary = new ArrayList<>();
    public List<Integer> idListSecondary = new ArrayList<>();
    public ArrayList<ContentLiveScheduleCache> boxList;
    /**
     * DownloadService.downloadAll takes the VideoTaskItem elements of this list, sets it to null
     * and queues them again.
     */
    public ArrayList itemList;
    public ArrayList itemList2 = new ArrayList<>();
    /**
     * Download actions buffered apart from the other user actions; the download timer flushes
     * them.
     */
    public List<UserAction> downloadActionList = new ArrayList<>();
    public ArrayList playerSecureRecentList = new ArrayList<>();
    /**
     * Names kept without duplicates; getPrimaryListItem returns the last one added.
     */
    public ArrayList<String> queuedNames = new ArrayList<>();
    public ArrayList<String> queuedTags = new ArrayList<>();
    /**
     * Last replay position per content id, kept only in memory.
     */
    public HashMap<String, Long> replayPositions = new HashMap<>();
    public Handler cacheUserHandler;
    public Runnable cacheUserTask;
    public Runnable adapterHolder;
    public Runnable downloadTimeLimitTask;
    /**
     * Created when the activity object is built, on that thread's looper; onCreate posts the
     * download expiry check on it.
     */
    public Handler retryHandler = new Handler();

    /**
     * The holder that the gift-code task runs against.
     */
    public static final class HomeBoxDelayedTask {
        /**
         * Activity the task works on.
         */
        public final HomeBoxActivity activity;

        public HomeBoxDelayedTask(HomeBoxActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * The holder that SelectNavItemTask selects a bottom tab on.
     */
    public static final class NavHolder {
        /**
         * Activity whose bottom tab is selected.
         */
        public final HomeBoxActivity activity;

        public NavHolder(HomeBoxActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Keyboard visibility callback of the home screen; the home screen only needs the global layout
     * listener attached, so a change is not acted on.
     */
    public static final class PlaceholderListener implements KeyboardVisibilityListener {
    }

    /**
     * Same as logUserAction2.
     */
    public final void addUserAction(UserAction userAction) {
        logUserAction2(userAction);
    }

    public final void logUserAction(UserAction userAction) {
        logUserAction2(userAction);
    }

    public final void addRequestApi(RequestAPI requestAPI) {
        logRequestApi(requestAPI);
    }

    /**
     * Same as sendWatchLogByIds, with the second argument as the child id.
     */
    public static void sendWatchLog2(String id, String limitDevice) {
        sendWatchLogByIds(id, limitDevice);
    }

    /**
     * The policy-fail dialog closed: the policy step that held the player is over.
     */
    @Override
    public final void onDismissed() {
        // Cleared when the policy-fail dialog closes.
        policyPending = false;
    }

    /**
     * Same as logPlayerKpi.
     */
    public final void addPlayerKpi2(PlayerKPI playerKPI) {
        logPlayerKpi(playerKPI);
    }

    /**
     * Download actions are buffered apart from the other user actions and flushed by
     * downloadTimeLimitTask.
     */
    public final void addDownloadAction(UserAction userAction) {
        // Null actions are ignored; nothing is sent here.
        if (userAction != null) {
            downloadActionList.add(userAction);
        }
    }

    /**
     * Builds a "download" action with the action as page type and both values in its JSON
     * parameters, then buffers it with addDownloadAction.
     */
    public final void trackDownloadAction(String action, String reason) {
        UserAction userAction = new UserAction();
        userAction.setAt("download");
        userAction.setPt(action);
        JsonObject ap = new JsonObject();
        ap.addProperty("action", action);
        ap.addProperty("reason", reason);
        userAction.setAp(ap);
        addDownloadAction(userAction);
    }

    /**
     * Same as trackDownloadAction.
     */
    public final void logDownloadAction(String action, String reason) {
        trackDownloadAction(action, reason);
    }

    /**
     * Created on first use and kept.
     */
    public final JsonObject getJsonData() {
        if (jsonData == null) {
            jsonData = new JsonObject();
        }
        return jsonData;
    }

    /**
     * Sends a copied batch of user actions. The secure way wraps the batch in one LogSecureBody;
     * the plain way sends the list. Each way has its own callback, and nothing is sent without a
     * log service.
     */
    public final void sendUserActionLog(String url, List<UserAction> list, boolean secure) {
        if (ServiceBuilder.getServiceLog() == null) return;
        ArrayList items = new ArrayList<>(list);
        if (secure) {
            LogSecureBody body = buildSecureBody(items);
            ServiceBuilder.getServiceLog().logPlayerSecure(body, url).enqueue(new PlayerSecureLogCallback(this, body, url, items));
        } else {
            ServiceBuilder.getServiceLog().logUserAction(items, url).enqueue(new UserActionRetryLogCallback(this, items, url));
        }
    }

    /**
     * Same as sendUserActionLog for request timings.
     */
    public final void sendApiLog(String url, List list, boolean secure) {
        if (ServiceBuilder.getServiceLog() == null) return;
        ArrayList items = new ArrayList<>(list);
        if (secure) {
            LogSecureBody body = buildSecureBody(items);
            ServiceBuilder.getServiceLog().logPlayerSecure(body, url).enqueue(new PlayerSecureFallbackLogCallback(this, body, url, items));
        } else {
            ServiceBuilder.getServiceLog().logRequestAPI(items, url).enqueue(new RequestApiLogCallback(this, items, url));
        }
    }

    /**
     * Same for player KPI entries.
     */
    public final void logPlayerKPI2(String url, List<PlayerKPI> list, boolean secure) {
        if (ServiceBuilder.getServiceLog() == null) return;
        ArrayList items = new ArrayList<>(list);
        if (secure) {
            LogSecureBody body = buildSecureBody(items);
            ServiceBuilder.getServiceLog().logPlayerSecure(body, url).enqueue(new PlayerSecureDownloadLogCallback(this, body, url, items));
        } else {
            ServiceBuilder.getServiceLog().logPlayerKPI(items, url).enqueue(new PlayerKpiLogCallback(this, items, url));
        }
    }

    /**
     * Same for HLS entries.
     */
    public final void logPlayerHLS2(String url, List<PlayerHLS> list, boolean secure) {
        if (ServiceBuilder.getServiceLog() == null) return;
        ArrayList items = new ArrayList<>(list);
        if (secure) {
            LogSecureBody body = buildSecureBody(items);
            ServiceBuilder.getServiceLog().logPlayerSecure(body, url).enqueue(new PlayerSecureRecentLogCallback(this, body, url, items));
        } else {
            ServiceBuilder.getServiceLog().logPlayerHLS(items, url).enqueue(new PlayerHlsLogCallback(this, items, url));
        }
    }

    /**
     * Same for player detail entries.
     */
    public final void logPlayerDetail2(String url, List<PlayerDetail> list, boolean secure) {
        if (ServiceBuilder.getServiceLog() == null) return;
        ArrayList items = new ArrayList<>(list);
        if (secure) {
            LogSecureBody body = buildSecureBody(items);
            ServiceBuilder.getServiceLog().logPlayerSecure(body, url).enqueue(new SecureLogCallback(this, body, url, items));
        } else {
            ServiceBuilder.getServiceLog().logPlayerDetail(items, url).enqueue(new DetailLogCallback(this, items, url));
        }
    }

    /**
     * The secure endpoint takes one body whose data is the JSON of the batch.
     */
    public final LogSecureBody buildSecureBody(List items) {
        // The body carries the batch as JSON text and the time it was built in ms.
        LogSecureBody body = new LogSecureBody();
        body.setDt(new Gson().toJson(items));
        body.setRt(System.currentTimeMillis());
        return body;
    }

    /**
     * Opens the downloads screen on a tab: 0 films, 1 videos.
     */
    public final void openTabDelayed(int tabType) {
        // The downloads screen opens 200 ms later on the given tab.
        new Handler().postDelayed(new DownloadTabRunnable(this, tabType), 200L);
    }

    /**
     * Same as hideBottomNavigation.
     */
    public final void hideBottomNav() {
        hideBottomNavigation();
    }

    /**
     * Shows the bottom bar through updateBottomNavigation(true).
     */
    public final void refreshBottomNav() {
        updateBottomNavigation(true);
    }

    /**
     * Passes the value to updateBottomNavigation.
     */
    public final void setDraggableVisible(boolean visible) {
        updateBottomNavigation(visible);
    }

    /**
     * Same as hideRightPlayer.
     */
    public final void updateRightPlayerFrame(boolean remove) {
        hideRightPlayer(remove);
    }

    /**
     * Same as showRightPlayer.
     */
    public final void showRightPlayerFragment(BaseFragment fragment, String tag) {
        showRightPlayer(fragment, tag);
    }

    /**
     * Replaces the container's content, adds a back stack entry named by the class only when
     * asked, and commits allowing state loss.
     */
    public final void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Forwards to addFragmentWithArgs.
     */
    public final void addFragment(int containerId, Fragment fragment, Bundle arguments, boolean addToBackStack, String tag) {
        addFragmentWithArgs(containerId, fragment, arguments, addToBackStack, tag);
    }

    /**
     * Same as showFragment with all five arguments.
     */
    public final void addFragment(BaseFragment fragment, Bundle arguments, boolean addToBackStack, String tag, boolean isHomeFragment) {
        showFragment(fragment, arguments, addToBackStack, tag, isHomeFragment);
    }

    /**
     * Adds the fragment over the current one through addFragment(BaseFragment), without the
     * showFragment rules.
     */
    public final void addSearchFragment(BaseFragment fragment) {
        addFragment(fragment);
    }

    /**
     * Same as setupDraggablePanel.
     */
    public final void setupMiniPlayer(MiniPlayManager topFragment, BasePagerPlayerFragment bottomFragment, Box.Type contentType) {
        setupDraggablePanel(topFragment, bottomFragment, contentType);
    }

    /**
     * Same as openHomeSection.
     */
    public final void openBox(Box box) {
        openHomeSection(box);
    }

    /**
     * Same as openHomeSection; the deep links use it.
     */
    public final void handleBoxClick(Box box) {
        openHomeSection(box);
    }

    /**
     * Same as openMovieSection.
     */
    public final void openFilmSection(Box box) {
        openMovieSection(box);
    }

    /**
     * Same as sendHomeActionBroadcast.
     */
    public final void sendHomeBroadcast() {
        sendHomeActionBroadcast();
    }

    /**
     * Same as navigateToHome.
     */
    public final void resetToHome() {
        navigateToHome();
    }

    /**
     * Same as removeUnselectedFragments.
     */
    public final void removeStaleFragments() {
        removeUnselectedFragments();
    }

    /**
     * Same as setScreenOrientation.
     */
    public final void setPortraitMode(boolean isPortrait) {
        setScreenOrientation(isPortrait);
    }

    /**
     * Stores the values both as the playback state and as the alert below.
     */
    public final void setPendingState(String title, boolean isLoaded) {
        setPlaybackState(title, isLoaded);
        // The alert LoginFragment shows when it opens (e.g. after a kick-out).
        hasPendingAlert = isLoaded;
        pendingAlertMessage = title;
    }

    /**
     * Same as setRemoveHistoryVisible.
     */
    public final void setRemoveHistoryButtonVisible(Boolean show) {
        setRemoveHistoryVisible(show);
    }

    /**
     * Same as showPlayLayout.
     */
    public final void updateLayoutPlayVisibility(boolean isHide) {
        showPlayLayout(isHide);
    }

    /**
     * Same as cacheLiveSchedule.
     */
    public final void addSchedule(ContentLiveScheduleCache scheduleCache) {
        cacheLiveSchedule(scheduleCache);
    }

    /**
     * Same as getWiiEventGame.
     */
    public final WiineventGame getWiineventGame2() {
        return getWiiEventGame();
    }

    /**
     * Same as launchGameUrl.
     */
    public final void loadGameUrl(String url) {
        launchGameUrl(url);
    }

    /**
     * Same as refreshWiiTokenAndVote.
     */
    public final void fetchWiiToken(boolean vote) {
        refreshWiiTokenAndVote(vote);
    }

    /**
     * Starts the game flow, like a tap on the play button.
     */
    public final void onGameBannerClick() {
        checkAccountMapping();
    }

    /**
     * Same as startGameWithStream.
     */
    public final void notifyGameState(String streamId) {
        startGameWithStream(streamId);
    }

    /**
     * Same as openBannerNotification.
     */
    public static void openBanner(HomeBoxActivity activity) {
        openBannerNotification(activity);
    }

    /**
     * Clears the channel position left by the previous live list.
     */
    public final void resetPendingState() {
        // Both indexes go back to 0; the saved state is left as it is.
        pendingState = 0;
        pendingTab = 0;
    }

    /**
     * A channel was picked in a live list: the players are told through the broadcasts and the
     * channel is kept as the saved state.
     */
    public final void openPlayerScreen(int boxIndex, long channelId, int itemIndex) {
        // The arguments are reordered: openPlayerScreen(2, 101, 5) gives pendingState 2,
        // pendingTab 5 and saveState(101). The cast keeps only the low 32 bits of a larger channel
        // id.
        resetPlayerState(boxIndex, itemIndex, (int) channelId);
    }

    /**
     * True while the mapping dialog has been shown or the big banner is visible.
     */
    public final boolean isDialogShowing() {
        return busy || (bigBannerLayout != null && bigBannerLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Only hides the keyboard.
     */
    public final void updateLayout() {
        hideKeyboard();
    }

    /**
     * Same as refreshWiiTokenAndVote.
     */
    public final void updateLoginState(boolean vote) {
        refreshWiiTokenAndVote(vote);
    }

    /**
     * Same as removeUnselectedFragments.
     */
    public final void refreshUserState() {
        removeUnselectedFragments();
    }

    /**
     * After a token refresh the settings are reloaded with the update type.
     */
    public final void onTokenRefreshed() {
        loadSettings(false);
    }

    /**
     * Clears the finished flag of the OTP flow.
     */
    public final void onOtpConfirmStarted() {
        otpFlowFinished = false;
    }

    /**
     * Closes an open panel to the right, then hides the side frame, removing its fragment when
     * asked.
     */
    public final void closePlayer(boolean remove) {
        if (mContainerDraggable != null && !mContainerDraggable.isClosed()) {
            mContainerDraggable.closeToRight();
        }
        hideRightPlayer(remove);
    }

    /**
     * Sets useExtDomain.
     */
    public final void setUseExtDomain(boolean useExtDomain) {
        this.useExtDomain = useExtDomain;
    }

    /**
     * Ids already in the list are not added again.
     */
    public final void addQueuedName(String id) {
        if (!queuedNames.contains(id)) queuedNames.add(id);
    }

    /**
     * Same rule for tags.
     */
    public final void addQueuedTag(String id) {
        if (!queuedTags.contains(id)) queuedTags.add(id);
    }

    /**
     * Last name added, or null when none.
     */
    public final String getPrimaryListItem() {
        return queuedNames.isEmpty() ? null : queuedNames.get(queuedNames.size() - 1);
    }

    /**
     * Last tag added, or null when none.
     */
    public final String getSecondaryListItem() {
        return queuedTags.isEmpty() ? null : queuedTags.get(queuedTags.size() - 1);
    }

    /**
     * Keeps the last replay position per content, in seconds. A position of 0 only reads it.
     */
    public final long getOrUpdateReplayPosition(long position, String contentId) {
        // Example: (120, "x") stores and returns 120, then (0, "x") returns 120; an id never
        // stored gives 0.
        if (position > 0) {
            replayPositions.put(contentId, position);
            return position;
        }
        Long saved = replayPositions.get(contentId);
        return saved != null ? saved : 0L;
    }

    /**
     * Reads without changing the stored position.
     */
    public final long getReplayPosition(String contentId) {
        return getOrUpdateReplayPosition(0L, contentId);
    }

    /**
     * Appends a page of boxes (a null page adds nothing) and counts the page.
     */
    public final void addBoxes(List<Box> boxes) {
        if (this.boxes == null) {
            this.boxes = new ArrayList<>();
        }
        if (boxes != null) {
            this.boxes.addAll(boxes);
        }
        homeBoxPage++;
    }

    /**
     * Sets one play or pause action for picture-in-picture; does nothing before Android O. The
     * request code is the state, so each state keeps its own PendingIntent.
     */
    public final void updatePictureInPictureActions(int state) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        ArrayList<RemoteAction> actions = new ArrayList<>();
        Intent intent = new Intent("media_control");
        intent.putExtra("control_type", state);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, state, intent, PendingIntent.FLAG_IMMUTABLE);
        // 2 is passed while the player plays, so the action offered is pause; otherwise play.
        Icon icon = Icon.createWithResource(this, state == 2 ? R.drawable.exo_controls_pause : R.drawable.exo_controls_play);
        // The action has empty title and description.
        actions.add(new RemoteAction(icon, "", "", pendingIntent));
        setPictureInPictureParams(new PictureInPictureParams.Builder().setActions(actions).build());
    }

    /**
     * Opens the downloads screen on the first tab with no delay beyond the next loop turn.
     */
    public final void openDownloadContent() {
        new Handler().post(new DownloadTabRunnable(this, 0));
    }

    /**
     * Closes the downloads screen only when it is the current screen.
     */
    public final void closeDownloadContent() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_content_frame);
        if (fragment instanceof HomeBoxDownloadContentFragment) {
            onBackPressed();
        }
    }

    /**
     * Keeps the last snackbar in snackBar.
     */
    public final void showSnackbar(String message) {
        snackBar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackBar.show();
    }

    /**
     * Same as showSnackbar.
     */
    public final void showLoginSuccessSnackbar(String message) {
        showSnackbar(message);
    }

    /**
     * The id and detail are not used; the requested flag picks between two texts.
     */
    public final void showDownloadingSnackbar(int id, Object detail, boolean requested) {
        showSnackbar(getString(requested ? R.string.text_downloading : R.string.text_download));
    }

    /**
     * The id and detail are not used.
     */
    public final void showDownloadSuccessSnackbar(int id, Object detail) {
        showSnackbar(getString(R.string.text_downloaded));
    }

    /**
     * The type and id are not used; expired picks the text.
     */
    public final void showDownloadErrorSnackbar(Box.Type type, long id, boolean expired) {
        showSnackbar(getString(expired ? R.string.text_download_expired : R.string.text_download_error));
    }

    /**
     * The id and detail are not used.
     */
    public final void showDownloadWaiting(long id, Object detail) {
        showSnackbar(getString(R.string.text_waiting_download));
    }

    /**
     * Asks the server for the last update of each downloaded item not yet scanned in this period
     * (lastBackTime seconds); DownloadScanCallback marks the expired ones.
     */
    public static void checkExpiredDownloads(HomeBoxActivity activity) {
        // Nothing is asked without downloads.
        List<BoxDownload> downloads = AppPrefs.getDownloadedVideos(activity);
        if (downloads == null || downloads.isEmpty()) return;
        JsonArray ids = new JsonArray();
        for (BoxDownload boxDownload : downloads) {
            for (ContentDownload contentDownload : boxDownload.getContentDownloads()) {
                // Items scanned within lastBackTime seconds are skipped: with 3600, one scanned 30
                // min ago is not sent again.
                if (contentDownload.isScan() && System.currentTimeMillis() - contentDownload.getTimeScan() < activity.lastBackTime * 1000L) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", "" + DownloadUtils.getContentDetailId(boxDownload.getType(), contentDownload));
                item.addProperty("type", boxDownload.getType().name());
                ids.add(item);
            }
        }
        // Without items left no request is made; DownloadScanCallback gets the full download list.
        if (ids.size() == 0) return;
        JsonObject body = new JsonObject();
        body.add("data", ids);
        ServiceBuilder.getService().checkExpireDownload(body).enqueue(new DownloadScanCallback(activity, downloads));
    }

    public final void fetchWiinInfo() {
        AppSettings appSettings = AppPrefs.getAppSettings(this);
        // Wiin info is fetched only when enableWiin is 1; the response is saved and errors
        // ignored.
        if (appSettings == null || appSettings.isEnableWiin() != 1) return;
        ServiceBuilder.getService().getWiinInfo(new WiinRequestBody("0")).enqueue(new BaseCallback() {
            @Override
            public void onResponse(Object response) {
                AppPrefs.saveWiinInfo(HomeBoxActivity.this, (WiinInfo) response);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Ads info of a kind ("1" mid-roll, "2" pre-roll) for a content type, from the saved wiin
     * info. A stream on the black list, or missing from a non-empty white list, gets none.
     */
    public final WiinInfo.AdsDetailInfo getAdsInfo(String adsType, String contentType, String streamId) {
        SharedPreferences preferences = AppPrefs.getPreferences(this);
        // The saved info is read from the "wiininfo" preference and parsed at each call.
        String json = preferences != null ? preferences.getString("wiininfo", null) : null;
        WiinInfo wiinInfo = json != null ? new Gson().fromJson(json, WiinInfo.class) : null;
        if (wiinInfo == null) return null;
        // "1" picks mid-roll info; anything else picks pre-roll.
        WiinInfo.AdsInfo adsInfo = "1".equals(adsType) ? wiinInfo.getMidAdsInfo() : wiinInfo.getPreAdsInfo();
        if (adsInfo == null) return null;
        // "FILM" and "LIVE" pick their info; any other type gets the video info.
        WiinInfo.AdsDetailInfo info = "FILM".equals(contentType) ? adsInfo.getFilmInfo()
                : "LIVE".equals(contentType) ? adsInfo.getLiveInfo() : adsInfo.getVodInfo();
        // Without a stream id the info is returned without the list checks.
        if (info == null || streamId == null) return info;
        // Example: blacklist "5,8" blocks stream "8". A non-empty whitelist "5,8" blocks stream
        // "9"; an empty or missing whitelist allows every stream not blacklisted.
        if (info.getStreamIdsblacklist() != null && Arrays.asList(info.getStreamIdsblacklist().split(",")).contains(streamId)) {
            return null;
        }
        if (info.getStreamIdsWhiteList() != null && !"".equals(info.getStreamIdsWhiteList())
                && !Arrays.asList(info.getStreamIdsWhiteList().split(",")).contains(streamId)) {
            return null;
        }
        return info;
    }

    /**
     * Pushes the fragment with its own arguments, on the back stack, tagged with its class name,
     * as a non-home screen.
     */
    public final void showFragment(BaseFragment fragment) {
        showFragment(fragment, fragment.getArguments(), true, fragment.getClass().getSimpleName(), false);
    }

    /**
     * Back at the root screen (empty back stack), the top bar replaces the back toolbar.
     */
    public final void updateBackStackState() {
        // Only the empty stack is handled; other changes leave the toolbars to the code that
        // popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            backStackNames.clear();
            mTopBarView.setVisibility(View.VISIBLE);
            toolbarBack.setVisibility(View.GONE);
        }
    }

    /** Size in bytes and download time in ms of one loaded media chunk, for the player KPI. */
    public static final class Segment {
        /**
         * Bytes of the chunk.
         */
        private final long size;
        private final long dlTime;

        public Segment(long size, long dlTime) {
            this.size = size;
            this.dlTime = dlTime;
        }

        public long getSize() {
            return size;
        }

        public long getDlTime() {
            return dlTime;
        }
    }

    /**
     * Collections.synchronizedList locks single calls only; code that iterates the list must hold
     * the list's lock itself.
     */
    private final List<Segment> segments = java.util.Collections.synchronizedList(new ArrayList<>());

    /** Chunks loaded since the last KPI report. */
    public final List<Segment> getSegments() {
        // Returns the live list, not a copy.
        return segments;
    }

    /**
     * Start position in ms of a catch-up program: the current schedule's positionPercent of its
     * "HH:mm" start..end span. 0 when nothing can be worked out.
     */
    public final long getCatchUpPosition(LiveSchedule liveSchedule) {
        // Missing schedule data gives 0, and only the first schedule marked current is used.
        if (liveSchedule == null || liveSchedule.getLiveSchedule() == null || liveSchedule.getLiveSchedule().getSchedules() == null) return 0L;
        for (LiveSchedule.Schedule schedule : liveSchedule.getLiveSchedule().getSchedules()) {
            if (!schedule.isCurrent()) continue;
            try {
                java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US);
                // Example: 23:30 to 00:30 gives -23 h, raised by 24 h to 3,600,000 ms; at 40% the
                // position is 1,440,000. A time that does not parse gives 0.
                long span = format.parse(schedule.getEndTime()).getTime() - format.parse(schedule.getStartTime()).getTime();
                if (span < 0L) span += 24L * 60L * 60L * 1000L;
                return span * schedule.getPositionPercent() / 100L;
            } catch (Exception e) {
                return 0L;
            }
        }
        return 0L;
    }

    /** Asks the server again whether the user accepted the policy, and shows it when not ("201"). */
    public final void checkAcceptPolicy2() {
        // The device DRM id fills both device fields; platform values are fixed strings.
        DeviceInfo deviceData = new DeviceInfo(DeviceIdentity.getDeviceDrmId(this), DeviceIdentity.getDeviceDrmId(this), "WEB_ANDROID", "ANDROID");
        ServiceBuilder.getService().checkAcceptPolicy(new CheckAcceptPolicyBody(AppPrefs.getUserId(this) + "", deviceData)).enqueue(new retrofit2.Callback<ResponseDTO<AcceptPolicyInfo>>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseDTO<AcceptPolicyInfo>> call, retrofit2.Response<ResponseDTO<AcceptPolicyInfo>> response) {
                // The dialog is shown only for a successful reply with code "201" while the
                // activity is not finishing; failures are ignored.
                if (response != null && response.isSuccessful() && response.body() != null
                        && "201".equalsIgnoreCase(response.body().getErrorCode()) && !isFinishing()) {
                    PolicyDialog policyDialog = new PolicyDialog();
                    policyDialog.setPolicyInfo(response.body().getResult(), true, false, true);
                    policyDialog.show(getSupportFragmentManager(), "");
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseDTO<AcceptPolicyInfo>> call, Throwable t) {
            }
        });
    }

    /** Tells the system which part of the screen the video covers, for the picture-in-picture animation. */
    public final void setPictureInPictureSourceRect(Rect sourceRectHint) {
        // Does nothing before Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        setPictureInPictureParams(new PictureInPictureParams.Builder().setSourceRectHint(sourceRectHint).build());
    }

    /**
     * Overload that also takes a version; implemented in the same native library.
     */
    native public String getSecurity(String securitySeed, long time, String version);
}
