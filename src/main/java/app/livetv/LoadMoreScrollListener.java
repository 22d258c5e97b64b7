/*
 * Requests the next page of live boxes when a downward scroll reaches the end of the fragment's
 * grid. The fragment's loading and hasMore flags stop overlapping or needless requests.
 */
package app.livetv;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.livetv.HomeBoxLiveFragment;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener{
    public final HomeBoxLiveFragment fragment;
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(HomeBoxLiveFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward or zero scrolls never trigger loading.
        if (dy <= 0) {
            return;
        }
        if (fragment.loading || !fragment.hasMore) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
        // Fires when the visible window reaches the last item. For example, first visible 12 plus
        // 8 visible children reaches 20 items.
        if (pastVisibleItems + visibleItemCount >= totalItemCount) {
            // loading is set before the request, so further scroll events return early until it is
            // cleared.
            fragment.loading = true;
            fragment.progressBarLoadmore.setVisibility(View.VISIBLE);
            ((HomeBoxLivePresenter) fragment.presenter).loadMoreBoxes(6, fragment.adapter.loadedCount, 0);
        }
    }
}
