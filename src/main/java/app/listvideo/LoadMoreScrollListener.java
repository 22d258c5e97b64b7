/*
 * Requests the next page when a downward scroll reaches the end of the grid, picking the presenter
 * method from the fragment's "type" argument. It reads the fragment's isLoadingMore, pageOffset
 * and adapter and sets isInitialLoad, so those fields are state shared with the fragment.
 */
package app.listvideo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.list_video.ListVideoFragment;

/**
 * Lắng nghe cuộn danh sách của {@link ListVideoFragment}, tải thêm video khi cuộn tới cuối danh sách
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final ListVideoFragment fragment;
    /**
     * Item counts come from this manager, not from the RecyclerView passed to onScrolled.
     */
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(ListVideoFragment fragment, GridLayoutManager layoutManager) {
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
        // Proceeds only for downward scrolls while isInitialLoad is false and isLoadingMore is
        // true.
        if (dy > 0 && !fragment.isInitialLoad && fragment.isLoadingMore) {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // Example: first visible 18, 6 visible and 24 total gives 24 >= 24, so a load starts.
            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                if (fragment.adapter != null) {
                    // Set before the request so later scroll events skip this block while it stays
                    // true.
                    fragment.isInitialLoad = true;
                    fragment.progressBarLoadmore.setVisibility(View.VISIBLE);
                    // Types 3 to 6 pick the four list loads; any other type becomes isParent for
                    // loadCollectionDetail, which requests only for 1 or 2. Each call passes 24
                    // and reload false.
                    if (fragment.getArguments().getInt("type") == 3) {
                        fragment.presenter.loadWatchedLike(24, fragment.pageOffset, false);
                    } else if (fragment.getArguments().getInt("type") == 4) {
                        fragment.presenter.loadLikedBoxes(24, fragment.pageOffset, false);
                    } else if (fragment.getArguments().getInt("type") == 5) {
                        fragment.presenter.loadHomeBoxHistory(24, fragment.pageOffset, false);
                    } else if (fragment.getArguments().getInt("type") == 6) {
                        fragment.presenter.loadRecommendVod(fragment.getArguments().getString("id"), 24, false
                                , fragment.getArguments().getString("page"), fragment.pageOffset,
                                fragment.getArguments().getInt("type"));
                    } else {
                        fragment.presenter.loadCollectionDetail(false, fragment.getArguments().getString("id"), 24,
                                fragment.pageOffset, fragment.getArguments().getInt("type"));
                    }

                }
            }
        }
    }
}
