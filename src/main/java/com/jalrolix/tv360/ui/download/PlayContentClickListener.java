/*
 * Plays a downloaded item: sets the mini player's playback mode to 1, then asks it to play this
 * download, passing false.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;

import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class PlayContentClickListener implements View.OnClickListener {
    public final ContentDownload download;

    public PlayContentClickListener(ContentDownload download) {
        this.download = download;
    }

    @Override
    public final void onClick(View v) {
        MiniPlayManager.getInstance().setPlaybackMode(1);
        MiniPlayManager.getInstance().playDownloadContent(download, false);
    }
}
