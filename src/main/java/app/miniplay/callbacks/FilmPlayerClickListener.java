/*
 * Click listener that only asks the film player fragment to hide the keyboard, whichever view was
 * clicked.
 */
package app.miniplay.callbacks;

import android.view.View;

import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class FilmPlayerClickListener implements View.OnClickListener {

    public final AlticastBottomPlayerFragmentFilm film;

    public FilmPlayerClickListener(AlticastBottomPlayerFragmentFilm film) {
        this.film = film;
    }

    public final void onClick(View view) {
        this.film.hideKeyboard();
    }
}
