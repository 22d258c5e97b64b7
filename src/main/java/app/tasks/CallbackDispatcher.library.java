/*
 * Forwards each interface call it receives from ExoPlayer, CameraX, datatransport and Firebase to
 * a static helper, casting target to the class that owns that helper. Where one interface has more
 * than one helper, kind picks it. A target of the wrong type fails with ClassCastException only
 * when the callback fires, not when the object is built.
 */
package app.tasks;

import android.net.Uri;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import java.util.Map;

/**
 * The members of CallbackDispatcher that the build leaves out, as the first commit wrote them: they call
 * library members that no served version has (obfuscated ones of CameraX, ExoPlayer and Firebase).
 * The pom excludes this file (README, "What stays out of the build").
 */
public final class CallbackDispatcher implements CallbackToFutureAdapter.Resolver, ValueListener, ListenerSet.Event,
        ExtractorsFactory, ProgressiveMediaExtractor.Factory, DrmSessionManagerProvider, OnFailureListener,
        SuccessContinuation, Transformer, StateCallback, CreateProfileFragment.OnSuccessListener2,
        AlticastRightPlayerFragmentFilm.PlayerHost {

    /**
     * As a datatransport Transformer, the event being sent arrives as input and must be a
     * SessionEvent, and target must be an EventGDTLogger.
     */
    @Override
    public final Object apply(Object input) {
        return EventGDTLogger.a((EventGDTLogger) target, (SessionEvent) input);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Kinds 0 and 1 are exact. Any other kind treats target as a ListenableFuture.
        switch (kind) {
            case 0:
                // Kind 0 gives the completer to h of Camera2CameraControl, and kind 1 gives it to
                // a of CameraRepository.
                return Camera2CameraControl.h((Camera2CameraControl) target, completer);
            case 1:
                return CameraRepository.a((CameraRepository) target, completer);
            default:
                return Futures.a((ListenableFuture) target, completer);
        }
    }

    @Override
    public final Extractor[] createExtractors() {
        // The no-argument form ignores kind, and target must be a Format.
        return DefaultMediaSourceFactory.a((Format) target);
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // Passes this factory itself along with the uri and the response headers map.
        return com.google.android.exoplayer2.extractor.b_2.a(this, uri, map);
    }

    @Override
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor() {
        // The ExtractorsFactory held in target is the helper's only input.
        return ProgressiveMediaSource.Factory.b((ExtractorsFactory) target);
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        // target holds a prepared DrmSessionManager, which the helper receives together with the
        // media item that asks for one.
        return DashMediaSource.Factory.a((DrmSessionManager) target, mediaItem);
    }

    @Override
    public final void invoke(Object listener) {
        // Only kind 4 forwards a MediaItem. Every other kind assumes target is PlaybackParameters.
        switch (kind) {
            case 4:
                // ListenerSet calls invoke once for each listener, and each one is cast to
                // Player.EventListener.
                CastPlayer.m((MediaItem) target, (Player.EventListener) listener);
                break;
            default:
                CastPlayer.f((PlaybackParameters) target, (Player.EventListener) listener);
                break;
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // The exception from the failed Firebase task is forwarded together with the
        // RemoteConfigManager target.
        RemoteConfigManager.b((RemoteConfigManager) target, e);
    }

    /**
     * A SuccessContinuation runs only after the preceding task has succeeded.
     */
    @Override
    public final Task then(Object obj) {
        // The Void result of the preceding task is passed straight through.
        return FirebaseRemoteConfig.f((FirebaseRemoteConfig) target, (Void) obj);
    }
}
