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
      // Shows the progress bar and removes the retry button before loading, so
      // the button cannot be tapped again mid-load.
      this.film.progressBarCommentary.setVisibility(View.VISIBLE);
      this.film.buttonRetryLoadCommentary.setVisibility(View.GONE);
      this.film.loadCommentaries(false);
   }
}
