/*
 * Sheet callback that locks the film fragment's comment sheet once the sheet it watches reports
 * the expanded state.
 */
package app.miniplay.callbacks;

import android.annotation.SuppressLint;

import com.jalrolix.tv360.base.customView.LockableBottomSheetBehavior;
import com.jalrolix.tv360.base.customView.bottomSheet.BottomSheetBehavior;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback{
    public final AlticastBottomPlayerFragmentFilm film;

    public BottomSheetStateCallback(AlticastBottomPlayerFragmentFilm film) {
        this.film = film;
    }

    @Override
    public final void onStateChanged(int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            BottomSheetBehavior commentSheetBehavior = film.commentSheetBehavior;
            // Only the lockable subclass has a locked flag, so a plain behavior is skipped;
            // nothing here clears the lock on a later collapse.
            if (commentSheetBehavior instanceof LockableBottomSheetBehavior)
                ((LockableBottomSheetBehavior) commentSheetBehavior).locked = true;
        }
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public final void onSlide() {
        // Do nothing.
    }
}
