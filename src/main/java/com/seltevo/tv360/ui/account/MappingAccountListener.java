/*
 * Sends debounced clicks on the map-account button to MappingActivity.mappingAccountClicked,
 * through ButterKnife's DebouncingOnClickListener.
 */
package com.seltevo.tv360.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MappingAccountListener extends DebouncingOnClickListener {
  public final MappingActivity activity;

  public MappingAccountListener(MappingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.mappingAccountClicked();
  }
}
