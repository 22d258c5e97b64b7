/*
 * Consumer whose kind code picks one of three targets. It calls a RecordingRecord helper with a
 * file descriptor and Uri, a Recorder helper with a surface request result, or a Recorder.Builder
 * helper with a quality selector and VideoSpec builder.
 */
package androidx.camera.video;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class u_2 implements Consumer {
   // Selects which consumer body this instance runs.
   public final int a;
   public final Object b;

   public u_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
    }

   @Override
   public final void accept(Object value) {
      int kind = this.a;
      Object target = this.b;
      // The type of the accepted value depends on kind: a Uri for 0, a SurfaceRequest.Result for
      // 1, and a VideoSpec.Builder for any other value.
      switch(kind) {
         case 0:
            Recorder.RecordingRecord.d(((ParcelFileDescriptor)target), ((Uri)value));
            return;
         case 1:
            Recorder.f(((Recorder)target), ((SurfaceRequest.Result)value));
            return;
         default:
            Recorder.Builder.a(((QualitySelector)target), ((VideoSpec.Builder)value));
    }
}
}
