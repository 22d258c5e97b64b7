package com.seltevo.tv360.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Routes every text change in the OTP field, typed, pasted or cleared, to onTextOtpChange.
 */
public final class OtpTextWatcher implements TextWatcher {
  public final InputOtpDialog dialog;

  public OtpTextWatcher(InputOtpDialog inputOtpDialog) {
    this.dialog = inputOtpDialog;
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    this.dialog.onTextOtpChange();
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    // Method called when text data is about to be changed. In this case not used.
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    // Method called after the text data has changed. In this case not used.
  }
}
