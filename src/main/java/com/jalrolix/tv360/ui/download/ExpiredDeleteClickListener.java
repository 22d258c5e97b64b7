/*
 * Confirms deletion of an expired VOD download. On yes, the row is removed from the adapter first,
 * then the stored download is removed through DownloadUtils.removeContentDownload, and a "DELETE"
 * action is logged.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.analytics.DownloadUtils;

public final class ExpiredDeleteClickListener implements View.OnClickListener {

    public final HomeBoxDownloadContentAdapter adapter;
    public final int position;
    public final ContentDownload download;

    public ExpiredDeleteClickListener(int position, ContentDownload download, HomeBoxDownloadContentAdapter adapter) {
        this.adapter = adapter;
        this.position = position;
        this.download = download;
    }

    @Override
    public final void onClick(View v) {
        InfoExpiredDownloadDialog boxDownloadingDialog = new InfoExpiredDownloadDialog();
        boxDownloadingDialog.setContent(
                adapter.context.getString(R.string.message_download_expired),
                adapter.context.getString(R.string.text_download_expired),
                adapter.context.getString(R.string.delete_content_download),
                adapter.context.getString(R.string.text_understand)
        );
        // The no button dismisses the dialog explicitly.
        boxDownloadingDialog.clickListener = new InfoExpiredDownloadDialog.DialogClickListener() {
            @Override
            public void onBtnNoClick() {
                boxDownloadingDialog.dismiss();
            }

            @Override
            public void onBtnYesClick() {
                // The list changes before the notify calls so the RecyclerView sees the new size;
                // the size check skips removal when the captured index is already out of range.
                if (adapter.items.size() > position) {
                    adapter.items.remove(position);
                }
                if (adapter.items.isEmpty()){
                    if (HomeBoxDownloadFragment.instance != null){
                        HomeBoxDownloadFragment.instance.showEmptyView();
                    }
                }
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.items.size());
                // Storage removal comes after the UI update and uses this listener's own download,
                // not the item now at position.
                DownloadUtils.removeContentDownload(download, Box.Type.VOD, adapter.context);

                HomeBoxActivity.instance.trackDownloadAction("DELETE", "");
            }
        };
        boxDownloadingDialog.show(HomeBoxActivity.instance.getSupportFragmentManager());
    }
}
