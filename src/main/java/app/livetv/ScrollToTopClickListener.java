/*
 * Click handler that jumps the fragment's grid to its first item and hides the up button, since
 * the list is then at the top.
 */
package app.livetv;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.livetv.HomeBoxLiveFragment;

public final  class ScrollToTopClickListener implements View.OnClickListener{
    public final HomeBoxLiveFragment fragment;
    public final GridLayoutManager layoutManager;

    public ScrollToTopClickListener(HomeBoxLiveFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onClick(View view) {
        // scrollToPosition jumps without animation.
        layoutManager.scrollToPosition(0);
        fragment.mUpButton.setVisibility(View.GONE);
    }
}
