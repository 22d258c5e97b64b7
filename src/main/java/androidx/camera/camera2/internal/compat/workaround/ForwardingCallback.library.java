/*
 * Adds to ForwardingCallback the callbacks for camera futures, transport critical sections, DRM
 * providers, adaptive track selection, display changes and task continuations. Each one routes to
 * its target through a helper on the target's class. Where one interface serves several target
 * classes, the mode picks the cast and the helper; for the other interfaces the mode plays no
 * part.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.view.Display;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.video.internal.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The members of ForwardingCallback that the build leaves out, as the first commit wrote them: they call
 * library members that no served version has (obfuscated ones of CameraX, ExoPlayer, datatransport and
 * Firebase).
 * The pom excludes this file (README, "What stays out of the build").
 */
public final class ForwardingCallback implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection,
        DrmSessionManagerProvider, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        VideoFrameReleaseHelper.DisplayHelper.Listener, Continuation, StateCallback, RemoveHistoryDialog.Listener,
        ListUserDialog.Listener, PaymentFragmentSelectAdapter.Listener {

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Only modes 0 to 2 are matched. Any other mode, including modes meant for other
        // interfaces, falls through to AudioSource, so its target must be an AudioSource.
        switch (mode) {
            case 0:
                // Whatever the chosen helper returns becomes attachCompleter's result, which
                // CallbackToFutureAdapter keeps as a debug tag for the future.
                return WaitForRepeatingRequestStart.a((WaitForRepeatingRequestStart) target, completer);
            case 1:
                return DeferrableSurface.b((DeferrableSurface) target, completer);
            case 2:
                return LiveDataObservable.d((LiveDataObservable) target, completer);
            default:
                return AudioSource.e((AudioSource) target, completer);
        }
    }

    /**
     * Interfaces without a switch ignore the mode and cast the target directly.
     */
    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // A target that is not a RandomTrackSelection.Factory throws ClassCastException when the
        // selection is created, not when the callback is built.
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) target, definition);
    }

    @Override
    public final Object execute() {
        // Only modes 4 and 5 are matched. Every other mode runs WorkInitializer.a, so the target
        // must then be a WorkInitializer.
        switch (mode) {
            case 4:
                // Mode 4 calls cleanUp on the event store itself rather than a helper, and returns
                // its result as the critical section's result.
                return ((EventStore) target).cleanUp();
            case 5:
                return Uploader.i((Uploader) target);
            default:
                return WorkInitializer.a((WorkInitializer) target);
        }
    }

    @Override
    public final DrmSessionManager get(MediaItem item) {
        // The target here is the DRM session manager itself, passed with the item to the factory
        // helper.
        return SsMediaSource.Factory.a((DrmSessionManager) target, item);
    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        // Runs on each default display change; the target must be a VideoFrameReleaseHelper, or
        // the cast throws at that point.
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) target, display);
    }

    @Override
    public final Object then(Task task) {
        // Mode 10 treats the target as a Task. Every other mode casts it to FirebaseRemoteConfig.
        switch (mode) {
            case 10:
                // In mode 10 the target goes in as the first Task argument, while the other modes
                // pass it as the config instance.
                return FirebaseRemoteConfig.h((Task) target, task);
            default:
                return FirebaseRemoteConfig.i((FirebaseRemoteConfig) target, task);
        }
    }
}
