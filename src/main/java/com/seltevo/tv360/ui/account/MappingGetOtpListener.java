/*
 * Sends debounced clicks on the get-OTP view to MappingActivity.getOTP, through ButterKnife's
 * DebouncingOnClickListener.
 */
package com.seltevo.tv360.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MappingGetOtpListener extends DebouncingOnClickListener {
  public final MappingActivity activity;

  public MappingGetOtpListener(MappingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.getOTP();
  }
}
