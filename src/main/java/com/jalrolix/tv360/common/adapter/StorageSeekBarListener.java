/*
 * Ties the seek bar in a smart-download storage row to a byte limit. While the bar moves, it shows
 * that share of the volume's usable space in gigabytes. When the touch ends, it stores the share
 * as the allowed bytes for the row's entry and saves the whole storage info to preferences as
 * JSON. The seek bar progress is read as a percentage, since it is divided by 100.
 */
package com.jalrolix.tv360.common.adapter;

import android.widget.SeekBar;

import com.google.gson.Gson;
import com.jalrolix.tv360.network.dto.ManagerSmartDownload;
import com.jalrolix.tv360.ui.download.SmartDownloadFragment;

import app.prefs.AppPrefs;

import java.io.File;

public final class StorageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ManagerStorageSmartDownloadAdapter adapter;
    public final ManagerSmartDownload download;
    public final File file;
    public final ManagerStorageSmartDownloadAdapter.ViewHolder holder;
    public final int position;

    public StorageSeekBarListener(ManagerStorageSmartDownloadAdapter managerStorageSmartDownloadAdapter,
                                  ManagerStorageSmartDownloadAdapter.ViewHolder viewHolder, File file, int position, ManagerSmartDownload managerSmartDownload) {
        this.adapter = managerStorageSmartDownloadAdapter;
        this.holder = viewHolder;
        this.file = file;
        this.position = position;
        this.download = managerSmartDownload;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // At progress 0 the text is a plain "0" rather than "0.00".
        if (seekBar.getProgress() == 0) {
            this.holder.tvStorage.setText("0");
            return;
        }
        // Usable bytes times progress over 100, rounded, then divided by 1e9 gives decimal
        // gigabytes. For example, 64,000,000,000 bytes at 25 gives 16,000,000,000, shown as 16.00.
        // String.format uses the default locale, so the decimal separator may be a comma.
        this.holder.tvStorage.setText(String.format("%.2f",
                Double.valueOf(Math.round((this.file.getUsableSpace() * ((double) seekBar.getProgress())) / 100.0d) / 1.0E9d)));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.download.getStorageVolume().getDescription(this.adapter.context);
        // Usable space is read again here, so the stored limit uses the space at release time
        // rather than the value shown while dragging.
        long allowedBytes = Math.round((this.file.getUsableSpace() * ((double) seekBar.getProgress())) / 100.0d);
        SmartDownloadFragment.StorageChangeListenerImpl changeListener =
                (SmartDownloadFragment.StorageChangeListenerImpl) this.adapter.listener;
        // The position indexes the fragment's manager list, so it must match the adapter's row
        // order.
        changeListener.fragment.storageInfo.getManagerSmartDownloadList().get(this.position).setStorageAllow(allowedBytes);
        // The whole storage info object, not just this entry, is serialized with Gson and saved.
        AppPrefs.setStorageManagerAllow(changeListener.fragment.getHostActivity(),
                new Gson().toJson(changeListener.fragment.storageInfo));
    }
}
