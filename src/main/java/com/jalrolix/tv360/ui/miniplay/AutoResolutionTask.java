/*
 * Dialog action that plays a stream at automatic quality. It marks the home activity as loading
 * and builds a one-track list whose only entry is pre-checked, labelled with the auto string and
 * pointed at the stream URL. It then starts playback with the owner's content id, title and start
 * position.
 */
package com.jalrolix.tv360.ui.miniplay;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.TrackDTO;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.ArrayList;

import ui.BaseDialogAction;

public final class AutoResolutionTask extends BaseDialogAction {
  public final MiniPlayManager.StreamSelectionState owner;

  public final DataStream stream;

  public AutoResolutionTask(MiniPlayManager.StreamSelectionState owner, String s,
      DataStream stream) {
    super(s);
    this.owner = owner;
    this.stream = stream;
  }

  @Override
  public final void execute() {
    HomeBoxActivity.instance.isLoading = true;
    ArrayList tracks = new ArrayList<>();
    TrackDTO track = new TrackDTO();
    track.setResolution(owner.fragment.getHostActivity().getString(R.string.auto_v3));
    track.setChecked(true);
    track.setStreamUrl(stream.getUrlStreaming());
    tracks.add(track);
    MiniPlayManager.playStream(owner.fragment, owner.contentId, owner.contentTitle, stream.getUrlStreaming(), tracks, owner.startPosition);
  }
}
