/*
 * Click handler for the fullscreen comment button. While the player's controls are showing, a
 * click only resets the player layout. Otherwise, unless landscape is locked, a logged-out user is
 * taken out of fullscreen and sent to login. A logged-in user gets a bottom-sheet comment input
 * that takes over any draft typed in messageInput.
 */
package player;

import android.os.Handler;
import android.view.View;

import com.seltevo.tv360.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

import app.helper.ImageUtils;
import app.prefs.AppPrefs;

public final class FullscreenCommentClickListener implements View.OnClickListener {
    private final PlayerController host;

    FullscreenCommentClickListener(PlayerController host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        if (host.playerFragment.isShowing) {
            // Show controls
            host.resetPlayerLayout();
        } else {
            if (host.playerFragment.getIsLockLandscape()) {
                return;
            }
            if (!AppPrefs.isLoggedIn(host.rootView.getContext())) {
                host.messageInput.clearFocus();
                // LoginFullscreenRunnable uses the shared instance without a null check, so it is
                // only posted when the instance exists; otherwise the click simply returns.
                if (AlticastBottomPlayerFragmentFilm.instance != null) {
                    host.playerFragment.toggleFullscreen();
                    // The login screen opens one second after fullscreen is toggled off.
                    new Handler().postDelayed(new LoginFullscreenRunnable(), 1000);
                }
                return;
            }
            // A new dialog is created on every click, and its views are stored on the host so the
            // send, dismiss and show listeners can reach them.
            host.bottomSheet = new BottomSheetDialog(host.rootView.getContext(), R.style.DialogStyle);
            host.bottomSheet.setContentView(R.layout.layout_input_comment_fullscreen);
            host.commentInput = host.bottomSheet.getWindow().findViewById(R.id.bottom_sheet_comment_input);
            host.fullscreenButton = host.bottomSheet.getWindow().findViewById(R.id.send_comment_fullscreen_button_bottom_sheet);
            host.closeButton = host.bottomSheet.getWindow().findViewById(R.id.user_avatar_bottom_sheet);

            ImageUtils.loadAvatar(host.activity.getBaseContext(), AppPrefs.getAvatarImage(host.activity.getBaseContext()), host.closeButton);

            // Copying the draft and moving the cursor to its end lets typing continue where it
            // stopped.
            if (host.messageInput.getText() != null && !host.messageInput.getText().toString().isEmpty()) {
                host.commentInput.setText(host.messageInput.getText().toString());
                host.commentInput.setSelection(host.messageInput.getText().length());
            }
            host.fullscreenButton.setOnClickListener(new CommentSendClickListener(host));
            host.bottomSheet.setOnDismissListener(new CommentInputDismissListener(host));
            // The show listener must be set before show(), or the expand-and-keyboard step would
            // not run for this dialog.
            host.bottomSheet.setOnShowListener(new BottomSheetShowListener(host));
            host.bottomSheet.show();
        }
    }
}
