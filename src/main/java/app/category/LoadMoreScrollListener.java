/*
 * Requests the next page when the user scrolls down to the end of the grid. It reads and writes
 * the fragment's loading and hasMore flags. loading is set to true before the request so that
 * later scroll events do not start a second one.
 */
package app.category;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.collection.video.CategoryVideoFragment;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final GridLayoutManager layoutManager;
    public final CategoryVideoFragment fragment;

    public LoadMoreScrollListener(CategoryVideoFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolling is considered, because dy is positive only then.
        if (dy > 0) { // Scrolling down
            boolean isEnableLoadMore = !fragment.loading && fragment.hasMore;
            if (isEnableLoadMore) {
                int visibleItemCount = layoutManager.getChildCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Example: first visible position 12, with 6 items visible and 18 in total, gives
                // 12 + 6 >= 18, which triggers a load.
                if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                    fragment.loading = true;
                    fragment.progressBarLoadmore.setVisibility(View.VISIBLE);
                    // The category id is stored in the arguments as a long and narrowed to int
                    // here.
                    int categoryId = (int) fragment.getArguments()
                            .getLong("id");
                    ((CategoryVideoPresenter) fragment.presenter).loadMoreVideos(categoryId,
                            6, fragment.adapter.boxes.size());
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
