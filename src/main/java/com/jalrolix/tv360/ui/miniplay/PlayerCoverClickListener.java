/*
 * Forwards a debounced click on the play-cover image to the fragment's onPlayerCoverClicked.
 * ButterKnife's base class drops rapid repeat clicks.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PlayerCoverClickListener extends DebouncingOnClickListener {
  public final AlticastTopPlayerFragmentBase target;

  public PlayerCoverClickListener(AlticastTopPlayerFragmentBase target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onPlayerCoverClicked();
  }
}
