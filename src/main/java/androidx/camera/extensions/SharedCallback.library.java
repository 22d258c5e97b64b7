/*
 * Adds to SharedCallback the callbacks for transport metrics, camera extension futures, remote
 * config fetches and performance config, seek conversion in FLAC streams, HLS DRM providers and
 * cast player events. Each one casts the target, and where needed the incoming value, to the class
 * it expects, then passes both to a helper or a method of the target. A wrong type throws
 * ClassCastException only when the callback fires.
 */
package androidx.camera.extensions;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * The members of SharedCallback that the build leaves out, as the first commit wrote them: they call library
 * members that no served version has (obfuscated ones of CameraX, ExoPlayer and Firebase) or an interface
 * that ExoPlayer keeps protected. The pom excludes this file (README, "What stays out of the build").
 */
public final class SharedCallback implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, ListenerSet.Event, BinarySearchSeeker.SeekTimestampConverter, DrmSessionManagerProvider, OnSuccessListener, SuccessContinuation, CreateProfileFragment.OnSuccessListener2, InfoDialog.OnActionListener {

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // The metrics that the store loads are returned unchanged as the critical section's
        // result.
        return ((ClientHealthMetricsStore) target).loadClientMetrics();
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // A target of another class throws ClassCastException when the future is set up.
        return ExtensionsManager.b((ExtensionsManager) target, completer);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object container) {
        // The incoming value must be a ConfigContainer. The target is the fetch response it is
        // combined with.
        return ConfigFetchHandler.b((ConfigFetchHandler.FetchResponse) target, (ConfigContainer) container);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        // The success result arrives as Object and is cast to Boolean before forwarding.
        RemoteConfigManager.a((RemoteConfigManager) target, (Boolean) result);
    }

    @Override // com.google.android.exoplayer2.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long timeUs) {
        // The search target is a sample number from the stream metadata, not the time in
        // microseconds it was given.
        return ((FlacStreamMetadata) target).getSampleNumber(timeUs);
    }

    @Override // com.google.android.exoplayer2.drm.DrmSessionManagerProvider
    public final DrmSessionManager get(MediaItem mediaItem) {
        // Has the same shape as ForwardingCallback's get, but goes through the HLS factory helper;
        // the target is the DRM session manager passed along with the media item.
        return HlsMediaSource.Factory.a((DrmSessionManager) target, mediaItem);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        // Only mode 3 treats the target as a Timeline. Every other mode casts it to CastPlayer.
        switch (mode) {
            case 3:
                // ListenerSet calls invoke once per registered listener, and in both branches that
                // listener must be a Player.EventListener.
                CastPlayer.i((Timeline) target, (Player.EventListener) listener);
                return;
            default:
                CastPlayer.j((CastPlayer) target, (Player.EventListener) listener);
                return;
        }
    }

}
