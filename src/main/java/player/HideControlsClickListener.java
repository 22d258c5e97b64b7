/*
 * Closes the auto-next overlay: it hides the view, clears MiniPlayManager's state, cancels the
 * fade animator and releases playback.
 */
package player;

import android.view.View;

/** Dừng phát và đóng overlay của người chơi */
public final class HideControlsClickListener implements View.OnClickListener {
  public final PlayerController player;

  public HideControlsClickListener(PlayerController player) {
    this.player = player;
  }

  @Override
  public void onClick(View v) {
    player.autoNextView.setVisibility(View.GONE);
    // Clearing animating before the cancel means AnimatorEndListener's end callback does not
    // release playback a second time.
    com.jalrolix.tv360.ui.miniplay.MiniPlayManager.getInstance().animating = false;
    com.jalrolix.tv360.ui.miniplay.MiniPlayManager.getInstance().clearState();
    player.fadeAnimator.cancel();
    player.releasePlayback();
  }
}
