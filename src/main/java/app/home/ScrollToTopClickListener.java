/*
 * Click handler that jumps the grid back to its first item and hides the fragment's up button.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.home.HomeBoxFragment;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final HomeBoxFragment fragment;
    public final GridLayoutManager layoutManager;

    public ScrollToTopClickListener(HomeBoxFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onClick(View view) {
        //scroll to top
        layoutManager.scrollToPosition(0);
        // Hidden right away, since the jump does not depend on the scroll listener showing or
        // hiding the button.
        fragment.mUpButton.setVisibility(View.GONE);
    }
}
