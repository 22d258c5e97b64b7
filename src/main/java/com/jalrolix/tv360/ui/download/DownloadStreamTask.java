/*
 * Runs one stream through the download flow as a dialog action: execute marks the shared home
 * activity as loading, wraps the stream URL in a single checked track and passes it, with the
 * callback's download and box type, to HomeBoxDownloadContentAdapter.subscribeTrackStream.
 */
package com.jalrolix.tv360.ui.download;

import ui.BaseDialogAction;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DataStream;
import com.jalrolix.tv360.network.dto.TrackDTO;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.ArrayList;

public final class DownloadStreamTask extends BaseDialogAction {

    /**
     * Source of the adapter, whose context resolves the track label, and of the download, type and
     * name passed on.
     */
    public final StreamResponseCallback holder;
    public final DataStream stream;
    public DownloadStreamTask(StreamResponseCallback holder,String packageId, DataStream stream) {
        super(packageId);
        this.holder = holder;
        this.stream = stream;
    }

    @Override
    public final void execute() {
        HomeBoxActivity.instance.isLoading = true;
        ArrayList<TrackDTO> tracks = new ArrayList<>();
        TrackDTO track = new TrackDTO();
        track.setResolution(holder.adapter.context.getString(R.string.auto_v3));
        track.setChecked(true);
        track.setStreamUrl(stream.getUrlStreaming());
        tracks.add(track);
        ContentDownload download = holder.download;
        Box.Type type = holder.type;
        // The last argument depends on the type: for FILM it is the child id turned into a string,
        // so child id 42 gives "42"; for any other type it is the callback's name.
        HomeBoxDownloadContentAdapter.subscribeTrackStream(holder.adapter,stream.getUrlStreaming(),tracks, download, type, type == Box.Type.FILM ? "" + stream.getChildId() : holder.name);

    }
}
