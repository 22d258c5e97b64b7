/*
 * Calls SearchFragment.onTextChanged() without arguments on every edit of the search field; the
 * before and after callbacks do nothing.
 */
package com.seltevo.tv360.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
  public final SearchFragment target;

  public SearchTextWatcher(SearchFragment target) {
    this.target = target;
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {
    target.onTextChanged();
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }
}
