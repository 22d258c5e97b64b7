/*
 * Consumer that, given a Uri, calls RecordingRecord.b with the stored MediaStoreOutputOptions and
 * Context. The constructor receives these two in the opposite order to the call.
 */
package androidx.camera.video;

import android.content.Context;
import android.net.Uri;

import androidx.core.util.Consumer;

public final class t_2 implements Consumer {
   public final MediaStoreOutputOptions a;
   public final Context b;

   public t_2(Context context, MediaStoreOutputOptions mediaStoreOutputOptions) {
      this.a = mediaStoreOutputOptions;
      this.b = context;
    }

   @Override
   public final void accept(Object value) {
      // The value must be a Uri or null, because any other type throws ClassCastException here.
      Recorder.RecordingRecord.b(this.a, this.b, ((Uri)value));
    }
}
