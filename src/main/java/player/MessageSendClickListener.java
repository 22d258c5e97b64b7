/*
 * Order of checks on a click: empty text, presence of MiniPlayManager, the length limit from
 * stored app settings, then a text made only of whitespace. A rejected text stays in the box, with
 * a centred toast for the length and whitespace cases. An accepted one is captured, the box is
 * cleared, the send is queued on a Handler, and the box loses its selected style.
 */
package player;

import android.os.Handler;
import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.helper.DialogUtils;
import app.prefs.AppPrefs;

import java.util.Objects;

/**
 * Checks the comment box text and sends it through MiniPlayManager after a 500 ms delay.
 */
public final class MessageSendClickListener implements View.OnClickListener {
    public final PlayerController fragment;

    public MessageSendClickListener(PlayerController fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Null or empty text ends the click with no toast and no send.
        if (fragment.messageInput.getText() == null
                || fragment.messageInput.getText().toString().isEmpty()) {
            return;
        }

        // Without a MiniPlayManager nothing is sent and the typed text stays in the box.
        if (MiniPlayManager.getInstance() == null) {
            return;
        }

        Objects.toString(fragment.messageInput.getText());
        final String commentText = fragment.messageInput.getText().toString();

        // Default limit is 255 characters. Only a positive commentMaxlength from stored settings
        // replaces it.
        int maxLength = 255;

        AppSettings settings = AppPrefs.getAppSettings(fragment.rootView.getContext());

        if (settings != null && settings.getSetting() != null) {
            int configured = settings.getSetting().getCommentMaxlength();
            if (configured > 0) {
                maxLength = configured;
            }
        }

        // Over the limit, the toast shows the limit and the input is kept for editing.
        if (commentText.length() > maxLength) {
            // The toast reads limited_comment_ms, then the limit, then the character string.
            // Example: no stored setting and 300 typed characters give 300 > 255, so the toast
            // shows 255 and nothing is sent.
            DialogUtils.showCenteredToast(
                    fragment.rootView.getContext(),
                    fragment.rootView.getContext().getString(R.string.limited_comment_ms)
                            + maxLength
                            + fragment.rootView.getContext().getString(R.string.character)
            );
        } else if (commentText.length() == 0) {
            DialogUtils.showCenteredToast(
                    fragment.rootView.getContext(),
                    fragment.rootView.getContext().getString(R.string.no_comment_yet)
            );
        } else {
            // Text made only of whitespace counts as empty and is rejected.
            String stripped = commentText.replaceAll("\\s+", "");

            // Example: a text of spaces and a newline strips to an empty string and gets the same
            // toast as an empty comment, while " hi " passes and is sent with its spaces kept.
            if (stripped.length() == 0) {
                DialogUtils.showCenteredToast(
                        fragment.rootView.getContext(),
                        fragment.rootView.getContext().getString(R.string.no_comment_yet)
                );
            } else {
                // The text was already captured in commentText, so clearing the box does not
                // change what is sent later.
                fragment.messageInput.setText(null);
                // new Handler() binds to the looper of the calling thread, the UI thread for a
                // click, so the send runs there 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The instance is looked up again when the delay ends, not at click time.
                        MiniPlayManager.getInstance().sendComment(commentText);
                    }
                }, 500L);
                // The box loses its selected style straight after queuing, before the delayed send
                // has run.
                fragment.setCommentBoxStyle(false);
            }
        }
    }
}
