/*
 * A Runnable that calls one static helper with the two stored values first and second, with kind
 * choosing the helper and the types of the pair. This lets a two-argument call be handed to an
 * executor or handler as a plain Runnable. A kind with no case, such as 7, 8 or anything above 15,
 * makes run return without calling anything.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.content.Context;
import android.view.Surface;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;
import androidx.camera.video.internal.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.util.Timer;

/**
 * The kinds of GuardedTask that the build leaves out, as the first commit wrote them: they call library
 * members that no served version has (obfuscated ones of CameraX, ExoPlayer, datatransport and
 * firebase-perf). The pom excludes this file (README, "What stays out of the build").
 */
public final class GuardedTask implements Runnable {

    @Override
    public final void run() {
    // Every kind casts first and second to fixed types. A mismatched pair throws only when run.
    switch (kind) {
        case 0:
        // Kind 0 hands the completer held in second to b of Camera2CameraControl.
        Camera2CameraControl.b((Camera2CameraControl) this.first, (CallbackToFutureAdapter.Completer) this.second);
        return;
        case 1:
        // Kinds 1 and 2 serve SurfaceRequest: kind 1 passes a surface consumer with its Surface,
        // and kind 2 passes a transformation listener with its info.
        SurfaceRequest.d((Consumer) this.first, (Surface) this.second);
        return;
        case 2:
        SurfaceRequest.i((SurfaceRequest.TransformationInfoListener) this.first,
        (SurfaceRequest.TransformationInfo) this.second);
        return;
        case 3:
        // Kind 3 passes a camera repository with a camera, and kinds 4 and 5 pass one of two
        // surface processors with a SurfaceRequest.
        CameraRepository.b((CameraRepository) this.first, (CameraInternal) this.second);
        return;
        case 4:
        DefaultSurfaceProcessor.c((DefaultSurfaceProcessor) this.first, (SurfaceRequest) this.second);
        return;
        case 5:
        SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor) this.first, (SurfaceRequest) this.second);
        return;
        case 6:
        // Kind 6 takes any Throwable as second, so errors and exceptions are both accepted.
        AudioSource.d((AudioSource) this.first, (Throwable) this.second);
        return;
        case 9:
        // Kind 9 pairs the scheduler service with the JobParameters of the job being run.
        JobInfoSchedulerService.a((JobInfoSchedulerService) this.first, (JobParameters) this.second);
        return;
        case 10:
        // Kinds 10 and 11 share the audio event dispatcher and differ in second: decoder counters
        // for 10, an Exception for 11.
        AudioRendererEventListener.EventDispatcher.j((AudioRendererEventListener.EventDispatcher) this.first,
        (DecoderCounters) this.second);
        return;
        case 11:
        AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) this.first,
        (Exception) this.second);
        return;
        case 12:
        // Kind 12 pairs a DownloadHelper with its callback.
        DownloadHelper.f((DownloadHelper) this.first, (DownloadHelper.Callback) this.second);
        return;
        case 13:
        // Kind 13 is the video counterpart of kind 10 and also passes decoder counters.
        VideoRendererEventListener.EventDispatcher.d((VideoRendererEventListener.EventDispatcher) this.first,
        (DecoderCounters) this.second);
        return;
        case 14:
        // Kinds 14 and 15 go to firebase-perf: kind 14 passes a device cache manager with a
        // Context, and kind 15 passes a CPU gauge collector with a Timer.
        DeviceCacheManager.a((DeviceCacheManager) this.first, (Context) this.second);
        return;
        case 15:
        CpuGaugeCollector.b((CpuGaugeCollector) this.first, (Timer) this.second);
        return;
    }
    }
}
