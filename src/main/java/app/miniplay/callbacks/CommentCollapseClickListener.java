/*
 * Click handler that collapses the film fragment's bottom sheet to state 4, but only when the
 * sheet is in state 3. If the comment input holds focus, it first hides the keyboard and clears
 * the input's focus and cursor, then collapses after a delay.
 */
package app.miniplay.callbacks;

import android.os.Handler;
import android.view.View;

import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class CommentCollapseClickListener implements View.OnClickListener {
   public final AlticastBottomPlayerFragmentFilm film;

   public CommentCollapseClickListener(AlticastBottomPlayerFragmentFilm film) {
      this.film = film;
   }

   @Override
   public final void onClick(View it) {
      AlticastBottomPlayerFragmentFilm film = this.film;
      // A click while the sheet is in any state other than 3 does nothing.
      if (film.sheetBehavior.state == 3) {
         if (film.messageInput.isFocused()) {
            film.hideKeyboard();
            film.messageInput.clearFocus();
            film.messageInput.setCursorVisible(false);
            // Collapse only after the keyboard has had time to close
            (new Handler()).postDelayed(new Runnable() {
               @Override
               public final void run() {
                  // This runs 800 ms after the click and reads the sheet behavior again through
                  // the outer listener at that time.
                  CommentCollapseClickListener.this.film.sheetBehavior.setState(4);
               }
            }, 800L);
         } else {
            film.sheetBehavior.setState(4);
         }
      }

   }
}
