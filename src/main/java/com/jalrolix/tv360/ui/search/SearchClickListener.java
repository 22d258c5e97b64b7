/*
 * Calls the fragment's searchClick on a debounced click; the fragment is fixed at construction and
 * the clicked view is never consulted.
 */
package com.jalrolix.tv360.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SearchClickListener extends DebouncingOnClickListener {
  public final SearchFragment fragment;

  public SearchClickListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.searchClick();
  }
}
