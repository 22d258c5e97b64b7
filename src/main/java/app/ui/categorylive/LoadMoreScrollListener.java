/*
 * Drives paging for the live-category grid. On each downward scroll it checks the fragment's
 * loading and canLoadMore flags. Once the last item is on screen, it shows the bottom progress bar
 * and asks the presenter for the page at the adapter's offset.
 */
package app.ui.categorylive;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.collection.livetv.CategoryLiveFragment;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final CategoryLiveFragment fragment;

    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(CategoryLiveFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a positive dy, scrolling toward the end, can start a load.
        if (dy > 0) {
            boolean canLoad = true;
            if (fragment.loading || !fragment.canLoadMore) {
                canLoad = false;
            }
            if (canLoad) {
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Request the next page once the end of the list is visible.
                if (childCount + firstVisiblePosition >= itemCount) {
                    // Set before the request so that later scroll events skip loading while this
                    // request is pending.
                    fragment.loading = true;
                    fragment.progressBarLoadmore.setVisibility(View.VISIBLE);
                    ((CategoryLiveContract)fragment.presenter)
                            .loadMore((int)fragment.getArguments().getLong("id"), 6, fragment.adapter.offset);
                }
            }
        }
    }
}
