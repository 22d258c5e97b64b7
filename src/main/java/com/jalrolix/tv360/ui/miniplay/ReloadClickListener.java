/*
 * Forwards a debounced click on the reload image to the fragment's onReloadClicked. ButterKnife's
 * base class drops rapid repeat clicks.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ReloadClickListener extends DebouncingOnClickListener {
  public final AlticastTopPlayerFragmentBase target;

  public ReloadClickListener(AlticastTopPlayerFragmentBase target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onReloadClicked();
  }
}
