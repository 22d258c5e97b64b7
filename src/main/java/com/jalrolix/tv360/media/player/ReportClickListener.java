/*
 * Debounced click handler, set by the settings view binding, that sends taps on the report row to
 * the fragment's onClickReportSetting.
 */
package com.jalrolix.tv360.media.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ReportClickListener extends DebouncingOnClickListener {
  private final BottomPlayerSettingFragment target;

  ReportClickListener(BottomPlayerSettingFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickReportSetting();
  }
}
