/*
 * Runnable storing two objects and a kind code. On run it casts them for one of three static
 * methods on RecordingRecord, VideoCapture$2 or Recorder.
 */
package androidx.camera.video;

import androidx.camera.core.impl.SessionConfig;

public final class w_2 implements Runnable {
   // Selects which deferred call this instance performs.
   public final int a;
   public final Object c;
   public final Object d;

   public w_2(Object first, Object second, int kind) {
      this.a = kind;
      this.c = first;
      this.d = second;
    }

   @Override
   public final void run() {
      int kind = this.a;
      Object first = this.c;
      // Kinds 0 and 1 are matched explicitly, and any other value runs the Recorder branch, which
      // expects d to be a source state.
      switch(kind) {
         case 0:
            Recorder.RecordingRecord.h(((Recorder.RecordingRecord)first), ((VideoRecordEvent)this.d));
            return;
         case 1:
            VideoCapture$2.a(((VideoCapture$2)first), ((SessionConfig.Builder)this.d));
            return;
         default:
            Recorder.n(((Recorder)first), ((VideoOutput.SourceState)this.d));
    }
}
}
