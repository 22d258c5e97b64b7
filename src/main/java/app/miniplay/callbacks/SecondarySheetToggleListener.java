/*
 * Click handler that toggles the film fragment's donate sheet: anything not expanded is expanded,
 * and an expanded sheet is collapsed.
 */
package app.miniplay.callbacks;

import android.view.View;

import com.jalrolix.tv360.base.customView.bottomSheet.BottomSheetBehavior;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class SecondarySheetToggleListener implements View.OnClickListener {
    public final AlticastBottomPlayerFragmentFilm film;

    public SecondarySheetToggleListener(AlticastBottomPlayerFragmentFilm film) {
        this.film = film;
    }

    @Override
    public final void onClick(View v) {
        BottomSheetBehavior donateSheetBehavior = film.donateSheetBehavior;
        // Dragging and settling count as not expanded, so a click mid-animation opens the sheet;
        // unlike the donate click listener, no request is sent.
        if (donateSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            donateSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            donateSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
