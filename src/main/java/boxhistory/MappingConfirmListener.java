/*
 * Keeps a reference to the fragment for as long as the runnable lives, and calls
 * requestBoxes(false) on whichever thread runs it.
 */
package boxhistory;

import com.jalrolix.tv360.ui.history.HomeBoxHistoryFragment;

/**
 * Reloads the history list from its first page; posted by the history screen when the home shell
 * asks it to refresh.
 */
public final class MappingConfirmListener implements Runnable {

    public final HomeBoxHistoryFragment fragment;

    public MappingConfirmListener(HomeBoxHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestBoxes(false);
    }
}
