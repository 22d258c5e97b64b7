/*
 * Scroll listener that loads more comments for the film fragment once the list has come to rest at
 * its bottom.
 */
package app.miniplay.callbacks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class FilmScrollEndListener extends RecyclerView.OnScrollListener {

    public final AlticastBottomPlayerFragmentFilm film;

    public FilmScrollEndListener(AlticastBottomPlayerFragmentFilm film) {
        super();
        this.film = film;
    }

    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Both checks are needed: this fires once each time scrolling stops at the bottom, rather
        // than on every scroll frame near the end.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
            AlticastBottomPlayerFragmentFilm.loadMoreComments((this.film));
        }
    }
}
