package com.jalrolix.tv360.ui.miniplay;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.DownloadUtils;
import app.base.BaseActivity;
import app.helper.ImageUtils;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.miniplay.callbacks.BasePagerPlayerFragment;
import app.miniplay.callbacks.BasePresenterFragment;
import app.prefs.AppPrefs;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggablePanel;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.tv360.fcm.MediaNotificationService;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.TimeRemind;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerKPI;
import com.jalrolix.tv360.ui.account.AccountFragment;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import contract.payment.PurchasePresenterContract;
import player.MediaController;
import player.PlayerController;
import ui.BaseDialogAction;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for the top player fragment. It holds the player state shared by the subclasses
 * and handles the pause reminder popup, releasing posted callbacks, KPI fields, previous/next
 * button state and the switch between playing and the stopped cover.
 */
public abstract class AlticastTopPlayerFragmentBase<P extends PurchasePresenterContract,
        A extends BaseActivity> extends BasePresenterFragment<P, A>
        implements DraggableListener, PackageBuyPartDialog.PurchaseListener,
        AnalyticsListener, PlayerController.SettingsListener,
        MediaController.ItemViewClickListener, PlayerController.ControlsListener {

    public Handler controlsHandler;
    public boolean controlsEnabled = true;
    public boolean isAutoPlay = true;

    @Nullable
    @BindView(R.id.player_root)
    public ViewGroup mPlayerRootView;

    @BindView(R.id.player_view)
    public PlayerView mPlayerView;
    @BindView(R.id.detail_cover_non_play_iv)
    public ImageView mCoverNotLoginIv;
    @BindView(R.id.detail_cover_non_play_rl)
    public ConstraintLayout mCoverNotLoginRl;
    @BindView(R.id.detail_cover_reload_non_play_rl)
    public ConstraintLayout mCoverReloadRl;

    @BindView(R.id.tvCover)
    public TextView tvCover;
    @BindView(R.id.playCoverContainer)
    public RelativeLayout layoutPlayCoverContainerNotLoginRl;
    @BindView(R.id.content_not_found)
    public TextView tvContentNotFound;

    public String contentId2;
    public LiveDetail liveDetail;
    public int retryDelayMs = 200;
    public MyPopup popup;
    public Handler castHandler, mainHandler, reminderHandler;
    public HideRunnable hideRunnable;
    public ReminderRunnable listener;
    public int retryCount = 0;
    public int maxRetries = 1;
    public boolean inBackground = false;
    public long elapsedTicks = 0L;
    public Runnable autoHideRunnable;
    public Handler coverHandler;
    public boolean isInitialized = false;
    public boolean castActive = false;
    public Runnable progressRunnable;
    public String contentType;
    public Handler handler;
    public OverlayCallback lifecycleCallback;
    public String cachedUrl;
    public ContentDownload contentDownload;
    public FilmDetail filmDetail;
    public VideoDetail videoDetail;
    public Box.Type boxType;
    public long lastKpiTime;
    public PlayerKPI playerKpi;
    public DataStream dataStream;

    public BasePagerPlayerFragment presenter2;
    public PlayerController playerController;
    public String coverUrl;
    public boolean isFullScreen;

    public ReminderCountDownTimer countDownTimer2;
    /**
     * Pause length in seconds for the reminder. It keeps its last value across calls and is only
     * overwritten when a source gives a positive value.
     */
    public int pauseSeconds;

    /**
     * Pauses playback for the reminder. In the foreground it shows a popup with "next" and
     * settings actions. When the notification service is stopped, on API below N, or in
     * picture-in-picture, it only marks the state and stops casting.
     */
    @SuppressLint("ResourceType")
    public final void showReminderPopup() {
        elapsedTicks = 0L;
        playerController.hideControls();
        playerController.firstLayout = false;

        // 🔹 Lấy thời lượng pause mặc định
        TimeRemind remindTime = AppPrefs.getTimeRemind(getBaseActivity());
        // The user's saved remind time wins if either part is positive, e.g. 1 h 30 min gives 3600
        // + 1800 = 5400 s. A saved 0 h 0 min falls through to the app settings.
        if (remindTime != null && (remindTime.getHour() > 0 || remindTime.getMinute() > 0)) {
            pauseSeconds = (remindTime.getHour() * 3600) + (remindTime.getMinute() * 60);
        }
        else {
            AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());
            // The server pause timeout is used only when positive, so a 0 leaves the previous
            // pauseSeconds in place.
            if (appSettings != null && appSettings.getSetting().getPauseDurationTimeout() > 0) {
                pauseSeconds = appSettings.getSetting().getPauseDurationTimeout();
            }
        }
        // 21600 s (6 h) is used only when no source has ever set a value.
        if (pauseSeconds == 0 ){
            pauseSeconds = 21600;
        }
        // 🔁 Tạo Popup mới (danh sách action riêng)
        MyPopup popup = new MyPopup();

        List<BaseDialogAction> actions = new ArrayList<>();

        // 🔹 1. Hành động "Cài đặt"
        BaseDialogAction actionConfig = new BaseDialogAction(getString(R.string.account_menu_setting)) {
            @Override
            public void onAction() {
                // Both actions reset isInitialized, which is set true when the reminder fires, and
                // restore firstLayout cleared at the top of this method.
                isInitialized = false;
                playerController.showWarning();
                playerController.firstLayout = true;
                popup.dismiss();

                // The back press collapses an expanded panel first. The settings screen is opened
                // only after a 200 ms delay so that the collapse can run first.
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
                        // On phones in fullscreen, the player leaves fullscreen first and the
                        // settings fragment is shown 2000 ms later, after the exit has run.
                        if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().getIsVideoFullScreen()) {
                            playerController.playerFragment.exitFullScreen();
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

        // "Next" resumes playback. It is added before the settings action, so it is the first
        // entry in the list.
        actions.add(new BaseDialogAction(getString(R.string.next)) {
            @Override
            public void onAction() {
                popup.dismiss();

                isInitialized = false;
                playerController.showWarning();
                playerController.firstLayout = true;

                // The countdown is cancelled and cleared so it cannot fire the reminder again
                // after the user has chosen to continue.
                if (countDownTimer2 != null) {
                    countDownTimer2.cancel();
                    countDownTimer2 = null;
                }

                if (playerController.playerView != null && playerController.playerView.getPlayer() != null) {

                    // Live content that is not catch-up is not resumed here; its controls are only
                    // hidden. VOD, film and catch-up resume via setPlayWhenReady.
                    if (boxType == Box.Type.LIVE && !playerController.isCatchUp) {
                        setControlsVisible(false);
                    }
                    else {
                        playerController.playerView.getPlayer().setPlayWhenReady(true);
                    }

                    // While casting, the remote player is resumed as well, matching the pause done
                    // when the popup was shown.
                    if (HomeBoxActivity.instance.castController != null &&
                            HomeBoxActivity.instance.castController.isCasting() &&
                            HomeBoxActivity.instance.castController.getCastPlayer() != null) {
                        HomeBoxActivity.instance.castController.getCastPlayer().setPlayWhenReady(true);
                    }

                    // Connected but not casting starts a cast at the local player's current
                    // position. The index is the last cast item, so with an empty castItems it is
                    // -1.
                    if (HomeBoxActivity.instance.castController != null &&
                            !HomeBoxActivity.instance.castController.isCasting() &&
                            HomeBoxActivity.instance.castController.isConnected() &&
                            HomeBoxActivity.instance.castController.getCastPlayer() != null) {
                        // This local copy shadows the field inside the anonymous class. It is
                        // checked for null before its position is read.
                        PlayerController playerController = AlticastTopPlayerFragmentBase.this.playerController;
                        if (playerController != null && playerController.playerView != null && playerController.playerView.getPlayer() != null) {
                            int currentIndex = HomeBoxActivity.instance.castItems.size() - 1;
                            HomeBoxActivity.instance.castController.castPlayer(AlticastTopPlayerFragmentBase.this.playerController.playerView.getPlayer().getCurrentPosition(), currentIndex);
                        }
                    }

                }
            }
        });
        // The settings action is built first but added second, so the list order is next, then
        // settings.
        actions.add(actionConfig);

        String message = getString(R.string.alert_remind);

        // The default reminder text is replaced by the server's popup message only when settings,
        // the message block and the text are all non-null.
        if (AppPrefs.getAppSettings(getBaseActivity()) != null) {
            AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());

            if (appSettings != null && appSettings.getMessage() != null && appSettings.getMessage().getMessagePopupTimer() != null) {
                message = appSettings.getMessage().getMessagePopupTimer();
            }
        }

        popup.setData(getBaseActivity(), getString(R.string.reminder), message, actions);

        // The popup is skipped when the notification service is stopped, on API below N, or in
        // picture-in-picture. The API check comes first, so isInPictureInPictureMode is only
        // called on N and above.
        if ((MediaNotificationService.instance != null && MediaNotificationService.instance.isStopped) || (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N || HomeBoxActivity.instance.isInPictureInPictureMode())) {
            // The API check is repeated because the outer branch is also entered for a stopped
            // notification service, where picture-in-picture mode may not be queryable.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && HomeBoxActivity.instance.isInPictureInPictureMode()) {
                HomeBoxActivity.instance.updatePictureInPictureActions(1);
            }

            // castActive and isInitialized record that the reminder fired without a visible popup.
            castActive = true;
            isInitialized = true;

            if (HomeBoxActivity.instance.castController != null &&
                    HomeBoxActivity.instance.castController.isCasting() &&
                    HomeBoxActivity.instance.castController.getCastPlayer() != null) {
                HomeBoxActivity.instance.castController.getCastPlayer().stop();
            }

            // The notification is refreshed as not playing, with the local player's current
            // position and duration, so it shows the paused state.
            if (MediaNotificationService.instance != null && MediaNotificationService.instance.isStopped) {
                MediaNotificationService.instance.isPlaying = false;
                MediaNotificationService.instance.position = mPlayerView.getPlayer().getCurrentPosition();
                MediaNotificationService.instance.duration = mPlayerView.getPlayer().getDuration();

                MediaNotificationService.instance.loadArtworkAndNotify(MediaNotificationService.instance.currentContent, MediaNotificationService.instance.isLastPart, MediaNotificationService.instance.isFirstPart, mPlayerView.getPlayer().getCurrentPosition(), mPlayerView.getPlayer().getDuration());
            }
        } else {
            // The popup is kept in the field only when it is actually shown. The local variable is
            // what the action callbacks dismiss.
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
     * Removes each handler's pending runnable before dropping both references, so nothing posted
     * earlier runs after release. The KPI and buffer timestamps reset to 0 so the next measurement
     * starts fresh.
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
        lastKpiTime = 0L;
        if (playerController != null) {
            playerController.lastBufferTime = 0L;
            playerController.release();
        }
    }

    /**
     * Copies the stream URL and view id into the KPI record. Both become null when there is no
     * dataStream. Nothing happens while playerKpi is null.
     */
    public final void updatePlayerKpi2() {
        if (playerKpi != null) {
            playerKpi.setMu(dataStream == null ? null : dataStream.getUrlStreaming());
            playerKpi.setVi(dataStream == null ? null : dataStream.getViewId());
            playerKpi.setMi(contentId2);
            // The controller's videoId mirrors the KPI view id.
            playerController.videoId = dataStream != null ? dataStream.getViewId() : null;
        }
    }

    /**
     * Sets previous/next for films and VOD. Previous is enabled only for a film part after the
     * first one. Other box types leave the buttons unchanged.
     */
    public final void updateNavigationState() {
        if (boxType == Box.Type.FILM) {
            // check trạng thái phần phim
            if ((filmDetail != null && filmDetail.getParts() != null && filmDetail.getParts().getContents() != null && android.support.v4.media.f.c(filmDetail) != 0) ||
                    (filmDetail != null && filmDetail.getFilmRelated() != null && filmDetail.getFilmRelated().getContentRelated() != null && filmDetail.getFilmRelated().getContentRelated().size() != 0)) {
                // Index of the playing id among the film parts. It stays -1 when the id is not a
                // part or there are no parts.
                int index = -1;
                if (filmDetail != null && filmDetail.getParts() != null && contentId2 != null) {
                    List<Content> contents = filmDetail.getParts().getContents();
                    for (int i = 0, size = contents.size(); i < size; i++) {
                        Content item = contents.get(i);
                        // Ids are compared as strings, so a numeric id matches its decimal text.
                        if (contentId2.equals(item.getId() + "")) {
                            index = i;
                            break;
                        }
                    }
                }
                // Not a part: next is enabled when related films exist. With offline content, a
                // download whose status is not 3 disables both buttons.
                if (index < 0) {
                    if (AppSession.getInstance().offlineContent != null && filmDetail != null && filmDetail.getFilmRelated() != null
                            && filmDetail.getFilmRelated().getContentRelated() != null
                            && filmDetail.getFilmRelated().getContentRelated().size() > 0) {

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
                    // First part: with offline content, the related list is scanned for the first
                    // entry that has a download, checking at most every entry once.
                    if (index == 0) {
                        if (AppSession.getInstance().offlineContent != null && filmDetail != null && filmDetail.getFilmRelated() != null &&
                                filmDetail.getFilmRelated().getContentRelated() != null
                                && filmDetail.getFilmRelated().getContentRelated().size() > 0) {
                            Content content = (Content) filmDetail.getFilmRelated().getContentRelated().get(0);
                            ContentDownload contentDownload = DownloadUtils.findContentDownload(getBaseActivity(), content.getId(), Box.Type.FILM);
                            int count = 0;
                            while (contentDownload == null && count < (filmDetail.getFilmRelated().getContentRelated().size() - 1)) {
                                count++;
                                contentDownload = DownloadUtils.findContentDownload(getBaseActivity(), ((Content) filmDetail.getFilmRelated().getContentRelated().get(count)).getId(), Box.Type.FILM);
                            }
                            if (contentDownload != null && contentDownload.getStatus() != 3) {
                                // The downloaded film's detail is rebuilt from the stored map.
                                // Next stays on only if that film has parts.
                                FilmDetail film = (FilmDetail) android.support.v4.media.e_2.g(android.support.v4.media.d.d((LinkedTreeMap) contentDownload.getContentDetail()), FilmDetail.class);
                                if (film != null && film.getParts() != null && film.getParts().getContents() != null && android.support.v4.media.f.c(film) > 0) {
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
                            if (filmDetail != null && filmDetail.getParts() != null && android.support.v4.media.f.c(filmDetail) > 1) {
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
                        // Later part: the last part disables next and keeps previous. For example,
                        // with 4 parts index 3 gives next off and previous on, while index 1
                        // enables both.
                        if (filmDetail != null && filmDetail.getParts() != null && android.support.v4.media.f.c(filmDetail) > 1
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
                // A film with neither parts nor related content leaves the buttons as they were.
                return;
            }
        }
        // VOD never enables previous. Next depends on related videos and, offline, on finding a
        // downloaded one whose status is 3.
        if (boxType != null && boxType == Box.Type.VOD) {
            if (videoDetail != null && videoDetail.getVodRelated() != null && videoDetail.getVodRelated().getmContentRelated() != null && videoDetail.getVodRelated().getmContentRelated().size() != 0) {

                Content content = (Content) videoDetail.getVodRelated().getmContentRelated().get(0);
                if (AppSession.getInstance().offlineContent != null) {
                    ContentDownload contentDownload = DownloadUtils.findContentDownload(getBaseActivity(), content.getId(), Box.Type.VOD);
                    int count = 0;
                    while (contentDownload == null && count < (videoDetail.getVodRelated().getmContentRelated().size() - 1)) {
                        count++;
                        contentDownload = DownloadUtils.findContentDownload(getBaseActivity(), ((Content) videoDetail.getVodRelated().getmContentRelated().get(count)).getId(), Box.Type.VOD);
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
                playerController.setNextEnabled(false);
                playerController.setPreviousEnabled(false);
            }
        }
    }

    /**
     * Switches between playing and stopped UI. The first msg, if given, becomes the cover text and
     * hides the play button. With no msg the text is cleared and the play button is shown.
     */
    public final void setPlayingState(boolean playing, String... msg) {
        // Nothing is touched once the fragment has no activity.
        if(getBaseActivity() == null) return;
        if (playerController != null) {
            playerController.controlsVisible = playing;
            if (!playing) {
                playerController.hideControls();
            }
        }

        if (playing) {
            getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//keep screen on when phone lock screen when playing
            // Dragging is disabled while playing in fullscreen, or in portrait when not
            // fullscreen. Landscape non-fullscreen keeps the current setting.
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

            ImageUtils.loadImageIfActive(getActivity(), coverUrl, mCoverNotLoginIv);
            if (mPlayerRootView != null) {
                mPlayerRootView.setVisibility(View.VISIBLE);
            }
        } else {
            //stop cast
            if (HomeBoxActivity.instance.castController != null &&
                    HomeBoxActivity.instance.castController.isConnected()) {
                HomeBoxActivity.instance.castController.getCastPlayer().stop();
            } else {
                if (playerController != null) {
                    playerController.setPlayerState(4);
                }
            }

            // Clearing the keep-screen-on flag is wrapped in a try, so a failure here does not
            // stop the rest of the teardown.
            try {
                getBaseActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception ex) {

            }

            // Controls and autoplay are reset to their defaults for the next start.
            controlsEnabled = true;
            isAutoPlay = true;

            if (DraggablePanel.getInstance() != null) {
                DraggablePanel.getInstance().setCanIsPlay(false);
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
                // While the content-not-found text is visible, the bottom bar stays visible after
                // the controls reset.
                if (tvContentNotFound != null && tvContentNotFound.getVisibility() == View.VISIBLE)
                    playerController.bottomBar2.setVisibility(View.VISIBLE);
            }

            mCoverNotLoginRl.setVisibility(View.VISIBLE);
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
            // In picture-in-picture the cover is hidden, overriding the visibility set just above.
            // Otherwise the cover and text are applied again.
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

            // coverUrl is used unless it is empty or content-not-found is showing. In that case
            // the film or VOD detail's cover image is used instead.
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
            // The download button is disabled when playback stops, except when the player status
            // is "error".
            playerController.setPlaybackActive(false);
            //Download icon.
            if (AlticastBottomPlayerFragmentFilm.instance != null) {
                if (!"error".equals(HomeBoxActivity.instance.playerStatus)) {
                    AlticastBottomPlayerFragmentFilm.instance.disableDownloadButton();
                }
            }
        }
    }
}
