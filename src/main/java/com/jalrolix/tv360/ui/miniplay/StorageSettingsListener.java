/*
 * Opens the device's internal storage settings through the home activity when Settings is pressed.
 * The click is dropped when no home activity instance exists, and the other button does nothing.
 */
package com.jalrolix.tv360.ui.miniplay;

import android.content.Intent;
import android.provider.Settings;

import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/**
 * The "storage is full" dialog of a download: Settings opens the device's storage settings, the
 * other button only closes the dialog.
 */
public final class StorageSettingsListener implements InfoExpiredDownloadDialog.DialogClickListener {

    @Override
    public final void onBtnYesClick() {
        if (HomeBoxActivity.instance != null) {
            HomeBoxActivity.instance.startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
        }
    }

    @Override
    public final void onBtnNoClick() {
    }
}
