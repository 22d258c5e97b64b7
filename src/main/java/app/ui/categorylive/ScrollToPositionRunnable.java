/*
 * When run, scrolls the fragment's list to a fixed position, and does nothing if the fragment's
 * RecyclerView is null at that moment.
 */
package app.ui.categorylive;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.collection.livetv.CategoryLiveFragment;

public final class ScrollToPositionRunnable implements Runnable {

    public final CategoryLiveFragment fragment;

    public final int position;

    public ScrollToPositionRunnable(CategoryLiveFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        RecyclerView mRecyclerView = fragment.mRecyclerView;
        if (mRecyclerView != null) {
            // scrollToPosition jumps straight to the item without animation, unlike
            // smoothScrollToPosition.
            mRecyclerView.getLayoutManager().scrollToPosition(position);
        }
    }
}
