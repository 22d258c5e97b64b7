package app.tasks;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;
import androidx.camera.video.internal.AudioSource;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;
import androidx.core.view.e_2;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import base.BaseListener;
import util.NullChecks;
import app.overlay.NotificationAction;
import app.ui.common.CallbackListener;
import app.ui.common.CallbackState;
import app.webview.AdWebFragment;
import app.webview.BaseWebFragment;

import com.esafirm.imagepicker.view.SnackBarView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.jalrolix.tv360.ui.dialog.GiftCodeDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/** Runs one of several two-argument callbacks, chosen by {@code kind}; checked exceptions pass through unwrapped. */
public final class GuardedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public GuardedTask(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    }

    @Override
    public final void run() {
    try {
    // Every kind casts first and second to fixed types. A mismatched pair throws only when run.
    switch (kind) {
        case 0:
        Camera2CameraControl.b((Camera2CameraControl) this.first, (CallbackToFutureAdapter.Completer) this.second);
        return;
        case 1:
        SurfaceRequest.d((Consumer) this.first, (Surface) this.second);
        return;
        case 2:
        SurfaceRequest.i((SurfaceRequest.TransformationInfoListener) this.first,
        (SurfaceRequest.TransformationInfo) this.second);
        return;
        case 3:
        CameraRepository.b((CameraRepository) this.first, (CameraInternal) this.second);
        return;
        case 4:
        DefaultSurfaceProcessor.c((DefaultSurfaceProcessor) this.first, (SurfaceRequest) this.second);
        return;
        case 5:
        SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor) this.first, (SurfaceRequest) this.second);
        return;
        case 6:
        AudioSource.d((AudioSource) this.first, (Throwable) this.second);
        return;
        case 7:
        {
        BaseListener listener = (CallbackListener) this.first;
        Runnable runnable = (Runnable) this.second;
        // The runnable runs only while the listener still holds a state. Otherwise it is dropped
        // silently.
        if (((CallbackState) listener.state != null ? 1 : 0) != 0) {
        runnable.run();
        }
        return;
        }
        case 8:
        {
        View.OnClickListener listener = (View.OnClickListener) this.first;
        View view = (View) this.second;
        FastOutLinearInInterpolator interpolator = SnackBarView.d;
        listener.onClick(view);
        return;
        }
        case 9:
        JobInfoSchedulerService.a((JobInfoSchedulerService) this.first, (JobParameters) this.second);
        return;
        case 10:
        AudioRendererEventListener.EventDispatcher.j((AudioRendererEventListener.EventDispatcher) this.first,
        (DecoderCounters) this.second);
        return;
        case 11:
        AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) this.first,
        (Exception) this.second);
        return;
        case 12:
        DownloadHelper.f((DownloadHelper) this.first, (DownloadHelper.Callback) this.second);
        return;
        case 13:
        VideoRendererEventListener.EventDispatcher.d((VideoRendererEventListener.EventDispatcher) this.first,
        (DecoderCounters) this.second);
        return;
        case 14:
        DeviceCacheManager.a((DeviceCacheManager) this.first, (Context) this.second);
        return;
        case 15:
        CpuGaugeCollector.b((CpuGaugeCollector) this.first, (Timer) this.second);
        return;
        case 16:
        {
        HomeBoxActivity homeBox = (HomeBoxActivity) this.first;
        String code = (String) this.second;
        HomeBoxActivity activity = HomeBoxActivity.instance;
        homeBox.getClass();
        GiftCodeDialog dialog = new GiftCodeDialog();
        // Stored on the activity before show, replacing any earlier dialog reference.
        homeBox.giftCodeDialog = dialog;
        dialog.context = homeBox;
        dialog.giftCode = code;
        dialog.show(homeBox.getSupportFragmentManager(), "dialogFragment");
        return;
        }
        // Any kind above 16 lands here and needs a NotificationAction with an AdWebFragment.
        default:
        {
        NotificationAction action = (NotificationAction) this.first;
        BaseWebFragment fragment = (AdWebFragment) this.second;
        AdWebFragment.Companion companion = AdWebFragment.companion;
        NullChecks.checkParameter(action, "$action");
        NullChecks.checkParameter(fragment, "this$0");
        // A positive count focuses the web view, and zero or less clears its focus.
        if (action.args.getInt("count") > 0) {
        // The e_2 and g_2 helpers run only on API 26 and up. The focus change itself happens on
        // every version.
        if (Build.VERSION.SDK_INT >= 26) {
        WebView webView = fragment.webView;
        if (webView != null) {
        e_2.i(webView);
        }
        }
        // Each read of webView is null-checked, since the fragment may hold none.
        View view = fragment.webView;
        if (view != null) {
        view.requestFocus();
        }
        } else {
        if (Build.VERSION.SDK_INT >= 26) {
        WebView webView = fragment.webView;
        if (webView != null) {
        androidx.core.view.g_2.l(webView);
        }
        }
        View view = fragment.webView;
        if (view != null) {
        view.clearFocus();
        }
        }
        return;
        }
    }
    } catch (Throwable e) {
// Any throwable, checked ones included, leaves run as it is, without being wrapped.
throw rethrowUnchecked(e); } }

/**
 * Erasure makes the cast to T unchecked, so a checked throwable escapes undeclared. The
 * RuntimeException return type lets callers write throw.
 */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable; }
}
