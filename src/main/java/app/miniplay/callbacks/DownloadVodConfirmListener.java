/*
 * Handles the answer to a yes/no prompt about a VOD download. "No" dismisses the dialog, and "yes"
 * removes the content download with the VOD box type, using the player's host activity.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.analytics.DownloadUtils;

public final class DownloadVodConfirmListener implements InfoYesNoDialog.YesNoListener {
   public final MiniPlayManager fragment;
   public final ContentDownload download;
   public final InfoYesNoDialog dialog;

   public DownloadVodConfirmListener(MiniPlayManager fragment, ContentDownload download, InfoYesNoDialog dialog) {
      this.fragment = fragment;
      this.download = download;
      this.dialog = dialog;
   }

   @Override
   public final void onBtnNoClick() {
      this.dialog.dismiss();
   }

   @Override
   public final void onBtnYesClick() {
      DownloadUtils.removeContentDownload(this.download, Box.Type.VOD, this.fragment.getHostActivity());
   }
}
