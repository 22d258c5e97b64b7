/*
 * Forwards a tap on the clear-text icon to SearchFragment.clearTextSearch(); rapid repeat taps are
 * dropped by the ButterKnife base class.
 */
package com.seltevo.tv360.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ClearTextClickListener extends DebouncingOnClickListener {
  public final SearchFragment target;

  public ClearTextClickListener(SearchFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.clearTextSearch();
  }
}
