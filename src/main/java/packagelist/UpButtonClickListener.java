/*
 * Click handler for the up button of the package grid, holding the fragment and the grid's layout
 * manager.
 */
package packagelist;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.package_list.PackageFragment;

/**
 * Jumps the package list back to its top and hides the up button.
 */
public final class UpButtonClickListener implements View.OnClickListener {
    public final PackageFragment fragment;
    public final GridLayoutManager layoutManager;

    public UpButtonClickListener(PackageFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onClick(View v) {
        // scrollToPosition jumps straight to the first row with no smooth scrolling, and the
        // fragment's up button is then set GONE directly.
        layoutManager.scrollToPosition(0);
        fragment.mUpButton.setVisibility(View.GONE);
    }
}
