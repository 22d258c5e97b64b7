/*
 * Network callback that loads the previous page of a film's episodes into the right-side player. A
 * response with contents tags each item with this page number and prepends the items to the
 * episode list. Every response, empty or not, moves the film's previous-page counter down by one.
 * Errors and responses both clear the loading flag and hide the load-more indicator, and each
 * request is logged while the home activity exists.
 */
package app.miniplay.callbacks;

import com.jalrolix.tv360.base.newDesign.episode.EpisodeFragment;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastRightPlayerFragmentFilm;

import app.player.detail.DetailPagerAdapter;

public final class FilmPrevPageCallback extends BaseCallback {
   public final AlticastRightPlayerFragmentFilm film;
   public final int page;
   public final RequestAPI requestApi;

   public FilmPrevPageCallback(AlticastRightPlayerFragmentFilm film, int page, RequestAPI requestApi) {
      this.film = film;
      this.page = page;
      this.requestApi = requestApi;
   }

   @Override
   public void onError(String message, String code) {
      DetailPagerAdapter pagerAdapter = this.film.pagerAdapter;
      if (pagerAdapter != null) {
         EpisodeFragment episodeFragment = pagerAdapter.episodeFragment;
         if (episodeFragment != null) {
            episodeFragment.hideLoadMore();
         }
      }

      this.film.loading = false;
   }

   @Override
   public void onRequest(String method, String url, String code, String requestJson, boolean hasToken) {
      super.onRequest(method, url, code, requestJson, hasToken);
      if (HomeBoxActivity.instance != null) {
         this.requestApi.setRst(System.currentTimeMillis());
         this.requestApi.setRu(method);
         this.requestApi.setHc(url);
         this.requestApi.setRc(code);
         this.requestApi.setMs(requestJson);
         this.requestApi.setIrt(hasToken);
         HomeBoxActivity.instance.addRequestApi(this.requestApi);
      }

   }

   @Override
   public void onResponse(Object object) {
      Box response = (Box)object;
      this.film.loading = false;
      DetailPagerAdapter pagerAdapter = this.film.pagerAdapter;
      EpisodeFragment episodeFragment = pagerAdapter != null ? pagerAdapter.episodeFragment : null;
      if (episodeFragment != null) {
         episodeFragment.hideLoadMore();
      }
      // Unlike the next-page callback, nothing is tagged when the episode fragment is missing, and
      // an empty page never changes the total page count.
      if (episodeFragment != null && response != null && response.getContents() != null && response.getContents().size() > 0) {
         for(Content content : response.getContents()) {
            content.setPageCurrent(this.page);
         }

         episodeFragment.prependEpisodes(response.getContents());
      }

      // This decrement runs even for a null or empty response, so a counter of 2 becomes 1 either
      // way. onError leaves the counter unchanged.
      this.film.filmDetail.getFilm().setCurrentPrevPage(this.film.filmDetail.getFilm().getCurrentPrevPage() - 1);
   }
}
