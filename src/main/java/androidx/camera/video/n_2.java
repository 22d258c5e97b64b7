/*
 * Runnable holding three objects and a kind code. On run it casts them and calls one of seven
 * static methods. The targets span CameraX recorder and capture code, an ExoPlayer DRM event
 * dispatcher, the Firebase Performance gauge and transport managers, and the Firebase Remote
 * Config parameter handler.
 */
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.Timebase;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class n_2 implements Runnable {
   // Selects which deferred call this instance performs.
   public final int a;
   public final Object c;
   public final Object d;
   public final Object e;

   /**
    * The constructor takes kind as its second argument but stores it in a, while the first, second
    * and third objects go to c, d and e in that order.
    */
   public n_2(Object first, int kind, Object second, Object third) {
      this.a = kind;
      this.c = first;
      this.d = second;
      this.e = third;
    }

   @Override
   public final void run() {
      int kind = this.a;
      Object third = this.e;
      Object second = this.d;
      Object first = this.c;
      // Kinds 0 to 5 each select one call, and any other value, including a negative one, runs the
      // Remote Config branch. Each cast must match the kind; otherwise ClassCastException is
      // thrown before the target is reached.
      switch(kind) {
         case 0:
            Recorder.a(((Recorder)first), (SurfaceRequest)second, ((Timebase)third));
            return;
         case 1:
            // In this branch the first object is an AtomicBoolean rather than the owner of the
            // call, so all three objects go to the static method as plain arguments.
            VideoCapture.a(((AtomicBoolean)first), ((SessionConfig.Builder)second), ((CameraCaptureCallback)third));
            return;
         case 2:
            DrmSessionEventListener.EventDispatcher.e(((DrmSessionEventListener.EventDispatcher)first), ((DrmSessionEventListener)second), ((Exception)third));
            return;
         case 3:
            GaugeManager.c(((GaugeManager)first), ((String)second), ((ApplicationProcessState)third));
            return;
         case 4:
            TransportManager.e(((TransportManager)first), ((NetworkRequestMetric)second), ((ApplicationProcessState)third));
            return;
         case 5:
            TransportManager.a(((TransportManager)first), ((GaugeMetric)second), ((ApplicationProcessState)third));
            return;
         default:
            ConfigGetParameterHandler.a(((BiConsumer)first), ((String)second), ((ConfigContainer)third));
    }
}
}
