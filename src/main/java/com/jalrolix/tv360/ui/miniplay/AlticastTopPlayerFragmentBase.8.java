package com.jalrolix.tv360.ui.miniplay;
import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.ContentlReplay;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.network.dto.WatchLogRequestBody;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerDataLog;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerKPI;
import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import player.MediaController;
import player.PlayerController;
import app.miniplay.callbacks.BasePagerPlayerFragment;
import app.miniplay.callbacks.BasePresenterFragment;
import app.miniplay.callbacks.TopPlayerRefreshRunnable;
import app.base.BaseActivity;
import app.prefs.AppPrefs;
import app.helper.ScreenUtils;
import contract.payment.PurchasePresenterContract;

/**
 * Base fragment for the top player. It reacts to player state changes to run the trial countdown,
 * content warnings, resume-position saves, KPI timing and periodic watch logs. Each loop is
 * guarded by its own handler field being null.
 */
public abstract class AlticastTopPlayerFragmentBase<P extends PurchasePresenterContract, A extends BaseActivity>
    extends BasePresenterFragment<P, A> implements DraggableListener, PackageBuyPartDialog.PurchaseListener, AnalyticsListener,
        PlayerController.SettingsListener, MediaController.ItemViewClickListener, PlayerController.ControlsListener {

    public static final int DEFAULT_STATE = 0;
    @BindView(com.seltevo.tv360.R.id.player_view)
    public PlayerView mPlayerView;
    @BindView(com.seltevo.tv360.R.id.detail_cover_non_play_rl)
    public ConstraintLayout mCoverNotLoginRl;
    @BindView(com.seltevo.tv360.R.id.detail_cover_reload_non_play_rl)
    public ConstraintLayout mCoverReloadRl;
    public PlayerController playerController;
    public boolean hideControls;
    public boolean isPrepared;
    public boolean isLoggedIn;
    public int attemptCount;
    public Box.Type boxType;
    public Handler handler;
    public Runnable lifecycleCallback;
    public BasePagerPlayerFragment presenter2;
    public ContentDownload contentDownload;
    public DataStream dataStream;
    public AlertDialog alertDialog;
    public Handler mainHandler;
    public Runnable hideRunnable;
    public Runnable autoHideRunnable;
    public CountDownTimer countDownTimer;
    public CountDownTimer countDownTimer2;
    public boolean isCasting;
    public boolean controlsEnabled = true;
    public boolean isLoading = false;
    public Handler handler2;
    public TopPlayerRefreshRunnable playerRunnable;
    public long lastKpiTime;
    public String contentId2;
    public Handler coverHandler;
    public LiveDetail liveDetail;
    public VideoDetail videoDetail;
    public FilmDetail filmDetail;
    public String contentType;
    public long startTime;
    public String coverUrl;
    public PlayerKPI playerKpi;
    public String lastUrl;
    public int retryDelayMs = 200;
    public int retryCount = 0;
    public int playIndex;
    public int elapsedTime = 0;
    public Handler reminderHandler;
    public Runnable listener;
    public int lastPosition = 0;
    public Runnable progressRunnable;
    public int maxRotation = 180;
    public Handler castHandler;
    public int countdownSeconds = 30;
    public boolean coverClickable = true;
    public boolean isResumed = true;

    /**
     * Runs on every player state change. The order matters: the KPI checks read the previous state
     * before it is saved, and the trailer and no-stream returns cut off everything after them.
     */
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Ready but not playing is treated as a user pause.
        if (playbackState == Player.STATE_READY && !playWhenReady) {
            playerController.playerFragment.onPlaybackPaused();
        }
        // Buffering that starts with an ad consumes the one-shot adStarted flag and does not start
        // a rebuffer clock, so the ad load is not counted as a stall.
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
                if (playerKpi.getIt() == 0L) {
                    if (playerKpi != null) {
                        // Initial load time is the gap from the click to the first
                        // ready-and-playing state, recorded only while It is 0.
                        long initialTime = System.currentTimeMillis() - playerKpi.getTimeClick();
                        playerKpi.setIt(initialTime);
                        playerKpi.setSt(System.currentTimeMillis());
                    }
                }
            }

            // attemptCount and isLoggedIn hold the previous call's state and play flag, so this
            // block counts a rebuffer only on a move from buffering-while-playing to
            // ready-while-playing.
            if (isLoggedIn && attemptCount == Player.STATE_BUFFERING) {
                if (playerKpi != null && lastKpiTime > 0L) {
                    // Whole seconds since buffering began; a stall under one second rounds to 0
                    // and counts neither as an event nor as time. For example, 2,500 ms adds 1 to
                    // Lc and 2 to Ld.
                    long elapsedTime = (System.currentTimeMillis() - lastKpiTime) / 1000L;
                    if (elapsedTime > 0L) {
                        if (playerKpi != null) {
                            playerKpi.setLc(playerKpi.getLc() + 1);
                        }
                        playerKpi.setLd(playerKpi.getLd() + elapsedTime);
                    }
                }
            }

            // The screen stays on only while actually playing.
            getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            startPauseTimer();
        } else {
            // While the loading bar is visible, the keep-screen-on flag is left as it is.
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

        // These two fields are overwritten only after every check above has run, so while this
        // method runs they hold the state and play flag from the previous call; the rebuffer check
        // reads them as "previous state".
        attemptCount = playbackState;
        isLoggedIn = playWhenReady;

        // Ending playback stamps the KPI end time and resets the played-seconds counter used by
        // the warnings.
        if (playbackState == Player.STATE_ENDED) {
            if (playerKpi != null) {
                playerKpi.setEt(System.currentTimeMillis());
            }
            lastPosition = 0;
        }

        if (dataStream != null
                && !dataStream.isAccess()
                ) {
            // The trial applies only when the stream denies access, has a positive trial time and
            // autoBrightness is set.
            if (dataStream.getTrialTime() > 0 && playerController.autoBrightness) {
                long trialTime = dataStream.getTrialTime();
                // Trial popup logic.
                if (playWhenReady
                        && playbackState == Player.STATE_READY) {
                    // Only one trial countdown per stream: the null check prevents restarting it
                    // on each ready state. onFinish nulls it again.
                    if (countDownTimer == null) {
                        // getTrialTime() is in seconds. For example, 300 gives a 300,000 ms
                        // countdown that ticks every second.
                        countDownTimer = new CountDownTimer(dataStream.getTrialTime() * 1000L, 1000L) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // isCasting serves as the "trial countdown is running" flag. It is
                                // set on every tick and cleared in onFinish.
                                isCasting = true;
                            }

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

                                // In the maximized panel, the player first leaves full screen when
                                // castActive is set, and the purchase invite waits 1 s. If the
                                // panel is not maximized and no game is open, only isLoading is
                                // set.
                                if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().isMaximized()) {
                                    if (playerController.castActive) {
                                        playerController.playerFragment.toggleFullScreen();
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


                    // A pause or stall stops the countdown when isPrepared is set. countDownTimer
                    // is left non-null, so resuming does not create a new countdown. Otherwise, if
                    // the countdown was ticking, leaving playback ends the trial at once: full
                    // screen is exited and onFinish runs directly.
                    if (countDownTimer != null) {
                        if (isPrepared) {
                            countDownTimer.cancel();
                            isPrepared = false;
                        } else if (isCasting) {
                            if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().getIsVideoFullScreen()) {
                                playerController.playerFragment.toggleFullScreen();
                            }
                            countDownTimer.onFinish();
                        }
                    }
                }
            }
        }

        playerController.controlsPlaybackRoot.invalidate();
        playerController.loadingBar.invalidate();

        // Idle state drops pending callbacks.
        if (playbackState == Player.STATE_IDLE) {
            releaseCallbacks();
        }

        // With no stream, nothing past this point runs: no trial, warnings, replay save or logs.
        if (dataStream == null) {
            releaseCallbacks();
            return;
        }

        // A trailer releases callbacks and returns here, so the replay save, KPI and watch-log
        // timers below never start for trailers. Only the warning loop can run.
        if (dataStream.isTrailer()) {
            releaseCallbacks();
            if (playbackState == Player.STATE_READY && playWhenReady
                    && (boxType == Box.Type.FILM || boxType == Box.Type.VOD)) {
                if (dataStream != null
                        && dataStream.getWarning() != null
                        && (dataStream.getWarning().getP() != null && !dataStream.getWarning().getP().isEmpty())
                        && castHandler == null) {
                    // The castHandler == null guard keeps a single warning loop running, shared
                    // with the non-trailer branch below.
                    castHandler = new Handler();
                    List<Integer> delayedPositionList = new ArrayList<>();
                    List<Integer> warningPositionList = dataStream != null && dataStream.getWarning() != null
                            && dataStream.getWarning().getP() != null
                            ? dataStream.getWarning().getP() : new ArrayList<>();
                    progressRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Once the stream is cleared, the runnable removes itself and nulls
                            // castHandler, so a later ready state can start a new one.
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
                                    // lastPosition gains one per tick only while the player is
                                    // ready, playing and not in an ad, so it counts seconds
                                    // actually played. It is reset to 0 on STATE_ENDED.
                                    lastPosition++;
                                }
                            }
                            if (dataStream != null && dataStream.getWarning() != null) {
                                if (!warningPositionList.isEmpty() && !playerController.adRunning) {
                                    long currentTimeMs = playerController.playerView.getPlayer().getCurrentPosition();
                                    long durationMs = playerController.playerView.getPlayer().getDuration();
                                    // No warning is shown until at least 60 seconds have passed
                                    // since lastBufferTime.
                                    if (System.currentTimeMillis() - playerController.lastBufferTime >= 60000L) {
                                        // A non-negative lastTimeP, or more than |lastTimeP|
                                        // seconds left, or an end warning already shown, means the
                                        // normal list of positions is checked. Otherwise the end
                                        // warning is shown once and marked. For example, lastTimeP
                                        // -120 with 100,000 ms left (100,000 ≤ 120,000) shows it.
                                        if (dataStream.getWarning().getLastTimeP() >= 0 ||
                                                durationMs - currentTimeMs > Math.abs(dataStream.getWarning().getLastTimeP() * 1000) ||
                                                delayedPositionList.contains(dataStream.getWarning().getLastTimeP())) {
                                            // At most one warning per tick, and each position only
                                            // once. After the first warning, later ones also need
                                            // adapterReady. Positions are compared with
                                            // lastPosition, the seconds counted by this runnable,
                                            // not the player position.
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
            return;
        }

        // Catch-up keeps its own replay list on the activity; other content goes through
        // getOrUpdateReplayPosition.
        if (playerController.isCatchUp) {
            // coverHandler is set once and not cleared here, so only one save loop starts even
            // though this method fires on every state change.
            if (coverHandler == null) {
                if (playbackState == Player.STATE_READY && playWhenReady) {
                    coverHandler = new Handler();
                    autoHideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (playerController.isCatchUp) {
                                if (mPlayerView != null && mPlayerView.getPlayer() != null) {
                                    if (!playerController.adRunning) {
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
                                            if (activity.replayList.size() > 0) {
                                                ContentlReplay lastReplay = activity.replayList.get(activity.replayList.size() - 1);
                                                if (lastReplay.getId().equals(contentId)) {
                                                    lastReplay.setPos(currentPosition);
                                                    lastReplay.setTime(System.currentTimeMillis());
                                                    coverHandler.postDelayed(autoHideRunnable, 4000L);
                                                    // This early return skips the reschedule at the end
                                                    // of run(), so the runnable posts itself here.
                                                    // Updating the last entry in place also skips
                                                    // pruning and persisting.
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
                                                // 86,400,000 ms is 24 hours; older entries are
                                                // pruned whenever a new entry is appended.
                                                if (System.currentTimeMillis() - replay.getTime() > 86400000L) {
                                                    iterator.remove();
                                                }
                                            }
                                            activity.replayList.add(new ContentlReplay(contentId, currentPosition, System.currentTimeMillis()));
                                            // At most 20 entries are kept; index 0 is the oldest,
                                            // since new entries are appended at the end.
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
                    // First save 2 s after playback starts, then every 4 s through the reschedule
                    // inside run().
                    coverHandler.postDelayed(autoHideRunnable, 2000L);
                }
            }
        } else if (!playerController.isCatchUp) {
            if (coverHandler == null) {
                // Outside catch-up, only FILM and VOD save a resume position; plain live saves
                // none.
                if ((playbackState == Player.STATE_READY && playWhenReady) && (boxType == Box.Type.FILM || boxType == Box.Type.VOD)) {
                    coverHandler = new Handler();
                    autoHideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!playerController.isCatchUp) {
                                if (mPlayerView != null && mPlayerView.getPlayer() != null) {
                                    if (!playerController.adRunning) {
                                        // The position is passed in seconds.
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
        // This is the same warning loop as in the trailer branch, for non-trailer FILM and VOD.
        // castHandler keeps it to one instance.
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


        // mainHandler doubles as a "started" guard. The T4 mark, refresh runnable, KPI interval
        // and the three timers below start only on the first ready-and-playing state, until a loop
        // clears mainHandler when the stream goes away.
        if (mainHandler == null) {
            if (playbackState == Player.STATE_READY && playWhenReady) {
                // After 1 s, full screen is toggled only if no alert dialog is showing and the
                // flag is still set. The flag is cleared either way, so this runs once.
                if (HomeBoxActivity.instance.flagT0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (alertDialog == null || !alertDialog.isShowing()) {
                                if (HomeBoxActivity.instance.flagT0) {
                                    playerController.playerFragment.toggleFullScreen();
                                }
                            }
                            HomeBoxActivity.instance.flagT0 = false;
                        }
                    }, 1000L);
                }
                try {
                    long t4Time = System.currentTimeMillis();
                    if (!HomeBoxActivity.instance.getJsonData().has("T4")) {
                        HomeBoxActivity.instance.getJsonData().addProperty("T4", t4Time);
                    }
                    // D34 is recorded once, as T4 minus T3 in milliseconds. For example, T3 1,000
                    // ms before T4 gives 1000. A missing or non-numeric T3 is skipped or swallowed
                    // by the catch.
                    if (!HomeBoxActivity.instance.getJsonData().has("D34")) {
                        if (HomeBoxActivity.instance.getJsonData().has("T3")) {
                            long d34 = t4Time - Long.parseLong(HomeBoxActivity.instance.getJsonData().get("T3").getAsString());
                            HomeBoxActivity.instance.getJsonData().addProperty("D34", d34);
                        }
                    }
                    // P2P is overwritten on every pass, while T4 and D34 keep their first values.
                    HomeBoxActivity.instance.getJsonData().addProperty("P2P", dataStream.getP2p());
                } catch (Exception ignored) {
                }

                // Any pending refresh runnable is removed before the handler is replaced, so only
                // one is queued, 3 s after start.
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
                // Precedence for the periodic log interval in seconds: the stream's value if
                // positive, then the live or VOD setting. A failed read falls back to 180, and
                // with no settings the current value is kept.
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
                    // The first-log delay changes only when the setting is positive; otherwise it
                    // stays at 30 or its last value.
                    if (appSettings.getSetting().getTimeSendFirstLog() > 0) {
                        try {
                            countdownSeconds = appSettings.getSetting().getTimeSendFirstLog();
                        } catch (Exception e) {
                            countdownSeconds = 30;
                        }
                    }
                }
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

                                    // The first watch log waits until the watch duration reaches
                                    // countdownSeconds and re-checks every second before that.
                                    // After the threshold it never reposts: one log is sent if the
                                    // player is ready, and nothing is sent otherwise.
                                    int currentSeconds = Integer.parseInt(getWatchDurationText());
                                    if (currentSeconds >= countdownSeconds) {
                                        if (playerController.playerView.getPlayer() != null
                                                && playerController
                                                .playerView.getPlayer().getPlaybackState()
                                                == Player.STATE_READY) {
                                            if (boxType == Box.Type.VOD && isResumed
                                                    && !playerController.hasEnded) {
                                                // Type "1" is sent for VOD, "2" for FILM with the
                                                // parent id, "5" for catch-up with the replay and
                                                // channel ids, and "3" for plain live with zero
                                                // duration, position and percent.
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
                                        // Below the threshold, the check repeats every second.
                                        handler.postDelayed(
                                                lifecycleCallback, 1000L);
                                    }
                                }
                            },
                            countdownSeconds * 1000L); // countdown time in milliseconds
                }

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
                        // For a trailer this returns without reposting, which ends the counter
                        // loop.
                        if (dataStream.isTrailer()) {
                            return;
                        }
                        if (playerController.playerView.getPlayer() != null &&
                                playerController.playerView.getPlayer().getPlaybackState() == Player.STATE_READY &&
                                playerController.playerView.getPlayer().getPlayWhenReady() &&
                                !playerController.adRunning) {
                            System.currentTimeMillis();
                            // elapsedTime counts only seconds that are ready, playing and outside
                            // ads.
                            elapsedTime++; // Tăng thời gian phát lên 1 giây
                        }
                        reminderHandler.postDelayed(listener, 1000L); // Lặp lại mỗi 1 giây
                    }
                }, 1000L);

                // Periodic watch log, first sent after maxRotation seconds and then repeated at
                // that interval.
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
                        // Logs also go out after the end, but only once hasEnded is set. In any
                        // other state the loop just reposts.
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
                        // The interval is re-read on each repost, so a new maxRotation applies
                        // from the next cycle. For example, 180 gives 180,000 ms.
                        mainHandler.postDelayed(hideRunnable, maxRotation * 1000L);

                    }
                }, maxRotation * 1000L);

            }
        }

    }

}
