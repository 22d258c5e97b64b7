/*
 * Handles the confirm dialog for cancelling a download. Yes resets the download button on the
 * bottom player fragment's shared instance, then asks DownloadService to cancel. No does nothing.
 */
package player;

import android.content.Intent;

import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

final class DownloadCancelDialogListener implements InfoExpiredDownloadDialog.DialogClickListener {
    private final PlayerController fragment;

    DownloadCancelDialogListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBtnYesClick() {
        Intent intent = new Intent(fragment.activity, DownloadService.class);
        intent.setAction("action_cancel_download");
        // fromUser marks the cancel request as coming from the user's choice in this dialog.
        intent.putExtra("fromUser", true);
        AlticastBottomPlayerFragmentFilm.instance.resetDownloadButton();
        fragment.activity.startService(intent);
    }

    @Override
    public final void onBtnNoClick() {
    }
}
