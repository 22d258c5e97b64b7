/*
 * Handles a tap on one row of the download-storage list. It saves the chosen storage in
 * preferences, makes sure a download folder exists on that storage, points a new download manager
 * setup at that folder, and then moves the check mark to the tapped row. The listener keeps the
 * adapter, the row's item and its position. The position indexes the fragment's storage list, so
 * the adapter's items and that list must stay in the same order.
 */
package com.jalrolix.tv360.common.adapter;

import android.view.View;

import com.jalrolix.tv360.network.dto.DownloadStorageInfo;
import com.jalrolix.tv360.ui.download.ChooseStorageDownloadFragment;

import app.database.DownloadManager;

import app.prefs.AppPrefs;

import java.io.File;

public final class DownloadStorageClickListener implements View.OnClickListener {
    public final DownloadStorageAdapter adapter;
    public final DownloadStorageInfo info;
    public final int position;

    public DownloadStorageClickListener(DownloadStorageAdapter downloadStorageAdapter,
                                        DownloadStorageInfo downloadStorageInfo, int position) {
        this.adapter = downloadStorageAdapter;
        this.info = downloadStorageInfo;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Tapping the row that is already checked does nothing, so nothing is saved and the
        // download manager is not set up again.
        if (this.info.getCheked()) {
            return;
        }
        ChooseStorageDownloadFragment.StorageDownloadListenerImpl storageDownload =
                (ChooseStorageDownloadFragment.StorageDownloadListenerImpl) this.adapter.listener;
        ChooseStorageDownloadFragment fragment = storageDownload.fragment;
        AppPrefs.saveStorageInfo(fragment.getHostActivity(), fragment.storageList.get(position));
        // The folder path is the storage file read back through AppPrefs after the save, followed
        // by a slash and a fixed relative path.
        File downloadDir = new File(AppPrefs.getStorageInfo(storageDownload.fragment.getHostActivity()).getFile()
                + "/" + "Android/data/com.jalrolix.tv360/files/Video/Download");
        if (!downloadDir.exists()) {
            // mkdirs also creates any missing parent folders on the way.
            downloadDir.mkdirs();
        }
        DownloadManager.DownloadManagerBuilder downloadManagerBuilder =
                new DownloadManager.DownloadManagerBuilder(storageDownload.fragment.getHostActivity());
        downloadManagerBuilder.path = downloadDir.getAbsolutePath();
        // Both timeouts are 120000 ms, which is two minutes. The download runs on one thread, with
        // allowMetered and showNotification turned off.
        downloadManagerBuilder.connectTimeout = 120000;
        downloadManagerBuilder.readTimeout = 120000;
        downloadManagerBuilder.threadCount = 1;
        downloadManagerBuilder.allowMetered = false;
        downloadManagerBuilder.showNotification = false;
        DownloadManager.getInstance().enqueue(downloadManagerBuilder.build());
        // Every item is cleared before this one is checked, so only one row ends up checked.
        // notifyDataSetChanged then redraws all rows.
        for (DownloadStorageInfo info : this.adapter.items) {
            info.setCheked(Boolean.FALSE);
        }
        this.info.setCheked(Boolean.valueOf(true));
        this.adapter.notifyDataSetChanged();
    }
}
