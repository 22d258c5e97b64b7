/*
 * Resolver that passes the completer, placed between its stored Recorder and recording record, to
 * Recorder.c and returns whatever that call returns.
 */
package androidx.camera.video;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class h_2 implements CallbackToFutureAdapter.Resolver {
   public final Recorder a;
   public final Recorder.RecordingRecord c;

   public h_2(Recorder recorder, Recorder.RecordingRecord recordingRecord) {
      this.a = recorder;
      this.c = recordingRecord;
    }

   @Override
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      return Recorder.c(this.a, completer, this.c);
    }
}
