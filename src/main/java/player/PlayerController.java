/*
 * The constructor looks up every control under the root view by id, attaches the settings,
 * quality, next and previous click handlers to buttons the layout has, and creates the
 * MediaController that draws the controls. The ExoPlayer is not built here and exoPlayer stays
 * null until assigned, so playback methods check for it. Player.Listener and AnalyticsListener
 * events become state fields and icon updates. The controls hide 4 seconds after they show through
 * uiHandler, and release drops all of that handler's queued work.
 */
package player;

import android.animation.Animator;
import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.network.dto.DataPlayer;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LiveSchedule;
import com.jalrolix.tv360.network.dto.TrackDTO;
import com.jalrolix.tv360.ui.common.adapter.ListEpisodesAdapter;
import com.jalrolix.tv360.ui.miniplay.commentary.CommentaryAdapter;
import com.seltevo.tv360.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import ads.model.AdInStreamEvent;
import ads.model.AdsRequestData;
import app.livetv.HomeBoxLiveView;
import app.prefs.AppPrefs;
import player.trackdialog.TrackSelectionDialog;
import touch.ControlsTouchListener;
import touch.LeftTouchListener;
import tv.wiinvent.wiinventsdk.ui.OverlayView;

/**
 * Controller of the top player: it holds the ExoPlayer, the player view and the control views laid
 * over it, and the playback state that the player fragment, the media controller, the touch
 * handler, the comment and ad callbacks share.
 */
public class PlayerController implements TrackSelectionDialog.TrackSelectionHost, Player.Listener, AnalyticsListener,
        com.jalrolix.tv360.media.player.BottomPlayerSettingFragment.SettingListener {

    /** Control events sent back to the player fragment. */
    public interface ControlListener {
        /**
         * Called with false from hideControls and with true when toggleControls shows the
         * controls.
         */
        void onControlsVisibilityChange(boolean visible);

        /**
         * The default does nothing, so only listeners that react to the cover override it.
         */
        default void onPlayerCoverClicked() {
        }
    }

    /** Settings host (the player fragment). */
    public interface SettingsListener {
    }

    /** Playback host that receives scroll and control events. */
    public interface ControlsListener {
    }

    /** Set when the player fragment wants loading and KPI events. */
    public interface PlaybackCallback {
    }

    /** Content events (next and previous item). */
    public interface ContentListener {
    }

    /** Told when the user touches the player. */
    public interface OnTouchDownListener {
    }

    /** Receives the in-stream ad events of the ads manager. */
    public static class AdsListenerImpl {
        public final PlayerController playerController;

        public AdsListenerImpl(PlayerController playerController) {
            this.playerController = playerController;
        }

        /**
         * Any in-stream event marks that an ad has started, while adRunning follows only this
         * event, so a non-linear event clears it.
         */
        public void onAdInStreamEvent(AdInStreamEvent event) {
            playerController.adStarted = true;
            playerController.adRunning = event.isLinear();
        }
    }

    /** Ad display callback: shows the skip button countdown and restores playback after the ad. */
    public static class AdsCallback {
        public final PlayerController this$0;
        public final PlayerController controller;

        public AdsCallback(PlayerController controller) {
            this.this$0 = controller;
            this.controller = controller;
        }

        /**
         * Without a skip button view in the layout, the countdown is skipped.
         */
        public void startSkipCountdown(int seconds) {
            SkipAdsButton button = controller.skipAdsButton;
            if (button != null) {
                button.start(seconds);
            }
        }
    }

    /** Player side of an ad overlay: gives the overlay the playback position of this controller. */
    public static class OverlayCallback implements listeners.BridgeListener {
        public final PlayerController controller;

        public OverlayCallback(PlayerController controller) {
            this.controller = controller;
        }
    }

    /** Skip button of an ad: counts down, then lets the user skip. */
    public static class SkipAdsButton extends TextView {
        /**
         * While true, ticks leave the shown number unchanged; the timer keeps running and still
         * enables the button at the end.
         */
        public boolean paused;
        public CountDownTimer countDownTimer;

        public SkipAdsButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * The button appears at once but stays disabled until its countdown finishes.
         */
        public void start(int seconds) {
            setVisibility(View.VISIBLE);
            setEnabled(false);
            // Cancelling the previous timer first means a second start does not leave two timers
            // writing the text.
            if (countDownTimer != null) countDownTimer.cancel();
            // Remaining milliseconds are shown as whole seconds rounded down, so 4999 ms shows 4;
            // start(5) runs for 5000 ms with a tick each second.
            countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused) setText(String.valueOf(millisUntilFinished / 1000L));
                }

                @Override
                public void onFinish() {
                    // The button only becomes enabled at the end; it stays visible showing its
                    // last number.
                    setEnabled(true);
                }
            };
            countDownTimer.start();
        }
    }

    /** The seek owner whose lock is released after a new source is set. */
    public static class ProgressTracker {
        public Object owner;

        public ProgressTracker(Object owner) {
            this.owner = owner;
        }
    }

    /** Seeks the player, for VOD and live alike. */
    public final class PlaybackModel {
        /**
         * progress has two meanings. For a live stream that is not catch-up, with a known
         * duration, it is thousandths of the duration; otherwise it is seconds.
         */
        public void seekTo(int progress) {
            if (exoPlayer == null) return;
            if (isLive() && !isCatchUp && playerFragment != null && playerFragment.getmIsLivestream()) {
                long duration = exoPlayer.getDuration();
                if (duration != C.TIME_UNSET) {
                    // Example: duration 3,600,000 ms and progress 500 seek to 1,800,000 ms, the
                    // middle of the window. The product is formed in long before dividing, so no
                    // precision is lost.
                    exoPlayer.seekTo(duration * progress / 1000L);
                    return;
                }
            }
            // Used for VOD, catch-up, or a live stream whose duration is still C.TIME_UNSET:
            // progress 90 seeks to 90,000 ms.
            exoPlayer.seekTo(progress * 1000L);
        }
    }

    public final AppCompatActivity activity;
    public final ViewGroup rootView;
    public final AspectRatioFrameLayout aspectFrame;
    public PlayerView playerView;
    public final OverlayView overlayView;
    public final RelativeLayout autoNextView;

    /**
     * Created in the constructor; controlView refers to the same object.
     */
    public MediaController playerFragment;
    public MediaController controlView;
    public final PlaybackModel playerViewModel = new PlaybackModel();
    public final ProgressTracker progressTracker = new ProgressTracker(this);
    public final AudioManager audioManager;
    /**
     * Main-looper handler that runs the controls' auto-hide and the indicator timeouts; release
     * removes everything queued on it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * The same object as uiHandler, so release also removes the indicator hides.
     */
    public final Handler gestureHandler = uiHandler;
    /**
     * Optional second handler; when set, cancelHideTasks also removes hideRunnable from it.
     */
    public Handler delayHandler;
    /**
     * The pending auto-hide task, or null when none is queued.
     */
    public Runnable hideRunnable;
    public Animator fadeAnimator;

    // views over the player
    public View actionButton2;
    public View adProgress;
    public View adOverlayView;
    public TextView autoNextTimerText;
    public TextView backwardHintText;
    public View bottomBar;
    public View bottomBar2;
    public LinearLayout bottomBar3;
    public View bottomControls;
    public View brightnessControlLayout;
    public View brightnessIndicator;
    public View volumeIndicator;
    public View castIcon;
    public View castIcon2;
    public View castLayout;
    public RecyclerView channelList;
    public ImageView closeButton;
    public ImageView closeIcon;
    public EditText commentInput;
    public EditText messageInput;
    public ImageView commentToggle;
    public View controlsBar;
    public View controlsLayout2;
    public View controlsLayout4;
    public View controlsPlaybackRoot;
    public View controlsView;
    public TextView descriptionText;
    public View donateContainer;
    public TextView donateMessageText;
    public TextView durationText;
    public RecyclerView episodeList;
    public RecyclerView episodesList;
    public ImageView fullscreenAdsIcon;
    public View fullscreenBar;
    public View fullscreenButton;
    public View gestureTarget;
    public View infoContainer;
    public View landscapeOverlay;
    public View liveActionButton;
    public TextView liveBadge;
    public View loadingBar;
    public View muteButton;
    public ImageView playPauseButton;
    public SkipAdsButton skipAdsButton;
    public View titleContainer;
    public View topBar;
    public View topControls;
    public TextView titleText;
    public View nextButton;
    public View previousButton;
    public View episodeButton;
    public View forwardButton;
    public View rewindButton;
    public View settingsButton;
    public View qualityButton;
    public View marqueeView;
    public View countdownSeconds;
    /**
     * When showing, back and resetPlayerLayout dismiss it before anything else.
     */
    public BottomSheetDialog bottomSheet;

    // adapters
    public CommentaryAdapter commentaryAdapter;
    public ListEpisodesAdapter episodesAdapter;
    public HomeBoxLiveView liveAdapter;

    // listeners
    public ControlListener callback;
    public ControlsListener playbackCallback;
    public SettingsListener overlayListener;
    public ContentListener contentListener;
    public PlaybackCallback playbackListener;
    public OnTouchDownListener touchDownListener;
    public ControlsTouchListener controlsTouchListener;
    public LeftTouchListener leftTouchListener;

    // player
    public SimpleExoPlayer exoPlayer;
    /**
     * The source that resetPlayer sets and prepares again; releaseMediaResources clears it.
     */
    public BaseMediaSource mediaSource;
    public DataSource.Factory dataSourceFactory;
    public DefaultTrackSelector trackSelector;
    public FrameworkMediaDrm mediaDrm;
    public UUID drmUuid = C.WIDEVINE_UUID;
    public String licenseUrl;
    public String sigmaLicenseUrl;
    public String cdnHost;
    public String currentUrl;
    public String mediaTitle;
    public String pageTitle;
    public String videoId;
    public String contentId2;
    public String adTag;
    public AdsRequestData adsData;
    /** The ad overlay over this player's stream, while one shows. */
    public ads.AdOverlayController adOverlayController;
    public DataStream dataStream;
    public DataPlayer dataPlayer;
    public FilmDetail filmDetail;
    public LiveSchedule catchUpSchedule;
    public Box.Type boxType;
    /**
     * startDownload treats the first entry's stream URL as the master playlist when a URL is
     * relative.
     */
    public List<TrackDTO> trackList;
    public ArrayList segments;
    /**
     * A ConcurrentLinkedQueue, which can be filled and drained from different threads without
     * locking.
     */
    public final ConcurrentLinkedQueue<CommentItem> downloadQueue = new ConcurrentLinkedQueue<>();
    /**
     * Moves the fingerprint label; startTimerFromCode replaces it, and matchFingerPrint with no
     * entry and release cancel it.
     */
    public Timer fingerPrintTimer;
    public com.jalrolix.tv360.network.dto.VideoDetail videoDetail;

    // state
    public boolean adRunning;
    /** True while an ad of the ads manager plays over the content. */
    public boolean isAdPlaying;
    /** True from the start of an ad break to its end. */
    public boolean adBreakActive;
    public Boolean adSkipped = Boolean.FALSE;
    public Boolean isAdSkipped = Boolean.FALSE;
    public boolean adStarted;
    public long adStartTime;
    public boolean adapterReady;
    public boolean autoBrightness;
    public boolean autoNextEnabled = true;
    public boolean autoPlayEnabled = true;
    public boolean castActive;
    public boolean commentsHidden;
    public boolean controlsVisible;
    public boolean firstLayout = true;
    public boolean hasEnded;
    public boolean hideRequested;
    public boolean initialized;
    public boolean isAdsEnabled = true;
    public boolean isCastMode;
    public boolean isCatchUp;
    public boolean isCastConnected;
    public boolean isPrevNextLocked;
    public boolean catchUpMode;
    public boolean isControlsHidden;
    public boolean isEnded;
    public boolean isFullscreenTransition;
    public boolean isLandscapeMode;
    public boolean isPlaybackStarted;
    public boolean isShowingSettings;
    public boolean isSwipeEnabled = true;
    public boolean isTouchMoving;
    public boolean isTrackingProgress;
    public boolean longPressPending;
    public boolean pendingClick;
    public boolean playbackEnded;
    public boolean playerVisible = true;
    /** Set when a popup over the player has just closed. */
    public boolean dialogClosed;
    /** Whether the player area is shown expanded (false collapses it to the video only). */
    public boolean expanded = true;
    public boolean replayMode;
    public boolean resetRequested;
    public boolean seekLocked;
    public boolean textTrackDisabled;
    public boolean qualityEnabled = true;
    public boolean settingsEnabled = true;
    public long lastBufferTime;
    public long pendingPosition;
    public long startTime;
    public long currentBitrate;
    public int containerPadding;
    public int currentIndex;
    public int lastBrightness;
    public int ratioMode;
    public int retryCount;
    public int retryDelay;
    public int screenHeight;
    public int scrollPosition;
    public long currentPositionSeconds;
    public int titleLines = 2;
    public int titlePaddingStart;
    public int playerState;
    /**
     * -1 means no saved choice. For video, saveTrackIndex also stores -1 when the user picks auto.
     */
    public int audioTrackIndex = -1;
    public int textTrackIndex = -1;
    public int videoTrackIndex = -1;
    public float downX;
    public float downY;
    public float moveX;
    public float moveY;
    public float lastTouchX = -1.0f;
    public float lastTouchY = -1.0f;

    /**
     * Needs an activity whose application is the app's App class, since the user agent is read
     * from it for the data source factory.
     */
    public PlayerController(AppCompatActivity activity, ViewGroup rootView, AspectRatioFrameLayout aspectFrame,
                            PlayerView playerView, OverlayView overlayView, RelativeLayout autoNextView) {
        this.activity = activity;
        this.rootView = rootView;
        this.aspectFrame = aspectFrame;
        this.playerView = playerView;
        this.overlayView = overlayView;
        this.autoNextView = autoNextView;
        // getSystemService can return null, which is why adjustVolume checks audioManager first.
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The streams of the HLS, SmoothStreaming, progressive and Sigma DASH paths load through it.
        this.dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(activity,
                ((com.jalrolix.tv360.App) activity.getApplication()).userAgent);
        // Without a root view every id is looked up in the activity's whole window.
        View root = rootView != null ? rootView : activity.getWindow().getDecorView();
        actionButton2 = root.findViewById(R.id.player_action_button);
        adProgress = root.findViewById(R.id.player_ad_progress);
        adOverlayView = root.findViewById(R.id.player_ad_overlay);
        autoNextTimerText = root.findViewById(R.id.player_auto_next_timer);
        backwardHintText = root.findViewById(R.id.player_backward_hint);
        bottomBar = root.findViewById(R.id.player_bottom_bar);
        bottomBar2 = root.findViewById(R.id.player_bottom_bar2);
        bottomBar3 = root.findViewById(R.id.player_bottom_bar3);
        bottomControls = root.findViewById(R.id.player_bottom_controls);
        brightnessControlLayout = root.findViewById(R.id.player_brightness_layout);
        brightnessIndicator = root.findViewById(R.id.player_brightness_indicator);
        volumeIndicator = root.findViewById(R.id.player_volume_indicator);
        castIcon = root.findViewById(R.id.player_cast_icon);
        castIcon2 = root.findViewById(R.id.player_cast_icon2);
        castLayout = root.findViewById(R.id.player_cast_layout);
        channelList = root.findViewById(R.id.player_channel_list);
        commentInput = root.findViewById(R.id.player_comment_input);
        messageInput = root.findViewById(R.id.player_message_input);
        commentToggle = root.findViewById(R.id.player_comment_toggle);
        controlsBar = root.findViewById(R.id.player_controls_bar);
        controlsLayout2 = root.findViewById(R.id.player_controls_layout2);
        controlsLayout4 = root.findViewById(R.id.player_controls_layout4);
        controlsPlaybackRoot = root.findViewById(R.id.player_controls_root);
        controlsView = root.findViewById(R.id.player_controls_view);
        descriptionText = root.findViewById(R.id.player_description);
        donateContainer = root.findViewById(R.id.player_donate_container);
        donateMessageText = root.findViewById(R.id.player_donate_message);
        // This label, under the finger print id, is the one startTimerFromCode fills and moves.
        durationText = root.findViewById(R.id.player_finger_print);
        episodeList = root.findViewById(R.id.player_episode_list);
        // Both names refer to the same RecyclerView.
        episodesList = episodeList;
        fullscreenAdsIcon = root.findViewById(R.id.player_fullscreen_ads_icon);
        fullscreenBar = root.findViewById(R.id.player_fullscreen_bar);
        infoContainer = root.findViewById(R.id.player_info_container);
        landscapeOverlay = root.findViewById(R.id.player_landscape_overlay);
        liveActionButton = root.findViewById(R.id.player_live_action);
        liveBadge = root.findViewById(R.id.player_live_badge);
        loadingBar = root.findViewById(R.id.player_loading);
        muteButton = root.findViewById(R.id.player_mute);
        playPauseButton = root.findViewById(R.id.player_play_pause);
        skipAdsButton = root.findViewById(R.id.player_skip_ads);
        titleContainer = root.findViewById(R.id.player_title_container);
        titleText = root.findViewById(R.id.player_title);
        topBar = root.findViewById(R.id.player_top_bar);
        topControls = root.findViewById(R.id.player_top_controls);
        nextButton = root.findViewById(R.id.player_next);
        previousButton = root.findViewById(R.id.player_previous);
        episodeButton = root.findViewById(R.id.player_episodes);
        forwardButton = root.findViewById(R.id.player_forward);
        rewindButton = root.findViewById(R.id.player_rewind);
        settingsButton = root.findViewById(R.id.player_settings);
        qualityButton = root.findViewById(R.id.player_quality);
        marqueeView = root.findViewById(R.id.player_marquee);
        countdownSeconds = root.findViewById(R.id.player_countdown);
        // A listener is attached only when the layout has the button; a missing id leaves the
        // field null, and the helpers below go through null-checking setters.
        if (settingsButton != null) settingsButton.setOnClickListener(new ShowSettingsClickListener(this));
        if (qualityButton != null) qualityButton.setOnClickListener(new ActionClickListener(this));
        // Next and previous share PartClickListener with steps 1 and -1, so playNextContent and
        // playPreviousContent end in the episode list's row click.
        if (nextButton != null) nextButton.setOnClickListener(new PartClickListener(1));
        if (previousButton != null) previousButton.setOnClickListener(new PartClickListener(-1));
        // The MediaController receives this controller before its player view and anchor are set.
        playerFragment = new MediaController(activity);
        controlView = playerFragment;
        playerFragment.setPlayerController(this);
        if (playerView != null) {
            playerFragment.setmPlayerView(playerView);
        }
        if (rootView != null) {
            // The controls are inflated into the media controller, which sits over the video.
            playerFragment.setAnchorView(rootView);
        }
    }

    // ---- static helpers ----

    /** Sets the window brightness from a swipe; percent is added to the current level. */
    public static void adjustBrightness(PlayerController controller, double percent, float level) {
        WindowManager.LayoutParams lp = controller.activity.getWindow().getAttributes();
        // A level of 0 or more is used as is. Otherwise percent is added to the current
        // brightness, taken as 0.5 while the window still follows the system value (negative).
        // Example: system default and percent 0.1 give 0.6.
        float value = level >= 0 ? level : (lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness) + (float) percent;
        // Clamped to 0.01..1.0, so a swipe never makes the window fully dark; 1.3 becomes 1.0.
        value = Math.max(0.01f, Math.min(1.0f, value));
        lp.screenBrightness = value;
        controller.activity.getWindow().setAttributes(lp);
        // Stored as a whole percent: 0.6 gives 60.
        controller.lastBrightness = (int) (value * 100);
        // 100 is the brightness message code and 101 the volume code.
        showIndicator(controller, controller.brightnessIndicator, 100);
    }

    /** Sets the music volume from a swipe (percent of the maximum) or from a seek bar (progress). */
    public static void adjustVolume(PlayerController controller, double percent, int progress) {
        AudioManager am = controller.audioManager;
        if (am == null) return;
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A progress of 0 or more sets the level directly. A negative progress means a swipe,
        // where percent of the maximum is rounded and added. Example: max 15, current 7 and
        // percent 0.2 give 7 + 3 = 10.
        int volume = progress >= 0 ? progress
                : am.getStreamVolume(AudioManager.STREAM_MUSIC) + (int) Math.round(percent * max);
        // Clamped to 0..max; flag 0 asks for no system volume panel.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
        showIndicator(controller, controller.volumeIndicator, 101);
    }

    /**
     * Shows an indicator and hides it again 1.5 seconds later on the gesture handler; a null
     * indicator is ignored.
     */
    private static void showIndicator(PlayerController controller, final View indicator, int what) {
        if (indicator == null) return;
        indicator.setVisibility(View.VISIBLE);
        controller.gestureHandler.removeMessages(what);
        controller.gestureHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                indicator.setVisibility(View.GONE);
            }
        }, 1500L);
    }

    /**
     * Shows the user's fingerprint over the video and moves it to a random place every few
     * seconds. Code 1 comes from the app settings, code 2 from a signed DRM manifest.
     */
    public static void startTimerFromCode(int code, PlayerController controller, String fingerPrint) {
        // Without the label, or with a null or empty fingerPrint, nothing is shown and no timer
        // starts.
        if (controller.durationText == null || TextUtils.isEmpty(fingerPrint)) return;
        long userId = AppPrefs.getUserId(controller.activity);
        // A positive stored user id is shown instead of the fingerPrint text, which only appears
        // when the id is 0 or less.
        controller.durationText.setText(userId > 0 ? String.valueOf(userId) : fingerPrint);
        controller.durationText.setVisibility(View.VISIBLE);
        // Cancelling first keeps one moving timer per controller.
        if (controller.fingerPrintTimer != null) controller.fingerPrintTimer.cancel();
        controller.fingerPrintTimer = new Timer();
        // RandomPositionTask runs at once and then every 5 seconds for code 2, or every 10 seconds
        // for any other code, on the Timer's own background thread.
        controller.fingerPrintTimer.schedule(new RandomPositionTask(controller), 0L, code == 2 ? 5000L : 10000L);
    }

    /**
     * True when the manifest's segment template is a signed one: it gives a start number and the
     * manifest names the stream's media id, which asks for the fingerprint overlay.
     */
    public static boolean verifySignature(PlayerController controller, String startNumber, String streamMediaId) {
        // Example: ("1", "abc") gives true, while ("1", "") or (null, "abc") give false.
        return startNumber != null && streamMediaId != null && !streamMediaId.isEmpty();
    }

    // ---- state ----

    public boolean isLive() {
        return boxType == Box.Type.LIVE;
    }

    /**
     * The end of the first intro entry in whole seconds, or -1 when the stream, the list or a
     * parsable integer is missing; "12.5" gives -1.
     */
    public int getIntroEndSecond() {
        if (dataStream == null || dataStream.getIntroInfos() == null || dataStream.getIntroInfos().isEmpty()) return -1;
        try {
            return Integer.parseInt(dataStream.getIntroInfos().get(0).getEnd());
        } catch (Exception e) {
            return -1;
        }
    }

    public String getSubtitleLanguage() {
        // Null while text tracks are disabled, otherwise the stored subtitle preference.
        return textTrackDisabled ? null : AppPrefs.getSubtitleLanguage(activity);
    }

    /**
     * Shows, on the UI thread, the fingerprint entry whose id equals contentId. A null list, or no
     * matching entry, stops the timer and hides the label.
     */
    public void matchFingerPrint(String contentId, List<AppSettings.FingerPrint> fingerPrints) {
        if (fingerPrints == null) {
            if (fingerPrintTimer != null) fingerPrintTimer.cancel();
            fingerPrintTimer = null;
            if (durationText != null) durationText.setVisibility(View.GONE);
            return;
        }
        for (AppSettings.FingerPrint fingerPrint : fingerPrints) {
            // The first matching entry wins; later entries with the same id are ignored.
            if (fingerPrint.getId() != null && fingerPrint.getId().equals(contentId)) {
                activity.runOnUiThread(new FingerPrintRunnable(this, fingerPrint));
                return;
            }
        }
        // No entry for this content: the mark of the one before goes.
        matchFingerPrint(contentId, null);
    }

    /**
     * Any type other than audio or text is stored as video, where an auto choice is saved as -1.
     */
    public void saveTrackIndex(int trackIndex, int type, boolean auto) {
        if (type == C.TRACK_TYPE_AUDIO) audioTrackIndex = trackIndex;
        else if (type == C.TRACK_TYPE_TEXT) textTrackIndex = trackIndex;
        else videoTrackIndex = auto ? -1 : trackIndex;
    }

    public void setTextTrackDisabled(boolean disabled) {
        // The flag is kept even before a track selector exists; the selector is only updated when
        // present.
        textTrackDisabled = disabled;
        if (trackSelector != null) {
            trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(C.TRACK_TYPE_TEXT, disabled));
        }
    }

    public void sendTrackEvent(long startTime, String token, String title) {
        this.startTime = startTime;
        this.mediaTitle = title;
        // Playback starts only with a token and a built player that is not already playing;
        // startTime and the title are stored in every case.
        if (token != null && exoPlayer != null && !exoPlayer.isPlaying()) {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Clears the ad flags for a new content and stores its id and name; with ads disabled the ad
     * tag is dropped.
     */
    public void initAds(String contentId, String contentName, String contentType) {
        this.contentId2 = contentId;
        this.pageTitle = contentName;
        this.adRunning = false;
        this.adStarted = false;
        this.isAdSkipped = Boolean.FALSE;
        if (!isAdsEnabled) adTag = null;
    }

    public void setAdPlaying(boolean playing) {
        adRunning = playing;
        // Ending an ad hides the skip button, while starting one leaves it for startSkipCountdown
        // to show.
        if (!playing && skipAdsButton != null) skipAdsButton.setVisibility(View.GONE);
    }

    public void setAdShowing(boolean showing) {
        setAdPlaying(showing);
        if (adOverlayView != null) adOverlayView.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    // ---- player events ----

    @Override
    public void onPlaybackStateChanged(int state) {
        // updateState runs first, so playerState, hasEnded and playbackEnded are current before
        // the loader and the other flags change.
        updateState(state);
        // The loading bar shows only while buffering and hides on READY, ENDED and IDLE.
        setLoadingVisible(state == Player.STATE_BUFFERING);
        if (state == Player.STATE_BUFFERING) lastBufferTime = System.currentTimeMillis();
        // Set on READY and never cleared here; setPlaybackActive(false) and releasePlayback clear
        // it.
        if (state == Player.STATE_READY) isPlaybackStarted = true;
        isEnded = state == Player.STATE_ENDED;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // The icon follows actual playing, so a buffering player shows the play icon even when it
        // wants to play.
        updatePlayPauseIcon(isPlaying);
    }

    @Override
    public void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        // Keeps the latest estimate in bits per second and adds a bytes-and-time sample to the
        // home shell's segment list when the shell exists.
        currentBitrate = bitrateEstimate;
        if (HomeBoxActivity.instance != null) HomeBoxActivity.instance.getSegments().add(new HomeBoxActivity.Segment(totalBytesLoaded, totalLoadTimeMs));
    }

    /** Starts or pauses the player, once it is built. */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(playWhenReady);
    }

    /** The player of this controller, or null before it is built. */
    public ExoPlayer getPlayer() {
        return exoPlayer;
    }

    // ---- playback ----

    public void pausePlayback() {
        // The icon is set directly rather than through onIsPlayingChanged, so it changes even when
        // no player exists.
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(false);
        updatePlayPauseIcon(false);
    }

    public void resumePlayback() {
        if (exoPlayer != null) exoPlayer.setPlayWhenReady(true);
        updatePlayPauseIcon(true);
    }

    public void applyPendingPosition() {
        // A pending position of 0 means none, so a seek to exactly 0 is never applied here.
        if (exoPlayer != null && pendingPosition != 0L) {
            exoPlayer.seekTo(pendingPosition);
        }
        // Cleared in every case, so a stored position is applied at most once.
        pendingPosition = 0L;
    }

    /**
     * Clears isEnded and clicks next without checking whether the button is enabled, unlike
     * playNextContent2.
     */
    public void playNextContent() {
        isEnded = false;
        if (nextButton != null) nextButton.performClick();
    }

    /** Plays the next item; false when there is none. */
    public boolean playNextContent2() {
        // A disabled button means there is no next item: after setNextEnabled(false) this returns
        // false without clicking.
        if (nextButton == null || !nextButton.isEnabled()) return false;
        nextButton.performClick();
        return true;
    }

    /** Plays the previous item; false when there is none. */
    public boolean playPreviousContent() {
        if (previousButton == null || !previousButton.isEnabled()) return false;
        previousButton.performClick();
        return true;
    }

    public void setPlaying(boolean playing) {
        if (playing) resumePlayback();
        else pausePlayback();
    }

    public void startFastForward(int millis) {
        // Adds millis to the current position; no clamp is applied here.
        if (exoPlayer != null) exoPlayer.seekTo(exoPlayer.getCurrentPosition() + millis);
    }

    public void startRewind(int millis) {
        // Clamped at 0: a 10,000 ms rewind from 4,000 ms lands at 0.
        if (exoPlayer != null) exoPlayer.seekTo(Math.max(0L, exoPlayer.getCurrentPosition() - millis));
    }

    /** True when the play button shows the given icon (its tag holds the icon id). */
    public boolean isOverlayTagged(int resId) {
        // Compares against the Integer tag that setPlayPauseIcon writes; after
        // updatePlayPauseIcon(true) the pause drawable id matches.
        return playPauseButton != null && Integer.valueOf(resId).equals(playPauseButton.getTag());
    }

    public void refreshPlayerState() {
        // Uses playWhenReady rather than isPlaying, so a buffering player that wants to play shows
        // the pause icon.
        if (exoPlayer != null) updatePlayPauseIcon(exoPlayer.getPlayWhenReady());
    }

    public void updateState(int state) {
        playerState = state;
        hasEnded = state == Player.STATE_ENDED;
        // hasEnded and playbackEnded always hold the same value.
        playbackEnded = hasEnded;
    }

    public void setPlayerState(int state) {
        updateState(state);
    }

    public void setPlaybackActive(boolean active) {
        isPlaybackStarted = active;
        if (!active) pausePlayback();
    }

    public void release() {
        // Drops every callback and message on uiHandler, including the auto-hide and the indicator
        // hides, since gestureHandler is the same handler.
        releasePlayer();
        if (fingerPrintTimer != null) fingerPrintTimer.cancel();
        fingerPrintTimer = null;
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            // Set to null after release, so later calls see no player rather than a released one.
            exoPlayer = null;
        }
        // The view is detached even when no player existed.
        if (playerView != null) playerView.setPlayer(null);
    }

    public void releaseMediaResources() {
        // stop halts playback without releasing the player, unlike releasePlayer; the DRM object
        // is released and cleared.
        if (exoPlayer != null) exoPlayer.stop();
        mediaSource = null;
        if (mediaDrm != null) {
            mediaDrm.release();
            mediaDrm = null;
        }
    }

    public void releasePlayback() {
        if (exoPlayer != null) exoPlayer.stop();
        isPlaybackStarted = false;
    }

    public void resetPlayer(boolean keepPosition) {
        if (exoPlayer == null) return;
        // Read before stop, because the position is needed after the source has been set again.
        long position = exoPlayer.getCurrentPosition();
        exoPlayer.stop();
        // Without a source the player stays stopped.
        if (mediaSource != null) {
            // With keepPosition false the second argument resets the position and the stream
            // starts from its default; with true the old position is sought after prepare, so
            // playback at 120,000 ms resumes there.
            exoPlayer.setMediaSource(mediaSource, !keepPosition);
            exoPlayer.prepare();
            if (keepPosition) exoPlayer.seekTo(position);
        }
    }

    // ---- controls ----

    private static void setVisibilityOf(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    private static void setEnabledOf(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            // Disabled views are drawn at 40% opacity.
            view.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    public void setVisible(boolean visible) {
        playerVisible = visible;
        setVisibilityOf(playerView, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(int visibility) {
        setVisibilityOf(rootView, visibility);
    }

    /** A popup over the player closed: the controls show again for a moment. */
    public void onDialogClosed() {
        dialogClosed = true;
        // dialogClosed is set in every case, but the auto-hide restarts only when the player is
        // visible and no ad runs.
        if (playerVisible && !adRunning) {
            startControlsTimer();
        }
    }

    /** Expands or collapses the player area: collapsed hides everything but the video. */
    public void setExpanded(boolean expand) {
        expanded = expand;
        setVisibilityOf(bottomControls, expand ? View.VISIBLE : View.GONE);
        setVisibilityOf(infoContainer, expand ? View.VISIBLE : View.GONE);
    }

    public void showPlayer() {
        setVisible(true);
        setVisibilityOf(controlsView, View.VISIBLE);
    }

    public void setNextEnabled(boolean enabled) {
        setEnabledOf(nextButton, enabled);
    }

    public void setPreviousEnabled(boolean enabled) {
        setEnabledOf(previousButton, enabled);
    }

    public void setNextButtonVisibility(int visibility) {
        setVisibilityOf(nextButton, visibility);
    }

    public void setPreviousButtonVisibility(int visibility) {
        setVisibilityOf(previousButton, visibility);
    }

    public void setEpisodeButtonVisibility(int visibility) {
        setVisibilityOf(episodeButton, visibility);
    }

    public void setForwardVisibility(int visibility) {
        setVisibilityOf(forwardButton, visibility);
    }

    public void setRewindVisibility(int visibility) {
        setVisibilityOf(rewindButton, visibility);
    }

    public void setTitleVisibility(int visibility) {
        setVisibilityOf(titleContainer, visibility);
    }

    public void setSettingsEnabled(boolean enabled) {
        // The flag is stored even when the button is missing from the layout.
        settingsEnabled = enabled;
        setEnabledOf(settingsButton, enabled);
    }

    public void setQualityEnabled(boolean enabled) {
        qualityEnabled = enabled;
        setEnabledOf(qualityButton, enabled);
    }

    public void setLiveControlsVisible(boolean visible) {
        setVisibilityOf(liveActionButton, visible ? View.VISIBLE : View.GONE);
        setVisibilityOf(liveBadge, visible ? View.VISIBLE : View.GONE);
    }

    public void setMarqueeVisible(boolean visible) {
        setVisibilityOf(marqueeView, visible ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the trial countdown over the player. */
    public void showCountdown(boolean show) {
        setVisibilityOf(countdownSeconds, show ? View.VISIBLE : View.GONE);
    }

    /** The download button while a download runs: tells the user the download is in progress. */
    public void onDownloadingClick() {
        Toast.makeText(activity, R.string.text_downloading, Toast.LENGTH_SHORT).show();
    }

    /**
     * Queues the download of this content's stream in DownloadService ("action_download"), the
     * way the downloads list resumes one. response holds the expiry time, the file and metadata
     * update times, status, amount and episode position, in that order; the task keeps them in
     * the fields DownloadStateCallback reads (startTime, endTime, elapsedTime, lastUpdateTime,
     * totalSize, retryCount), and the detail on screen as its callback.
     */
    public void startDownload(String id, String url, long[] response, com.jalrolix.tv360.network.dto.Content content) {
        // A null url queues nothing.
        if (url == null) return;
        // A track of the master playlist names its playlist relative to the master (the list's
        // first, "Auto", track), as the episode list's download joins it.
        if (!url.startsWith("http") && trackList != null && !trackList.isEmpty()) {
            String masterUrl = trackList.get(0).getStreamUrl();
            // Everything up to and including the master's last slash is kept and url is appended:
            // a master of x/y/m with url v gives x/y/v.
            url = masterUrl.substring(0, masterUrl.lastIndexOf('/') + 1) + url;
        }
        com.jalrolix.tv360.ui.miniplay.MiniPlayManager mini = com.jalrolix.tv360.ui.miniplay.MiniPlayManager.instance;
        // The mini player's box type takes precedence over this controller's when it is set.
        Box.Type type = mini != null && mini.boxType != null ? mini.boxType : boxType;
        app.download.model.VideoTaskItem item = new app.download.model.VideoTaskItem(url);
        item.taskId = id;
        item.downloadTask = content;
        item.mimeType = type == null ? null : type.name();
        item.name = content != null ? content.getName() : mediaTitle;
        if (mini != null) {
            // The film detail is attached for FILM and the video detail for every other type.
            item.callback = type == Box.Type.FILM ? mini.filmDetail : mini.videoDetail;
        }
        // Fewer than six values leave the timing fields at their defaults, and values after index
        // 5 are ignored.
        if (response != null && response.length > 5) {
            item.startTime = response[0];
            item.endTime = response[1];
            item.elapsedTime = response[2];
            item.lastUpdateTime = response[3];
            item.totalSize = response[4];
            // The long value is narrowed to int.
            item.retryCount = (int) response[5];
        }
        item.timestamp = System.currentTimeMillis();
        android.content.Intent intent = new android.content.Intent(activity, com.jalrolix.tv360.ui.download.DownloadService.class);
        intent.setAction("action_download");
        // The task and its type travel as JSON text in the intent extras data and type.
        intent.putExtra("data", new com.google.gson.Gson().toJson(item));
        intent.putExtra("type", new com.google.gson.Gson().toJson(type));
        activity.startService(intent);
    }

    public void setLoadingVisibility(int visibility) {
        setVisibilityOf(loadingBar, visibility);
    }

    public void setLoadingVisible(boolean visible) {
        setLoadingVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBufferVisible(boolean visible) {
        setLoadingVisible(visible);
    }

    public void setLoadingCentered(boolean centered) {
        // Only RelativeLayout parameters carry this rule; a bar under another parent is left
        // alone.
        if (loadingBar != null && loadingBar.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadingBar.getLayoutParams();
            if (centered) lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            else lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
            // Setting the parameters back requests a new layout with the changed rule.
            loadingBar.setLayoutParams(lp);
        }
    }

    public void setPlayPauseIcon(int resId) {
        if (playPauseButton != null) {
            playPauseButton.setImageResource(resId);
            // The drawable id is kept as the tag because an ImageView cannot report which resource
            // it shows; isOverlayTagged reads it.
            playPauseButton.setTag(resId);
        }
    }

    public void updatePlayPauseIcon(boolean playing) {
        setPlayPauseIcon(playing ? R.drawable.player_ic_pause_small : R.drawable.player_ic_play_small);
    }

    public void updateTitleBar(String title, boolean live) {
        if (titleText != null) titleText.setText(title);
        setLiveControlsVisible(live);
    }

    public void updateIntroVisibility() {
        int introEnd = getIntroEndSecond();
        // Example: an intro end of 90 shows the button while the position is under 90,000 ms and
        // hides it from then on. Without intro data (-1) or without a player the button stays
        // hidden.
        boolean show = introEnd >= 0 && exoPlayer != null && exoPlayer.getCurrentPosition() < introEnd * 1000L;
        setVisibilityOf(actionButton2, show ? View.VISIBLE : View.GONE);
    }

    public void setControlsPadding(boolean fullscreen) {
        // Full screen pads both sides by containerPadding, normal mode removes that padding, and
        // top and bottom are always 0.
        int padding = fullscreen ? containerPadding : 0;
        if (controlsBar != null) controlsBar.setPadding(padding, 0, padding, 0);
    }

    public void setCommentBoxStyle(boolean focused) {
        if (messageInput != null) {
            messageInput.setSelected(focused);
        }
    }

    public void hideControls() {
        controlsVisible = false;
        if (playerFragment != null) playerFragment.hideController();
        // INVISIBLE keeps the controls' space in the layout, while topControls set to GONE gives
        // its space up.
        setVisibilityOf(controlsView, View.INVISIBLE);
        setVisibilityOf(topControls, View.GONE);
        if (callback != null) callback.onControlsVisibilityChange(false);
    }

    public void toggleControls() {
        // The controls hide only when both this flag and the media controller say they are up; if
        // either has dropped them, the tap shows them again.
        if (controlsVisible && playerFragment.isShowing) {
            hideControls();
        } else {
            controlsVisible = true;
            // The media controller (seek bar, full-screen buttons) shows for its default time.
            playerFragment.refreshControls();
            setVisibilityOf(controlsView, View.VISIBLE);
            setVisibilityOf(topControls, View.VISIBLE);
            if (callback != null) callback.onControlsVisibilityChange(true);
            // Each show restarts the 4-second auto-hide.
            startControlsTimer();
        }
    }

    public void startControlsTimer() {
        // Cancelling first keeps a single hide task, so each call moves the hide to 4 seconds
        // after that call.
        cancelHideTasks();
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        };
        uiHandler.postDelayed(hideRunnable, 4000L);
    }

    public void cancelHideTasks() {
        if (hideRunnable != null) uiHandler.removeCallbacks(hideRunnable);
        // The pending hide is removed from uiHandler and, when set, from delayHandler, then
        // forgotten.
        if (delayHandler != null && hideRunnable != null) delayHandler.removeCallbacks(hideRunnable);
        hideRunnable = null;
    }

    public void resetControls() {
        cancelHideTasks();
        controlsVisible = false;
        // Both flags end false and the controls invisible, with no auto-hide left queued.
        isControlsHidden = false;
        setVisibilityOf(controlsView, View.INVISIBLE);
    }

    public void hideOverlayViews() {
        if (adOverlayController != null) {
            // The overlays are stopped and the controller dropped, so the next overlay starts from
            // a new controller.
            adOverlayController.stopOverlays();
            adOverlayController = null;
        }
        setVisibilityOf(autoNextView, View.GONE);
        setVisibilityOf(donateContainer, View.GONE);
        setVisibilityOf(brightnessControlLayout, View.GONE);
        setVisibilityOf(volumeIndicator, View.GONE);
        setVisibilityOf(brightnessIndicator, View.GONE);
    }

    public void resetPlayerLayout() {
        // The keyboard is hidden and an open comment sheet closed before the controls are shown
        // again.
        hideKeyboard(commentInput);
        if (bottomSheet != null && bottomSheet.isShowing()) bottomSheet.dismiss();
        setVisibilityOf(controlsView, View.VISIBLE);
    }

    public void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token; a null view does nothing.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void enterFullScreenMode() {
        isLandscapeMode = true;
        // FIT shows the whole frame with bars, unlike the ZOOM that showZoomLabel can set.
        if (aspectFrame != null) aspectFrame.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        setControlsPadding(true);
    }

    public void showZoomLabel() {
        if (aspectFrame != null) {
            // The resize mode follows autoNextEnabled: true gives ZOOM, which fills and crops, and
            // false gives FIT.
            aspectFrame.setResizeMode(autoNextEnabled ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
    }

    public void showWarning() {
        if (dataStream != null && dataStream.getWarning() != null) {
            // Without a stream or a warning nothing changes; otherwise the warning's map goes to
            // showEpisodes.
            showEpisodes(dataStream.getWarning().convertToMap());
        }
    }

    /** Shows the content warning text for the user's language. */
    public void showEpisodes(Map<String, String> warning) {
        if (warning == null || descriptionText == null) return;
        // The text for the stored language comes first; when it is missing, the first value the
        // map iterates is used.
        String text = warning.get(AppPrefs.getLanguage(activity));
        if (text == null && !warning.isEmpty()) text = warning.values().iterator().next();
        descriptionText.setText(text);
        // An empty map or empty text hides the label.
        descriptionText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** While the user drags the seek bar the controls stay on screen. */
    public void handleSeekPreview(int progress) {
        cancelHideTasks();
    }

    public void startPreviewLoader() {
        // seekLocked stays true until stopPreviewLoader2, and the controls do not auto-hide
        // meanwhile.
        seekLocked = true;
        cancelHideTasks();
    }

    public void stopPreviewLoader2() {
        seekLocked = false;
    }

    public void clearList(boolean hide) {
        if (episodeList != null && episodeList.getAdapter() != null) {
            // Removing the adapter drops its rows; with hide false the empty list stays visible.
            episodeList.setAdapter(null);
        }
        if (hide) setVisibilityOf(episodeList, View.GONE);
    }

    public void refreshQualityUi() {
        // Quality selection is disabled while casting and enabled otherwise.
        setQualityEnabled(!castActive);
    }

    public void updateTouchListeners() {
        if (rootView == null) return;
        rootView.setOnTouchListener(controlsTouchListener);
        // rootView always receives controlsTouchListener, and a null one removes any earlier
        // listener; the left area is set only when the media controller and leftTouchListener both
        // exist.
        if (playerFragment != null && leftTouchListener != null) playerFragment.leftView.setOnTouchListener(leftTouchListener);
    }

    public void handleBack() {
        handleBackPress();
    }

    public void handleBackPress() {
        // Back closes, in order, an open bottom sheet, then the settings state, then falls through
        // to the activity. Only the isShowingSettings flag is cleared in the second case.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        } else if (isShowingSettings) {
            isShowingSettings = false;
        } else {
            activity.onBackPressed();
        }
    }

    // ---- dialogs ----

    /** The settings sheet; its rows call back here (presenter). A track type without tracks shows "disable". */
    public void showSettingsDialog() {
        isShowingSettings = true;
        // The speed reads like "1.5x" from the current parameters, or "1.0x" before the player
        // exists; a subtitle or audio row reads "disable" when hasTracks finds none.
        com.jalrolix.tv360.media.player.BottomPlayerSettingFragment sheet = new com.jalrolix.tv360.media.player.BottomPlayerSettingFragment(
                activity.getString(R.string.auto), exoPlayer == null ? "1.0x" : exoPlayer.getPlaybackParameters().speed + "x",
                hasTracks(C.TRACK_TYPE_TEXT) ? activity.getString(R.string.title_subtitles) : "disable",
                hasTracks(C.TRACK_TYPE_AUDIO) ? activity.getString(R.string.title_trackaudio) : "disable");
        sheet.presenter = this;
        sheet.show(activity.getSupportFragmentManager(), null);
    }

    private boolean hasTracks(int rendererType) {
        com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo info =
                trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        // True when any renderer of that type has at least one track group; no selector or no
        // mapped info yet gives false.
        for (int i = 0; info != null && i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == rendererType && info.getTrackGroups(i).length > 0) return true;
        }
        return false;
    }

    private void showTrackDialog(int rendererType) {
        // Needs mapped track info, so nothing opens before tracks are known; closing the dialog
        // calls onDialogClosed, which restarts the controls' timer.
        if (trackSelector == null || trackSelector.getCurrentMappedTrackInfo() == null) return;
        new TrackSelectionDialog(this).createInstance(this, Boolean.FALSE, trackSelector, dialog -> onDialogClosed(), rendererType,
                -1, -1, 0, null).show(activity.getSupportFragmentManager(), null);
    }

    /** The sheet's quality row and the quality button. */
    public void showTrackDialog() {
        showTrackDialog(C.TRACK_TYPE_VIDEO);
    }

    /** The sheet's subtitle row. */
    public void showQualityDialog() {
        showTrackDialog(C.TRACK_TYPE_TEXT);
    }

    /** The sheet's audio row. */
    public void showSubtitleDialog() {
        showTrackDialog(C.TRACK_TYPE_AUDIO);
    }

    public void showPlaybackSpeedDialog(View anchor) {
        if (exoPlayer == null) return;
        final float[] speeds = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
        android.widget.PopupMenu menu = new android.widget.PopupMenu(activity, anchor);
        // Each menu item's id is its index in speeds, so the click maps back with speeds[itemId]:
        // item 4 gives 1.5x.
        for (int i = 0; i < speeds.length; i++) menu.getMenu().add(0, i, i, speeds[i] + "x");
        menu.setOnMenuItemClickListener(item -> {
            exoPlayer.setPlaybackParameters(new com.google.android.exoplayer2.PlaybackParameters(speeds[item.getItemId()]));
            // A TextView anchor takes the chosen label, for example "1.25x".
            if (anchor instanceof TextView) ((TextView) anchor).setText(item.getTitle());
            return true;
        });
        menu.show();
    }
}
