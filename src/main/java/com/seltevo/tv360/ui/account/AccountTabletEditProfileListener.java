/*
 * Forwards clicks on the edit-profile view to AccountTabletFragment.onClick, using ButterKnife's
 * DebouncingOnClickListener so that doClick runs only for clicks it lets through.
 */
package com.seltevo.tv360.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AccountTabletEditProfileListener extends DebouncingOnClickListener {
  public final AccountTabletFragment fragment;

  public AccountTabletEditProfileListener(AccountTabletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
