/*
 * Handles the answer to the expired-download dialog. "No" dismisses the dialog. "Yes" starts a new
 * download of the video with the VOD box type, passing the video id as a string and null for the
 * download wrappers.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class ExpiredDownloadConfirmListener implements InfoExpiredDownloadDialog.DialogClickListener {
   public final MiniPlayManager fragment;
   public final VideoDetail detail;
   public final InfoExpiredDownloadDialog dialog;

   public ExpiredDownloadConfirmListener(MiniPlayManager fragment, VideoDetail detail, InfoExpiredDownloadDialog dialog) {
      this.fragment = fragment;
      this.detail = detail;
      this.dialog = dialog;
   }

   @Override
   public final void onBtnNoClick() {
      this.dialog.dismiss();
   }

   @Override
   public final void onBtnYesClick() {
      this.fragment.startDownload("" + this.detail.getVideoDetail().getId(), Box.Type.VOD.name(), null);
   }
}
