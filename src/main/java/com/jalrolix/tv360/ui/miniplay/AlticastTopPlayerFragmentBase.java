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
import fragment.ChildPlayerFragment;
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

/**
 * Shared base for the top player fragment. It holds bound views and playback state, and handles
 * purchase dialogs, KPI reporting and full-screen layout.
 */
public abstract class AlticastTopPlayerFragmentBase<P extends PurchasePresenterContract, A extends BaseActivity> extends BasePresenterFragment<P, A> implements
        DraggableListener,
        PackageBuyPartDialog.PurchaseListener,
        AnalyticsListener,
        PlayerController.ControlListener,
        MediaController.ItemViewClickListener,
        PlayerController.PlaybackCallback {
    public static final int DEFAULT_STATE = 0;

    @BindView(R.id.player_view)
    public PlayerView mPlayerView;

    @BindView(R.id.player_view_spherical)
    public PlayerView mPlayerViewSpherical;

    @BindView(R.id.video_frame)
    public AspectRatioFrameLayout mVideoFrame;

    @BindView(R.id.player_root)
    @Nullable
    public ViewGroup mPlayerRootView;

    @BindView(R.id.wisdk_overlay_view)
    public OverlayView mOverlayView;


    @BindView(R.id.detail_cover_cast_non_play_rl)
    public ConstraintLayout mCastNotLoginRl;

    @BindView(R.id.detail_cover_cast_non_play_iv)
    public ImageView mCastNotLoginIv;

    @BindView(R.id.detail_cover_non_play_rl)
    public ConstraintLayout mCoverNotLoginRl;

    @BindView(R.id.detail_cover_non_play_iv)
    public ImageView mCoverNotLoginIv;

    @BindView(R.id.detail_cover_reload_non_play_rl)
    public ConstraintLayout mCoverReloadRl;

    @BindView(R.id.detail_cover_reload_non_play_iv)
    public ImageView mCoverReloadIv;
    @BindView(R.id.progress_bar_circular)
    public ProgressBar progressbarCircular;

    @BindView(R.id.ivPlayCover)
    public ImageView ivPlayCover;

    @BindView(R.id.img_reload_content_not_found)
    public ImageView ivReloadContentNotFound;

    @BindView(R.id.playCoverContainer)
    public RelativeLayout layoutPlayCoverContainerNotLoginRl;

    @BindView(R.id.layout_root)
    public RelativeLayout layoutVideoBig;

    @BindView(R.id.auto_next)
    public RelativeLayout mAutoNextView;

    @BindView(R.id.content_not_found)
    public TextView tvContentNotFound;

    @BindView(R.id.tvCover)
    public TextView tvCover;

    @BindView(R.id.tvCast)
    public TextView tvCast;

    public int currentIndex;
    public String contentId;
    public String sourceUrl;
    public String cachedUrl;
    public String contentName;
    public boolean isLiveTv;
    public VideoDetail videoDetail;
    public FilmDetail filmDetail;
    public LiveDetail liveDetail;
    public Box.Type boxType;
    public ContentDownload contentDownload;
    public PackageBuyPartDialog packageBuyDialog;
    public boolean isPrepared;
    public boolean isFullScreen;
    public LifecycleCallback lifecycleCallback;
    public Handler mHandler;
    public PlayerController playerController;
    public ChildPlayerFragment presenter2;
    public ChildPlayerFragment otherPresenter;
    public PendingPlay pendingPlayState = new PendingPlay();
    public ArrayList segments;
    public int attemptCount;
    public String contentType;
    public Timer countDownTimer;
    public int countDownTimerIntervalInSeconds;
    public CountDownTask countDownTask;
    public AutoNextTask autoNextTask;
    public long startTime;
    public long lastSeekTime;
    public int bufferCount;
    public String contentId2;

    public boolean isMuted;
    public boolean isFullScreen2 = false;
    public boolean isDrm = false;
    public HandlerCallback mHandlerCallback;
    public String lastMessage = "";


    public int lastPosition = 0;
    public int mode = 1;
    public int selectedIndex = -1;
    public int progressInterval = 200;
    public int retryCount = 0;
    public int seekCount = 0;
    public int maxRotation = 180;
    public int countdownSeconds = 30;

    public boolean isAdShown = false;

    public String cachedPartUrl;
    public boolean castActive = false;


    public boolean isHorizontalLock = false;
    public boolean isResumed = true;
    public boolean isFirstPlay = true;
    public boolean isBuffering = false;
    public boolean isAdPlaying = false;
    public boolean isAdPaused = false;
    public boolean isCompleted = false;
    public boolean isVisibleToUser = true;
    public boolean isStopped = false;
    public boolean canAutoNext = true;

    public DataStream dataStream;

    public boolean isAutoPlay = false;
    public boolean coverClickable = true;
    public long lastKpiTime;
    public PlayerKPI playerKpi;
    public PlayerKPI previousPlayerKpi;
    public TopPlayerRefreshRunnable drmHelper;
    public TopPlayerHelper topPlayerHelper;
    public boolean isSeekPending = false;
    public boolean isLandscape = false;

    public boolean isPipEnabled = false;

    public Handler delayHandler;
    public long lastPositionMs = 0L;
    public long elapsedTicks = 0L;

    public Timer adTimer;
    public Handler handler;
    public boolean isDonationShown = false;

    public boolean isFullScreenFlag = false;
    public int lastPosition2;
    public QualityListener qualityListener;
    public AlertDialog alertDialog;
    public MyPopup myPopup;

    public CastCallback closeDialogReceiver;
    public DrmCallback drmCallback;

    public Handler castHandler;
    public Handler progressHandler;
    public Handler retryHandler;
    public String lastUrl;

    public Runnable progressRunnable;


    public Handler controlsHandler;
    public Runnable hideRunnable;


    public int elapsedTime;
    public Timer hideTimer;

    public final void setStreamUrl(String url, boolean isCatchUp) {
        // The URL is cached even when no controller exists yet. The catch-up flag is only applied
        // to an existing controller.
        cachedUrl = url;
        if (playerController != null) {
            playerController.isCatchUp = isCatchUp;
        }
    }

    @Override
    public final void showProgress(String itemName, int itemId, int type) {
        packageBuyDialog = new PackageBuyPartDialog();
        List<DialogButton> items = new ArrayList<>();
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

        // Only FILM and VOD boxes receive item data. For any other box type the dialog is shown
        // with just its listener set.
        if (boxType == Box.Type.FILM) {
            packageBuyDialog.buttons = items;
            packageBuyDialog.activity = getBaseActivity();
            packageBuyDialog.title = title;
            packageBuyDialog.itemName = itemName;
            packageBuyDialog.itemId = itemId;
            packageBuyDialog.filmDetail = filmDetail;
            packageBuyDialog.boxType = boxType;
            packageBuyDialog.buyType = type;
        } else if (boxType == Box.Type.VOD) {
            packageBuyDialog.buttons = items;
            packageBuyDialog.activity = getBaseActivity();
            packageBuyDialog.title = title;
            packageBuyDialog.itemName = itemName;
            packageBuyDialog.itemId = itemId;
            packageBuyDialog.videoDetail = videoDetail;
            packageBuyDialog.boxType = boxType;
            packageBuyDialog.buyType = type;
        }

        packageBuyDialog.listener = this;
        // Needs a non-null host activity, because getActivity() is used without a check.
        packageBuyDialog.show(getActivity().getSupportFragmentManager(), "dialogFragment");
    }

    public final void setDataStream(DataStream dataStream) {
        this.dataStream = dataStream;
        // A null stream resets the controller's button to the play icon before the null is passed
        // on.
        if (playerController != null) {
            if (dataStream == null) {
                playerController.setPlayPauseIcon(R.drawable.player_ic_play_small);
            }
            playerController.dataStream = dataStream;
        }
        // The stream is mirrored on the home activity so both hold the same reference.
        if (HomeBoxActivity.instance != null) {
            HomeBoxActivity.instance.dataStream = dataStream;
        }
    }

    public final void setDrmEnabled(boolean drmEnabled) {
        // Requires a non-null playerController and player fragment. The DRM flag also sets the
        // controller's cast mode.
        isDrm = drmEnabled;
        playerController.isCastMode = drmEnabled;

        playerController.playerFragment.setmIsDrm(drmEnabled);

    }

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
                    programBeginTime = startCal.get(Calendar.HOUR_OF_DAY) + ":" + startCal.get(Calendar.MINUTE);
                }
                playerController.playerFragment.setBeginProgram(programBeginTime);
            }

            // This only ever sets the live flag to true. A false value leaves the fragment's
            // previous setting unchanged.
            if (liveTv) {
                playerController.playerFragment.setIsLiveTV(liveTv);
            }
        }
    }

    public final void initPlayer(PlayerController.ContentListener listener,
                                 LeftTouchListener leftTouchListener,
                                 ControlsTouchListener controlsTouchListener) {
        // A value of 0 is View.VISIBLE, so the previous and next buttons are shown.
        playerController.setPreviousButtonVisibility(0);
        playerController.setNextButtonVisibility(0);
        playerController.filmDetail = filmDetail;
        playerController.contentListener = listener;
        playerController.setSettingsEnabled(true);
        playerController.setQualityEnabled(true);
        playerController.leftTouchListener = leftTouchListener;
        playerController.controlsTouchListener = controlsTouchListener;
        // Touch listeners can only be attached once the controller's root view exists.
        if (playerController.rootView != null) {
            playerController.updateTouchListeners();
        }
        updateNavigationState();
        // This fragment becomes the item-click and playback callback target, so any earlier
        // callbacks are replaced.
        playerController.playerFragment.setItemViewClickListener(this);
        playerController.playbackCallback = this;
    }

    public final void setBoxType(Box.Type boxType) {
        this.boxType = boxType;
        // When a KPI record exists, boxType must be non-null because its string form is written
        // into the record.
        if (this.playerKpi != null) {
            this.playerKpi.setMt(boxType.toString());
        }
    }

    public final void updatePlayerKpi() {
        // Closes out the current KPI record, if there is one, and always starts a fresh one
        // afterwards.
        BaseKPILog currentLog = playerKpi;
        if (currentLog != null) {
            try {
                // The clone is what gets queued, so resetting playerKpi below does not affect the
                // record already sent.
                PlayerKPI clonePlayerKPI = (PlayerKPI) currentLog.clone();
                // Plain live playback has no meaningful position or duration, so both are reported
                // as 0. Catch-up live still reports them.
                if (boxType == Box.Type.LIVE && !playerController.isCatchUp) {
                    clonePlayerKPI.setLp(0L);
                    clonePlayerKPI.setMd(0L);
                } else {
                    // Player position and duration are in milliseconds and are reported in whole
                    // seconds, for example 125400 ms becomes 125.
                    clonePlayerKPI.setLp(playerController.playerView.getPlayer().getCurrentPosition() / 1000L);
                    clonePlayerKPI.setMd(playerController.playerView.getPlayer().getDuration() / 1000L);
                }
                // The shared JSON always carries a DDRM key, defaulting to 0 when nothing else has
                // set it.
                if (!HomeBoxActivity.instance.getJsonData().has("DDRM")) {
                    HomeBoxActivity.instance.getJsonData().addProperty("DDRM", 0);
                }
                long totalSendSize = 0;
                long totalSendTime = 0;
                if (HomeBoxActivity.instance.getSegments() != null) {
                    // Adds up the size and download time of every segment collected since the last
                    // report. The time is later converted to seconds.
                    for (int i = 0; i < HomeBoxActivity.instance.getSegments().size(); i++) {
                        totalSendSize += HomeBoxActivity.instance.getSegments().get(i).getSize();
                        totalSendTime += HomeBoxActivity.instance.getSegments().get(i).getDlTime();
                    }
                }
                // Segments are cleared after each report so the next KPI counts only new
                // downloads.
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
        playerKpi = new PlayerKPI();
        // User and profile ids are stored as strings. The connection is reported as "WIFI" for
        // anything that is not a mobile network.
        playerKpi.setUi("" + AppPrefs.getUserId(getBaseActivity()));
        playerKpi.setPi("" + AppPrefs.getProfileId(getBaseActivity()));
        playerKpi.setCnt(!CommonUtils.isMobileNetwork(getBaseActivity()) ? "WIFI" : "3G");
        playerKpi.setDif();
        // Resets the KPI clock so timing for the new record starts from zero.
        lastKpiTime = 0L;
    }


    public final void enterFullScreen() {
        if (boxType == Box.Type.LIVE) {
            // For live boxes, the donate button and live controls are shown only when the fragment
            // reports a livestream. Donation also requires liveDetail to allow it.
            if (playerController != null && playerController.playerFragment != null && playerController.playerFragment.getmIsLivestream()) {
                if (liveDetail != null && liveDetail.isDonationEnabled()) {
                    playerController.playerFragment.setDonateButtonVisibility(true);
                }
                playerController.setLiveControlsVisible(true);
            }
        } else {
            // Non-live content shows the episode button instead, where 0 means visible.
            playerController.setEpisodeButtonVisibility(0);
        }
        getBaseActivity().hideSystemUi();
        HomeBoxActivity.instance.hideBottomNav();
        if (null != HomeBoxActivity.instance.layoutPlay) {
            HomeBoxActivity.instance.layoutPlay.setVisibility(View.GONE);
        }
        if (playerController != null) {
            Point realSize = ScreenUtils.getRealSize(getActivity());
            int screenHeight = Math.max(realSize.x, realSize.y);
            int screenWidth = Math.min(realSize.x, realSize.y);
            // On phones the short side is raised to the stored value when the real screen is
            // narrower, before the 16:9 limit is applied.
            if (LayoutSizes.isTablet(getActivity()) == false && screenWidth < HomeBoxActivity.instance.lastUpdateTime) {
                screenWidth = HomeBoxActivity.instance.lastUpdateTime;
            }
            // Limit the long side to a 16:9 ratio
            if (screenHeight * 9 > screenWidth * 16) {
                screenHeight = screenWidth * 16 / 9;
            }
            // The ratio is long side over short side, for example 1920/1080 ≈ 1.78, so the frame
            // fills the screen in landscape.
            float ratioOnFull = screenHeight * 1.0f / screenWidth;
            playerController.aspectFrame.setAspectRatio(ratioOnFull);

            playerController.setControlsPadding(true);
            if (DraggablePanel.getInstance() != null) {
                // The panel's top height takes the short side, which is the screen height once the
                // device is held in landscape.
                DraggablePanel.getInstance().setTopHeight(screenWidth);
                DraggablePanel.getInstance().setVideoFullScreen(true);
                // Only tablets get an explicit panel width, set to the long side computed above.
                if (LayoutSizes.isTablet(getBaseActivity())) {
                    DraggablePanel.getInstance().getLayoutParams().width = screenHeight;
                }
            }
            // A second player view is hidden while this one is full screen.
            if (presenter2 != null && presenter2.getSelf() != null) {
                DraggablePanel.getInstance().invisibleSecondView();
            }
        }
    }
}
