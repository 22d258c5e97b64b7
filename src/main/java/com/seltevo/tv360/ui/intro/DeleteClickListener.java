/*
 * Routes clicks on the gift screen's delete icon to GiftFragment.onDeleteAllCode, with the
 * ButterKnife base class dropping rapid repeat clicks.
 */
package com.seltevo.tv360.ui.intro;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteClickListener extends DebouncingOnClickListener {
  public final GiftFragment target;

  public DeleteClickListener(GiftFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onDeleteAllCode();
  }
}
