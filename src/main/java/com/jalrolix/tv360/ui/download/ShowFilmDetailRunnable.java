/*
 * Posted to the UI thread by onDetach after a film is queued. It shows the waiting state keyed by
 * the film's id when the detail and its film are both non-null, then refreshes
 * HomeBoxDownloadFilmFragment and DownloadRelatedFragment when their static instances exist.
 */
package com.jalrolix.tv360.ui.download;

import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class ShowFilmDetailRunnable implements Runnable {
    public final FilmDetail detailItem;

    public ShowFilmDetailRunnable(FilmDetail it) {
        this.detailItem = it;
    }

    @Override
    public final void run() {
        if (detailItem != null && detailItem.getFilm() != null) {
            HomeBoxActivity.instance.showDownloadWaiting(detailItem.getFilm().getId(), detailItem);
        }
        if (HomeBoxDownloadFilmFragment.instance != null) {
            HomeBoxDownloadFilmFragment.instance.onRefresh();
        }
        if (DownloadRelatedFragment.instance != null) {
            DownloadRelatedFragment.instance.onRefresh();
        }
    }
}
