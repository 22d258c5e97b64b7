/*
 * When run, plays the film held in a film detail from position 0 with the final flag true. This is
 * the same call the download status runnable makes before it sets its status.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class FilmDetailLoadRunnable implements Runnable {
   public final MiniPlayManager fragment;
   public final FilmDetail detail;

   public FilmDetailLoadRunnable(MiniPlayManager fragment, FilmDetail detail) {
      this.fragment = fragment;
      this.detail = detail;
   }

   @Override
   public final void run() {
      this.fragment.playFilm(this.detail, 0, this.detail.getFilm(), true);
   }
}
