/*
 * Click handler that scrolls a grid back to its first item and then hides the fragment's up
 * button, since the list is now at the top.
 */
package app.watchlater;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.watch_late.HomeBoxWatchLateFragment;

public final class ScrollToTopListener implements View.OnClickListener {
    public final GridLayoutManager layoutManager;
    public final HomeBoxWatchLateFragment fragment;

    public ScrollToTopListener(HomeBoxWatchLateFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onClick(View view) {
        layoutManager.scrollToPosition(0);
        // The fragment's up button must be set before any click arrives.
        fragment.mUpButton.setVisibility(View.GONE);
    }
}
