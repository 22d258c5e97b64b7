/*
 * Watches the grid's scroll events and asks the fragment for the next page at the end of the list.
 * The fragment's loading flag is set before the request, so later scroll events do nothing until
 * the fragment clears it again. When the fragment's hasMore is false, paging stops altogether.
 */
package filmlist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.list_film.ListFilmFragment;

/**
 * Asks the film grid for its next page when a downward scroll shows the last item.
 */
public final class PagingScrollListener extends RecyclerView.OnScrollListener {

    public final ListFilmFragment fragment;
    public final GridLayoutManager layoutManager;

    public PagingScrollListener(ListFilmFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls count; a zero dy from a layout pass or any upward scroll is
        // ignored.
        if (dy > 0 && !fragment.loading && fragment.hasMore) {
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // Example: 8 children shown from position 12 out of 20 items gives 20 >= 20, so the
            // last item is on screen and the next page is requested.
            if (visibleItemCount + layoutManager.findFirstVisibleItemPosition() >= totalItemCount) {
                fragment.loading = true;
                fragment.progressBarLoadmore.setVisibility(View.VISIBLE);
                fragment.loadMore();
            }
        }
    }
}
