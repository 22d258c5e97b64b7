/*
 * Refreshes HomeBoxDownloadFilmFragment and DownloadRelatedFragment when their static instances
 * exist; onDownloadStart posts it to the UI thread after saving a film.
 */
package com.jalrolix.tv360.ui.download;

public final class RefreshFilmFragmentsRunnable implements Runnable {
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
