/*
 * The layout manager and the fragment come in through the constructor. mUpButton is read on each
 * click, so it must be set before the first one.
 */
package boxhistory;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.history.HomeBoxHistoryFragment;

/**
 * Jumps the history list back to its first row and hides the up button.
 */
public final class UpClickListener implements View.OnClickListener {

    public final HomeBoxHistoryFragment fragment;
    public final GridLayoutManager layoutManager;

    public UpClickListener(HomeBoxHistoryFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onClick(View view) {
        // scrollToPosition jumps without animation, even from far down the list.
        layoutManager.scrollToPosition(0);
        fragment.mUpButton.setVisibility(View.GONE);
    }
}
