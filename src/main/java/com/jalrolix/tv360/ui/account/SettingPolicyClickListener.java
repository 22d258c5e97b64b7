/*
 * Forwards policy-button clicks to AccountTabletFragment.onClick, which opens the edit link
 * through AccountFragment. Repeat clicks within the debounce window are dropped.
 */
package com.jalrolix.tv360.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingPolicyClickListener extends DebouncingOnClickListener {
  public final AccountTabletFragment fragment;

  public SettingPolicyClickListener(AccountTabletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
