/*
 * Hides the shared DraggablePanel's fragments and turns off click-to-maximize and dragging, but
 * only when a panel exists and is not closed, so a closed panel stays untouched.
 */
package com.jalrolix.tv360.ui.miniplay;

import com.github.pedrovgs.DraggablePanel;

public final class AlticastTopPlayerFragmentBase$PanelCallback$DraggablePanelHideRunnable implements Runnable {
    @Override
    public final void run() {
        if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isClosed()) {
            DraggablePanel.getInstance().hideALlFragment();
            DraggablePanel.getInstance().setClickToMaximizeEnabled(false);
            DraggablePanel.getInstance().setEnableDraggable(false);
        }
    }
}
