package com.jalrolix.tv360.ui.miniplay;
import android.widget.Toast;

import com.github.pedrovgs.DraggableListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.WatchLogRequestBody;
import com.jalrolix.tv360.network.dto.kpiLog.PlayerKPI;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.dialog.PackageBuyPartDialog;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadFilmFragment;

import app.base.BaseActivity;
import app.miniplay.callbacks.BasePresenterFragment;
import contract.payment.PurchasePresenterContract;
import app.helper.ScreenUtils;
import java.io.File;
import java.util.List;
import player.MediaController;
import player.PlayerController;
import app.prefs.AppPrefs;

public abstract class AlticastTopPlayerFragmentBase<P extends PurchasePresenterContract, A extends BaseActivity>
        extends BasePresenterFragment<P, A>
        implements DraggableListener, PackageBuyPartDialog.PurchaseListener,
        AnalyticsListener, PlayerController.SettingsListener, MediaController.ItemViewClickListener,
        PlayerController.ControlsListener {

    public boolean isCasting;
    public DataStream dataStream;
    public PlayerController playerController;
    public Box.Type boxType;
    public FilmDetail filmDetail;
    public LiveDetail liveDetail;
    public String lastUrl;
    public PlayerKPI playerKpi;
    public PlayerEventListener countDownTimer;
    public String contentType;
    public ContentDownload contentDownload;
    public int playIndex;
    public int retryDelayMs = 200;
    public int retryCount = 0;
    /**
     * Starts at 1 so the ad percent in reportWatchLog() does not divide by zero before an ad
     * length is set.
     */
    public int adDuration = 1;
    public int elapsedTime = 0;
    public int lastPosition = 0;
    public boolean isAdShown = false;
    public RetryTask listener;

    @Override
    public void onRetry() {
    }

    /**
     * Stores the resume point only for a download with status 3 whose local file still exists, and
     * only while a player is attached.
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
                    // Resume position is stored in whole seconds, e.g. 125400 ms becomes 125.
                    contentDownload.setTimeContinue((int) (playerController.playerView.getPlayer().getCurrentPosition() / 1000L));
                }

                contentDownload.setLastTimeWatched(System.currentTimeMillis());

                List<BoxDownload> boxDownloads = AppPrefs.getDownloadedVideos(getHostActivity());
                if (boxDownloads == null) {
                    return;
                }
                int index = -1;
                BoxDownload boxDownload = null;
                // Only the first stored box with the same type and the current profile id is
                // updated; any later matching boxes are left alone.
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
                // The box and the entry are removed and re-added, so both end up last in their
                // lists.
                if (boxDownload != null) {
                    // Replace the stored entry with the updated one
                    boxDownloads.remove(boxDownload);
                    boxDownload.getContentDownloads().remove(index);
                    boxDownload.getContentDownloads().add(contentDownload);
                    boxDownloads.add(boxDownload);

                    // The whole list is written back, then the downloads screen is refreshed if an
                    // instance of it exists.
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
     * Same counter reset as after a watch log, but nothing is sent; playerController must be
     * non-null here.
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

    public final void reportWatchLog() {
        // Stop the countdown timer if it is running
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            // isCasting is cleared only when a timer was running.
            isCasting = false;
        }
        // The session is ended and cleared only when the stream has a token, and this happens
        // before any watch log is built.
        if (dataStream != null && dataStream.getToken() != null) {
            AppSession.getInstance().endSession(dataStream.getToken(), dataStream.getSession(),
                    dataStream.getOperatorId(), false);

            AppSession.getInstance().clearSession();

        }

        // Trailers send no watch log and skip releaseCallbacks().
        if (dataStream != null && !dataStream.isTrailer()) {
            if (playerKpi != null) {
                playerKpi.setEt(System.currentTimeMillis());
            }
            try {
                // With no player or no positive duration this returns early, so no log is sent,
                // the counters keep their values and releaseCallbacks() is not called.
                if (playerController.playerView == null || playerController.playerView.getPlayer() == null || playerController.playerView.getPlayer().getDuration() <= 0L) {
                    return;
                }
                if (boxType == Box.Type.VOD) {
                    // During an ad, adDuration is sent as the duration, retryCount as the position
                    // and retryCount * 100 / adDuration as the percent, e.g. 12 of 30 gives 40.
                    // Otherwise the percent is position * 100 / duration in ms, e.g. 90000 of
                    // 600000 gives 15.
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
                    // Film logs use type "2" and send the film detail id as the parent when it is
                    // loaded, otherwise the stream's parent id.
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
                    // Live channels log zero duration, position and percent with type "3";
                    // catch-up logs real values with type "5".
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
                        // Catch-up sends the replay id in place of the child id.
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
                // The counters are cleared only after a log request was built; an exception skips
                // this reset, but releaseCallbacks() below still runs.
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

    public abstract void startPlayerSession();
    public abstract void prepareSource();
    public abstract void applyPlayerState(boolean enabled);
}
