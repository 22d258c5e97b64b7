/*
 * Forwards a debounced click to the fragment's onClickTrackAudioSetting; the binding attaches it
 * to the audio track setting row.
 */
package com.jalrolix.tv360.media.player;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TrackAudioClickListener extends DebouncingOnClickListener {
  public final BottomPlayerSettingFragment fragment;

  public TrackAudioClickListener(BottomPlayerSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClickTrackAudioSetting();
  }
}
