/*
 * Calls hideALlFragment on the shared draggable panel and turns off click-to-maximize and
 * dragging, returning early when there is no panel or it is closed.
 */
package com.jalrolix.tv360.ui.download;

import com.github.pedrovgs.DraggablePanel;

    public final class HidePanelRunnable implements Runnable {
        @Override
        public final void run() {
            if (DraggablePanel.getInstance() == null || DraggablePanel.getInstance().isClosed())
                return;
            DraggablePanel.getInstance().hideALlFragment();
            DraggablePanel.getInstance().setClickToMaximizeEnabled(false);
            DraggablePanel.getInstance().setEnableDraggable(false);
        }
    }
