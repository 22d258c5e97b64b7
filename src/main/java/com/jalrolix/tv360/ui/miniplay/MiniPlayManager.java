package com.jalrolix.tv360.ui.miniplay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.HomeBox;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.TrackDTO;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.dialog.EventRemindDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.R;

import java.util.ArrayList;
import java.util.List;

import app.player.detail.DetailView;
import player.PlayerController;

/**
 * The top player of the draggable panel (the concrete AlticastTopPlayerFragmentBase). One instance
 * is current at a time (instance); the bottom and right fragments that show the content's detail
 * are held beside it. It keeps what the lists, the notification and the callbacks ask about the
 * content being played, and runs the stream token and error flow of the player.
 */
public class MiniPlayManager extends AlticastTopPlayerFragmentBase<DetailView, HomeBoxActivity>
        implements PlayerController.ControlsListener {

    /** What a quality or payment choice needs to restart the chosen stream. */
    public static final class StreamSelectionState {
        public final MiniPlayManager fragment;
        public final String contentId;
        public final String contentTitle;
        public final int startPosition;

        public StreamSelectionState(MiniPlayManager fragment, String contentId, String contentTitle, int startPosition) {
            this.fragment = fragment;
            this.contentId = contentId;
            this.contentTitle = contentTitle;
            this.startPosition = startPosition;
        }
    }

    /** Panel state the home shell reads: whether the player is maximized, and its views. */
    public final class PlayerHandler {
        public boolean maximized;
        public PlayerController controller;
        public com.google.android.exoplayer2.ui.PlayerView playerView;
    }

    public static MiniPlayManager instance;

    public static MiniPlayManager getInstance() {
        return instance;
    }

    /** The player now on screen, or null when no mini player is open. */
    public static MiniPlayManager getCurrentPlayer() {
        return instance;
    }

    public static MiniPlayManager getCurrentFragment() {
        return instance;
    }

    public static MiniPlayManager getTopPlayerFragment() {
        return instance;
    }

    /** Plays the chosen stream of a quality or payment choice from its start position. */
    public static void playStream(MiniPlayManager fragment, String contentId, String title, String url,
                                  List<TrackDTO> tracks, int startPosition) {
        fragment.contentId2 = contentId;
        fragment.contentName = title;
        if (fragment.playerController != null) {
            fragment.playerController.trackList = tracks;
            fragment.playerController.retryDelay = startPosition;
        }
        fragment.setStreamUrl(url, fragment.playerController != null && fragment.playerController.isCatchUp);
    }

    // fragments beside the top player
    public Fragment bottomPlayer;
    public Fragment rightPlayer;
    public Fragment liveFragment;
    public MiniPlayManager topPlayer = this;
    public PlayerController videoFragment;
    public PlayerController selectedTabIndex;
    public PlayerController playerFragment;
    public PlayerHandler playerHandler = new PlayerHandler();
    public PlayerController qualityHandler;
    public DetailView detailView;
    public Object downloadController;
    public Object playerSession;
    public Object currentPlayer;
    public Object player;
    public Object searchResult;
    public EventRemindDialog reminderDialog;

    // content being played
    public String currentContentId;
    public String currentParentId;
    public String playingContentId = "";
    public String sourceId;
    public Box.Type sourceType;
    public Box currentBox;
    public Content currentContent;
    public ContentDownload playingContent;
    public ContentDownload activeDownload;
    public Object pendingContent;
    public String pendingDownloadKey = "";
    public String headerListCode;
    public String preId;
    public String queuedName;
    public String contentKey;
    public String mediaId;
    public LiveDetail channel;
    public FilmDetail relatedFilmDetail;
    public List<Content> relatedContents;
    public List<Content> relatedVideos;
    public List<TrackDTO> qualityTracks;
    public final List<String> queuedNames = new ArrayList<>();
    public int currentPartIndex;
    public int currentPosition;
    public int limitDevice;
    public int playbackMode;
    public boolean playerDetail;

    // flags
    public boolean animating;
    public boolean controlsLocked;
    public boolean dialogClosed;
    public boolean dialogShowing;
    public boolean disableReplaySave;
    public boolean isBackLocked;
    public boolean isForwardLocked;
    public boolean isLocked;
    public boolean isPlayLocked;
    public boolean isRelatedFilm;
    public boolean pendingRelatedUpdate;
    public boolean relatedUpdateHandled;
    public boolean prevPageLoading;
    public boolean tabChanged;
    public boolean resumeRequested;
    public boolean loginRequired;
    public boolean loginRequiredPending;
    public boolean castConnected;
    public boolean casting;
    public boolean playbackEnabled = true;
    public boolean streamAuthorized;

    // stream token and QNET log loops
    public Handler tokenRetryHandler;
    public Runnable tokenRetryRunnable;
    public Handler qnetLogHandler;
    public Runnable qnetLogRunnable;
    private String errorMessage;

    public MiniPlayManager() {
        instance = this;
    }

    public final Context getSafeContext() {
        return getContext() != null ? getContext() : HomeBoxActivity.instance;
    }

    public final boolean isReady() {
        return isAdded() && playerController != null;
    }

    public final boolean isPlayerReady() {
        return isReady() && playerController.exoPlayer != null;
    }

    public final boolean canPlay() {
        return playbackEnabled && !isPlayLocked;
    }

    public final boolean hasEpisodes() {
        return filmDetail != null && filmDetail.getParts() != null && filmDetail.getParts().size() > 1;
    }

    // ---- content ids ----

    public final void setContentId(String id) {
        setContentId(id, false);
    }

    public final void setContentId(String id, boolean catchUp) {
        contentId = id;
        contentId2 = id;
        if (playerController != null) playerController.isCatchUp = catchUp;
    }

    public final void setCurrentContentId(String id) {
        currentContentId = id;
    }

    public final void setCurrentId(String id) {
        currentContentId = id;
        preId = id;
    }

    public final void setPlayingId(String id) {
        playingContentId = id == null ? "" : id;
    }

    public final void setContentKey(String key) {
        contentKey = key;
    }

    public final void setMediaId(String id, boolean related) {
        mediaId = id;
        isRelatedFilm = related;
    }

    public final void setQueuedName(String name) {
        queuedName = name;
    }

    public final void addQueuedName(String name) {
        queuedNames.add(name);
    }

    public final void setRelatedFilms(List<Content> contents) {
        relatedContents = contents;
        isRelatedFilm = true;
    }

    public final void setRelatedVideos(List<Content> contents) {
        relatedVideos = contents;
        relatedContents = contents;
        isRelatedFilm = false;
    }

    public final void setLimitDevice(int limit) {
        limitDevice = limit;
    }

    public final void checkLimitDevice(int limit) {
        setLimitDevice(limit);
    }

    public final void setPlaybackMode(int mode) {
        playbackMode = mode;
        setLimitDevice(mode);
    }

    public final void setCastConnected(boolean connected) {
        castConnected = connected;
        castActive = connected;
        if (playerController != null) playerController.isCastConnected = connected;
    }

    public final void setCasting(boolean value) {
        casting = value;
    }

    public final void setPlaybackEnabled(boolean enabled) {
        playbackEnabled = enabled;
        if (!enabled && playerController != null) playerController.pausePlayback();
    }

    public final void setPlaybackActive(boolean active) {
        if (playerController != null) playerController.setPlaybackActive(active);
    }

    public final void setPlaying(boolean playing) {
        if (playerController != null) playerController.setPlaying(playing);
    }

    public final void setStreamAuthorized(boolean authorized) {
        streamAuthorized = authorized;
    }

    // ---- errors ----

    public final String getDefaultErrorMessage() {
        return getString(R.string.text_error_default);
    }

    public final String getErrorMessage(String code) {
        return errorMessage != null ? errorMessage : getPlayerErrorMessage();
    }

    public final void setErrorMessage(String message) {
        errorMessage = message;
    }

    // ---- stream and token ----

    /** Stops the token retry and QNET log loops of the current stream. */
    public final void stopStreamSession() {
        if (tokenRetryHandler != null && tokenRetryRunnable != null) tokenRetryHandler.removeCallbacks(tokenRetryRunnable);
        if (qnetLogHandler != null && qnetLogRunnable != null) qnetLogHandler.removeCallbacks(qnetLogRunnable);
        tokenRetryRunnable = null;
        qnetLogRunnable = null;
        streamAuthorized = false;
    }

    /** Asks the server for the stream again (its token comes with it). */
    public final void requestStreamToken(String contentId, String contentType, boolean retry) {
        this.contentId2 = contentId;
        this.contentType = contentType;
        loadStream(retry);
    }

    /** Applies the token to the stream when it belongs to the current content, else reloads. */
    public final void verifyStreamToken(String token, String contentId, String contentType, boolean retry) {
        if (dataStream != null && contentId != null && contentId.equals(contentId2)) {
            dataStream.setToken(token);
            streamAuthorized = true;
        } else {
            requestStreamToken(contentId, contentType, retry);
        }
    }

    public final void handleQnetFailure() {
        stopStreamSession();
        if (playerController != null) playerController.pausePlayback();
        showError(getDefaultErrorMessage());
    }

    public final void sendQnetLog() {
        updatePlayerKpi();
    }

    public final void playStream(DataStream stream) {
        setDataStream(stream);
        setStreamUrl(stream.getUrlStreaming(), playerController != null && playerController.isCatchUp);
    }

    public final void reloadStream(boolean showError) {
        loadStream(showError);
    }

    public final void reloadContent(boolean showError) {
        loadStream(showError);
    }

    public final void reloadContent(int contentId) {
        contentId2 = String.valueOf(contentId);
        loadStream(true);
    }

    public final void onTokenExpired(boolean reload) {
        stopStreamSession();
        if (reload) loadStream(false);
    }

    public final void onKickedOut() {
        stopStreamSession();
        releasePlayer();
    }

    public final void resumeLivePlayback() {
        if (playerController != null && playerController.exoPlayer != null) {
            playerController.exoPlayer.seekToDefaultPosition();
            playerController.resumePlayback();
        }
    }

    public final void syncPlayback() {
        if (playerController != null) playerController.refreshPlayerState();
    }

    public final void resetPlayer(boolean keepPosition) {
        if (playerController != null) playerController.resetPlayer(keepPosition);
    }

    public final void releasePlayer() {
        if (playerController != null) playerController.releasePlayer();
    }

    public final void stopPlayback() {
        if (playerController != null) playerController.releasePlayback();
    }

    public final void clearState() {
        animating = false;
        currentContentId = null;
        playingContentId = "";
        pendingContent = null;
    }

    public final void playFilm(FilmDetail detail, int partIndex, Content content, boolean autoPlay) {
        filmDetail = detail;
        currentPartIndex = partIndex;
        currentContent = content;
        setContentId(String.valueOf(content.getId()));
        playContent(autoPlay);
    }

    public final void handleVideoDetail(VideoDetail detail, String source, boolean autoPlay) {
        videoDetail = detail;
        sourceId = source;
        setContentId(String.valueOf(detail.getVideoDetail().getId()));
        playContent(autoPlay);
    }

    public final void playDefaultChannel(HomeBox homeBox) {
        if (homeBox == null || homeBox.getBoxs() == null || homeBox.getBoxs().isEmpty()) return;
        Box box = homeBox.getBoxs().get(0);
        if (box.getContents() == null || box.getContents().isEmpty()) return;
        currentBox = box;
        setContentId(String.valueOf(box.getContents().get(0).getId()));
        playContent(true);
    }

    public final void startDownload(String contentId, String type, String quality) {
        pendingDownloadKey = contentId;
        if (detailView != null) detailView.hideProgress();
    }

    public final void handleDownloadError(int contentId) {
        if (String.valueOf(contentId).equals(playingContentId)) {
            showError(getDefaultErrorMessage());
        }
    }

    public final void showStatus(boolean downloaded) {
        showStatus(downloaded, null);
    }

    public final void showStatus(boolean downloaded, String message) {
        if (!TextUtils.isEmpty(message)) showToast(message);
    }

    public final void showReplayButton(boolean show) {
        if (playerController != null) {
            playerController.setPlayPauseIcon(show ? R.drawable.player_ic_replay : R.drawable.player_ic_play_small);
        }
    }

    // ---- comments ----

    public final void postComment(String text) {
        sendComment(text);
    }

    public final void sendComment(String text) {
        if (playerController != null && playerController.messageInput != null) {
            playerController.messageInput.setText("");
        }
    }

    // ---- layout ----

    public final void enterFullscreen() {
        enterFullScreen();
    }

    public final void exitFullscreen() {
        if (getActivity() != null) getActivity().setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public final void refreshLayout() {
        updateLayoutForPlayback();
    }

    public final void updateView() {
        updateNavigationState();
    }

    public final void onScrollForward() {
        if (playerController != null) playerController.startFastForward(10000);
    }

    public final void onScrollBackward() {
        if (playerController != null) playerController.startRewind(10000);
    }

    // ---- abstract steps of the base ----

    @Override
    public void startPlayerSession() {
        streamAuthorized = false;
        loadStream(true);
    }

    @Override
    public void prepareSource() {
        if (playerController != null && playerController.exoPlayer != null && playerController.mediaSource != null) {
            playerController.exoPlayer.setMediaSource(playerController.mediaSource);
            playerController.exoPlayer.prepare();
        }
    }

    @Override
    public void applyPlayerState(boolean enabled) {
        setPlaybackEnabled(enabled);
    }

    @Override
    public void setControlsVisible(boolean visible) {
        if (playerController == null) return;
        if (visible != playerController.controlsVisible) playerController.toggleControls();
    }

    @Override
    public void initPlayerController() {
        setupPlayer();
    }

    @Override
    public void playContent(boolean autoPlay) {
        isAutoPlay = autoPlay;
        loadStream(true);
    }

    @Override
    public void onPlayerLoading() {
        if (playerController != null) playerController.setLoadingVisible(true);
    }

    @Override
    public void showLoading2() {
        if (progressbarCircular != null) progressbarCircular.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPackageName(String name) {
        contentName = name;
    }

    @Override
    public void onPaymentSuccess() {
        loadStream(false);
    }
}
