/*
 * Keeps a foreground media notification and a MediaSessionCompat in step with the mini player held
 * by MiniPlayManager, and turns button presses into player commands. onStartCommand reads an
 * integer code from the intent, refreshes the cached state through updatePlaybackState for some
 * codes, and then calls play, pause, playNext or playPrevious, stops the service, opens the app,
 * fast-forwards or rewinds. Each command updates the shared public fields (isPlaying, the part
 * flags, position, duration, currentContent, currentDetail) and then calls loadArtworkAndNotify.
 * That method fetches the cover image with Glide and hands it to buildNotification, which
 * publishes session metadata and allowed actions, builds the MediaStyle notification and calls
 * startForeground. The static instance is set in onCreate, and mediaSession is created in
 * onStartCommand, so buildNotification needs onStartCommand to have run first.
 */
package com.jalrolix.tv360.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.bumptech.glide.request.RequestListener;

import com.seltevo.tv360.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.Player;
import com.jalrolix.tv360.cast.CastController;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.network.dto.LiveSchedule;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.live_schelude.LiveScheduleFragment;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.List;
import java.util.stream.Collectors;

import player.PlayerController;
import app.prefs.AppPrefs;
import app.network.CommonUtils;

public class MediaNotificationService extends Service {
    /**
     * Created on the first onStartCommand. buildNotification gives it a new callback on each
     * rebuild and publishes its metadata, playback state and session token.
     */
    public MediaSessionCompat mediaSession;
    /**
     * Play state used for the play/pause icon and action. updatePlaybackState derives it from the
     * player, and play, pause, playNext and playPrevious also set it directly, before the player
     * reports the change.
     */
    public boolean isPlaying;
    /**
     * Copied from the controller's controlsVisible flag. When it is false, buildNotification
     * publishes zero duration and position, reports STATE_PAUSED and shows the play icon in the
     * film, VOD and catch-up layouts.
     */
    public boolean isSeekable;
    /**
     * Milliseconds, read from the player in updatePlaybackState. playNext resets both to zero for
     * the new item.
     */
    public long duration;
    public long position;
    /**
     * isLastPart and isFirstPart decide whether next and previous are offered. isStopped is set
     * true when a key_action arrives, and false in onCreate and on code 5. isSkipping is set true
     * when playNext starts a skip and false once the new film part is resolved.
     */
    public boolean isLastPart = false, isFirstPart = false, isStopped = false, isSkipping = false;

    /**
     * The last player read from the mini player view. It keeps its earlier value when the view is
     * missing, so duration and position may come from that earlier player.
     */
    public Player player;
    /**
     * Re-read from MiniPlayManager at the start of every updatePlaybackState. buildNotification
     * reads its isCatchUp flag to tell live catch-up from plain live.
     */
    public PlayerController miniPlayerFragment;
    /**
     * Holds a Content for film and VOD, or a LiveDetail.Detail for live. loadArtworkAndNotify
     * treats anything that is not a Content as the live type.
     */
    public Object currentContent;
    /**
     * Holds the FilmDetail, VideoDetail or LiveDetail of the item chosen in updatePlaybackState.
     * playNext, playPrevious and buildNotification read the film parts from it.
     */
    public Object currentDetail;

    /**
     * Rebuilds the cached player state and the current item from MiniPlayManager. Only the detail
     * matching the current boxType is used. isLastPart and isFirstPart are reset here and set to
     * true when they apply; playNext and playPrevious also update them.
     */
    public final void updatePlaybackState() {
        // Every later detail lookup depends on this controller. When it is null, all three details
        // stay null, and currentContent and currentDetail keep the values from the previous call.
        miniPlayerFragment = MiniPlayManager.getInstance().playerController;
        isLastPart = false;
        isFirstPart = false;
        FilmDetail filmDetail = null;
        VideoDetail vodDetail = null;
        LiveDetail liveDetail = null;

        if (miniPlayerFragment != null) {
            // Film and VOD details come from one of three places: the watch_now arguments, the
            // related-film detail, or the controller's own details. Live detail always comes from
            // MiniPlayManager.
            if (MiniPlayManager.getInstance().getArguments().getBoolean("watch_now")) {
                filmDetail = MiniPlayManager.getInstance().filmDetail;
                vodDetail = MiniPlayManager.getInstance().videoDetail;
            } else {
                if (MiniPlayManager.getInstance().isRelatedFilm) {
                    filmDetail = MiniPlayManager.getInstance().relatedFilmDetail;
                    vodDetail = MiniPlayManager.getInstance().videoDetail;
                } else {
                    filmDetail = MiniPlayManager.getInstance().playerController.filmDetail;
                    vodDetail = MiniPlayManager.getInstance().playerController.videoDetail;
                }
            }
            liveDetail = MiniPlayManager.getInstance().liveDetail;
        }

        // Play state is refreshed only when the player view exists. Otherwise isPlaying,
        // isSeekable and player keep their earlier values.
        if (MiniPlayManager.getInstance()!= null && MiniPlayManager.getInstance().playerController!= null && miniPlayerFragment.playerFragment.getmPlayerView() != null) {
            isPlaying = false;
            // Only READY or BUFFERING combined with playWhenReady counts as playing. An ENDED or
            // IDLE player leaves isPlaying false even when playWhenReady is true.
            if (miniPlayerFragment.playerFragment.getmPlayerView().getPlayer().getPlaybackState() == Player.STATE_READY || miniPlayerFragment.playerFragment.getmPlayerView().getPlayer().getPlaybackState() == Player.STATE_BUFFERING) {
                isPlaying = miniPlayerFragment.exoPlayer != null && miniPlayerFragment.exoPlayer.getPlayWhenReady();
            }
            isSeekable = miniPlayerFragment.controlsVisible;
            player = MiniPlayManager.getInstance().playerController.playerFragment.getmPlayerView().getPlayer();
        }

        // boxType has a single value, so at most one of the film, VOD and live blocks below
        // assigns currentDetail and currentContent.
        if (filmDetail != null && MiniPlayManager.getInstance().boxType == Box.Type.FILM) {
            currentDetail = FilmDetail.class.cast(filmDetail);
            // currentContent starts as the film's main Content. When a parts list exists, the
            // matching part entry may replace it below.
            currentContent = Content.class.cast(filmDetail.getFilm());

            // Nếu có phần của phim
            if (((FilmDetail) currentDetail).getParts() != null &&
                    ((FilmDetail) currentDetail).getParts().getContents() != null &&
                    ((FilmDetail) currentDetail).getParts().getContents().size() > 1) {
                List<Content> listContent = ((FilmDetail) currentDetail).getParts().getContents();

                // Đây là tập cuối thì tắt nút next
                if (((Content) currentContent).getId() == listContent.get(listContent.size() - 1).getId()) {
                    isLastPart = true;
                }

                // Tập đầu tiền thì tắt nút prev
                if (((Content) currentContent).getId() == listContent.get(0).getId()) {
                    isFirstPart = true;
                }

                // Lấy posiion trong content
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    for (Content content : listContent) {
                        if (content.getId() == ((Content) currentContent).getId()) {
                            currentContent = content;
                            break;
                        }
                    }
                } else {
                    List<Content> result = listContent.stream()
                            .filter(p -> p.getId() == ((Content) currentContent).getId())
                            .collect(Collectors.toList());
                    if (result.size() > 0) {
                        result = listContent.stream().filter(p -> p.getId() == ((Content) currentContent).getId()).collect(Collectors.toList());
                        currentContent = result.get(0);
                    }
                }
            } else {
                // A film without several parts disables next when its related list is missing or
                // empty. A non-empty related list leaves isLastPart false, so next stays
                // available.
                if (filmDetail.getFilmRelated() != null && filmDetail.getFilmRelated().getContentRelated() != null) {
                    if (filmDetail.getFilmRelated().getContentRelated().size() == 0) {
                        isLastPart = true;
                    }
                } else {
                    isLastPart = true;
                }
            }
        }

        // VOD has no parts, so only the related list decides isLastPart. isFirstPart stays false
        // from the reset above.
        if (vodDetail != null && MiniPlayManager.getInstance().boxType == Box.Type.VOD) {
            currentDetail = VideoDetail.class.cast(vodDetail);
            currentContent = Content.class.cast(vodDetail.getVideoDetail());

            if (vodDetail.getVodRelated() != null && vodDetail.getVodRelated().getmContentRelated() != null) {
                if (vodDetail.getVodRelated().getmContentRelated().size() == 0) {
                    isLastPart = true;
                }
            } else {
                isLastPart = true;
            }
        }

        // Live only sets the current item. Both part flags stay false from the reset above.
        if (liveDetail != null && MiniPlayManager.getInstance().boxType == Box.Type.LIVE) {
            currentDetail = LiveDetail.class.cast(liveDetail);
            currentContent = LiveDetail.Detail.class.cast(liveDetail.getDetail());
        }

        // Uses the last known player, even if the view check above failed during this call.
        if (player != null) {
            duration = player.getDuration();
            position = player.getCurrentPosition();
        }
    }

    /**
     * Guards run in this order: network, prev/next lock, forward lock, back lock. Any failing
     * guard returns without changing state or rebuilding the notification.
     */
    public final void playNext() {
        if (!CommonUtils.isNetworkConnected(MediaNotificationService.this)) return;
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerController != null && MiniPlayManager.getInstance().playerController.isPrevNextLocked)
            return;
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().isForwardLocked)
            return;
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().isBackLocked)
            return;
        // This runs before the isLastPart check, so pending content is cleared even when the skip
        // is then refused on the last part.
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().pendingContent != null && !"".equals(MiniPlayManager.getInstance().pendingContent)) {
            MiniPlayManager.getInstance().pendingContent = "";
        }
        // isLastPart is the cached value. onStartCommand calls updatePlaybackState before code 3
        // to refresh it.
        if (isLastPart)
            return;
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerController != null) {
            // Set before asking the controller. If playNextContent2 returns false, the method
            // returns with isSkipping still true and without rebuilding the notification.
            isSkipping = true;
            if (!MiniPlayManager.getInstance().playerController.playNextContent2()) return;

            // For a film with several parts, the new part is read at
            // MiniPlayManager.currentPartIndex after playNextContent2 has run, so that index is
            // taken as the part now playing.
            if (currentDetail instanceof FilmDetail) {
                if (((FilmDetail) currentDetail).getParts() != null &&
                        ((FilmDetail) currentDetail).getParts().getContents() != null &&
                        ((FilmDetail) currentDetail).getParts().getContents().size() > 1) {
                    List<Content> listContent = ((FilmDetail) currentDetail).getParts().getContents();
                    // The cached part is already the last one, so no notification rebuild happens.
                    if (((Content) currentContent).getId() == listContent.get(listContent.size() - 1).getId())
                        return;

                    int indexCurrentPlayingPart = MiniPlayManager.getInstance().currentPartIndex;
                    // Example: with parts 11, 12 and 13 and currentPartIndex 2, newContent has id
                    // 13, so isLastPart becomes true and the next icon is shown disabled.
                    Content newContent = ((FilmDetail) currentDetail).getParts().getContents().get(indexCurrentPlayingPart);

                    if (newContent.getId() == listContent.get(listContent.size() - 1).getId()) {
                        isLastPart = true;
                    }

                    currentContent = newContent;
                    isSkipping = false;
                }
            }
            // The new item has just started, so position and duration are zeroed. isFirstPart is
            // cleared because playback moved forward, and the notification is rebuilt with false
            // for it.
            isPlaying = true;
            isFirstPart = false;
            position = 0;
            duration = 0;
            loadArtworkAndNotify(currentContent, isLastPart, false, position, duration);
        }
    }

    @SuppressLint("ResourceType")
    public final void pause() {
        // Cleared before the toggle. updatePlaybackState then recomputes isPlaying from the
        // player, so the notification shows what the player reports after togglePlayPause.
        isPlaying = false;
        if (MiniPlayManager.getInstance().playerController != null) {
            MiniPlayManager.getInstance().playerController.playerFragment.togglePlayPause();
        }
        updatePlaybackState();
        loadArtworkAndNotify(currentContent, isLastPart, isFirstPart, position, duration);

        // Passes 1 here, while play passes 2, to refresh the home activity's picture-in-picture
        // actions.
        HomeBoxActivity.instance.updatePictureInPictureActions(1);
    }

    /**
     * Guards run in this order: prev/next lock, then network. Only film content can step back; VOD
     * and live do nothing.
     */
    public final void playPrevious() {
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerController != null && MiniPlayManager.getInstance().playerController.isPrevNextLocked) return;
        if (!CommonUtils.isNetworkConnected(MediaNotificationService.this)) return;
        if (MiniPlayManager.getInstance().playerController != null) {
            if (MiniPlayManager.getInstance().boxType == Box.Type.FILM) {
                PlayerController playerController = MiniPlayManager.getInstance().playerController;
                // Chỉ lùi tập khi phim đang phát có nhiều tập
                boolean movedToPrevious = playerController.boxType == Box.Type.FILM
                        && playerController.filmDetail != null
                        && playerController.filmDetail.getParts() != null
                        && playerController.filmDetail.getParts().getContents() != null
                        && playerController.filmDetail.getParts().getContents().size() > 1
                        && playerController.playPreviousContent();
                if (movedToPrevious) {
                    if (currentDetail instanceof FilmDetail) {
                        if (((FilmDetail) currentDetail).getParts() != null &&
                                ((FilmDetail) currentDetail).getParts().getContents() != null &&
                                ((FilmDetail) currentDetail).getParts().getContents().size() > 1) {
                            List<Content> listContent = ((FilmDetail) currentDetail).getParts().getContents();

                            int indexCurrentPlayingPart = MiniPlayManager.getInstance().currentPartIndex;
                            // The cached part was already the first one, so the method returns
                            // without rebuilding the notification.
                            if (((Content) currentContent).getId() == listContent.get(0).getId())
                                return;

                            // Example: with parts 11, 12 and 13 and currentPartIndex 0, newContent
                            // has id 11, so isFirstPart becomes true and the previous icon is
                            // shown disabled.
                            Content newContent = ((FilmDetail) currentDetail).getParts()
                                    .getContents().get(indexCurrentPlayingPart);
                            if (newContent.getId() == listContent.get(0).getId()) {
                                isFirstPart = true;
                            }
                            currentContent = newContent;
                        }
                    }
                    // Unlike playNext, position and duration keep their earlier cached values
                    // here.
                    isPlaying = true;
                    isLastPart = false;
                    loadArtworkAndNotify(currentContent, isLastPart, isFirstPart, position, duration);
                }
            }
        }
    }

    @SuppressLint("ResourceType")
    public final void play() {
        // Guards: no controller; no stream for non-live content; or any back, forward or play
        // lock. Each makes the method return before isPlaying changes.
        PlayerController playerController = MiniPlayManager.getInstance().playerController;
        if (playerController == null) return;

        if (playerController.dataStream == null && playerController.boxType != Box.Type.LIVE) return;
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().isBackLocked) return;
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().isForwardLocked) return;
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().isPlayLocked) return;

        // For a stream without access, the stream is reloaded and isPlaying set only when trial
        // time is positive. In both cases the method returns without a picture-in-picture update
        // or notification rebuild.
        if (playerController.dataStream != null && !playerController.dataStream.isAccess()) {
            if (playerController.dataStream.getTrialTime() > 0) {
                isPlaying = true;
                MiniPlayManager.getInstance().reloadStream(false);
            }

            return;
        } else {
            isPlaying = true;
        }

        if (MiniPlayManager.getInstance().playerController != null) {
            // Live without catch-up reloads the stream instead of toggling the player.
            if (MiniPlayManager.getInstance().playerController.boxType == Box.Type.LIVE && !MiniPlayManager.getInstance().playerController.isCatchUp) {
                MiniPlayManager.getInstance().reloadStream(false);
            } else {
                // Replay path, taken when the replay overlay is shown, or when picture-in-picture
                // is off and the player has ENDED. It hides the replay button, clears
                // isCastConnected, seeks to 0, starts playback, resets the layout and returns
                // without rebuilding the notification.
                if (MiniPlayManager.getInstance().playerController.isOverlayTagged(R.drawable.player_ic_replay) ||
                        (AppPrefs.isPipOff(MediaNotificationService.this) && playerController.playerView.getPlayer() != null &&
                                playerController.playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED)
                ) {
                    MiniPlayManager.getInstance().showReplayButton(false);
                    MiniPlayManager.getInstance().playerController.isCastConnected = false;
                    MiniPlayManager.getInstance().playerController.playerView.getPlayer().seekTo(0);
                    MiniPlayManager.getInstance().playerController.playerView.getPlayer().setPlayWhenReady(true);
                    MiniPlayManager.getInstance().playerController.resetPlayerLayout();

                    return;
                }
                MiniPlayManager.getInstance().playerController.playerFragment.togglePlayPause();
            }
        }
        HomeBoxActivity.instance.updatePictureInPictureActions(2);
        // Uses the cached position and duration; they are not refreshed here.
        loadArtworkAndNotify(currentContent, isLastPart, isFirstPart, position, duration);
    }

    public final void loadArtworkAndNotify(Object content, boolean isLastPart, boolean isFirstPart, long position, long duration) {
        // No artwork load and no notification when the screen-off setting is off, or when content
        // is null.
        if (!AppPrefs.isScreenOffEnabled(MediaNotificationService.this)) return;
        if (content != null) {
            // The load is asynchronous, and the notification is built in a callback. On failure
            // the listener builds it with the bundled logo bitmap; on success the CustomTarget
            // builds it.
            RequestBuilder<Bitmap> requestBuilder = Glide
                    .with(this)
                    .asBitmap()
                    .load(content instanceof Content ? ((Content) content).getCoverImage() : ((LiveDetail.Detail) content).getCoverImage())
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            // The subtitle text is the Content alias, or a single space when the
                            // alias is null. Live content always gets a single space here, which
                            // buildNotification may replace with a schedule name for catch-up.
                            String contentESAlias = content instanceof Content ? (content != null && ((Content) content).getAlias() != null ? ((Content) content).getAlias() : " ") : " ";
                            Bitmap bitmap = BitmapFactory.decodeResource(MediaNotificationService.this.getResources(),
                                    R.drawable.ic_loglo_360);
                            buildNotification(bitmap, content instanceof Content ? ((Content) content).getName() : ((LiveDetail.Detail) content).getName(),
                                    isLastPart, isFirstPart, position, duration,
                                    contentESAlias);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object object, com.bumptech.glide.request.target.Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide go on to deliver the bitmap to the
                            // CustomTarget below, where the notification is built.
                            Bitmap bitmap = resource;
                            return false;
                        }
                    });

            requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    Bitmap bitmap = resource;
                    // Same alias rule as in the failure path: the alias, or a single space for a
                    // null alias or live content.
                    String contentESAlias = content instanceof Content ? (content != null && ((Content) content).getAlias() != null ? ((Content) content).getAlias() : " ") : " ";
                    buildNotification(bitmap, content instanceof Content ? ((Content) content).getName() : ((LiveDetail.Detail) content).getName(),
                            isLastPart, isFirstPart, position, duration,
                            contentESAlias);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }

    }

    /**
     * The isLastPart, isFirstPart, position and duration parameters shadow the fields. isPlaying,
     * isSeekable, currentDetail and miniPlayerFragment are read from the fields.
     */
    public final void buildNotification(Bitmap bitmap, String contentNameFinal, boolean isLastPart, boolean isFirstPart, long position, long duration, String contentESAlias) {
        RemoteViews expandedView = new RemoteViews(getPackageName(),
                R.layout.media_notification_expand);
        RemoteViews collapsedView = new RemoteViews(getPackageName(),
                R.layout.media_notification_collapse);

        if (bitmap != null) {
            expandedView.setImageViewBitmap(R.id.img_thumnail, bitmap);
            collapsedView.setImageViewBitmap(R.id.img_thumnail, bitmap);
        }
        if (contentNameFinal != null) {
            // thêm tên của vod, film, live
            expandedView.setTextViewText(R.id.name_film, contentNameFinal);
            collapsedView.setTextViewText(R.id.name_film, contentNameFinal);
        }

        // Set nút play/pause tuỳ theo trang thái
        // Add thêm PendingIntent để xử lí khi người dùng
        // click vào nút trên layout
        if (isPlaying) {
            expandedView.setOnClickPendingIntent(R.id.btn_play,
                    buildActionIntent(2, MediaNotificationService.this));
            expandedView.setImageViewResource(R.id.btn_play, R.drawable.player_ic_pause_small);
        } else {
            expandedView.setOnClickPendingIntent(R.id.btn_play,
                    buildActionIntent(1, MediaNotificationService.this));
            expandedView.setImageViewResource(R.id.btn_play, R.drawable.player_ic_play_small);
        }

        // For live the next view is hidden, but its click intent (code 3) is still attached below.
        if (MiniPlayManager.getInstance().boxType == Box.Type.LIVE) {
            expandedView.setViewVisibility(R.id.img_next, View.GONE);
        }
        expandedView.setOnClickPendingIntent(R.id.img_next,
                buildActionIntent(3, MediaNotificationService.this));

        boolean isLiveChannel = MiniPlayManager.getInstance().boxType == Box.Type.LIVE;
        // Live không phải catch-up thì không có thời lượng và vị trí
        if (isLiveChannel && miniPlayerFragment != null && !miniPlayerFragment.isCatchUp) {
            position = 0;
            duration = 0;
        }

        // Lấy tên chương trình đang phát của live
        String contentName = contentESAlias;
        // For live catch-up, the first schedule entry whose status is 2 replaces the alias as the
        // subtitle. Without a schedule, the alias stays.
        if (isLiveChannel && miniPlayerFragment != null && miniPlayerFragment.isCatchUp) {
            if (LiveScheduleFragment.getInstance() != null && LiveScheduleFragment.getInstance().liveSchedule != null) {
                for (LiveSchedule.Schedule live : LiveScheduleFragment.getInstance().liveSchedule.getSchedules()) {
                    if (live.getStatus() == 2) {
                        contentName = live.getName();
                        break;
                    }
                }
            }
        }

        // Check xem nội dung này có nhiều tập không
        // để hiển thị nút next, prev tương ứng
        boolean hasPrevNext = MiniPlayManager.getInstance().boxType == Box.Type.FILM && currentDetail != null && currentDetail instanceof FilmDetail &&
                ((FilmDetail) currentDetail).getParts() != null &&
                ((FilmDetail) currentDetail).getParts().getContents() != null
                && ((FilmDetail) currentDetail).getParts().getContents().size() > 1;
        // Lock flags feed the notification actions below. They are read again inside the session
        // block.
        boolean isAivisblePrevNext = MiniPlayManager.getInstance().playerController != null && MiniPlayManager.getInstance().playerController.isPrevNextLocked;
        boolean isAivisbleBack = MiniPlayManager.getInstance().isBackLocked;
        boolean isAivisbleForward = MiniPlayManager.getInstance().isForwardLocked;


        // SET Các Action vào MediaMetadata
        if (miniPlayerFragment != null && MiniPlayManager.getInstance().playerController != null && MiniPlayManager.getInstance().playerController.playerView != null) {
            // Replaced on every rebuild, so seeks go to the current player.
            mediaSession.setCallback(new MediaSessionCallback(MiniPlayManager.getInstance().playerController.playerView.getPlayer()));

            // When seekable, a duration with 100 ms or more past the whole second is rounded up to
            // the next second. Example: 125340 becomes 126000, while 125050 stays 125050. A
            // duration that is not seekable is published as 0.
            MediaMetadata metadata = new MediaMetadata.Builder()
                    .putLong(MediaMetadata.METADATA_KEY_DURATION,
                            isSeekable ? duration % 1000L >= 100L
                                    ? (Math.round(duration / 1000L) * 1000) + 1000
                                    : duration : 0)
                    .build();

            // STATE_PLAYING requires playing, no prev/next lock, and seekable. Position is
            // published only when seekable, at normal speed.
            PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder()
                    .setState(isPlaying && !isAivisblePrevNext && isSeekable ?
                                    PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                            isSeekable ? position : 0, 1f);

            hasPrevNext = MiniPlayManager.getInstance().boxType == Box.Type.FILM && currentDetail != null && currentDetail instanceof FilmDetail &&
                    ((FilmDetail) currentDetail).getParts() != null &&
                    ((FilmDetail) currentDetail).getParts().getContents() != null
                    && ((FilmDetail) currentDetail).getParts().getContents().size() > 1;

            isAivisblePrevNext = MiniPlayManager.getInstance().playerController.isPrevNextLocked;
            isAivisbleBack = MiniPlayManager.getInstance().isBackLocked;
            isAivisbleForward = MiniPlayManager.getInstance().isForwardLocked;

            // When a condition disables an action, the ternaries OR in ACTION_PAUSE, which is
            // already in the mask, so the action is just left out. Catch-up never offers skip
            // actions, and it offers seek only when neither back nor forward is locked.
            if (MiniPlayManager.getInstance().boxType == Box.Type.LIVE && miniPlayerFragment.isCatchUp) {
                if(isAivisbleForward || isAivisbleBack) {
                    playbackStateBuilder
                            .setActions(PlaybackStateCompat.ACTION_PAUSE |
                                    (isAivisblePrevNext || !isSeekable ?
                                            PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY));
                }else{
                    playbackStateBuilder
                            .setActions(PlaybackStateCompat.ACTION_SEEK_TO |
                                    PlaybackStateCompat.ACTION_PAUSE |
                                    (isAivisblePrevNext || !isSeekable ?
                                            PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY));
                }
            } else {
                if (MiniPlayManager.getInstance().boxType != Box.Type.LIVE) {
                    // For film and VOD, a back or forward lock drops seek and skip. Example: a
                    // film with 3 parts on part 1, playing, unlocked and online gives SEEK_TO,
                    // PAUSE, PLAY and SKIP_TO_NEXT; previous is replaced by PAUSE because
                    // isFirstPart is set.
                    if(isAivisbleForward || isAivisbleBack){
                        playbackStateBuilder
                                .setActions(PlaybackStateCompat.ACTION_PAUSE |
                                        (isAivisblePrevNext || !isSeekable ?
                                                PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY));
                    }else{
                        playbackStateBuilder
                                .setActions(PlaybackStateCompat.ACTION_SEEK_TO |
                                        PlaybackStateCompat.ACTION_PAUSE |
                                        (isAivisblePrevNext || !isSeekable ?
                                                PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY) |
                                        (isFirstPart || !hasPrevNext || isAivisblePrevNext ||
                                                !CommonUtils.isNetworkConnected(MediaNotificationService.this) ?
                                                PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) |
                                        (isLastPart || isAivisblePrevNext ||
                                                !CommonUtils.isNetworkConnected(MediaNotificationService.this) ?
                                                PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
                    }
                } else {
                    // Live without catch-up offers only pause and play.
                    playbackStateBuilder
                            .setActions(PlaybackStateCompat.ACTION_PAUSE |
                                    (isAivisblePrevNext || !isSeekable ?
                                            PlaybackStateCompat.ACTION_PAUSE : PlaybackStateCompat.ACTION_PLAY));
                }
            }

            // The framework MediaMetadata is converted to its compat form for the compat session.
            mediaSession.setMetadata(MediaMetadataCompat.fromMediaMetadata(metadata));
            mediaSession.setPlaybackState(playbackStateBuilder.build());
        }

        // Thêm sự kiện cho notication khi click sẽ chuyển về trang HomeBoxActivity
        Intent i = new Intent(MediaNotificationService.this, HomeBoxActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty name becomes a single space; a null name passes through as null.
        String _alias = "".equals(contentName) ? " " : contentName;
        Intent intent = new Intent(MediaNotificationService.this, HomeBoxActivity.class);

        PendingIntent notifyPendingIntent;
        // From API 31, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there. FLAG_ONE_SHOT lets the tap intent be used once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notifyPendingIntent = PendingIntent.getActivities(this, 1, new Intent[]{i, intent},
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            notifyPendingIntent = PendingIntent.getActivities(this, 1, new Intent[]{i, intent},
                    PendingIntent.FLAG_ONE_SHOT);
        }

        // Posts to channel "1". On Android 8 and later, a channel with that id must be registered
        // for the notification to show.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(MediaNotificationService.this, "1")
                .setSmallIcon(R.drawable.ic_notification_red)
                .setContentText(_alias)
                .setColor(getResources().getColor(R.color.black))
                .setLargeIcon(bitmap)
                .setContentTitle(contentNameFinal)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(notifyPendingIntent);

        // Nếu không phải là Live thì thêm các nút prev/play/next
        if (MiniPlayManager.getInstance().boxType != Box.Type.LIVE) {
            // Compact indexes 0, 1 and 2 refer to the three actions in the order they are added:
            // previous, play/pause, next. The cancel button sends code 5, which stops the service
            // and pauses playback.
            notificationBuilder.setStyle(new MediaStyle()
                            .setShowActionsInCompactView(0, 1, 2)
                            .setShowCancelButton(true)
                            .setCancelButtonIntent(buildActionIntent(5, MediaNotificationService.this))
                            .setMediaSession(mediaSession.getSessionToken()))
                    .addAction(isFirstPart || !hasPrevNext || isAivisblePrevNext ||
                                    !CommonUtils.isNetworkConnected(MediaNotificationService.this) ?
                                    R.drawable.player_ic_not_prev_video_small : R.drawable.player_ic_prev_video_small,
                            "Prev",
                            buildActionIntent(6, MediaNotificationService.this))
                    .addAction(isPlaying && isSeekable ?
                                    R.drawable.player_ic_pause_small : R.drawable.player_ic_play_small,
                            "Pause",
                            isPlaying && isSeekable ?
                                    buildActionIntent(2, MediaNotificationService.this) :
                                    buildActionIntent(1, MediaNotificationService.this))
                    .addAction(isLastPart || isAivisblePrevNext ||
                                    !CommonUtils.isNetworkConnected(MediaNotificationService.this) || isAivisbleForward || isAivisbleBack ?
                                    R.drawable.player_ic_not_next_video_small : R.drawable.player_ic_next_video_small,
                            "Next",
                            buildActionIntent(3, MediaNotificationService.this));

        } else if (MiniPlayManager.getInstance().boxType == Box.Type.LIVE && miniPlayerFragment.isCatchUp) {
            // Catch-up shows only play/pause, at compact index 0, with a cancel button.
            notificationBuilder.setStyle(new MediaStyle()
                            .setShowActionsInCompactView(0)
                            .setShowCancelButton(true)
                            .setCancelButtonIntent(buildActionIntent(5, MediaNotificationService.this))
                            .setMediaSession(mediaSession.getSessionToken()))
                    .addAction(isPlaying && isSeekable ?
                                    R.drawable.player_ic_pause_small : R.drawable.player_ic_play_small,
                            "Pause",
                            isPlaying && isSeekable ?
                                    buildActionIntent(2, MediaNotificationService.this) :
                                    buildActionIntent(1, MediaNotificationService.this));
        } else {
            // Plain live decides play/pause from isPlaying alone, with no seekable check and no
            // cancel button.
            notificationBuilder.setStyle(new MediaStyle()
                            .setMediaSession(mediaSession.getSessionToken())
                            .setShowActionsInCompactView(0))
                    .addAction(isPlaying ?
                                    R.drawable.player_ic_pause_small : R.drawable.player_ic_play_small,
                            "Pause",
                            isPlaying ?
                                    buildActionIntent(2, MediaNotificationService.this) :
                                    buildActionIntent(1, MediaNotificationService.this));
        }

        // Tạo Notification và start Service
        Notification mediaNotification = notificationBuilder.build();
        try {
            // Id 1 is reused on every call, so each rebuild replaces the same notification. Any
            // exception is ignored and the method simply returns.
            startForeground(1, mediaNotification);
        } catch (Exception e) {
        }

    }

    /**
     * Routes media-session transport controls. Play, pause and skip go through the static instance
     * to the same methods the notification buttons reach, while seeking acts directly on the
     * player captured at construction.
     */
    public final class MediaSessionCallback extends MediaSessionCompat.Callback {
        public Player player;

        public MediaSessionCallback(Player player) {
            this.player = player;
        }

        @Override
        public final void onPause() {
            super.onPause();
            MediaNotificationService.instance.pause();
        }

        @Override
        public final void onPlay() {
            super.onPlay();
            MediaNotificationService.instance.play();
        }

        @Override
        public final void onSeekTo(long pos) {
            super.onSeekTo(pos);
            player.seekTo(pos);
            // The cached position and notification are updated from pos, then the controller gets
            // the player's new position in whole seconds. Example: 90500 ms becomes 90, because
            // integer division truncates.
            position = pos;
            loadArtworkAndNotify(currentContent, isLastPart, isFirstPart, pos, duration);

            if (MiniPlayManager.getInstance()!= null && MiniPlayManager.getInstance().playerController != null && player != null) {
                int timePositionMovement = (int) (player.getCurrentPosition() / 1000);
                MiniPlayManager.getInstance().playerController.currentPositionSeconds = timePositionMovement;
            }

            // While casting, the cast player is also seeked, so the remote playback moves too.
            if (HomeBoxActivity.instance.castController != null
                    && HomeBoxActivity.instance.castController.getCastPlayer() != null
                    && HomeBoxActivity.instance.castController.isCasting()) {
                HomeBoxActivity.instance.castController.getCastPlayer().seekTo(pos);
            }
        }

        @Override
        public final void onSkipToNext() {
            super.onSkipToNext();
            MediaNotificationService.instance.playNext();
        }

        @Override
        public final void onSkipToPrevious() {
            super.onSkipToPrevious();
            MediaNotificationService.instance.playPrevious();
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        isStopped = false;
        // Published under the class lock, because MediaSessionCallback and other callers reach the
        // service through instance.
        synchronized (MediaNotificationService.class) {
            instance = this;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY is returned below, so the system does not restart the service with a
        // null intent after killing it.
        String action = intent.getStringExtra("key_action");

        if (mediaSession == null) {
            mediaSession = new MediaSessionCompat(MediaNotificationService.this, "media_notification");
        }

        // Any key_action, given a controller, refreshes state, marks isStopped and rebuilds the
        // notification, before the numeric code is handled.
        if (action != null) {
            if (MiniPlayManager.getInstance().playerController != null) {
                updatePlaybackState();
                isStopped = true;
                loadArtworkAndNotify(currentContent, isLastPart, isFirstPart, position, duration);
            }
        }

        // Codes: 1 play, 2 pause, 3 next, 4 open app, 5 stop, 6 previous, 7 fast forward, 8
        // rewind; the default 0 does nothing. For 3 and 6, state is refreshed first so the part
        // flags and currentContent match the item now playing.
        int value = intent.getIntExtra("longtv", 0);
        if (value == 3
                || value == 6
        ) {
            if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerController != null &&
                    MiniPlayManager.getInstance().playerController.playerFragment.getmPlayerView() != null) {
                updatePlaybackState();
            }
        }
        switch (value) {
            case 2:
                pause();
                break;
            case 1:
                play();
                break;
            case 3:
                playNext();
                break;
            case 6:
                playPrevious();
                break;
            case 5:
                // Stops the service, then pauses the player.
                stopSelf();
                isStopped = false;
                if (MiniPlayManager.getInstance().playerController != null) {
                    MiniPlayManager.getInstance().playerController.pausePlayback();
                }
                break;
            case 4:
                // Opens the app's launch activity and resumes the player. The stateMedia extra
                // carries the cached isPlaying as "true" or "false" from before that resume.
                PackageManager pm = getPackageManager();
                Intent intentApp = pm.getLaunchIntentForPackage("com.seltevo.tv360");
                intentApp.putExtra("notification", "notification");

                if (MiniPlayManager.getInstance().playerController != null && MiniPlayManager.getInstance().playerController.playerFragment != null && MiniPlayManager.getInstance().playerController.playerFragment.getmPlayerView() != null && MiniPlayManager.getInstance().playerController.playerFragment.getmPlayerView().getPlayer() != null) {
                    MiniPlayManager.getInstance().playerController.playerFragment.getmPlayerView().getPlayer().setPlayWhenReady(true);
                }

                intentApp.putExtra("stateMedia", "" + isPlaying);
                startActivity(intentApp);
                break;

            case 7:
                // Codes 7 and 8 act only when neither the back nor the forward lock is set. Each
                // passes 10000 to the controller.
                if (MiniPlayManager.getInstance() == null || (MiniPlayManager.getInstance() != null && !MiniPlayManager.getInstance().isBackLocked)) {
                    if (MiniPlayManager.getInstance() == null || (MiniPlayManager.getInstance() != null && !MiniPlayManager.getInstance().isForwardLocked)) {
                        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerController != null) {
                            MiniPlayManager.getInstance().playerController.startFastForward(10000);
                        }
                    }
                }
                break;

            case 8:
                if (MiniPlayManager.getInstance() == null || (MiniPlayManager.getInstance() != null && !MiniPlayManager.getInstance().isBackLocked)) {
                    if (MiniPlayManager.getInstance() == null || (MiniPlayManager.getInstance() != null && !MiniPlayManager.getInstance().isForwardLocked)) {
                        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerController != null) {
                            MiniPlayManager.getInstance().playerController.startRewind(10000);
                        }
                    }
                }
                break;
        }
        // Not restarted by the system after being killed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // When the app's task is removed, any cast session is ended before the service stops.
        if (HomeBoxActivity.instance != null) {
            CastController castController = HomeBoxActivity.instance.castController;
            if (castController != null) {
                castController.endCast();
            }
        }
        stopSelf();
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    /**
     * Set in onCreate, and used by MediaSessionCallback to reach the running service.
     */
    public static MediaNotificationService instance;

    public static PendingIntent buildActionIntent(int requestCode,
                                                  MediaNotificationService mMediaNotificationService) {
        // MediaNotificationReceiver là class được dùng để nhận và xử lí sự kiện của notification
        Intent intent = new Intent(mMediaNotificationService, MediaNotificationReceiver.class);
        intent.putExtra("action_media", requestCode);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return PendingIntent
                .getBroadcast(
                        mMediaNotificationService.getApplicationContext(),
                        requestCode,
                        intent,
                        flags);
    }
}
