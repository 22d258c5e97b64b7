/*
 * Wraps one of the adapter's runnables as a plain Runnable; run always forwards to it, because the
 * switch on index has only a default branch.
 */
package app.home.listeners;

import com.jalrolix.tv360.ui.download.HomeBoxDownloadContentAdapter;

public final class DelegatingRunnable implements Runnable {

    final HomeBoxDownloadContentAdapter.Runnable runnable;
    final int index;

    public DelegatingRunnable(HomeBoxDownloadContentAdapter.Runnable runnable, int index) {
        this.index = index;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        switch (index) {
            default:
                runnable.run();
                break;
        }
    }

}
