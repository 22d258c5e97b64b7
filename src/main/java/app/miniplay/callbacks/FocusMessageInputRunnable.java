/*
 * Focuses the film fragment's message input and asks the input method manager to show the soft
 * keyboard for it.
 */
package app.miniplay.callbacks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class FocusMessageInputRunnable implements Runnable {
    public final AlticastBottomPlayerFragmentFilm film;

    public FocusMessageInputRunnable(AlticastBottomPlayerFragmentFilm film) {
        this.film = film;
    }

    @Override
    public final void run() {
        // Focus must come first, because showSoftInput acts only on the view that has focus; the
        // fragment must still be attached, since getActivity is used.
        film.messageInput.requestFocus();
        ((InputMethodManager) film.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(film.messageInput, 0);
    }
}
