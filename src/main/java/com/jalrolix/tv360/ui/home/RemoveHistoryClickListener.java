/*
 * Passes a click on the remove-history view to the activity's onClick, after the ButterKnife
 * debouncing base has filtered out quick repeat clicks.
 */
package com.jalrolix.tv360.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RemoveHistoryClickListener extends DebouncingOnClickListener {
  public final HomeBoxActivity activity;

  public RemoveHistoryClickListener(HomeBoxActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View source) {
    activity.onClick(source);
  }
}
