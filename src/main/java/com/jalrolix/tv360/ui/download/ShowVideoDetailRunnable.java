/*
 * Posted to the UI thread by onDetach after a video is queued, always with a non-null detail. It
 * shows the waiting state with id 0, then refreshes HomeBoxDownloadFragment and
 * DownloadRelatedFragment when they exist.
 */
package com.jalrolix.tv360.ui.download;

import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class ShowVideoDetailRunnable implements Runnable {
    public final VideoDetail detailItem;

    public ShowVideoDetailRunnable(VideoDetail it) {
        this.detailItem = it;
    }

    @Override
    public final void run() {
        HomeBoxActivity.instance.showDownloadWaiting(0L, detailItem);
        if (HomeBoxDownloadFragment.instance != null) {
            HomeBoxDownloadFragment.instance.onRefresh();
        }
        if (DownloadRelatedFragment.instance != null) {
            DownloadRelatedFragment.instance.onRefresh();
        }
    }
}
