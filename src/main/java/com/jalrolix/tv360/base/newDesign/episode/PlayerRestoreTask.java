/*
 * Restores the episode list's scroll position in whichever player panel is on screen. Nothing
 * happens when there is no top player fragment or when the draggable panel is in full screen. If
 * the right-side fragment is attached, it gets the restore; otherwise the bottom film player does.
 */
package com.jalrolix.tv360.base.newDesign.episode;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.AlticastRightPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class PlayerRestoreTask implements Runnable {
    @Override
    public final void run() {
        if (MiniPlayManager.getTopPlayerFragment() != null) {
            final AlticastTopPlayerFragmentBase alticastTopPlayerFragmentBase = MiniPlayManager.getTopPlayerFragment();
            // In full screen, the scroll position is left unchanged.
            if (DraggablePanel.getInstance() != null && DraggablePanel.getInstance().getIsVideoFullScreen()) {
            } else if (alticastTopPlayerFragmentBase.rightFragment != null && alticastTopPlayerFragmentBase.rightFragment.isAdded()) {
                AlticastRightPlayerFragmentFilm.instance.restoreScrollPosition();
            } else {
                // This is the fallback when no right fragment is attached.
                AlticastBottomPlayerFragmentFilm.instance.restoreEpisodeScroll();
            }
        }
    }
}
