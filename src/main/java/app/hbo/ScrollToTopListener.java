/*
 * Click handler that jumps the grid straight to position 0, without a smooth scroll, and then
 * hides the fragment's up button.
 */
package app.hbo;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.hbo.HomeBoxHboFragment;

public final class ScrollToTopListener implements View.OnClickListener {
    public final HomeBoxHboFragment fragment;
    public final GridLayoutManager layoutManager;

    public ScrollToTopListener(HomeBoxHboFragment fragment, GridLayoutManager gridLayoutManager) {
        this.fragment = fragment;
        this.layoutManager = gridLayoutManager;
    }

    @Override
    public final void onClick(View view) {
        this.layoutManager.scrollToPosition(0);
        this.fragment.mUpButton.setVisibility(View.GONE);
    }
}
