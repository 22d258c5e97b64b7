/*
 * Notifies the fragment on every text change in the search field without passing the text or the
 * changed range; the before and after callbacks do nothing.
 */
package com.jalrolix.tv360.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
  public final SearchFragment fragment;

  public SearchTextWatcher(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    fragment.onTextChanged();
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void afterTextChanged(Editable s) {
  }
}
