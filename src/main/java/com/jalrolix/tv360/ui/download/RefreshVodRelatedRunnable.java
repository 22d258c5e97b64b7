/*
 * Refreshes HomeBoxDownloadFragment and DownloadRelatedFragment when their static instances exist;
 * onDownloadSuccess posts it to the UI thread after completing a video.
 */
package com.jalrolix.tv360.ui.download;

public final class RefreshVodRelatedRunnable implements Runnable {
    @Override
    public final void run() {
        if (HomeBoxDownloadFragment.instance != null) {
            HomeBoxDownloadFragment.instance.onRefresh();
        }
        if (DownloadRelatedFragment.instance != null) {
            DownloadRelatedFragment.instance.onRefresh();
        }
    }
}
