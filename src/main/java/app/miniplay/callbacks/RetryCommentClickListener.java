package app.miniplay.callbacks;

import android.view.View;

import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

/**
 * Retries loading comments after a failure.
 */
public final class RetryCommentClickListener implements View.OnClickListener {
   public final AlticastBottomPlayerFragmentFilm film;

   public RetryCommentClickListener(AlticastBottomPlayerFragmentFilm film) {
      this.film = film;
   }

   @Override
   public final void onClick(View it) {
      // Shows the progress bar (VISIBLE) and removes the retry button (GONE) before loading, so
      // the button cannot be tapped again mid-load.
      this.film.progressBarCommentary.setVisibility(0);
      this.film.buttonRetryLoadCommentary.setVisibility(8);
      this.film.loadCommentaries(false);
   }
}
