/*
 * Click handler that jumps the film grid straight back to its first item and hides the fragment's
 * up button.
 */
package ui.home;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.film.HomeBoxFilmFragment;

public final class ScrollToTopListener implements View.OnClickListener {
    public final HomeBoxFilmFragment fragment;
    public final GridLayoutManager layoutManager;

    public ScrollToTopListener(HomeBoxFilmFragment homeBoxFilmFragment, GridLayoutManager gridLayoutManager) {
        this.fragment = homeBoxFilmFragment;
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public final void onClick(View view) {
        // scrollToPosition jumps without animation.
        this.layoutManager.scrollToPosition(0);
        this.fragment.mUpButton.setVisibility(View.GONE);
    }
}
