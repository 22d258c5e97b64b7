/*
 * When the shared DraggablePanel exists and is not closed, hides its fragments and turns off both
 * click-to-maximize and dragging. Otherwise it returns without changing anything.
 */
package com.jalrolix.tv360.ui.home;

import com.github.pedrovgs.DraggablePanel;

public final class DraggablePanelHideRunnable implements Runnable {
    public DraggablePanelHideRunnable() {

    }

    @Override
    public void run() {
        if (DraggablePanel.getInstance() == null || DraggablePanel.getInstance().isClosed()) {
            return;
        }
        DraggablePanel.getInstance().hideALlFragment();
        DraggablePanel.getInstance().setClickToMaximizeEnabled(false);
        DraggablePanel.getInstance().setEnableDraggable(false);
    }
}
