package app.helper;

import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import ui.BaseDialogAction;

/**
 * Dialog action that resumes the mini player if one exists, clears the home screen's paused flag
 * and dismisses the popup.
 */
public final class ResumePlaybackTask extends BaseDialogAction  {

    public final MyPopup popup;

    public ResumePlaybackTask(String text, MyPopup popup) {
        super(text);
        this.popup = popup;
    }

    @Override
    public void onAction() {
        // Each link of the chain is checked, so a missing manager, fragment, view or player skips
        // only the resume. The flag reset and the dismiss below still happen.
        if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerFragment != null
                && MiniPlayManager.getInstance().playerFragment.playerView != null
                && MiniPlayManager.getInstance().playerFragment.playerView.getPlayer() != null) {
            MiniPlayManager.getInstance().playerFragment.playerView.getPlayer().setPlayWhenReady(true);
        }
        HomeBoxActivity.instance.isPaused = false;
        popup.dismiss();
    }
}
