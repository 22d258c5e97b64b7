package com.jalrolix.tv360.ui.miniplay;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import app.base.BaseActivity;
import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.TimeRemind;
import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;
import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.film.HomeBoxFilmFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;
import contract.payment.PurchasePresenterContract;
import app.miniplay.callbacks.BasePagerPlayerFragment;
import app.miniplay.callbacks.BasePresenterFragment;
import app.miniplay.callbacks.VideoLayoutChangeListener;
import player.MediaController;
import player.PlayerController;
import player.RestoreHomeMaximizedRunnable;
import player.ScrollToPositionRunnable;
import app.prefs.AppPrefs;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

/**
 * Base for the top player in the draggable panel. It adjusts the player and dialog layout on
 * rotation, starts the notification and download services, and reacts to the panel being maximized
 * or minimized.
 */
public abstract class AlticastTopPlayerFragmentBase<P extends PurchasePresenterContract, A extends BaseActivity> extends BasePresenterFragment<P, A>
        implements DraggableListener, PackageBuyPartDialog.PurchaseListener, AnalyticsListener, PlayerController.SettingsListener, MediaController.ItemViewClickListener, PlayerController.ControlsListener {

    public long elapsedTicks = 0L;

    @BindView(R.id.ivPlayCover)
    public ImageView ivPlayCover;
    @BindView(R.id.layout_root)
    public RelativeLayout layoutVideoBig;
    @BindView(R.id.content_not_found)
    public TextView tvContentNotFound;
    public BroadcastReceiver closeDialogReceiver;
    public AlertDialog alertDialog;
    public boolean isFullScreen;
    public ReminderTimer countDownTimer;
    /**
     * Reminder length in seconds, read once in onCreate.
     */
    public int pauseSeconds;
    public String contentType;
    public String contentId2;
    /**
     * Holds the last Configuration.orientation value seen by onConfigurationChanged.
     */
    public int displayMode;

    public PlayerController playerController;
    public boolean isFromSearch = false;
    public boolean isPaused = false;
    public boolean isLoading = false;

    @BindView(R.id.video_frame)
    public AspectRatioFrameLayout mVideoFrame;

    public Box.Type boxType;
    public Handler handler;
    public LifecycleRunnable lifecycleCallback;
    public BasePagerPlayerFragment rightFragment;
    public Handler mainHandler;
    public HideRunnable hideRunnable;
    public int retryDelayMs = 200;
    /**
     * Starts true and is cleared by closeDialogReceiver.
     */
    public boolean isAutoNext = true;
    public boolean inBackground = false;
    public DataStream dataStream;
    public boolean isPipEnabled = false;
    public AspectRatioPipListener aspectRatioListener = new AspectRatioPipListener();

    private static final String ARG_FROM_SEARCH = "from_search";

    public static final String ARG_TYPE = "content_type";

    public static final String ARG_NAME = "BOX_NAME";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Entering picture-in-picture sets hasLoaded. The tablet branches below read it to refresh
        // the film list and reset it, and while it is set the landscape branch skips full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && HomeBoxActivity.instance.isInPictureInPictureMode()) {
            HomeBoxActivity.instance.hasLoaded = true;
        }

        if (isFullScreen) {
            // The mask keeps only the size bucket of screenLayout. Small and normal screens align
            // the video to the start edge, and all larger or undefined sizes center it.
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

        // The player view gets the new configuration before its paddings and bars are adjusted
        // below.
        playerController.playerView.onConfigurationChanged(newConfig);

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                // Portrait uses 10 dp paddings and two description lines. Landscape uses 30 dp
                // paddings, three lines and 20–25 dp side insets on the control bars.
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
                // Dragging is turned back on in portrait. The DraggablePanel singleton may not
                // exist yet, hence the null check.
                if (DraggablePanel.getInstance() != null) {
                    DraggablePanel.getInstance().setEnableDraggable(true);
                }
                WindowManager.LayoutParams attributes = playerController.activity.getWindow().getAttributes();
                // Pending gesture messages 100 and 101 are removed before the brightness and
                // volume indicators are hidden.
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
                        SharedPreferences preferences = AppPrefs.getPreferences(activity);
                        if (preferences != null) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putFloat("key_brightness_level", screenBrightness);
                            editor.putBoolean("first_active_brightness", true);
                            editor.apply();
                        }
                    }
                }
                playerController.isLandscapeMode = false;
                playerController.rootView.setBackgroundColor(ContextCompat.getColor(playerController.rootView.getContext(), R.color.transparent));
                playerController.landscapeOverlay.setVisibility(View.GONE);
                // Leaving landscape clears the gesture target and the black background that full
                // screen set.
                playerController.gestureTarget = null;
                break;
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
                // A tablet goes full screen on rotation only when the panel is maximized, not
                // minimized, and hasLoaded is false. A phone goes full screen only on API 24+ and
                // outside picture-in-picture, so below API 24 it never does here.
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

        // The params start as a copy of the dialog's current attributes, so only the width set
        // below changes when they are written back. Without a dialog they are built but never
        // applied.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        if (alertDialog != null) {
            params.copyFrom(alertDialog.getWindow().getAttributes());
        }

        // displayMode keeps the last reported orientation. An orientation other than portrait or
        // landscape leaves the dialog width as it was copied.
        displayMode = newConfig.orientation;

        switch (displayMode) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (LayoutSizes.isTablet(getContext())) {

                    if (DraggablePanel.getInstance() != null) {
                        if (DraggablePanel.getInstance().getIsVideoFullScreen()) {
                            updateLayoutForPlayback();

                        } else {
                            boolean isBottom = DraggablePanel.getInstance().isNearBottom();
                            boolean isRight = DraggablePanel.getInstance().isNearRight();

                            // A panel parked near the bottom-right corner and not maximized is
                            // minimized again 50 ms later, after the rotation settles. The
                            // landscape branch does the same with 100 ms.
                            if (isBottom && isRight && !DraggablePanel.getInstance().isMaximized()) {
                                // Minimize after delay
                                new Handler().postDelayed(new MinimizeDraggablePanelTask(), 50L);
                            } else {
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

                    // The dialog width is a share of the screen width, truncated to int. On a
                    // tablet in portrait a 1600 px screen gives (int) 1024.0 = 1024 px.
                    params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.64);
                } else {
                    updateLayoutForPlayback();
                    params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.95);
                }
                break;

            case Configuration.ORIENTATION_LANDSCAPE:

                if (LayoutSizes.isTablet(getHostActivity())) {
                    boolean isBottom = DraggablePanel.getInstance().isNearBottom();
                    boolean isRight = DraggablePanel.getInstance().isNearRight();
                    boolean isMaximized = DraggablePanel.getInstance().isMaximized();

                    if (DraggablePanel.getInstance() != null && isBottom && isRight && !isMaximized) {
                        new Handler().postDelayed(new MinimizeDraggablePanelRunnable(), 100L);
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

                    // On a tablet in landscape the dialog takes 44% of the width, so a 2560 px
                    // screen gives (int) 1126.4 = 1126 px. Phones use 95% in both orientations, so
                    // 1080 px gives 1026 px.
                    params.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.44);
                } else {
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


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TimeRemind timer = AppPrefs.getTimeRemind(getHostActivity());
        // The reminder is turned into seconds, so 1 hour 30 minutes gives 1*3600 + 30*60 = 5400.
        // Without a stored TimeRemind, pauseSeconds stays 0.
        if (timer != null) pauseSeconds = timer.getHour() * 3600 + timer.getMinute() * 60;

        // Notification channels exist only from API 26. Creating the channel again with the same
        // id does not create a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "1";
            String name = "service";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel chanel = new NotificationChannel(id, name, importance);
            NotificationManager notificationManager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(chanel);
        }


        // This receiver can only turn auto-next off, when "stateMedia" equals "false" ignoring
        // case. A missing extra or any other value leaves isAutoNext unchanged.
        closeDialogReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String state = intent.getStringExtra("stateMedia");
                if (state != null) {
                    if ("false".equalsIgnoreCase(state)) {
                        isAutoNext = false;
                    }
                }
            }
        };

        // The notification service starts only when PiP is off or screen-off playback is enabled.
        // Any exception from startService is swallowed, so a failed start does not stop the
        // fragment from being created.
        if ((AppPrefs.isPipOff(getHostActivity()) || AppPrefs.isScreenOffEnabled(getHostActivity()))) {
            Intent mServiceIntent = new Intent(getContext(), MediaNotificationService.class);
            try {
                if (getActivity() != null) {
                    getActivity().startService(mServiceIntent);
                }
            } catch (Exception e) {
            }
        }
        // The download service starts whenever the fragment is attached to an activity, with no
        // try block around it.
        Intent intent = new Intent(this.getContext(), DownloadService.class);
        if (getActivity() != null) {
            getActivity().startService(intent);
        }

        NotificationManager notificationManager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        layoutVideoBig.addOnLayoutChangeListener(new VideoLayoutChangeListener(this));

        // Tablets are always treated as full screen, which makes onConfigurationChanged apply the
        // gravity layout on every rotation.
        if (LayoutSizes.isTablet(getHostActivity())) {
            isFullScreen = true;
        }

        // The controller is created once and kept when the view is recreated.
        if (playerController == null) initPlayerController();

        // ARG_TYPE must be present in the arguments, because equals is called on the value. A
        // value that is not VOD, FILM or LIVE leaves boxType unchanged.
        final String currentType = getArguments().getString(ARG_TYPE);
        final String boxName = getArguments().getString(ARG_NAME);
        if (currentType.equals(Box.Type.VOD.name())) {
            setBoxType(Box.Type.VOD);
        } else if (currentType.equals(Box.Type.FILM.name())) {
            setBoxType(Box.Type.FILM);
        } else if (currentType.equals(Box.Type.LIVE.name())) {
            setBoxType(Box.Type.LIVE);
        }

        // A missing flag reads as false. isFromSearch is only ever set to true here, never reset.
        boolean fromSearch = getArguments().getBoolean(ARG_FROM_SEARCH);
        if (fromSearch) {
            isFromSearch = fromSearch;
        }

        mVideoFrame.setAspectRatioListener(aspectRatioListener);

        return v;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every cleanup step shares one try block that ignores exceptions, so a failure in an
        // early step skips all the steps after it, including releasing the player.
        try {
            MediaNotificationService service = MediaNotificationService.instance;
            if (service != null) {
                // stopped is cleared before the service is stopped. Nothing is done when no
                // service instance exists.
                service.stopped = false;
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

            if (HomeBoxActivity.instance != null) {
                // Phones go back to portrait mode. Tablets refresh the right player frame only
                // when the panel is not maximized.
                if (!LayoutSizes.isTablet(getHostActivity())) {
                    HomeBoxActivity.instance.setPortraitMode(true);
                } else if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isMaximized()) {
                    HomeBoxActivity.instance.updateRightPlayerFrame(true);
                }

                HomeBoxActivity.instance.refreshBottomNav();
                // A watch log is sent only when the stream has a positive device limit. The limit
                // is passed as a string, so 3 becomes "3".
                if (dataStream!=null && dataStream.getLimitDevice() > 0) {
                    HomeBoxActivity.instance.sendWatchLog2(contentId2, dataStream.getLimitDevice()+"");
                }
                // The end call and the session-end notification run only when isDrm equals 4 and
                // both token and session are present.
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



    @Override
    public void onMaximized() {
        // The cover is shown unless the "content not found" text is visible.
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
        if (size == null) return;

        // The shorter screen side is used as the width, so the ratio is the same in either
        // orientation. A 1080x2340 screen with a video height of 608 gives 1080 / 608 ≈ 1.78.
        int width = Math.min(size.x, size.y);
        int height = getVideoHeight();
        if (playerController != null) {
            playerController.aspectFrame.setAspectRatio((width * 1.0f) / height);
            // While an ad is running, the full-screen ad icon is shown and the panel is reset to
            // its default top height and non-full-screen state.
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

            // The same reset runs for an initialized player, so with an ad running both blocks can
            // run one after the other.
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

            if (LayoutSizes.isTablet(playerController.activity)) {
                HomeBoxActivity.instance.setPortraitMode(false);
            } else {
                // On a phone a minimized panel is restored after 1 s, a maximized one leaves
                // portrait mode, and any state in between keeps portrait mode.
                if (DraggablePanel.getInstance().isMinimized()) {
                    new Handler().postDelayed(new RestoreHomeMaximizedRunnable(), 1000L);
                } else if (DraggablePanel.getInstance().isMaximized()) {
                    HomeBoxActivity.instance.setPortraitMode(false);
                } else {
                    HomeBoxActivity.instance.setPortraitMode(true);
                }
            }

            // The list is scrolled 200 ms later, after the maximize layout has been applied.
            new Handler().postDelayed(new ScrollToPositionRunnable(playerController), 200L);
        }

        HomeBoxActivity.instance.mContainerDraggable.removeBorder();

        // Picture-in-picture exists only from API 24, so on older devices the draggable container
        // is always hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!HomeBoxActivity.instance.isInPictureInPictureMode()) {
                HomeBoxActivity.instance.setDraggableVisible(false);
            }
        } else {
            HomeBoxActivity.instance.setDraggableVisible(false);
        }

        if (HomeBoxActivity.instance.mContainerDraggable != null &&
                HomeBoxActivity.instance.mContainerDraggable.getContentType() == Box.Type.LIVE) {

            // Select the live TV tab in the bottom navigation
            HomeBoxActivity.instance.liveTabSelected = true;
            HomeBoxActivity.instance.bottomNavigationView.setSelectedItemId(R.id.navigation_livetv);
            android.support.v4.media.e_2.v(HomeBoxActivity.instance, R.drawable.home_ic_tv_selected, HomeBoxActivity.instance.bottomNavigationView.getMenu().getItem(1));
            android.support.v4.media.e_2.v(HomeBoxActivity.instance, R.drawable.home_ic_home, HomeBoxActivity.instance.bottomNavigationView.getMenu().getItem(0));
            android.support.v4.media.e_2.v(HomeBoxActivity.instance, R.drawable.home_ic_movie, HomeBoxActivity.instance.bottomNavigationView.getMenu().getItem(2));
            android.support.v4.media.e_2.v(HomeBoxActivity.instance, R.drawable.home_ic_video, HomeBoxActivity.instance.bottomNavigationView.getMenu().getItem(3));
            HomeBoxActivity.instance.castRetryCount = R.id.navigation_livetv;
        }

        if (LayoutSizes.isTablet(HomeBoxActivity.instance)) {
            if (HomeBoxActivity.instance.transparentFrame != null)
                HomeBoxActivity.instance.transparentFrame.setVisibility(View.GONE);
            if (HomeBoxActivity.instance.rightPlayerFrame != null)
                HomeBoxActivity.instance.rightPlayerFrame.setVisibility(View.VISIBLE);
        }

        // On a landscape tablet where the panel is not maximized, the side content is refreshed:
        // the schedule tab for live content, the tablet layout for film or VOD.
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

        // Maximizing clears the paused state. A purchase prompt deferred through isLoading is
        // shown now and runs once, because the flag is cleared first.
        isPaused = false;
        if (isLoading) {
            isLoading = false;
            handleInvitePurchase();
        }
    }

    @Override
    public void onMinimized() {
        // Nothing runs once the fragment has lost its host activity.
        if (getHostActivity() == null) return;

        if (LayoutSizes.isTablet(getHostActivity())) {
            if (isDetached()) return;
            ivPlayCover.setVisibility(View.GONE);
            HomeBoxActivity.instance.updateRightPlayerFrame(false);

            // On a tablet the first call with isPaused false and the panel not yet minimized only
            // minimizes the panel, sets isPaused and returns. showPlayer and refreshBottomNav run
            // only when isPaused was already true or the panel is already minimized.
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
}
