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
import com.jalrolix.tv360.network.dto.DownloadWrapper;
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

import app.player.detail.ContentPresenter;
import app.player.detail.DetailPresenter;
import app.player.detail.DetailView;
import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.DataPlayer;
import org.json.JSONArray;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import player.FullScreenPanelListener;
import player.PlayerController;
import player.ResumePlaybackTask;
import ads.AdOverlayController;
import app.overlay.OverlayData;
import app.prefs.AppPrefs;

/**
 * The top player of the draggable panel (the concrete AlticastTopPlayerFragmentBase). One instance
 * is current at a time (instance); the bottom and right fragments that show the content's detail
 * are held beside it. It keeps what the lists, the notification and the callbacks ask about the
 * content being played, and runs the stream token and error flow of the player.
 */
public class MiniPlayManager extends AlticastTopPlayerFragmentBase<DetailView, HomeBoxActivity>
        implements PlayerController.ControlsListener, DetailPresenter {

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
    public PlayerController topPlayer;
    public PlayerController videoFragment;
    public PlayerController selectedTabIndex;
    public PlayerController playerFragment;
    public PlayerHandler playerHandler = new PlayerHandler();
    public PlayerController qualityHandler;
    public DetailView detailView;
    public Object downloadController;
    public PlayerController playerSession;
    public Object currentPlayer;
    public PlayerController player;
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
    public DataStream playerDetail;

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
    /** Set when the content is to play on once the current ad break ends. */
    public boolean resumeAfterAd;

    // stream token and QNET log loops
    public Handler tokenRetryHandler;
    public Runnable tokenRetryRunnable;
    public Handler qnetLogHandler;
    public Runnable qnetLogRunnable;
    private String errorMessage;
    public JSONArray qnetMessages;
    public DataPlayer dataPlayer;

    // session state read by the top, bottom and right players
    public String col;
    public Content requestContent;
    public ContentDownload offlineContent;
    /** The film whose trailer or parts the bottom player shows. */
    public FilmDetail currentFilmDetail;
    public boolean playingTrailer;
    public String pendingDownloadId = "";
    public boolean pendingResume;
    public boolean relatedPending;
    public boolean relatedReady;
    public boolean resumeFilm;
    public boolean resumeVod;
    public boolean resumeEnabled = true;
    public boolean sharing;
    public boolean skipAds;
    public boolean useSphericalPlayer;
    public boolean isSpherical;
    public boolean coverClickBlocked;
    public boolean downloadEnabled = true;
    public boolean hideTrailer;
    public boolean castDisabled;
    public boolean playbackStarted;
    public boolean sessionActive = true;
    public int playPosition;
    public String overlayStreamId;
    public String overlayType;
    public String overlayAccountId;
    public String overlayChannelId;

    public MiniPlayManager() {
        instance = this;
    }

    /** The right panel given by the opener (tablet, landscape) is the base's right fragment. */
    @Override
    public void onStart() {
        super.onStart();
        if (rightPlayer instanceof app.miniplay.callbacks.BasePagerPlayerFragment) {
            rightFragment = (app.miniplay.callbacks.BasePagerPlayerFragment) rightPlayer;
        }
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
        return filmDetail != null && filmDetail.getParts() != null && filmDetail.getParts().getContents() != null
                && filmDetail.getParts().getContents().size() > 1;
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

    /** The id of the content asked of the server next; the stream answer for it is the one played. */
    public final void setContentKey(String key) {
        contentKey = key;
        currentContentId = key;
    }

    public final void setMediaId(String id, boolean related) {
        mediaId = id;
        isRelatedFilm = related;
    }

    public final void setQueuedName(String name) {
        queuedName = name;
        currentContentId = name;
    }

    public final void addQueuedName(String name) {
        queuedNames.add(name);
        currentContentId = name;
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

    public final void setActive(boolean active) {
        sessionActive = active;
    }

    public final boolean isActiveSession() {
        return sessionActive && isAdded();
    }

    public final boolean isCastUiEnabled() {
        return !castDisabled && boxType != Box.Type.LIVE || playerController != null && playerController.isCatchUp;
    }

    public final void setPlayPosition(int position) {
        playPosition = position;
        if (playerController != null) playerController.retryDelay = position;
    }

    /** Drops the download state of the given content, so its player no longer plays the file. */
    public final void cancelDownloadState(long contentId) {
        if (offlineContent != null && offlineContent.getContentId() == contentId) {
            offlineContent = null;
        }
        if (String.valueOf(contentId).equals(pendingDownloadId)) {
            pendingDownloadId = "";
        }
    }

    /** A downloaded film: its stored detail shows as a downloaded one and the local copy plays. */
    public final void playDownloadedFilm(ContentDownload download, boolean autoPlay) {
        if (download == null) return;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        FilmDetail detail = gson.fromJson(gson.toJson(download.getContentDetail()), FilmDetail.class);
        detail.setFromDownload(true);
        showFilmDetail(detail, download.getEpPosition(), detail.getFilm(), true);
        playOffline(download, autoPlay);
    }

    public final void playDownloadedVod(ContentDownload download) {
        if (download == null) return;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        VideoDetail detail = gson.fromJson(gson.toJson(download.getContentDetail()), VideoDetail.class);
        detail.setFromDownload(true);
        showVideoDetail(detail, null, true);
        playOffline(download, true);
    }

    public final void prepareLive(String liveId, boolean catchUp) {
        offlineContent = null;
        setContentId(liveId, catchUp);
        playContent(true);
    }

    /** Plays the given content (an episode picked in the list) as the current one. */
    public final void playContent(Content content) {
        currentContent = content;
        setContentId(String.valueOf(content.getId()));
        playContent(true);
    }

    public final void reloadFilm(boolean autoPlay, boolean keepPosition) {
        if (!keepPosition) setPlayPosition(0);
        playContent(autoPlay);
    }

    /** Opens the detail of the content being played again, for the given box type. */
    public final void restoreDetail(Box.Type type) {
        if (detailView != null && contentId2 != null) {
            detailView.showPlayer(contentId2, type == null ? null : type.name(), null, null, null, null);
        }
    }

    public final void updateTabletLayout() {
        updateLayoutForPlayback();
    }

    /** Saves where the DRM stream stopped, so it resumes there. */
    public final void saveDrmSession() {
        if (playerController != null && playerController.exoPlayer != null) {
            setPlayPosition((int) (playerController.exoPlayer.getCurrentPosition() / 1000L));
        }
    }

    public final void onDrmSessionEnded() {
        dataPlayer = null;
        qnetMessages = null;
        stopStreamSession();
    }

    /** Tells the QNET server that the session of this token has ended. */
    public final void endSession(String token, String session, String operatorId, boolean retry) {
        ServiceBuilder.getQnetService().end("csl/end", token).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (retry) endSession(token, session, operatorId, false);
            }
        });
    }

    public final void clearSession() {
        stopStreamSession();
        dataPlayer = null;
        playbackStarted = false;
    }

    // ---- errors ----

    public final String getDefaultErrorMessage() {
        return getString(R.string.general_error_message);
    }

    /** The QNET message for an error code, from the app settings or the built-in list. */
    public final String getErrorMessage(String code) {
        if (qnetMessages != null && qnetMessages.length() > 0) {
            String message = qnetMessages.optJSONObject(0) == null ? null : qnetMessages.optJSONObject(0).optString(code, null);
            if (message != null) return message;
        }
        return errorMessage;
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

    /** Pings the QNET server with the stream token; the ping repeats at the stream's interval. */
    public final void sendQnetLog() {
        if (dataStream == null || dataStream.getToken() == null) return;
        ServiceBuilder.getQnetService().ping("csl/ping", dataStream.getToken()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                if (!response.isSuccessful()) {
                    setErrorMessage(getErrorMessage("" + response.code()));
                    handleQnetFailure();
                } else if (qnetLogHandler != null && qnetLogRunnable != null) {
                    qnetLogHandler.postDelayed(qnetLogRunnable, dataStream.getQnetLogInterval() * 1000L);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                if (qnetLogHandler != null && qnetLogRunnable != null) {
                    qnetLogHandler.postDelayed(qnetLogRunnable, dataStream.getQnetLogInterval() * 1000L);
                }
            }
        });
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

    /** Plays the content on (after an ad break or a pause). */
    public final void resumePlayback() {
        if (playerController != null) {
            playerController.resumePlayback();
        }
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

    /** Plays a film, or one of its parts, asking the server for its stream. */
    public final void playFilm(FilmDetail detail, int partIndex, Content content, boolean autoPlay) {
        filmDetail = detail;
        currentFilmDetail = detail;
        currentPartIndex = partIndex;
        currentContent = content;
        boxType = Box.Type.FILM;
        isAutoPlay = autoPlay;
        String filmId = String.valueOf(detail.getFilm() != null ? detail.getFilm().getId() : content.getId());
        String partId = content != null && !filmId.equals(String.valueOf(content.getId()))
                ? String.valueOf(content.getId()) : null;
        setContentId(partId != null ? partId : filmId);
        if (detailView != null) {
            detailView.showPlayerPanel(filmId, "film", null, partId, partIndex == 0);
        }
    }

    /** Plays a video, asking the server for its stream. */
    public final void handleVideoDetail(VideoDetail detail, String source, boolean autoPlay) {
        videoDetail = detail;
        sourceId = source;
        boxType = Box.Type.VOD;
        isAutoPlay = autoPlay;
        setContentId(String.valueOf(detail.getVideoDetail().getId()));
        if (detailView != null) {
            detailView.showNotice(contentId2, "vod", null, null);
        }
    }

    /** Plays the channel that the live boxes' PLAYING box names, as a tap on that channel does. */
    public final void playDefaultChannel(HomeBox homeBox) {
        if (homeBox == null || homeBox.getBoxs() == null || Box.getLivePlayingBoxes(homeBox.getBoxs()).isEmpty()) return;
        Box box = Box.getLivePlayingBoxes(homeBox.getBoxs()).get(0);
        if (box.getContentPlaying() == null || box.getContentPlaying().getDetail() == null) return;
        currentBox = box;
        currentContent = box.getContentPlaying().getDetail();
        boxType = Box.Type.LIVE;
        HomeBoxActivity.instance.openPlayerScreen(0, currentContent.getId(), 0);
        setContentId(String.valueOf(currentContent.getId()));
        setContentKey(contentId2);
        if (detailView != null) {
            detailView.playVideo(contentId2, "live", null, null, "live", null, null, true, currentContent, null, null);
            detailView.showPlayer(contentId2, "LIVE", null, null, null, currentContent);
        }
    }

    // ---- downloaded contents ----

    /**
     * Plays a downloaded content from its file: a finished download (status 3) plays offline from
     * where it was left; an unfinished one only tells the user it is still downloading.
     */
    public final void playOffline(ContentDownload download, boolean autoPlay) {
        if (download == null) return;
        offlineContent = download;
        contentDownload = download;
        playingContent = download;
        contentId2 = String.valueOf(download.getContentId());
        currentContentId = contentId2;
        setPlayingId(contentId2);
        if (download.getStatus() != 3 || download.getUrlStream() == null) {
            showToast(getString(R.string.text_downloading));
            return;
        }
        if (playerController == null) {
            initPlayerController();
        }
        playerController.retryDelay = download.getTimeContinue();
        isAutoPlay = autoPlay;
        try {
            startPlayback(0, download.getUrlStream());
        } catch (Exception e) {
            showError(getDefaultErrorMessage());
        }
    }

    public final void playDownload(ContentDownload download) {
        playOffline(download, true);
    }

    public final void playDownload(ContentDownload download, boolean autoPlay) {
        playOffline(download, autoPlay);
    }

    public final void playDownloadContent(ContentDownload download, boolean autoPlay) {
        playOffline(download, autoPlay);
    }

    public final void openDownloadContent(ContentDownload download) {
        playOffline(download, true);
    }

    /** Plays a downloaded episode picked from a list; the wrapper carries the episode content. */
    public final void playDownloaded(ContentDownload download, boolean autoPlay, DownloadWrapper wrapper) {
        if (wrapper != null && wrapper.getContent() != null) {
            currentContent = wrapper.getContent();
        }
        playOffline(download, autoPlay);
    }

    /** Resumes a downloaded episode from where it was left. */
    public final void resumeDownload(ContentDownload download, boolean autoPlay, DownloadWrapper wrapper) {
        playDownloaded(download, autoPlay, wrapper);
    }

    /** A download expired: if it is the one playing, playback stops and the user is told. */
    public final void handleDownloadExpired(long contentId) {
        if (offlineContent != null && offlineContent.getContentId() == contentId) {
            releasePlayer();
            offlineContent = null;
            showToast(getString(R.string.text_download_expired));
        }
        cancelDownloadState(contentId);
    }

    /** Queues the download of one episode of a series (parentId) through the bottom player. */
    public final void enqueueDownload(String parentId, String type, String contentId, DownloadWrapper wrapper) {
        startDownload(contentId, type, parentId, wrapper);
    }

    public final void requestDownload(String parentId, String type, String contentId, DownloadWrapper... wrappers) {
        startDownload(contentId, type, parentId, wrappers);
    }

    /** Closes the mini player. */
    public final void dismiss() {
        releasePlayer();
        if (DraggablePanel.getInstance() != null) {
            DraggablePanel.getInstance().closeToLeft();
        }
    }

    /** Starts a download of the content through the bottom player, which checks storage and access. */
    public final void startDownload(String contentId, String type, String parentId, DownloadWrapper... wrappers) {
        pendingDownloadId = contentId;
        currentParentId = parentId;
        // An episode picked in the list has no stream yet: its link and playlist are resolved
        // first, and PlaylistResolutionConsumer (or StreamErrorConsumer) then starts the download.
        if (wrappers != null && wrappers.length > 0 && wrappers[0].getUrlStream() == null && parentId != null) {
            resolveDownloadStream(contentId, type, parentId, wrappers);
            return;
        }
        if (AlticastBottomPlayerFragmentFilm.instance != null) {
            AlticastBottomPlayerFragmentFilm.instance.startDownload(contentId, type, -1, wrappers);
        }
    }

    /** The episode's download link (decrypted with the key get-link uses), then its playlist's tracks. */
    private void resolveDownloadStream(String contentId, String type, String parentId, DownloadWrapper[] wrappers) {
        String time = "" + System.currentTimeMillis() / 1000L;
        ServiceBuilder.getServiceV2().getLinkStreamForDownload(parentId, "film", null, contentId, null, time, null, null, 1)
                .enqueue(new com.jalrolix.tv360.network.callback.BaseCallback() {
                    @Override
                    public void onResponse(Object data) {
                        DataStream stream = (DataStream) data;
                        if (stream == null || !stream.isAccess() || stream.getUrlStreaming() == null) {
                            return;
                        }
                        String url = app.analytics.AesCipher.decrypt(stream.getUrlStreaming(),
                                app.analytics.DeviceIdentity.getDeviceDrmId(getHostActivity()) + 2 + contentId + time);
                        ArrayList<TrackDTO> tracks = new ArrayList<>();
                        TrackDTO auto = new TrackDTO();
                        auto.setResolution(getString(R.string.auto_v3));
                        auto.setStreamUrl(url);
                        tracks.add(auto);
                        com.jalrolix.tv360.network.TrackBuilder.getService().getTrackStream(url)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.schedulers.Schedulers.from(androidx.core.content.ContextCompat.getMainExecutor(getHostActivity())))
                                .subscribe(new app.miniplay.callbacks.PlaylistResolutionConsumer(MiniPlayManager.this, contentId, type, tracks, wrappers),
                                        new app.miniplay.callbacks.StreamErrorConsumer(MiniPlayManager.this, url, contentId, type, wrappers));
                    }

                    @Override
                    public void onError(String code, String message) {
                        showToast(message);
                    }
                });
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alticast_top_player;
    }

    // ---- the detail presenter's answers (this fragment is its view) ----

    /** The presenter that loads this player's details and streams; it is also detailView. */
    @Override
    public DetailView createPresenter() {
        ContentPresenter contentPresenter = new ContentPresenter(this);
        detailView = contentPresenter;
        return contentPresenter;
    }

    /**
     * A stream answer: code "200" plays the stream, "need_..." asks for a login first, any other
     * code shows the server's message.
     */
    private void onStreamResult(DataStream stream, String message, String id, String code, Box.Type type) {
        if (id != null) {
            currentContentId = id;
        }
        if ("200".equals(code) && stream != null) {
            // The player KPI of the stream before is sent, and this stream's record begins.
            updatePlayerKpi();
            setBoxType(type);
            contentId2 = id;
            sourceType = type;
            setDataStream(stream);
            if (AlticastBottomPlayerFragmentFilm.instance != null) {
                AlticastBottomPlayerFragmentFilm.instance.updateBuyButton(stream);
            }
            setStreamUrl(stream.getUrlStreaming(), playerController != null && playerController.isCatchUp);
            if (playerController == null) {
                initPlayerController();
            }
            updatePlayerKpi2();
            // The settings' fingerprint of this content, if any, goes over the picture.
            applyFingerPrints();
            loadStream(true);
        } else if (code != null && code.startsWith("need_")) {
            loginRequired = true;
            setPlayingState(false);
        } else {
            setErrorMessage(message);
            showMessage(message != null ? message : getDefaultErrorMessage(), id);
        }
    }

    @Override
    public void playStream(DataStream stream, String message, String contentId, boolean firstPart, String code) {
        onStreamResult(stream, message, contentId, code, Box.Type.FILM);
    }

    @Override
    public void playLocalStream(DataStream stream, String message, String contentId, boolean firstPart, String code) {
        onStreamResult(stream, message, contentId, code, Box.Type.LIVE);
    }

    @Override
    public void showNoticeMessage(DataStream stream, String message, String contentId, String code) {
        onStreamResult(stream, message, contentId, code, Box.Type.VOD);
    }

    /** Too many devices: the stream is kept but not played, and the message is shown. */
    @Override
    public void showStream(String message, DataStream stream) {
        setDataStream(stream);
        setPlayingState(false);
        showToast(message != null ? message : getDefaultErrorMessage());
    }

    @Override
    public void showMappingAccount() {
        setPlayingState(false);
        MappingAccountDialog dialog = new MappingAccountDialog();
        dialog.initWithoutAccount(getHostActivity(), getString(R.string.connect_account),
                getString(R.string.enter_phone_number_ms));
        dialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void showStreamInfo(DataStream stream, String contentId, String title, String type) {
        contentName = title;
        onStreamResult(stream, null, contentId, "200", type == null ? boxType : Box.Type.valueOf(type));
    }

    @Override
    public void showFilmDetail(FilmDetail detail, int position, Content content, boolean fromDownload) {
        filmDetail = detail;
        currentFilmDetail = detail;
        currentPartIndex = position;
        currentContent = content;
        boxType = Box.Type.FILM;
        // The controller's copy is what the media notification shows.
        if (playerController != null) playerController.filmDetail = detail;
        if (AlticastBottomPlayerFragmentFilm.instance != null) {
            AlticastBottomPlayerFragmentFilm.instance.showFilmDetail(detail);
        }
        // On a tablet in landscape the episodes and related titles are in the right panel.
        if (rightFragment instanceof AlticastRightPlayerFragmentFilm) {
            ((AlticastRightPlayerFragmentFilm) rightFragment).setFilmDetail(detail);
        }
    }

    @Override
    public void showVideoDetail(VideoDetail detail, String episodeUrl, boolean fromDownload) {
        videoDetail = detail;
        boxType = Box.Type.VOD;
        if (playerController != null) playerController.videoDetail = detail;
        if (AlticastBottomPlayerFragmentFilm.instance != null) {
            AlticastBottomPlayerFragmentFilm.instance.showVideoDetail(detail);
        }
        if (rightFragment instanceof AlticastRightPlayerFragmentFilm) {
            ((AlticastRightPlayerFragmentFilm) rightFragment).setVideoDetail(detail);
        }
    }

    @Override
    public void showLiveDetail(LiveDetail detail) {
        liveDetail = detail;
        channel = detail;
        boxType = Box.Type.LIVE;
        // An event plays in the film panel, which shows its program, comments and donation.
        if (bottomPlayer instanceof AlticastBottomPlayerFragmentFilm) {
            ((AlticastBottomPlayerFragmentFilm) bottomPlayer).liveDetail = detail;
            ((AlticastBottomPlayerFragmentFilm) bottomPlayer).displayDetail();
            ((AlticastBottomPlayerFragmentFilm) bottomPlayer).loadCommentaries(false);
        }
    }

    @Override
    public void hideLiveDetail() {
        if (playerController != null) {
            playerController.setLiveControlsVisible(false);
        }
    }

    @Override
    public void resetView() {
        clearState();
        setDataStream(null);
    }

    /** The stream carries an overlay ad: its stream id and content type are kept for the overlay. */
    @Override
    public void showDownloadStatus(String streamId, String type) {
        overlayStreamId = streamId;
        overlayType = type;
        if ("LIVE".equals(type)) {
            // the live stream's id, which the vote game's stream list is matched against
            HomeBoxActivity.instance.currentStreamId = Integer.parseInt(streamId);
        }
    }

    /**
     * The overlay ad's account and channel are known: the overlay view is shown over the video, and the
     * ad overlay runs in it until the player's overlays hide.
     */
    @Override
    public void showSubscribePrompt(String accountId, String channelId, String streamId) {
        overlayAccountId = accountId;
        overlayChannelId = channelId;
        overlayStreamId = streamId;
        if (mOverlayView != null) {
            mOverlayView.setVisibility(View.VISIBLE);
            OverlayData data = new OverlayData(0, channelId, streamId, String.valueOf(AppPrefs.getUserId(getHostActivity())),
                    AppPrefs.getWiiToken(getHostActivity()), accountId,
                    "LIVE".equals(overlayType) ? OverlayData.ContentType.LIVESTREAM : OverlayData.ContentType.VOD,
                    OverlayData.DeviceType.PHONE, OverlayData.Environment.PRODUCTION, OverlayData.OverlayType.OVERLAY);
            playerController.adOverlayController = new AdOverlayController(getHostActivity(), data);
        }
    }

    @Override
    public void showBox(Box box) {
        currentBox = box;
    }

    @Override
    public void showBoxDetail(Box box) {
        currentBox = box;
        if (box != null) {
            relatedContents = box.getContents();
        }
    }

    @Override
    public void showComment(CommentItem commentItem) {
        if (playerController != null) {
            playerController.downloadQueue.add(commentItem);
        }
    }

    @Override
    public void showTabs(List<String> tabs) {
        tabChanged = tabs != null && !tabs.isEmpty();
    }

    @Override
    public void showRelatedTitle(String title) {
        contentName = contentName == null ? title : contentName;
    }

    @Override
    public void showEmptyContent() {
        if (tvContentNotFound != null) {
            tvContentNotFound.setVisibility(View.GONE);
        }
    }

    /** Called by the presenter on a 404: shows the not-found notice. */
    @Override
    public void hideEmptyContent() {
        if (tvContentNotFound != null) {
            tvContentNotFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast2(String body) {
        showToast(body);
    }

    @Override
    public void showMessage2(String msg) {
        showMessage(msg, contentId2);
    }

    @Override
    public void hideLoading8() {
        hideLoading();
    }

    // ---- abstract steps of the base ----

    /** The episode button of the controls: shows or hides the episode list over the player. */
    @Override
    public void onEpisodesClicked() {
        if (playerController == null || playerController.episodeList == null) return;
        boolean show = playerController.episodeList.getVisibility() != View.VISIBLE;
        playerController.episodeList.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) playerController.episodeList.scrollToPosition(Math.max(0, currentPartIndex));
    }

    @Override
    public void onControlsVisibilityChange(boolean visible) {
        if (!canShowControls()) setControlsVisible(false);
    }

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

    /**
     * Builds the player controller; the names under which the lists, dialogs and the home shell
     * reach it then point at it.
     */
    @Override
    public void initPlayerController() {
        setupPlayer();
        playerHandler.controller = playerController;
        player = playerController;
        playerHandler.playerView = playerController != null ? playerController.playerView : null;
        topPlayer = playerController;
        videoFragment = playerController;
        selectedTabIndex = playerController;
        playerFragment = playerController;
        qualityHandler = playerController;
        downloadController = playerController;
        playerSession = playerController;
        if (playerController != null) {
            // The host answers control and touch events like the listener setupPlayer set, and the
            // fingerprint task reaches this player through it.
            PlayerHost host = new PlayerHost(this);
            playerController.callback = host;
            playerController.touchDownListener = host;
            // A touch on the picture (and on the controller's left strip) toggles the controls.
            FullScreenPanelListener touch = new FullScreenPanelListener(playerController, playerController.activity,
                    playerController.uiHandler, new ResumePlaybackTask(playerController), playerController.rootView);
            initPlayer(null, touch::onTouch, touch::onTouch);
        }
    }

    /**
     * Plays the current content: its stream when one is loaded, otherwise the stream is asked of
     * the server for the content's type.
     */
    @Override
    public void playContent(boolean autoPlay) {
        isAutoPlay = autoPlay;
        if (dataStream != null || contentId2 == null || detailView == null) {
            loadStream(true);
        } else if (boxType == Box.Type.LIVE) {
            detailView.playVideo(contentId2, "live", null, null, "live", null, null, true, currentContent, null, null);
        } else if (boxType == Box.Type.VOD) {
            detailView.showNotice(contentId2, "vod", null, null);
        } else {
            detailView.showPlayerPanel(contentId2, "film", null, null, false);
        }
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
