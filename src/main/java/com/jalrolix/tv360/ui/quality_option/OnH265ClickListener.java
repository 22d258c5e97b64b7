/*
 * A debounced click listener for the H.265 row. The base class filters rapid repeat taps, and
 * doClick forwards each tap to ImagingOptionFragment.onH265Click.
 */
package com.jalrolix.tv360.ui.quality_option;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OnH265ClickListener extends DebouncingOnClickListener {
  public final ImagingOptionFragment fragment;

  public OnH265ClickListener(ImagingOptionFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void doClick(View view) {
    fragment.onH265Click(view);
  }
}
