/*
 * Handles a tap on a download row's delete control by choosing which confirmation dialog to show.
 * The isFilm flag and the download's state pick the branch: an action dialog from DownloadUtils, a
 * cancel dialog from DownloadUtils, or an InfoExpiredDownloadDialog. Each task or button listener
 * is built from this object, whose public fields carry the row's adapter, downloads, film and
 * position.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.analytics.DownloadUtils;

import java.util.List;

public final class DeleteClickListener implements View.OnClickListener {

    public final HomeBoxDownloadContentAdapter adapter;
    public final boolean isFilm;
    public final ContentDownload contentDownload;
    public final List downloadList;
    public final ContentDownload download;
    public final int position;
    public final FilmDetail filmDetail;
    /** The row's downloads the delete applies to (the same list as downloadList). */
    public final List<ContentDownload> selectedDownloads;
    /** The film of the row (the same detail as filmDetail). */
    public final FilmDetail film;


    public DeleteClickListener(HomeBoxDownloadContentAdapter adapter, boolean isFilm, ContentDownload contentDownload, List downloadList, ContentDownload download, int position, FilmDetail filmDetail) {
        this.adapter = adapter;
        this.isFilm = isFilm;
        this.contentDownload = contentDownload;
        this.downloadList = downloadList;
        this.download = download;
        this.position = position;
        this.filmDetail = filmDetail;
        this.selectedDownloads = downloadList;
        this.film = filmDetail;
    }

    @Override
    public final void onClick(View v) {
        // The dialog starts with the delete texts, and only the status-6 branch replaces them; the
        // two branches that call DownloadUtils never show this dialog.
        InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
        dialog.setTexts(adapter.context.getString(R.string.text_delete_download),
                adapter.context.getString(R.string.message_confirm_delete),
                adapter.context.getString(R.string.text_delete),
                adapter.context.getString(R.string.text_cancel));
        if (isFilm) {
            if (contentDownload != null) {
                // A stored contentDownload switches to the DownloadUtils action dialog for films,
                // which is handed a DeleteRefreshTask built from this listener.
                DownloadUtils.showDownloadActionDialog(adapter.context, Box.Type.FILM, new DeleteRefreshTask(this), true);
            } else {
                dialog.setTexts(adapter.context.getString(R.string.text_delete_download),
                        adapter.context.getString(R.string.message_confirm_delete),
                        adapter.context.getString(R.string.text_delete),
                        adapter.context.getString(R.string.text_cancel));
                dialog.listener = new DeleteConfirmListener(this);
                // The dialog is shown through the fragment manager of HomeBoxActivity.instance, so
                // that activity must be alive when the row is tapped.
                dialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
            }
        } else {
            // A download that is in progress, or has status 5, gets the cancel dialog instead of a
            // delete confirmation.
            if (download.isDownloading() || download.getStatus() == 5) {

                DownloadUtils.showCancelDownloadDialog(adapter.context, Box.Type.FILM, new RefreshTask(DeleteClickListener.this));
            } else {
                // Status 6 still reaches the confirmation, but with the cancel texts and the
                // cancel_v2 label on the second button.
                if (download.getStatus() == 6) {
                    dialog.setTexts(adapter.context.getString(R.string.text_cancel_download),
                            adapter.context.getString(R.string.text_cancel_download_waitting),
                            adapter.context.getString(R.string.text_delete),
                            adapter.context.getString(R.string.cancel_v2));
                }
                // ExpiredDeleteListener handles the buttons both for the plain delete texts and
                // for the status-6 texts.
                dialog.listener = new ExpiredDeleteListener(DeleteClickListener.this);
                dialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
            }
        }
    }
}
