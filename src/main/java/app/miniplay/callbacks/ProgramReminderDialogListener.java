/*
 * Reminder dialog listener for live content. For a logged-in user, a remind request becomes a
 * reminder event built from the live banner's id and the dialog's sticky choice. A user who is not
 * logged in has playback disabled and is sent to login.
 */
package app.miniplay.callbacks;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.ReminderEventBody;
import com.jalrolix.tv360.ui.dialog.EventRemindDialog;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.helper.LoginRedirect;
import app.prefs.AppPrefs;
import app.player.detail.DetailView;

public final class ProgramReminderDialogListener implements EventRemindDialog.RemindListener {
    public final MiniPlayManager fragment;

    public ProgramReminderDialogListener(MiniPlayManager fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRemind() {
        if (AppPrefs.isLoggedIn(fragment.getBaseActivity())) {
            ((DetailView) fragment.detailView).reminderEvent(
                    new ReminderEventBody(fragment.liveDetail.getBanner().getId(), 6, fragment.reminderDialog.sticky ? 1 : 0));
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
