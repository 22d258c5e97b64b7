/*
 * Opens a downloaded video in the mini player after setting the playback mode from the video
 * detail's limit-device value rather than a constant.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;

import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class PlayVideoClickListener implements View.OnClickListener {

    public final VideoDetail detail;
    public final ContentDownload download;

    public PlayVideoClickListener(ContentDownload download, VideoDetail detail) {
        this.detail = detail;
        this.download = download;
    }

    @Override
    public final void onClick(View v) {
        MiniPlayManager miniPlayManager = MiniPlayManager.getInstance();
        detail.getVideoDetail().getIsDrm();
        // The mode is set before openDownloadContent; detail and its inner video detail must be
        // non-null or this throws.
        miniPlayManager.setPlaybackMode(detail.getVideoDetail().getLimitDevice());
        MiniPlayManager.getInstance().openDownloadContent(download);
    }
}
