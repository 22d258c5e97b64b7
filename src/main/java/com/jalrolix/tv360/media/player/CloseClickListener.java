/*
 * Debounced click handler, set by the settings view binding, that sends taps on the close image to
 * onClickCancel, which dismisses the sheet.
 */
package com.jalrolix.tv360.media.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CloseClickListener extends DebouncingOnClickListener {
  private final BottomPlayerSettingFragment target;

  CloseClickListener(BottomPlayerSettingFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickCancel();
  }
}
