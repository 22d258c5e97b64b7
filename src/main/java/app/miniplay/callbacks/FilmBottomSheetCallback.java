/*
 * Bottom sheet callback for the film player that ignores slide events and, once the sheet reports
 * state 3, locks the film's sheet behavior when that behavior is lockable.
 */
package app.miniplay.callbacks;

import android.annotation.SuppressLint;

import com.jalrolix.tv360.base.customView.LockableBottomSheetBehavior;
import com.jalrolix.tv360.base.customView.bottomSheet.BottomSheetBehavior;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class FilmBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final AlticastBottomPlayerFragmentFilm film;

    public FilmBottomSheetCallback(AlticastBottomPlayerFragmentFilm film) {
        super();
        this.film = film;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onSlide() {
    }

    @Override
    public final void onStateChanged(int newState) {
        // 3 is the expanded state: lock the sheet there
        if (newState == 3) {
            BottomSheetBehavior behavior = this.film.sheetBehavior;
            // Any other behavior type is left unlocked; nothing in this callback ever clears the
            // lock.
            if (behavior instanceof LockableBottomSheetBehavior) {
                ((LockableBottomSheetBehavior) behavior).locked = true;
            }
        }
    }
}
