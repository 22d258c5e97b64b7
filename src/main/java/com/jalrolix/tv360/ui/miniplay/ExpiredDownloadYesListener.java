/*
 * Dialog callback that opens the downloaded-content screen through the home activity's static
 * instance on Yes. No does nothing.
 */
package com.jalrolix.tv360.ui.miniplay;

import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class ExpiredDownloadYesListener implements InfoExpiredDownloadDialog.DialogClickListener {

  public ExpiredDownloadYesListener() {
  }

  @Override
  public final void onBtnNoClick() {
  }

  @Override
  public final void onBtnYesClick() {
    HomeBoxActivity.instance.openDownloadContent();
  }
}
