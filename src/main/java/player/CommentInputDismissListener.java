/*
 * Dismiss listener for the full-screen comment sheet that copies the sheet's draft into the inline
 * comment box and then hides the keyboard.
 */
package player;

import android.content.DialogInterface;

/**
 * When the full-screen comment sheet closes, its draft goes back to the comment box under the
 * player and the keyboard is hidden.
 */
final class CommentInputDismissListener implements DialogInterface.OnDismissListener {
    private final PlayerController host;

    CommentInputDismissListener(PlayerController host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (host.commentInput != null && host.messageInput != null && host.commentInput.getText() != null) {
            host.messageInput.setText(host.commentInput.getText().toString());
            // The cursor is placed after the copied text, so typing continues at its end.
            host.messageInput.setSelection(host.messageInput.getText().length());
        }
        // This runs even when the copy was skipped; hideKeyboard returns at once for a null view.
        host.hideKeyboard(host.commentInput);
    }
}
