/*
 * Minimizes the shared DraggablePanel instance; getInstance must return a panel by the time this
 * runs.
 */
package com.jalrolix.tv360.ui.miniplay;

import com.github.pedrovgs.DraggablePanel;

public final class AlticastTopPlayerFragmentBase$MinimizeDraggablePanelRunnable implements Runnable {
    @Override
    public final void run() {
        DraggablePanel.getInstance().minimize();
    }
}
