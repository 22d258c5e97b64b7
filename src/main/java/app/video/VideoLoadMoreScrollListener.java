/*
 * Drives paging for the video grid. On a downward scroll, when no load is running and the fragment
 * reports more items, it checks whether the last item is on screen. If it is, it marks the
 * fragment as loading, shows the load-more spinner and asks the presenter for the page at the
 * adapter's position. Setting isLoading first stops later scroll events from sending the same
 * request again.
 */
package app.video;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.video.HomeBoxVideoFragment;

public final class VideoLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final HomeBoxVideoFragment fragment;
    private final GridLayoutManager layoutManager;

    public VideoLoadMoreScrollListener(HomeBoxVideoFragment fragment, GridLayoutManager layoutManager) {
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

        // Only downward scrolls, where dy is positive, can start a load; upward or zero movement
        // is ignored.
        if (dy > 0) {
            boolean isVisibleToUser = !fragment.isLoading && fragment.hasMore;
            if (isVisibleToUser) {

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Example: 8 visible children starting at position 12 reach 20, so with 20 items
                // in total the next page is requested.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                    fragment.isLoading = true;
                    fragment.progressBarLoadmore.setVisibility(View.VISIBLE);
                    ((VideoPresenter) fragment.presenter).loadMore(fragment.adapter.position);
                }

            }
        }

    }
}
