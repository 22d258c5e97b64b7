/*
 * Dialog click handler that hides the player controller's countdown, but only if the countdown is
 * currently visible. The button that was pressed is ignored.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.content.DialogInterface;
import android.view.View;

public final class PanelMinimizeClickListener implements DialogInterface.OnClickListener {
  public final MiniPlayManager.StreamSelectionState owner;

  public PanelMinimizeClickListener(MiniPlayManager.StreamSelectionState owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    if (owner.fragment.playerController.countdownSeconds.getVisibility() == View.VISIBLE) {
      owner.fragment.playerController.showCountdown(false);
    }
  }
}
