/*
 * Starts the next page load when the user scrolls down to the end of the film grid, using the
 * loading and has-more flags kept on the fragment to avoid overlapping or pointless requests.
 */
package ui.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.film.HomeBoxFilmFragment;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final HomeBoxFilmFragment fragment;
    public final GridLayoutManager layoutManager;

    public LoadMoreScrollListener(HomeBoxFilmFragment homeBoxFilmFragment, GridLayoutManager gridLayoutManager) {
        this.fragment = homeBoxFilmFragment;
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The last item is on screen when visible children plus the first visible position reach
        // the item count, e.g. 4 children from position 6 with 10 items.
        if (dy > 0 && !this.fragment.isLoading && this.fragment.hasMore && this.layoutManager.getChildCount() + this.layoutManager.findFirstVisibleItemPosition() >= this.layoutManager.getItemCount()) {
            // Set before the request so later scroll events are skipped until the fragment clears
            // it.
            this.fragment.isLoading = true;
            this.fragment.progressBarLoadmore.setVisibility(View.VISIBLE);
            // The adapter's position is sent as the offset of the next page.
            HomeBoxFilmFragment homeBoxFilmFragment = this.fragment;
            ((HomeBoxFilmPresenter) homeBoxFilmFragment.presenter).loadMoreBoxes(homeBoxFilmFragment.adapter.position);
        }
    }
}
