/*
 * Coordinates Cast device discovery, the Cast session lifecycle and playback handoff between a
 * process-wide CastController and the app's local mini player. A MediaRouter callback keeps the
 * discovered routes in a list shown by an adapter and keeps a device count; that count plus the
 * CastContext state chooses LOCAL or REMOTE, which is pushed to registered SessionListeners as
 * media button visibility. A SessionManagerListener records the current CastSession and tells
 * listeners about connects and disconnects, stopping remote media and reporting its last position
 * on disconnect. A CastPlayer loads the media items held by HomeBoxActivity.instance and copies
 * its play state onto the mini player's player. onResume registers the cast-state and session
 * listeners and onPause removes them.
 */
package com.jalrolix.tv360.cast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.seltevo.tv360.R;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.dialog.InfoDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.helper.DialogUtils;

import app.analytics.LanguageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import player.PlayerController;

public class CastController implements SessionAvailabilityListener {
    /**
     * The single instance handed out by getInstance.
     */
    private static CastController sCastController;
    private static final String TAG = "Utils";
    private static final String KEY_ID = "com.jalrolix.tv360.KEY_ID";
    private static final int PRELOAD_TIME_S = 20;
    private MediaRouterListAdapter adapter;
    /**
     * Flipped on every isPlaying change of the cast player and forced true by a position
     * discontinuity; only while it is false does an isPlaying change seek the mini player to the
     * cast position.
     */
    public boolean check = false;
    private CastContext mCastContext;
    /**
     * Route-added events minus route-removed events, floored at zero; a nonzero value is one of
     * the two conditions for REMOTE.
     */
    private int mDeviceCount = 0;
    private CastStateListener mCastStateListener;
    /**
     * Backed by a WeakHashMap, so buttons no longer referenced elsewhere drop out of the set
     * without an explicit removal.
     */
    private final Set<MediaRouteButton> mCastButtons = Collections.newSetFromMap(new WeakHashMap<MediaRouteButton, Boolean>());
    private CastStateListener mButtonStateListener;
    private MyMediaRouterCallback mMediaRouterCallback;
    private MediaRouter mMediaRouter;
    private MediaRouteSelector mMediaRouteSelector;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    private CastSession mCastSession;
    private List<SessionListener> mSessionListeners = new ArrayList<>();
    private Activity mActivity;
    private PlaybackLocation mLocation;
    private boolean mIsCasting;
    private PlayerView mPlayerView;
    private CastPlayer castPlayer;
    /**
     * The same list object is given to the adapter, so each change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MediaRouter.RouteInfo> routeInfoList = new ArrayList<>();
    private MediaRouter.RouteInfo routeInfo;
    private String appId;
    /**
     * Becomes true once the cast player reports STATE_READY with playWhenReady set; cleared on
     * disconnect and before each new load, and required before the mini player is sent to its end.
     */
    private boolean isReadyPlay = false;

    /**
     * mActivity is assigned before initCast because initCast uses it for the MediaRouter, the
     * adapter and the CastContext.
     */
    public CastController(Activity activity) {
        mActivity = activity;
        initCast();
    }

    /**
     * The controller lives for the process, and each call replaces the kept activity with the
     * given one. If construction throws, null is returned and the next call tries again.
     */
    public static synchronized CastController getInstance(Activity activity) {
        if (sCastController == null) {
            try {
                sCastController = new CastController(activity);
            } catch (Exception e) {
            }
        } else if (activity != null) {
            sCastController.mActivity = activity;
        }
        return sCastController;
    }

    @Override
    public void onCastSessionAvailable() {
        if (HomeBoxActivity.instance != null) {
            if (HomeBoxActivity.instance.mediaItems != null && HomeBoxActivity.instance.mediaItems.size() > 0) {
                castPlayer.setMediaItems(HomeBoxActivity.instance.mediaItems, HomeBoxActivity.instance.mediaItems.size() - 1,
                        HomeBoxActivity.instance.mContainerDraggable.getContentType() == Box.Type.LIVE ? 0 : HomeBoxActivity.instance.currentPosition);
                castPlayer.setPlayWhenReady(true);
                castPlayer.prepare();
            }
        }
    }

    @Override
    public void onCastSessionUnavailable() {
        if (HomeBoxActivity.instance != null) {
            if (HomeBoxActivity.instance.mediaItems != null && HomeBoxActivity.instance.mediaItems.size() > 0) {
                HomeBoxActivity.instance.mediaItems.clear();
            }
        }
    }

    public class MyMediaRouterCallback extends MediaRouter.Callback {
        private MyMediaRouterCallback() {

        }

        @Override
        public void onRouteSelected(@NonNull MediaRouter router, @NonNull MediaRouter.RouteInfo info, int reason) {
            super.onRouteSelected(router, info, reason);
            routeInfo = info;
            // A route described exactly as "TV360", ignoring case, ends the session at once while
            // the home activity is active.
            if ("TV360".equalsIgnoreCase(info.getDescription()) && HomeBoxActivity.instance.isActive) {
                endCast();
            }

            // Routes without a description containing "Casting", or without a provider, only pause
            // the mini player if it is playing; other routes end the session, and a dialog naming
            // the route is shown when the home activity is inactive.
            if (info.getDescription() == null || !info.getDescription().contains("Casting") || info.getProvider() == null) {
                if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerController != null && MiniPlayManager.getInstance().playerController.playerView != null &&
                        MiniPlayManager.getInstance().playerController.playerView.getPlayer() != null && MiniPlayManager.getInstance().playerController.playerView.getPlayer().getPlayWhenReady()
                ) {
                    MiniPlayManager.getInstance().playerController.playerView.getPlayer().setPlayWhenReady(false);
                }
            } else {
                endCast();

                if (!HomeBoxActivity.instance.isActive) {
                    InfoDialog dialog = new InfoDialog();
                    String title = LanguageUtils.getLocalizedString(mActivity, R.string.text_alert);
                    String text = LanguageUtils.getLocalizedString(mActivity, R.string.device_cap) + " " + info.getName() + " " + LanguageUtils.getLocalizedString(mActivity, R.string.message_connected);
                    dialog.title = title;
                    dialog.info = text;
                    dialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
                }
            }
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
            // Locks on the callback object, so concurrent add and remove events update the list
            // and count one at a time.
            synchronized (this) {
                if (!routeInfoList.contains(info)) {
                    routeInfoList.add(info);
                    adapter.notifyDataSetChanged();
                }
                // The count rises even when the route was already listed, so a repeated add for
                // the same route counts twice.
                mDeviceCount++;
                updatePlaybackLocation();
            }
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
            synchronized (this) {
                routeInfoList.remove(info);
                adapter.notifyDataSetChanged();
                mDeviceCount--;
                // Keeps extra remove events from driving the count below zero, e.g. 0 minus 1
                // becomes 0 again.
                mDeviceCount = mDeviceCount < 0 ? 0 : mDeviceCount;
                updatePlaybackLocation();
            }
        }
    }

    /**
     * REMOTE needs both a positive device count and a cast state other than NO_DEVICES_AVAILABLE;
     * with two counted devices but NO_DEVICES_AVAILABLE the result is LOCAL.
     */
    private void updatePlaybackLocation() {
        // The context is null when CastContext.getSharedInstance threw in initCast; route events
        // arriving then leave the location unchanged.
        if (mCastContext == null) {
            return;
        }
        PlaybackLocation location;
        // update location based on cast state
        if (mDeviceCount > 0 &&                 // cast device is in range
                mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
            location = PlaybackLocation.REMOTE;
        } else {
            location = PlaybackLocation.LOCAL;
        }
        updatePlaybackLocation(location);
    }

    /**
     * Every listener receives VISIBLE for REMOTE and GONE for LOCAL, whether or not the location
     * actually changed.
     */
    private void updatePlaybackLocation(PlaybackLocation location) {
        mLocation = location;
        if (mSessionListeners != null) {
            for (SessionListener listener : mSessionListeners) {
                listener.onMediaButtonVisibility(mLocation == PlaybackLocation.REMOTE ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void onPause() {
        if (mCastContext == null) {
            return;
        }
        // Undoes what onResume added, so no cast-state or session callbacks arrive while paused.
        mCastContext.removeCastStateListener(mCastStateListener);
        mCastContext.getSessionManager().removeSessionManagerListener(
                mSessionManagerListener, CastSession.class);
    }

    public void onResume() {
        if (mCastContext == null) {
            return;
        }
        // Removing before adding keeps repeated onResume calls from registering the same listener
        // twice.
        mCastContext.removeCastStateListener(mCastStateListener);
        mCastContext.addCastStateListener(mCastStateListener);
        mCastContext.getSessionManager().removeSessionManagerListener(
                mSessionManagerListener, CastSession.class);
        mCastContext.getSessionManager().addSessionManagerListener(
                mSessionManagerListener, CastSession.class);
        // The state may have changed while the listeners were off, so the location is recomputed
        // and rebroadcast.
        updatePlaybackLocation();
    }

    /**
     * Duplicates are ignored; the following recompute tells the new listener, and all others, the
     * current button visibility.
     */
    public void addSessionListener(SessionListener listener) {
        if (!mSessionListeners.contains(listener)){
            mSessionListeners.add(listener);
        }
        updatePlaybackLocation();
    }

    public void removeSessionListener(SessionListener listener) {
        if (mSessionListeners.contains(listener)){
            mSessionListeners.remove(listener);
        }
    }

    public interface SessionListener {
        void onApplicationConnected(CastSession castSession);
        void onApplicationDisconnected(long presentPostion);
        void onMediaButtonVisibility(int visibility);
        void onMediaStatusUpdated();
    }

    /**
     * Sets the button's visibility from the current cast state, keeps the button, and on the first
     * call only installs one shared listener that updates every kept button.
     */
    public void checkCast(MediaRouteButton btn) {
        if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
        mCastButtons.add(btn);
        if (mButtonStateListener != null) {
            return;
        }
        mButtonStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int state) {
                // Walks a copy of the weak set rather than the set itself while changing
                // visibilities.
                for (MediaRouteButton b : new ArrayList<>(mCastButtons)) {
                    if (state == CastState.NO_DEVICES_AVAILABLE) {
                        b.setVisibility(View.GONE);
                    } else {
                        // Only GONE buttons are revealed; a button set to INVISIBLE elsewhere
                        // stays invisible.
                        if (b.getVisibility() == View.GONE) {
                            b.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };
        mCastContext.addCastStateListener(mButtonStateListener);
    }

    /* sets up route discovery for the custom receiver app and the cast player */
    private void initCast() {
        // The route callback is registered before the CastContext is obtained, so early route
        // events hit the null-context early return in updatePlaybackLocation.
        mMediaRouterCallback = new MyMediaRouterCallback();
        mMediaRouter = MediaRouter.getInstance(this.mActivity);

        adapter = new MediaRouterListAdapter(routeInfoList, mActivity);
        mMediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast("YOUR_CAST_APP_ID"))
                .build();
        // CALLBACK_FLAG_REQUEST_DISCOVERY has MediaRouter actively scan for matching routes while
        // this callback stays registered.
        mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);

        // The session listener is only built here; it is registered by onResume.
        setupCastListener();

        mCastStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int state) {
                updatePlaybackLocation();
            }
        };

        // On failure mCastContext stays null and the CastPlayer below is still built with that
        // null context.
        try {
            mCastContext = CastContext.getSharedInstance(mActivity);
        } catch (Exception e) {
        }
        castPlayer = new CastPlayer(mCastContext);
        castPlayer.setSessionAvailabilityListener(this);
        castPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            // Setting check true makes the next isPlaying change skip the seek; that change resets
            // it to false, so the change after it seeks again.
            @Override
            public void onPositionDiscontinuity(int reason) {
                check = true;
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Sticky flag: later state changes do not clear it, only a disconnect or a new
                // load.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    isReadyPlay = true;
                }

                if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerController != null && MiniPlayManager.getInstance().playerController.playerView != null &&
                        MiniPlayManager.getInstance().playerController.playerView.getPlayer() != null) {
                    PlayerController playerController = MiniPlayManager.getInstance().playerController;
                    // Nothing is mirrored when the mini player's playWhenReady and state already
                    // match the cast player's.
                    if (playerController.playerView.getPlayer().getPlayWhenReady() != playWhenReady ||
                            playerController.playerView.getPlayer().getPlaybackState() != playbackState) {
                        // When the cast player goes idle while the session is still connected but
                        // no remote media is active, after it had been ready, and the local player
                        // is READY with at least 1000 ms left, the local player jumps to its end;
                        // duration 60000 and position 58500 leaves 1500, so it seeks to 60000.
                        if (playbackState == Player.STATE_IDLE && !isCasting() && isConnected() && isReadyPlay &&
                                playerController.playerView.getPlayer().getPlaybackState() == Player.STATE_READY &&
                                ((playerController.playerView.getPlayer().getDuration() - playerController.playerView.getPlayer().getCurrentPosition()) >= 1000)) {
                            playerController.playerView.getPlayer().seekTo(playerController.playerView.getPlayer().getDuration());
                            playerController.playerView.getPlayer().setPlayWhenReady(true);
                        }
                        // Buffering after playback has begun pauses the local player; READY copies
                        // playWhenReady onto it and refreshes its quality UI; other states change
                        // nothing here.
                        if (playbackState == Player.STATE_BUFFERING && castPlayer.getCurrentPosition() > 0 && castPlayer.getDuration() > 0) {
                            playerController.playerView.getPlayer().setPlayWhenReady(false);
                        } else {
                            if (playbackState == Player.STATE_READY) {
                                playerController.playerView.getPlayer().setPlayWhenReady(playWhenReady);
                                playerController.refreshQualityUi();
                            }
                        }
                    }
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Alternating with check, an isPlaying change while casting moves the mini player
                // to the cast player's current position.
                if (!check && MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerController != null && MiniPlayManager.getInstance().playerController.playerFragment != null &&
                        MiniPlayManager.getInstance().playerController.playerView != null && MiniPlayManager.getInstance().playerController.playerView.getPlayer()!=null &&
                        isCasting()) {

                    MiniPlayManager.getInstance().playerController.playerView.getPlayer().seekTo(castPlayer.getCurrentPosition());
                }
                check = !check;
            }
        });
    }

    public CastPlayer getCastPlayer() {
        return castPlayer;
    }

    /**
     * True only while a session's remote client is playing, buffering, loading the next item,
     * paused or playing an ad; an idle client or no session gives false.
     */
    public boolean isCasting() {
        if (mCastSession == null || mCastSession.getRemoteMediaClient() == null) {
            return false;
        }
        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        return remoteMediaClient.isPlaying() || remoteMediaClient.isBuffering() || remoteMediaClient.isLoadingNextItem() || remoteMediaClient.isPaused() || remoteMediaClient.isPlayingAd();
    }


    /**
     * The listener updates HomeBoxActivity.instance.castReady: false while a session is starting
     * and true on start, failure and end.
     */
    public void setupCastListener() {
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnding(CastSession session) {
                HomeBoxActivity.instance.castReady = true;
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                HomeBoxActivity.instance.castReady = true;
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                HomeBoxActivity.instance.castReady = true;
                onApplicationDisconnected();
                DialogUtils.showMessage(mActivity, LanguageUtils.getLocalizedString(mActivity, R.string.can_cast));
            }

            @Override
            public void onSessionStarting(CastSession session) {
                // Starting is treated as connected at once, and castReady returns to true after
                // 5000 ms even if no later session event arrives; the Handler runs on the looper
                // of the thread that delivered this callback.
                HomeBoxActivity.instance.castReady = false;
                onApplicationConnected(session);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeBoxActivity.instance.castReady = true;
                    }
                }, 5000);
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                HomeBoxActivity.instance.castReady = true;
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            // A suspended session keeps mCastSession and notifies no listener.
            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }

            // The session is stored before the location update, so isConnected and isCasting
            // already see it when listeners are called.
            private void onApplicationConnected(CastSession castSession) {
                mCastSession = castSession;
                updatePlaybackLocation();

                for (SessionListener listener : mSessionListeners) {
                    listener.onApplicationConnected(castSession);
                }
            }

            private void onApplicationDisconnected() {
                isReadyPlay = false;
                // The approximate stream position is read before stop so listeners learn where
                // remote playback was; it stays 0 when there is no session or remote client.
                long presentPosition = 0;
                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
                    RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
                    presentPosition = remoteMediaClient.getApproximateStreamPosition();
                    remoteMediaClient.stop();
                    mMediaRouter.removeRemoteControlClient(remoteMediaClient);
                }
                // Cleared after stopping, so isCasting, isConnected and getDeviceName report no
                // session to the listeners that follow.
                mCastSession = null;
                updatePlaybackLocation();

                for (SessionListener listener : mSessionListeners) {
                    listener.onApplicationDisconnected(presentPosition);
                }
            }
        };
    }

    /**
     * The listeners attached in initCast stay on the previous player; a replacement gets none of
     * them.
     */
    public void setCastPlayer(CastPlayer castPlayer) {
        this.castPlayer = castPlayer;
    }

    /**
     * Returns null when there is no session or it has no device.
     */
    public String getDeviceName() {
        return (mCastSession != null && mCastSession.getCastDevice() != null) ? mCastSession.getCastDevice().getFriendlyName() : null;
    }

    public void castPlayer(long start_position_ms, int current_prog) {
        // A negative item index shows the cannot-cast message and ends the session instead of
        // loading.
        if (current_prog < 0) {
            DialogUtils.showMessage(mActivity, LanguageUtils.getLocalizedString(mActivity, R.string.can_cast));
            endCast();
            return;
        }
        if (HomeBoxActivity.instance.mediaItems != null && HomeBoxActivity.instance.mediaItems.size() > 0) {
            // Reset so the seek-to-end in the state listener waits until this new load reaches
            // READY.
            isReadyPlay = false;
            // Start positions below zero are clamped, e.g. -500 ms becomes 0; nothing loads when
            // the shared list is null or empty.
            castPlayer.setMediaItems(HomeBoxActivity.instance.mediaItems, current_prog, Math.max(0, start_position_ms));
            castPlayer.setPlayWhenReady(true);
            castPlayer.prepare();
        }
    }

    public void endCast() {
        // Passing true asks the receiver to stop casting as well as ending the sender's session.
        mCastContext.getSessionManager().endCurrentSession(true);
    }

    public MediaRouter.RouteInfo getRouteInfo() {
        return this.routeInfo;
    }

    public MediaRouterListAdapter getAdapter() {
        return adapter;
    }

    public CastContext getmCastContext() {
        return mCastContext;
    }

    public void setmCastContext(CastContext castContext) {
        this.mCastContext = castContext;
    }

    public MediaRouter getmMediaRouter() {
        return mMediaRouter;
    }

    public boolean isConnected() {
        // Requires both a stored session and that session reporting itself connected.
        return mCastSession != null && mCastSession.isConnected();
    }

    public boolean isReadyPlay() {
        return isReadyPlay;
    }

    public void onNetWorkStatusChanged() {
        // Recomputes and rebroadcasts the location; the network state itself is not read here.
        updatePlaybackLocation();
    }

    public void setReadyPlay(boolean readyPlay) {
        this.isReadyPlay = readyPlay;
    }

    /**
     * REMOTE when a device is counted and the cast state allows casting, LOCAL otherwise.
     */
    public enum PlaybackLocation {
        LOCAL,
        REMOTE;
    }
}
