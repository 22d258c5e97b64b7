/*
 * Resolver for CallbackToFutureAdapter. When the adapter attaches the completer, it hands the
 * completer and the two stored objects to a static method on Recorder or VideoCapture and returns
 * that method's result.
 */
package androidx.camera.video;

import androidx.camera.core.impl.SessionConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class g_2 implements CallbackToFutureAdapter.Resolver {
   // Selects which resolver body this instance runs.
   public final int a;
   public final Object c;
   public final Object d;

   public g_2(Object first, Object second, int kind) {
      a = kind;
      c = first;
      d = second;
   }

   @Override
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      int kind = a;
      Object second = d;
      Object first = c;
      // Kind 0 targets Recorder and any other value targets VideoCapture, and the completer sits
      // in a different argument position for each.
      switch (kind) {
      case 0:
    	  return Recorder.e((Recorder) first, completer, (Recorder.RecordingRecord) second);

	default:
		return VideoCapture.b((VideoCapture) first, (SessionConfig.Builder) second, completer);
      }
   }
}
