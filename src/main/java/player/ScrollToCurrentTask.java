package player;

/** Cuộn danh sách tới vị trí tập phim hiện tại */
public final class ScrollToCurrentTask implements Runnable {
  public final PlayerController player;

  public ScrollToCurrentTask(PlayerController player) {
    this.player = player;
  }

  @Override
  public void run() {
    // Does nothing if the list or its adapter is absent at run time.
    if (player.episodeList != null && player.episodeList.getAdapter() != null) {
      player.episodeList.smoothScrollToPosition(player.scrollPosition);
    }
  }
}
