/*
 * Click handler for the maximize/minimize toggle, which branches on tablet versus phone and on
 * castActive. Every path that minimizes the DraggablePanel also clears isAdSkipped.
 */
package player;

import android.view.View;

import com.github.pedrovgs.DraggablePanel;

import app.helper.LayoutSizes;

public final class MaximizeToggleClickListener implements View.OnClickListener {
    private final PlayerController fragment;

    MaximizeToggleClickListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (LayoutSizes.isTablet(fragment.activity)) {
            if (fragment.castActive) {
                // On a tablet with castActive, a fullscreen video only leaves fullscreen; the
                // panel is minimized only when the video is not fullscreen.
                if (DraggablePanel.getInstance().getIsVideoFullScreen()) {
                    fragment.playerFragment.toggleFullscreen();
                } else {
                    DraggablePanel.getInstance().minimize();
                    fragment.isAdSkipped = false;
                }
            } else {
                // Without castActive, the click does anything only if the panel is maximized;
                // otherwise it is ignored.
                if (DraggablePanel.getInstance().isMaximized()) {
                    DraggablePanel.getInstance().minimize();
                    fragment.isAdSkipped = false;
                }
            }
        } else {
            // On a phone with castActive, fullscreen is always toggled and the panel is left
            // alone.
            if (fragment.castActive) {
                fragment.playerFragment.toggleFullscreen();
            } else {
                if (DraggablePanel.getInstance().isMaximized()) {
                    DraggablePanel.getInstance().minimize();
                    fragment.isAdSkipped = false;
                }
            }
        }
    }
}
