/*
 * Forwards a debounced click to the fragment's onClickCancel, and keeps a reference to that
 * fragment for as long as the listener stays attached.
 */
package com.jalrolix.tv360.media.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
  public final BottomPlayerSettingFragment fragment;

  public CancelClickListener(BottomPlayerSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickCancel();
  }
}
