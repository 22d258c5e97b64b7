/*
 * Responds to the expired-download dialog: yes opens the download content on the current home
 * screen instance, and no does nothing.
 */
package com.jalrolix.tv360.ui.miniplay;

import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class ExpiredDownloadCallback implements InfoExpiredDownloadDialog.DialogClickListener {
    @Override
    public final void onBtnYesClick() {
        HomeBoxActivity.instance.openDownloadContent();
    }

    @Override
    public final void onBtnNoClick() {

    }
}
