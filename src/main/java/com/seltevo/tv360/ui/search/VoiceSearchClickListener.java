/*
 * Forwards a tap on the voice icon to SearchFragment.onVoiceSearchClick(); rapid repeat taps are
 * dropped by the ButterKnife base class.
 */
package com.seltevo.tv360.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class VoiceSearchClickListener extends DebouncingOnClickListener {
  public final SearchFragment target;

  public VoiceSearchClickListener(SearchFragment target) {
    this.target = target;
  }

  @Override
  public final void doClick(View view) {
    target.onVoiceSearchClick();
  }
}
