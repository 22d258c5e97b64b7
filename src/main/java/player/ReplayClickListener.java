/*
 * Puts the player into replay mode after playback finishes. It dismisses the auto-next overlay and
 * its fade animator, turns off the next and settings actions, shows the replay icon and the
 * controller, hides the extra control layers, and resets MiniPlayManager's state.
 */
package player;

import android.view.View;

import com.seltevo.tv360.R;

/** Phát lại media hiện tại và xóa trạng thái auto-next */
public final class ReplayClickListener implements View.OnClickListener {
  public final PlayerController player;

  public ReplayClickListener(PlayerController player) {
    this.player = player;
  }

  @Override
  public void onClick(View v) {
    player.setLoadingVisible(false);
    com.jalrolix.tv360.ui.miniplay.MiniPlayManager.getInstance().setCasting(true);
    player.autoNextView.setVisibility(View.GONE);
    // Clearing animating before cancelling keeps AnimatorEndListener from releasing playback, so
    // the player stays available for replay.
    com.jalrolix.tv360.ui.miniplay.MiniPlayManager.getInstance().animating = false;
    player.fadeAnimator.cancel();
    player.setNextEnabled(false);
    player.setSettingsEnabled(false);
    player.isSwipeEnabled = true;
    player.setPlayPauseIcon(R.drawable.player_ic_replay);
    player.replayMode = true;
    // The controller is shown with a timeout of 0, which is the value passed on to showController.
    player.playerFragment.showController(0);
    player.controlsLayout4.setVisibility(View.INVISIBLE);
    player.controlsView.setVisibility(View.INVISIBLE);
    player.clearList(true);
    com.jalrolix.tv360.ui.miniplay.MiniPlayManager.getInstance().clearState();
  }
}
