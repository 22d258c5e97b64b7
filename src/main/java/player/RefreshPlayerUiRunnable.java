/*
 * Runnable that calls cancelHideTasks; ResetHelper posts it to the UI thread.
 */
package player;

final class RefreshPlayerUiRunnable implements Runnable {
    private final PlayerController fragment;

    RefreshPlayerUiRunnable(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.cancelHideTasks();
    }
}
