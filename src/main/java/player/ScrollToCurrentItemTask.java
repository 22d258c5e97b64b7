/*
 * Scrolls the player's episode list smoothly to scrollPosition when it runs, but only once the
 * list exists and has an adapter; otherwise the run does nothing.
 */
package player;

/** Cuộn danh sách tới mục hiện tại */
public final class ScrollToCurrentItemTask implements Runnable {
  public final PlayerController player;

  public ScrollToCurrentItemTask(PlayerController player) {
    this.player = player;
  }

  @Override
  public void run() {
    if (player.episodeList != null && player.episodeList.getAdapter() != null) {
      player.episodeList.smoothScrollToPosition(player.scrollPosition);
    }
  }
}
