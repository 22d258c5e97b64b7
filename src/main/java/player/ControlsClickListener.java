/*
 * Toggles the player fragment's fullscreen state on click, but only while the player's adRunning
 * flag is true; otherwise the click does nothing.
 */
package player;

public final class ControlsClickListener implements android.view.View.OnClickListener {
  public final PlayerController player;

  public ControlsClickListener(PlayerController controller) {
    super();
    this.player = controller;
  }

  @Override
  public final void onClick(android.view.View v) {
    if (player.adRunning) player.playerFragment.toggleFullscreen();
  }
}
