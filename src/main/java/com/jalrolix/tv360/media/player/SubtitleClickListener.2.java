package com.jalrolix.tv360.media.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on the subtitle row to the fragment.
 */
public final class SubtitleClickListener extends DebouncingOnClickListener {
  public final RightPlayerSettingFragment fragment;

  public SubtitleClickListener(RightPlayerSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickSubtitleSetting();
  }
}
