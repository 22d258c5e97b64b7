/*
 * Forwards a debounced click on its view into the fragment's onVoiceSearchClick; which view was
 * clicked is never examined.
 */
package com.jalrolix.tv360.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class VoiceSearchClickListener extends DebouncingOnClickListener {
  public final SearchFragment fragment;

  public VoiceSearchClickListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onVoiceSearchClick();
  }
}
