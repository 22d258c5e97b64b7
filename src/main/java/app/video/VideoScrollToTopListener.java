/*
 * Click handler for the video grid's up button. It jumps the grid to its first item without smooth
 * scrolling, then hides the fragment's mUpButton, which must already be set when clicked.
 */
package app.video;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrolix.tv360.ui.video.HomeBoxVideoFragment;

public final class VideoScrollToTopListener implements View.OnClickListener {

    private final HomeBoxVideoFragment fragment;
    private final GridLayoutManager layoutManager;

    public VideoScrollToTopListener(HomeBoxVideoFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onClick(View view) {
        layoutManager.scrollToPosition(0);
        fragment.mUpButton.setVisibility(View.GONE);
    }

}
