/*
 * Click handler for the download list's up button. It jumps the grid to its first item without
 * smooth scrolling, then hides the fragment's mUpButton, which must already be set when the click
 * arrives.
 */
package app.home.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.download.HomeBoxDownloadFragment;

public final class DownloadScrollToTopListener implements View.OnClickListener {

    private final HomeBoxDownloadFragment fragment;
    private final GridLayoutManager layoutManager;

    public DownloadScrollToTopListener(HomeBoxDownloadFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onClick(View view) {
        layoutManager.scrollToPosition(0);
        fragment.mUpButton.setVisibility(View.GONE);
    }

}
