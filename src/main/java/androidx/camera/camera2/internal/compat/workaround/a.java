package androidx.camera.camera2.internal.compat.workaround;

import android.view.Display;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.video.internal.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import callback.StateCallback;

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
import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.ui.dialog.ListUserDialog;
import com.jalrolix.tv360.ui.dialog.RemoveHistoryDialog;
import com.jalrolix.tv360.ui.login.LoginFragment;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragmentSelect;
import com.jalrolix.tv360.ui.package_list_payment.PaymentFragmentSelectAdapter;

import app.database.DownloadManager;
import download.DownloadTaskRunnable;

import app.download.model.VideoTaskItem;

import util.MainExecutor;

/**
 * Shared callback that forwards to the target object; the mode picks the call where an
 * interface has several targets.
 */
public final class a implements CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection,
        DrmSessionManagerProvider, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        VideoFrameReleaseHelper.DisplayHelper.Listener, Continuation, StateCallback, RemoveHistoryDialog.Listener,
        ListUserDialog.Listener, PaymentFragmentSelectAdapter.Listener {
    public final int a;
    public final Object c;

    /**
     * The mode must match the target's type. Each method casts c to the class it expects, so a
     * mismatched pair throws ClassCastException only when the callback fires.
     */
    public a(Object target, int mode) {
        a = mode;
        c = target;
    }

    @Override
    public final void onTaskUpdated(VideoTaskItem item) {
        // The map entry is replaced on the calling thread, and only the follow-up runnable is
        // posted to the main thread. A later update with the same url overwrites the earlier item.
        DownloadManager.TaskCallback taskCallback = (DownloadManager.TaskCallback) c;
        taskCallback.this$0.taskMap.put(item.url, item);
        DownloadManager manager = taskCallback.this$0;
        MainExecutor.runOnMainThread(new DownloadTaskRunnable(manager, item, 1));
    }

    @Override
    public final void onItemSelected(int position) {
        ((PackagePaymentFragmentSelect) c).onItemSelected(position);
    }

    @Override
    public final void onAccountSelected(AuthRequestBody body) {
        ((LoginFragment) c).onAccountSelected(body);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Only modes 0 to 2 are matched. Any other mode, including modes meant for other
        // interfaces, falls through to AudioSource, so its target must be an AudioSource.
        switch (a) {
            case 0:
                return WaitForRepeatingRequestStart.a((WaitForRepeatingRequestStart) c, completer);
            case 1:
                return DeferrableSurface.b((DeferrableSurface) c, completer);
            case 2:
                return LiveDataObservable.d((LiveDataObservable) c, completer);
            default:
                return AudioSource.e((AudioSource) c, completer);
        }
    }

    /**
     * Interfaces without a switch ignore the mode and cast the target directly.
     */
    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) c, definition);
    }

    @Override
    public final Object execute() {
        // Only modes 4 and 5 are matched. Every other mode runs WorkInitializer.a, so the target
        // must then be a WorkInitializer.
        switch (a) {
            case 4:
                return ((EventStore) c).cleanUp();
            case 5:
                return Uploader.i((Uploader) c);
            default:
                return WorkInitializer.a((WorkInitializer) c);
        }
    }

    @Override
    public final DrmSessionManager get(MediaItem item) {
        // The target here is the DRM session manager itself, passed with the item to the factory
        // helper.
        return SsMediaSource.Factory.a((DrmSessionManager) c, item);
    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) c, display);
    }

    @Override
    public final Object then(Task task) {
        // Mode 10 treats the target as a Task. Every other mode casts it to FirebaseRemoteConfig.
        switch (a) {
            case 10:
                return FirebaseRemoteConfig.h((Task) c, task);
            default:
                return FirebaseRemoteConfig.i((FirebaseRemoteConfig) c, task);
        }
    }
}
