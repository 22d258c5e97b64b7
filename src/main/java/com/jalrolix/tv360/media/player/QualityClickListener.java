/*
 * Debounced click handler, set by the settings view binding, that sends taps on the quality row to
 * the fragment's onClickQualitySetting.
 */
package com.jalrolix.tv360.media.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class QualityClickListener extends DebouncingOnClickListener {
  private final BottomPlayerSettingFragment target;

  QualityClickListener(BottomPlayerSettingFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickQualitySetting();
  }
}
