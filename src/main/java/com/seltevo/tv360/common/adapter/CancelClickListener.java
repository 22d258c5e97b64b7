/*
 * Forwards a debounced click on the close icon to the fragment's onClickCancel.
 * DebouncingOnClickListener drops clicks that arrive in quick succession.
 */
package com.seltevo.tv360.common.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
  public final BottomItemSelectionFragment fragment;

  public CancelClickListener(BottomItemSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClickCancel();
  }
}
