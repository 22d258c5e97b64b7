/*
 * Delivers a click on the smart-download view to the activity's onClick, with the ButterKnife base
 * ignoring clicks that arrive in quick succession.
 */
package com.jalrolix.tv360.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SmartDownloadClickListener extends DebouncingOnClickListener {
  public final HomeBoxActivity activity;

  public SmartDownloadClickListener(HomeBoxActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View source) {
    activity.onClick(source);
  }
}
