/*
 * Process-wide controller that tracks Cast devices and sessions and loads media onto the receiver.
 * A media-router callback counts discovered routes, a session-manager listener records the current
 * CastSession, and a cast-state listener re-checks the state. Each of these paths ends in
 * updatePlaybackLocation, which tells every registered SessionListener whether to show the cast
 * button. The hosting activity must call onResume and onPause so the session and state listeners
 * are registered only while it is in front. castNow builds MediaInfo from the content fields,
 * loads it through the session's media client, and opens the expanded controls on the first status
 * update.
 */
package com.seltevo.tv360.cast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.useinsider.insider.StringOutlines;

import java.util.ArrayList;
import java.util.List;

public class CastController {

    /**
     * Derived in updatePlaybackLocation: REMOTE when cast devices appear available, LOCAL
     * otherwise.
     */
    public enum PlaybackLocation {
        LOCAL,
        REMOTE
    }

    /**
     * Callbacks fanned out to every registered listener; onApplicationDisconnected receives the
     * receiver's approximate stream position in milliseconds when the session ended, or 0 when it
     * could not be read.
     */
    public interface SessionListener {
        void onApplicationConnected(CastSession castSession);

        void onApplicationDisconnected(long remoteTime);

        void onMediaStatusUpdated();

        void onMediaButtonVisibility(int visibility);
    }

    private static final String TAG = "Utils";
    /**
     * Metadata key under which buildMediaInfo stores the content id; castNow reads it back so the
     * item already playing is not loaded again.
     */
    private static final String KEY_ID =
            "com.seltevo.tv360.KEY_ID";
    private MediaRouteSelector mMediaRouteSelector;
    private static final int PRELOAD_TIME_S = 20;
    private MyMediaRouterCallback mMediaRouterCallback;
    private MediaRouter mMediaRouter;
    private CastSession mCastSession;
    private Activity mActivity;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private CastContext mCastContext;
    private boolean mIsCasting;
    private PlaybackLocation mLocation;
    private List<SessionListener> mSessionListeners = new ArrayList<>();
    /**
     * Routes added minus routes removed, never below 0.
     */
    private int mDeviceCount = 0;
    private String pendingMessage;
    private static CastController sCastController;

    public class MyMediaRouterCallback extends MediaRouter.Callback {
        private MyMediaRouterCallback() {
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            // Locks the callback object rather than the controller, so the lock orders only the
            // two route handlers.
            synchronized (this) {
                mDeviceCount++;
                updatePlaybackLocation();
            }
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {

            synchronized (this) {
                mDeviceCount--;
                // A removal seen with the count at 0 would give -1, which is reset to 0.
                mDeviceCount = mDeviceCount < 0 ? 0 : mDeviceCount;
                updatePlaybackLocation();
            }
        }

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {

        }
    }

    private CastStateListener mCastStateListener;

    /**
     * Private, so construction goes through getInstance.
     */
    private CastController(Activity activity) {
        mActivity = activity;
        initCast();
    }

    /**
     * Title and cover image are added only when StringOutlines.isEmpty is false for them; the id
     * and caption are always stored. The stream is declared buffered and typed video/mp4.
     */
    private MediaInfo buildMediaInfo(String id, String contentUrl, String title, String coverUrl, String caption) {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(KEY_ID, id);
        if (!StringOutlines.isEmpty(title)) {
            movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        }
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, caption);
        if (!StringOutlines.isEmpty(coverUrl)) {
            movieMetadata.addImage(new WebImage(Uri.parse(coverUrl)));
        }
        return new MediaInfo.Builder(contentUrl)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .setMetadata(movieMetadata)
                .build();
    }

    /**
     * The controller lives for the process, and each call replaces the kept activity with the
     * given one. castNow starts its activity from the latest one.
     */
    public static synchronized CastController getInstance(Activity activity) {
        if (sCastController == null) {
            sCastController = new CastController(activity);
        } else if (activity != null) {
            sCastController.mActivity = activity;
        }
        return sCastController;
    }

    private void initCast() {
        mMediaRouterCallback = new MyMediaRouterCallback();
        mMediaRouter = MediaRouter.getInstance(mActivity);
        mMediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast("YOUR_CAST_APP_ID"))
                .build();
        // The discovery flag makes the router actively search for routes, which feeds onRouteAdded
        // and onRouteRemoved.
        mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback,
                MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
        setupCastListener();
        // Created here but registered only in onResume.
        mCastStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int newState) {
                updatePlaybackLocation();
            }
        };
        // If the shared context cannot be obtained, mCastContext stays null, and
        // updatePlaybackLocation, onPause and onResume all return early.
        try {
            mCastContext = CastContext.getSharedInstance(mActivity);
        } catch (Exception ignored) {
        }
    }

    private void playNow(Context context, MediaInfo mediaInfo, long playPosition) {
        // Reads the session from the shared CastContext rather than from mCastSession; nothing is
        // loaded when that session is null, disconnected or lacks a media client.
        final CastSession castSession = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
        if (castSession == null || !castSession.isConnected()) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        // Forwards each status update from the receiver to every SessionListener.
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                if (mSessionListeners != null) {
                    for (SessionListener listener : mSessionListeners) {
                        listener.onMediaStatusUpdated();
                    }
                }
            }

            @Override
            public void onMetadataUpdated() {

            }

            @Override
            public void onQueueStatusUpdated() {

            }

            @Override
            public void onPreloadStatusUpdated() {

            }

            @Override
            public void onSendingRemoteMediaRequest() {

            }

            @Override
            public void onAdBreakStatusUpdated() {

            }
        });
        // Loads with autoplay on, starting at playPosition in milliseconds.
        remoteMediaClient.load(mediaInfo, true, playPosition);
    }

    private void setupCastListener() {
        // Starting, started, resuming and resumed sessions count as connected; ending, ended, and
        // failed starts or resumes count as disconnected; suspension is ignored.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionEnding(CastSession session) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStarting(CastSession session) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {

            }

            private void onApplicationConnected(CastSession castSession) {
                // The session is stored first, so getDeviceName, isCasting and isConnected already
                // reflect it when the listeners are called.
                mCastSession = castSession;
                updatePlaybackLocation();

                for (SessionListener listener : mSessionListeners) {
                    listener.onApplicationConnected(castSession);
                }
            }

            private void onApplicationDisconnected() {
                // The position is read before mCastSession is cleared, because it can no longer be
                // reached afterwards.
                long playPosition = 0;
                if (mCastSession != null
                        && mCastSession.getRemoteMediaClient() != null) {
                    playPosition = mCastSession.getRemoteMediaClient().getApproximateStreamPosition();
                }
                mCastSession = null;
                updatePlaybackLocation();

                for (SessionListener listener : mSessionListeners) {
                    listener.onApplicationDisconnected(playPosition);
                }
            }
        };
    }

    private void updatePlaybackLocation() {
        if (mCastContext == null) {
            return;
        }
        // REMOTE needs both a counted route and a cast state other than NO_DEVICES_AVAILABLE;
        // CONNECTING serves only as a marker. With mDeviceCount 2 and state NOT_CONNECTED, the
        // location is REMOTE; with mDeviceCount 0 it is LOCAL whatever the state.
        int castState = mDeviceCount > 0 && mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE
                ? CastState.CONNECTING
                : CastState.NO_DEVICES_AVAILABLE;

        PlaybackLocation location = PlaybackLocation.LOCAL;
        if (castState != CastState.NO_DEVICES_AVAILABLE) {
            location = PlaybackLocation.REMOTE;
        }
        updatePlaybackLocation(location);
    }

    private void updatePlaybackLocation(PlaybackLocation location) {
        mLocation = location;
        if (mSessionListeners != null) {
            for (SessionListener listener : mSessionListeners) {
                // REMOTE shows the media button (VISIBLE) and LOCAL hides it (GONE).
                listener.onMediaButtonVisibility(
                        location == PlaybackLocation.REMOTE ?
                                View.VISIBLE : View.GONE);
            }
        }
    }

    public void addSessionListener(SessionListener listener) {
        // Duplicate registrations are ignored.
        if (!mSessionListeners.contains(listener)) {
            mSessionListeners.add(listener);
        }
        // Pushes the current button visibility at once to every listener, not only to the new one.
        updatePlaybackLocation();
    }

    /**
     * Returns without casting when there is no session or media client, when StringOutlines.isEmpty
     * holds for streamURL or id, or when the current item already has this id.
     */
    public void castNow(String id, String streamURL, String title, String imageURL, long playingPosition, String content) {
        if (mCastSession == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null
                || StringOutlines.isEmpty(streamURL)
                || StringOutlines.isEmpty(id)) {
            return;
        }

        MediaQueueItem queueItem = remoteMediaClient.getCurrentItem();
        // Compares with the id stored under KEY_ID, so casting the item already on the receiver
        // does nothing.
        if (queueItem != null
                && id.equals(queueItem.getMedia().getMetadata().getString(KEY_ID))) {
            return;
        }

        // One-shot listener: on the first status update after the load, it opens the expanded
        // controls from the most recently stored activity unless that activity is finishing, then
        // removes itself.
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.startActivity(new Intent(mActivity, ExpandedControlsActivity.class));
                }
                remoteMediaClient.removeListener(this);
            }

            @Override
            public void onMetadataUpdated() {

            }

            @Override
            public void onQueueStatusUpdated() {

            }

            @Override
            public void onPreloadStatusUpdated() {

            }

            @Override
            public void onSendingRemoteMediaRequest() {

            }

            @Override
            public void onAdBreakStatusUpdated() {

            }
        });
        // Uses the stored activity as context; playNow checks the session again through
        // CastContext.
        playNow(mActivity, buildMediaInfo(id, streamURL, title, imageURL, content), playingPosition);
    }

    public String getDeviceName() {
        // Gives null when there is no session or device.
        if (mCastSession != null && mCastSession.getCastDevice() != null) {
            return mCastSession.getCastDevice().getFriendlyName();
        }
        return null;
    }

    public boolean isCasting() {
        if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
            RemoteMediaClient client = mCastSession.getRemoteMediaClient();
            // Paused, buffering, loading the next item and ad playback all count as casting, not
            // only active playback.
            return client.isPlaying() || client.isBuffering()
                    || client.isLoadingNextItem() || client.isPaused()
                    || client.isPlayingAd();
        }
        return false;
    }

    public boolean isConnected() {
        return (mCastSession != null && mCastSession.isConnected());
    }

    public void onNetWorkStatusChanged() {
        // Recomputes the location from the route count and the cast state.
        updatePlaybackLocation();
    }

    public void onPause() {
        if (mCastContext == null) {
            return;
        }

        // Both listeners are dropped while the activity is in the background; the media-router
        // callback stays registered.
        mCastContext.removeCastStateListener(mCastStateListener);
        mCastContext.getSessionManager().removeSessionManagerListener(
                mSessionManagerListener, CastSession.class);
    }

    public void onResume() {
        if (mCastContext == null) {
            return;
        }

        // Removing before adding keeps a repeated onResume from registering the same listener
        // twice.
        mCastContext.removeCastStateListener(mCastStateListener);
        mCastContext.addCastStateListener(mCastStateListener);
        mCastContext.getSessionManager().removeSessionManagerListener(
                mSessionManagerListener, CastSession.class);
        mCastContext.getSessionManager().addSessionManagerListener(
                mSessionManagerListener, CastSession.class);
        // Refreshes the button, since devices or sessions may have changed while the activity was
        // paused.
        updatePlaybackLocation();
    }

    public void removeSessionListener(SessionListener listener) {
        // Removing a listener that was never added does nothing.
        if (mSessionListeners.contains(listener)) {
            mSessionListeners.remove(listener);
        }
    }
}
