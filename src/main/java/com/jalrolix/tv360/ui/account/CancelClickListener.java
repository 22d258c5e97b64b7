/*
 * Forwards cancel clicks to AccountTabletFragment.onClick, which passes them to
 * ManageProfileFragment. ButterKnife's debouncing ignores clicks that arrive before it re-enables.
 */
package com.jalrolix.tv360.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
  public final AccountTabletFragment fragment;

  public CancelClickListener(AccountTabletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
