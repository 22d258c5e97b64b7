/*
 * Validates and sends a comment from the player's comment input. It hides the keyboard, then
 * rejects the text with a centered toast if it is longer than the allowed length or holds only
 * whitespace. Otherwise it clears the input, dismisses the bottom sheet and posts a
 * CommentPostTask 500 ms later.
 */
package player;

import android.os.Handler;

import app.helper.DialogUtils;
import app.prefs.AppPrefs;
import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.Objects;

public final class CommentSendClickListener implements android.view.View.OnClickListener {
  public final PlayerController player;

  public CommentSendClickListener(PlayerController controller) {
    super();
    this.player = controller;
  }

  public final void onClick(android.view.View v) {
    if (player.commentInput.getText() == null
        || player.commentInput.getText().toString().isEmpty()
        || MiniPlayManager.getInstance() == null) {
      return;
    }
    Objects.toString(player.commentInput.getText());
    player.hideKeyboard(player.commentInput);
    String text = player.commentInput.getText().toString();
    // giới hạn độ dài comment
    int maxLen = 255;
    AppSettings appSettings = AppPrefs.getAppSettings(player.rootView.getContext());
    // The limit defaults to 255 characters and is replaced only by a positive commentMaxlength
    // from the stored app settings. Example: with a setting of 100, a 101-character text shows the
    // limit toast with 100 appended.
    if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getCommentMaxlength() > 0) {
      maxLen = appSettings.getSetting().getCommentMaxlength();
    }
    if (text.length() > maxLen) {
      StringBuilder sb = new StringBuilder(player.rootView.getContext().getString(R.string.limited_comment_ms));
      sb.append(maxLen);
      sb.append(player.rootView.getContext().getString(R.string.character));
      DialogUtils.showCenteredToast(player.rootView.getContext(), sb.toString());
      return;
    }
    if (text.length() == 0) {
      DialogUtils.showCenteredToast(
              player.rootView.getContext(),
              player.rootView.getContext().getString(R.string.no_comment_yet));
      return;
    }
    // loại bỏ khoảng trắng
    String trimmed = text.replaceAll("\\s+", "");
    // Example: "   " reduces to an empty string and is rejected. A text that passes is sent with
    // its spaces intact, because finalText is the untrimmed text.
    if (trimmed.length() == 0) {
      DialogUtils.showCenteredToast(
              player.rootView.getContext(),
              player.rootView.getContext().getString(R.string.no_comment_yet));
      return;
    }
    player.commentInput.setText(null);
    player.bottomSheet.dismiss();
    final String finalText = text;
    Handler handler = new Handler();
    final Runnable postTask = new CommentPostTask(finalText);
    // The Handler is created on the thread running onClick, so the post runs on that thread's
    // looper after the input has been cleared and the sheet dismissed.
    handler.postDelayed(postTask, 500);
  }
}
