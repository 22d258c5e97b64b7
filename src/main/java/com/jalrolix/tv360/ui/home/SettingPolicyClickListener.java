/*
 * Hands a debounced click on the setting-policy view to the activity's onClick together with that
 * view.
 */
package com.jalrolix.tv360.ui.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingPolicyClickListener extends DebouncingOnClickListener {
  public final HomeBoxActivity activity;

  public SettingPolicyClickListener(HomeBoxActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View source) {
    activity.onClick(source);
  }
}
