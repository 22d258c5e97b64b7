/*
 * Click handler that jumps the live-category grid back to its first item and hides the fragment's
 * up button.
 */
package app.ui.categorylive;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.collection.livetv.CategoryLiveFragment;

public final class ScrollToTopClickListener implements View.OnClickListener {

    public final CategoryLiveFragment fragment;
    public final GridLayoutManager layoutManager;

    public ScrollToTopClickListener(CategoryLiveFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onClick(View v) {
        // The jump uses the layout manager passed at construction, not the RecyclerView's current
        // one, and is not animated.
        layoutManager.scrollToPosition(0);
        fragment.mUpButton.setVisibility(View.GONE);
    }
}
