/*
 * Refreshes HomeBoxDownloadFragment and HomeBoxDownloadFilmFragment when their static instances
 * exist; onDownloadError posts it to the UI thread.
 */
package com.jalrolix.tv360.ui.download;

public final class RefreshDownloadFragmentsRunnable implements Runnable {
    @Override
    public final void run() {
        if (HomeBoxDownloadFragment.instance != null) {
            HomeBoxDownloadFragment.instance.onRefresh();
        }
        if (HomeBoxDownloadFilmFragment.instance != null) {
            HomeBoxDownloadFilmFragment.instance.onRefresh();
        }
    }
}
