/*
 * Callback of the reminder dialog in the mini player. It reads the login state, the live detail,
 * the reminder dialog's sticky flag and the detail view through the MiniPlayManager it holds.
 * Those must all be set before the dialog can fire, or onRemind throws.
 */
package app.miniplay.callbacks;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.ReminderEventBody;
import com.jalrolix.tv360.ui.dialog.EventRemindDialog;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.helper.LoginRedirect;
import app.prefs.AppPrefs;
import app.player.detail.DetailView;

/**
 * Live program reminder. Logged-in users register it; others have playback disabled and are sent
 * to login.
 */
public final class LiveProgramReminderDialogListener implements EventRemindDialog.RemindListener {
    public final MiniPlayManager fragment;

    public LiveProgramReminderDialogListener(MiniPlayManager fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRemind() {
        // Sends the program id with type 4 and sticky as 1 or 0. Needs liveDetail and its program
        // to be non-null.
        if (AppPrefs.isLoggedIn(fragment.getBaseActivity())) {
            ((DetailView) fragment.detailView).reminderEvent(new ReminderEventBody(fragment.liveDetail.getProgram().getId(), 4, fragment.reminderDialog.sticky ? 1 : 0));
            DraggablePanel.getInstance().isMaximized();
        } else {
            // Playback is switched off before the redirect to login. No reminder request is sent
            // on this path, so the reminder is not registered.
            fragment.setPlaybackEnabled(false);
            LoginRedirect.redirectToLogin(fragment.getBaseActivity());
        }
    }

    @Override
    public final void onConfirm() {
        DraggablePanel.getInstance().isMaximized();
    }
}
