/*
 * Forwards a tap on the search screen's back button to SearchFragment.back(); the ButterKnife base
 * class drops rapid repeat taps.
 */
package com.seltevo.tv360.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackClickListener extends DebouncingOnClickListener {
  public final SearchFragment target;

  public BackClickListener(SearchFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.back();
  }
}
