/*
 * Hides the draggable panel's fragments and disables click-to-maximize and dragging. It acts only
 * when the panel instance exists and is not already closed, and does nothing otherwise.
 */
package com.jalrolix.tv360.ui.miniplay;

import com.github.pedrovgs.DraggablePanel;

public final class HidePanelRunnable implements Runnable {
  @Override
  public final void run() {
    if (DraggablePanel.getInstance() != null) {
      if (!DraggablePanel.getInstance().isClosed()) {
        DraggablePanel.getInstance().hideALlFragment();
        DraggablePanel.getInstance().setClickToMaximizeEnabled(false);
        DraggablePanel.getInstance().setEnableDraggable(false);
      }
    }
  }
}
