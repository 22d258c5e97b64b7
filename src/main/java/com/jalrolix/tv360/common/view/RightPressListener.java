/*
 * Debounced click listener that forwards a tap to the owning HeaderView's rightPress handler.
 */
package com.jalrolix.tv360.common.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RightPressListener extends DebouncingOnClickListener {
  public final HeaderView headerView;

  public RightPressListener(HeaderView headerView) {
    this.headerView = headerView;
  }

  @Override
  public final void doClick(View view) {
    headerView.rightPress();
  }
}
