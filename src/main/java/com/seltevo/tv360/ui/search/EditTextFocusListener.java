/*
 * Routes taps on the search text field, which are clicks rather than focus events, to
 * SearchFragment.onEditTextFocus(); the base class drops rapid repeats.
 */
package com.seltevo.tv360.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EditTextFocusListener extends DebouncingOnClickListener {
  public final SearchFragment target;

  public EditTextFocusListener(SearchFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onEditTextFocus();
  }
}
