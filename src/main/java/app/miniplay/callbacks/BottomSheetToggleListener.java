/*
 * Click handler that flips the film fragment's bottom sheet between two states. Any state other
 * than 3 is set to 3, and state 3 is set back to 4, the same state the collapse listener uses.
 */
package app.miniplay.callbacks;

import android.view.View;

import com.jalrolix.tv360.base.customView.bottomSheet.BottomSheetBehavior;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class BottomSheetToggleListener implements View.OnClickListener {
   public final AlticastBottomPlayerFragmentFilm film;

   public BottomSheetToggleListener(AlticastBottomPlayerFragmentFilm film) {
      this.film = film;
   }

   @Override
   public final void onClick(View it) {
      BottomSheetBehavior behavior = this.film.sheetBehavior;
      if (behavior.state != 3) {
         behavior.setState(3);
      } else {
         behavior.setState(4);
      }

   }
}
