/*
 * scrollToPosition jumps to row 0 without animation. GONE also takes the up button out of the
 * layout, and nothing in this class shows it again.
 */
package homebox;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.retail.home.HomeBoxRetailFragment;

/**
 * Jumps the retail list back to its first row and hides the up button.
 */
public final class UpClickListener implements View.OnClickListener {

    public final HomeBoxRetailFragment fragment;
    public final GridLayoutManager layoutManager;

    public UpClickListener(HomeBoxRetailFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onClick(View view) {
        layoutManager.scrollToPosition(0);
        fragment.mUpButton.setVisibility(View.GONE);
    }
}
