/*
 * Deferred task that hands a video detail to the mini player, tagged with the "download" source
 * and a true flag, using the download object captured at construction.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class DownloadRunnable implements Runnable {
    public final MiniPlayManager fragment;
    public final VideoDetail videoDetail;
    public final ContentDownload download;

    public DownloadRunnable(MiniPlayManager fragment, VideoDetail videoDetail, ContentDownload download) {
        this.fragment = fragment;
        this.videoDetail = videoDetail;
        this.download = download;
    }

    @Override
    public final void run() {
        fragment.handleVideoDetail(videoDetail, "download", true);

        if (download.getState() != 0) {
            download.getStatus();
        }
    }
}
