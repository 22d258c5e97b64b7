/*
 * Consumer of a Uri that sends the value either with a stored MediaStoreOutputOptions to a
 * RecordingRecord helper or with a stored Recorder to a Recorder helper.
 */
package androidx.camera.video;

import android.net.Uri;

import androidx.core.util.Consumer;

public final class s_2 implements Consumer {
   // Selects which consumer body this instance runs.
   public final int a;
   public final Object b;

   public s_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
    }

   @Override
   public final void accept(Object value) {
      int kind = this.a;
      Object target = this.b;
      // Kind 0 expects a MediaStoreOutputOptions target, and every other kind expects a Recorder.
      switch(kind) {
         case 0:
            Recorder.RecordingRecord.a(((MediaStoreOutputOptions)target), ((Uri)value));
            return;
         default:
            Recorder.d(((Recorder)target), ((Uri)value));
    }
}
}
