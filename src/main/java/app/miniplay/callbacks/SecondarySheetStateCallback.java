/*
 * Sheet callback that locks the film fragment's donate sheet once the sheet it watches reports the
 * expanded state.
 */
package app.miniplay.callbacks;

import android.annotation.SuppressLint;

import com.jalrolix.tv360.base.customView.LockableBottomSheetBehavior;
import com.jalrolix.tv360.base.customView.bottomSheet.BottomSheetBehavior;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class SecondarySheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final AlticastBottomPlayerFragmentFilm film;

    public SecondarySheetStateCallback(AlticastBottomPlayerFragmentFilm film) {
        this.film = film;
    }

    @Override
    public final void onStateChanged(int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            BottomSheetBehavior donateSheetBehavior = film.donateSheetBehavior;
            // A plain behavior has no lock and is skipped; the lock stays set after a collapse,
            // since no state here clears it.
            if (donateSheetBehavior instanceof LockableBottomSheetBehavior)
                ((LockableBottomSheetBehavior) donateSheetBehavior).locked = true;
        }
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public final void onSlide() {
        // Do nothing.
    }
}
