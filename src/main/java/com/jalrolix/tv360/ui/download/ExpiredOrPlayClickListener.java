/*
 * Handles a tap on a download row. For a film row it either plays the download offline in the mini
 * player or routes a click on the film through ContentClickListener. Otherwise it shows the
 * expired-download dialog, whose yes button deletes the row through ExpiredDialogCallback. The
 * adapter's inMiniPlayer flag decides between playback and routing.
 */
package com.jalrolix.tv360.ui.download;

import android.os.Build;
import android.view.View;

import com.seltevo.tv360.R;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.home.ContentClickListener;

import java.util.List;

public final class ExpiredOrPlayClickListener implements View.OnClickListener {

    public final HomeBoxDownloadContentAdapter adapter;
    public final boolean isFilm;
    public final FilmDetail filmDetail;
    public final ContentDownload download;
    public final List downloadList;
    public final int position;

    public ExpiredOrPlayClickListener(HomeBoxDownloadContentAdapter homeBoxDownloadContentAdapter, boolean isFilm, FilmDetail filmDetail, ContentDownload contentDownload, List downloadList, int position) {
        this.adapter = homeBoxDownloadContentAdapter;
        this.isFilm = isFilm;
        this.filmDetail = filmDetail;
        this.download = contentDownload;
        this.downloadList = downloadList;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (isFilm) {
            // In the mini player, the film's device limit is passed to MiniPlayManager before the
            // stored download plays offline.
            if (adapter.inMiniPlayer) {
                MiniPlayManager miniPlayManager = MiniPlayManager.getInstance();
                filmDetail.getFilm().getIsDrm();
                miniPlayManager.setLimitDevice(filmDetail.getFilm().getLimitDevice());
                MiniPlayManager.getInstance().playOffline(download, false);
            } else if (filmDetail.getParts() != null && filmDetail.getParts().getContents() != null && android.support.v4.media.TextOutlines.partCount(filmDetail) > 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // List.sort exists only from API 24. On older devices the list keeps its
                    // stored order, so get(0) may not be the lowest episode.
                    this.downloadList.sort(new EpPositionComparator());
                }
                // The stored content detail is held as a Gson LinkedTreeMap, so it is turned into
                // a JSON tree and parsed again as a FilmDetail to reach its film.
                FilmDetail downLast = (FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap) ((ContentDownload) this.downloadList.get(0)).getContentDetail()), FilmDetail.class);
                new ContentClickListener(adapter.context, downLast.getFilm(), Box.Type.FILM, new Box(), 0).routeClick();
            }
        } else {
            InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
            dialog.setTexts(adapter.context.getString(R.string.message_download_expired), adapter.context.getString(R.string.text_download_expired), adapter.context.getString(R.string.delete_content_download), adapter.context.getString(R.string.text_understand));
            dialog.listener = new ExpiredDialogCallback(ExpiredOrPlayClickListener.this, dialog);
            dialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
        }
    }
}
