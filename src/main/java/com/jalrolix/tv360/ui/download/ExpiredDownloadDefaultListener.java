/*
 * Handles the expired-download dialog's buttons: No does nothing, and Yes opens the home
 * activity's download content screen.
 */
package com.jalrolix.tv360.ui.download;

import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class ExpiredDownloadDefaultListener implements InfoExpiredDownloadDialog.DialogButtonListener {
    @Override
    public void onBtnNoClick() {
    }

    @Override
    public void onBtnYesClick() {
        HomeBoxActivity.instance.openDownloadContent();
    }
}
