/*
 * Reports every change to the OTP field by calling MappingActivity.onPassTextChanged from
 * onTextChanged. The before and after callbacks do nothing, and the binding class adds and removes
 * this watcher.
 */
package com.seltevo.tv360.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

public final class MappingOtpTextWatcher implements TextWatcher {
  public final MappingActivity activity;

  public MappingOtpTextWatcher(MappingActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {
    activity.onPassTextChanged();
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }
}
