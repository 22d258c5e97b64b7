/*
 * Runnable that just calls cancelHideTasks on the host, running on whatever thread executes it.
 */
package player;

final class RefreshPlayerRunnable implements Runnable {
    private final PlayerController fragment;

    RefreshPlayerRunnable(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.cancelHideTasks();
    }
}
