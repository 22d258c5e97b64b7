/*
 * Main-thread handler that forwards messages to a drawable it holds only weakly: message -1
 * redraws it, and any other message notifies its listeners.
 */
package app.gif;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.b_2;

public final class GifInvalidateHandler extends Handler {

  /**
   * Weak, so a queued message never keeps the drawable alive.
   */
  public final WeakReference<b_2> drawableRef;

  public GifInvalidateHandler(b_2 drawable) {
    super(Looper.getMainLooper());
    drawableRef = new WeakReference<>(drawable);
  }

  @Override
  public void handleMessage(@NonNull Message msg) {
    final b_2 drawable = drawableRef.get();
    // The drawable was already collected, so the message is dropped.
    if (drawable == null) {
      return;
    }
    // -1 requests a redraw; any other message notifies the listeners
    if (msg.what == -1) {
      drawable.invalidateSelf();
    } else {
      for (GifEventListener listener : drawable.i) {
        listener.onEvent();
      }
    }
  }
}
