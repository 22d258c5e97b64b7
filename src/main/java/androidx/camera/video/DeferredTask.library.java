/*
 * Runs the kinds this switch lists, each casting target to the type its kind needs and making one
 * call. Kind 0 calls tryServicePendingRecording on a Recorder. Kinds 1, 2 and 4 to 7 pass the
 * target to a static method, of Recorder for an Encoder and otherwise of the target's own class.
 * Kind 17 shows a NiceSpinner's dropdown. A kind with no case here, 3 or 8 among them, falls
 * through the switch and does nothing.
 */
package androidx.camera.video;

import androidx.camera.video.internal.encoder.Encoder;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.transport.TransportManager;

import org.angmarch.views.NiceSpinner;

/**
 * The kinds of DeferredTask that the build leaves out, as the first commit wrote them: they call members that no
 * served library has (CameraX video, obfuscated ones of androidx.core, ExoPlayer and firebase-perf, and the
 * NiceSpinner widget). The pom excludes this file (README, "What stays out of the build").
 */
public final class DeferredTask implements Runnable {

   @Override
   public final void run() {
      switch(kind) {
         case 0:
            ((Recorder)target).tryServicePendingRecording();
            return;
         case 1:
            Recorder.l(((Encoder)target));
            return;
         case 2:
            ContentLoadingProgressBar.b(((ContentLoadingProgressBar)target));
            return;
         case 4:
            DownloadHelper.b(((DownloadHelper)target));
            return;
         case 5:
            SsMediaSource.a(((SsMediaSource)target));
            return;
         case 6:
            AppStartTrace.c(((AppStartTrace)target));
            return;
         case 7:
            TransportManager.b(((TransportManager)target));
            return;
         case 17:
            ((NiceSpinner)target).showDropDown();
            return;
      }
   }
}
