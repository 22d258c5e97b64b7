/*
 * Yes/no handler for the delete-download confirmation that DownloadClickListener shows. A yes
 * looks up the stored FILM download for the listener's content and passes it to
 * EpisodeAdapter.deleteDownload with the position captured at bind time.
 */
package com.jalrolix.tv360.ui.common.adapter;

import app.analytics.DownloadUtils;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;

public final class DeleteConfirmListener implements InfoExpiredDownloadDialog.DialogClickListener {
    public final DownloadClickListener outer;


    public DeleteConfirmListener(DownloadClickListener downloadClickListener) {
        outer = downloadClickListener;
    }


    @Override
    public void onBtnYesClick() {
        ContentDownload con = DownloadUtils.findContentDownload(outer.adapter.context, outer.content.getId(), Box.Type.FILM);
        EpisodeAdapter.deleteDownload(outer.adapter, con, outer.position);
    }

    @Override
    public void onBtnNoClick() {

    }
}
