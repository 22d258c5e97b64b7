/*
 * When the shared draggable panel exists and is open, hides its fragments and turns off
 * click-to-maximize and dragging; otherwise it does nothing.
 */
package com.seltevo.tv360.ui.home;

import com.github.pedrovgs.DraggablePanel;

public final class DraggablePanelHider implements Runnable {
    @Override
    public final void run() {
        if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isClosed()) {
            DraggablePanel.getInstance().hideALlFragment();
            DraggablePanel.getInstance().setClickToMaximizeEnabled(false);
            DraggablePanel.getInstance().setEnableDraggable(false);
        }
    }
}
