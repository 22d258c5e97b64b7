/*
 * Scroll listener for the category grid that asks the presenter for the next page once the user
 * scrolls down to the last item. It sets the fragment's loading flag itself before requesting, so
 * further scrolls are ignored while that flag stays set or once hasMore is false.
 */
package app.category.film;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.collection.film.CategoryFilmFragment;

/**
 * Loads the next page when scrolling down and the fragment is not loading and hasMore.
 */
public final class CategoryScrollLoadMoreListener extends RecyclerView.OnScrollListener {

    public final CategoryFilmFragment fragment;

    public final GridLayoutManager layoutManager;

    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public CategoryScrollLoadMoreListener(CategoryFilmFragment fragment, GridLayoutManager layoutManager) {
        super();
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !fragment.loading && fragment.hasMore) {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // Example: 6 children visible starting at position 12 gives 18, so with 18 items
            // loaded the end is reached and the next page is requested.
            if (visibleItemCount + (layoutManager.findFirstVisibleItemPosition()) >= totalItemCount) {
                // The loaded item count from the adapter is passed as the page number, with the
                // category id read from the fragment's arguments.
                fragment.loading = true;
                fragment.progressBarLoadmore.setVisibility(View.VISIBLE);
                ((CategoryFilmView) (fragment)
                        .presenter).loadPage((int) (fragment).getArguments().getLong("id"), 6, fragment.adapter.loadedCount);
            }
        }
    }
}
