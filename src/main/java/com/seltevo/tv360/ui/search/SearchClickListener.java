/*
 * Forwards a tap on the search icon to SearchFragment.searchClick(); rapid repeat taps are dropped
 * by the ButterKnife base class.
 */
package com.seltevo.tv360.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SearchClickListener extends DebouncingOnClickListener {
  public final SearchFragment target;

  public SearchClickListener(SearchFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.searchClick();
  }
}
