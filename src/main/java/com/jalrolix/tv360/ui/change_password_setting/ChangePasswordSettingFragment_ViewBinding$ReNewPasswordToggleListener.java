/*
 * Click handler for the re-new-password show icon that passes each click its debouncing base class
 * accepts to the fragment's onDeleteShowReNewPassword.
 */
package com.jalrolix.tv360.ui.change_password_setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ChangePasswordSettingFragment_ViewBinding$ReNewPasswordToggleListener extends DebouncingOnClickListener {
  public final ChangePasswordSettingFragment fragment;

  public ChangePasswordSettingFragment_ViewBinding$ReNewPasswordToggleListener(
      ChangePasswordSettingFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The view argument is ignored; only the stored fragment decides what a click does.
   */
  @Override
  public final void doClick(View view) {
    fragment.onDeleteShowReNewPassword();
  }
}
