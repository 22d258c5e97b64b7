/*
 * Click handler that collapses the film fragment's comment sheet when it is fully expanded and
 * otherwise does nothing.
 */
package app.miniplay.callbacks;

import android.view.View;

import com.jalrolix.tv360.base.customView.bottomSheet.BottomSheetBehavior;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class SheetCollapseClickListener implements View.OnClickListener {
    public final AlticastBottomPlayerFragmentFilm film;

    public SheetCollapseClickListener(AlticastBottomPlayerFragmentFilm film) {
        this.film = film;
    }

    @Override
    public final void onClick(View v) {
        BottomSheetBehavior commentSheetBehavior = film.commentSheetBehavior;
        // The current state field is checked, so a click on a collapsed or moving sheet makes no
        // change.
        if (commentSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            commentSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
