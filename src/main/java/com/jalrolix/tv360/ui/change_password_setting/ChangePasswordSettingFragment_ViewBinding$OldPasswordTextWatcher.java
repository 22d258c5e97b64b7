/*
 * Text watcher for the old-password field that calls the fragment's onTextOldPWChanged on every
 * edit; the before and after callbacks are left empty.
 */
package com.jalrolix.tv360.ui.change_password_setting;

import android.text.Editable;
import android.text.TextWatcher;

public final class ChangePasswordSettingFragment_ViewBinding$OldPasswordTextWatcher implements TextWatcher {
  public final ChangePasswordSettingFragment fragment;

  public ChangePasswordSettingFragment_ViewBinding$OldPasswordTextWatcher(
      ChangePasswordSettingFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Android calls this after each change to the text, including changes set from code, so the
   * fragment hears about programmatic updates too.
   */
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    fragment.onTextOldPWChanged();
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }
}
