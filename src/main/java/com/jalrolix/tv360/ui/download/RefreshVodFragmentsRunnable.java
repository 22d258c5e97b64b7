/*
 * Refreshes HomeBoxDownloadFragment and DownloadRelatedFragment when their static instances exist;
 * onDownloadStart posts it to the UI thread after saving a video.
 */
package com.jalrolix.tv360.ui.download;

public final class RefreshVodFragmentsRunnable implements Runnable {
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
