/*
 * Click handler for the comment input. A tap shows the text cursor again, which the focus and send
 * listeners hide when focus is lost or a comment is sent.
 */
package app.miniplay.callbacks;

import android.view.View;

import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class CommentClickListener implements View.OnClickListener {
   public final AlticastBottomPlayerFragmentFilm film;

   public CommentClickListener(AlticastBottomPlayerFragmentFilm film) {
      this.film = film;
   }

   @Override
   public final void onClick(View it) {
      this.film.messageInput.setCursorVisible(true);
   }
}
