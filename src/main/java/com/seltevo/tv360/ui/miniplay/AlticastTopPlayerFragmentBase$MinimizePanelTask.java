package com.seltevo.tv360.ui.miniplay;

import com.github.pedrovgs.DraggablePanel;

/**
 * <p>
 * Task defined to minimize the player
 *
 */
public final class AlticastTopPlayerFragmentBase$MinimizePanelTask implements Runnable {

  /**
   * Acts on the shared DraggablePanel instance, not on a panel passed in.
   */
  @Override public final void run() {
    final DraggablePanel draggablePanel = DraggablePanel.getInstance();
    draggablePanel.minimize();
  }
}
