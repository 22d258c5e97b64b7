/*
 * Forwards a debounced click on the cancel view to the activity's shared onClick and passes the
 * clicked view along.
 */
package com.jalrolix.tv360.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
  public final HomeBoxActivity activity;

  public CancelClickListener(HomeBoxActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View source) {
    activity.onClick(source);
  }
}
