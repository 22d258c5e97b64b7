/*
 * Plays one content stream in the top pane of a draggable panel: it turns the current DataStream
 * into an ExoPlayer session, keeps the cover, controls and panel layout in step with playback, and
 * reports KPI and watch logs. loadStream picks the resume position and either calls startPlayback
 * or falls back to the login, trial or purchase flows. startPlayback builds a new player with
 * either a Widevine or a Sigma DRM session manager. Once playback runs, onPlayerStateChanged
 * starts each background loop (trial countdown, pause timer, content warnings, position saves,
 * watch logs) only while that loop's handler field is null, and releaseCallbacks nulls them so the
 * next stream can start fresh ones. Much state is shared through static singletons such as
 * HomeBoxActivity.instance and DraggablePanel.getInstance(), which the code dereferences directly
 * in many places, so they must exist while it runs.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseActivity;
import butterknife.BindView;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.network.dto.kpiLog.BaseKPILog;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerKPI;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import contract.payment.PurchasePresenterContract;
import ui.DialogButton;
import app.miniplay.callbacks.BasePresenterFragment;
import app.miniplay.callbacks.CancelDialogAction;
import app.miniplay.callbacks.ConfirmDialogAction;
import fragment.TopPlayerHelper;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import app.network.CommonUtils;
import player.MediaController;
import player.PlayerController;
import app.prefs.AppPrefs;
import touch.ControlsTouchListener;
import touch.LeftTouchListener;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

import tv.wiinvent.wiinventsdk.ui.OverlayView;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import app.analytics.DownloadUtils;
import app.helper.ImageUtils;
import app.miniplay.callbacks.BasePagerPlayerFragment;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.TimeRemind;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import ui.BaseDialogAction;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;
import com.google.gson.Gson;
import com.jalrolix.tv360.network.dto.BuyItemRequestBody;
import com.jalrolix.tv360.ui.dialog.InfoDialog;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.text.ReactiveUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.film.HomeBoxFilmFragment;
import app.miniplay.callbacks.VideoLayoutChangeListener;
import player.RestoreHomeMaximizedRunnable;
import player.ScrollToPositionRunnable;
import android.app.KeyguardManager;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import androidx.annotation.NonNull;
import butterknife.OnClick;
import com.google.android.exoplayer2.Player;
import android.net.Uri;
import ads.AdsManager;
import app.miniplay.callbacks.EnableFlagRunnable;
import app.miniplay.callbacks.ErrorConsumer;
import app.miniplay.callbacks.PlaylistResponseConsumer;
import app.miniplay.callbacks.SigmaDrmCallback;
import app.analytics.ResponseDecryptor;
import drm.HttpDrmCallback;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.sigma.packer.SigmaMediaDrm;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.TrackBuilder;
import com.jalrolix.tv360.network.dto.DataPlayer;
import com.jalrolix.tv360.network.dto.LiveSchedule;
import com.jalrolix.tv360.network.dto.TrackDTO;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import player.DrmManifestParser;
import player.TouchActivityListener;
import app.prefs.AppPrefs;
import com.jalrolix.tv360.network.ServiceBuilder;
import player.PlayerSeekBar;
import player.PreviewView;
import app.miniplay.callbacks.EmptyActivityRunnable;
import app.miniplay.callbacks.TokenRequestCallback;
import com.jalrolix.tv360.network.dto.ContentlReplay;
import com.jalrolix.tv360.network.dto.WatchLogRequestBody;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerDataLog;
import java.util.Iterator;
import app.miniplay.callbacks.TopPlayerRefreshRunnable;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadFilmFragment;
import java.io.File;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Shared base for the top player fragment. It holds bound views and playback state, and handles
 * purchase dialogs, KPI reporting and full-screen layout.
 * <p>
 * Abstract base for the top player fragment. It holds the player state shared by the subclasses
 * and handles the pause reminder popup, releasing posted callbacks, KPI fields, previous/next
 * button state and the switch between playing and the stopped cover.
 * <p>
 * Base for the top player in the draggable panel. It adjusts the player and dialog layout on
 * rotation, starts the notification and download services, and reacts to the panel being maximized
 * or minimized.
 * <p>
 * Base for the top player pane. Covers pausing and resuming the player with the host, the cover
 * tap that starts playback, the pause-reminder countdown and the retry progress ring.
 * <p>
 * Abstract base for the top (mini) player screen. It is typed on the purchase presenter and host
 * activity, and it receives drag, purchase, analytics and player-control callbacks. startPlayback
 * builds a new ExoPlayer for each stream.
 * <p>
 * Base fragment for the top player: picks the stream, works out the resume position, and handles
 * access, login and purchase flows for VOD, FILM and LIVE boxes.
 * <p>
 * Base fragment for the top player. It reacts to player state changes to run the trial countdown,
 * content warnings, resume-position saves, KPI timing and periodic watch logs. Each loop is
 * guarded by its own handler field being null.
 * <p>
 * Base fragment for the mini player. The video and volume analytics
 * callbacks below forward each event to the default handlers of the
 * analytics listener.
 */
public abstract class AlticastTopPlayerFragmentBase<P extends PurchasePresenterContract, A extends BaseActivity> extends BasePresenterFragment<P, A> implements
        DraggableListener,
        PackageBuyPartDialog.PurchaseListener,
        AnalyticsListener,
        PlayerController.ControlListener,
        PlayerController.SettingsListener,
        PlayerController.ControlsListener,
        MediaController.ItemViewClickListener,
        PlayerController.PlaybackCallback {
    public static final int DEFAULT_STATE = 0;

    /**
     * Flat-video surface. startPlayback shows it, hides the spherical one and hands it to the
     * controller whenever the stream's getVr360() value is not 1.
     */
    @BindView(R.id.player_view)
    public PlayerView mPlayerView;

    /**
     * 360-degree surface, used instead of mPlayerView when getVr360() is 1. setupPlayer also
     * builds the controller on it when the session's useSphericalPlayer flag is set.
     */
    @BindView(R.id.player_view_spherical)
    public PlayerView mPlayerViewSpherical;

    /**
     * Frame around the video. onCreateView attaches aspectRatioListener to it, and while
     * isFullScreen is true onConfigurationChanged replaces its layout params to change the
     * gravity.
     */
    @BindView(R.id.video_frame)
    public AspectRatioFrameLayout mVideoFrame;

    /**
     * Marked nullable, so setPlayingState checks it before making it visible. setupPlayer passes
     * it to the controller as its root view.
     */
    @BindView(R.id.player_root)
    @Nullable
    public ViewGroup mPlayerRootView;

    /**
     * Overlay passed to PlayerController together with the player view in setupPlayer.
     */
    @BindView(R.id.wisdk_overlay_view)
    public OverlayView mOverlayView;


    @BindView(R.id.detail_cover_cast_non_play_rl)
    public ConstraintLayout mCastNotLoginRl;

    @BindView(R.id.detail_cover_cast_non_play_iv)
    public ImageView mCastNotLoginIv;

    /**
     * Cover shown over the stopped player. setPlayingState(true) hides it and
     * setPlayingState(false) shows it except in picture-in-picture. The teardown paths hide it
     * before releasing media.
     */
    @BindView(R.id.detail_cover_non_play_rl)
    public ConstraintLayout mCoverNotLoginRl;

    @BindView(R.id.detail_cover_non_play_iv)
    public ImageView mCoverNotLoginIv;

    /**
     * Reload cover. Every path here that starts or tears down playback sets it to GONE.
     */
    @BindView(R.id.detail_cover_reload_non_play_rl)
    public ConstraintLayout mCoverReloadRl;

    @BindView(R.id.detail_cover_reload_non_play_iv)
    public ImageView mCoverReloadIv;
    /**
     * Ring animated by startProgressAnimation; its max and secondary progress both equal
     * retryDelayMs.
     */
    @BindView(R.id.progress_bar_circular)
    public ProgressBar progressbarCircular;

    /**
     * Play icon on the cover. onMaximized shows it unless the content-not-found text is visible,
     * and onMinimized hides it.
     */
    @BindView(R.id.ivPlayCover)
    public ImageView ivPlayCover;

    @BindView(R.id.img_reload_content_not_found)
    public ImageView ivReloadContentNotFound;

    /**
     * Container of the cover's play control. setPlayingState(false) hides it when a message is
     * shown in tvCover and shows it when there is none.
     */
    @BindView(R.id.playCoverContainer)
    public RelativeLayout layoutPlayCoverContainerNotLoginRl;

    /**
     * Root layout. onCreateView adds a VideoLayoutChangeListener built with this fragment to it.
     */
    @BindView(R.id.layout_root)
    public RelativeLayout layoutVideoBig;

    @BindView(R.id.auto_next)
    public RelativeLayout mAutoNextView;

    /**
     * While visible, setPlayingState(false) does not load coverUrl and keeps the controller's
     * bottomBar2 visible, and onMaximized leaves ivPlayCover hidden.
     */
    @BindView(R.id.content_not_found)
    public TextView tvContentNotFound;

    /**
     * Text over the stopped cover: the first optional message passed to setPlayingState(false), or
     * empty.
     */
    @BindView(R.id.tvCover)
    public TextView tvCover;

    @BindView(R.id.tvCast)
    public TextView tvCast;

    public int currentIndex;
    public String contentId;
    public String sourceUrl;
    /**
     * Last stream URL passed to setStreamUrl.
     */
    public String cachedUrl;
    public String contentName;
    public boolean isLiveTv;
    /**
     * Details of the current VOD, film and live item. The purchase dialog, navigation buttons,
     * login checks, resume logic, cover fallbacks and watch logs read whichever one matches
     * boxType.
     */
    public VideoDetail videoDetail;
    public FilmDetail filmDetail;
    public LiveDetail liveDetail;
    /**
     * Kind of content on screen, which many branches here key on. Set it through setBoxType so the
     * open KPI record is tagged with the same type.
     */
    public Box.Type boxType;
    /**
     * Offline copy being played, if any. updateNavigationState, refreshPlayerState and
     * saveDownloadProgress compare its status with 3; saveDownloadProgress writes the resume
     * seconds back into it.
     */
    public ContentDownload contentDownload;
    /**
     * Purchase dialog built by showProgress. onResume dismisses and drops it once a stream is
     * present.
     */
    public PackageBuyPartDialog packageBuyDialog;
    /**
     * Read only by the trial branch of onPlayerStateChanged: when true, leaving the playing state
     * cancels the trial countdown instead of finishing it, and the flag is cleared.
     */
    public boolean isPrepared;
    /**
     * Set on tablets in onCreateView. While true, onConfigurationChanged re-places mVideoFrame
     * according to the screen size class.
     */
    public boolean isFullScreen = false;
    /**
     * Runnable of the first-watch-log loop on handler. onPlayerStateChanged creates it;
     * releaseCallbacks and onDestroy remove it.
     */
    public Runnable lifecycleCallback;
    public Handler mHandler;
    /**
     * Controller that owns the ExoPlayer, its views and the control bar. Many methods here read it
     * without a null check, so initPlayerController or setupPlayer must have created it first.
     */
    public PlayerController playerController;

    /**
     * When set and its getSelf() is non-null, enterFullScreen hides the draggable panel's second
     * view.
     */
    public BasePagerPlayerFragment presenter2;
    public BasePagerPlayerFragment otherPresenter;
    public PendingPlay pendingPlayState = new PendingPlay();
    /**
     * Track list handed to the controller. startPlayback rebuilds it with one checked auto entry
     * that carries the stream URL.
     */
    public ArrayList segments;
    /**
     * Playback state seen by the previous onPlayerStateChanged call. Comparing it with
     * STATE_BUFFERING shows that a rebuffer has just ended.
     */
    public int attemptCount;
    public String contentType;
    /**
     * Trial countdown. It runs for dataStream.getTrialTime() seconds once a stream without access
     * starts playing; loadStream, reportWatchLog and onDestroy cancel it.
     */
    public CountDownTimer countDownTimer;
    public int countDownTimerIntervalInSeconds;
    public CountDownTask countDownTask;
    public AutoNextTask autoNextTask;
    /**
     * Wall-clock time of the first playing READY state; set only while it is still 0.
     */
    public long startTime;
    public long lastSeekTime;
    /**
     * Tick counter for the retry ring. startProgressAnimation resets it to 1, and each 45 ms tick
     * moves the ring forward by one.
     */
    public int bufferCount;
    /**
     * Content id used for the KPI record, fingerprint matching, film part lookup, replay position
     * saves and buy requests that have no loaded detail.
     */
    public String contentId2;
    /**
     * Set before onResume shows a pending reminder. While it is true on Android N and later, the
     * second resume branch of onResume leaves paused playback alone, and that branch then clears
     * it.
     */
    public boolean isMuted = false;
    public boolean isFullScreen2 = false;
    /**
     * Set through setDrmEnabled. canShowControls reads a different flag depending on it, and when
     * it is true loadStream without showError does not start a stream that lacks access.
     */
    public boolean isDrm = false;
    /**
     * Countdown behind the retry ring; a new ring cancels the old one first.
     */
    public CountDownTimer mHandlerCallback;
    /**
     * This holds the last message suppressed by showMessage while the notification service was
     * stopped.
     * A non-empty message is shown once in a dialog on the next resume, then cleared.
     */
    public String lastMessage = "";


    /**
     * Seconds of playing time counted by the content-warning loop and compared with the warning
     * positions. startPlayback, STATE_ENDED, resetPlayback and reportWatchLog reset it to 0.
     */
    public int lastPosition = 0;
    public int mode = 1;
    public int selectedIndex = -1;
    public int progressInterval = 200;
    /**
     * Continue position from the stream, or 0, set by loadStream. reportWatchLog sends it as the
     * position while an ad is running.
     */
    public int retryCount = 0;
    public int seekCount = 0;
    /**
     * Period in seconds of the repeating watch log, 180 by default. It is read again from the
     * stream or the settings each time the loops start.
     */
    public int maxRotation = 180;
    /**
     * Watched seconds required before the first watch log, 30 by default. Settings replace it when
     * they give a positive value.
     */
    public int countdownSeconds = 30;

    public boolean isAdShown = false;

    public String cachedPartUrl;
    /**
     * Set when the pause reminder is deferred in the background. While it is true, the
     * notification-stopped branch of onResume does not restart the player.
     */
    public boolean castActive = false;


    /**
     * Set by a cover tap. If loadStream then finds no stream, it calls setControlsVisible(true)
     * once instead of false and clears the flag.
     */
    public boolean isHorizontalLock = false;
    /**
     * False from onPause to onResume, except on the screen-off background path, which keeps it
     * true. Both watch-log loops send only while it is true.
     */
    public boolean isResumed = true;
    public boolean isFirstPlay = true;
    public boolean isBuffering = false;
    public boolean isAdPlaying = false;
    public boolean isAdPaused = false;
    public boolean isCompleted = false;
    public boolean isVisibleToUser = true;
    public boolean isStopped = false;
    public boolean canAutoNext = true;

    /**
     * Stream being played. Change it through setDataStream so the controller and the activity hold
     * the same value. Each repeating loop stops itself once it sees null.
     */
    public DataStream dataStream;
    /**
     * For non-DRM streams this is what canShowControls returns. startPlayback and
     * startProgressAnimation clear it; the ring's onFinish and setPlayingState(false) set it
     * again.
     */
    public boolean isAutoPlay = true;
    /**
     * Debounce for cover taps: cleared on a tap and set again 400 ms later. It is also cleared
     * while the retry ring runs.
     */
    public boolean coverClickable = true;
    /**
     * Time a rebuffer began while playing, or 0. onPlayerStateChanged turns the gap into whole
     * seconds for the KPI record; releaseCallbacks and updatePlayerKpi reset it.
     */
    public long lastKpiTime;
    /**
     * Open KPI record of the current view; updatePlayerKpi closes it and opens the next one.
     */
    public PlayerKPI playerKpi;
    public PlayerKPI previousPlayerKpi;
    public TopPlayerRefreshRunnable drmHelper;
    public TopPlayerHelper topPlayerHelper;
    /**
     * Set when onPause hands playback to the notification service for screen-off play. onResume
     * then requests ads once and clears it.
     */
    public boolean isSeekPending = false;
    /**
     * When true and the bottom film fragment exists, updateLayoutForPlayback and onResume post a
     * film refresh after 500 ms and clear the flag.
     */
    public boolean isLandscape = false;

    public boolean isPipEnabled = false;

    public Handler delayHandler;
    public long lastPositionMs = 0L;
    /**
     * Seconds counted by the running pause timer. startPauseTimer subtracts them from pauseSeconds
     * when it starts a new timer, and showReminderPopup resets them.
     */
    public long elapsedTicks = 0L;

    public Timer adTimer;
    public Handler handler;
    /**
     * Set when a purchase invite arrives in picture-in-picture. onResume clears it and runs
     * handleInvitePurchase 1 s later.
     */
    public boolean isDonationShown = false;

    public boolean isFullScreenFlag = false;
    public int lastPosition2;
    public QualityListener qualityListener;
    /**
     * Buy-package dialog from handleInvitePurchase. While it is showing a second one is not
     * opened; onConfigurationChanged resizes it and onResume dismisses it.
     */
    public AlertDialog alertDialog;
    public MyPopup myPopup;
    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS between onResume and onPause. A stateMedia extra of
     * "false" clears isAutoNext, so the next onResume does not resume through that branch.
     */
    public BroadcastReceiver closeDialogReceiver;
    public DrmCallback drmCallback;

    /**
     * Handler of the one-second content-warning loop, whose runnable is progressRunnable; null
     * means no loop is running.
     */
    public Handler castHandler;
    public Handler progressHandler;
    public Handler retryHandler;
    /**
     * URL sent with live watch logs.
     */
    public String lastUrl;

    public Runnable progressRunnable;


    public Handler controlsHandler;
    /**
     * Runnable of the repeating watch log on mainHandler.
     */
    public Runnable hideRunnable;
    /**
     * Seconds actually played, counted once a second by the loop on reminderHandler.
     * getWatchDurationText copies it into the KPI record and returns it.
     */
    public int elapsedTime = 0;
    public Timer hideTimer;
    public boolean controlsEnabled = true;
    /**
     * Drives the progress ring. It is the ring's maximum, and times 50 it is the countdown length
     * in ms, so 200 gives 10 s.
     * Defaults to 200 ms and is public, so it can be changed per instance.
     */
    public int retryDelayMs = 200;
    public MyPopup popup;
    /**
     * Runnable of the watched-seconds counter on reminderHandler.
     */
    public Runnable listener;
    public int maxRetries = 1;
    /**
     * True between onPause and onResume. While true and the notification service is stopped,
     * handleInvitePurchase does not open the buy dialog.
     */
    public boolean inBackground = false;
    /**
     * Runnable on coverHandler that saves the resume or replay position every 4 s.
     */
    public Runnable autoHideRunnable;
    public Handler coverHandler;
    /**
     * Pending-reminder flag. It is set whenever showReminderPopup runs and when the timer fires
     * during an ad. onResume shows the popup while it is set, and the popup's actions clear it.
     */
    public boolean isInitialized = false;
    /**
     * Cover image URL from the ARG_COVER_URL argument. The end of a trial replaces it with the
     * detail's cover.
     */
    public String coverUrl;

    /**
     * Pause-reminder timer. It is cancelled whenever playback leaves the playing READY state, and
     * startPauseTimer creates it again.
     */
    public CountDownTimer countDownTimer2;
    /**
     * Pause length in seconds for the reminder. It keeps its last value across calls and is only
     * overwritten when a source gives a positive value.
     * Reminder length in seconds, read once in onCreate.
     * Seconds left before the pause reminder fires.
     */
    public int pauseSeconds;
    /**
     * A purchase invite waiting for the panel to be maximized. onMaximized clears it and runs
     * handleInvitePurchase.
     */
    public boolean isLoading = false;
    public String pendingContentId;
    /**
     * Set by a cover tap. Invite types 1 and 2 start a buy or account-mapping flow in
     * handleInvitePurchase only while it is set, and that flow clears it.
     */
    public boolean coverLocked = false;
    /**
     * Episode index that updateLayoutForPlayback selects in the episode list.
     */
    public int currentEpisodeIndex;
    public boolean isPlaybackStarted = false;
    public SigmaDrmCallback mDrmCallback;
    public boolean isReady;
    /**
     * Last orientation seen by onConfigurationChanged. The delayed refresh in
     * updateLayoutForPlayback skips the right panel while it is 1, the value of
     * Configuration.ORIENTATION_PORTRAIT.
     */
    public int displayMode;
    /**
     * Time handleInvitePurchase last passed its one-second guard.
     */
    public long bufferStartTime;
    public boolean isFromSearch = false;
    /**
     * Tablet minimize state for onMinimized: while false, the next call minimizes the panel first.
     * onMaximized clears it.
     */
    public boolean isPaused = false;
    public BasePagerPlayerFragment rightFragment;
    public Handler mainHandler;
    /**
     * Whether onResume may resume paused playback. onPause sets it; the close-dialogs receiver and
     * the notification-stopped path clear it.
     */
    public boolean isAutoNext = true;
    /**
     * Listener given to mVideoFrame in onCreateView.
     */
    public AlticastTopPlayerFragmentBase$AspectRatioPipListener aspectRatioListener = new AlticastTopPlayerFragmentBase$AspectRatioPipListener();

    /**
     * Argument keys read in onCreateView and setupPlayer.
     */
    private static final String ARG_FROM_SEARCH = "from_search";

    public static final String ARG_TYPE = "content_type";

    public static final String ARG_NAME = "BOX_NAME";
    public int retryLimit = 1;
    public Runnable pendingTask;
    public Runnable coverClickResetTask;

  private static final String ARG_COVER_URL = "cover_image_url";
  /**
   * Continue position as a share of the stream's continue percent, computed in loadStream. It is 1
   * when there is no continue data or the percent is 0.
   */
  public int continuePercent = 1;
    public boolean hideControls;
    /**
     * playWhenReady from the previous onPlayerStateChanged call, paired with attemptCount to
     * detect a finished rebuffer.
     */
    public boolean isLoggedIn;
    /**
     * True while the trial countdown ticks. A pause in that time ends the trial early unless
     * isPrepared is set.
     */
    public boolean isCasting;
    /**
     * Handler for playerRunnable, a TopPlayerRefreshRunnable posted 3 s after the loops start. A
     * new start removes the old one first.
     */
    public Handler handler2;
    public TopPlayerRefreshRunnable playerRunnable;
    public int playIndex;
    /**
     * Handler of the watched-seconds counter.
     */
    public Handler reminderHandler;
    /**
     * Ad length used as the duration and the percentage divisor in reportWatchLog while an ad
     * runs; 1 by default.
     */
    public int adDuration = 1;

    /**
     * Keeps the URL even when no controller exists yet. The catch-up flag only reaches an existing
     * controller, so a controller created later starts without it.
     */
    public final void setStreamUrl(String url, boolean isCatchUp) {
        cachedUrl = url;
        if (playerController != null) {
            playerController.isCatchUp = isCatchUp;
        }
    }

    /**
     * Builds and shows the buy or rent confirmation. type picks buy or rent and boxType picks film
     * or video wording, so type 2 for a film gives R.string.confirm_lent_film. Any type other than
     * 1 or 2 leaves the title empty. For box types other than FILM and VOD no item fields are
     * filled, but the dialog is still shown with this fragment as its listener.
     */
    @Override
    public final void showProgress(String itemName, int itemId, int type) {
        packageBuyDialog = new PackageBuyPartDialog();
        List<DialogButton> items = new ArrayList<>();
        // Confirm comes first and cancel second; the dialog receives this list as its buttons.
        items.add(new ConfirmDialogAction());
        items.add(new CancelDialogAction());

        // type 1 = buy, type 2 = rent
        String title = "";
        if (type == 1) {
            if (boxType == Box.Type.FILM) {
                title = getString(R.string.confirm_buy_film);
            } else {
                title = getString(R.string.confirm_buy_video);
            }
        } else if (type == 2) {
            if (boxType == Box.Type.FILM) {
                title = getString(R.string.confirm_lent_film);
            } else {
                title = getString(R.string.confirm_lent_video);
            }
        }

        // The two branches differ only in the detail object: filmDetail for films, vodDetail for
        // videos.
        if (boxType == Box.Type.FILM) {
            packageBuyDialog.buyItems = items;
            packageBuyDialog.appContext = getBaseActivity();
            packageBuyDialog.title = title;
            packageBuyDialog.description = itemName;
            packageBuyDialog.itemId = itemId;
            packageBuyDialog.filmDetail = filmDetail;
            packageBuyDialog.boxType = boxType;
            packageBuyDialog.buyType = type;
        } else if (boxType == Box.Type.VOD) {
            packageBuyDialog.buyItems = items;
            packageBuyDialog.appContext = getBaseActivity();
            packageBuyDialog.title = title;
            packageBuyDialog.description = itemName;
            packageBuyDialog.itemId = itemId;
            packageBuyDialog.vodDetail = videoDetail;
            packageBuyDialog.boxType = boxType;
            packageBuyDialog.buyType = type;
        }

        // Purchase results come back to this fragment through
        // PackageBuyPartDialog.PurchaseListener.
        packageBuyDialog.listener = this;
        packageBuyDialog.show(getActivity().getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * One setter for the stream, so the controller and the activity hold the same value. Passing
     * null also resets the play/pause icon to the play image.
     */
    public final void setDataStream(DataStream dataStream) {
        this.dataStream = dataStream;
        if (playerController != null) {
            if (dataStream == null) {
                playerController.setPlayPauseIcon(R.drawable.player_ic_play_small);
            }
            playerController.dataStream = dataStream;
        }
        if (HomeBoxActivity.instance != null) {
            HomeBoxActivity.instance.dataStream = dataStream;
        }
    }

    /**
     * Forwards the flag to the controller's isCastMode and to its player fragment;
     * playerController must already exist.
     */
    public final void setDrmEnabled(boolean drmEnabled) {
        isDrm = drmEnabled;
        playerController.isCastMode = drmEnabled;

        playerController.playerFragment.setmIsDrm(drmEnabled);

    }

    /**
     * Updates the title bar only for a non-empty program name. setIsLiveTV is only called with
     * true, so a false argument leaves the previous live flag in place.
     */
    public final void applyProgramInfo(String programName, boolean liveTv, boolean titleLive) {
        if (playerController != null) {
            if (!TextUtils.isEmpty(programName)) {
                playerController.updateTitleBar(programName, titleLive);
            }
            // The begin time is always empty here, so this block is skipped.
            if (!TextUtils.isEmpty("")) {
                DateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar startCal = Calendar.getInstance();
                String programBeginTime;
                try {
                    startCal.setTime(sdf1.parse(""));
                    int t = startCal.get(Calendar.HOUR_OF_DAY);
                    int p = startCal.get(Calendar.MINUTE);
                    // Pads hour and minute to two digits: 9 and 5 give "09:05", and 14 and 30 give
                    // "14:30".
                    if (t < 10) {
                        if (p < 10) {
                            programBeginTime = "0" + startCal.get(Calendar.HOUR_OF_DAY) + ":0" + startCal.get(Calendar.MINUTE);
                        } else {
                            programBeginTime = "0" + startCal.get(Calendar.HOUR_OF_DAY) + ":" + startCal.get(Calendar.MINUTE);
                        }
                    } else {
                        if (p < 10) {
                            programBeginTime = startCal.get(Calendar.HOUR_OF_DAY) + ":0" + startCal.get(Calendar.MINUTE);
                        } else {
                            programBeginTime = startCal.get(Calendar.HOUR_OF_DAY) + ":" + startCal.get(Calendar.MINUTE);
                        }
                    }
                } catch (ParseException ex) {
                    // After a parse failure startCal still holds the current time, and that is
                    // used without padding.
                    programBeginTime = startCal.get(Calendar.HOUR_OF_DAY) + ":" + startCal.get(Calendar.MINUTE);
                }
                playerController.playerFragment.setBeginProgram(programBeginTime);
            }

            if (liveTv) {
                playerController.playerFragment.setIsLiveTV(liveTv);
            }
        }
    }

    /**
     * Wires the controller before playback: previous and next buttons made visible, settings and
     * quality enabled, and the content and touch listeners set. The touch listeners are applied at
     * once only if the controller's root view exists. updateNavigationState then decides whether
     * previous and next are enabled.
     */
    public final void initPlayer(PlayerController.ContentListener listener,
                                 LeftTouchListener leftTouchListener,
                                 ControlsTouchListener controlsTouchListener) {
        playerController.setPreviousButtonVisibility(0);
        playerController.setNextButtonVisibility(0);
        playerController.filmDetail = filmDetail;
        playerController.contentListener = listener;
        playerController.setSettingsEnabled(true);
        playerController.setQualityEnabled(true);
        playerController.leftTouchListener = leftTouchListener;
        playerController.controlsTouchListener = controlsTouchListener;
        if (playerController.rootView != null) {
            playerController.updateTouchListeners();
        }
        updateNavigationState();
        playerController.playerFragment.setItemViewClickListener(this);
        playerController.playbackCallback = this;
    }

    /**
     * Also tags the open KPI record with the type's name. boxType must be non-null while a record
     * is open, since toString is called on it.
     */
    public final void setBoxType(Box.Type boxType) {
        this.boxType = boxType;
        if (this.playerKpi != null) {
            this.playerKpi.setMt(boxType.toString());
        }
    }

    /**
     * Closes the current KPI record and opens a new one. A clone of the old record gets position
     * and duration in seconds (0 and 0 for live without catch-up), the summed segment sizes and
     * download times, and the activity's JSON data, and is queued on the activity. An exception
     * anywhere in the try drops the clone silently, but the new record is created either way.
     */
    public final void updatePlayerKpi() {
        BaseKPILog currentLog = playerKpi;
        if (currentLog != null) {
            try {
                PlayerKPI clonePlayerKPI = (PlayerKPI) currentLog.clone();
                if (boxType == Box.Type.LIVE && !playerController.isCatchUp) {
                    clonePlayerKPI.setLp(0L);
                    clonePlayerKPI.setMd(0L);
                } else {
                    clonePlayerKPI.setLp(playerController.playerView.getPlayer().getCurrentPosition() / 1000L);
                    clonePlayerKPI.setMd(playerController.playerView.getPlayer().getDuration() / 1000L);
                }
                // Makes sure the DDRM key exists, defaulting to 0, before the JSON is attached to
                // the record.
                if (!HomeBoxActivity.instance.getJsonData().has("DDRM")) {
                    HomeBoxActivity.instance.getJsonData().addProperty("DDRM", 0);
                }
                // Sums every recorded segment, then clears the list so the next record counts only
                // new segments. Sizes 1000 and 2000 with times 1500 and 2500 ms give ddb 3000 and
                // ddt 4 s.
                long totalSendSize = 0;
                long totalSendTime = 0;
                if (HomeBoxActivity.instance.getSegments() != null) {
                    for (int i = 0; i < HomeBoxActivity.instance.getSegments().size(); i++) {
                        totalSendSize += HomeBoxActivity.instance.getSegments().get(i).getSize();
                        totalSendTime += HomeBoxActivity.instance.getSegments().get(i).getDlTime();
                    }
                }
                HomeBoxActivity.instance.getSegments().clear();
                clonePlayerKPI.setAdd(HomeBoxActivity.instance.getJsonData());
                clonePlayerKPI.setBn(playerController.currentBitrate);
                clonePlayerKPI.setDdt(totalSendTime / 1000L);
                clonePlayerKPI.setDdb(totalSendSize);
                clonePlayerKPI.setEtp(HomeBoxActivity.instance.kpiEtp);

                HomeBoxActivity.instance.addPlayerKpi2(clonePlayerKPI);
            } catch (Exception e) {
            }
            playerKpi = null;
        }
        // Fresh record for the next view, with user and profile ids and the network as "WIFI", or
        // "3G" on a mobile network. lastKpiTime restarts at 0 so no rebuffer carries over.
        playerKpi = new PlayerKPI();
        playerKpi.setUi("" + AppPrefs.getUserId(getBaseActivity()));
        playerKpi.setPi("" + AppPrefs.getProfileId(getBaseActivity()));
        playerKpi.setCnt(!CommonUtils.isMobileNetwork(getBaseActivity()) ? "WIFI" : "3G");
        playerKpi.setDif();
        lastKpiTime = 0L;
    }


    /**
     * Puts the panel and player into full screen. Live streams show the live controls and, when
     * donations are enabled, the donate button; other content sets the episode button visibility.
     * The system UI, bottom nav and the activity's play layout are hidden before the frame is
     * resized.
     */
    public final void enterFullScreen() {
        if (boxType == Box.Type.LIVE) {
            if (playerController != null && playerController.playerFragment != null && playerController.playerFragment.getmIsLivestream()) {
                if (liveDetail != null && liveDetail.isDonationEnabled()) {
                    playerController.playerFragment.setDonateButtonVisibility(true);
                }
                playerController.setLiveControlsVisible(true);
            }
        } else {
            playerController.setEpisodeButtonVisibility(0);
        }
        getBaseActivity().hideSystemUi();
        HomeBoxActivity.instance.hideBottomNav();
        if (null != HomeBoxActivity.instance.layoutPlay) {
            HomeBoxActivity.instance.layoutPlay.setVisibility(View.GONE);
        }
        if (playerController != null) {
            // Treats the long side as height and the short side as width. On phones, a short side
            // below the activity's lastUpdateTime is raised to that value.
            Point realSize = ScreenUtils.getRealSize(getActivity());
            int screenHeight = Math.max(realSize.x, realSize.y);
            int screenWidth = Math.min(realSize.x, realSize.y);
            if (LayoutSizes.isTablet(getActivity()) == false && screenWidth < HomeBoxActivity.instance.lastUpdateTime) {
                screenWidth = HomeBoxActivity.instance.lastUpdateTime;
            }
            // Limit the long side to a 16:9 ratio
            if (screenHeight * 9 > screenWidth * 16) {
                screenHeight = screenWidth * 16 / 9;
            }
            // Ratio of long side to short side: for a 1080 x 2400 screen the clamp above gives
            // 1920, and 1920 / 1080 is about 1.78.
            float ratioOnFull = screenHeight * 1.0f / screenWidth;
            playerController.aspectFrame.setAspectRatio(ratioOnFull);

            playerController.setControlsPadding(true);
            // The panel's top height becomes the short side, which is the screen height in
            // landscape. On tablets its width becomes the clamped long side.
            if (DraggablePanel.getInstance() != null) {
                DraggablePanel.getInstance().setTopHeight(screenWidth);
                DraggablePanel.getInstance().setVideoFullScreen(true);
                if (LayoutSizes.isTablet(getBaseActivity())) {
                    DraggablePanel.getInstance().getLayoutParams().width = screenHeight;
                }
            }
            if (presenter2 != null && presenter2.getSelf() != null) {
                DraggablePanel.getInstance().invisibleSecondView();
            }
        }
    }

    /**
     * Shows the watch-time reminder. The length of the next cycle comes from the user's remind
     * time, then the settings timeout, otherwise the current value stays; 0 becomes 21600 s, and 1
     * h 30 min gives 5400. In the background, in picture-in-picture or below Android N no dialog
     * is shown: casting stops, the notification is updated and isInitialized asks onResume to show
     * it. Otherwise the dialog is shown and casting is paused.
     */
    @SuppressLint("ResourceType")
    public final void showReminderPopup() {
        // Restarts the tick count, so the next pause timer runs for the full pauseSeconds.
        elapsedTicks = 0L;
        playerController.hideControls();
        playerController.firstLayout = false;

        // 🔹 Lấy thời lượng pause mặc định
        TimeRemind remindTime = AppPrefs.getTimeRemind(getBaseActivity());
        if (remindTime != null && (remindTime.getHour() > 0 || remindTime.getMinute() > 0)) {
            pauseSeconds = (remindTime.getHour() * 3600) + (remindTime.getMinute() * 60);
        }
        else {
            AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());
            if (appSettings != null && appSettings.getSetting().getPauseDurationTimeout() > 0) {
                pauseSeconds = appSettings.getSetting().getPauseDurationTimeout();
            }
        }
        if (pauseSeconds == 0 ){
            pauseSeconds = 21600;
        }
        // 🔁 Tạo Popup mới (danh sách action riêng)
        MyPopup popup = new MyPopup();

        List<BaseDialogAction> actions = new ArrayList<>();

        // 🔹 1. Hành động "Cài đặt"
        BaseDialogAction actionConfig = new BaseDialogAction(getString(R.string.account_menu_setting)) {
            // Settings action: closes the popup, leaves a panel that is not minimized with a back
            // press and, 200 ms later, opens the account screen with the panel minimized.
            @Override
            public void onAction() {
                isInitialized = false;
                playerController.showWarning();
                playerController.firstLayout = true;
                popup.dismiss();

                if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isMinimized()) {
                    HomeBoxActivity.instance.onBackPressed();
                }

                new Handler().postDelayed(() -> {
                    if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMaximized()) {
                        DraggablePanel.getInstance().minimize();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_setting));

                    if (LayoutSizes.isTablet(getBaseActivity())) {
                        HomeBoxActivity.instance.showFragment(new AccountTabletFragment(), bundle, true, "AccountTabletFragment", false);
                    } else {
                        // On phones in full screen the player leaves full screen first, and the
                        // account screen opens 2000 ms later.
                        if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().getIsVideoFullScreen()) {
                            playerController.playerFragment.toggleFullscreen();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    HomeBoxActivity.instance.showFragment(new AccountFragment(), bundle, true, "AccountFragment", false);
                                }
                            }, 2000);
                        } else {
                            HomeBoxActivity.instance.showFragment(new AccountFragment(), bundle, true, "AccountFragment", false);
                        }
                    }
                }, 200);
            }
        };

        // Continue action: dismisses the popup, clears the pending flag and cancels the pause
        // timer, so a fresh timer starts at the next playing READY state.
        actions.add(new BaseDialogAction(getString(R.string.next)) {
            @Override
            public void onAction() {
                popup.dismiss();

                isInitialized = false;
                playerController.showWarning();
                playerController.firstLayout = true;

                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                    countDownTimer2 = null;
                }

                if (playerController.playerView != null && playerController.playerView.getPlayer() != null) {

                    // Live content without catch-up is not resumed here; setControlsVisible(false)
                    // is called instead. Everything else resumes.
                    if (boxType == Box.Type.LIVE && !playerController.isCatchUp) {
                        setControlsVisible(false);
                    }
                    else {
                        playerController.playerView.getPlayer().setPlayWhenReady(true);
                    }

                    // An active cast session is resumed along with the local player.
                    if (HomeBoxActivity.instance.castController != null &&
                            HomeBoxActivity.instance.castController.isCasting() &&
                            HomeBoxActivity.instance.castController.getCastPlayer() != null) {
                        HomeBoxActivity.instance.castController.getCastPlayer().setPlayWhenReady(true);
                    }

                    // Cast connected but not casting: the current local position is cast with the
                    // last index of castItems.
                    if (HomeBoxActivity.instance.castController != null &&
                            !HomeBoxActivity.instance.castController.isCasting() &&
                            HomeBoxActivity.instance.castController.isConnected() &&
                            HomeBoxActivity.instance.castController.getCastPlayer() != null) {
                        PlayerController playerController = AlticastTopPlayerFragmentBase.this.playerController;
                        if (playerController != null && playerController.playerView != null && playerController.playerView.getPlayer() != null) {
                            int currentIndex = HomeBoxActivity.instance.castItems.size() - 1;
                            HomeBoxActivity.instance.castController.castPlayer(AlticastTopPlayerFragmentBase.this.playerController.playerView.getPlayer().getCurrentPosition(), currentIndex);
                        }
                    }

                }
            }
        });
        // The continue action comes first in the list and settings second.
        actions.add(actionConfig);

        String message = getString(R.string.alert_remind);

        // A popup-timer message from the app settings replaces the built-in reminder text.
        if (AppPrefs.getAppSettings(getBaseActivity()) != null) {
            AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());

            if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessagePopupTimer() != null) {
                message = appSettings.getMessage().getMessagePopupTimer();
            }
        }

        popup.setData(getBaseActivity(), getString(R.string.reminder), message, actions);

        // Branch without a dialog: taken when the notification service has stopped playback, below
        // Android N, or in picture-in-picture.
        if ((MediaNotificationService.instance != null && MediaNotificationService.instance.isStopped) || (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N || HomeBoxActivity.instance.isInPictureInPictureMode())) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && HomeBoxActivity.instance.isInPictureInPictureMode()) {
                HomeBoxActivity.instance.updatePictureInPictureActions(1);
            }

            castActive = true;
            isInitialized = true;

            if (HomeBoxActivity.instance.castController != null &&
                    HomeBoxActivity.instance.castController.isCasting() &&
                    HomeBoxActivity.instance.castController.getCastPlayer() != null) {
                HomeBoxActivity.instance.castController.getCastPlayer().stop();
            }

            // The notification shows the paused state at the player's current position and
            // duration; mPlayerView must hold a player here.
            if (MediaNotificationService.instance != null && MediaNotificationService.instance.isStopped) {
                MediaNotificationService.instance.isPlaying = false;
                MediaNotificationService.instance.position = mPlayerView.getPlayer().getCurrentPosition();
                MediaNotificationService.instance.duration = mPlayerView.getPlayer().getDuration();

                MediaNotificationService.instance.loadArtworkAndNotify(MediaNotificationService.instance.currentContent, MediaNotificationService.instance.isLastPart, MediaNotificationService.instance.isFirstPart, mPlayerView.getPlayer().getCurrentPosition(), mPlayerView.getPlayer().getDuration());
            }
        } else {
            // The flag stays set until an action clears it, so leaving the app with the dialog
            // open shows it again on resume.
            isInitialized = true;

            popup.showDialog(getBaseActivity().getSupportFragmentManager());
            this.popup = popup;
            //pause cast
            if (HomeBoxActivity.instance.castController != null && HomeBoxActivity.instance.castController.isCasting()) {
                HomeBoxActivity.instance.castController.getCastPlayer().setPlayWhenReady(false);
            }
        }

    }

    /**
     * Stops the posted loops that onPlayerStateChanged created: repeating watch log,
     * watched-seconds counter, warning loop, first-log countdown and position saver. Each handler
     * and runnable is nulled after removal, which lets the null guards there create fresh loops
     * for the next stream. handler2 and the two countdown timers are not touched here. It also
     * resets rebuffer timing and releases the controller.
     */
    public final void releaseCallbacks() {
        if (mainHandler != null) {
            if (hideRunnable != null) {
                mainHandler.removeCallbacks(hideRunnable);
                hideRunnable = null;
            }
            mainHandler = null;
        }
        if (reminderHandler != null) {
            if (listener != null) {
                reminderHandler.removeCallbacks(listener);
                listener = null;
            }
            reminderHandler = null;
        }
        if (castHandler != null) {
            if (progressRunnable != null) {
                castHandler.removeCallbacks(progressRunnable);
                progressRunnable = null;
            }
            castHandler = null;
        }
        if (handler != null) {
            if (lifecycleCallback != null) {
                handler.removeCallbacks(lifecycleCallback);
                lifecycleCallback = null;
            }
            handler = null;
        }
        if (coverHandler != null) {
            if (autoHideRunnable != null) {
                coverHandler.removeCallbacks(autoHideRunnable);
                autoHideRunnable = null;
            }
            coverHandler = null;
        }
        // Rebuffer timing starts over for the next stream.
        lastKpiTime = 0L;
        if (playerController != null) {
            playerController.lastBufferTime = 0L;
            playerController.release();
        }
    }

    /**
     * Copies the stream URL, view id and content id into the open KPI record, and the view id into
     * the controller; without a stream they become null. playerController must exist while a
     * record is open.
     */
    public final void updatePlayerKpi2() {
        if (playerKpi != null) {
            playerKpi.setMu(dataStream == null ? null : dataStream.getUrlStreaming());
            playerKpi.setVi(dataStream == null ? null : dataStream.getViewId());
            playerKpi.setMi(contentId2);
            playerController.videoId = dataStream != null ? dataStream.getViewId() : null;
        }
    }

    /**
     * Sets the previous and next buttons. For films the current part is found by contentId2.
     * Outside the parts, or on the first part, next depends on the related films and, in offline
     * mode, on their downloads. On a later part previous is on, and next is off only on the last
     * part. For VOD, previous is off and next depends on related videos. Films with neither parts
     * nor related content return without touching the buttons.
     */
    public final void updateNavigationState() {
        if (boxType == Box.Type.FILM) {
            // check trạng thái phần phim
            if ((filmDetail != null && filmDetail.getParts() != null && filmDetail.getParts().getContents() != null && android.support.v4.media.TextOutlines.partCount(filmDetail) != 0) ||
                    (filmDetail != null && filmDetail.getFilmRelated() != null && filmDetail.getFilmRelated().getContentRelated() != null && filmDetail.getFilmRelated().getContentRelated().size() != 0)) {
                // Index of contentId2 among the film's parts, or -1; with parts A, B and C and
                // contentId2 equal to B's id it is 1.
                int index = -1;
                if (filmDetail != null && filmDetail.getParts() != null && contentId2 != null) {
                    List<Content> contents = filmDetail.getParts().getContents();
                    for (int i = 0, size = contents.size(); i < size; i++) {
                        Content item = contents.get(i);
                        if (contentId2.equals(item.getId() + "")) {
                            index = i;
                            break;
                        }
                    }
                }
                // The current item is not a part, so previous stays off.
                if (index < 0) {
                    if (AppSession.getInstance().offlineContent != null && filmDetail != null && filmDetail.getFilmRelated() != null
                            && filmDetail.getFilmRelated().getContentRelated() != null
                            && filmDetail.getFilmRelated().getContentRelated().size() > 0) {

                        // Offline mode: a loaded download whose status is not 3 turns next off;
                        // otherwise next is on.
                        if (contentDownload != null && contentDownload.getStatus() != 3) {
                            playerController.setNextEnabled(false);
                            playerController.setPreviousEnabled(false);
                        } else {
                            playerController.setNextEnabled(true);
                            playerController.setPreviousEnabled(false);
                        }
                    } else {
                        if (filmDetail != null && filmDetail.getFilmRelated() != null &&
                                filmDetail.getFilmRelated().getContentRelated() != null
                                && filmDetail.getFilmRelated().getContentRelated().size() != 0) {
                            playerController.setNextEnabled(true);
                            playerController.setPreviousEnabled(false);
                        } else {
                            playerController.setNextEnabled(false);
                            playerController.setPreviousEnabled(false);
                        }
                    }
                }
                else {
                    if (index == 0) {
                        // First part in offline mode: next depends on the first related film that
                        // has a download.
                        if (AppSession.getInstance().offlineContent != null && filmDetail != null && filmDetail.getFilmRelated() != null &&
                                filmDetail.getFilmRelated().getContentRelated() != null
                                && filmDetail.getFilmRelated().getContentRelated().size() > 0) {
                            Content content = filmDetail.getFilmRelated().getContentRelated().get(0);
                            ContentDownload contentDownload = DownloadUtils.findContentDownload(getBaseActivity(), content.getId(), Box.Type.FILM);
                            int count = 0;
                            // Tries the related films in order until one has a download; with
                            // three films it checks indices 0, 1 and 2 and stops at the first
                            // match.
                            while (contentDownload == null && count < (filmDetail.getFilmRelated().getContentRelated().size() - 1)) {
                                count++;
                                contentDownload = DownloadUtils.findContentDownload(getBaseActivity(), filmDetail.getFilmRelated().getContentRelated().get(count).getId(), Box.Type.FILM);
                            }
                            if (contentDownload != null && contentDownload.getStatus() != 3) {
                                // The stored detail of that download is read back as a FilmDetail,
                                // and next stays on only if it has parts.
                                FilmDetail film = (FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap) contentDownload.getContentDetail()), FilmDetail.class);
                                if (film != null && film.getParts() != null && film.getParts().getContents() != null && android.support.v4.media.TextOutlines.partCount(film) > 0) {
                                    playerController.setNextEnabled(true);
                                    playerController.setPreviousEnabled(false);
                                } else {
                                    playerController.setNextEnabled(false);
                                    playerController.setPreviousEnabled(false);
                                }
                            } else {
                                playerController.setNextEnabled(true);
                                playerController.setPreviousEnabled(false);
                            }
                        }
                        else {
                            // Online first part: next is on when the film has more than one part
                            // or has related films.
                            if (filmDetail != null && filmDetail.getParts() != null && android.support.v4.media.TextOutlines.partCount(filmDetail) > 1) {
                                playerController.setNextEnabled(true);
                                playerController.setPreviousEnabled(false);
                            }
                            else {
                                if (filmDetail != null && filmDetail.getFilmRelated() != null && filmDetail.getFilmRelated().getContentRelated().size() > 0){
                                    playerController.setNextEnabled(true);
                                    playerController.setPreviousEnabled(false);
                                }
                                else {
                                    playerController.setNextEnabled(false);
                                    playerController.setPreviousEnabled(false);
                                }
                            }
                        }
                    }
                    else {
                        // Later parts: previous is on and next is off only on the last part. With
                        // three parts, index 1 enables both buttons and index 2 turns next off.
                        if (filmDetail != null && filmDetail.getParts() != null && android.support.v4.media.TextOutlines.partCount(filmDetail) > 1
                                && index == (filmDetail.getParts().getContents().size() - 1)) {
                            playerController.setNextEnabled(false);
                            playerController.setPreviousEnabled(true);
                        } else {
                            playerController.setNextEnabled(true);
                            playerController.setPreviousEnabled(true);
                        }
                    }
                }
            } else {
                return;
            }
        }
        // VOD: previous ends up off and next depends on the related list.
        if (boxType != null && boxType == Box.Type.VOD) {
            if (videoDetail != null && videoDetail.getVodRelated() != null && videoDetail.getVodRelated().getmContentRelated() != null && videoDetail.getVodRelated().getmContentRelated().size() != 0) {

                Content content = videoDetail.getVodRelated().getmContentRelated().get(0);
                // Offline mode: next is on only if the first related video that has a download has
                // status 3.
                if (AppSession.getInstance().offlineContent != null) {
                    ContentDownload contentDownload = DownloadUtils.findContentDownload(getBaseActivity(), content.getId(), Box.Type.VOD);
                    int count = 0;
                    while (contentDownload == null && count < (videoDetail.getVodRelated().getmContentRelated().size() - 1)) {
                        count++;
                        contentDownload = DownloadUtils.findContentDownload(getBaseActivity(), videoDetail.getVodRelated().getmContentRelated().get(count).getId(), Box.Type.VOD);
                    }
                    if (contentDownload != null && contentDownload.getStatus() == 3) {
                        playerController.setNextEnabled(true);
                    } else {
                        playerController.setNextEnabled(false);
                    }

                } else {
                    if (videoDetail != null && videoDetail.getVodRelated() != null && videoDetail.getVodRelated().getmContentRelated() != null && videoDetail.getVodRelated().getmContentRelated().size() != 0) {
                        playerController.setNextEnabled(true);
                    } else {
                        playerController.setNextEnabled(false);
                    }
                }
                playerController.setPreviousEnabled(false);
            }
            else if (contentDownload != null){
                // No related videos but an offline item: both buttons off. Without either, the
                // buttons keep their state.
                playerController.setNextEnabled(false);
                playerController.setPreviousEnabled(false);
            }
        }
    }

    /**
     * Switches between playing and the stopped cover. Playing keeps the screen on, hides the
     * covers, marks the player as running and limits dragging. Stopping stops cast or local
     * playback, restores the flags and dragging, resets controls, shows the cover with the first
     * optional message or the play control, reloads the cover image and disables the film download
     * button. Returns at once when no activity is attached.
     */
    public final void setPlayingState(boolean playing, String... msg) {
        if(getBaseActivity() == null) return;
        if (playerController != null) {
            playerController.controlsVisible = playing;
            if (!playing) {
                playerController.hideControls();
            }
        }

        if (playing) {
            getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//keep screen on when phone lock screen when playing
            // With no panel the outer test is true but nothing happens. In full screen dragging is
            // turned off; otherwise it is turned off only in portrait and left unchanged in
            // landscape.
            if (DraggablePanel.getInstance() != null ? DraggablePanel.getInstance().getIsVideoFullScreen() : true) {
                if (DraggablePanel.getInstance() != null) {
                    DraggablePanel.getInstance().setEnableDraggable(false);
                }
            } else {
                if (DraggablePanel.getInstance() != null && !ScreenUtils.isLandscape(getActivity())) {
                    DraggablePanel.getInstance().setEnableDraggable(false);
                }
            }
            if (DraggablePanel.getInstance() != null) {
                DraggablePanel.getInstance().setCanIsPlay(true);
            }
            mCoverNotLoginRl.setVisibility(View.GONE);
            mCoverReloadRl.setVisibility(View.GONE);

            HomeBoxActivity.instance.playerStopped = false;

            // Loads coverUrl into the hidden cover image while playback runs.
            ImageUtils.loadImageIfActive(getActivity(), coverUrl, mCoverNotLoginIv);
            if (mPlayerRootView != null) {
                mPlayerRootView.setVisibility(View.VISIBLE);
            }
        } else {
            //stop cast
            if (HomeBoxActivity.instance.castController != null &&
                    HomeBoxActivity.instance.castController.isConnected()) {
                // A connected cast stops the remote player; otherwise the controller is set to
                // state 4.
                HomeBoxActivity.instance.castController.getCastPlayer().stop();
            } else {
                if (playerController != null) {
                    playerController.setPlayerState(4);
                }
            }

            try {
                getBaseActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception ex) {

            }

            // Re-enabled here: the retry ring clears both flags and startPlayback clears
            // isAutoPlay.
            controlsEnabled = true;
            isAutoPlay = true;

            if (DraggablePanel.getInstance() != null) {
                DraggablePanel.getInstance().setCanIsPlay(false);
                // Dragging comes back only outside full screen.
                if (DraggablePanel.getInstance().getIsVideoFullScreen()) {
                    DraggablePanel.getInstance().setEnableDraggable(false);
                } else {
                    DraggablePanel.getInstance().setEnableDraggable(true);
                }
            }
            if (playerController != null && playerController.adRunning) {
                playerController.setAdPlaying(false);
            }
            if (playerController != null) {
                playerController.resetControls();
                // While content-not-found is showing, the controller's bottomBar2 is kept visible.
                if (tvContentNotFound != null && tvContentNotFound.getVisibility() == View.VISIBLE)
                    playerController.bottomBar2.setVisibility(View.VISIBLE);
            }

            mCoverNotLoginRl.setVisibility(View.VISIBLE);
            // A message replaces the play control on the cover; only the first extra argument is
            // used.
            if (msg.length > 0) {

                tvCover.setText(msg[0]);
                layoutPlayCoverContainerNotLoginRl.setVisibility(View.GONE);
            } else {

                tvCover.setText("");
                layoutPlayCoverContainerNotLoginRl.setVisibility(View.VISIBLE);
            }

            if (AppSession.getInstance() != null) {
                AppSession.getInstance().setActive(false);
            }
            // In picture-in-picture the cover stays hidden over the small window. Elsewhere it is
            // shown again with the same text rule as above.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N &&
                    HomeBoxActivity.instance.isInPictureInPictureMode()){
                    mCoverNotLoginRl.setVisibility(View.GONE);
            } else {
                mCoverNotLoginRl.setVisibility(View.VISIBLE);
                if (msg.length > 0) {

                    tvCover.setText(msg[0]);
                    layoutPlayCoverContainerNotLoginRl.setVisibility(View.GONE);
                } else {

                    tvCover.setText("");
                    layoutPlayCoverContainerNotLoginRl.setVisibility(View.VISIBLE);
                }
            }

            // coverUrl is used unless it is empty or the not-found text is showing. In that case
            // the cover comes from the film or VOD detail, and live content has no fallback.
            if (coverUrl != null && !coverUrl.isEmpty() && (tvContentNotFound == null
                    || tvContentNotFound.getVisibility() != View.VISIBLE)) {
                ImageUtils.loadImageIfActive(getActivity(), coverUrl, mCoverNotLoginIv);
            } else {
                //load lại
                if (boxType == Box.Type.FILM) {
                    if (filmDetail != null) {
                        ImageUtils.loadImageIfActive(getActivity(), filmDetail.getFilmDetail().getCoverImage(), mCoverNotLoginIv);
                    }
                } else if (boxType == Box.Type.VOD) {
                    if (videoDetail != null) {
                        ImageUtils.loadImageIfActive(getActivity(), videoDetail.getVideoDetail().getCoverImage(), mCoverNotLoginIv);
                    }
                }

            }
            // Download button of the bottom film fragment: disabled unless the activity's
            // playerStatus is "error".
            playerController.setPlaybackActive(false);
            //Download icon.
            if (AlticastBottomPlayerFragmentFilm.instance != null) {
                if (!"error".equals(HomeBoxActivity.instance.playerStatus)) {
                    AlticastBottomPlayerFragmentFilm.instance.disableDownloadButton();
                }
            }
        }
    }

    /**
     * Shows a server message and tears playback down. A message for another view id is ignored
     * while the current stream has a view id. The stream is cleared before the loops are released,
     * so any loop callback still queued sees null and stops. If the notification service had
     * stopped playback, the message is kept in lastMessage for onResume and only the notification
     * is updated.
     */
    @Override
    public final void showMessage(String msg, String contentId) {
        if (this.dataStream != null && this.dataStream.getViewId() != null && !this.dataStream.getViewId().equals(contentId)) {
            return;
        }
        this.setDataStream(null);
        this.playerController.cancelHideTasks();
        this.releaseCallbacks();
        this.mCoverNotLoginRl.setVisibility(View.GONE);
        this.mCoverReloadRl.setVisibility(View.GONE);
        this.playerController.releaseMediaResources();
        this.playerController.setLoadingVisibility(View.GONE);
        this.playerController.hideOverlayViews();
        this.setPlayingState(false);
        InfoDialog infoDialog = new InfoDialog();
        infoDialog.listener = new AlticastTopPlayerFragmentBase$InfoDialogIgnoreListener();
        MediaNotificationService service = MediaNotificationService.instance;
        if (service != null && service.isStopped) {
            // The message is kept and only the notification is updated
            service.isPlaying = false;
            service.loadArtworkAndNotify(service.currentContent, service.isLastPart, service.isFirstPart, 0L, 0L);
            this.lastMessage = msg;
        } else {
            this.getHostActivity();
            infoDialog.title = this.getString(R.string.text_alert);
            infoDialog.info = msg;
            infoDialog.showDialog(this.getChildFragmentManager());
        }
    }

    @Override
    public final void showToast(String msg) {
        Toast.makeText(this.getHostActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Height of a 16:9 video across the short side of the display, using integer division: a short
     * side of 1080 gives 607.
     */
    public final int getVideoHeight() {
        Point size = ScreenUtils.getDisplaySize(this.getActivity());
        return Math.abs(Math.min(size.x, size.y) * 9 / 16);
    }

    /**
     * Parses the fingerprint list from the app settings and hands it, with contentId2, to the
     * controller; blank settings pass null. A JSON or parse error skips the call entirely, and
     * missing settings do nothing.
     */
    public final void applyFingerPrints() {
        AppSettings appSettings = AppPrefs.getAppSettings(this.getHostActivity());
        if (appSettings != null && appSettings.getSetting() != null) {
            try {
                if (!ReactiveUtils.isNullOrBlank(appSettings.getSetting().getFingerPrints())) {
                    JSONArray jsonArray = new JSONArray(appSettings.getSetting().getFingerPrints());
                    List<AppSettings.FingerPrint> fingerPrints = new ArrayList<>();

                    for (int i2 = 0; i2 < jsonArray.length(); ++i2) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i2);
                        fingerPrints.add(new Gson().fromJson(jsonObject.toString(), AppSettings.FingerPrint.class));
                    }
                    if (this.playerController != null) {
                        this.playerController.matchFingerPrint(this.contentId2, fingerPrints);
                    }
                } else {
                    if (this.playerController != null) {
                        this.playerController.matchFingerPrint(this.contentId2, null);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows the purchase invite for the current stream. In picture-in-picture it is deferred
     * through isDonationShown. While the activity ignores player pauses it is skipped, and a
     * second call within one second of the last accepted one is dropped. Type 0 blocks playback
     * and opens the buy dialog; types 1 and 2 after a cover tap map an account or send a buy
     * request. Calls that reach the end reset the play icon and mark the notification as paused.
     */
    public final void handleInvitePurchase() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                HomeBoxActivity.instance.isInPictureInPictureMode()) {
            isDonationShown = true;
            return;
        }

        if (HomeBoxActivity.instance.ignorePlayerPause) {
            return;
        }
        // Ignore repeated calls within one second
        if (System.currentTimeMillis() - this.bufferStartTime < 1000L) {
            return;
        }
        this.bufferStartTime = System.currentTimeMillis();
        if (this.dataStream != null) {
            // Invite type 0: loading is hidden and playback blocked. The dialog is skipped when
            // the app is in the background with a stopped notification service, or when one is
            // already showing.
            if (this.dataStream.getInviteType() == 0) {
                this.playerController.setLoadingVisible(false);
                HomeBoxActivity.instance.playbackAllowed = false;
                if (!this.inBackground || MediaNotificationService.instance == null || !MediaNotificationService.instance.isStopped) {
                    if (this.alertDialog != null && this.alertDialog.isShowing()) {
                        return;
                    }
                    playerController.hideOverlayViews();
                    this.alertDialog = DialogUtils.showBuyPackageDialog(this.getHostActivity(), this.dataStream.getMsgRegPackageGroupNew(),
                            this.dataStream.getPackageGroupName(), (dialog, which) -> {
                                // Confirm: goes back and flags the activity. After 200 ms it opens
                                // the payment screen for the package group with the panel
                                // minimized; after 400 ms it hides the panel unless a live
                                // fragment is on top, and stops playback.
                                HomeBoxActivity.instance.onBackPressed();
                                HomeBoxActivity activity = HomeBoxActivity.instance;
                                activity.gameOpening = true;
                                activity.loading2 = true;
                                activity.setDraggableVisible(false);
                                HomeBoxActivity.instance.lastClickTime2 = true;
                                new Handler().postDelayed(new Runnable() {
                                    public final void run() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("TOOLBAR_TITLE", AlticastTopPlayerFragmentBase.this.getString(R.string.make_payment));
                                        PackagePaymentFragment paymentFragment = new PackagePaymentFragment(AlticastTopPlayerFragmentBase.this.dataStream.getPackageGroupId());
                                        paymentFragment.setArguments(bundle);
                                        if (DraggablePanel.getInstance().isMaximized()) {
                                            DraggablePanel.getInstance().minimize();
                                        }

                                        HomeBoxActivity.instance.showFragment(paymentFragment, bundle, true, "PackagePaymentFragment", false);
                                    }
                                }, 200L);
                                new Handler().postDelayed(new Runnable() {
                                    public final void run() {
                                        if (DraggablePanel.getInstance().getTopFragment() != null && !(DraggablePanel.getInstance().getTopFragment() instanceof HomeLiveFragment)) {
                                            DraggablePanel.getInstance().setVisibility(View.GONE);
                                        }

                                        if (MiniPlayManager.getCurrentFragment() != null) {
                                            MiniPlayManager.getCurrentFragment().stopPlayback();
                                        }
                                    }
                                }, 400L);
                            }, (dialog, which) -> {
                                // Cancel only hides the loading bar when it is showing.
                                if (playerController.loadingBar.getVisibility() == View.VISIBLE) {
                                    playerController.setLoadingVisible(false);
                                }
                            });
                }
            }

            // Types 1 and 2 act only after a cover tap; the lock is cleared at once, so a repeated
            // call does nothing here.
            if ((this.dataStream.getInviteType() == 1 || this.dataStream.getInviteType() == 2) && this.coverLocked) {
                this.coverLocked = false;
                // A logged-in user without a phone number is asked to map an account, and nothing
                // is bought.
                if (AppPrefs.isLoggedIn(this.getHostActivity()) && ReactiveUtils.isNullOrBlank(AppPrefs.getMsisdn(this.getHostActivity()))) {
                    MappingAccountDialog dialog = new MappingAccountDialog();
                    dialog.initWithoutAccount(this.getHostActivity(), this.getString(R.string.connect_account), this.getString(R.string.enter_phone_number_ms));
                    dialog.showDialog(this.getChildFragmentManager());
                    return;
                } else {
                    // Buy request through the current fragment's presenter: "2" for films and "1"
                    // for videos, with the detail's id when the detail is loaded, else contentId2.
                    if (this.boxType == Box.Type.FILM) {
                        if (filmDetail != null && filmDetail.getFilmDetail() != null) {
                            MiniPlayManager.getCurrentFragment().presenter.
                                    buyItem(new BuyItemRequestBody(ScreenUtils.getDeviceId(), filmDetail.getFilmDetail().getId() + "",
                                            "2", "APP", "SENT_OTP",
                                            null, this.dataStream.getInviteType()));
                        } else {
                            MiniPlayManager.getCurrentFragment().presenter.
                                    buyItem(new BuyItemRequestBody(ScreenUtils.getDeviceId(), this.contentId2,
                                            "2", "APP", "SENT_OTP",
                                            null, this.dataStream.getInviteType()));
                        }

                    } else if (this.boxType == Box.Type.VOD) {
                        if (videoDetail != null && videoDetail.getVideoDetail() != null) {
                            MiniPlayManager.getCurrentFragment().presenter.
                                    buyItem(new BuyItemRequestBody(ScreenUtils.getDeviceId(), videoDetail.getVideoDetail().getId() + "",
                                            "1", "APP", "SENT_OTP",
                                            null, this.dataStream.getInviteType()));
                        } else {
                            MiniPlayManager.getCurrentFragment().presenter.
                                    buyItem(new BuyItemRequestBody(ScreenUtils.getDeviceId(), this.contentId2,
                                            "1", "APP", "SENT_OTP",
                                            null, this.dataStream.getInviteType()));
                        }
                    }
                }
            }

            // The player is shown as stopped after any invite that reaches this point.
            this.playerController.playPauseButton.setImageResource(R.drawable.player_ic_play_small);
            this.playerController.adSkipped = Boolean.FALSE;
            isPlaybackStarted = true;
            MediaNotificationService service = MediaNotificationService.instance;
            if (service != null) {
                service.isPlaying = false;
                service.loadArtworkAndNotify(service.currentContent, service.isLastPart, service.isFirstPart, 0L, 0L);
            }
        }
    }

    /**
     * Refreshes the episode list and the download button, and for content that needs login or is
     * an offline copy, tears playback down and sends the user to login. The list refreshed is the
     * right panel's when the current fragment's right fragment is attached outside full screen,
     * otherwise the bottom panel's. needLogin comes only from the detail's flag being 1; the login
     * state is not checked here.
     */
    public final void refreshPlayerState() {
        if (this.boxType != null && this.playerController != null) {
            if (MiniPlayManager.getCurrentFragment().rightFragment != null && MiniPlayManager.getCurrentFragment().rightFragment.isAdded()
                    && DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().getIsVideoFullScreen()) {
                if (AlticastRightPlayerFragmentFilm.instance.pagerAdapter != null && AlticastRightPlayerFragmentFilm.instance.pagerAdapter.episodeFragment != null && AlticastRightPlayerFragmentFilm.instance.pagerAdapter.episodeFragment.adapter != null) {
                    AlticastRightPlayerFragmentFilm.instance.pagerAdapter.episodeFragment.adapter.notifyDataSetChanged();
                }
            } else if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().getIsVideoFullScreen()) {
                if (AlticastBottomPlayerFragmentFilm.instance.pagerAdapter != null && AlticastBottomPlayerFragmentFilm.instance.pagerAdapter.episodeFragment != null && AlticastBottomPlayerFragmentFilm.instance.pagerAdapter.episodeFragment.adapter != null) {
                    AlticastBottomPlayerFragmentFilm.instance.pagerAdapter.episodeFragment.adapter.notifyDataSetChanged();
                }
            }

            AlticastBottomPlayerFragmentFilm.instance.resetDownloadButton();
            AlticastBottomPlayerFragmentFilm.instance.disableDownloadButton();
            this.playerController.hideOverlayViews();
            boolean needLogin = false;
            if (this.boxType == Box.Type.VOD && this.videoDetail != null && this.videoDetail.getVideoDetail().getNeedLogin() == 1) {
                needLogin = true;
            } else if (this.boxType == Box.Type.FILM && this.filmDetail != null && this.filmDetail.getFilmDetail().getNeedLogin() == 1) {
                needLogin = true;
            } else if (this.boxType == Box.Type.LIVE && this.liveDetail != null && this.liveDetail.getDetail() != null && this.liveDetail.getDetail().getNeedLogin() == 1) {
                needLogin = true;
            }

            if (needLogin || this.contentDownload != null) {
                // A token DRM stream, isDrm 4 with token and session, ends its server session and
                // stops the current playback first.
                if (this.dataStream != null && this.dataStream.getIsDrm() == 4 &&
                        this.dataStream.getToken() != null && this.dataStream.getSession() != null) {
                    HomeBoxActivity.instance.sendCslEnd(this.dataStream.getToken(),
                            this.dataStream.getSession(), this.dataStream.getOperatorId(), false);
                    if (MiniPlayManager.getCurrentFragment() != null) {
                        MiniPlayManager.getCurrentFragment().stopPlayback();
                    }
                }
                if (AlticastBottomPlayerFragmentFilm.instance != null) {
                    AlticastBottomPlayerFragmentFilm.instance.disableDownloadButton();
                }
                this.setDataStream(null);
                this.playerController.cancelHideTasks();
                this.releaseCallbacks();
                this.mCoverNotLoginRl.setVisibility(View.GONE);
                this.mCoverReloadRl.setVisibility(View.GONE);
                this.playerController.releaseMediaResources();
                this.playerController.setLoadingVisibility(View.GONE);
                this.playerController.setForwardVisibility(View.GONE);
                this.playerController.setRewindVisibility(View.GONE);
                this.playerController.setSettingsEnabled(false);
                this.playerController.setNextEnabled(false);
                this.setPlayingState(false);
                LoginRedirect.redirectToLogin(this.getHostActivity());
                HomeBoxActivity.instance.fetchWiinInfo();
                MediaNotificationService service = MediaNotificationService.instance;
                if (service != null && service.isStopped) {
                    service.isPlaying = false;
                    service.loadArtworkAndNotify(service.currentContent, service.isLastPart, service.isFirstPart, 0L, 0L);
                }
            }
        }
    }

    /**
     * Leaves full screen and restores the panel layout. Live content refreshes the tablet schedule
     * and, outside a live stream, shows the draggable container unless isFullScreen2 is set. The
     * aspect ratio becomes short side over getVideoHeight, 1080 / 607 or about 1.78. Films then
     * reselect the current episode, and 1 s later non-live content pushes its details to the right
     * panel or rebuilds the bottom pager.
     */
    public final void updateLayoutForPlayback() {
        HomeBoxActivity.instance.updateLayoutPlayVisibility(true);
        if (this.boxType == Box.Type.LIVE) {
            if (LiveScheduleFragment.getInstance() != null && LayoutSizes.isTablet(this.getHostActivity()) && ScreenUtils.isTabletScreen(this.getHostActivity())) {
                LiveScheduleFragment.getInstance().refreshSchedule();

            }

            if (this.playerController != null && this.playerController.playerFragment != null) {
                if (this.playerController.playerFragment.getmIsLivestream()) {
                    this.playerController.playerFragment.setDonateButtonVisibility(false);
                    this.playerController.setMarqueeVisible(false);
                } else if (!this.isFullScreen2) {
                    HomeBoxActivity.instance.setDraggableVisible(true);
                }
            } else if (!this.isFullScreen2) {
                HomeBoxActivity.instance.setDraggableVisible(true);
            }
        } else {
            this.playerController.setTitleVisibility(View.INVISIBLE);
            if (AlticastBottomPlayerFragmentFilm.instance != null && this.isLandscape) {
                this.isLandscape = false;
                (new Handler()).postDelayed(new AlticastTopPlayerFragmentBase$FilmRefreshRunnable(), 500L);
            }
        }
        if (this.playerController != null) {
            this.playerController.setControlsPadding(false);
        }
        // Tablets size from the display and set the panel width to the short side; phones use the
        // portrait display size and leave the panel width alone.
        if (LayoutSizes.isTablet(this.getHostActivity())) {
            Point size = ScreenUtils.getDisplaySize(this.getActivity());
            int minSide = Math.min(size.x, size.y);
            if (DraggablePanel.getInstance() != null) {
                DraggablePanel.getInstance().setTopHeigthDefault();
                DraggablePanel.getInstance().setVideoFullScreen(false);
                DraggablePanel.getInstance().getLayoutParams().width = minSide;
            }
            int height = this.getVideoHeight();
            if (this.playerController != null) {
                this.playerController.aspectFrame.setAspectRatio(1.0F * minSide / height);
            }
        } else {
            if (DraggablePanel.getInstance() != null) {
                DraggablePanel.getInstance().setTopHeigthDefault();
                DraggablePanel.getInstance().setVideoFullScreen(false);
            }
            Point size = ScreenUtils.getPortraitDisplaySize(this.getActivity());
            int minSide = Math.min(size.x, size.y);
            int height = this.getVideoHeight();
            if (this.playerController != null) {
                this.playerController.aspectFrame.setAspectRatio(1.0F * minSide / height);
            }
        }
        if (this.boxType == Box.Type.FILM) {
            if (this.rightFragment != null && this.rightFragment.isAdded() && !DraggablePanel.getInstance().getIsVideoFullScreen()) {
                if (AlticastRightPlayerFragmentFilm.instance.pagerAdapter != null && AlticastRightPlayerFragmentFilm.instance.pagerAdapter.episodeFragment != null && AlticastRightPlayerFragmentFilm.instance.pagerAdapter.episodeFragment.adapter != null) {
                    AlticastRightPlayerFragmentFilm.instance.pagerAdapter.episodeFragment.adapter.selectItem(this.currentEpisodeIndex);
                }
                AlticastRightPlayerFragmentFilm.instance.restoreScrollPosition();
            } else if (!DraggablePanel.getInstance().getIsVideoFullScreen()) {
                if (AlticastBottomPlayerFragmentFilm.instance.pagerAdapter != null && AlticastBottomPlayerFragmentFilm.instance.pagerAdapter.episodeFragment != null && AlticastBottomPlayerFragmentFilm.instance.pagerAdapter.episodeFragment.adapter != null) {
                    AlticastBottomPlayerFragmentFilm.instance.pagerAdapter.episodeFragment.adapter.selectItem(this.currentEpisodeIndex);
                }
                AlticastBottomPlayerFragmentFilm.instance.restoreEpisodeScroll();
            }
        }

        // Runs 1 s later. The right panel is updated only when it is attached, outside full screen
        // and not in portrait (displayMode 1); otherwise the bottom pager is rebuilt, and only
        // when the activity has a pending resume.
        if (this.boxType != Box.Type.LIVE) {
            (new Handler()).postDelayed(new Runnable() {
                public final void run() {
                    if (AlticastTopPlayerFragmentBase.this.rightFragment != null && AlticastTopPlayerFragmentBase.this.rightFragment.isAdded() && !DraggablePanel.getInstance().getIsVideoFullScreen() && AlticastTopPlayerFragmentBase.this.displayMode != 1) {
                        if (AlticastTopPlayerFragmentBase.this.boxType == Box.Type.VOD) {

                            ((AlticastRightPlayerFragmentFilm) AlticastTopPlayerFragmentBase.this.rightFragment).setVideoDetail(AlticastTopPlayerFragmentBase.this.videoDetail);
                        } else if (AlticastTopPlayerFragmentBase.this.boxType == Box.Type.FILM) {
                            ((AlticastRightPlayerFragmentFilm) AlticastTopPlayerFragmentBase.this.rightFragment).setFilmDetail(AlticastTopPlayerFragmentBase.this.filmDetail);
                        }
                    } else if (AlticastBottomPlayerFragmentFilm.instance != null && HomeBoxActivity.instance.hasPendingResume) {
                        HomeBoxActivity.instance.hasPendingResume = false;
                        AlticastBottomPlayerFragmentFilm.instance.setupViewPager();
                    }

                }
            }, 1000L);
        }

    }

    /**
     * Player error text from the app settings, else the built-in server error string.
     */
    public final String getPlayerErrorMessage() {
        AppSettings appSettings = AppPrefs.getAppSettings(this.getHostActivity());
        return (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessagePlayerError() != null) ?
                appSettings.getMessage().getMessagePlayerError() : this.getHostActivity().getString(R.string.msg_server_error);
    }

    /**
     * Handles request 111 only when it returns RESULT_OK. From the live screen, the game view is
     * set up again for the current stream id; otherwise the controls are shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 111) {
            if (HomeBoxActivity.instance.fromLiveScreen) {
                HomeLiveFragment liveFragment = HomeLiveFragment.instance;
                if (liveFragment != null) {
                    liveFragment.initGameView("" + HomeBoxActivity.instance.currentStreamId);
                }
            } else {
                setControlsVisible(true);
            }
        }
    }

    /**
     * Closing the panel sideways restores the system brightness by writing -1,
     * BRIGHTNESS_OVERRIDE_NONE, and removes the panel's fragments. Any failure, such as a missing
     * controller, is ignored.
     */
    @Override
    public final void onClosedToLeft() {
        try {
            PlayerController hp = this.playerController;
            WindowManager.LayoutParams wl = hp.activity.getWindow().getAttributes();
            wl.screenBrightness = -1.0F;
            hp.activity.getWindow().setAttributes(wl);
            DraggablePanel.getInstance().removeAllFragment();
        } catch (Exception ignored) {

        }
    }

    /**
     * Same as closing to the left.
     */
    @Override
    public final void onClosedToRight() {
        try {
            PlayerController hp = this.playerController;
            WindowManager.LayoutParams wl = hp.activity.getWindow().getAttributes();
            wl.screenBrightness = -1.0F;
            hp.activity.getWindow().setAttributes(wl);
            DraggablePanel.getInstance().removeAllFragment();
        } catch (Exception ignored) {

        }
    }

    /**
     * Adapts the layout to a rotation. It positions the video frame on tablets, sets the
     * controller's paddings and text lines per orientation, moves the panel into or out of full
     * screen, and resizes an open buy dialog. In portrait, a brightness set while in landscape is
     * saved to preferences.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // hasLoaded marks a rotation that happened in picture-in-picture. The tablet branches
        // below read it once, refresh the film list and clear it instead of switching layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && HomeBoxActivity.instance.isInPictureInPictureMode()) {
            HomeBoxActivity.instance.hasLoaded = true;
        }

        // Small and normal screens anchor the frame to the start edge and call
        // setLoadingCentered(true); large and larger screens center the frame and pass false.
        if (isFullScreen) {
            final int screenType = newConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            switch (screenType) {
                case Configuration.SCREENLAYOUT_SIZE_SMALL:
                case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                    // left
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.START;
                    mVideoFrame.setLayoutParams(layoutParams);
                    playerController.setLoadingCentered(true);
                    break;
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                    // centered
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams2.gravity = Gravity.CENTER;
                    mVideoFrame.setLayoutParams(layoutParams2);
                    playerController.setLoadingCentered(false);
                    break;
                default: // XLARGE or undefined
                    FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams3.gravity = Gravity.CENTER;
                    mVideoFrame.setLayoutParams(layoutParams3);
                    playerController.setLoadingCentered(false);
                    break;
            }
        }

        // Passed on so the player view also handles the new configuration.
        playerController.playerView.dispatchConfigurationChanged(newConfig);

        switch (newConfig.orientation) {
            // Portrait: 10 dp paddings, two description lines, the window full-screen flag
            // cleared, the top bar shown, dragging enabled and gesture indicators hidden.
            case Configuration.ORIENTATION_PORTRAIT:
                playerController.containerPadding = (int) ScreenUtils.dpToPx(10, playerController.activity.getBaseContext());
                playerController.titlePaddingStart = (int) ScreenUtils.dpToPx(10, playerController.activity.getBaseContext());
                playerController.titleLines = 2;
                playerController.infoContainer.setPadding(playerController.containerPadding, playerController.containerPadding,
                        playerController.containerPadding, playerController.containerPadding);
                playerController.descriptionText.setLines(playerController.titleLines);
                playerController.titleContainer.setPadding(playerController.titlePaddingStart, 0, 0, 0);
                playerController.controlsBar.setPadding(0, 0, 0, 0);
                playerController.bottomBar.setPadding((int) ScreenUtils.dpToPx(10, playerController.activity.getBaseContext()), 0, 0, 0);
                playerController.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                playerController.topBar.setVisibility(View.VISIBLE);
                if (DraggablePanel.getInstance() != null) {
                    DraggablePanel.getInstance().setEnableDraggable(true);
                }
                WindowManager.LayoutParams attributes = playerController.activity.getWindow().getAttributes();
                playerController.gestureHandler.removeMessages(100);
                playerController.gestureHandler.removeMessages(101);
                playerController.brightnessIndicator.setVisibility(View.GONE);
                playerController.volumeIndicator.setVisibility(View.GONE);
                playerController.activity.getWindow().setAttributes(attributes);
                // Remember the brightness set while in landscape
                if (Float.compare(attributes.screenBrightness, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) != 0) {
                    AppCompatActivity activity = playerController.activity;
                    float screenBrightness = attributes.screenBrightness;
                    if (activity != null) {
                        // Saved under key_brightness_level with first_active_brightness set, only
                        // when the window overrides the system brightness.
                        SharedPreferences preferences = AppPrefs.getPreferences(activity);
                        if (preferences != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putFloat("key_brightness_level", screenBrightness);
                            editor.putBoolean("first_active_brightness", true);
                            editor.apply();
                        }
                    }
                }
                // Leaves landscape mode: transparent background, landscape overlay hidden and
                // gesture target cleared.
                playerController.isLandscapeMode = false;
                playerController.rootView.setBackgroundColor(ContextCompat.getColor(playerController.rootView.getContext(), R.color.transparent));
                playerController.landscapeOverlay.setVisibility(View.GONE);
                playerController.gestureTarget = null;
                break;
            // Landscape: 30 dp paddings and three lines. Tablets enter full-screen mode only when
            // the panel is maximized and the rotation did not happen in picture-in-picture; phones
            // on Android N and later enter it unless in picture-in-picture.
            case Configuration.ORIENTATION_LANDSCAPE:
                playerController.containerPadding = (int) ScreenUtils.dpToPx(30, playerController.activity.getBaseContext());
                playerController.titlePaddingStart = (int) ScreenUtils.dpToPx(30, playerController.activity.getBaseContext());
                playerController.titleLines = 3;
                playerController.infoContainer.setPadding(playerController.containerPadding, playerController.containerPadding,
                        playerController.containerPadding, playerController.containerPadding);
                playerController.descriptionText.setLines(playerController.titleLines);
                playerController.titleContainer.setPadding(playerController.titlePaddingStart, 0, 0, 0);
                playerController.controlsBar.setPadding((int) ScreenUtils.dpToPx(20, playerController.activity.getBaseContext()), 0,
                        (int) ScreenUtils.dpToPx(20, playerController.activity.getBaseContext()), 0);
                playerController.bottomBar.setPadding((int) ScreenUtils.dpToPx(25, playerController.activity.getBaseContext()), 0,
                        (int) ScreenUtils.dpToPx(20, playerController.activity.getBaseContext()), 0);
                if (LayoutSizes.isTablet(playerController.activity)) {
                    if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isMinimized()
                            && DraggablePanel.getInstance().isMaximized() && !HomeBoxActivity.instance.hasLoaded) {
                        playerController.enterFullScreenMode();
                        playerController.rootView.setBackgroundColor(ContextCompat.getColor(playerController.rootView.getContext(), R.color.black));
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !HomeBoxActivity.instance.isInPictureInPictureMode()) {
                    playerController.enterFullScreenMode();
                    playerController.rootView.setBackgroundColor(ContextCompat.getColor(playerController.rootView.getContext(), R.color.black));
                }
                break;
        }

        // The dialog's attributes are copied so that only the width changes.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        if (alertDialog != null) {
            params.copyFrom(alertDialog.getWindow().getAttributes());
        }

        displayMode = newConfig.orientation;

        // Dialog width by device and orientation: 64 % on a tablet in portrait, 44 % in landscape
        // and 95 % on phones; a 1600 px wide tablet in portrait gives 1024 px.
        switch (displayMode) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (LayoutSizes.isTablet(getContext())) {

                    if (DraggablePanel.getInstance() != null) {
                        // Tablet portrait in full screen returns to the normal layout.
                        if (DraggablePanel.getInstance().getIsVideoFullScreen()) {
                            updateLayoutForPlayback();

                        } else {
                            boolean isBottom = DraggablePanel.getInstance().isNearBottom();
                            boolean isRight = DraggablePanel.getInstance().isNearRight();

                            // A panel parked near the bottom-right corner and not maximized is
                            // minimized again after 50 ms.
                            if (isBottom && isRight && !DraggablePanel.getInstance().isMaximized()) {
                                // Minimize after delay
                                new Handler().postDelayed(new AlticastTopPlayerFragmentBase$MinimizeDraggablePanelTask(), 50L);
                            } else {
                                // Otherwise the right-hand frame is restored, and live content
                                // also rebuilds its tabs.
                                Box.Type contentType = DraggablePanel.getInstance().getContentType();
                                if (contentType == Box.Type.LIVE) {
                                    HomeLiveFragment fragment = HomeLiveFragment.instance;
                                    if (fragment != null) {
                                        HomeBoxActivity activity = HomeBoxActivity.instance;
                                        if (activity != null) {
                                            activity.updateRightPlayerFrame(true);
                                            fragment.setupTabs();
                                        }
                                    }
                                } else if (contentType == Box.Type.FILM || contentType == Box.Type.VOD) {
                                    if (AppSession.getInstance() != null) {
                                        AppSession.getInstance().getClass();
                                        HomeBoxActivity activity = HomeBoxActivity.instance;
                                        if (activity != null) {
                                            activity.updateRightPlayerFrame(true);
                                        }
                                    }
                                }

                                if (HomeBoxActivity.instance.hasLoaded) {
                                    HomeBoxActivity.instance.hasLoaded = false;
                                    if (HomeBoxFilmFragment.getInstance() != null) {
                                        HomeBoxFilmFragment.getInstance().onRefresh();
                                    }
                                }
                            }
                        }

                    }

                    params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.64);
                } else {
                    updateLayoutForPlayback();
                    params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.95);
                }
                break;

            case Configuration.ORIENTATION_LANDSCAPE:

                // Tablet landscape: a parked panel is minimized after 100 ms. After a
                // picture-in-picture rotation the film list is refreshed once, otherwise the
                // player goes full screen.
                if (LayoutSizes.isTablet(getHostActivity())) {
                    boolean isBottom = DraggablePanel.getInstance().isNearBottom();
                    boolean isRight = DraggablePanel.getInstance().isNearRight();
                    boolean isMaximized = DraggablePanel.getInstance().isMaximized();

                    if (DraggablePanel.getInstance() != null && isBottom && isRight && !isMaximized) {
                        new Handler().postDelayed(new AlticastTopPlayerFragmentBase$MinimizeDraggablePanelRunnable(), 100L);
                    } else {
                        if (HomeBoxActivity.instance.hasLoaded) {
                            HomeBoxActivity.instance.hasLoaded = false;
                            if (HomeBoxFilmFragment.getInstance() != null) {
                                HomeBoxFilmFragment.getInstance().onRefresh();
                            }
                            if (boxType == Box.Type.LIVE) {
                                HomeBoxActivity.instance.setDraggableVisible(true);
                            }
                        } else {
                            enterFullScreen();
                        }
                    }

                    params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.44);
                } else {
                    // Phones in landscape go full screen only on Android N and later and outside
                    // picture-in-picture.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !HomeBoxActivity.instance.isInPictureInPictureMode()) {
                        enterFullScreen();
                    }
                    params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.95);
                }
                break;
        }

        if (alertDialog != null) {
            alertDialog.getWindow().setAttributes(params);
        }
    }


    /**
     * Reads the remind time as seconds, so 0 h 45 min gives 2700; a result of 0 is later filled
     * with a default by the pause timer and the reminder. On Android O and later it creates
     * notification channel "1" with low importance. It prepares the close-dialogs receiver, starts
     * the notification service when picture-in-picture is off or screen-off play is on, and always
     * starts the download service.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TimeRemind timer = AppPrefs.getTimeRemind(getHostActivity());
        if (timer != null) pauseSeconds = timer.getHour() * 3600 + timer.getMinute() * 60;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "1";
            String name = "service";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel chanel = new NotificationChannel(id, name, importance);
            NotificationManager notificationManager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(chanel);
        }


        closeDialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the string "false", in any case, clears isAutoNext; other values are
                // ignored.
                String state = intent.getStringExtra("stateMedia");
                if (state != null) {
                    if ("false".equalsIgnoreCase(state)) {
                        isAutoNext = false;
                    }
                }
            }
        };

        if ((AppPrefs.isPipOff(getHostActivity()) || AppPrefs.isScreenOffEnabled(getHostActivity()))) {
            Intent mServiceIntent = new Intent(getContext(), MediaNotificationService.class);
            // A failure to start the notification service is ignored.
            try {
                if (getActivity() != null) {
                    getActivity().startService(mServiceIntent);
                }
            } catch (Exception e) {
            }
        }
        Intent intent = new Intent(this.getContext(), DownloadService.class);
        if (getActivity() != null) {
            getActivity().startService(intent);
        }

        NotificationManager notificationManager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds the view through the superclass, which must have bound the views used right after.
     * Creates the controller if needed and sets the box type from the arguments; an unknown type
     * string leaves boxType unchanged. The arguments and the type string must be present.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        layoutVideoBig.addOnLayoutChangeListener(new VideoLayoutChangeListener(this));

        // Tablets start with isFullScreen set, so rotations re-place the video frame.
        if (LayoutSizes.isTablet(getHostActivity())) {
            isFullScreen = true;
        }

        if (playerController == null) initPlayerController();

        final String currentType = getArguments().getString(ARG_TYPE);
        final String boxName = getArguments().getString(ARG_NAME);
        if (currentType.equals(Box.Type.VOD.name())) {
            setBoxType(Box.Type.VOD);
        } else if (currentType.equals(Box.Type.FILM.name())) {
            setBoxType(Box.Type.FILM);
        } else if (currentType.equals(Box.Type.LIVE.name())) {
            setBoxType(Box.Type.LIVE);
        }

        // Only a true flag is copied; false leaves isFromSearch as it was.
        boolean fromSearch = getArguments().getBoolean(ARG_FROM_SEARCH);
        if (fromSearch) {
            isFromSearch = fromSearch;
        }

        mVideoFrame.setAspectRatioListener(aspectRatioListener);

        return v;
    }



    /**
     * Teardown on destroy: stops the notification service, sends the final watch log, saves
     * offline progress, cancels the trial, releases the player and its loops, and restores the
     * activity's layout. The final log and the progress save read the player's position, so they
     * run before releasePlayer. Everything runs in one try, so a failure skips the remaining
     * steps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            MediaNotificationService service = MediaNotificationService.instance;
            if (service != null) {
                service.isStopped = false;
                Intent serviceIntent = new Intent(getContext(), MediaNotificationService.class);
                requireActivity().stopService(serviceIntent);
            }

            reportWatchLog();
            saveDownloadProgress();

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            if (playerController != null) {
                playerController.releasePlayer();
            }

            if (mainHandler != null) {
                if (hideRunnable != null) {
                    mainHandler.removeCallbacks(hideRunnable);
                    hideRunnable = null;
                }
                mainHandler = null;
            }

            if (handler != null) {
                if (lifecycleCallback != null) {
                    handler.removeCallbacks(lifecycleCallback);
                    lifecycleCallback = null;
                }
                handler = null;
            }

            // Phones call setPortraitMode(true); tablets restore the right frame unless the panel
            // is maximized.
            if (HomeBoxActivity.instance != null) {
                if (!LayoutSizes.isTablet(getHostActivity())) {
                    HomeBoxActivity.instance.setPortraitMode(true);
                } else if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isMaximized()) {
                    HomeBoxActivity.instance.updateRightPlayerFrame(true);
                }

                HomeBoxActivity.instance.refreshBottomNav();
                // A stream with a device limit sends one more watch log with that limit; a token
                // DRM stream ends its server session.
                if (dataStream!=null && dataStream.getLimitDevice() > 0) {
                    HomeBoxActivity.instance.sendWatchLog2(contentId2, dataStream.getLimitDevice()+"");
                }
                if (dataStream != null && dataStream.getIsDrm() == 4 && dataStream.getToken() != null && dataStream.getSession() != null) {
                    HomeBoxActivity.instance.sendCslEnd(dataStream.getToken(), dataStream.getSession(), dataStream.getOperatorId(), false);
                    if (AppSession.getInstance() != null) {
                        AppSession.getInstance().onDrmSessionEnded();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }



    /**
     * Panel maximized. Shows the play cover unless content-not-found is showing, resets the aspect
     * ratio to short side over getVideoHeight, and takes the layout out of full screen if an ad is
     * running or the controller is initialized. It then adjusts orientation, the bottom nav for
     * live content and the tablet frames, and finally runs a purchase invite that was deferred
     * while minimized.
     */
    @Override
    public void onMaximized() {
        if (ivPlayCover != null) {
            if (tvContentNotFound != null) {
                if (tvContentNotFound.getVisibility() != View.VISIBLE) {
                    ivPlayCover.setVisibility(View.VISIBLE);
                }
            } else {
                ivPlayCover.setVisibility(View.VISIBLE);
            }
        }

        Point size = ScreenUtils.getScreenSize(getActivity());
        // Without a screen size nothing else runs, including the deferred invite.
        if (size == null) return;

        int width = Math.min(size.x, size.y);
        int height = getVideoHeight();
        if (playerController != null) {
            playerController.aspectFrame.setAspectRatio((width * 1.0f) / height);
            // While an ad runs the full-screen ad icon is shown and, outside full screen, the live
            // tabs are built if they are missing.
            if (playerController.adRunning) {
                playerController.fullscreenAdsIcon.setVisibility(View.VISIBLE);
                if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().getIsVideoFullScreen()) {
                    HomeLiveFragment fragment = HomeLiveFragment.instance;
                    if (fragment != null && fragment.pageAdapter == null) {
                        fragment.isReloading = true;
                        fragment.initViews();
                    }
                    playerController.rootView.setBackgroundColor(ContextCompat.getColor(playerController.rootView.getContext(), R.color.transparent));
                    DraggablePanel.getInstance().setTopHeigthDefault();
                    DraggablePanel.getInstance().setVideoFullScreen(false);
                    // setscale
                    playerController.controlsPlaybackRoot.invalidate();
                    playerController.loadingBar.invalidate();
                }
            }

            if (playerController.initialized) {
                HomeLiveFragment fragment = HomeLiveFragment.instance;
                if (fragment != null && fragment.pageAdapter == null) {
                    fragment.isReloading = true;
                    fragment.initViews();
                }
                playerController.rootView.setBackgroundColor(ContextCompat.getColor(playerController.rootView.getContext(), R.color.transparent));
                DraggablePanel.getInstance().setTopHeigthDefault();
                DraggablePanel.getInstance().setVideoFullScreen(false);
                // setscale
                playerController.controlsPlaybackRoot.invalidate();
                playerController.loadingBar.invalidate();
            }

            // Tablets call setPortraitMode(false). On phones a minimized panel is restored after 1
            // s, a maximized one calls setPortraitMode(false), and any other state calls it with
            // true.
            if (LayoutSizes.isTablet(playerController.activity)) {
                HomeBoxActivity.instance.setPortraitMode(false);
            } else {
                if (DraggablePanel.getInstance().isMinimized()) {
                    new Handler().postDelayed(new RestoreHomeMaximizedRunnable(), 1000L);
                } else if (DraggablePanel.getInstance().isMaximized()) {
                    HomeBoxActivity.instance.setPortraitMode(false);
                } else {
                    HomeBoxActivity.instance.setPortraitMode(true);
                }
            }

            // Scrolls the controller's list 200 ms later, after layout.
            new Handler().postDelayed(new ScrollToPositionRunnable(playerController), 200L);
        }

        HomeBoxActivity.instance.mContainerDraggable.removeBorder();

        // The draggable container is hidden, except in picture-in-picture on Android N and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!HomeBoxActivity.instance.isInPictureInPictureMode()) {
                HomeBoxActivity.instance.setDraggableVisible(false);
            }
        } else {
            HomeBoxActivity.instance.setDraggableVisible(false);
        }

        // Live content selects the live tab and sets the icons of menu items 0 to 3, with the
        // selected icon on item 1.
        if (HomeBoxActivity.instance.mContainerDraggable != null &&
                HomeBoxActivity.instance.mContainerDraggable.getContentType() == Box.Type.LIVE) {

            // Select the live TV tab in the bottom navigation
            HomeBoxActivity.instance.liveTabSelected = true;
            HomeBoxActivity.instance.bottomNavigationView.setSelectedItemId(R.id.navigation_livetv);
            android.support.v4.media.ApiOutlines.setMenuIcon(HomeBoxActivity.instance, R.drawable.home_ic_tv_selected, HomeBoxActivity.instance.bottomNavigationView.getMenu().getItem(1));
            android.support.v4.media.ApiOutlines.setMenuIcon(HomeBoxActivity.instance, R.drawable.home_ic_home, HomeBoxActivity.instance.bottomNavigationView.getMenu().getItem(0));
            android.support.v4.media.ApiOutlines.setMenuIcon(HomeBoxActivity.instance, R.drawable.home_ic_movie, HomeBoxActivity.instance.bottomNavigationView.getMenu().getItem(2));
            android.support.v4.media.ApiOutlines.setMenuIcon(HomeBoxActivity.instance, R.drawable.home_ic_video, HomeBoxActivity.instance.bottomNavigationView.getMenu().getItem(3));
            HomeBoxActivity.instance.castRetryCount = R.id.navigation_livetv;
        }

        if (LayoutSizes.isTablet(HomeBoxActivity.instance)) {
            if (HomeBoxActivity.instance.transparentFrame != null)
                HomeBoxActivity.instance.transparentFrame.setVisibility(View.GONE);
            if (HomeBoxActivity.instance.rightPlayerFrame != null)
                HomeBoxActivity.instance.rightPlayerFrame.setVisibility(View.VISIBLE);
        }

        // Tablet in landscape with the panel not maximized: live content shows the schedule tab,
        // films and videos update the tablet layout.
        if (LayoutSizes.isTablet(getHostActivity())) {
            if (ScreenUtils.isLandscape(getHostActivity()) &&
                    DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isMaximized()) {

                if (DraggablePanel.getInstance() != null) {
                    Box.Type contentType = DraggablePanel.getInstance().getContentType();
                    if (contentType == Box.Type.LIVE) {
                        HomeLiveFragment fragment = HomeLiveFragment.instance;
                        if (fragment != null) {
                            fragment.showScheduleTab();
                        }
                    } else if (contentType == Box.Type.FILM || contentType == Box.Type.VOD) {
                        if (AppSession.getInstance() != null) {
                            AppSession.getInstance().updateTabletLayout();
                        }
                    }
                }
            }
        }

        // Runs the invite that loadStream or the end of a trial deferred while the panel was
        // minimized.
        isPaused = false;
        if (isLoading) {
            isLoading = false;
            handleInvitePurchase();
        }
    }

    /**
     * Panel minimized. On tablets the first call, while isPaused is false and the panel is not yet
     * minimized, minimizes it and returns; the next call shows the player and refreshes the bottom
     * nav. Phones do that at once. Returns early with no activity, or on tablets once detached.
     */
    @Override
    public void onMinimized() {
        if (getHostActivity() == null) return;

        if (LayoutSizes.isTablet(getHostActivity())) {
            if (isDetached()) return;
            ivPlayCover.setVisibility(View.GONE);
            HomeBoxActivity.instance.updateRightPlayerFrame(false);

            if (!isPaused) {
                if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isMinimized()) {
                    DraggablePanel.getInstance().minimize();
                    isPaused = true;
                    return;
                }
            }
            playerController.showPlayer();
            HomeBoxActivity.instance.refreshBottomNav();
            isPaused = true;
        } else {
            ivPlayCover.setVisibility(View.GONE);
            playerController.showPlayer();
            HomeBoxActivity.instance.refreshBottomNav();
        }
    }

    //=========================================
    //  Activity Lifecycle: onPause / onResume
    //=========================================
    @Override
    public final void onPause() {
        // Leaves the foreground. isResumed is cleared before super, so the watch-log loops stop
        // sending from here on; the screen-off path below sets it back.
        isResumed = false;
        super.onPause();

        // The receiver may not be registered, so an unregister error is ignored.
        try {
            getActivity().unregisterReceiver(closeDialogReceiver);
        } catch (Exception ignored) {
        }

        inBackground = true;
        // Landscape is dropped when the app leaves the screen.
        if (ScreenUtils.isLandscapeMode(getHostActivity())) {
            ScreenUtils.setPortraitMode(getHostActivity());
        }

        if (playerController != null) {

            // Hides controlsLayout4 and the overlays so they are not left on screen when the app
            // returns.
            playerController.controlsLayout4.setVisibility(View.GONE);
            playerController.firstLayout = false;
            playerController.hideOverlayViews();

            Intent intent = new Intent(getContext(), MediaNotificationService.class);
            intent.putExtra("key_action", "Send notification");

            // Android O and later only. Screen-off play, or picture-in-picture off with no ad
            // running, hands playback to the background: the position in seconds is saved as the
            // controller's retryDelay and the player is reset. With picture-in-picture off alone,
            // playback pauses and isResumed is cleared; with screen-off on, the notification
            // service starts and isSeekPending is set. Otherwise playback pauses unless in
            // picture-in-picture. Below O nothing is paused here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if ((AppPrefs.isScreenOffEnabled(getHostActivity()) ||
                        (AppPrefs.isPipOff(getHostActivity()) && !playerController.adRunning)
                )
                        && DraggablePanel.getInstance() != null
                        && !AppSession.getInstance().pendingResume
                ) {

                    // Stays true when screen-off play is on, so the watch-log loops keep sending
                    // in the background.
                    isResumed = true;
                    if (playerController.playerView != null) {
                        if (playerController.playerView.getPlayer() != null) {
                            playerController.retryDelay = (int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000);
                        }
                    }
                    playerController.resetPlayer(true);

                    if (!HomeBoxActivity.instance.enteringPip && !AppPrefs.isScreenOffEnabled(getHostActivity())) {
                        // A running ad's skip button is paused as well.
                        if (playerController.adRunning) {
                            if (playerController.skipAdsButton != null) {
                                playerController.skipAdsButton.paused = true;
                            }
                        }
                        isResumed = false;
                        playerController.pausePlayback();

                        isAutoNext = true;
                    }

                    if (AppPrefs.isScreenOffEnabled(getHostActivity()) && !HomeBoxActivity.instance.isInPictureInPictureMode()) {
                        isSeekPending = true;
                        getActivity().startService(intent);
                    }

                } else {
                    if (!HomeBoxActivity.instance.isInPictureInPictureMode()) {

                        if (playerController.adRunning) {
                            if (playerController.skipAdsButton != null) {
                                playerController.skipAdsButton.paused = true;
                            }
                        }

                        playerController.pausePlayback();
                        isAutoNext = true;
                    }
                }
            }

        }

        // A token DRM stream's session is saved and the stream mirrored to the activity.
        if (dataStream != null && dataStream.getIsDrm() == 4 && dataStream.getToken() != null && dataStream.getSession() != null) {
            HomeBoxActivity.instance.dataStream = dataStream;
            if (AppSession.getInstance() != null) {
                AppSession.getInstance().saveDrmSession();
            }
        }
    }

    /**
     * Cover, play or reload tap. Taps are ignored for 400 ms after the previous one, and a showing
     * player fragment has its layout reset. A type 0 invite without access only shows the
     * controls; everything else locks the cover, sets the horizontal-lock flag and calls
     * playContent(true).
     */
    @OnClick(R.id.frameCover)
    public void onPlayerCoverClicked() {

        if (coverClickable == false) {
            return;
        }

        if (playerController.playerFragment.isShowing) {
            playerController.resetPlayerLayout();
        }
        delayHandler = new Handler();
        // The reset task re-enables taps and removes itself from delayHandler.
        coverClickResetTask = new Runnable() {
            @Override
            public void run() {
                coverClickable = true;
                delayHandler.removeCallbacks(coverClickResetTask);
            }
        };
        delayHandler.postDelayed(coverClickResetTask, 400);

        coverClickable = false;
        // Kiểm tra quyền truy cập
        if (dataStream != null && dataStream.getInviteType() == 0 && !dataStream.isAccess()) {
            setControlsVisible(true);
            return;
        }

        coverLocked = true;
        isHorizontalLock = true;
        playContent(true);
    }

    @OnClick(R.id.frameCoverContainer)
    public void onPlayerCoverContainerClicked() {
        // Taps on the outer container are ignored while the session blocks cover clicks.
        if (!AppSession.getInstance().coverClickBlocked) {
            onPlayerCoverClicked();
        }
    }

    /**
     * Reload runs the same path as a cover tap.
     */
    @OnClick(R.id.player_reload)
    public void onReloadClicked() {
        onPlayerCoverClicked();
    }

    //=========================================
    //  Permission Callback
    //=========================================
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Applies to any request code: an empty result or a denied first permission shows a toast
        // and finishes the activity.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.storage_permission_denied, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    /**
     * Back in the foreground. Unpauses a running ad's skip button, drops landscape, and restores
     * what onPause or the background changed: the warning overlay, ads after picture-in-picture or
     * screen-off play, deferred invites and reminders, the cast flag and a stored message. It
     * registers the close-dialogs receiver, stops the notification service unless the screen is
     * locked, resumes paused playback by the rules below and dismisses purchase dialogs when a
     * stream exists.
     */
    @Override
    public final void onResume() {

        isResumed = true;

        if (playerController.adRunning) {
            if (playerController.skipAdsButton != null) {
                playerController.skipAdsButton.paused = false;
            }
        }

        if (getHostActivity() instanceof HomeBoxActivity) {
            if (DraggablePanel.getInstance() != null) {
                DraggablePanel.getInstance().isMaximized();
            }
        }

        if (getHostActivity() != null && ScreenUtils.isLandscapeMode(getHostActivity())) {
            ScreenUtils.setPortraitMode(getHostActivity());
        }

        super.onResume();
        inBackground = false;

        if (playerController != null) {
            // If controlsLayout4 is hidden and the stream has a warning, the warning is shown
            // again 100 ms later.
            if (playerController.controlsLayout4 != null && playerController.controlsLayout4.getVisibility() != View.VISIBLE) {

                if (dataStream != null && dataStream.getWarning() != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerController.showWarning();
                            playerController.firstLayout = true;
                        }
                    }, 100);
                }
            }
        }

        // Back from picture-in-picture: ads are requested again from the saved position, unless
        // the session skips ads.
        if (HomeBoxActivity.instance.enteringPip && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !HomeBoxActivity.instance.isInPictureInPictureMode())) {
            if (contentName != null && contentId != null && contentType != null) {
                if (playerController.playerView != null) {
                    if (playerController.playerView.getPlayer() != null) {
                        playerController.retryDelay = (int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000);
                    }
                }
                if (!AppSession.getInstance().skipAds) {
                    playerController.initAds(contentId, contentName, contentType);
                }
            }
        }

        // The notification service had stopped playback: flags are reset and isAutoNext is
        // cleared, which keeps the isAutoNext branch below from resuming.
        if (MediaNotificationService.instance != null && MediaNotificationService.instance.isStopped) {
            isSeekPending = false;
            MediaNotificationService.instance.isStopped = false;
            isAutoNext = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // One second later, tablets in landscape refresh related content once if
                    // isPipEnabled was set.
                    if (getHostActivity() != null && ScreenUtils.isLandscapeMode(getHostActivity()) && LayoutSizes.isTablet(getHostActivity())) {
                        if (AlticastRightPlayerFragmentFilm.instance != null && isPipEnabled) {
                            isPipEnabled = false;
                            AlticastRightPlayerFragmentFilm.instance.updateRelatedContent();
                        }
                    }
                }
            }, 1000);

            if (AlticastBottomPlayerFragmentFilm.instance != null && isLandscape) {
                isLandscape = false;
                new Handler().postDelayed(new AlticastTopPlayerFragmentBase$FilmRefreshTask(), 500);
            }


            // With content info, ads restart from the saved position; without it the player
            // resumes unless the screen is locked or a reminder was deferred through castActive.
            if (playerController != null && playerController.playerView != null && playerController.playerView.getPlayer() != null) {
                KeyguardManager mKeyguardManager = (KeyguardManager) getHostActivity().getSystemService(Context.KEYGUARD_SERVICE);
                if (contentName != null && contentId != null && contentType != null) {
                    if (playerController.playerView != null) {
                        if (playerController.playerView.getPlayer() != null) {
                            playerController.retryDelay = (int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000);
                        }
                    }
                    if (!AppSession.getInstance().skipAds) {
                        playerController.initAds(contentId, contentName, contentType);
                    }
                } else if (!mKeyguardManager.inKeyguardRestrictedInputMode() && !castActive) {
                    playerController.playerView.getPlayer().setPlayWhenReady(true);
                }
            }

        } else if (isSeekPending) {
            // Screen-off play without the service stopping: ads are requested once.
            isSeekPending = false;
            if (contentName != null && contentId != null && contentType != null && !AppSession.getInstance().skipAds) {
                playerController.initAds(contentId, contentName, contentType);
            }
        }


        // Deferred invite from picture-in-picture, run 1 s later.
        if (isDonationShown) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleInvitePurchase();
                }
            }, 1000); // Delay 1000 milliseconds = 1 seconds
            isDonationShown = false;
        }

        // Pending reminder. isMuted is set first; on Android N and later it keeps the second
        // resume branch below from restarting playback behind the popup.
        if (isInitialized) {
            isMuted = true;
            showReminderPopup();
            isInitialized = false;
        }

        // The cast state is read again only when the cast UI is enabled.
        if (HomeBoxActivity.instance.castController != null && !HomeBoxActivity.instance.castController.isConnected() && AppSession.getInstance().isCastUiEnabled()) {
            AppSession.getInstance().setCastConnected(false);
        } else if (HomeBoxActivity.instance.castController != null && HomeBoxActivity.instance.castController.isConnected() && AppSession.getInstance().isCastUiEnabled()) {
            AppSession.getInstance().setCastConnected(true);
        }

        // Nếu lastMessage không rỗng thì hiển thị dialog rồi xóa
        if (lastMessage != null && !"".equals(lastMessage)) {

            InfoDialog infoDialog = new InfoDialog();
            infoDialog.listener = new AlticastTopPlayerFragmentBase$InfoDialogSilentListener();
            getHostActivity();
            infoDialog.title = getString(R.string.text_alert);
            infoDialog.info = lastMessage;
            infoDialog.showDialog(getChildFragmentManager());

            lastMessage = "";
        }

        // Registered on every resume and unregistered in onPause.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getActivity().registerReceiver(closeDialogReceiver, intentFilter);


        // The notification service is stopped only when the screen is unlocked.
        KeyguardManager mKeyguardManager = (KeyguardManager) getHostActivity().getSystemService(Context.KEYGUARD_SERVICE);
        if (!mKeyguardManager.inKeyguardRestrictedInputMode()) {
            Intent intent1 = new Intent(getContext(), MediaNotificationService.class);
            requireActivity().stopService(intent1);
        }

        if (playerController != null) {
            if (dataStream != null) {
                // A resume the session asked for: the time is recorded, and playback and any cast
                // are resumed.
                if (AppSession.getInstance() != null && AppSession.getInstance().pendingResume) {
                    AppSession.getInstance().pendingResume = false;
                    lastPositionMs = System.currentTimeMillis();
                    if (playerController != null) {
                        playerController.resumePlayback();
                        if (HomeBoxActivity.instance.castController.isCasting() && HomeBoxActivity.instance.castController.getCastPlayer() != null) {
                            HomeBoxActivity.instance.castController.getCastPlayer().setPlayWhenReady(true);
                        }
                    }
                } else if (playerController.playerView != null && playerController.playerView.getPlayer() != null &&
                        !playerController.playerView.getPlayer().getPlayWhenReady()) {
                    // Paused player. If the activity did not come back from picture-in-picture and
                    // picture-in-picture is on, playback resumes only when isAutoNext allows, and
                    // live without catch-up sends the final log and hides controls instead.
                    // Otherwise, on Android N and later it resumes only when not muted and not in
                    // picture-in-picture, and isMuted is cleared.
                    if (HomeBoxActivity.instance != null && !HomeBoxActivity.instance.returnedFromPip && !AppPrefs.isPipOff(getHostActivity())) {
                        HomeBoxActivity.instance.returnedFromPip = false;
                        if (isAutoNext) {
                            if (boxType == Box.Type.LIVE && !playerController.isCatchUp) {
                                reportWatchLog();
                                setControlsVisible(false);
                            } else {
                                if (playerController != null) {
                                    playerController.resumePlayback();
                                }
                            }
                        }
                    } else {
                        HomeBoxActivity.instance.returnedFromPip = false;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (playerController != null && !isMuted && !HomeBoxActivity.instance.isInPictureInPictureMode()) {
                                if (boxType == Box.Type.LIVE && !playerController.isCatchUp) {
                                    setControlsVisible(false);
                                } else {
                                    if (playerController != null) {
                                        playerController.resumePlayback();
                                    }
                                }
                            }
                        } else {
                            if (boxType == Box.Type.LIVE && !playerController.isCatchUp) {
                                setControlsVisible(false);
                            } else {
                                if (playerController != null) {
                                    playerController.resumePlayback();
                                }
                            }
                        }
                        isMuted = false;
                    }
                }

                // Purchase dialogs are closed once a stream is present.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                if (packageBuyDialog != null) {
                    packageBuyDialog.dismiss();
                    packageBuyDialog = null;
                }
            } else if (playerController != null) {
                if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMaximized()) {
                    Box.Type type = Box.Type.LIVE_NOW;
                }

            }
        }

        // Outside picture-in-picture the entering flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !HomeBoxActivity.instance.isInPictureInPictureMode()) {
            HomeBoxActivity.instance.enteringPip = false;
        }
    }

    //=========================================
    //  Activity Lifecycle: onStop / onViewCreated
    //=========================================
    @Override
    public final void onStop() {
        super.onStop();
        if (getActivity() instanceof HomeBoxActivity) {

        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Writes elapsedTime into the open KPI record and returns it as text, which the first-log loop
     * parses back; 95 seconds give "95".
     */
    public final String getWatchDurationText() {
        if (playerKpi != null) {
            playerKpi.setWd(elapsedTime);
        }
        return elapsedTime + "";
    }

    // Counts down the remaining watch time before the pause reminder is shown.
    public final void startPauseTimer() {
        // Only one timer exists at a time; while one runs, calls do nothing.
        if (countDownTimer2 == null) {
            // Counted seconds come off the remaining length, so 5400 s with 600 ticked leaves
            // 4800. An exact 0 reloads the length from the remind time or settings, and a 0 then
            // becomes 21600. If more seconds ticked than remain, the length and the tick count are
            // kept.
            if (pauseSeconds >= elapsedTicks) {
                pauseSeconds -= elapsedTicks;

                if (pauseSeconds == 0) {
                    TimeRemind timeRemind = AppPrefs.getTimeRemind(getHostActivity());
                    if (timeRemind != null && (timeRemind.getHour() > 0 || timeRemind.getMinute() > 0)) {
                        pauseSeconds = timeRemind.getHour() * 3600 + timeRemind.getMinute() * 60;
                    } else {
                        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
                        if (appSettings != null && appSettings.getSetting().getPauseDurationTimeout() > 0) {
                            pauseSeconds = appSettings.getSetting().getPauseDurationTimeout();
                        }
                    }
                }
                elapsedTicks = 0;
                if (pauseSeconds == 0) {
                    pauseSeconds = 6 * 60 * 60;
                }
            }

            // Ticks once a second, and each tick is counted so that a stop part way records how
            // much time was used.
            countDownTimer2 = new CountDownTimer(pauseSeconds * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    elapsedTicks++;
                }

                // When time is up: does nothing if reminders are off or the player is not playing
                // and READY. Otherwise it pauses and shows the reminder, or during an ad sets
                // isInitialized so onResume shows it later.
                @Override
                public void onFinish() {

                    if (countDownTimer2 != null) {
                        countDownTimer2.cancel();
                        countDownTimer2 = null;
                    }

                    if (!AppPrefs.isRemindEnabled(getHostActivity())) {
                        return;
                    }

                    if (playerController.playerView != null && playerController.playerView.getPlayer() != null &&
                            playerController.playerView.getPlayer().getPlayWhenReady() && playerController.playerView.getPlayer().getPlaybackState() == Player.STATE_READY
                    ) {
                        if (playerController != null && !playerController.adRunning) {
                            playerController.playerView.getPlayer().setPlayWhenReady(false);

                            showReminderPopup();
                        } else if (playerController != null && playerController.adRunning) {
                            isInitialized = true;
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Shows the retry ring and blocks taps, controls and auto play until it finishes. The ring is
     * turned a quarter turn counter-clockwise and kept there. The countdown lasts retryDelayMs *
     * 50 ms and ticks every 45 ms, each tick adding 1 toward a max of retryDelayMs: 200 gives
     * 10000 ms and about 222 ticks, so the ring is full after about 9 s. With 0 or less, no
     * countdown runs and the three flags stay off.
     */
    public final void startProgressAnimation() {

        coverClickable = false;
        controlsEnabled = false;
        isAutoPlay = false;

        Animation animation = new RotateAnimation(0, -90, 1, 0.5f, 1, 0.5f);
        animation.setFillAfter(true);
        progressbarCircular.startAnimation(animation);

        progressbarCircular.setSecondaryProgress(retryDelayMs);
        progressbarCircular.setProgress(0);
        progressbarCircular.setVisibility(View.VISIBLE);

        if (retryDelayMs > 0) {
            try {
                if (mHandlerCallback != null) {
                    mHandlerCallback.cancel();
                }
            } catch (Exception ignored) {

            }
            // The first tick sets the ring to 1.
            bufferCount = 1;
            mHandlerCallback = new CountDownTimer(retryDelayMs * 50, 45) {
                public void onTick(long millisUntilFinished) {
                    progressbarCircular.setMax(retryDelayMs);
                    progressbarCircular.setSecondaryProgress(retryDelayMs);
                    progressbarCircular.setProgress(bufferCount);
                    bufferCount++;
                }

                public void onFinish() {
                    progressbarCircular.setMax(retryDelayMs);
                    progressbarCircular.setSecondaryProgress(retryDelayMs);
                    progressbarCircular.setProgress(0);
                    progressbarCircular.setSecondaryProgress(0);

                    coverClickable = true;
                    controlsEnabled = true;
                    isAutoPlay = true;
                }
            };
            mHandlerCallback.start();
        }

    }

    /**
     * Starts streamUrl on a new player; castSessionAvailable of 1 selects the 360 view. It
     * releases the previous media, seeds the track list and fetches the full one, resets
     * controller state and builds the player. Token DRM streams (isDrm 4) get a single-session
     * DASH source; the others get a multi-session Sigma manager and a source chosen by URL type.
     * It then prepares, seeks, joins cast when connected and records timing marks. A null URL only
     * shows the loading bar.
     */
    public final void startPlayback(int castSessionAvailable, String streamUrl) throws NoSuchPaddingException, BadPaddingException, NoSuchAlgorithmException, IllegalBlockSizeException, ShortBufferException, InvalidKeyException {
        lastPosition = 0;
        isAutoPlay = false;
        boolean isSpherical = castSessionAvailable == 1;

        // Posted 500 ms ahead with this fragment.
        new Handler().postDelayed(new EnableFlagRunnable(this), 500L);

        // The old media is released before a new player replaces it.
        playerController.releaseMediaResources();

        // The track list starts with one checked auto track carrying the stream URL.
        segments = null;
        segments = new ArrayList<>();
        TrackDTO track = new TrackDTO();
        track.setResolution(getBaseActivity().getString(com.seltevo.tv360.R.string.auto_v3));
        track.setChecked(true);
        track.setStreamUrl(streamUrl);
        segments.add(track);

        // Load the track list in the background and deliver it on the main thread
        io.reactivex.Single<okhttp3.ResponseBody> trackStream = TrackBuilder.getService().getTrackStream(streamUrl);
        io.reactivex.Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
        if (ioScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        io.reactivex.Single<okhttp3.ResponseBody> subscribeOn = trackStream.subscribeOn(ioScheduler);
        io.reactivex.Scheduler mainScheduler = io.reactivex.schedulers.Schedulers.from(ContextCompat.getMainExecutor(getBaseActivity()));
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        io.reactivex.Single<okhttp3.ResponseBody> observeOn = subscribeOn.observeOn(mainScheduler);
        PlaylistResponseConsumer responseConsumer = new PlaylistResponseConsumer(this);
        ErrorConsumer errorConsumer = new ErrorConsumer();
        // PlaylistResponseConsumer gets this fragment and handles the answer on the main thread
        // while the player is built below.
        observeOn.subscribe(responseConsumer, errorConsumer);

        if (playerController == null) {
            initPlayerController();
        }
        if (streamUrl != null) {
            playerController.mediaTitle = streamUrl;
            Uri uri = Uri.parse(streamUrl);
            AppSession.getSession().isSpherical = isSpherical;

            // Only one player view is visible, and the controller renders into the chosen one.
            if (isSpherical) {
                mPlayerView.setVisibility(View.GONE);
                mPlayerViewSpherical.setVisibility(View.VISIBLE);
                playerController.playerView = mPlayerViewSpherical;
            } else {
                mPlayerViewSpherical.setVisibility(View.GONE);
                mPlayerView.setVisibility(View.VISIBLE);
                playerController.playerView = mPlayerView;
            }
            ArrayList trackList = segments;
            // Per-stream controller state is reset before the new player exists.
            playerController.playbackEnded = false;
            playerController.retryCount = 0;
            if (DownloadService.instance != null) {
                FilmDetail detail = playerController.filmDetail;
                if (detail != null && detail.getFilm() != null) {
                    playerController.filmDetail.getFilm().getId();
                }
            }
            ((PlayerController) playerController.progressTracker.owner).seekLocked = false;
            HomeBoxActivity.instance.pendingMediaItem = null;
            // The URL's host is stored as the controller's cdnHost.
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    playerController.cdnHost = host;
                }
            }
            // With a playback listener, loading is shown and the open KPI record gets the click
            // time, from which onPlayerStateChanged later computes the startup time.
            if (playerController.playbackListener != null) {
                onPlayerLoading();
                BaseKPILog log = playerKpi;
                if (log != null) {
                    log.setTimeClick(System.currentTimeMillis());
                }
            }
            playerController.currentUrl = uri.toString();
            playerController.trackList = trackList;
            System.currentTimeMillis();
            System.currentTimeMillis();
            playerController.startTime = System.currentTimeMillis();
            AppSession.getSession().playbackStarted = false;
            playerController.controlView.setmPlayerView(playerController.playerView);
            playerController.updateState(0);
            // Default bandwidth fraction for adaptive track selection; a parsable settings value
            // such as "0.7" replaces it.
            float parseFloat = Float.parseFloat("0.5");
            DataStream dataStream = playerController.dataStream;
            // Labelled block: break playerSetup skips the rest of the setup, cast included, when
            // the DRM player data cannot be decoded.
            playerSetup:
            {
                if (dataStream != null && dataStream.getIsDrm() == 4) {
                    // Widevine DASH stream, licensed through DRMtoday
                    String userAgent = Util.getUserAgent(playerController.activity, "TV360");
                    UUID uuid = C.WIDEVINE_UUID;
                    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
                    try {
                        // A failure to create the Widevine media DRM is ignored.
                        playerController.mediaDrm = FrameworkMediaDrm.newInstance(uuid);
                    } catch (Exception e) {
                    }
                    HttpDrmCallback drmCallback = new HttpDrmCallback(httpFactory);
                    AppSettings settings = AppPrefs.getAppSettings(playerController.activity);
                    if (settings != null && settings.getSetting() != null
                            && settings.getSetting().getBandwidthFraction() != null) {
                        try {
                            parseFloat = Float.parseFloat(settings.getSetting().getBandwidthFraction());
                        } catch (Exception e) {
                            parseFloat = Float.parseFloat("0.5");
                        }
                    }
                    // Adaptive selection: 10 s of buffer before switching up, switching down
                    // allowed with up to 25 s buffered, 25 s kept after a discard, using the given
                    // share of the estimated bandwidth.
                    AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory(10000, 25000, 25000,
                            parseFloat);
                    playerController.trackSelector = new DefaultTrackSelector(playerController.activity, selectionFactory);
                    AppPrefs.isSubtitleEnabled(playerController.controlView.getContext()).booleanValue();
                    DefaultTrackSelector selector = playerController.trackSelector;
                    // Preferred audio and subtitle languages come from preferences and the
                    // controller.
                    selector.setParameters(selector.buildUponParameters()
                            .setPreferredAudioLanguage(AppPrefs.getAudioLanguage(playerController.controlView.getContext()))
                            .setPreferredTextLanguage(playerController.getSubtitleLanguage()));
                    // One DRM session for the stream; the Sigma path below uses multi-session.
                    DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder()
                            .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                            .setMultiSession(false).build(drmCallback);
                    // Buffers between 30 s and 50 s, starts with no buffered minimum and resumes
                    // after a rebuffer once 3 s are buffered.
                    playerController.exoPlayer = new com.google.android.exoplayer2.SimpleExoPlayer.Builder(playerController.activity)
                            .setTrackSelector(playerController.trackSelector)
                            .setLoadControl(new DefaultLoadControl.Builder().setBufferDurationsMs(30000, 50000, 0, 3000)
                                    .createDefaultLoadControl()).build();
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(playerController.activity, userAgent);
                    playerController.mediaSource = new DashMediaSource.Factory(dataSourceFactory)
                            .setDrmSessionManager(manager).createMediaSource(uri);
                    // Picks the first license entry that matches the content: type 1 for VOD, 2
                    // for films, 5 for catch-up and 3 for live. Parse errors are ignored, and with
                    // no match licenseUrl keeps its previous value.
                    if (settings != null && settings.getSetting() != null
                            && settings.getSetting().getTodayDrmLisence() != null) {
                        try {
                            JSONArray array = new JSONArray(settings.getSetting().getTodayDrmLisence());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                AppSettings.TodayDrmLisence lisence = new Gson()
                                        .fromJson(jsonObject.toString(), AppSettings.TodayDrmLisence.class);
                                Box.Type type = playerController.boxType;
                                if (type == Box.Type.VOD) {
                                    if (lisence.getType() == 1) {
                                        playerController.licenseUrl = lisence.getLicensePlayready();
                                        break;
                                    }
                                } else if (type == Box.Type.FILM) {
                                    if (lisence.getType() == 2) {
                                        playerController.licenseUrl = lisence.getLicensePlayready();
                                        break;
                                    }
                                } else if (type == Box.Type.LIVE) {
                                    if (playerController.isCatchUp) {
                                        if (lisence.getType() == 5) {
                                            playerController.licenseUrl = lisence.getLicensePlayready();
                                            break;
                                        }
                                    } else if (lisence.getType() == 3) {
                                        playerController.licenseUrl = lisence.getLicensePlayready();
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The player data is decrypted from the stream; any failure leaves it null.
                    try {
                        playerController.dataPlayer = new Gson().fromJson(
                                ResponseDecryptor.decryptRsa(playerController.dataStream.getDataPlayer()), DataPlayer.class);
                    } catch (Exception e) {
                    }
                    DataPlayer dataPlayer = playerController.dataPlayer;
                    if (dataPlayer == null) {
                        break playerSetup;
                    }
                    // With no license URL a built-in default server is used; the player data
                    // supplies the merchant, user, session and asset ids.
                    String licenseUrl = playerController.licenseUrl;
                    String serverUrl = licenseUrl == null ? "https://lic.drmtoday.com" : licenseUrl;
                    String merchant = dataPlayer.getMerchant();
                    String userId = playerController.dataPlayer.getUserId();
                    String sessionId = playerController.dataPlayer.getSessionId();
                    String assetId = playerController.dataPlayer.getAssetId();
                    drmCallback.licenseUrl = serverUrl;
                    drmCallback.merchant = merchant;
                    drmCallback.assetId = assetId;
                    drmCallback.variantId = null;
                    drmCallback.userId = userId;
                    drmCallback.sessionId = sessionId;
                    drmCallback.authToken = null;
                    drmCallback.apply();
                    // The custom controls replace the player view's own controller.
                    playerController.playerView.setPlayer(playerController.exoPlayer);
                    playerController.playerView.setUseController(false);
                    try {
                        HomeBoxActivity.instance.getJsonData().addProperty("TCDN", Long.valueOf(System.currentTimeMillis()));
                    } catch (Exception e) {
                    }
                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(
                            playerController.activity.getBaseContext());
                    // With an ad tag and ad data the content is wrapped in an ads source, and the
                    // tag is cleared so the next stream does not reuse it.
                    if (playerController.adTag != null && playerController.adsData != null) {
                        AdsMediaSource source = AdsManager.Companion.getInstance2().createAdsMediaSource(
                                playerController.adTag, playerController.mediaSource, playerController.playerView,
                                playerController.exoPlayer, mediaSourceFactory, playerController.adsData);
                        playerController.exoPlayer.setMediaSource(source);
                        playerController.adTag = null;
                    } else {
                        playerController.exoPlayer.setMediaSource(playerController.mediaSource);
                    }
                    // Prepared first, then seeked to the resume point for non-live content:
                    // retryDelay 95 gives 95000 ms, and 0 starts from the beginning.
                    playerController.exoPlayer.prepare();
                    if (playerController.boxType != Box.Type.LIVE) {
                        int startPositionSec = playerController.retryDelay;
                        if (startPositionSec > 0) {
                            playerController.exoPlayer.seekTo(startPositionSec * 1000L);
                        }
                    }
                    // In the background the player is prepared but does not start.
                    if (HomeBoxActivity.instance.isInBackground) {
                        playerController.exoPlayer.setPlayWhenReady(false);
                    } else {
                        playerController.exoPlayer.setPlayWhenReady(true);
                    }
                    // The controller receives the player and analytics events.
                    playerController.exoPlayer.addListener(playerController);
                    playerController.exoPlayer.addAnalyticsListener(playerController);
                    Box.Type type = playerController.boxType;
                    if (type == Box.Type.FILM || type == Box.Type.VOD) {
                        playerController.controlView.setEnabled(true);
                    }
                } else {
                    // Sigma DRM session for the remaining streams
                    AppSettings settings = AppPrefs.getAppSettings(playerController.activity);
                    // All streams other than isDrm 4 use a Sigma DRM manager built from the
                    // controller's license URL, the stream's player data and the user id.
                    String sigmaLicenseUrl = playerController.sigmaLicenseUrl;
                    App application = (App) playerController.activity.getApplication();
                    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                            .setUserAgent(application.userAgent);
                    SigmaDrmCallback drmCallback = new SigmaDrmCallback(sigmaLicenseUrl, httpFactory,
                            playerController.dataStream.getDataPlayer(),
                            "" + AppPrefs.getUserId(playerController.activity));
                    DefaultDrmSessionManager manager = new DefaultDrmSessionManager.Builder()
                            .setUuidAndExoMediaDrmProvider(playerController.drmUuid, SigmaMediaDrm.DEFAULT_PROVIDER)
                            .setMultiSession(true)
                            .build(drmCallback);
                    // The source follows the URL type: 0 builds DASH with the controller's
                    // manifest parser, 1 SmoothStreaming, 2 HLS and 4 progressive. Any other value
                    // throws before a player is built, and loadStream's catch drops the exception.
                    int inferContentType = Util.inferContentType(uri, "");
                    BaseMediaSource source;
                    if (inferContentType != 0) {
                        if (inferContentType != 1) {
                            if (inferContentType != 2) {
                                if (inferContentType != 4) {
                                    throw new IllegalStateException("Unsupported type: " + inferContentType);
                                }
                                source = new ProgressiveMediaSource.Factory(playerController.dataSourceFactory)
                                        .setDrmSessionManager(manager).createMediaSource(uri);
                            } else {
                                source = new HlsMediaSource.Factory(playerController.dataSourceFactory)
                                        .setDrmSessionManager(manager).createMediaSource(uri);
                            }
                        } else {
                            source = new SsMediaSource.Factory(playerController.dataSourceFactory)
                                    .setDrmSessionManager(manager).createMediaSource(uri);
                        }
                    } else {
                        source = new DashMediaSource.Factory(playerController.dataSourceFactory)
                                .setDrmSessionManager(manager)
                                .setManifestParser(new DrmManifestParser(playerController)).createMediaSource(uri);
                    }
                    playerController.mediaSource = source;
                    if (settings != null && settings.getSetting() != null
                            && settings.getSetting().getBandwidthFraction() != null) {
                        try {
                            parseFloat = Float.parseFloat(settings.getSetting().getBandwidthFraction());
                        } catch (Exception e) {
                            parseFloat = Float.parseFloat("0.5");
                        }
                    }
                    AdaptiveTrackSelection.Factory selectionFactory = new AdaptiveTrackSelection.Factory(10000, 25000, 25000,
                            parseFloat);
                    DefaultTrackSelector selector = new DefaultTrackSelector(playerController.activity, selectionFactory);
                    playerController.trackSelector = selector;
                    selector.setParameters(selector.buildUponParameters()
                            .setPreferredAudioLanguage(AppPrefs.getAudioLanguage(playerController.controlView.getContext()))
                            .setPreferredTextLanguage(playerController.getSubtitleLanguage()));
                    ExoPlayer player = playerController.exoPlayer = new com.google.android.exoplayer2.SimpleExoPlayer.Builder(playerController.activity)
                            .setTrackSelector(playerController.trackSelector)
                            .setLoadControl(new DefaultLoadControl.Builder().setBufferDurationsMs(30000, 50000, 0, 3000)
                                    .createDefaultLoadControl()).build();
                    playerController.playerView.setPlayer(player);
                    playerController.playerView.setUseController(false);
                    // 360 playback resumes the GL surface view and routes its touches to the
                    // controller.
                    if (AppSession.getSession().isSpherical) {
                        playerController.playerView.onResume();
                        ((SphericalGLSurfaceView) playerController.playerView.getVideoSurfaceView())
                                .setOnTouchListener(new TouchActivityListener(playerController));
                    }
                    // Only isDrm 3 stamps the TCDN time here.
                    if (playerController.dataStream.getIsDrm() == 3) {
                        try {
                            HomeBoxActivity.instance.getJsonData().addProperty("TCDN", Long.valueOf(System.currentTimeMillis()));
                        } catch (Exception e) {
                        }
                    }
                    DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(
                            playerController.activity.getBaseContext());
                    if (playerController.adTag != null && playerController.adsData != null) {
                        AdsMediaSource adsSource = AdsManager.Companion.getInstance2().createAdsMediaSource(
                                playerController.adTag, playerController.mediaSource, playerController.playerView,
                                playerController.exoPlayer, mediaSourceFactory, playerController.adsData);
                        // The new player starts with an empty playlist, so this source is its only
                        // item.
                        playerController.exoPlayer.addMediaSource(adsSource);
                        playerController.adTag = null;
                    } else {
                        playerController.exoPlayer.addMediaSource(playerController.mediaSource);
                    }
                    playerController.exoPlayer.prepare();
                    // Live catch-up seeks to the activity's saved position for the schedule, in
                    // ms. Live without catch-up never seeks; other content seeks to retryDelay
                    // seconds.
                    if (playerController.boxType == Box.Type.LIVE) {
                        if (playerController.isCatchUp) {
                            long position = HomeBoxActivity.instance.getCatchUpPosition(playerController.catchUpSchedule);
                            if (position > 0L) {
                                playerController.exoPlayer.seekTo(position);
                            }
                        }
                    } else {
                        int startPositionSec = playerController.retryDelay;
                        if (startPositionSec > 0) {
                            playerController.exoPlayer.seekTo(startPositionSec * 1000L);
                        }
                    }
                    if (HomeBoxActivity.instance.isInBackground) {
                        playerController.exoPlayer.setPlayWhenReady(false);
                    } else {
                        playerController.exoPlayer.setPlayWhenReady(true);
                    }
                    playerController.exoPlayer.addListener(playerController);
                    playerController.exoPlayer.addAnalyticsListener(playerController);
                    Box.Type type = playerController.boxType;
                    if (type == Box.Type.FILM || type == Box.Type.VOD) {
                        playerController.controlView.setEnabled(true);
                    }
                }

                // When cast is connected or the session is active, and cast is not disabled, the
                // new item goes to cast: the position is recorded, the current media item is added
                // to castItems for the content type, and the last item is cast at that position.
                if ((HomeBoxActivity.instance.castController.isConnected()
                        || AppSession.getSession() != null && AppSession.getSession().isActiveSession())
                        && AppSession.getSession() != null && !AppSession.getSession().castDisabled) {
                    if (playerController.playerView != null && playerController.playerView.getPlayer() != null) {
                        HomeBoxActivity.instance.castPosition = playerController.playerView.getPlayer().getCurrentPosition();
                    }
                    if (playerController.boxType == Box.Type.VOD) {
                        if (AppSession.getSession().videoDetail != null) {
                            if (AppSession.getSession().videoDetail.getVideoDetail() != null) {
                                HomeBoxActivity.instance.castItems.add(playerController.exoPlayer.getCurrentMediaItem());
                            }
                        }
                    } else if (playerController.boxType == Box.Type.FILM) {
                        // For a film with several parts, the part whose id matches the film's id
                        // supplies the session's cover image.
                        if (AppSession.getSession().filmDetail.getParts() != null
                                && AppSession.getSession().filmDetail.getParts().getContents() != null &&
                                AppSession.getSession().filmDetail.getParts().getContents().size() > 1) {
                            List<Content> contents = AppSession.getSession().filmDetail.getParts().getContents();
                            new Content();
                            for (Content p : contents) {
                                if (p != null) {
                                    if (p.getId() == AppSession.getSession().filmDetail.getFilm().getId()) {
                                        p.getAlias();
                                        AppSession.getSession().coverUrl = p.getCoverImage();
                                        break;
                                    }
                                }
                            }
                        }
                        if (AppSession.getSession().filmDetail != null && AppSession.getSession().filmDetail.getFilm() != null) {
                            HomeBoxActivity.instance.castItems.add(playerController.exoPlayer.getCurrentMediaItem());
                        }
                    } else if (playerController.boxType == Box.Type.LIVE) {
                        // Catch-up is cast only while the live schedule has an entry with status
                        // 2.
                        if (playerController.isCatchUp) {
                            if (LiveScheduleFragment.getInstance() != null) {
                                if (LiveScheduleFragment.getInstance().liveSchedule != null) {
                                    boolean hasCurrentSchedule = false;
                                    for (LiveSchedule.Schedule item : LiveScheduleFragment.getInstance().liveSchedule.getSchedules()) {
                                        if (item.getStatus() == 2) {
                                            hasCurrentSchedule = true;
                                            break;
                                        }
                                    }
                                    if (hasCurrentSchedule) {
                                        if (AppSession.getSession().liveDetail != null) {
                                            if (AppSession.getSession().liveDetail.getDetail() != null) {
                                                HomeBoxActivity.instance.castItems.add(playerController.exoPlayer.getCurrentMediaItem());
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (AppSession.getSession().liveDetail != null) {
                                if (AppSession.getSession().liveDetail.getDetail() != null) {
                                    HomeBoxActivity.instance.castItems.add(playerController.exoPlayer.getCurrentMediaItem());
                                }
                            }
                        }
                    }
                    HomeBoxActivity.instance.castController.castPlayer(playerController.playerView.getPlayer().getCurrentPosition(),
                            HomeBoxActivity.instance.castItems.size() - 1);
                    AppSession.getSession().setCasting(true);
                }
                // While casting, the local player is muted.
                if (HomeBoxActivity.instance.castController.isCasting() && playerController.playerView.getPlayer() != null) {
                    if (playerController.playerView.getPlayer() != null) {
                        playerController.playerView.getPlayer().setVolume(0.0F);
                    }
                }
            }
            // Timing marks in the activity's JSON. D23 is set once as T3 minus T2, so T2 1000 and
            // T3 1450 give 450; T3 is rewritten on each call. Errors are ignored.
            try {
                long T3 = System.currentTimeMillis();
                if (!HomeBoxActivity.instance.getJsonData().has("D23")) {
                    if (HomeBoxActivity.instance.getJsonData().has("T2")) {
                        long t2 = Long.parseLong(HomeBoxActivity.instance.getJsonData().get("T2").getAsString());
                        long d23 = T3 - t2;
                        HomeBoxActivity.instance.getJsonData().addProperty("D23", d23);
                    }
                }
                HomeBoxActivity.instance.getJsonData().addProperty("T3", T3);
            } catch (Exception e) {

            }
        } else {
            // No URL: only the loading bar and the ad-skipped flag are set.
            playerController.loadingBar.setVisibility(View.VISIBLE);
            playerController.isAdSkipped = Boolean.TRUE;
        }
    }

  /**
   * Creates the controller on the flat or 360 view as the session chooses, takes the cover URL
   * from the arguments, disables dragging, shows loading and wires the panel, control, preview and
   * seek callbacks.
   */
  public final void setupPlayer() {

    // get the cover_url
      if (getArguments() != null) {
          coverUrl = getArguments().getString(ARG_COVER_URL, null);
      }

      // set up player controller, spherical view for 360 content
      if (AppSession.getInstance().useSphericalPlayer) {
          playerController = new PlayerController((AppCompatActivity) getActivity(), mPlayerRootView,
              mVideoFrame, mPlayerViewSpherical, mOverlayView, mAutoNextView);
      } else {
          playerController = new PlayerController((AppCompatActivity) getActivity(), mPlayerRootView,
              mVideoFrame, mPlayerView, mOverlayView,mAutoNextView);
      }

      if (DraggablePanel.getInstance() != null) {
          DraggablePanel.getInstance().setEnableDraggable(false);
      }

      showLoading2();

      if (DraggablePanel.getInstance() != null) {
          DraggablePanel.getInstance().setDraggableListenr(this);
      }

      // callbacks
      playerController.overlayListener = this;
      // Whenever the controls change visibility, they are hidden again if canShowControls is
      // false.
      playerController.callback = new PlayerController.ControlListener() {
          @Override
          public void onControlsVisibilityChange(boolean visible) {
              if (!canShowControls()) {
                  setControlsVisible(false);
              }
          }
      };

      // set preview listener
      playerController.playerFragment.setPreviewListener(new MediaController.PreviewListener() {
          @Override
          public void onPreview(int seekPrev) {
              // Preview scrubbing is handled by the controller; start and stop do nothing, and
              // bind reports false.
              playerController.handleSeekPreview(seekPrev);
          }

          @Override
          public void onStartPreview(PreviewView previewView, int progress) {

          }

          @Override
          public void onStopPreview(PreviewView previewView, int progress) {

          }

          @Override
          public boolean onBindPreview(PreviewView previewView, int progress) {
              return false;
          }
      });

      // seekBar interaction
      playerController.playerFragment
          .setSeekChangeListener(new MediaController.SeekChangeListener() {
              @Override
              public PlayerKPI getPlayerKPIObj() {
                  // The seek bar records into the open KPI record.
                  return playerKpi;
              }

              @Override
              public void onSeekStarted() {
                  // Seek start loads previews; each move updates the preview and restarts the
                  // controls timer; release stops the loader, seeks through the view model and
                  // restarts the timer.
                  playerController.startPreviewLoader();
              }

              @Override
              public boolean onSeekMoved(PlayerSeekBar seekBar, int progress) {
                  // show preview
                  playerController.handleSeekPreview(progress);

                  // show last control event
                  playerController.startControlsTimer();
                  return false;
              }

              @Override
              public void onSeekStopped(PlayerSeekBar seekBar, int progress) {
                  playerController.stopPreviewLoader2();

                  // player and live player
                  playerController.playerViewModel.seekTo(progress);

                  // show last control event
                  playerController.startControlsTimer();
              }


          });

  }

  /**
   * DRM streams show controls only when controls are enabled and the loading bar is hidden; other
   * streams follow isAutoPlay.
   */
  public final boolean canShowControls() {

    if (isDrm) {
        return this.controlsEnabled && playerController.loadingBar.getVisibility() != View.VISIBLE;
    } else {
        return this.isAutoPlay;
    }
  }

  /**
   * Starts or refuses the current stream. It sets the resume position, cancels a trial, and with
   * no stream only updates the controls. With access, token DRM streams without a token request
   * one and return; others get a type-specific resume point and start through startPlayback, with
   * a timeshift added for replays. Without access, showError leads to login, a trial or the
   * purchase invite; otherwise non-DRM streams with a URL still start.
   */
  public final void loadStream(boolean showError) {
    // With session resume on, playback starts at the continue position, otherwise at 0; later
    // branches may override it.
    if (AppSession.getInstance() != null && AppSession.getInstance().resumeEnabled
        && dataStream != null && dataStream.getContinues() != null) {
        playerController.retryDelay = dataStream.getContinues().getPosition();
    } else {
        playerController.retryDelay = 0;
    }
    if (this.countDownTimer != null) {
        countDownTimer.cancel();
        countDownTimer = null;
    }
    // No stream: after a cover tap the controls are shown once, otherwise they are hidden.
    if (dataStream == null) {
        if (isHorizontalLock) {
            setControlsVisible(true);
            isHorizontalLock = false;
        } else {
            setControlsVisible(false);
        }
        return;
    }
    retryCount =
        this.dataStream.getContinues() == null ? 0 : this.dataStream.getContinues().getPosition();
    // Continue position divided by its percent, times 100, as an int: position 120 with percent 40
    // gives 300. No continue data or a percent of 0 gives 1.
    continuePercent = this.dataStream.getContinues() == null
        || this.dataStream.getContinues().getPercent() == 0 ? 1
        : (int) (dataStream.getContinues().getPosition()
            / (float) dataStream.getContinues().getPercent() * 100);
    if (dataStream.isAccess()) {
        // Token DRM without a token: decrypts the player data, sets the operator, loads the QNET
        // messages and calls getToken with "csl/ping"; playback does not start in this call.
        if (dataStream.getIsDrm() == 4 && ReactiveUtils.isNullOrBlank(dataStream.getToken())) {
            MiniPlayManager appSession = AppSession.getInstance();
            try {
                appSession.dataPlayer = new Gson().fromJson(
                    ResponseDecryptor.decryptRsa(appSession.dataStream.getDataPlayer()), DataPlayer.class);
            } catch (Exception ignored) {
            }
            if (appSession.dataPlayer != null) {
                HomeBoxActivity.instance.qnetAuthUrl = appSession.dataStream.getQnetAuthUrl();
                appSession.dataStream.setOperatorId(appSession.dataPlayer.getOperatorId());
                if (appSession.dataStream != null && appSession.dataStream.getOperatorId() != null
                    && appSession.dataStream.getSession() != null) {
                    // QNET error messages: from the app settings, else the built-in defaults
                    if (appSession.qnetMessages == null) {
                        AppSettings settings = AppPrefs.getAppSettings(appSession.getHostActivity());
                        if (settings != null && settings.getMessage() != null
                            && settings.getMessage().getMessagePlayerQnet() != null) {
                            try {
                                // The settings text is wrapped in brackets to form a one-element
                                // JSON array.
                                appSession.qnetMessages = new JSONArray(
                                    "[" + settings.getMessage().getMessagePlayerQnet() + "]");
                            } catch (Exception ignored) {
                            }
                        } else {
                            try {
                                // Built-in default: one JSON object keyed by the status codes 400,
                                // 401, 405 and 500.
                                appSession.qnetMessages = new JSONArray("[{\"400\": \"N\u1ed9i dung \u0111\u00e3 h\u1ebft h\u1ea1n(400-QNET)\",\"401\": \"H\u1ec7 th\u1ed1ng \u0111ang b\u1eadn, vui l\u00f2ng th\u1eed l\u1ea1i sau (401-QNET)\",\"405\":\"V\u01b0\u1ee3t qu\u00e1 s\u1ed1 l\u01b0\u1ee3ng thi\u1ebft b\u1ecb xem \u0111\u1ed3ng th\u1eddi (405-QNET)\",\"500\":\"H\u1ec7 th\u1ed1ng \u0111ang b\u1eadn, vui l\u00f2ng th\u1eed l\u1ea1i sau (000-QNET)\"}]");
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    String session = appSession.dataStream.getSession();
                    String operatorId = appSession.dataStream.getOperatorId();
                    // TokenRequestCallback gets the session and operator the request was made
                    // with.
                    ServiceBuilder.getQnetService().getToken("csl/ping", session, operatorId)
                        .enqueue(new TokenRequestCallback(appSession, session, operatorId));
                }
            }
            return;
        }
        // Marked as playing before the resume point is worked out.
        setPlayingState(true);
        // Check if it's VOD and apply resume if videoDetail exists
        if (boxType == Box.Type.VOD && videoDetail != null) {
            // VOD resume: an active program entry (status 1) comes first, then an active banner,
            // then the activity's replay position, then the continue position. A position at or
            // past the duration starts over: duration 3600 with position 3600 gives 0, and
            // position 1200 gives 1200.
            if (videoDetail.getVodDetail() != null &&
                videoDetail.getVodDetail().size() > 0
                && videoDetail.getVodDetail().get(0).getProgram() != null
                && videoDetail.getVodDetail().get(0).getProgram().getStatus() == 1) {
                if (videoDetail.getVodDetail().get(0).getDetail().getDuration() -
                    videoDetail.getVodDetail().get(0).getProgram().getPosition() <= 0) {
                    playerController.retryDelay = 0;
                } else {
                    playerController.retryDelay =
                        videoDetail.getVodDetail().get(0).getProgram().getPosition();
                }
            } else if (videoDetail.getVodDetail() != null &&
                videoDetail.getVodDetail().size() > 0
                && videoDetail.getVodDetail().get(0).getBanner() != null
                && videoDetail.getVodDetail().get(0).getBanner().getStatus() == 1) {
                if (videoDetail.getVodDetail().get(0).getDetail().getDuration() -
                    videoDetail.getVodDetail().get(0).getBanner().getPosition() <= 0) {
                    playerController.retryDelay = 0;
                } else {
                    playerController.retryDelay =
                        videoDetail.getVodDetail().get(0).getBanner().getPosition();
                }
            } else {
                // A positive replay position for contentId2 comes before the continue data.
                long lastPos = HomeBoxActivity.instance.getOrUpdateReplayPosition(0L, contentId2);
                if (lastPos > 0) {
                    playerController.retryDelay = (int) lastPos;
                } else {
                    playerController.retryDelay =
                        dataStream.getContinues() == null ? 0 : dataStream
                            .getContinues().getPosition();
                }
            }
        } else if (boxType == Box.Type.FILM) {
            // Films use the same order with the film's own program, banner and duration; without a
            // film detail the earlier value stays.
            if (filmDetail != null) {
                if (filmDetail.getProgram() != null && filmDetail.getProgram().getStatus() == 1) {
                    if (filmDetail.getFilm().getDuration() -
                        filmDetail.getProgram().getPosition() <= 0) {
                        playerController.retryDelay = 0;
                    } else {
                        playerController.retryDelay = filmDetail.getProgram().getPosition();
                    }
                } else if (filmDetail.getBanner() != null &&
                    filmDetail.getBanner().getStatus() == 1) {
                    if (filmDetail.getFilm().getDuration() -
                        filmDetail.getBanner().getPosition() <= 0) {
                        playerController.retryDelay = 0;
                    } else {
                        playerController.retryDelay = filmDetail.getBanner().getPosition();
                    }
                } else {
                    long lastPos = HomeBoxActivity.instance.getOrUpdateReplayPosition(0L, contentId2);
                    if (lastPos > 0) {
                        playerController.retryDelay = (int) lastPos;
                    } else {
                        playerController.retryDelay =
                            dataStream.getContinues() == null ? 0 : dataStream
                                .getContinues().getPosition();
                    }
                }
            }
        }

      boolean replay = dataStream.isReplay();
      try {
          if (replay) {
              // The timeshift parameter joins an existing query with '&' or starts one with '?'.
              // For example, "a.m3u8?x=1" becomes "a.m3u8?x=1&timeshift=T".
              if (dataStream.getUrlStreaming().contains("?")) {
                  String urlShift =
                      dataStream.getUrlStreaming() + "&timeshift=" + dataStream.getTimeToShift();
                  startPlayback(this.dataStream.getVr360(), urlShift);
              } else {
                  String urlShift =
                      dataStream.getUrlStreaming() + "?timeshift=" + dataStream.getTimeToShift();
                  startPlayback(this.dataStream.getVr360(), urlShift);
              }
          } else {
              // Without live program info, the cast and mute buttons are shown.
              if (liveDetail == null || liveDetail.getProgram() == null) {
                  if (playerController.castIcon2 != null) {
                      playerController.castIcon2.setVisibility(View.VISIBLE);
                  }
                  if (playerController.muteButton != null) {
                      playerController.muteButton.setVisibility(View.VISIBLE);
                  }
              }
              String url = dataStream.getUrlStreaming();
              startPlayback(this.dataStream.getVr360(), url);
          }
      } catch (Exception ignored) {
      }
    } else {
        // No access: the player shows the stopped cover first.
        setPlayingState(false);

        if (showError) {
            // check if need login
            if (boxType == Box.Type.VOD && videoDetail != null) {
                // Content that needs login while no user is logged in goes to login, and nothing
                // else runs.
                if (videoDetail.getVideoDetail().getNeedLogin() == 1 &&
                    !AppPrefs.isLoggedIn(getHostActivity())) {
                    LoginRedirect.redirectToLogin(getHostActivity());
                    return;
                }
            } else if (boxType == Box.Type.FILM && filmDetail != null) {
                if (filmDetail.getFilmDetail() != null &&
                    filmDetail.getFilmDetail().getNeedLogin() == 1 &&
                    !AppPrefs.isLoggedIn(getHostActivity())) {
                    LoginRedirect.redirectToLogin(getHostActivity());
                    return;
                }
            } else if (boxType == Box.Type.LIVE) {
                if (liveDetail != null && liveDetail.getDetail() != null) {
                    if (liveDetail.getDetail().getNeedLogin() == 1 &&
                        !AppPrefs.isLoggedIn(getHostActivity())) {
                        LoginRedirect.redirectToLogin(getHostActivity());
                        return;
                    }
                }
            }

            setPlayingState(false);

            // play trial stream
            if (dataStream.getTrialTime() > 0
                && !ReactiveUtils.isNullOrBlank(dataStream.getUrlStreaming())) {
                // A trial stream with a URL plays anyway; onPlayerStateChanged then runs the trial
                // countdown.
                setPlayingState(true);
                try {
                    String url = dataStream.getUrlStreaming();
                    startPlayback(this.dataStream.getVr360(), url);
                } catch (Exception ignored) {
                }
                return;
            }

            // show invite mPurchase dialog if should
            if (DraggablePanel.getInstance() != null &&
                DraggablePanel.getInstance().isMaximized()) {
                // Maximized panel: in full screen, phones leave it and the invite follows 300 ms
                // later; otherwise it shows at once. A panel that is not maximized defers it
                // through isLoading for onMaximized, unless the activity's isLoading2 is set.
                if (DraggablePanel.getInstance().getIsVideoFullScreen()) {
                    if (!ScreenUtils.isTablet(getHostActivity())) {
                        playerController.playerFragment.toggleFullscreen();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleInvitePurchase();
                        }
                    }, 300);
                } else {
                    handleInvitePurchase();
                }
            } else {
                if (!HomeBoxActivity.instance.isLoading2) {
                    isLoading = true;
                }
            }
        } else if (!isDrm) {
            // Without showError, non-DRM streams show loading and start if they have a URL.
            playerController.setLoadingVisibility(View.VISIBLE);
            if (!ReactiveUtils.isNullOrBlank(dataStream.getUrlStreaming())) {
                setPlayingState(true);
                try {
                    String url = dataStream.getUrlStreaming();
                    startPlayback(this.dataStream.getVr360(), url);
                } catch (Exception ignored) {
                }
                return;
            }
        }
    }
  }

  /**
   * Posts an EmptyActivityRunnable 200 ms later and hides the keyboard.
   */
  @Override
  public final void initViews() {
    new Handler().postDelayed(new EmptyActivityRunnable(), 200);

    if (HomeBoxActivity.instance != null) {
      HomeBoxActivity.instance.hideKeyboard();
    }
  }

    /**
     * Reacts to each player state change. It updates the play icon, times rebuffers and startup
     * for the KPI, keeps the screen on and runs the pause timer while playing, and drives the
     * trial for streams without access. It starts each background loop while its handler is null:
     * the warning loop, the position saver and, after a release, the watch-log, counter and
     * refresh loops. IDLE or a null stream releases them; trailers only get the warning loop.
     */
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        if (playbackState == Player.STATE_READY && !playWhenReady) {
            playerController.playerFragment.setPlayPauseButtonImage(R.drawable.player_ic_play_small);
        }
        // A buffer while playing starts rebuffer timing, except the first buffer after an ad
        // starts, which only consumes adStarted.
        if (playWhenReady && playbackState == Player.STATE_BUFFERING) {
            // Kiểm tra nếu đang trong thời gian quảng cáo
            if (playerController != null && playerController.adStarted) {
                playerController.adStarted = false; // Reset để sử dụng trong lần sau
            } else {
                lastKpiTime = System.currentTimeMillis();
            }
        }

        if (playbackState == Player.STATE_READY) {
            playerController.updateIntroVisibility();
        }

        if (playWhenReady && playbackState == Player.STATE_READY) {
            // Start tracking watch time
            if (startTime == 0L) {
                startTime = System.currentTimeMillis();
            }
            if (playerKpi != null) {
                // Startup time is set once per record: a click at 10000 ms and READY at 12500 ms
                // give 2500.
                if (playerKpi.getIt() == 0L) {
                    if (playerKpi != null) {
                        long initialTime = System.currentTimeMillis() - playerKpi.getTimeClick();
                        playerKpi.setIt(initialTime);
                        playerKpi.setSt(System.currentTimeMillis());
                    }
                }
            }

            // The previous call was playing and buffering, so a rebuffer just ended. Whole seconds
            // count: 3.4 s adds 1 to lc and 3 to ld, while 0.8 s adds nothing.
            if (isLoggedIn && attemptCount == Player.STATE_BUFFERING) {
                if (playerKpi != null && lastKpiTime > 0L) {
                    long elapsedTime = (System.currentTimeMillis() - lastKpiTime) / 1000L;
                    if (elapsedTime > 0L) {
                        if (playerKpi != null) {
                            playerKpi.setLc(playerKpi.getLc() + 1);
                        }
                        playerKpi.setLd(playerKpi.getLd() + elapsedTime);
                    }
                }
            }

            // Playing keeps the screen on and starts the pause timer if none is running.
            getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            startPauseTimer();
        } else {
            // Not playing: the screen may sleep unless the loading bar is up, and the pause timer
            // is cancelled while its tick count is kept.
            if (playerController.loadingBar.getVisibility() != View.VISIBLE) {
                if (getHostActivity() != null && getHostActivity().getWindow() != null) {
                    getHostActivity().getWindow()
                            .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
            if (countDownTimer2 != null) {
                countDownTimer2.cancel();
                countDownTimer2 = null;
            }
        }

        // Recorded after use, so the next call compares against this one.
        attemptCount = playbackState;
        isLoggedIn = playWhenReady;

        if (playbackState == Player.STATE_ENDED) {
            if (playerKpi != null) {
                playerKpi.setEt(System.currentTimeMillis());
            }
            lastPosition = 0;
        }

        // Trial for streams without access; it needs a positive trial time and the controller's
        // autoBrightness flag.
        if (dataStream != null
                && !dataStream.isAccess()
                ) {
            if (dataStream.getTrialTime() > 0 && playerController.autoBrightness) {
                long trialTime = dataStream.getTrialTime();
                // Trial popup logic.
                if (playWhenReady
                        && playbackState == Player.STATE_READY) {
                    if (countDownTimer == null) {
                        // Counts the trial length, so 300 s gives 300000 ms, and keeps isCasting
                        // set while it runs.
                        countDownTimer = new CountDownTimer(dataStream.getTrialTime() * 1000L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                isCasting = true;
                            }

                            // Trial over: stops playback, takes the detail's cover, shows the
                            // stopped cover, then shows the invite. When the controller's
                            // castActive is set it leaves full screen and waits 1 s first. If the
                            // panel is not maximized the invite is deferred, unless the activity's
                            // isGameOpening is set.
                            @Override
                            public void onFinish() {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                    isCasting = false;
                                }
                                // Ẩn controls và cancel các tác vụ chờ
                                playerController.cancelHideTasks();
                                releaseCallbacks();
                                mCoverNotLoginRl.setVisibility(View.GONE);
                                mCoverReloadRl.setVisibility(View.GONE);
                                playerController.releaseMediaResources();
                                playerController.setLoadingVisibility(View.GONE);

                                if (boxType == Box.Type.VOD && videoDetail != null) {
                                    coverUrl = videoDetail.getVideoDetail().getCoverImage();
                                } else if (boxType == Box.Type.FILM && filmDetail != null) {
                                    coverUrl = filmDetail.getFilmDetail().getCoverImage();

                                } else if (boxType == Box.Type.LIVE && liveDetail != null && liveDetail.getDetail() != null) {
                                    coverUrl = liveDetail.getDetail().getCoverImage();

                                }
                                setPlayingState(false);

                                if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMaximized()) {
                                    if (playerController.castActive) {
                                        playerController.playerFragment.toggleFullscreen();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                handleInvitePurchase();
                                            }
                                        }, 1000L);
                                    } else {
                                        handleInvitePurchase();
                                    }
                                } else if (!HomeBoxActivity.instance.isGameOpening) {
                                    isLoading = true;
                                }
                            }
                        }.start();
                    }
                } else {


                    // Leaving the playing READY state during a trial: with isPrepared set the
                    // timer is cancelled; otherwise a ticking trial ends now, leaving full screen
                    // first.
                    if (countDownTimer != null) {
                        if (isPrepared) {
                            countDownTimer.cancel();
                            isPrepared = false;
                        } else if (isCasting) {
                            if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().getIsVideoFullScreen()) {
                                playerController.playerFragment.toggleFullscreen();
                            }
                            countDownTimer.onFinish();
                        }
                    }
                }
            }
        }

        playerController.controlsPlaybackRoot.invalidate();
        playerController.loadingBar.invalidate();

        // IDLE stops every loop.
        if (playbackState == Player.STATE_IDLE) {
            releaseCallbacks();
        }

        if (dataStream == null) {
            releaseCallbacks();
            return;
        }

        // Trailers never send watch logs: the loops are released, only the warning loop may start,
        // and the method returns.
        if (dataStream.isTrailer()) {
            releaseCallbacks();
            if (playbackState == Player.STATE_READY && playWhenReady
                    && (boxType == Box.Type.FILM || boxType == Box.Type.VOD)) {
                if (dataStream != null
                        && dataStream.getWarning() != null
                        && (dataStream.getWarning().getP() != null && !dataStream.getWarning().getP().isEmpty())
                        && castHandler == null) {
                    castHandler = new Handler();
                    List<Integer> delayedPositionList = new ArrayList<>();
                    List<Integer> warningPositionList = dataStream != null && dataStream.getWarning() != null
                            && dataStream.getWarning().getP() != null
                            ? dataStream.getWarning().getP() : new ArrayList<>();
                    // Warning loop, once a second. Played seconds count up while READY, playing
                    // and not in an ad. At least 60 s after the controller's lastBufferTime it
                    // shows at most one warning per tick: the first unshown position that has been
                    // reached or, for a negative lastTimeP, one warning once the remaining time
                    // drops to that many seconds.
                    progressRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (dataStream == null) {
                                if (castHandler != null) {
                                    if (progressRunnable != null) {
                                        castHandler.removeCallbacks(progressRunnable);
                                        progressRunnable = null;
                                    }
                                    castHandler = null;
                                }
                                return;
                            }
                            if (playerController.playerView.getPlayer() != null &&
                                    playerController.playerView.getPlayer().getPlaybackState() == Player.STATE_READY &&
                                    !playerController.adRunning) {
                                boolean playWhenReady = playerController.playerView.getPlayer().getPlayWhenReady();
                                if (playWhenReady) {
                                    lastPosition++;
                                }
                            }
                            if (dataStream != null && dataStream.getWarning() != null) {
                                if (!warningPositionList.isEmpty() && !playerController.adRunning) {
                                    long currentTimeMs = playerController.playerView.getPlayer().getCurrentPosition();
                                    long durationMs = playerController.playerView.getPlayer().getDuration();
                                    if (System.currentTimeMillis() - playerController.lastBufferTime >= 60000L) {
                                        // lastTimeP -30 with duration 600000 ms and position
                                        // 575000 ms leaves 25000 ms, which is under 30000, so the
                                        // end warning shows once and is recorded.
                                        if (dataStream.getWarning().getLastTimeP() >= 0 ||
                                                durationMs - currentTimeMs > Math.abs(dataStream.getWarning().getLastTimeP() * 1000) ||
                                                delayedPositionList.contains(dataStream.getWarning().getLastTimeP())) {
                                            for (int position : warningPositionList) {
                                                // A position shows once, when it is not negative and
                                                // the played seconds have reached it; before the
                                                // controller's adapter is ready, only the first
                                                // warning may show.
                                                if (!delayedPositionList.contains(position) &&
                                                        position >= 0 && lastPosition >= position && (playerController.adapterReady || delayedPositionList.isEmpty())) {
                                                    playerController.showEpisodes(dataStream.getWarning().convertToMap());
                                                    delayedPositionList.add(position);
                                                    break;
                                                }
                                            }
                                        } else {
                                            playerController.showEpisodes(dataStream.getWarning().convertToMap());
                                            delayedPositionList.add(dataStream.getWarning().getLastTimeP());
                                        }

                                    }

                                }
                            }
                            // Re-posts itself until the stream is cleared or releaseCallbacks
                            // removes it.
                            castHandler.postDelayed(progressRunnable, 1000L);
                        }
                    };

                    // Bắt đầu runnable duy nhất
                    castHandler.postDelayed(progressRunnable, 1000L);
                }
            }
            return;
        }

        // Catch-up: a position saver into the activity's replay list, first after 2 s and then
        // every 4 s.
        if (playerController.isCatchUp) {
            if (coverHandler == null) {
                if (playbackState == Player.STATE_READY && playWhenReady) {
                    coverHandler = new Handler();
                    autoHideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (playerController.isCatchUp) {
                                if (mPlayerView != null && mPlayerView.getPlayer() != null) {
                                    if (!playerController.adRunning) {
                                        // Within 10 s of the end, the saved entry for this content
                                        // is dropped so it starts over next time.
                                        boolean k = mPlayerView.getPlayer().getContentDuration() - mPlayerView.getPlayer().getCurrentPosition() < 10000L;
                                        HomeBoxActivity activity = HomeBoxActivity.instance;
                                        String contentId = contentId2;
                                        long currentPosition = mPlayerView.getPlayer().getCurrentPosition();
                                        if (activity.replayList == null) {
                                            activity.replayList = new ArrayList<>();
                                        }
                                        if (k) {
                                            // Near the end: drop the saved replay position of this content
                                            if (activity.replayList.size() > 0) {
                                                Iterator<ContentlReplay> iterator = activity.replayList.iterator();
                                                while (iterator.hasNext()) {
                                                    if (iterator.next().getId().equals(contentId)) {
                                                        iterator.remove();
                                                    }
                                                }
                                            }
                                        } else {
                                            // If the newest entry is this content it is updated in
                                            // place and the log is not saved.
                                            if (activity.replayList.size() > 0) {
                                                ContentlReplay lastReplay = activity.replayList.get(activity.replayList.size() - 1);
                                                if (lastReplay.getId().equals(contentId)) {
                                                    lastReplay.setPos(currentPosition);
                                                    lastReplay.setTime(System.currentTimeMillis());
                                                    coverHandler.postDelayed(autoHideRunnable, 4000L);
                                                    return;
                                                }
                                            }
                                            // Remove this content and entries older than one day
                                            Iterator<ContentlReplay> iterator = activity.replayList.iterator();
                                            while (iterator.hasNext()) {
                                                ContentlReplay replay = iterator.next();
                                                if (replay.getId().equals(contentId)) {
                                                    iterator.remove();
                                                    continue;
                                                }
                                                // 86400000 ms is one day; entries older than that
                                                // are dropped during the scan.
                                                if (System.currentTimeMillis() - replay.getTime() > 86400000L) {
                                                    iterator.remove();
                                                }
                                            }
                                            activity.replayList.add(new ContentlReplay(contentId, currentPosition, System.currentTimeMillis()));
                                            // At most 20 entries are kept; the oldest, at index 0,
                                            // goes first.
                                            if (activity.replayList.size() > 20) {
                                                activity.replayList.remove(0);
                                            }
                                            if (activity.playerDataLog == null) {
                                                activity.playerDataLog = new PlayerDataLog();
                                            }
                                            activity.playerDataLog.setChannelReplayList(activity.replayList);
                                            activity.savePlayerDataLog();
                                        }
                                    }
                                }

                            }
                            coverHandler.postDelayed(autoHideRunnable, 4000L);

                        }
                    };
                    coverHandler.postDelayed(autoHideRunnable, 2000L);
                }
            }
        } else if (!playerController.isCatchUp) {
            // Films and videos save the position in seconds every 4 s, unless the manager disables
            // replay saving.
            if (coverHandler == null) {
                if ((playbackState == Player.STATE_READY && playWhenReady) && (boxType == Box.Type.FILM || boxType == Box.Type.VOD)) {
                    coverHandler = new Handler();
                    autoHideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!playerController.isCatchUp) {
                                if (mPlayerView != null && mPlayerView.getPlayer() != null) {
                                    if (!playerController.adRunning) {
                                        if ((boxType == Box.Type.FILM || boxType == Box.Type.VOD) && !MiniPlayManager.getInstance().disableReplaySave)
                                            HomeBoxActivity.instance.getOrUpdateReplayPosition(mPlayerView.getPlayer().getCurrentPosition() / 1000L, contentId2);
                                    }
                                }
                            }
                            coverHandler.postDelayed(autoHideRunnable, 4000L);

                        }
                    };
                    coverHandler.postDelayed(autoHideRunnable, 2000L);
                }
            }
        }
        // Warning loop for films and videos that are not trailers, with the same rules as the
        // trailer loop above.
        if (playbackState == Player.STATE_READY && playWhenReady
                && (boxType == Box.Type.FILM || boxType == Box.Type.VOD)) {
            if (dataStream != null
                    && dataStream.getWarning() != null
                    && (dataStream.getWarning().getP() != null && !dataStream.getWarning().getP().isEmpty())
                    && castHandler == null) {
                castHandler = new Handler();
                List<Integer> delayedPositionList = new ArrayList<>();
                List<Integer> warningPositionList = dataStream != null && dataStream.getWarning() != null
                        && dataStream.getWarning().getP() != null
                        ? dataStream.getWarning().getP() : new ArrayList<>();
                progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (dataStream == null) {
                            if (castHandler != null) {
                                if (progressRunnable != null) {
                                    castHandler.removeCallbacks(progressRunnable);
                                    progressRunnable = null;
                                }
                                castHandler = null;
                            }
                            return;
                        }
                        if (playerController.playerView.getPlayer() != null &&
                                playerController.playerView.getPlayer().getPlaybackState() == Player.STATE_READY &&
                                !playerController.adRunning) {
                            boolean playWhenReady = playerController.playerView.getPlayer().getPlayWhenReady();
                            if (playWhenReady) {
                                lastPosition++;
                            }
                        }
                        if (dataStream != null && dataStream.getWarning() != null) {
                            if (!warningPositionList.isEmpty() && !playerController.adRunning) {
                                long currentTimeMs = playerController.playerView.getPlayer().getCurrentPosition();
                                long durationMs = playerController.playerView.getPlayer().getDuration();
                                if (System.currentTimeMillis() - playerController.lastBufferTime >= 60000L) {
                                    if (dataStream.getWarning().getLastTimeP() >= 0 ||
                                            durationMs - currentTimeMs > Math.abs(dataStream.getWarning().getLastTimeP() * 1000) ||
                                            delayedPositionList.contains(dataStream.getWarning().getLastTimeP())) {
                                        for (int position : warningPositionList) {
                                            if (!delayedPositionList.contains(position) &&
                                                    position >= 0 && lastPosition >= position && (playerController.adapterReady || delayedPositionList.isEmpty())) {
                                                playerController.showEpisodes(dataStream.getWarning().convertToMap());
                                                delayedPositionList.add(position);
                                                break;
                                            }
                                        }
                                    } else {
                                        playerController.showEpisodes(dataStream.getWarning().convertToMap());
                                        delayedPositionList.add(dataStream.getWarning().getLastTimeP());
                                    }

                                }

                            }
                        }
                        castHandler.postDelayed(progressRunnable, 1000L);
                    }
                };

                // Bắt đầu runnable duy nhất
                castHandler.postDelayed(progressRunnable, 1000L);
            }
        }


        // First playing READY state since the loops were released: timing marks, refresh, KPI
        // period and the three loops below.
        if (mainHandler == null) {
            if (playbackState == Player.STATE_READY && playWhenReady) {
                // flagT0 requests full screen 1 s later unless the buy dialog is showing; the flag
                // is cleared either way.
                if (HomeBoxActivity.instance.flagT0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (alertDialog == null || !alertDialog.isShowing()) {
                                if (HomeBoxActivity.instance.flagT0) {
                                    playerController.playerFragment.toggleFullscreen();
                                }
                            }
                            HomeBoxActivity.instance.flagT0 = false;
                        }
                    }, 1000L);
                }
                // T4 is set once, and D34 is T4 minus T3, set once: T3 1450 and T4 2100 give 650.
                // P2P is rewritten each time.
                try {
                    long t4Time = System.currentTimeMillis();
                    if (!HomeBoxActivity.instance.getJsonData().has("T4")) {
                        HomeBoxActivity.instance.getJsonData().addProperty("T4", t4Time);
                    }
                    if (!HomeBoxActivity.instance.getJsonData().has("D34")) {
                        if (HomeBoxActivity.instance.getJsonData().has("T3")) {
                            long d34 = t4Time - Long.parseLong(HomeBoxActivity.instance.getJsonData().get("T3").getAsString());
                            HomeBoxActivity.instance.getJsonData().addProperty("D34", d34);
                        }
                    }
                    HomeBoxActivity.instance.getJsonData().addProperty("P2P", dataStream.getP2p());
                } catch (Exception ignored) {
                }

                // Any old refresh runnable is removed before a new one is posted 3 s out.
                if (handler2 != null) {
                    if (playerRunnable != null) {
                        handler2.removeCallbacks(playerRunnable);
                        playerRunnable = null;
                    }
                    handler2 = null;
                }
                handler2 = new Handler();
                handler2.postDelayed(playerRunnable = new TopPlayerRefreshRunnable(this), 3000L);
                System.currentTimeMillis();
                AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
                // Log period: the stream's value when positive, else the settings value for live
                // or VOD; an exception falls back to 180.
                if (dataStream != null && dataStream.getTimeSendKpi() > 0) {
                    maxRotation = dataStream.getTimeSendKpi();
                } else if (appSettings != null && appSettings.getSetting() != null) {
                    try {
                        if (boxType == Box.Type.LIVE) {
                            maxRotation = appSettings.getSetting().getTimeKpi();
                        } else {
                            maxRotation = appSettings.getSetting().getTimeKpiVod();
                        }
                    } catch (Exception e) {
                        maxRotation = 180;
                    }
                }
                if (appSettings != null && appSettings.getSetting() != null) {
                    if (appSettings.getSetting().getTimeSendFirstLog() > 0) {
                        try {
                            countdownSeconds = appSettings.getSetting().getTimeSendFirstLog();
                        } catch (Exception e) {
                            countdownSeconds = 30;
                        }
                    }
                }
                // First-log loop: waits countdownSeconds, then checks played seconds every second
                // until they reach countdownSeconds. At that point it sends one log if READY,
                // resumed and not ended, and does not post itself again.
                if (handler == null) {
                    handler = new Handler();
                    handler.postDelayed(lifecycleCallback =
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (dataStream == null) {
                                        if (handler != null) {
                                            if (lifecycleCallback != null) {
                                                handler.removeCallbacks(
                                                        lifecycleCallback);
                                                lifecycleCallback = null;
                                            }
                                            handler = null;
                                        }
                                        return;
                                    }

                                    int currentSeconds = Integer.parseInt(getWatchDurationText());
                                    if (currentSeconds >= countdownSeconds) {
                                        if (playerController.playerView.getPlayer() != null
                                                && playerController
                                                .playerView.getPlayer().getPlaybackState()
                                                == Player.STATE_READY) {
                                            if (boxType == Box.Type.VOD && isResumed
                                                    && !playerController.hasEnded) {
                                                // VOD log, type "1": child id, duration and position
                                                // in seconds, and percent, so 90000 ms of 600000 ms
                                                // gives 15.
                                                presenter.watchLog(
                                                        new WatchLogRequestBody(
                                                                ScreenUtils.getDeviceId(),
                                                                dataStream.getChildId()
                                                                        + "",
                                                                (int)
                                                                        (playerController.playerView
                                                                                .getPlayer()
                                                                                .getDuration()
                                                                                / 1000L)
                                                                        + "",
                                                                (int)
                                                                        (playerController.playerView
                                                                                .getPlayer()
                                                                                .getCurrentPosition()
                                                                                / 1000L)
                                                                        + "",
                                                                "1",
                                                                null,
                                                                getWatchDurationText(),
                                                                dataStream.getViewId(),
                                                                ((int)
                                                                        playerController.playerView
                                                                                .getPlayer()
                                                                                .getCurrentPosition()
                                                                        * 100L)
                                                                        / playerController.playerView.getPlayer().getDuration()
                                                                        + "", null, 0, playIndex));
                                            } else if (boxType == Box.Type.FILM && isResumed
                                                    && !playerController.hasEnded) {
                                                // Film log, type "2", with the stream's parent id.
                                                presenter.watchLog(
                                                        new WatchLogRequestBody(
                                                                ScreenUtils.getDeviceId(),
                                                                dataStream.getChildId()
                                                                        + "",
                                                                (int)
                                                                        (playerController.playerView
                                                                                .getPlayer()
                                                                                .getDuration()
                                                                                / 1000L)
                                                                        + "",
                                                                (int)
                                                                        (playerController.playerView
                                                                                .getPlayer()
                                                                                .getCurrentPosition()
                                                                                / 1000L)
                                                                        + "",
                                                                "2",
                                                                dataStream.getParentId(),
                                                                getWatchDurationText(),
                                                                dataStream.getViewId(),
                                                                ((int)
                                                                        playerController.playerView
                                                                                .getPlayer()
                                                                                .getCurrentPosition()
                                                                        * 100L)
                                                                        / playerController.playerView.getPlayer().getDuration()
                                                                        + "", null, 0, playIndex));
                                            } else if (boxType == Box.Type.LIVE && isResumed
                                                    && !playerController.hasEnded) {
                                                // Catch-up logs type "5" with the replay id and the
                                                // live id; plain live logs type "3" with zeros and
                                                // the bypass-login value.
                                                if (playerController.isCatchUp) {
                                                    presenter.watchLog(
                                                            new WatchLogRequestBody(
                                                                    ScreenUtils.getDeviceId(),
                                                                    dataStream.getReplayId()
                                                                            + "",
                                                                    (int)
                                                                            (playerController.playerView
                                                                                    .getPlayer()
                                                                                    .getDuration()
                                                                                    / 1000L)
                                                                            + "",
                                                                    (int)
                                                                            (playerController.playerView
                                                                                    .getPlayer()
                                                                                    .getCurrentPosition()
                                                                                    / 1000L)
                                                                            + "",
                                                                    "5",
                                                                    liveDetail != null
                                                                            ? liveDetail
                                                                                    .getDetail()
                                                                                    .getId()
                                                                            + ""
                                                                            : null,
                                                                    getWatchDurationText(),
                                                                    dataStream.getViewId(),
                                                                    ((int)
                                                                            playerController
                                                                                            .playerView
                                                                                            .getPlayer()
                                                                                            .getCurrentPosition()
                                                                                    * 100L)
                                                                            / playerController.playerView.getPlayer().getDuration()
                                                                            + "",
                                                                    lastUrl,
                                                                    0,
                                                                    playIndex));
                                                } else {
                                                    presenter.watchLog(
                                                            new WatchLogRequestBody(
                                                                    ScreenUtils.getDeviceId(),
                                                                    dataStream.getChildId()
                                                                            + "",
                                                                    "0",
                                                                    "0",
                                                                    "3",
                                                                    null,
                                                                    getWatchDurationText(),
                                                                    dataStream.getViewId(),
                                                                    "0",
                                                                    lastUrl,
                                                                    0,
                                                                    dataStream
                                                                            .getBypassLogin(), playIndex));
                                                }
                                            } else if (playerController.adRunning) {
                                            }
                                        }
                                    } else {
                                        handler.postDelayed(
                                                lifecycleCallback, 1000L);
                                    }
                                }
                            },
                            countdownSeconds * 1000L); // countdown time in milliseconds
                }

                // Counter: adds one second to elapsedTime each second the player is READY, playing
                // and not in an ad; trailers stop it.
                reminderHandler = new Handler();
                reminderHandler.postDelayed(listener = new Runnable() {
                    @Override
                    public void run() {

                        if (dataStream == null) {
                            if (reminderHandler != null) {
                                if (listener != null) {
                                    reminderHandler.removeCallbacks(listener);
                                    listener = null;
                                }
                                reminderHandler = null;
                            }
                            return;
                        }
                        if (dataStream.isTrailer()) {
                            return;
                        }
                        if (playerController.playerView.getPlayer() != null &&
                                playerController.playerView.getPlayer().getPlaybackState() == Player.STATE_READY &&
                                playerController.playerView.getPlayer().getPlayWhenReady() &&
                                !playerController.adRunning) {
                            System.currentTimeMillis();
                            elapsedTime++; // Tăng thời gian phát lên 1 giây
                        }
                        reminderHandler.postDelayed(listener, 1000L); // Lặp lại mỗi 1 giây
                    }
                }, 1000L);

                // Repeating log every maxRotation seconds, so 180 means every 3 minutes. It also
                // sends after the end when the controller marks hasEnded, with the same payloads
                // as the first log.
                mainHandler = new Handler();
                mainHandler.postDelayed(hideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (dataStream == null) {
                            if (mainHandler != null) {
                                if (hideRunnable != null) {
                                    mainHandler.removeCallbacks(hideRunnable);
                                    hideRunnable = null;
                                }
                                mainHandler = null;
                            }
                            return;
                        }
                        if (dataStream.isTrailer()) {
                            return;
                        }
                        if ((playerController.playerView.getPlayer() != null && playerController.playerView.getPlayer().getPlaybackState() == Player.STATE_READY) ||
                                (playerController.playerView.getPlayer() != null && playerController.playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED && playerController.hasEnded)) {
                            if (boxType == Box.Type.VOD && isResumed) {
                                presenter.watchLog(
                                        new WatchLogRequestBody(
                                                ScreenUtils.getDeviceId(),
                                                dataStream.getChildId() + "",
                                                (int) (playerController.playerView.getPlayer().getDuration() / 1000L) + "",
                                                (int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000L) + "",
                                                "1",
                                                null,
                                                getWatchDurationText(),
                                                dataStream.getViewId(),
                                                ((int) playerController.playerView.getPlayer().getCurrentPosition() * 100L) / playerController.playerView.getPlayer().getDuration() + "",
                                                null,
                                                0, playIndex
                                        )
                                );
                            } else if (boxType == Box.Type.FILM && isResumed) {
                                presenter.watchLog(
                                        new WatchLogRequestBody(
                                                ScreenUtils.getDeviceId(),
                                                dataStream.getChildId() + "",
                                                (int) (playerController.playerView.getPlayer().getDuration() / 1000L) + "",
                                                (int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000L) + "",
                                                "2",
                                                dataStream.getParentId(),
                                                getWatchDurationText(),
                                                dataStream.getViewId(),
                                                ((int) playerController.playerView.getPlayer().getCurrentPosition() * 100L) / playerController.playerView.getPlayer().getDuration() + "",
                                                null,
                                                0, playIndex
                                        )
                                );
                            } else if (boxType == Box.Type.LIVE && isResumed) {
                                if (playerController.isCatchUp) {
                                    presenter.watchLog(
                                            new WatchLogRequestBody(
                                                    ScreenUtils.getDeviceId(),
                                                    dataStream.getReplayId() + "",
                                                    (int) (playerController.playerView.getPlayer().getDuration() / 1000L) + "",
                                                    (int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000L) + "",
                                                    "5",
                                                    liveDetail != null ? liveDetail.getDetail().getId() + "" : null,
                                                    getWatchDurationText(),
                                                    dataStream.getViewId(),
                                                    ((int) playerController.playerView.getPlayer().getCurrentPosition() * 100L) / playerController.playerView.getPlayer().getDuration() + "",
                                                    lastUrl
                                                    , 0, playIndex
                                            )
                                    );
                                } else {
                                    presenter.watchLog(
                                            new WatchLogRequestBody(
                                                    ScreenUtils.getDeviceId(),
                                                    dataStream.getChildId() + "",
                                                    "0",
                                                    "0",
                                                    "3",
                                                    null,
                                                    getWatchDurationText(),
                                                    dataStream.getViewId(),
                                                    "0",
                                                    lastUrl,
                                                    0, dataStream.getBypassLogin(), playIndex
                                            )

                                    );
                                }
                            } else if (playerController.adRunning) {
                            }

                        }
                        mainHandler.postDelayed(hideRunnable, maxRotation * 1000L);

                    }
                }, maxRotation * 1000L);

            }
        }

    }

    @Override
    public void onRetry() {
    }

    /**
     * Saves resume data for a finished download whose file exists. At 95 % or more the next play
     * starts over, so 5700000 of 6000000 ms gives 0.95 and 0; otherwise the position in seconds is
     * kept. The entry is replaced in the first stored group with the same type and profile; if it
     * is not in that group nothing is saved.
     */
    public final void saveDownloadProgress() {
        if (contentDownload != null &&
                contentDownload.getStatus() == 3 &&
                new File(contentDownload.getUrlStream()).exists() && contentDownload != null) {
            if (playerController != null && playerController.playerView != null && playerController.playerView.getPlayer() != null) {
                float progress = ((float) playerController.playerView.getPlayer().getCurrentPosition()
                        / (float) playerController.playerView.getPlayer().getDuration());
                // Start over next time once almost everything has been watched
                if (progress >= 0.95f) {
                    contentDownload.setTimeContinue(0);
                } else {
                    contentDownload.setTimeContinue((int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000L));
                }

                contentDownload.setLastTimeWatched(System.currentTimeMillis());

                List<BoxDownload> boxDownloads = AppPrefs.getDownloadedVideos(getHostActivity());
                if (boxDownloads == null) {
                    return;
                }
                int index = -1;
                BoxDownload boxDownload = null;
                for (BoxDownload tmp : boxDownloads) {
                    if (tmp.getType().equals(boxType) &&
                            tmp.getProfileId() == AppPrefs.getProfileId(getHostActivity())) {
                        for (int i = 0; i < tmp.getContentDownloads().size(); i++) {
                            if (contentDownload != null && contentDownload.getId() != null &&
                                    contentDownload.getId().equals(tmp.getContentDownloads().get(i).getId())) {
                                index = i;
                                break;
                            }
                        }
                        boxDownload = tmp;
                        break;
                    }
                }
                if (boxDownload != null && index >= 0) {
                    // Replace the stored entry with the updated one
                    boxDownloads.remove(boxDownload);
                    // The entry and its group are re-added at the end of their lists.
                    boxDownload.getContentDownloads().remove(index);
                    boxDownload.getContentDownloads().add(contentDownload);
                    boxDownloads.add(boxDownload);

                    AppPrefs.saveDownloadedVideos(getHostActivity(), boxDownloads);
                    HomeBoxDownloadFilmFragment fragment = HomeBoxDownloadFilmFragment.instance;
                    if(fragment != null){
                        fragment.onRefresh();
                    }
                }
            }

        }
    }

    /**
     * Clears the watch counters and the ad start, asks the controller to reset and stops the
     * loops.
     */
    public final void resetPlayback() {
        elapsedTime = 0;
        lastPosition = 0;
        playerController.adStartTime = 0L;
        playerController.resetRequested = true;
        releaseCallbacks();
    }

    @Override
    public final void hideProgress() {
    }

    @Override
    public final void showError(String code) {
        Toast.makeText(getHostActivity(), code, Toast.LENGTH_LONG).show();
    }

    /**
     * Final watch log when playback ends: cancels the trial, ends a token session, closes the KPI
     * record and sends one log with the current position. While an ad runs, adDuration and
     * retryCount replace duration and position. Trailers send nothing, and without a player with a
     * positive duration it returns before the counters are reset or the loops released.
     */
    public final void reportWatchLog() {
        // Stop the countdown timer if it is running
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            isCasting = false;
        }
        if (dataStream != null && dataStream.getToken() != null) {
            AppSession.getInstance().endSession(dataStream.getToken(), dataStream.getSession(),
                    dataStream.getOperatorId(), false);

            AppSession.getInstance().clearSession();

        }

        if (dataStream != null && !dataStream.isTrailer()) {
            if (playerKpi != null) {
                playerKpi.setEt(System.currentTimeMillis());
            }
            try {
                if (playerController.playerView == null || playerController.playerView.getPlayer() == null || playerController.playerView.getPlayer().getDuration() <= 0L) {
                    return;
                }
                // Percent is position times 100 over duration: 300000 of 1200000 ms gives 25.
                // These logs pass 1 where the loop logs pass 0.
                if (boxType == Box.Type.VOD) {
                    presenter.watchLog(new WatchLogRequestBody(
                            ScreenUtils.h()
                            , "" + dataStream.getChildId()
                            , "" + (playerController.adRunning ? adDuration : (int) (playerController.playerView.getPlayer().getDuration() / 1000L))
                            , "" + (playerController.adRunning ? retryCount : (int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000L))
                            , "1", null
                            , getWatchDurationText()
                            , dataStream.getViewId()
                            , "" + (playerController.adRunning ? (retryCount * 100L) / adDuration : ((int) playerController.playerView.getPlayer().getCurrentPosition() * 100L) / playerController.playerView.getPlayer().getDuration())
                            , null
                            , 1
                            , playIndex));
                } else if (boxType == Box.Type.FILM) {
                    // Film logs use the film detail's id as parent when it is loaded, else the
                    // stream's parent id.
                    presenter.watchLog(new WatchLogRequestBody(
                            ScreenUtils.h()
                            , "" + dataStream.getChildId()
                            , "" + (playerController.adRunning ? adDuration : (int) (playerController.playerView.getPlayer().getDuration() / 1000L))
                            , "" + (playerController.adRunning ? retryCount : (int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000L))
                            , "2",
                            filmDetail == null ? dataStream.getParentId() : ("" + filmDetail.getFilmDetail().getId())
                            , getWatchDurationText()
                            , dataStream.getViewId()
                            , "" + (playerController.adRunning ? (retryCount * 100L) / adDuration : (((int) playerController.playerView.getPlayer().getCurrentPosition()) * 100L) / playerController.playerView.getPlayer().getDuration())
                            , null
                            , 1
                            , playIndex));
                } else if (boxType == Box.Type.LIVE) {
                    // Live logs type "3" with zeros; catch-up logs type "5" with the replay id.
                    if (!playerController.isCatchUp) {
                        presenter.watchLog(new WatchLogRequestBody(
                                ScreenUtils.h()
                                , "" + dataStream.getChildId()
                                , "0"
                                , "0"
                                , "3", null
                                , getWatchDurationText()
                                , dataStream.getViewId()
                                , "" + 0
                                , lastUrl
                                , 1
                                , dataStream.getBypassLogin()
                                , playIndex));

                    } else {
                        presenter.watchLog(new WatchLogRequestBody(
                                ScreenUtils.h()
                                , "" + dataStream.getReplayId()
                                , "" + (playerController.adRunning ? adDuration : (int) (playerController.playerView.getPlayer().getDuration() / 1000L))
                                , "" + (playerController.adRunning ? retryCount : (int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000L))
                                , "5", liveDetail == null ? null : ("" + liveDetail.getDetail().getId())
                                , getWatchDurationText()
                                , dataStream.getViewId()
                                , "" + (playerController.adRunning ? ((retryCount * 100L) / adDuration) : (((int) playerController.playerView.getPlayer().getCurrentPosition() * 100L) / playerController.playerView.getPlayer().getDuration()))
                                , lastUrl
                                , 1
                                , playIndex));
                    }
                }
                // Counters restart so the next view counts from zero.
                elapsedTime = 0;
                lastPosition = 0;
                if(playerController != null){
                    playerController.adStartTime = 0L;
                }
            } catch (Exception ignored) {
            }
            releaseCallbacks();
        }
    }

    /**
     * The top player as the host of its controller: the controls and touch-down callbacks of the
     * controller reach the fragment through it.
     */
    public static class PlayerHost implements PlayerController.ControlListener, PlayerController.OnTouchDownListener {
        public final AlticastTopPlayerFragmentBase fragment;
        public final AlticastTopPlayerFragmentBase outer;

        /**
         * Both fields hold the same fragment.
         */
        public PlayerHost(AlticastTopPlayerFragmentBase fragment) {
            this.fragment = fragment;
            this.outer = fragment;
        }

        /**
         * Same rule as the controller callback set in setupPlayer.
         */
        @Override
        public void onControlsVisibilityChange(boolean visible) {
            if (!fragment.canShowControls()) {
                fragment.setControlsVisible(false);
            }
        }

        /**
         * Cover taps from the controller go through the fragment's tap handler, debounce included.
         */
        @Override
        public void onPlayerCoverClicked() {
            fragment.onPlayerCoverClicked();
        }
    }

    /** Set to 1 once the fingerprint overlay has moved, by the controller's position task. */
    public int playerState;

    public abstract void startPlayerSession();
    public abstract void prepareSource();
    public abstract void applyPlayerState(boolean enabled);
    /**
     * Called by the parts above but declared by none of them; the concrete player fragment supplies
     * them.
     */
    public abstract void setControlsVisible(boolean visible);
    /**
     * Called by onCreateView and startPlayback when no controller exists.
     */
    public abstract void initPlayerController();
    /**
     * Called with true after a cover tap.
     */
    public abstract void playContent(boolean autoPlay);
    /**
     * Called by startPlayback when the controller has a playback listener.
     */
    public abstract void onPlayerLoading();
    /**
     * Called by setupPlayer right after the controller is created.
     */
    public abstract void showLoading2();
    /**
     * Delegates to the superclass's hideLoading.
     */
    public void hideLoading6() { hideLoading(); }

    /**
     * Declared final, so subclasses cannot override it. The player built in startPlayback
     * registers playerController as its analytics listener.
     */
    @Override
    public final void onVideoEnabled(EventTime eventTime,
                               DecoderCounters decoderCounters) {

        AnalyticsListener.super.onVideoEnabled(eventTime, decoderCounters);
    }

    @Override
    public final void onVideoFrameProcessingOffset(EventTime eventTime, long totalProcessingOffsetUs,
                                             int frameCount) {

        AnalyticsListener.super.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount);
    }

    @Override
    public final void onVideoInputFormatChanged(EventTime eventTime, Format format) {

        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format);
    }

    @Override
    public final void onVideoInputFormatChanged(
            EventTime eventTime, Format format,
            DecoderReuseEvaluation decoderReuseEvaluation) {

        AnalyticsListener.super.onVideoInputFormatChanged(eventTime, format, decoderReuseEvaluation);
    }

    @Override
    public final void onVideoSizeChanged(
            EventTime eventTime,
            int width,
            int height,
            int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        AnalyticsListener.super.onVideoSizeChanged(eventTime, videoSize);
    }

    @Override
    public final void onVolumeChanged(EventTime eventTime, float volume) {
        AnalyticsListener.super.onVolumeChanged(eventTime, volume);
    }}
