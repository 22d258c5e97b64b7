/*
 * Click handler that jumps the grid back to its first item and hides the fragment's up button.
 */
package app.category.film;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.collection.film.CategoryFilmFragment;

public final class ScrollToTopClickListener implements View.OnClickListener {

    public final CategoryFilmFragment fragment;

    public final GridLayoutManager layoutManager;

    public ScrollToTopClickListener(CategoryFilmFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    public final void onClick(View view) {
        // scrollToPosition jumps without animation; the up button is hidden because the list is
        // now at the top.
        this.layoutManager.scrollToPosition(0);
        (this.fragment).mUpButton.setVisibility(View.GONE);
    }
}
