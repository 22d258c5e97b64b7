/*
 * When run, plays the film from its detail at position 0, then sets the player's status overlay
 * according to the download's status code. showStatus always receives false as its first argument.
 */
package app.miniplay.callbacks;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

public final class DownloadStatusRunnable implements Runnable {
   public final MiniPlayManager fragment;
   public final FilmDetail detail;
   public final ContentDownload download;

   public DownloadStatusRunnable(MiniPlayManager fragment, FilmDetail detail, ContentDownload download) {
      this.fragment = fragment;
      this.detail = detail;
      this.download = download;
   }

   @Override
   public final void run() {
      this.fragment.playFilm(this.detail, 0, this.detail.getFilm(), true);
      // Status codes map to messages as follows: 5 means downloading, 6 means waiting, 1 or 2
      // means expired, and 4 means failure. Any other code calls showStatus(false) with no
      // message.
      if (this.download.getStatus() == 5) {
         this.fragment.showStatus(false, this.fragment.getString(R.string.text_downloading));
      } else if (this.download.getStatus() == 6) {
         this.fragment.showStatus(false, this.fragment.getString(R.string.text_waiting_download));
      } else if (this.download.getStatus() != 1 && this.download.getStatus() != 2) {
         if (this.download.getStatus() == 4) {
            this.fragment.showStatus(false, this.fragment.getString(R.string.download_failure_state));
         } else {
            this.fragment.showStatus(false);
         }
      } else {
         this.fragment.showStatus(false, this.fragment.getString(R.string.text_state_expired));
      }

   }
}
