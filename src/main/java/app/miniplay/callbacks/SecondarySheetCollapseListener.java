/*
 * Click handler that collapses the film fragment's donate sheet, but only when it is fully
 * expanded.
 */
package app.miniplay.callbacks;

import android.view.View;

import com.jalrolix.tv360.base.customView.bottomSheet.BottomSheetBehavior;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class SecondarySheetCollapseListener implements View.OnClickListener{
    public final AlticastBottomPlayerFragmentFilm film;

    public SecondarySheetCollapseListener(AlticastBottomPlayerFragmentFilm film) {
        this.film = film;
    }

    @Override
    public final void onClick(View v) {
        BottomSheetBehavior donateSheetBehavior = film.donateSheetBehavior;
        // Dragging, settling and collapsed states are left alone, so repeated clicks never reopen
        // the sheet.
        if (donateSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            donateSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
