/*
 * Scroll listener for a RecyclerView whose two callbacks only pass each event to the base
 * listener, adding no behaviour of its own.
 */
package app.watchlater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class WatchLaterScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
