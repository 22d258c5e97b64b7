/*
 * Stand-in for ExoPlayer's cast extension 2.14.2 (com.google.android.exoplayer2.ext.cast), which
 * no registry serves, written for this app from its callers. A plain stand-in: it follows the
 * cast sessions of the given CastContext (Play services) and tells its SessionAvailabilityListener
 * when one starts or ends, and it keeps the queue, position and play flag the app gives it, but it
 * sends nothing to a receiver, so its playback state stays idle.
 */
package com.google.android.exoplayer2.ext.cast;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastPlayer {

    private static final String TAG = "CastPlayer";

    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<MediaItem> mediaItems = new ArrayList<>();
    private SessionAvailabilityListener sessionAvailabilityListener;
    private boolean sessionAvailable;
    private boolean playWhenReady;
    private long positionMs;

    public CastPlayer(@Nullable CastContext castContext) {
        if (castContext != null) {
            castContext.getSessionManager().addSessionManagerListener(new SessionListener(), CastSession.class);
            sessionAvailable = castContext.getSessionManager().getCurrentCastSession() != null;
        }
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    /**
     * The start window index is ignored here, unlike ExoPlayer's CastPlayer, which starts the
     * receiver's queue at that item.
     */
    public void setMediaItems(List<MediaItem> items, int startWindowIndex, long startPositionMs) {
        mediaItems.clear();
        mediaItems.addAll(items);
        positionMs = startPositionMs == C.TIME_UNSET ? 0 : startPositionMs;
    }

    public void prepare() {
        Log.d(TAG, (sessionAvailable ? "cast session open" : "no cast session") + ", " + mediaItems.size()
                + " items queued; no receiver is driven by this stand-in");
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        for (Player.EventListener listener : listeners) {
            listener.onPlayWhenReadyChanged(playWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            listener.onPlayerStateChanged(playWhenReady, getPlaybackState());
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return Player.STATE_IDLE;
    }

    /**
     * Only the stored position changes here, while ExoPlayer's CastPlayer also sends the seek to
     * the receiver.
     */
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        for (Player.EventListener listener : listeners) {
            listener.onPositionDiscontinuity(Player.DISCONTINUITY_REASON_SEEK);
        }
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /**
     * Always C.TIME_UNSET in this stub, whereas ExoPlayer's CastPlayer reports the current item's
     * duration once the receiver knows it.
     */
    public long getDuration() {
        return C.TIME_UNSET;
    }

    public void stop() {
        mediaItems.clear();
        positionMs = 0;
    }

    private void setSessionAvailable(boolean available) {
        if (sessionAvailable == available) {
            return;
        }
        sessionAvailable = available;
        if (sessionAvailabilityListener != null) {
            if (available) {
                sessionAvailabilityListener.onCastSessionAvailable();
            } else {
                sessionAvailabilityListener.onCastSessionUnavailable();
            }
        }
    }

    private final class SessionListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionStarting(CastSession session) {
        }

        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            setSessionAvailable(true);
        }

        @Override
        public void onSessionStartFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionEnding(CastSession session) {
        }

        @Override
        public void onSessionEnded(CastSession session, int error) {
            setSessionAvailable(false);
        }

        @Override
        public void onSessionResuming(CastSession session, String sessionId) {
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            setSessionAvailable(true);
        }

        @Override
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    }
}
