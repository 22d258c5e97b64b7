/*
 * Routes a debounced click into the fragment's clearTextSearch method; the clicked view is
 * ignored, and the fragment is fixed at construction.
 */
package com.jalrolix.tv360.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ClearTextClickListener extends DebouncingOnClickListener {
  public final SearchFragment fragment;

  public ClearTextClickListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.clearTextSearch();
  }
}
