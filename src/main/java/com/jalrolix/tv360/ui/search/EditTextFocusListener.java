/*
 * Despite the focus-sounding name, this reacts only to debounced clicks, calling the fragment's
 * onEditTextFocus; focus changes alone never trigger it.
 */
package com.jalrolix.tv360.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EditTextFocusListener extends DebouncingOnClickListener {
  public final SearchFragment fragment;

  public EditTextFocusListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onEditTextFocus();
  }
}
