/*
 * Scroll listener that asks the fragment's presenter for the next page once the grid's last item
 * comes into view.
 */
package app.hbo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.hbo.HomeBoxHboFragment;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final HomeBoxHboFragment fragment;
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(HomeBoxHboFragment fragment, GridLayoutManager gridLayoutManager) {
        this.fragment = fragment;
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This runs only on downward scrolls (dy > 0), and only while hasMore is false and
        // isLoading is true.
        if (dy > 0 && !this.fragment.isLoading && this.fragment.hasMore) {
            // Reached only on a downward scroll while the fragment is not loading and still has
            // more items.
            int childCount = this.layoutManager.getChildCount();
            int itemCount = this.layoutManager.getItemCount();
            // True when the visible rows reach the end, e.g. first visible 12 plus 8 children
            // against 20 items gives 20 >= 20; isLoading is set first so later scroll events do
            // not fire again, and the adapter's item count becomes the next start offset.
            if (this.layoutManager.findFirstVisibleItemPosition() + childCount >= itemCount) {
                this.fragment.isLoading = true;
                this.fragment.progressBarLoadmore.setVisibility(View.VISIBLE);
                ((HboPresenter) this.fragment.presenter).loadMore(this.fragment.adapter.getItemCount());
            }
        }
    }
}
