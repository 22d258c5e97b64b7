/*
 * Forwards every edit of the gift code field to GiftFragment.onTextChanged, ignoring the changed
 * range; the before and after callbacks do nothing.
 */
package com.seltevo.tv360.ui.intro;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeListener implements TextWatcher {
  public final GiftFragment target;

  public TextChangeListener(GiftFragment target) {
    this.target = target;
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    target.onTextChanged();
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void afterTextChanged(Editable s) {
  }
}
