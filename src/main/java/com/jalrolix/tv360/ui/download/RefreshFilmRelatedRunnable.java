/*
 * Refreshes HomeBoxDownloadFilmFragment and DownloadRelatedFragment when their static instances
 * exist; onDownloadSuccess posts it to the UI thread after completing a film.
 */
package com.jalrolix.tv360.ui.download;

public final class RefreshFilmRelatedRunnable implements Runnable {
    @Override
    public final void run() {
        if (HomeBoxDownloadFilmFragment.instance != null) {
            HomeBoxDownloadFilmFragment.instance.onRefresh();
        }
        if (DownloadRelatedFragment.instance != null) {
            DownloadRelatedFragment.instance.onRefresh();
        }
    }
}
