/*
 * Offers renewal of an expired VOD download. The yes button asks the adapter for a new download
 * link for the video's id, passing Box.Type.VOD, null and this download; the no button just
 * dismisses the dialog.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class RenewExpiredClickListener implements View.OnClickListener {

    public final VideoDetail detail;
    public final ContentDownload download;
    public final HomeBoxDownloadContentAdapter adapter;

    public RenewExpiredClickListener(ContentDownload download, VideoDetail detail, HomeBoxDownloadContentAdapter adapter) {
        this.adapter = adapter;
        this.detail = detail;
        this.download = download;
    }

    @Override
    public final void onClick(View v) {

        // Declared final because the anonymous listener below dismisses this same instance.
        final InfoExpiredDownloadDialog infoExpiredDownloadDialog = new InfoExpiredDownloadDialog();
        infoExpiredDownloadDialog.setContent(
                adapter.context.getString(R.string.message_download_extended),
                adapter.context.getString(R.string.text_download_extended),
                adapter.context.getString(R.string.text_renew),
                adapter.context.getString(R.string.text_understand)
                );
        infoExpiredDownloadDialog.clickListener = new InfoExpiredDownloadDialog.DialogClickListener() {
            @Override
            public void onBtnNoClick() {
                infoExpiredDownloadDialog.dismiss();
            }

            @Override
            public void onBtnYesClick() {
                // The id becomes a string by concatenation, e.g. the numeric id 1234 becomes
                // "1234"; this listener does not dismiss the dialog here.
                adapter.requestDownloadLink(detail.getVideoDetail().getId() + "", Box.Type.VOD, null, download);
            }
        };
        infoExpiredDownloadDialog.show(HomeBoxActivity.instance.getSupportFragmentManager());
    }
}
