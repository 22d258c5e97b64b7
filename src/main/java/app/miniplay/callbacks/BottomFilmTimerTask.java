/*
 * Each time the timer fires, this task asks the bottom film fragment to fetch comments, and it
 * skips the call when no fragment was given.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

import java.util.TimerTask;

public final class BottomFilmTimerTask extends TimerTask {
   public final AlticastBottomPlayerFragmentFilm film;

   public BottomFilmTimerTask(AlticastBottomPlayerFragmentFilm film) {
      this.film = film;
   }

   @Override
   public final void run() {
      if (this.film != null) {
         this.film.fetchComments();
      }

   }
}
