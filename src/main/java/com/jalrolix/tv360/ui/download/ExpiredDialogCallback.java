/*
 * Reacts to the buttons of the expired-download dialog opened by ExpiredOrPlayClickListener. The
 * no button only dismisses the dialog. The yes button removes the row from the adapter's list,
 * shows the empty notice when no rows remain, and deletes the stored download.
 */
package com.jalrolix.tv360.ui.download;

import app.analytics.DownloadUtils;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class ExpiredDialogCallback implements InfoExpiredDownloadDialog.DialogButtonListener {

    public final ExpiredOrPlayClickListener owner;

    public final InfoExpiredDownloadDialog dialog;

    public ExpiredDialogCallback(ExpiredOrPlayClickListener expiredOrPlayClickListener, InfoExpiredDownloadDialog infoExpiredDownloadDialog) {
        this.owner = expiredOrPlayClickListener;
        this.dialog = infoExpiredDownloadDialog;
    }

    @Override
    public final void onBtnNoClick() {
        this.dialog.dismiss();
    }

    @Override
    public final void onBtnYesClick() {
        // position was captured at bind time and may be stale after earlier deletions, so the
        // row of this download is looked up again.
        int index = this.owner.adapter.items.indexOf(this.owner.downloadList);
        if (index >= 0) {
            this.owner.adapter.items.remove(index);
        }
        if (this.owner.adapter.items.isEmpty()) {
            HomeBoxDownloadFilmFragment homeBoxDownloadFilmFragment = HomeBoxDownloadFilmFragment.instance;
            if (homeBoxDownloadFilmFragment != null) {
                homeBoxDownloadFilmFragment.showNoFilmsNotice();
            }
        }
        if (index >= 0) {
            this.owner.adapter.notifyItemRemoved(index);
            // Every row from the removed index on has moved up by one, so those rows are rebound
            // with their new positions.
            this.owner.adapter.notifyItemRangeChanged(index, this.owner.adapter.items.size());
        }
        DownloadUtils.removeContentDownload(this.owner.download, Box.Type.FILM, this.owner.adapter.context);
        HomeBoxActivity.instance.trackDownloadAction("DELETE", "");
    }
}
