package com.jalrolix.tv360.ui.miniplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import app.base.BaseActivity;
import app.miniplay.callbacks.BasePagerPlayerFragment;
import app.miniplay.callbacks.BasePresenterFragment;
import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.gson.Gson;
import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.BuyItemRequestBody;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.dialog.InfoDialog;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;
import com.jalrolix.tv360.ui.livetv.HomeLiveFragment;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;
import contract.payment.PurchasePresenterContract;
import app.player.detail.DetailView;
import app.helper.DialogUtils2;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import player.MediaController;
import player.PlayerController;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AlticastTopPlayerFragmentBase<P extends PurchasePresenterContract, A extends BaseActivity> extends BasePresenterFragment<P, A> implements DraggableListener, PackageBuyPartDialog.PurchaseListener, AnalyticsListener, PlayerController.SettingsListener, MediaController.ItemViewClickListener, PlayerController.ControlsListener {

    public BasePagerPlayerFragment presenter2, rightFragment;

    public boolean isFullScreen2 = false;
    public boolean controlsEnabled = true;
    public boolean isLoading = false;
    public int retryDelayMs = 200;
    public PlayerController playerController;
    public String coverUrl;
    public String pendingContentId;
    @BindView(R.id.detail_cover_non_play_rl)
    public ConstraintLayout mCoverNotLoginRl;
    @BindView(R.id.detail_cover_reload_non_play_rl)
    public ConstraintLayout mCoverReloadRl;
    /**
     * This is set elsewhere and cleared in handleInvitePurchase. While it is true, invite types 1
     * and 2 lead to one purchase or account-link step.
     */
    public boolean coverLocked = false;
    public int currentEpisodeIndex;
    public ContentDownload contentDownload;
    public boolean isPlaybackStarted = false;
    /**
     * This holds the last message suppressed by showMessage while the notification service was
     * stopped.
     */
    public String lastMessage = "";
    public int retryCount = 1;
    public boolean isMuted = false;
    public int selectedIndex = -1;
    public OverlayCallback lifecycleCallback;
    public SigmaDrmCallback mDrmCallback;
    public boolean inBackground = false;
    public AlertDialog alertDialog;
    public boolean isSeekPending = false;
    public boolean isLandscape = false;
    /**
     * This is set when a purchase prompt arrives during picture-in-picture mode and so was not
     * shown.
     */
    public boolean isDonationShown = false;
    public boolean isReady;
    public int displayMode;
    public VideoDetail videoDetail;
    public String cachedUrl;
    public FilmDetail filmDetail;
    public DataStream dataStream;
    public String contentType;
    public LiveDetail liveDetail;
    public int countdownSeconds = 30;
    public String contentId2;
    public countdownTimer countDownTimer;

    public Handler handler, controlsHandler;
    public Runnable autoHideRunnable;

    public Box.Type boxType;
    /**
     * This holds the time of the last accepted handleInvitePurchase call, in epoch milliseconds,
     * used for its one-second debounce.
     */
    public long bufferStartTime;

    public PackageBuyPartDialog packageBuyDialog;

    @Override
    public final void showMessage(String msg, String contentId) {
        // Messages for a different stream are ignored. When there is no current stream, or it has
        // no viewId, every message is shown.
        if (this.dataStream != null && this.dataStream.getViewId() != null && !this.dataStream.getViewId().equals(contentId)) {
            return;
        }
        // This tears down playback before the message is shown: the stream is dropped, hide tasks
        // and callbacks are cancelled, covers are hidden, media is released and the state is set
        // to not playing.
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
        infoDialog.listener = new InfoDialogIgnoreListener();
        MediaNotificationService service = MediaNotificationService.instance;
        // When the notification service is stopped, no dialog is shown. The message is kept in
        // lastMessage and the notification is switched to not playing.
        if (service != null && service.stopped) {
            // The message is kept and only the notification is updated
            service.playing = false;
            service.updateNotification(service.notificationTitle, service.notificationText, service.notificationImage, 0L, 0L);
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

    public final int getVideoHeight() {
        Point size = ScreenUtils.getDisplaySize(this.getActivity());
        // Height is 9/16 of the shorter screen side, using integer division. For example, 1080 x
        // 2340 gives 1080 * 9 / 16 = 607, with the half dropped.
        return Math.abs(Math.min(size.x, size.y) * 9 / 16);
    }

    public final void applyFingerPrints() {
        AppSettings appSettings = AppPrefs.getAppSettings(this.getHostActivity());
        if (appSettings != null && appSettings.getSetting() != null) {
            try {
                if (!ReactiveUtils.isNullOrBlank(appSettings.getSetting().getFingerPrints())) {
                    JSONArray jsonArray = new JSONArray(appSettings.getSetting().getFingerPrints());
                    List<AppSettings.FingerPrint> fingerPrints = new ArrayList<>();

                    // If any element fails to parse, the catch below swallows the error and
                    // matchFingerPrint is not called at all. The player keeps whatever
                    // fingerprints it had before.
                    for (int i2 = 0; i2 < jsonArray.length(); ++i2) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i2);
                        fingerPrints.add(new Gson().fromJson(jsonObject.toString(), AppSettings.FingerPrint.class));
                    }
                    if (this.playerController != null) {
                        this.playerController.matchFingerPrint(this.contentId2, fingerPrints);
                    }
                } else {
                    // A blank setting clears fingerprints by passing null.
                    if (this.playerController != null) {
                        this.playerController.matchFingerPrint(this.contentId2, null);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void handleInvitePurchase() {
        // In picture-in-picture mode, the method only records that the prompt was due and returns.
        // isInPictureInPictureMode is only called on API 24 and up.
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
            if (this.dataStream.getInviteType() == 0) {
                this.playerController.setLoadingVisible(false);
                HomeBoxActivity.instance.playbackAllowed = false;
                // The dialog is shown unless the fragment is in the background and the
                // notification service exists and is stopped.
                if (!this.inBackground || MediaNotificationService.instance == null || !MediaNotificationService.instance.stopped) {
                    // While a buy dialog is already showing, this returns from the whole method,
                    // not just this branch. The play-icon and notification reset below are
                    // skipped.
                    if (this.alertDialog != null && this.alertDialog.isShowing()) {
                        return;
                    }
                    playerController.hideOverlayViews();
                    this.alertDialog = DialogUtils2.showBuyPackageDialog(this.getHostActivity(), this.dataStream.getMsgRegPackageGroupNew(),
                            this.dataStream.getPackageGroupName(), (dialog, which) -> {
                                HomeBoxActivity.instance.onBackPressed();
                                HomeBoxActivity activity = HomeBoxActivity.instance;
                                activity.gameOpening = true;
                                activity.loading2 = true;
                                activity.setDraggableVisible(false);
                                HomeBoxActivity.instance.lastClickTime2 = true;
                                // The payment screen is opened 200 ms after the back press. The
                                // panel is hidden and playback stopped at 400 ms, so these two
                                // steps always run in this order.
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
                                        // The panel stays visible when its top fragment is
                                        // HomeLiveFragment.
                                        if (DraggablePanel.getInstance().getTopFragment() != null && !(DraggablePanel.getInstance().getTopFragment() instanceof HomeLiveFragment)) {
                                            DraggablePanel.getInstance().setVisibility(View.GONE);
                                        }

                                        if (AlticastRightPlayerFragmentFilm.presenter != null) {
                                            AlticastRightPlayerFragmentFilm.presenter.stopPlayback();
                                        }
                                    }
                                }, 400L);
                            }, (dialog, which) -> {
                                if (playerController.loadingBar.getVisibility() == View.VISIBLE) {
                                    playerController.setLoadingVisible(false);
                                }
                            });
                }
            }

            if ((this.dataStream.getInviteType() == 1 || this.dataStream.getInviteType() == 2) && this.coverLocked) {
                // The lock is cleared before any dialog or purchase call, so each lock triggers at
                // most one purchase attempt.
                this.coverLocked = false;
                // A logged-in user with no msisdn is asked to link an account instead of buying.
                // The return here also skips the play-icon and notification reset at the end of
                // this method.
                if (AppPrefs.isLoggedIn(this.getHostActivity()) && ReactiveUtils.isNullOrBlank(AppPrefs.getMsisdn(this.getHostActivity()))) {
                    MappingAccountDialog dialog = new MappingAccountDialog();
                    dialog.initWithoutAccount(this.getHostActivity(), this.getString(R.string.connect_account), this.getString(R.string.enter_phone_number_ms));
                    dialog.showDialog(this.getChildFragmentManager());
                    return;
                } else {
                    // FILM sends "2" and VOD sends "1" in the request. Other box types send no
                    // purchase request. When the detail object is missing, the request falls back
                    // to contentId2.
                    if (this.boxType == Box.Type.FILM) {
                        if (filmDetail != null && filmDetail.getFilmDetail() != null) {
                            ((DetailView) MiniPlayManager.getCurrentFragment().presenter).
                                    buyItem(new BuyItemRequestBody(ScreenUtils.getDeviceId(), filmDetail.getFilmDetail().getFilmId() + "",
                                            "2", "APP", "SENT_OTP",
                                            null, this.dataStream.getInviteType()));
                        } else {
                            ((DetailView) MiniPlayManager.getCurrentFragment().presenter).
                                    buyItem(new BuyItemRequestBody(ScreenUtils.getDeviceId(), this.contentId2,
                                            "2", "APP", "SENT_OTP",
                                            null, this.dataStream.getInviteType()));
                        }

                    } else if (this.boxType == Box.Type.VOD) {
                        if (videoDetail != null && videoDetail.getVideoDetail() != null) {
                            ((DetailView) MiniPlayManager.getCurrentFragment().presenter).
                                    buyItem(new BuyItemRequestBody(ScreenUtils.getDeviceId(), videoDetail.getVideoDetail().getId() + "",
                                            "1", "APP", "SENT_OTP",
                                            null, this.dataStream.getInviteType()));
                        } else {
                            ((DetailView) MiniPlayManager.getCurrentFragment().presenter).
                                    buyItem(new BuyItemRequestBody(ScreenUtils.getDeviceId(), this.contentId2,
                                            "1", "APP", "SENT_OTP",
                                            null, this.dataStream.getInviteType()));
                        }
                    }
                }
            }

            // This reset runs for every invite type, unless an earlier branch returned. It shows
            // the play icon, clears adSkipped, marks playback as started and marks the
            // notification as not playing.
            this.playerController.playPauseButton.setImageResource(R.drawable.player_ic_play_small);
            this.playerController.adSkipped = Boolean.FALSE;
            isPlaybackStarted = true;
            MediaNotificationService service = MediaNotificationService.instance;
            if (service != null) {
                service.playing = false;
                service.updateNotification(service.notificationTitle, service.notificationText, service.notificationImage, 0L, 0L);
            }
        }
    }

    public final void refreshPlayerState() {
        // Nothing happens until both the box type and the player controller are set.
        if (this.boxType != null && this.playerController != null) {
            // The episode list is refreshed in the right pane when it is attached and not full
            // screen. Otherwise it is refreshed in the bottom pane, also only when not full
            // screen.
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

            // Login is forced when the content needs it, or whenever contentDownload is set.
            if (needLogin || this.contentDownload != null) {
                // For isDrm 4, the session end is sent only when both token and session exist. It
                // is sent before setDataStream(null) below drops them.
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
                // The notification is only updated when the service is stopped.
                if (service != null && service.stopped) {
                    service.playing = false;
                    service.updateNotification(service.notificationTitle, service.notificationText, service.notificationImage, 0L, 0L);
                }
            }
        }
    }

    public final void updateLayoutForPlayback() {
        HomeBoxActivity.instance.updateLayoutPlayVisibility(true);
        if (this.boxType == Box.Type.LIVE) {
            // The schedule is refreshed only when both tablet checks pass.
            if (LiveScheduleFragment.getInstance() != null && LayoutSizes.isTablet(this.getHostActivity()) && ScreenUtils.isTabletScreen(this.getHostActivity())) {
                LiveScheduleFragment.getInstance().refreshSchedule();

            }

            if (this.playerController != null && this.playerController.playerFragment != null) {
                // For a livestream, the donate button and marquee are hidden and the draggable
                // visibility is left unchanged.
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
            // The landscape flag is cleared before the refresh is posted, so one rotation queues
            // only one refresh.
            if (AlticastBottomPlayerFragmentFilm.instance != null && this.isLandscape) {
                this.isLandscape = false;
                (new Handler()).postDelayed(new FilmRefreshRunnable(), 500L);
            }
        }
        if (this.playerController != null) {
            this.playerController.setControlsPadding(false);
        }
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
                // The ratio is the shorter side over its own 16:9 height, which comes out at about
                // 16/9. For example, 1200 / 675 = 1.777. The panel width above is set to the same
                // shorter side so the frame and the panel agree.
                this.playerController.aspectFrame.setAspectRatio(1.0F * minSide / height);
            }
        } else {
            if (DraggablePanel.getInstance() != null) {
                DraggablePanel.getInstance().setTopHeigthDefault();
                DraggablePanel.getInstance().setVideoFullScreen(false);
            }
            // On phones, the portrait display size is used so the frame is sized the same in
            // either orientation.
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
                AlticastRightPlayerFragmentFilm.instance.updateEpisodeInfo();
            } else if (!DraggablePanel.getInstance().getIsVideoFullScreen()) {
                if (AlticastBottomPlayerFragmentFilm.instance.pagerAdapter != null && AlticastBottomPlayerFragmentFilm.instance.pagerAdapter.episodeFragment != null && AlticastBottomPlayerFragmentFilm.instance.pagerAdapter.episodeFragment.adapter != null) {
                    AlticastBottomPlayerFragmentFilm.instance.pagerAdapter.episodeFragment.adapter.selectItem(this.currentEpisodeIndex);
                }
                AlticastBottomPlayerFragmentFilm.instance.restoreScrollPosition();
            }
        }

        // Detail and pager updates are delayed by one second, after the layout changes above.
        // displayMode 1 skips the right-pane update.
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
                        // The pending-resume flag is cleared before the pager is rebuilt, so the
                        // rebuild happens only once.
                        HomeBoxActivity.instance.hasPendingResume = false;
                        AlticastBottomPlayerFragmentFilm.instance.setupViewPager();
                    }

                }
            }, 1000L);
        }

    }

    public final String getPlayerErrorMessage() {
        AppSettings appSettings = AppPrefs.getAppSettings(this.getHostActivity());
        // The server-provided player error text is used when present, otherwise the built-in
        // server-error string.
        return (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessagePlayerError() != null) ?
                appSettings.getMessage().getMessagePlayerError() : this.getHostActivity().getString(R.string.msg_server_error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 111 are handled.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 111) {
            if (HomeBoxActivity.instance.fromLiveScreen) {
                HomeLiveFragment liveFragment = HomeLiveFragment.instance;
                if (liveFragment != null) {
                    // The game view is re-initialised with the current stream id converted to a
                    // string.
                    liveFragment.initGameView("" + HomeBoxActivity.instance.currentStreamId);
                }
            } else {
                setControlsVisible(true);
            }
        }
    }

    @Override
    public final void onClosedToLeft() {
        try {
            PlayerController hp = this.playerController;
            WindowManager.LayoutParams wl = hp.activity.getWindow().getAttributes();
            // A brightness of -1 removes the window override, so the system brightness applies
            // again once the panel is closed.
            wl.screenBrightness = -1.0F;
            hp.activity.getWindow().setAttributes(wl);
            // If anything above throws, the catch swallows it and the panel fragments are not
            // removed.
            DraggablePanel.getInstance().removeAllFragment();
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onClosedToRight() {
        try {
            PlayerController hp = this.playerController;
            WindowManager.LayoutParams wl = hp.activity.getWindow().getAttributes();
            wl.screenBrightness = -1.0F;
            hp.activity.getWindow().setAttributes(wl);
            // Same as onClosedToLeft: brightness goes back to the system value, then the fragments
            // are removed, unless an exception stops it first.
            DraggablePanel.getInstance().removeAllFragment();
        } catch (Exception ignored) {

        }
    }

}
