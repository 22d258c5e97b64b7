/*
 * A debounced click listener for the screen-option row. The base class filters rapid repeat taps,
 * and doClick forwards each tap to QualityOptionFragment.onClick.
 */
package com.jalrolix.tv360.ui.quality_option;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OnScreenOptionClickListener extends DebouncingOnClickListener {
  public final QualityOptionFragment fragment;

  public OnScreenOptionClickListener(QualityOptionFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void doClick(View view) {
    fragment.onClick(view);
  }
}
