/*
 * Network callback that loads the next page of a film's episodes into the right-side player. A
 * response with contents tags each item with this page number, appends the items to the episode
 * list and advances the film's next-page counter. An empty response instead fixes the total page
 * count if none is set yet. Both errors and responses clear the loading flag and hide the
 * load-more indicator, and each request is logged to the home activity's request list.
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

public final class FilmNextPageCallback extends BaseCallback {
   public final AlticastRightPlayerFragmentFilm film;
   public final int page;
   public final RequestAPI requestApi;

   public FilmNextPageCallback(AlticastRightPlayerFragmentFilm film, int page, RequestAPI requestApi) {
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
   public void onRequest(String kpiRequest, String ms, String rc, String irt, boolean hc) {
      super.onRequest(kpiRequest, ms, rc, irt, hc);
      // The request record is filled in and stored only while the home activity instance exists.
      if (HomeBoxActivity.instance != null) {
         this.requestApi.setRst(System.currentTimeMillis());
         this.requestApi.setRu(kpiRequest);
         this.requestApi.setHc(ms);
         this.requestApi.setRc(rc);
         this.requestApi.setMs(irt);
         this.requestApi.setIrt(hc);
         HomeBoxActivity.instance.addRequestApi(this.requestApi);
      }

   }

   @Override
   public void onResponse(Object object) {
      Box response = (Box)object;
      this.film.loading = false;
      EpisodeFragment episodeFragment = this.film.pagerAdapter != null ? this.film.pagerAdapter.episodeFragment : null;
      if (episodeFragment != null) {
         episodeFragment.hideLoadMore();
      }
      // Null contents, missing contents and an empty list all take the else branch.
      if (response != null && response.getContents() != null && response.getContents().size() > 0) {
         for(Content content : response.getContents()) {
            content.setPageCurrent(this.page);
         }

         if (episodeFragment != null) {
            episodeFragment.appendEpisodes(response.getContents());
         }
         // The counter advances by one only when contents came back, for example from 2 to 3. It
         // still advances if the episode fragment is gone and the contents were not appended.
         this.film.filmDetail.getFilm().setCurrentNextPage(this.film.filmDetail.getFilm().getCurrentNextPage() + 1);
      } else if (this.film.filmDetail.getFilm().getTotalPage() == 0) {
         this.film.filmDetail.getFilm().setTotalPage(this.film.filmDetail.getFilm().getCurrentNextPage());
      }

   }
}
