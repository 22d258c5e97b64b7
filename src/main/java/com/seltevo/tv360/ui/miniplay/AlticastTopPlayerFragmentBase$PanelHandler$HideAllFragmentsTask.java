package com.seltevo.tv360.ui.miniplay;

import com.github.pedrovgs.DraggablePanel;

/**
 * Hides all fragments of the draggable panel and locks it while the panel is open.
 */
public final class AlticastTopPlayerFragmentBase$PanelHandler$HideAllFragmentsTask implements Runnable {
    @Override public final void run() {
        // Does nothing when there is no panel or it is closed, so a closed panel keeps its drag
        // and click settings.
        if (DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isClosed()) {
            DraggablePanel.getInstance().hideALlFragment();
            DraggablePanel.getInstance().setClickToMaximizeEnabled(false);
            DraggablePanel.getInstance().setEnableDraggable(false);
        }
    }
}
