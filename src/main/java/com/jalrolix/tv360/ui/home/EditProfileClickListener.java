/*
 * Routes a click on the edit-profile view to the activity's onClick with the clicked view. The
 * ButterKnife base class drops rapid repeat clicks.
 */
package com.jalrolix.tv360.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EditProfileClickListener extends DebouncingOnClickListener {
  public final HomeBoxActivity activity;

  public EditProfileClickListener(HomeBoxActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View source) {
    activity.onClick(source);
  }
}
