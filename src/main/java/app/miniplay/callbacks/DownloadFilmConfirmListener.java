/*
 * Handles the answer to a yes/no download prompt for a film. "No" dismisses the dialog, and "yes"
 * starts a download of the film with the FILM box type and the given download wrappers.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.DownloadWrapper;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class DownloadFilmConfirmListener implements InfoYesNoDialog.YesNoListener {
   public final MiniPlayManager fragment;
   public final FilmDetail detail;
   public final DownloadWrapper[] wrappers;
   public final InfoYesNoDialog dialog;

   public DownloadFilmConfirmListener(MiniPlayManager fragment, FilmDetail detail, DownloadWrapper[] wrappers, InfoYesNoDialog dialog) {
      this.fragment = fragment;
      this.detail = detail;
      this.wrappers = wrappers;
      this.dialog = dialog;
   }

   @Override
   public final void onBtnNoClick() {
      this.dialog.dismiss();
   }

   @Override
   public final void onBtnYesClick() {
      MiniPlayManager fragment = this.fragment;
      StringBuilder builder = new StringBuilder();
      // The first argument is built by a helper from the film detail, a new builder and an empty
      // string. The third argument is the film id as a string; for example, id 42 gives "42".
      fragment.startDownload(android.support.v4.media.AdapterOutlines.appendFilmId(this.detail, builder, ""), Box.Type.FILM.name(), "" + this.detail.getFilm().getId(), this.wrappers);
   }
}
