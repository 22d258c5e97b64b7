/*
 * Text watcher for the confirm-password field that calls the fragment's onTextConfirmPWChanged on
 * every edit; the before and after callbacks are left empty.
 */
package com.jalrolix.tv360.ui.change_password_setting;

import android.text.Editable;
import android.text.TextWatcher;

public final class ChangePasswordSettingFragment_ViewBinding$ConfirmPasswordTextWatcher implements TextWatcher {
  public final ChangePasswordSettingFragment fragment;

  public ChangePasswordSettingFragment_ViewBinding$ConfirmPasswordTextWatcher(
      ChangePasswordSettingFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Android calls this after each change to the text, including changes set from code, so the
   * fragment hears about programmatic updates as well.
   */
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    fragment.onTextConfirmPWChanged();
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }
}
