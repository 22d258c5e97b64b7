package com.seltevo.tv360.ui.miniplay;

import com.github.pedrovgs.DraggablePanel;

/**
 * <p>
 * Task defined to minimize the player
 *
 */
public final class AlticastTopPlayerFragmentBase$AutoMinimizeTask implements Runnable {

  /**
   * Does the same as MinimizePanelTask: minimizes the shared DraggablePanel instance.
   */
  @Override public final void run() {
    final DraggablePanel draggablePanel = DraggablePanel.getInstance();
    draggablePanel.minimize();
  }
}
