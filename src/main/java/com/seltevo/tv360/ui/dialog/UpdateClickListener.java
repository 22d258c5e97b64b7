/*
 * Debouncing click listener that the comment-options view binding attaches to the update action.
 */
package com.seltevo.tv360.ui.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UpdateClickListener extends DebouncingOnClickListener {
  @Override
  public final void doClick(View p0) {
    throw null;
  }
}
