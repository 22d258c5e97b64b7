package app.miniplay.callbacks;

import android.view.View;

import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.ClientWatchingInfo;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

/**
 * Shows or hides the "watched times" label depending on the request's result.
 */
public final class WatchingInfoCallback extends BaseCallback {
   public final AlticastBottomPlayerFragmentFilm film;

   public WatchingInfoCallback(AlticastBottomPlayerFragmentFilm film) {
      this.film = film;
   }

   @Override
   public void onError(String message, String code) {
      // On error the label is removed from layout, not just made invisible.
      this.film.mWatchedTimes.setVisibility(View.GONE);
   }

   @Override
   public void onResponse(Object object) {
      ClientWatchingInfo response = (ClientWatchingInfo)object;
      // On success the label is shown and set to the server's watching text.
      this.film.mWatchedTimes.setVisibility(View.VISIBLE);
      this.film.mWatchedTimes.setText(response.getWatching());
   }
}
