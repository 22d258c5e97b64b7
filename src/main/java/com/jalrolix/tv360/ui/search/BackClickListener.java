/*
 * Forwards a debounced click on its view into the fragment's back method, without looking at which
 * view was clicked.
 */
package com.jalrolix.tv360.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackClickListener extends DebouncingOnClickListener {
  public final SearchFragment fragment;

  public BackClickListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.back();
  }
}
