/*
 * Requests the next page when a grid list is scrolled down to its end. It reads hasMoreData and
 * sets isLoading on the fragment, so the fragment must clear isLoading once a page arrives, or no
 * further page is requested.
 */
package app.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.home.HomeBoxFragment;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final HomeBoxFragment fragment;
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(HomeBoxFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    //scroll to bottom, load more
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls and calls with dy of 0 are ignored.
        if (dy > 0) { // Only when scroll down
            boolean shouldLoadData = !fragment.isLoading && fragment.hasMoreData;

            if (shouldLoadData) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Call the load more method in your presenter
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                    // Set before the request so later scroll events during it do not start a
                    // duplicate load.
                    fragment.isLoading = true;
                    fragment.progressBarLoadmore.setVisibility(View.VISIBLE);
                    ((HomeBoxFragmentView) fragment.presenter).loadPage(fragment.adapter.loadedCount);
                }
            }
        }
    }
}
