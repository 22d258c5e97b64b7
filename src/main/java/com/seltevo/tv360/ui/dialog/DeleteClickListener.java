/*
 * Forwards a click on the OTP delete icon to InputOtpDialog.onDeleteAllOtp, through ButterKnife's
 * debouncing listener, which drops rapid repeated clicks.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteClickListener extends DebouncingOnClickListener {
  public final InputOtpDialog dialog;

  public DeleteClickListener(InputOtpDialog inputOtpDialog) {
    this.dialog = inputOtpDialog;
  }

  @Override
  public final void doClick(View view) {
    this.dialog.onDeleteAllOtp();
  }
}
