/*
 * Advances the episode list one row every 3.5 seconds by posting itself again through the player's
 * delayHandler. It keeps going until the list reaches its last index or adapterReady is set. When
 * the settings map has both filter keys, the run that finds the list at its second-to-last row
 * slides the selected label left and stops the chain instead of scrolling. The chain shares
 * scrollPosition, adapterReady, hideRunnable and delayHandler with PlayerController, and setting
 * hideRunnable or delayHandler to null stops it.
 */
package player;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;

import animation.FilterAnimationListener;
import com.jalrolix.tv360.common.adapter.AnimationAdapter;

import java.util.Map;

/** Tác vụ tự động cuộn danh sách tập phim sau mỗi khoảng thời gian */
public final class AutoScrollTask implements Runnable {
  public final PlayerController player;
  public final Map settings;
  public final AnimationAdapter adapter;

  public AutoScrollTask(PlayerController player, Map settings, AnimationAdapter adapter) {
    this.player = player;
    this.settings = settings;
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    // This is the stop path. Once the list is marked ready, or the position is already past the
    // last index, clearing both fields means no further run is posted.
    if (player.adapterReady) {
      player.hideRunnable = null;
      player.delayHandler = null;
    } else if (player.scrollPosition > settings.size() - 1) {
      player.hideRunnable = null;
      player.delayHandler = null;
    } else {
      // Example with five settings entries and both filter keys present: a run at position 3
      // equals size minus 2, so it animates instead of scrolling. selectedLabel moves from its
      // current translationX to that value minus labelWidth minus 8 over 600 ms.
      if (settings.containsKey("lFilter")
          && settings.containsKey("sFilter")
          && player.scrollPosition == settings.size() - 2) {
        View view = adapter.selectedLabel;
        if (view != null) {
          ObjectAnimator animator =
              ObjectAnimator.ofFloat(
                  view,
                  "translationX",
                  new float[] {
                    view.getTranslationX(),
                    adapter.selectedLabel.getTranslationX() - adapter.labelWidth - 8.0f
                  });
          animator.addListener(new FilterAnimationListener(adapter, animator));
          animator.setDuration(600L);
          animator.start();
        }
        player.controlsView.setAlpha(0.7f);
        player.adapterReady = true;
        Runnable runnable = player.hideRunnable;
        if (runnable != null) {
          player.delayHandler.removeCallbacks(runnable);
        }
        player.hideRunnable = null;
        player.delayHandler = null;
      } else {
        // Example with five entries and no filter keys: position 3 becomes 4, which equals size
        // minus 1. That marks adapterReady and records lastBufferTime, and the next posted run
        // then stops through the branch above.
        player.scrollPosition = player.scrollPosition + 1;
        try {
          player.episodeList.smoothScrollToPosition(player.scrollPosition);
        } catch (Exception ignore) {
        }
        if (player.scrollPosition == settings.size() - 1) {
          player.adapterReady = true;
          player.lastBufferTime = System.currentTimeMillis();
        }
        // The next run is posted only while both delayHandler and hideRunnable are non-null. The
        // posted lambda calls this instance's run, not hideRunnable.
        Handler handler = player.delayHandler;
        if (handler != null) {
          Runnable runnable = player.hideRunnable;
          if (runnable != null) {
            long delay = 3500L;
            Runnable task = () -> run();
            handler.postDelayed(task, delay);
          }
        }
      }
    }
  }
}
