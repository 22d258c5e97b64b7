/*
 * Debounced click handler, set by the settings view binding, that sends taps on the speed row to
 * the fragment's onClickSpeedSetting.
 */
package com.jalrolix.tv360.media.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SpeedClickListener extends DebouncingOnClickListener {
  private final BottomPlayerSettingFragment target;

  SpeedClickListener(BottomPlayerSettingFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickSpeedSetting();
  }
}
