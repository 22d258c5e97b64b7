/*
 * Listener for an animator that runs the auto-next overlay. Its start marks MiniPlayManager as
 * animating. Its end hides the player's control layers, clears the list and resets the manager's
 * state, and it releases playback only while the animating flag is still set.
 */
package player;

import android.animation.Animator;
import android.view.View;

/** Xử lý hoàn thành animation ẩn/hiện auto-next và dọn player */
public final class AnimatorEndListener implements Animator.AnimatorListener {
  public final PlayerController player;

  public AnimatorEndListener(PlayerController player) {
    this.player = player;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    com.jalrolix.tv360.ui.miniplay.MiniPlayManager.getInstance().animating = true;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // HideControlsClickListener and ReplayClickListener set animating to false, so an end callback
    // after either of them skips hiding autoNextView and skips releasePlayback; the clean-up below
    // still runs every time.
    if (com.jalrolix.tv360.ui.miniplay.MiniPlayManager.getInstance() != null
        && com.jalrolix.tv360.ui.miniplay.MiniPlayManager.getInstance().animating) {
      player.autoNextView.setVisibility(View.GONE);
      if (com.github.pedrovgs.DraggablePanel.getInstance() != null) {
        player.releasePlayback();
      }
    }
    player.controlsLayout4.setVisibility(View.INVISIBLE);
    player.controlsView.setVisibility(View.INVISIBLE);
    player.clearList(true);
    player.fadeAnimator.cancel();
    com.jalrolix.tv360.ui.miniplay.MiniPlayManager.getInstance().clearState();
  }

  @Override
  public void onAnimationCancel(Animator animation) {}

  @Override
  public void onAnimationRepeat(Animator animation) {}
}
