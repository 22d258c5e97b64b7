/*
 * Runnable that may run on any thread: it posts RefreshPlayerUiRunnable to the activity's UI
 * thread so cancelHideTasks runs there.
 */
package player;

final class ResetHelper implements Runnable {
    private final PlayerController fragment;

    ResetHelper(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.activity.runOnUiThread(new RefreshPlayerUiRunnable(fragment));
    }
}
