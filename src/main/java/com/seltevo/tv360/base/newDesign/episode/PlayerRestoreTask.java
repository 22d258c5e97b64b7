/*
 * Restores the scroll position of the mini player's episode list when run. It does nothing if no
 * top player fragment exists or if the draggable panel is full screen. When the top player's
 * episode fragment is attached, the right-side film player restores the position; otherwise the
 * bottom film player does.
 */
package com.seltevo.tv360.base.newDesign.episode;

import androidx.fragment.app.Fragment;

import com.seltevo.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.seltevo.tv360.ui.miniplay.AlticastRightPlayerFragmentFilm;
import com.seltevo.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.github.pedrovgs.DraggablePanel;

public final class PlayerRestoreTask implements Runnable {
    @Override
    public final void run() {
        if (MiniPlayManager.getTopPlayerFragment() != null) {
            AlticastTopPlayerFragmentBase fragment = MiniPlayManager.getTopPlayerFragment();
            if (DraggablePanel.getInstance() == null ||
                    !DraggablePanel.getInstance().getIsVideoFullScreen()) {
                Fragment episodeFragment = fragment.episodeFragment;
                if (episodeFragment != null
                        && episodeFragment.isAdded()) {
                    // The static instance of whichever player is chosen must already be set when
                    // this runs.
                    AlticastRightPlayerFragmentFilm.instance.doAfterRestoreScrollPosition();
                } else {
                    AlticastBottomPlayerFragmentFilm.instance.doAfterRestoreBottomScrollPosition();
                }
            }
        }
    }
}
