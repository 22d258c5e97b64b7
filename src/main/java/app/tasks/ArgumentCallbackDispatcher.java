/*
 * Lets one small object serve wherever CameraX, the datatransport uploader, ExoPlayer's listener
 * set, Firebase task continuations or the app's CallbackListener results need a callback. Each
 * method casts target as the receiver and argument as the extra value, then calls a static helper
 * of the matching class. The selector only matters in attachCompleter, invoke and then. All three
 * fields are final, so an instance always dispatches the same way.
 */
package app.tasks;

import androidx.camera.camera2.interop.CaptureRequestOptions;
import androidx.camera.core.CameraX;
import androidx.camera.core.impl.Config;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.ShaderProvider;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import app.ui.common.CallbackListener;
import app.ui.common.CallbackState;
import app.ui.common.SourceMode;
import options.SourceOptions;

/**
 * One object serving several callback interfaces. Where a method switches on selector, selector
 * picks how target and argument are cast. A mismatched triple fails with ClassCastException only
 * when the callback fires.
 */
public final class ArgumentCallbackDispatcher implements Config.OptionMatcher, CallbackToFutureAdapter.Resolver, SynchronizationGuard.CriticalSection, ListenerSet.Event, Continuation {

    /**
     * The values used are 1 in attachCompleter, 5 to 8 in invoke and 10 in then; any other value
     * takes each method's default branch.
     */
    public final int selector;
    public final Object target;
    public final Object argument;

    /**
     * Parameter order is target, argument, selector, which differs from the field order above.
     */
    public ArgumentCallbackDispatcher(Object obj, Object obj2, int i) {
        this.selector = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Ignores selector. Target must be a CallbackListener and argument a SourceOptions.
     */
    public final void notifyResults(ArrayList arrayList) {
        // There is no @Override because this method belongs to none of the listed interfaces, so
        // callers reach it through this class directly.
        CallbackListener callbackListener = (CallbackListener) this.target;
        SourceOptions options = (SourceOptions) this.argument;
        // A null argument makes this read throw NullPointerException before any callback runs.
        SourceMode adapterType = options.sourceMode;
        // Only ALL and CAMERA_ONLY deliver results. Every other mode, including a null sourceMode,
        // goes to onResultsSkipped.
        if (adapterType == SourceMode.ALL || adapterType == SourceMode.CAMERA_ONLY) {
            ((CallbackState) callbackListener.state).onResults(arrayList);
        } else {
            ((CallbackState) callbackListener.state).onResultsSkipped();
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Only selector 1 takes the surface-processor path. Any other value falls to the
        // camera-provider branch.
        switch (this.selector) {
            case 1:
                // CallbackToFutureAdapter uses the returned object only as a description of the
                // future for debugging.
                return DefaultSurfaceProcessor.b((DefaultSurfaceProcessor) this.target, (ShaderProvider) this.argument, completer);
            default:
                // The order differs from case 1: here the completer comes before the CameraX
                // argument.
                return ProcessCameraProvider.c((ProcessCameraProvider) this.target, completer, (CameraX) this.argument);
        }
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // The selector is ignored. The guard runs this as its critical section and hands the
        // returned value back to its caller.
        return Uploader.c((Uploader) this.target, (Map) this.argument);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Selectors 5 to 8 choose the argument type. Any other value is treated as MediaLoadData.
        switch (this.selector) {
            // ListenerSet calls invoke once for each registered listener, passing that listener as
            // obj; every case casts it to AnalyticsListener.
            case 5:
                AnalyticsCollector.f((AnalyticsListener.EventTime) this.target, (String) this.argument, (AnalyticsListener) obj);
                return;
            case 6:
                AnalyticsCollector.v((AnalyticsListener.EventTime) this.target, (Metadata) this.argument, (AnalyticsListener) obj);
                return;
            case 7:
                AnalyticsCollector.U((AnalyticsListener.EventTime) this.target, (MediaMetadata) this.argument, (AnalyticsListener) obj);
                return;
            case 8:
                AnalyticsCollector.A((AnalyticsListener.EventTime) this.target, (Player.Commands) this.argument, (AnalyticsListener) obj);
                return;
            default:
                // Selectors below 5 or above 8, including the 1 and 10 used elsewhere, land here.
                AnalyticsCollector.g((AnalyticsListener.EventTime) this.target, (MediaLoadData) this.argument, (AnalyticsListener) obj);
                return;
        }
    }

    @Override // androidx.camera.core.impl.Config.OptionMatcher
    public final boolean onOptionMatched(Config.Option option) {
        // The selector is ignored; the boolean from the helper goes back to the Config search that
        // called this matcher.
        return CaptureRequestOptions.Builder.a((CaptureRequestOptions.Builder) this.target, (Config) this.argument, option);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Only selector 10 expects a Date argument. Any other value expects a Task.
        switch (this.selector) {
            case 10:
                // The finished task is passed after the Date held in argument.
                return ConfigFetchHandler.d((ConfigFetchHandler) this.target, (Date) this.argument, task);
            default:
                // Both Tasks are handed on, the stored one in argument first and then the finished
                // one.
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) this.target, (Task) this.argument, task);
        }
    }
}
