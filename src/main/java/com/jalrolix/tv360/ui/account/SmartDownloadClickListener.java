/*
 * Forwards smart-download clicks to AccountTabletFragment.onClick, which calls
 * AccountFragment.showManagerData. Repeat clicks within the debounce window are dropped.
 */
package com.jalrolix.tv360.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SmartDownloadClickListener extends DebouncingOnClickListener {
  public final AccountTabletFragment fragment;

  public SmartDownloadClickListener(AccountTabletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
