/*
 * A debounced click listener for the Dolby row. The base class filters rapid repeat taps, and
 * doClick forwards each tap to ImagingOptionFragment.onDolbyClick.
 */
package com.jalrolix.tv360.ui.quality_option;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OnDolbyClickListener extends DebouncingOnClickListener {
  public final ImagingOptionFragment fragment;

  public OnDolbyClickListener(ImagingOptionFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void doClick(View view) {
    fragment.onDolbyClick(view);
  }
}
