/*
 * Smooth-scrolls the episode list to the host's scrollPosition. The position is read when the task
 * runs, not when it is created.
 */
package player;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
    private final PlayerController fragment;

    public ScrollToPositionRunnable(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        RecyclerView episodeList = fragment.episodeList;
        // Without an adapter the list has no positions to scroll to, so a missing list or adapter
        // skips the scroll.
        if (episodeList != null && episodeList.getAdapter() != null) {
            fragment.episodeList.smoothScrollToPosition(fragment.scrollPosition);
        }
    }
}
