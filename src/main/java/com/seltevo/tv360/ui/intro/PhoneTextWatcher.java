/*
 * Forwards each edit of the phone number field to ReferIntroFragment.onPhoneChange, so the OK
 * button is updated as the user types; the before and after callbacks do nothing.
 */
package com.seltevo.tv360.ui.intro;

import android.text.Editable;
import android.text.TextWatcher;

public final class PhoneTextWatcher implements TextWatcher {
  public final ReferIntroFragment fragment;

  public PhoneTextWatcher(ReferIntroFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    // Runs after every change, including programmatic setText calls such as clearing the field in
    // initView.
    fragment.onPhoneChange();
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable text) {
  }
}
