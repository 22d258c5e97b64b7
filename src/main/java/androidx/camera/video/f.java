/*
 * Runnable that holds two objects and a kind code. On run it casts the objects and passes them to
 * one of three static methods on Recorder or VideoCapture.
 */
package androidx.camera.video;

import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.internal.encoder.Encoder;

public final class f implements Runnable {
   // Selects which deferred call this instance performs.
   public final int a;
   public final Object c;
   public final Object d;

   public f(Object first, Object second, int kind) {
      this.a = kind;
      this.c = first;
      this.d = second;
    }

   @Override
   public final void run() {
      // Any kind other than 0 or 1 reaches the VideoCapture call. A kind that does not match its
      // objects fails with ClassCastException at the cast, before the target runs.
      switch(this.a) {
         case 0:
            Recorder.h((Recorder) this.c, (Recorder.RecordingRecord) this.d);
            return;
         case 1:
            Recorder.g((Recorder) this.c, (Encoder) this.d);
            return;
         default:
            VideoCapture.e((VideoCapture) this.c, (SurfaceEdge) this.d);
      }
    }
}
