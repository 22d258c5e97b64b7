package com.jalrolix.tv360.ui.miniplay;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.TimeRemind;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerKPI;
import com.jalrolix.tv360.ui.dialog.InfoDialog;
import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;
import app.base.BaseActivity;
import app.miniplay.callbacks.BasePagerPlayerFragment;
import app.miniplay.callbacks.BasePresenterFragment;
import contract.payment.PurchasePresenterContract;
import player.MediaController;
import player.PlayerController;

/**
 * Base for the top player pane. Covers pausing and resuming the player with the host, the cover
 * tap that starts playback, the pause-reminder countdown and the retry progress ring.
 */
public abstract class AlticastTopPlayerFragmentBase<P extends PurchasePresenterContract, A extends BaseActivity> extends BasePresenterFragment<P, A> implements DraggableListener,
        PackageBuyPartDialog.PurchaseListener, AnalyticsListener,
        PlayerController.SettingsListener,
        MediaController.ItemViewClickListener,
        PlayerController.ControlsListener {

    public String cachedUrl;
    public DataStream dataStream;
    public PlayerKPI playerKpi;

    public FilmDetail filmDetail;
    public boolean isFullScreen = false;
    public boolean isFullScreen2;
    public boolean controlsEnabled = true;
    public boolean isAutoPlay = true;
    public CountDownTimer mHandlerCallback;
    /**
     * Drives the progress ring. It is the ring's maximum, and times 50 it is the countdown length
     * in ms, so 200 gives 10 s.
     */
    public int retryDelayMs = 200;
    public boolean coverLocked = false;

    /**
     * A non-empty message is shown once in a dialog on the next resume, then cleared.
     */
    public String lastMessage = "";
    public int retryCount = 0;
    public int retryLimit = 1;
    /**
     * Set when the reminder popup is shown on resume. While true, the resume path does not restart
     * playback; it is cleared there.
     */
    public boolean isMuted = false;
    public boolean isAutoNext = true;
    public boolean inBackground = false;

    public boolean isSeekPending = false;
    public boolean isLandscape = false;
    public boolean isPipEnabled = false;
    public long lastPositionMs = 0L;
    /**
     * Seconds counted by the running pause timer, one per tick. They are subtracted from
     * pauseSeconds when the timer is next started.
     */
    public long elapsedTicks = 0L;

    public boolean isDonationShown = false;
    /**
     * Seconds left before the pause reminder fires.
     */
    public int pauseSeconds;
    public PlayerController playerController;
    public BasePagerPlayerFragment presenter2;
    public int elapsedTime = 0;
    /**
     * Set when the reminder came due while an ad was running, so it is shown on the next resume
     * instead.
     */
    public boolean isInitialized = false;
    public boolean castActive = false;
    /**
     * Debounce flag for cover taps. It is also held false while the progress ring counts down.
     */
    public boolean coverClickable = true;
    public BroadcastReceiver closeDialogReceiver;
    public Handler controlsHandler;
    public Runnable pendingTask;
    public boolean isHorizontalLock = false;
    public ContentDownload contentDownload;
    @BindView(R.id.progress_bar_circular)
    public ProgressBar progressbarCircular;
    public boolean isResumed = true;
    public PackageBuyPartDialog packageBuyDialog;
    public Runnable coverClickResetTask;
    public Handler delayHandler;
    public Box.Type boxType;
    public AlertDialog alertDialog;
    public int bufferCount;

    public CountDownTimer countDownTimer2;
    public String contentId;
    public String contentType;
    public String contentName;

    //=========================================
    //  Activity Lifecycle: onPause / onResume
    //=========================================
    @Override
    public final void onPause() {
        // Cleared before super, so anything reacting to the pause already sees the fragment as not
        // resumed.
        isResumed = false;
        super.onPause();

        inBackground = true;
        if (ScreenUtils.isLandscapeMode(getHostActivity())) {
            ScreenUtils.setPortraitMode(getHostActivity());
        }

        if (playerController != null) {

            playerController.controlsLayout4.setVisibility(View.GONE);
            playerController.firstLayout = false;
            playerController.hideOverlayViews();

            Intent intent = new Intent(getContext(), MediaNotificationService.class);
            intent.putExtra("key_action", "Send notification");

            // Below API 26 the player keeps its state here; only its overlays are hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Playback may go on off screen when screen-off play is on, or when PiP is off and
                // no ad runs. This also needs the panel to exist and no resume to be pending.
                if ((AppPrefs.isScreenOffEnabled(getHostActivity()) ||
                        (AppPrefs.isPipOff(getHostActivity()) && !playerController.adRunning)
                )
                        && DraggablePanel.getInstance() != null
                        && !AppSession.getInstance().pendingResume
                ) {

                    // Stays true when playback continues in the background or the host is entering
                    // PiP. Otherwise it is set back to false below.
                    isResumed = true;
                    if (playerController.playerView != null) {
                        if (playerController.playerView.getPlayer() != null) {
                            // Stores the position in whole seconds, e.g. 125,400 ms becomes 125.
                            playerController.retryDelay = (int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000);
                        }
                    }
                    playerController.resetPlayer(true);

                    // Not entering PiP and no screen-off play: pause, freezing the skip-ads
                    // countdown if an ad is on.
                    if (!HomeBoxActivity.instance.enteringPip && !AppPrefs.isScreenOffEnabled(getHostActivity())) {
                        if (playerController.adRunning) {
                            if (playerController.skipAdsButton != null) {
                                playerController.skipAdsButton.paused = true;
                            }
                        }
                        isResumed = false;
                        playerController.pausePlayback();

                        isAutoNext = true;
                    }

                    // Screen-off play outside PiP hands playback to the notification service.
                    // isSeekPending makes onResume rebuild the ads once.
                    if (AppPrefs.isScreenOffEnabled(getHostActivity()) && !HomeBoxActivity.instance.isInPictureInPictureMode()) {
                        isSeekPending = true;
                        getActivity().startService(intent);
                    }

                } else {
                    // In PiP the video stays visible, so it is only paused outside PiP.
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

        // DRM type 4 with both token and session: the stream goes to the activity and the session
        // is saved.
        if (dataStream != null && dataStream.getIsDrm() == 4 && dataStream.getToken() != null && dataStream.getSession() != null) {
            HomeBoxActivity.instance.dataStream = dataStream;
            if (AppSession.getInstance() != null) {
                AppSession.getInstance().saveDrmSession();
            }
        }
    }

    @OnClick(R.id.frameCover)
    public void onPlayerCoverClicked() {

        // Ignores taps within 400 ms of the previous one, or while the progress ring runs.
        if (coverClickable == false) {
            return;
        }

        if (playerController.playerFragment.isShowing) {
            playerController.resetPlayerLayout();
        }
        // A new handler and task on each tap; the task re-enables taps after 400 ms.
        delayHandler = new Handler();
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
            // Without access and with invite type 0, controls are shown instead of playing.
            setControlsVisible(true);
            return;
        }

        coverLocked = true;
        isHorizontalLock = true;
        playContent(true);
    }

    @OnClick(R.id.frameCoverContainer)
    public void onPlayerCoverContainerClicked() {
        // Container taps take the same debounced path unless the session blocks them.
        if (!AppSession.getInstance().coverClickBlocked) {
            onPlayerCoverClicked();
        }
    }

    @OnClick(R.id.player_reload)
    public void onReloadClicked() {
        // Reload reuses the cover tap, so it is debounced and access-checked the same way.
        onPlayerCoverClicked();
    }

    //=========================================
    //  Permission Callback
    //=========================================
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked. An empty result, as on a cancelled request, counts as
        // denied and closes the activity.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity().getApplicationContext(), R.string.storage_permission_denied, Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public final void onResume() {

        isResumed = true;

        // Resumes the skip-ads countdown frozen in onPause.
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

        // Forces portrait before super, matching onPause.
        if (getHostActivity() != null && ScreenUtils.isLandscapeMode(getHostActivity())) {
            ScreenUtils.setPortraitMode(getHostActivity());
        }

        super.onResume();
        inBackground = false;

        if (playerController != null) {
            if (playerController.controlsLayout4 != null && playerController.controlsLayout4.getVisibility() != View.VISIBLE) {

                if (dataStream != null && dataStream.getWarning() != null) {
                    // Shows the stream warning 100 ms later, only when the controls layout is
                    // hidden.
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

        // Back from PiP, with the entering flag still set but no longer in PiP: save the position
        // and rebuild ads unless they are skipped.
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

        // The notification service stopped playback while away. Its flag is consumed here so this
        // runs once.
        if (MediaNotificationService.instance != null && MediaNotificationService.instance.isStopped) {
            isSeekPending = false;
            MediaNotificationService.instance.isStopped = false;
            isAutoNext = false;
            // After 1 s, refreshes related content on landscape tablets if PiP had been flagged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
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
                new Handler().postDelayed(new FilmRefreshTask(), 500);
            }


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
            isSeekPending = false;
            if (contentName != null && contentId != null && contentType != null && !AppSession.getInstance().skipAds) {
                playerController.initAds(contentId, contentName, contentType);
            }
        }


        if (isDonationShown) {
            // The flag is cleared right away, so the purchase flow runs once, 1 s later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleInvitePurchase();
                }
            }, 1000); // Delay 1000 milliseconds = 1 seconds
            isDonationShown = false;
        }

        // A reminder held back by an ad is shown now. isMuted keeps the resume path below from
        // restarting playback under it.
        if (isInitialized) {
            isMuted = true;
            showReminderPopup();
            isInitialized = false;
        }

        // Keeps the session cast state in step with the cast controller, but only while the cast
        // UI is enabled.
        if (HomeBoxActivity.instance.castController != null && !HomeBoxActivity.instance.castController.isConnected() && AppSession.getInstance().isCastUiEnabled()) {
            AppSession.getInstance().setCastConnected(false);
        } else if (HomeBoxActivity.instance.castController != null && HomeBoxActivity.instance.castController.isConnected() && AppSession.getInstance().isCastUiEnabled()) {
            AppSession.getInstance().setCastConnected(true);
        }

        // Nếu lastMessage không rỗng thì hiển thị dialog rồi xóa
        if (lastMessage != null && !"".equals(lastMessage)) {

            InfoDialog infoDialog = new InfoDialog();
            infoDialog.listener = new InfoDialogSilentListener();
            getHostActivity();
            infoDialog.title = getString(R.string.text_alert);
            infoDialog.info = lastMessage;
            infoDialog.showDialog(getChildFragmentManager());

            lastMessage = "";
        }

        // Registers for system-dialog close broadcasts on every resume.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getActivity().registerReceiver(closeDialogReceiver, intentFilter);


        // While the lock screen is up the notification service keeps running; otherwise it is
        // stopped.
        KeyguardManager mKeyguardManager = (KeyguardManager) getHostActivity().getSystemService(Context.KEYGUARD_SERVICE);
        if (!mKeyguardManager.inKeyguardRestrictedInputMode()) {
            Intent intent1 = new Intent(getContext(), MediaNotificationService.class);
            requireActivity().stopService(intent1);
        }

        if (playerController != null) {
            if (dataStream != null) {
                // A pending resume is consumed once. The time is recorded, and both the local and
                // the cast player resume.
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
                    if (HomeBoxActivity.instance != null && !HomeBoxActivity.instance.returnedFromPip && !AppPrefs.isPipOff(getHostActivity())) {
                        HomeBoxActivity.instance.returnedFromPip = false;
                        if (isAutoNext) {
                            // Live without catch-up is not resumed from the old point. The watch
                            // is logged and controls hidden instead.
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

                // Drops dialogs left from before the pause.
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

        // enteringPip is cleared only once the activity is out of PiP.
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
     * Side effect: writes elapsedTime into the KPI before returning it as decimal text.
     */
    public final String getWatchDurationText() {
        if (playerKpi != null) {
            playerKpi.setWd(elapsedTime);
        }
        return elapsedTime + "";
    }

    // Counts down the remaining watch time before the pause reminder is shown.
    public final void startPauseTimer() {
        // Only one pause timer at a time; a running one is left alone.
        if (countDownTimer2 == null) {
            // Subtracts the seconds already watched. If more have passed than remain, pauseSeconds
            // and the tick count stay as they are.
            if (pauseSeconds >= elapsedTicks) {
                pauseSeconds -= elapsedTicks;

                // At zero the interval is reloaded. The user's reminder time comes first, e.g. 1 h
                // 30 min gives 5,400 s; the server timeout comes next.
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
                // Falls back to 6 hours, 21,600 s, when neither source gives a positive value.
                if (pauseSeconds == 0) {
                    pauseSeconds = 6 * 60 * 60;
                }
            }

            // 1000L keeps the millisecond product in long; ticks come once per second.
            countDownTimer2 = new CountDownTimer(pauseSeconds * 1000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    elapsedTicks++;
                }

                @Override
                public void onFinish() {

                    // The field is nulled so the next startPauseTimer call can create a new timer.
                    if (countDownTimer2 != null) {
                        countDownTimer2.cancel();
                        countDownTimer2 = null;
                    }

                    if (!AppPrefs.isRemindEnabled(getHostActivity())) {
                        return;
                    }

                    // Only a player that is playing and ready is paused. During an ad, the
                    // reminder waits for the next resume.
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

    public final void startProgressAnimation() {

        // Taps, controls and autoplay stay off until the countdown below finishes.
        coverClickable = false;
        controlsEnabled = false;
        isAutoPlay = false;

        // Pivot type 1 is relative to self. The ring turns a quarter turn counter-clockwise about
        // its centre and keeps that angle.
        Animation animation = new RotateAnimation(0, -90, 1, 0.5f, 1, 0.5f);
        animation.setFillAfter(true);
        progressbarCircular.startAnimation(animation);

        progressbarCircular.setSecondaryProgress(retryDelayMs);
        progressbarCircular.setProgress(0);
        progressbarCircular.setVisibility(View.VISIBLE);

        // With a zero or negative delay no countdown starts, so the flags above are not set back
        // here.
        if (retryDelayMs > 0) {
            try {
                // Cancels any earlier countdown so two don't drive the same ring.
                if (mHandlerCallback != null) {
                    mHandlerCallback.cancel();
                }
            } catch (Exception ignored) {

            }
            bufferCount = 1;
            // Runs retryDelayMs × 50 ms with 45 ms ticks. At 200 that is 10,000 ms and about 222
            // ticks, so progress passes the maximum of 200 and the bar stays full near the end.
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

}
