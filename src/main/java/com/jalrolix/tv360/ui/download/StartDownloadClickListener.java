/*
 * Restarts a download for one row: calls deleteContentFiles with true on the existing download,
 * then asks the adapter for a new VOD download link for the video's id.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.VideoDetail;

import app.analytics.DownloadUtils;

public final class StartDownloadClickListener implements View.OnClickListener {

    public final VideoDetail detail;
    public final ContentDownload download;
    public final HomeBoxDownloadContentAdapter adapter;

    public StartDownloadClickListener(ContentDownload download, VideoDetail detail, HomeBoxDownloadContentAdapter adapter) {
        this.adapter = adapter;
        this.download = download;
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {

        // Clearing runs first, so the link request starts after the existing files for this
        // download are handled.
        DownloadUtils.deleteContentFiles(download, true);
        adapter.requestDownloadLink(detail.getVideoDetail().getId() + "", Box.Type.VOD, null, download);
    }
}
