/*
 * Click handler for the send button of the film's comment box. It checks the input against a
 * length limit and for blank text, and shows a centered toast when a check fails. Otherwise it
 * clears the box, hides the cursor and keyboard, and posts the comment.
 */
package app.miniplay.callbacks;

import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

import helper.ToastHelper;
import app.prefs.AppPrefs;

public final class SendCommentClickListener implements View.OnClickListener {
   public final AlticastBottomPlayerFragmentFilm film;

   public SendCommentClickListener(AlticastBottomPlayerFragmentFilm film) {
      this.film = film;
   }

   @Override
   public final void onClick(View it) {
      AppSettings appSettings = AppPrefs.getAppSettings(this.film.getHostActivity());
      int maxLength;
      // The limit comes from the app settings when they exist and give a positive value. Otherwise
      // it is 255, so a setting of 0 also gives 255.
      if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getCommentMaxlength() > 0) {
         maxLength = appSettings.getSetting().getCommentMaxlength();
      } else {
         maxLength = 255;
      }

      String comment = this.film.messageInput.getText().toString();
      if (comment.length() > maxLength) {
         // The toast message joins the limit-message string, the number, and the character string;
         // for example, the limit 255 sits between the two strings.
         ToastHelper.showCenteredToast(this.film.getHostActivity(), this.film.rootView.getContext().getString(R.string.limited_comment_ms) + maxLength + this.film.rootView.getContext().getString(R.string.character));
      } else if (comment.length() == 0) {
         ToastHelper.showCenteredToast(this.film.getHostActivity(), this.film.rootView.getContext().getString(R.string.no_comment_yet));
      } else if (comment.replaceAll("\\s+", "").length() == 0) {
         ToastHelper.showCenteredToast(this.film.getHostActivity(), this.film.rootView.getContext().getString(R.string.no_comment_yet));
      } else {
         AlticastBottomPlayerFragmentFilm film = this.film;
         // The text was already read into comment, so clearing the box does not change what is
         // posted.
         film.messageInput.setText("");
         film.messageInput.setCursorVisible(false);
         film.hideKeyboard();
         AlticastBottomPlayerFragmentFilm.postComment(this.film, comment);
      }
   }
}
