/*
 * Runnable that resets the film player fragment's player, passing false, when run.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class FilmPlayerResetRunnable implements Runnable {

    public final AlticastBottomPlayerFragmentFilm film;

    public FilmPlayerResetRunnable(AlticastBottomPlayerFragmentFilm film) {
        this.film = film;
    }

    public final void run() {
        this.film.resetPlayer(false);
    }
}
