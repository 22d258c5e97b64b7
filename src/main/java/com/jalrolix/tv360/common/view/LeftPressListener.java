/*
 * Debounced click listener that forwards a tap to the owning HeaderView's leftPress handler.
 */
package com.jalrolix.tv360.common.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LeftPressListener extends DebouncingOnClickListener {
  public final HeaderView headerView;

  public LeftPressListener(HeaderView headerView) {
    this.headerView = headerView;
  }

  @Override
  public final void doClick(View view) {
    headerView.leftPress();
  }
}
