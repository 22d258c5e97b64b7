/*
 * Click listener for an up button that jumps the grid back to its first item and hides the
 * fragment's mUpButton.
 */
package app.ui.favourite;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.favourite.HomeBoxFavouriteFragment;

public final class ScrollToTopListener implements View.OnClickListener {
    public final GridLayoutManager layoutManager;
    public final HomeBoxFavouriteFragment fragment;

    public ScrollToTopListener(HomeBoxFavouriteFragment  fragment, GridLayoutManager gridLayoutManager) {
        this.fragment = fragment;
        this.layoutManager = gridLayoutManager;
    }

    public final void onClick(View v) {
        // scrollToPosition jumps without animation, so the list is already at the top when the
        // button is hidden.
        this.layoutManager.scrollToPosition(0);
        this.fragment.mUpButton.setVisibility(View.GONE);
    }
}
