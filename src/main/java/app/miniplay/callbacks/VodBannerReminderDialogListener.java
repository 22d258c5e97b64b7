/*
 * Reminder dialog listener for a VOD item's banner. For a logged-in user, a remind request becomes
 * a reminder event for the first VOD detail's banner id, with the dialog's sticky choice sent as 1
 * or 0. A user who is not logged in has playback disabled and is sent to login.
 */
package app.miniplay.callbacks;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.ReminderEventBody;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.dialog.EventRemindDialog;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.helper.LoginRedirect;
import app.prefs.AppPrefs;
import app.player.detail.DetailView;

public final class VodBannerReminderDialogListener implements EventRemindDialog.RemindListener {
    public final MiniPlayManager fragment;

    public VodBannerReminderDialogListener(MiniPlayManager fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRemind() {
        // Login state is checked on each remind, not when the listener is created.
        if (AppPrefs.isLoggedIn(fragment.getBaseActivity())) {
            ((DetailView) fragment.detailView).reminderEvent(
                    new ReminderEventBody(
                            ((VideoDetail.VodDetail) fragment.videoDetail.getVodDetail().get(0)).getBanner().getId(),
                            6,
                            fragment.reminderDialog.sticky ? 1 : 0));
            DraggablePanel.getInstance().isMaximized();
        } else {
            // Playback is turned off before the login screen is opened.
            fragment.setPlaybackEnabled(false);
            LoginRedirect.redirectToLogin(fragment.getBaseActivity());
        }
    }

    @Override
    public final void onConfirm() {
        DraggablePanel.getInstance().isMaximized();
    }
}
